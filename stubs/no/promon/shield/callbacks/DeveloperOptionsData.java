// Stand-in for the app-shielding library's callback API (no.promon.shield.callbacks), a commercial
// library that isn't part of this tree: what the library reports for the developer options check.
package no.promon.shield.callbacks;

public class DeveloperOptionsData extends CallbackData {
    private final boolean isDeveloperOptionsEnabled;

    public DeveloperOptionsData(boolean isDeveloperOptionsEnabled) {
        super(CallbackType.DEVELOPER_OPTIONS);
        this.isDeveloperOptionsEnabled = isDeveloperOptionsEnabled;
    }

    public boolean isDeveloperOptionsEnabled() {
        return isDeveloperOptionsEnabled;
    }
}
