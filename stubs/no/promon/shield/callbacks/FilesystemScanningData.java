// Stand-in for the app-shielding library's callback API (no.promon.shield.callbacks), a commercial
// library that isn't part of this tree: what the library reports for the filesystem scanning check.
package no.promon.shield.callbacks;

public class FilesystemScanningData extends CallbackData {
    private final boolean isSuidOrSgidDetected;
    private final boolean isSuDetected;
    private final boolean isSuspiciousFileDetected;

    public FilesystemScanningData(boolean isSuidOrSgidDetected, boolean isSuDetected, boolean isSuspiciousFileDetected) {
        super(CallbackType.FILESYSTEM_SCANNING);
        this.isSuidOrSgidDetected = isSuidOrSgidDetected;
        this.isSuDetected = isSuDetected;
        this.isSuspiciousFileDetected = isSuspiciousFileDetected;
    }

    public boolean isSuidOrSgidDetected() {
        return isSuidOrSgidDetected;
    }

    public boolean isSuDetected() {
        return isSuDetected;
    }

    public boolean isSuspiciousFileDetected() {
        return isSuspiciousFileDetected;
    }
}
