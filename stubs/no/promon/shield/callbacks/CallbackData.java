// Stand-in for the app-shielding library's callback API (no.promon.shield.callbacks), a commercial
// library that isn't part of this tree: one report of a check.
package no.promon.shield.callbacks;

public abstract class CallbackData {
    private final CallbackType callbackType;

    protected CallbackData(CallbackType callbackType) {
        this.callbackType = callbackType;
    }

    public CallbackType getCallbackType() {
        return callbackType;
    }
}
