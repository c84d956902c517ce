/*
 * Stand-in for com.netflix.android.volley.toolbox.NoCache of the maker's fork of Volley, which is not published. Only the members the tree
 * calls, under the names the tree calls them by; the work is done here on the JDK (no Volley needed).
 */
package com.netflix.android.volley.toolbox;

import com.netflix.android.volley.Cache;

/** A cache that keeps nothing. */
public class NoCache implements Cache {
    @Override
    public Entry a(String key) {
        return null;
    }

    @Override
    public void a(String key, Entry entry) {
    }

    @Override
    public void a() {
    }
}
