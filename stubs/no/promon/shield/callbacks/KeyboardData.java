// Stand-in for the app-shielding library's callback API (no.promon.shield.callbacks), a commercial
// library that isn't part of this tree: what the library reports for the keyboard check.
package no.promon.shield.callbacks;

public class KeyboardData extends CallbackData {
    private final boolean isKeyboardUntrusted;
    private final String keyboardPackageName;

    public KeyboardData(boolean isKeyboardUntrusted, String keyboardPackageName) {
        super(CallbackType.KEYBOARD);
        this.isKeyboardUntrusted = isKeyboardUntrusted;
        this.keyboardPackageName = keyboardPackageName;
    }

    public boolean isKeyboardUntrusted() {
        return isKeyboardUntrusted;
    }

    public String getKeyboardPackageName() {
        return keyboardPackageName;
    }
}
