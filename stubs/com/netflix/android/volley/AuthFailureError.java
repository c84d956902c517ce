/*
 * Stand-in for com.netflix.android.volley.AuthFailureError of the maker's fork of Volley, which is not published. Only the members the tree
 * calls, under the names the tree calls them by; the work is done here on the JDK (no Volley needed).
 */
package com.netflix.android.volley;

/** The request could not be authorised (no credentials for its headers, or 401/403). */
public class AuthFailureError extends VolleyError {
    public AuthFailureError() {
        super();
    }

    public AuthFailureError(String message) {
        super(message);
    }

    public AuthFailureError(NetworkResponse response) {
        super(response);
    }
}
