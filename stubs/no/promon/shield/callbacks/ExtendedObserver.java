// Stand-in for the app-shielding library's callback API (no.promon.shield.callbacks), a commercial
// library that isn't part of this tree: the app's receiver of the reports.
package no.promon.shield.callbacks;

public interface ExtendedObserver {
    void handleCallback(CallbackData callbackData);
}
