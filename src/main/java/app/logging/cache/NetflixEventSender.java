/*
 * Sends batches of logging events: each envelope is serialized to JSON, written to the disk cache
 * inherited from PendingEventCache, marked in pendingIds, then passed to RequestAgent as a request
 * that requestFactory builds with a DownloadListener for the response. submit and submitWithGuid
 * capture the current profile GUID on the caller's thread and post the send to a dedicated
 * HandlerThread, and sendEnvelope refuses to run on the main looper. Log strings, the thread name
 * and the parameter key are static fields filled by initEventStrings at class load.
 */
package app.logging.cache;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import agent.dispatch.AgentContext;
import agent.dispatch.AgentRegistry;
import app.network.RequestAgent;

import com.netflix.cl.EventSender;
import com.netflix.cl.Logger;
import com.netflix.cl.model.envelope.LoggingEnvelope;
import com.netflix.cl.model.event.discrete.ExceptionOccurred;
import com.netflix.cl.util.ExtCLUtils;
import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.servicemgr.NetflixDataRequest;
import com.netflix.mediaclient.util.AccessResult;
import com.netflix.mediaclient.util.MainHandler;
import com.netflix.mediaclient.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends the cache base class, so payloads saved here stay on disk where the cache scan in
 * PendingEventCache can pick them up.
 */
public final class NetflixEventSender extends PendingEventCache implements EventSender {
    static String outOfMemoryMessage;
    static String sendFailedMessage;
    static String noProfileMessage;
    static String senderTag;
    static String threadName;
    static String paramKey;
    static String queueFormat;
    static String listenerCreatedMessage;
    static String savedMessage;
    static String reportFailedMessage;
    static String requestSentMessage;
    static String sendFormat;
    static String reportTag;
    static String errorSource;
    static String payloadHeaderMessage;
    static String sendMainThreadMessage;
    public final BaseLoginHandler buffer = new BaseLoginHandler();
    /**
     * Handler on the HandlerThread started in the constructor; every submit posts here, so sends
     * run one at a time in posting order.
     */
    public final Handler handler;
    public final NetworkMonitor store2 = new NetworkMonitor();
    public final RequestAgent requestService;

    static {
        initEventStrings(false);
    }

    public NetflixEventSender(Context context, AgentContext agentContext) {
        super(context, agentContext);
        NetworkMonitor.updateNetworkState(context);
        // The thread is started before getLooper is called, so the Handler binds to a running
        // looper.
        HandlerThread handlerThread = new HandlerThread(threadName);
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
        // Assumes agentContext is an AgentRegistry; any other type throws ClassCastException.
        this.requestService = (RequestAgent) ((AgentRegistry) agentContext).getAgent(RequestAgent.class);
    }

