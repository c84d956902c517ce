// Stand-in for the app-shielding library's callback API (no.promon.shield.callbacks), a commercial
// library that isn't part of this tree: what the library reports for the repackaging check.
package no.promon.shield.callbacks;

public class RepackagingData extends CallbackData {
    private final boolean isRepackaged;

    public RepackagingData(boolean isRepackaged) {
        super(CallbackType.REPACKAGING);
        this.isRepackaged = isRepackaged;
    }

    public boolean isRepackaged() {
        return isRepackaged;
    }
}
