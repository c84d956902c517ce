/*
 * Stand-in for com.netflix.android.volley.toolbox.ByteArrayPool of the maker's fork of Volley, which is not published. Only the members the tree
 * calls, under the names the tree calls them by; the work is done here on the JDK (no Volley needed).
 */
package com.netflix.android.volley.toolbox;

/** Ozl is the fork's hidden-string hook: it hands back what it is given. */
public class ByteArrayPool {
    public static String Ozl(String encoded) {
        return encoded;
    }
}
