/*
 * Stand-in for com.netflix.android.volley.NetworkDispatcher of the maker's fork of Volley, which is not published. Only the members the tree
 * calls, under the names the tree calls them by; the work is done here on the JDK (no Volley needed).
 */
package com.netflix.android.volley;

import java.util.concurrent.BlockingQueue;

/** Takes requests off the network queue, performs them, parses and delivers the outcome; a() stops it. */
public class NetworkDispatcher extends Thread {
    private final BlockingQueue<Request<?>> queue;
    private final Network network;
    private final Cache cache;
    private final ResponseDelivery delivery;
    private volatile boolean quit;

    public NetworkDispatcher(BlockingQueue<Request<?>> queue, Network network, Cache cache, ResponseDelivery delivery, String name) {
        super(name);
        this.queue = queue;
        this.network = network;
        this.cache = cache;
        this.delivery = delivery;
    }

    public void a() {
        quit = true;
        interrupt();
    }

    @Override
    public void run() {
        while (true) {
            Request<?> request;
            try {
                request = queue.take();
            } catch (InterruptedException e) {
                if (quit) {
                    return;
                }
                continue;
            }
            if (request.q()) {
                continue;
            }
            try {
                NetworkResponse networkResponse = network.a(request);
                Response<?> response = request.a(networkResponse);
                if (response == null) {
                    response = Response.a();
                }
                if (request.shouldCache() && response.cacheEntry != null && request.p() != null) {
                    cache.a(request.p(), response.cacheEntry);
                }
                request.r();
                delivery.a(request, response);
            } catch (VolleyError error) {
                delivery.a(request, request.parseNetworkError(error));
            } catch (RuntimeException e) {
                delivery.a(request, new VolleyError(e));
            }
        }
    }
}
