/*
 * Stand-in for com.netflix.android.volley.Network of the maker's fork of Volley, which is not published. Only the members the tree
 * calls, under the names the tree calls them by; the work is done here on the JDK (no Volley needed).
 */
package com.netflix.android.volley;

/** Performs a request on the wire. */
public interface Network {
    NetworkResponse a(Request<?> request) throws VolleyError;
}
