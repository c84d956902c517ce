// Stand-in for the app-shielding library's callback API (no.promon.shield.callbacks), a commercial
// library that isn't part of this tree: what the library reports for the emulator check.
package no.promon.shield.callbacks;

public class EmulatorData extends CallbackData {
    private final boolean isRunningOnEmulator;

    public EmulatorData(boolean isRunningOnEmulator) {
        super(CallbackType.EMULATOR);
        this.isRunningOnEmulator = isRunningOnEmulator;
    }

    public boolean isRunningOnEmulator() {
        return isRunningOnEmulator;
    }
}
