/*
 * Stand-in for com.netflix.android.volley.ResponseDelivery of the maker's fork of Volley, which is not published. Only the members the tree
 * calls, under the names the tree calls them by; the work is done here on the JDK (no Volley needed).
 */
package com.netflix.android.volley;

/** Hands parsed responses and errors back to their requests. */
public interface ResponseDelivery {
    void a(Request<?> request, Response<?> response);

    void a(Request<?> request, VolleyError error);
}
