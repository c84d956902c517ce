package com.netflix.cl.util;

import com.netflix.cl.Logger;
import com.netflix.cl.model.event.session.NavigationLevel;
import com.netflix.cl.model.event.session.Session;
import com.netflix.cl.model.event.session.SessionEnded;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the logger's navigation level sessions, so the view the user is on can be asked for.
 */
public final class NavigationLevelCollector {

    private static final List<NavigationLevel> openLevels = new ArrayList<NavigationLevel>();

    private static SessionListener listener;

    private NavigationLevelCollector() {
    }

    /**
     * Registers the collector with the logger (once).
     */
    public static synchronized void initListener() {
        if (listener != null) {
            return;
        }
        listener = new SessionListener() {
            @Override
            public void onStartSession(Session session) {
                if (session instanceof NavigationLevel) {
                    synchronized (NavigationLevelCollector.class) {
                        openLevels.add((NavigationLevel) session);
                    }
                }
            }

            @Override
            public void onEndSession(Session session, SessionEnded sessionEnded) {
                if (session instanceof NavigationLevel) {
                    synchronized (NavigationLevelCollector.class) {
                        openLevels.remove(session);
                    }
                }
            }
        };
        Logger.INSTANCE.addSessionListeners(listener);
    }

    /**
     * @return the navigation level started last of those still open, or null
     */
    public static synchronized NavigationLevel getCurrentNavigationLevel() {
        return openLevels.isEmpty() ? null : openLevels.get(openLevels.size() - 1);
    }
}
