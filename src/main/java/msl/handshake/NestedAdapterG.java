package msl.handshake;

/** Hidden-string hook of this package: hands back what it is given. */
public final class NestedAdapterG {
    private NestedAdapterG() {
    }

    public static String decodeString(String encoded) {
        return encoded;
    }
}
