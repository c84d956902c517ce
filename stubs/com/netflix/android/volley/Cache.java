/*
 * Stand-in for com.netflix.android.volley.Cache of the maker's fork of Volley, which is not published. Only the members the tree
 * calls, under the names the tree calls them by; the work is done here on the JDK (no Volley needed).
 */
package com.netflix.android.volley;

import java.util.Map;

/** Where answers may be kept between requests. */
public interface Cache {
    Entry a(String key);

    void a(String key, Entry entry);

    void a();

    /** A kept answer. */
    class Entry {
        public byte[] data;
        public long ttl;
        public Map<String, String> responseHeaders;

        public boolean isExpired() {
            return ttl < System.currentTimeMillis();
        }
    }
}
