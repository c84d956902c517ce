/*
 * Stand-in for com.netflix.android.volley.CacheDispatcher of the maker's fork of Volley, which is not published. Only the members the tree
 * calls, under the names the tree calls them by; the work is done here on the JDK (no Volley needed).
 */
package com.netflix.android.volley;

import java.util.concurrent.BlockingQueue;

/** Answers requests from the cache when it holds a fresh entry, else passes them to the network queue; e stops it. */
public class CacheDispatcher extends Thread {
    private final BlockingQueue<Request<?>> cacheQueue;
    private final BlockingQueue<Request<?>> networkQueue;
    private final Cache cache;
    private final ResponseDelivery delivery;
    public volatile boolean e;

    public CacheDispatcher(BlockingQueue<Request<?>> cacheQueue, BlockingQueue<Request<?>> networkQueue, Cache cache, ResponseDelivery delivery) {
        this.cacheQueue = cacheQueue;
        this.networkQueue = networkQueue;
        this.cache = cache;
        this.delivery = delivery;
    }

    @Override
    public void run() {
        cache.a();
        while (true) {
            Request<?> request;
            try {
                request = cacheQueue.take();
            } catch (InterruptedException ex) {
                if (e) {
                    return;
                }
                continue;
            }
            if (request.q()) {
                continue;
            }
            Cache.Entry entry = request.p() == null ? null : cache.a(request.p());
            if (entry == null || entry.isExpired()) {
                networkQueue.add(request);
                continue;
            }
            Response<?> response = request.a(new NetworkResponse(200, entry.data, entry.responseHeaders));
            request.r();
            delivery.a(request, response == null ? Response.a() : response);
        }
    }
}
