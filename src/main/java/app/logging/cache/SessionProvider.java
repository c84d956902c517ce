package app.logging.cache;

import android.content.Context;

import agent.dispatch.BaseAgent;
import app.lifecycle.StatusCodes;
import app.payload.AndroidContextHolder;
import cache.DiskCache;
import deviceauth.DeviceAuthSettings;

import com.netflix.cl.Logger;
import com.netflix.cl.Platform;
import com.netflix.mediaclient.Log;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The platform's client-logging agent. It starts the logger (contexts, session, the crash the
 * previous run left), installs the crash handler, and builds the event sender the logger hands its
 * envelopes to: each envelope is cached on disk, uploaded, and deleted once the upload succeeded;
 * what is left in the cache is resent when the agent starts and when the network comes back.
 */
public final class SessionProvider extends BaseAgent implements LogAgent, ConfigurationAgent, logging.SessionProvider {
    static String agentName;
    static String cacheFolder;
    static String logTag;
    static String startMessage;
    static String readyMessage;

    static {
        initStrings(false);
    }

    /** Settings of the event cache. */
    public final DeviceAuthSettings settings = new DeviceAuthSettings();

    /** Uploads that failed since the last successful one. */
    public final AtomicInteger pendingCount = new AtomicInteger();

    private volatile NetflixEventSender eventSender;

    /** The session opened when logging started. */
    public LoggerSession loggerSession;

    public SessionProvider(PlatformClientContext context, List<?> dependencies) {
        super(context, dependencies);
    }

    public static void initStrings(boolean again) {
        if (again) {
            initStrings(false);
        }
        agentName = DownloadListener.decodeString("");
        cacheFolder = DownloadListener.decodeString("");
        logTag = DownloadListener.decodeString("");
        startMessage = DownloadListener.decodeString("");
        readyMessage = DownloadListener.decodeString("");
    }

    @Override
    public String getAgentName() {
        return agentName;
    }

    @Override
    public NetflixEventSender getEventSender() {
        return eventSender;
    }

    @Override
    public void flush() {
        Logger.INSTANCE.flush();
    }

    @Override
    public void doInit() {
        Log.debug(logTag, startMessage);
        Context context = getContext();
        Platform.setLocalLogger(new LogPlatformLogger(this));
        CrashReporter.installCrashHandler(new AndroidContextHolder(context.getApplicationContext()));
        loggerSession = LogContextInitializer.startLogging(context);

        NetflixEventSender sender = new NetflixEventSender(context, getAgentContext());
        sender.store = new DiskCache(new File(context.getCacheDir(), cacheFolder));
        sender.executor = Executors.newSingleThreadScheduledExecutor();
        eventSender = sender;
        Logger.INSTANCE.setEventSender(sender);

        // resend what the previous runs left in the cache
        sender.executor.execute(sender.scanRunnable);
        Log.debug(logTag, readyMessage);
        initCompleted(StatusCodes.OK);
    }
}
