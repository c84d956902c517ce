/*
 * Stand-in for com.netflix.android.volley.RequestQueue of the maker's fork of Volley, which is not published. Only the members the tree
 * calls, under the names the tree calls them by; the work is done here on the JDK (no Volley needed).
 */
package com.netflix.android.volley;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The request queue: d the cache queue, e the network queue, f the cache, g the network, h the delivery,
 * i the network dispatchers (made by k), j the cache dispatcher, l the dispatcher thread-name prefix.
 * The owner starts the dispatchers; a(request) queues a request.
 */
public class RequestQueue {
    private static final int DEFAULT_DISPATCHERS = 4;

    public final PriorityBlockingQueue<Request<?>> d = new PriorityBlockingQueue<>();
    public final PriorityBlockingQueue<Request<?>> e = new PriorityBlockingQueue<>();
    public final Cache f;
    public final Network g;
    public final ResponseDelivery h;
    public final NetworkDispatcher[] i;
    public CacheDispatcher j;
    public final NetworkDispatcherFactory k;
    public String l;
    private final AtomicInteger sequence = new AtomicInteger();

    public RequestQueue(Cache cache, Network network, ResponseDelivery delivery, NetworkDispatcherFactory factory) {
        this.f = cache;
        this.g = network;
        this.h = delivery;
        this.k = factory;
        this.i = new NetworkDispatcher[DEFAULT_DISPATCHERS];
    }

    public <T> Request<T> a(Request<T> request) {
        request.setSequence(sequence.incrementAndGet());
        if (request.shouldCache()) {
            d.add(request);
        } else {
            e.add(request);
        }
        return request;
    }
}
