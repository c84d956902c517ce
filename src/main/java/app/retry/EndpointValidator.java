package app.retry;

import java.net.MalformedURLException;
import java.net.URL;

/** Checks an endpoint the server redirects the client to: an absolute HTTPS URL with a host. */
public final class EndpointValidator {
    private EndpointValidator() {
    }

    public static boolean isValid(String endpoint) {
        if (endpoint == null || endpoint.isEmpty()) {
            return false;
        }
        try {
            URL url = new URL(endpoint);
            return "https".equalsIgnoreCase(url.getProtocol()) && url.getHost() != null && !url.getHost().isEmpty();
        } catch (MalformedURLException e) {
            return false;
        }
    }
}
