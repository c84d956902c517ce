package app.url;

import java.net.URL;

/** Gives the server URL the requests go to (EndpointResolver). */
public interface UrlProvider {
    URL getUrl();
}
