// Stand-in for the app-shielding library's callback API (no.promon.shield.callbacks), a commercial
// library that isn't part of this tree: what the library reports for the untrusted source app check.
package no.promon.shield.callbacks;

public class UntrustedSourceAppData extends CallbackData {
    private final boolean isUntrustedSourceAppPresent;

    public UntrustedSourceAppData(boolean isUntrustedSourceAppPresent) {
        super(CallbackType.UNTRUSTED_SOURCE_APP);
        this.isUntrustedSourceAppPresent = isUntrustedSourceAppPresent;
    }

    public boolean isUntrustedSourceAppPresent() {
        return isUntrustedSourceAppPresent;
    }
}
