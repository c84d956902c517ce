/*
 * Static helpers for two jobs: recursively converting config nodes and arrays into plain Java
 * maps, lists and nulls, and disconnecting every active connection of an HTTP exchange.
 * convertValue and toMap call each other to walk nested structure to any depth. The two error
 * messages used by disconnectAll are set at class initialization through
 * SingleIdentityAuthorizer.decodeString.
 */
package app.auth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import net.fennotro.transport.Connection;
import net.fennotro.transport.HttpTransaction;

import msl.session.HttpExchange;

import http.SocketConnection;

import app.deviceauth2.DeviceAuthMslContext;

import msl.io.EncodingFormat;

import app.config.ConfigArray;
import app.config.ConfigNode;

public abstract class SessionSupport {
    static String nullConnectionMessage;
    static String nullRequestMessage;

    static {
        initStrings(false);
    }

    /**
     * Maps ConfigNode.NULL to null, a ConfigNode to a HashMap, and a ConfigArray to an ArrayList
     * in index order; any other value is returned unchanged. For example, an array holding a node
     * and NULL becomes a list of one map followed by null.
     */
    public static Object convertValue(Object value) {
        if (value == ConfigNode.NULL) {
            return null;
        }
        if (value instanceof ConfigNode) {
            return toMap((ConfigNode) value);
        }
        if (value instanceof ConfigArray) {
            ConfigArray configArray = (ConfigArray) value;
            ArrayList values = new ArrayList();
            for (int i = 0; i < configArray.values.size(); i++) {
                values.add(convertValue(configArray.get(i)));
            }
            return values;
        }
        return value;
    }

    public static HashMap toMap(ConfigNode configNode) {
        HashMap result = new HashMap();
        for (String key : (Set<String>) configNode.values.keySet()) {
            result.put(key, convertValue(configNode.get(key)));
        }
        return result;
    }

    public static EncodingFormat defaultValue(DeviceAuthMslContext context) {
        return EncodingFormat.DEFAULT;
    }

    /**
     * Throws IllegalStateException for a null exchange, and for an exchange whose transaction is
     * null.
     */
    public static void disconnectAll(HttpExchange httpExchange) {
        if (httpExchange == null) {
            throw new IllegalStateException(nullRequestMessage);
        }
        HttpTransaction httpTransaction = httpExchange.transaction;
        if (httpTransaction != null) {
            // Each active stream is cast to SocketConnection, so a different Connection type
            // raises ClassCastException partway through the loop.
            synchronized (httpTransaction.activeStreams) {
                Iterator it = httpTransaction.activeStreams.iterator();
                while (it.hasNext()) {
                    ((SocketConnection) ((Connection) it.next())).connection.disconnect();
                }
            }
            return;
        }
        throw new IllegalStateException(nullConnectionMessage);
    }

    public static boolean isEmptyString(String text) {
        return text == null || "".equals(text.trim());
    }

    public static void initStrings(boolean reinitialize) {
        if (reinitialize) {
            initStrings(false);
        }
        nullConnectionMessage = SingleIdentityAuthorizer.decodeString("");
        nullRequestMessage = SingleIdentityAuthorizer.decodeString("");
    }
}
