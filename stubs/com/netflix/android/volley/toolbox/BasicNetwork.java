/*
 * Stand-in for com.netflix.android.volley.toolbox.BasicNetwork of the maker's fork of Volley, which is not published. Only the members the tree
 * calls, under the names the tree calls them by; the work is done here on the JDK (no Volley needed).
 */
package com.netflix.android.volley.toolbox;

/** c: whether response bodies are read through ControlledInputStream; a() reads it. */
public class BasicNetwork {
    public static boolean c;

    public static boolean a() {
        return c;
    }
}
