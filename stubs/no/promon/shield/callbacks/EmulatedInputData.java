// Stand-in for the app-shielding library's callback API (no.promon.shield.callbacks), a commercial
// library that isn't part of this tree: what the library reports for the emulated input check.
package no.promon.shield.callbacks;

public class EmulatedInputData extends CallbackData {
    private final boolean isInputEmulated;

    public EmulatedInputData(boolean isInputEmulated) {
        super(CallbackType.EMULATED_INPUT);
        this.isInputEmulated = isInputEmulated;
    }

    public boolean isInputEmulated() {
        return isInputEmulated;
    }
}
