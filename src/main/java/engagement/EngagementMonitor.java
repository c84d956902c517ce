package engagement;

import android.os.Handler;
import android.os.Looper;

import com.netflix.cl.model.event.session.Session;
import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.service.user.UserAgent;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The player's engagement with the game: the app in the foreground with an activated profile. The game
 * session tracker's app-state listener tells it when the app comes and goes; it is engaged from
 * {@link #start} to {@link #stop}. A profile may be activated only after the app came to the
 * foreground, so {@link #delayedTask} looks again a moment later. {@link #session} is the app's
 * client-log session, which the app-state events name.
 */
public final class EngagementMonitor {
    public static final long DELAY_MILLIS = 1000L;

    static String logTag = "";
    static String lateStartReason = "";

    public final UserAgent profiles;
    public final Session session;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AtomicBoolean enabled = new AtomicBoolean(true);
    public final AtomicBoolean started = new AtomicBoolean();
    public volatile boolean inForeground;
    public volatile boolean profileActivated;

    public final Runnable delayedTask = this::lookAgain;

    public EngagementMonitor(UserAgent profiles, Session session) {
        this.profiles = profiles;
        this.session = session;
    }

    private void lookAgain() {
        if (inForeground && !started.get() && enabled.get()) {
            profileActivated = profiles.isCurrentProfileActivated();
            if (profileActivated) {
                start(lateStartReason);
            }
        }
    }

    public void start(String reason) {
        if (started.compareAndSet(false, true)) {
            Log.debug(logTag, reason);
        }
    }

    public void stop(String reason) {
        if (started.compareAndSet(true, false)) {
            Log.debug(logTag, reason);
        }
    }
}
