/*
 * Stand-in for com.netflix.android.volley.toolbox.ProgressiveNetworkResponse of the maker's fork of Volley, which is not published.
 * Only the members the tree calls, under the names the tree calls them by; the work is done here on the JDK and Apache HttpClient.
 */
package com.netflix.android.volley.toolbox;

import com.netflix.android.volley.NetworkResponse;

import java.util.Map;

import org.apache.http.HttpEntity;

/** An answer whose body is not read yet: the request drains the entity itself (ProgressiveRequest). */
public class ProgressiveNetworkResponse extends NetworkResponse {
    private final HttpEntity entity;

    public ProgressiveNetworkResponse(int statusCode, HttpEntity entity, Map<String, String> headers) {
        super(statusCode, null, headers);
        this.entity = entity;
    }

    public HttpEntity getEntity() {
        return entity;
    }
}
