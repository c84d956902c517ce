/*
 * Supplies the Volley request queue's network dispatchers, each a plain NetworkDispatcher built
 * from the queue, network, cache and delivery handed in, with nothing added.
 */
package netconfig;

import java.util.concurrent.BlockingQueue;

import com.netflix.android.volley.Cache;
import com.netflix.android.volley.Network;
import com.netflix.android.volley.NetworkDispatcher;
import com.netflix.android.volley.NetworkDispatcherFactory;
import com.netflix.android.volley.Request;
import com.netflix.android.volley.ResponseDelivery;

/** Makes the request queue's network dispatchers: plain dispatcher threads under the name given. */
public final class DispatcherFactory implements NetworkDispatcherFactory {
    @Override
    public NetworkDispatcher a(BlockingQueue<Request<?>> queue, Network network, Cache cache, ResponseDelivery delivery,
            String name) {
        // Each call makes a new dispatcher, and the name given passes straight through.
        return new NetworkDispatcher(queue, network, cache, delivery, name);
    }
}
