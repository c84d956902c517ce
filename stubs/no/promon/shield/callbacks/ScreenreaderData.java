// Stand-in for the app-shielding library's callback API (no.promon.shield.callbacks), a commercial
// library that isn't part of this tree: what the library reports for the screenreader check.
package no.promon.shield.callbacks;

public class ScreenreaderData extends CallbackData {
    private final boolean isUntrustedScreenreaderPresent;
    private final String[] untrustedScreenreaderPackageNames;

    public ScreenreaderData(boolean isUntrustedScreenreaderPresent, String... untrustedScreenreaderPackageNames) {
        super(CallbackType.SCREENREADER);
        this.isUntrustedScreenreaderPresent = isUntrustedScreenreaderPresent;
        this.untrustedScreenreaderPackageNames = untrustedScreenreaderPackageNames;
    }

    public boolean isUntrustedScreenreaderPresent() {
        return isUntrustedScreenreaderPresent;
    }

    public String getUntrustedScreenreaderPackageName(int index) {
        return index < untrustedScreenreaderPackageNames.length ? untrustedScreenreaderPackageNames[index] : null;
    }
}
