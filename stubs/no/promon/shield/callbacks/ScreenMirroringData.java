// Stand-in for the app-shielding library's callback API (no.promon.shield.callbacks), a commercial
// library that isn't part of this tree: what the library reports for the screen mirroring check.
package no.promon.shield.callbacks;

public class ScreenMirroringData extends CallbackData {
    private final boolean isScreenMirroringDetected;
    private final boolean isScreenMirroringBlocked;

    public ScreenMirroringData(boolean isScreenMirroringDetected, boolean isScreenMirroringBlocked) {
        super(CallbackType.SCREEN_MIRRORING);
        this.isScreenMirroringDetected = isScreenMirroringDetected;
        this.isScreenMirroringBlocked = isScreenMirroringBlocked;
    }

    public boolean isScreenMirroringDetected() {
        return isScreenMirroringDetected;
    }

    public boolean isScreenMirroringBlocked() {
        return isScreenMirroringBlocked;
    }
}
