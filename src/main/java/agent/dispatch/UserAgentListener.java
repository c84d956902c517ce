package agent.dispatch;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.user.UserAgent;

/**
 * Listens for the platform to start: called with the user agent once every agent is ready, or with
 * the status the start failed with.
 */
public interface UserAgentListener {

    void onStatus(Status status);

    void onUserAgent(UserAgent userAgent);
}
