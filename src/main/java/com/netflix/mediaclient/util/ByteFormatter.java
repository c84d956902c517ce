package com.netflix.mediaclient.util;

/** Writes bytes as hexadecimal text for the logs (the token store logs the DRM key ids it releases). */
public final class ByteFormatter {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private ByteFormatter() {
    }

    public static String format(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0x0F];
        }
        return new String(out);
    }
}
