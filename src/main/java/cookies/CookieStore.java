package cookies;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The cookies the server set for the requests over MSL. A cookie is kept as its "name=value" pair;
 * current() gives those kept as one Cookie header, findCookie picks the named pair out of a Cookie or
 * Set-Cookie header.
 */
public final class CookieStore {
    private static final Map<String, String> cookies = new LinkedHashMap<>();

    private CookieStore() {
    }

    /** The "name=value" pair of the named cookie in the header, null when it has none. */
    public static String findCookie(String name, String header) {
        if (name == null || header == null) {
            return null;
        }
        for (String part : header.split("[;,]")) {
            String pair = part.trim();
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).trim().equals(name)) {
                return pair;
            }
        }
        return null;
    }

    public static synchronized void saveCookie(String cookie) {
        String name = nameOf(cookie);
        if (name != null) {
            cookies.put(name, cookie.trim());
        }
    }

    /** The kept cookies as a Cookie header, null when none is kept. */
    public static synchronized String current() {
        return cookies.isEmpty() ? null : String.join("; ", cookies.values());
    }

    private static String nameOf(String cookie) {
        if (cookie == null) {
            return null;
        }
        int eq = cookie.indexOf('=');
        return eq > 0 ? cookie.substring(0, eq).trim() : null;
    }
}
