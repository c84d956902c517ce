// Stand-in for the app-shielding library's callback API (no.promon.shield.callbacks), a commercial
// library that isn't part of this tree: what the library reports for the adb status check.
package no.promon.shield.callbacks;

public class AdbStatusData extends CallbackData {
    private final boolean isAdbActive;

    public AdbStatusData(boolean isAdbActive) {
        super(CallbackType.ADB_STATUS);
        this.isAdbActive = isAdbActive;
    }

    public boolean isAdbActive() {
        return isAdbActive;
    }
}
