/*
 * Stands in for the maker's design-token library (Hawkins consumer tokens), which is not published:
 * the theme the SDK's screens draw with.
 */
package com.netflix.hawkins.consumer.tokens;

public enum Theme {
    /** The dark theme, the only one the screens use. */
    a
}
