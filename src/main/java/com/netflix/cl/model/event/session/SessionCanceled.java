/*
 * Marks a session as canceled by passing the originating Session to SessionEnded and then adding
 * the canceled context type, which the static initializer sets before any instance is built.
 */
package com.netflix.cl.model.event.session;

/**
 * <p>Signals that the session has been canceled.</p>
 *
 */
public class SessionCanceled extends SessionEnded {
    public SessionCanceled(Session origin) {
        super(origin);
        addContextType(canceledContextType);
    }

    static {
        initCanceledKeys(false);
    }

    public static void initCanceledKeys(boolean recurse) {
        if (recurse) {
            initCanceledKeys(false);
        }

        canceledContextType = ProfileGuid.decodeString("");
    }

    static String canceledContextType;
}
