package msl.io;

/** How message data is encoded: DEFAULT is JSON text (byte arrays as Base64 strings). */
public enum EncodingFormat {
    DEFAULT
}