    /**
     * Runs on the handler thread; map is null when posted by submit and holds at most one entry
     * when posted by submitWithGuid.
     */
    public final void sendEnvelope(LoggingEnvelope loggingEnvelope, String profileGuid, Map map) {
        String tag = senderTag;
        Handler mainHandler = MainHandler.handler;
        // A call from the main looper throws IllegalStateException before any work, so the debug
        // branch below always logs true as its second value.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(sendMainThreadMessage);
        } else if (Log.enabled) {
            String format = sendFormat;
            Object[] args = new Object[2];
            args[0] = Integer.valueOf(loggingEnvelope.getNumberOfEvents());
            args[1] = Boolean.valueOf(!(Looper.myLooper() == Looper.getMainLooper()));
            Log.debug(tag, format, args);
        }
        try {
            String payload = loggingEnvelope.toJSONObject().toString();
            if (Log.enabled) {
                Log.info(tag, payloadHeaderMessage);
                Log.error(tag, payload);
            }
            // saveEntry returns null on any failure; the send still goes ahead with a null entry
            // name, but nothing is added to pendingIds.
            String entryName = saveEntry(payload);
            if (entryName != null) {
                // Marking the entry pending makes processEntries skip it while this request is in
                // flight.
                super.pendingIds.add(entryName);
            }
            Log.debug(tag, savedMessage);
            DownloadListener listener = new DownloadListener(this, payload);
            Log.debug(tag, listenerCreatedMessage);
            // If the GUID captured at submit time was null, the current one is read again here on
            // the handler thread.
            if (profileGuid == null) {
                Log.debug(tag, noProfileMessage);
                profileGuid = this.userAgent.getCurrentProfileGuid();
            }
            NetflixDataRequest request = this.requestFactory.createRequest(this.context, profileGuid, entryName, payload, map, listener);
            this.requestService.sendRequest(request);
            Log.debug(tag, requestSentMessage);
        } catch (OutOfMemoryError e) {
            Log.error(tag, outOfMemoryMessage, e);
            int code = AccessResult.code;
            System.gc();
            try {
                com.netflix.cl.model.Error error = ExtCLUtils.toError(errorSource, null, e);
                if (error != null) {
                    Logger.INSTANCE.logEvent(new ExceptionOccurred(Boolean.valueOf(false), error.toJSONObject().toString()));
                }
            } catch (Throwable t) {
                Log.error(reportTag, reportFailedMessage, t);
            }
        } catch (Throwable t) {
            Log.error(senderTag, sendFailedMessage, t);
        }
    }

    /**
     * Assigns every field from DownloadListener.decodeString; with again set to true the false
     * pass runs first and the fields are then assigned again.
     */
    public static void initEventStrings(boolean again) {
        String empty = "";
        if (again) {
            initEventStrings(false);
        }
        sendMainThreadMessage = DownloadListener.decodeString(empty);
        payloadHeaderMessage = DownloadListener.decodeString(empty);
        threadName = DownloadListener.decodeString(empty);
        queueFormat = DownloadListener.decodeString(empty);
        errorSource = DownloadListener.decodeString(empty);
        reportFailedMessage = DownloadListener.decodeString(empty);
        sendFailedMessage = DownloadListener.decodeString(empty);
        savedMessage = DownloadListener.decodeString(empty);
        senderTag = DownloadListener.decodeString(empty);
        paramKey = DownloadListener.decodeString(empty);
        sendFormat = DownloadListener.decodeString(empty);
        requestSentMessage = DownloadListener.decodeString(empty);
        noProfileMessage = DownloadListener.decodeString(empty);
        outOfMemoryMessage = DownloadListener.decodeString(empty);
        reportTag = DownloadListener.decodeString(empty);
        listenerCreatedMessage = DownloadListener.decodeString(empty);
    }

    /**
     * Reads the profile GUID now, on the calling thread, so the batch carries the profile active
     * at submit time even if it changes before the handler runs.
     */
    public final void submit(LoggingEnvelope loggingEnvelope) {
        String currentProfileGuid = this.userAgent.getCurrentProfileGuid();
        if (Log.enabled) {
            Log.debug(senderTag, queueFormat, Integer.valueOf(loggingEnvelope.getNumberOfEvents()), currentProfileGuid);
        }
        Handler handler = this.handler;
        Runnable task = () -> {
            sendEnvelope(loggingEnvelope, currentProfileGuid, null);
        };
        handler.post(task);
    }

    /**
     * Same flow as submit, but a non-empty value is sent as a one-entry map under paramKey; a null
     * or empty value passes a null map.
     */
    public final void submitWithGuid(LoggingEnvelope loggingEnvelope, String value) {
        String currentProfileGuid = this.userAgent.getCurrentProfileGuid();
        if (Log.enabled) {
            Log.debug(senderTag, queueFormat, Integer.valueOf(loggingEnvelope.getNumberOfEvents()), currentProfileGuid);
        }
        HashMap params;
        if (!StringUtils.isEmpty(value)) {
            params = new HashMap();
            params.put(paramKey, value);
        } else {
            params = null;
        }
        Handler handler = this.handler;
        Runnable task = () -> sendEnvelope(loggingEnvelope, currentProfileGuid, params);
        handler.post(task);
    }
}
