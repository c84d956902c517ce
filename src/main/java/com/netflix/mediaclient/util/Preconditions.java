package com.netflix.mediaclient.util;

public final class Preconditions {
    private Preconditions() {
    }

    // Throws a NullPointerException with the given message when the value is null.
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
