/*
 * Stand-in for com.netflix.android.volley.DefaultRetryPolicy of the maker's fork of Volley, which is not published. Only the members the tree
 * calls, under the names the tree calls them by; the work is done here on the JDK (no Volley needed).
 */
package com.netflix.android.volley;

/** One try by default; the timeout grows by the backoff multiplier on each retry. */
public class DefaultRetryPolicy implements RetryPolicy {
    private int timeoutMs;
    private int retryCount;
    private final int maxRetries;
    private final float backoffMultiplier;

    public DefaultRetryPolicy(int timeoutMs, float backoffMultiplier) {
        this(timeoutMs, 0, backoffMultiplier);
    }

    public DefaultRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    @Override
    public int a() {
        return timeoutMs;
    }

    @Override
    public int b() {
        return retryCount;
    }

    @Override
    public void a(VolleyError error) throws VolleyError {
        retryCount++;
        timeoutMs += (int) (timeoutMs * backoffMultiplier);
        if (retryCount > maxRetries) {
            throw error;
        }
    }
}
