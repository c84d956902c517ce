package msl.io;

/** How message data is encoded: JSON text (byte arrays as Base64 strings), the DEFAULT. */
public enum EncodingFormat {
    JSON;

    public static final EncodingFormat DEFAULT = JSON;
}
