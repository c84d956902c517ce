package app.keys;

/** The key policy a message's parameters may name for a message; the client's parameters name none (null). */
public final class KeyPolicy {
    private KeyPolicy() {
    }
}
