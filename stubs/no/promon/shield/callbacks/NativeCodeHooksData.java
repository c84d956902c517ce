// Stand-in for the app-shielding library's callback API (no.promon.shield.callbacks), a commercial
// library that isn't part of this tree: what the library reports for the native code hooks check.
package no.promon.shield.callbacks;

public class NativeCodeHooksData extends CallbackData {
    private final boolean areNativeCodeHooksPresent;

    public NativeCodeHooksData(boolean areNativeCodeHooksPresent) {
        super(CallbackType.NATIVE_CODE_HOOKS);
        this.areNativeCodeHooksPresent = areNativeCodeHooksPresent;
    }

    public boolean areNativeCodeHooksPresent() {
        return areNativeCodeHooksPresent;
    }
}
