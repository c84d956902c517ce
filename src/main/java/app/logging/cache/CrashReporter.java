/*
 * Turns throwables into CL Error objects for logging. reportException sends a non-fatal
 * ExceptionOccurred event built from the error's JSON. installCrashHandler wraps the default
 * uncaught-exception handler: the new handler logs, saves the crash JSON in preferences under
 * crashReportKey, flushes, and then passes the crash to the previous handler. Every string comes
 * from DownloadListener.decodeString at class load.
 */
package app.logging.cache;

import android.content.Context;

import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.ExceptionOccurred;
import com.netflix.cl.util.ExtCLUtils;
import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.PrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.payload.AndroidContextHolder;
import app.payload.ContextProvider;

/**
 * Crash reporting utility that uses the cl lib
 */
public abstract class CrashReporter {
    static String handlerStartMessage;
    static String errorSource;
    static String logTag;
    static String errorLogTag;
    static String uncaughtMessage;
    static String crashLogTag;
    static String jsonErrorMessage;
    static String crashReportKey;
    static String errorSourceName;

    static {
        initStrings(false);
    }

    public static void initStrings(boolean primaryUnitContext) {
        if (primaryUnitContext) initStrings(false);
        logTag                   = DownloadListener.decodeString("");
        jsonErrorMessage     = DownloadListener.decodeString("");
        errorLogTag             = DownloadListener.decodeString("");
        uncaughtMessage       = DownloadListener.decodeString("");
        handlerStartMessage         = DownloadListener.decodeString("");
        crashLogTag              = DownloadListener.decodeString("");
        errorSource     = DownloadListener.decodeString("");
        crashReportKey = DownloadListener.decodeString("");
        errorSourceName = DownloadListener.decodeString("");
    }

    /**
     * When the error cannot be turned into JSON, no event is sent and the original exception is
     * only written to the error log.
     */
    public static void reportException(Throwable exception) {
        try {
            com.netflix.cl.model.Error netflixError = ExtCLUtils.toError(errorSourceName, exception);
            JSONObject jsonObject = netflixError.toJSONObject();
            String jsonString = jsonObject.toString();
            Logger.INSTANCE.logEvent(new ExceptionOccurred(Boolean.FALSE, jsonString));
        } catch (JSONException jSONException) {
            Object[] objArr = {exception};
            Log.error(crashLogTag, errorLogTag, objArr);
        }
    }

    /**
     * The argument must be an AndroidContextHolder; its context is read when a crash occurs, not
     * when the handler is installed.
     */
    public static void installCrashHandler(app.payload.AndroidContextHolder provider) {

        ContextProvider provider2 = provider;
        final ContextProvider localAppContext2 = provider2;

        // Keep the previous default handler; ours records the crash and then hands it on.
        final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

        // Replaces the process-wide default handler, so a second call wraps the first wrapper and
        // both run on a crash.
        Thread.setDefaultUncaughtExceptionHandler((Thread thread, Throwable th) -> {
            final Context context = ((AndroidContextHolder) localAppContext2).context;

            Log.debug(handlerStartMessage, logTag);
            Log.debug(crashLogTag, logTag);

            // Built with the errorSource name and a null second argument, unlike reportException's
            // two-argument form.
            com.netflix.cl.model.Error error = ExtCLUtils.toError(errorSource, null, th);

            Object[] objArr2 = {error};
            Log.debug(crashLogTag, uncaughtMessage, objArr2);
            try {
                JSONObject jSONObject = error.toJSONObject();
                String jsonString = jSONObject.toString();
                PrefUtils.putString(context, crashReportKey, jsonString);
                // Flushing matters because the process is about to die, and an unflushed write
                // could be lost.
                PrefUtils.flush(context);
            } catch (JSONException e2) {
                Object[] objArr3 = {e2};
                Log.error(crashLogTag, jsonErrorMessage, objArr3);
            }
            // Runs after the save attempt whether or not serialization failed, so the earlier
            // handler still sees every crash.
            defaultUncaughtExceptionHandler.uncaughtException(thread, th);
        });
    }

}
