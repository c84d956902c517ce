// Stand-in for the app-shielding library's callback API (no.promon.shield.callbacks), a commercial
// library that isn't part of this tree: what the library reports for the hooking frameworks check.
package no.promon.shield.callbacks;

public class HookingFrameworksData extends CallbackData {
    private final boolean areHookingFrameworksPresent;

    public HookingFrameworksData(boolean areHookingFrameworksPresent) {
        super(CallbackType.HOOKING_FRAMEWORKS);
        this.areHookingFrameworksPresent = areHookingFrameworksPresent;
    }

    public boolean areHookingFrameworksPresent() {
        return areHookingFrameworksPresent;
    }
}
