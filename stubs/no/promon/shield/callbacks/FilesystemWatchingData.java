// Stand-in for the app-shielding library's callback API (no.promon.shield.callbacks), a commercial
// library that isn't part of this tree: what the library reports for the filesystem watching check.
package no.promon.shield.callbacks;

public class FilesystemWatchingData extends CallbackData {
    private final boolean isSuidOrSgidDetected;
    private final boolean isSuDetected;
    private final String suspiciousFileName;

    public FilesystemWatchingData(boolean isSuidOrSgidDetected, boolean isSuDetected, String suspiciousFileName) {
        super(CallbackType.FILESYSTEM_WATCHING);
        this.isSuidOrSgidDetected = isSuidOrSgidDetected;
        this.isSuDetected = isSuDetected;
        this.suspiciousFileName = suspiciousFileName;
    }

    public boolean isSuidOrSgidDetected() {
        return isSuidOrSgidDetected;
    }

    public boolean isSuDetected() {
        return isSuDetected;
    }

    public String getSuspiciousFileName() {
        return suspiciousFileName;
    }
}
