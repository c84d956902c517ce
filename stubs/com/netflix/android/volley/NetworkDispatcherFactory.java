/*
 * Stand-in for com.netflix.android.volley.NetworkDispatcherFactory of the maker's fork of Volley, which is not published. Only the members the tree
 * calls, under the names the tree calls them by; the work is done here on the JDK (no Volley needed).
 */
package com.netflix.android.volley;

import java.util.concurrent.BlockingQueue;

/** Makes the network dispatcher threads of a RequestQueue. */
public interface NetworkDispatcherFactory {
    NetworkDispatcher a(BlockingQueue<Request<?>> queue, Network network, Cache cache, ResponseDelivery delivery, String name);
}
