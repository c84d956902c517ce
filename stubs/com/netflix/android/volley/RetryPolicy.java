/*
 * Stand-in for com.netflix.android.volley.RetryPolicy of the maker's fork of Volley, which is not published. Only the members the tree
 * calls, under the names the tree calls them by; the work is done here on the JDK (no Volley needed).
 */
package com.netflix.android.volley;

/** How long a request may take and how often it is tried again. */
public interface RetryPolicy {
    /** The current timeout in milliseconds. */
    int a();

    /** How many times the request has been retried. */
    int b();

    /** Prepares the next attempt, or throws the error when no attempt is left. */
    void a(VolleyError error) throws VolleyError;
}
