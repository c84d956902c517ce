/*
 * Stand-in for com.netflix.android.volley.Request of the maker's fork of Volley, which is not published. Only the members the tree
 * calls, under the names the tree calls them by; the work is done here on the JDK (no Volley needed).
 */
package com.netflix.android.volley;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

/**
 * A request on the queue. The fork names most members by letters: p() the URL, f() the headers, h() the
 * form parameters, d() the body content type, o() the traffic tag, k() the priority, q() whether it is
 * cancelled, t() turns response caching off, r() marks the response delivered, l the retry policy;
 * a(NetworkResponse) parses, a(T) and a(VolleyError) deliver (each hands on to the named method).
 */
public abstract class Request<T> implements Comparable<Request<T>> {
    /** a low, b normal, c high, d immediate. */
    public enum Priority {
        a,
        b,
        c,
        d
    }

    private final int method;
    public RetryPolicy l;
    private String redirectUrl;
    private volatile boolean canceled;
    private volatile boolean delivered;
    private boolean shouldCache = true;
    private int sequence;

    public Request(int method) {
        this.method = method;
        this.l = new DefaultRetryPolicy(2500, 1f);
    }

    public int getMethod() {
        return method;
    }

    /** Resolves url against base (url itself when there is no base or it is absolute). */
    public static String a(String base, String url) {
        if (base == null) {
            return url;
        }
        try {
            return new URL(new URL(base), url).toString();
        } catch (MalformedURLException e) {
            return url;
        }
    }

    public void a(String url) {
        this.redirectUrl = url;
    }

    public String p() {
        return redirectUrl;
    }

    public Map<String, String> f() throws AuthFailureError {
        return Collections.emptyMap();
    }

    public Map<String, String> h() throws AuthFailureError {
        return null;
    }

    public String d() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    public int o() {
        return 0;
    }

    public Object getTag() {
        return null;
    }

    public Priority getPriority() {
        return Priority.b;
    }

    public Priority k() {
        return getPriority();
    }

    public RetryPolicy getRetryPolicy() {
        return l;
    }

    public void t() {
        shouldCache = false;
    }

    public boolean shouldCache() {
        return shouldCache;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean q() {
        return canceled;
    }

    public void r() {
        delivered = true;
    }

    public boolean hasHadResponseDelivered() {
        return delivered;
    }

    final void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public Response<T> a(NetworkResponse response) {
        return parseNetworkResponse(response);
    }

    public abstract Response<T> parseNetworkResponse(NetworkResponse response);

    public VolleyError parseNetworkError(VolleyError error) {
        return error;
    }

    public void a(T result) {
        deliverResponse(result);
    }

    public abstract void deliverResponse(T result);

    public void a(VolleyError error) {
        deliverError(error);
    }

    public void deliverError(VolleyError error) {
    }

    @Override
    public int compareTo(Request<T> other) {
        Priority mine = k() == null ? Priority.b : k();
        Priority theirs = other.k() == null ? Priority.b : other.k();
        return mine == theirs ? sequence - other.sequence : theirs.ordinal() - mine.ordinal();
    }
}
