/*
 * Stand-in for com.netflix.android.volley.ExecutorDelivery of the maker's fork of Volley, which is not published. Only the members the tree
 * calls, under the names the tree calls them by; the work is done here on the JDK (no Volley needed).
 */
package com.netflix.android.volley;

import android.os.Handler;

/** Delivers outcomes on the handler's thread (the main thread for the network agent). */
public class ExecutorDelivery implements ResponseDelivery {
    private final Handler handler;

    public ExecutorDelivery(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void a(Request<?> request, Response<?> response) {
        handler.post(() -> deliver(request, response));
    }

    @Override
    public void a(Request<?> request, VolleyError error) {
        handler.post(() -> deliver(request, Response.error(error)));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(Request request, Response response) {
        if (request.q()) {
            return;
        }
        if (response.isSuccess()) {
            request.a(response.result);
        } else {
            request.a(response.error);
        }
    }
}
