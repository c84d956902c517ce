package msl.handshake;

// This package's hidden string constants. The literals stay hidden: each lookup hands back what it is given.
public final class NestedAdapterG {
    private NestedAdapterG() {
    }

    public static String decodeString(String value) {
        return value;
    }
}
