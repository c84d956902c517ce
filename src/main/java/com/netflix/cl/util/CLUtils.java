package com.netflix.cl.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Ids for the contexts, sessions and events of the client logging.
 */
public final class CLUtils {

    private static final AtomicLong lastId = new AtomicLong(System.currentTimeMillis());

    private CLUtils() {
    }

    /**
     * @return a new id, unique within this process run
     */
    public static long createContextId() {
        return lastId.incrementAndGet();
    }
}
