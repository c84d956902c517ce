/*
 * Attaches device, OS version, time zone, screen, app version, SDK version, engagement, WebView
 * and ESN contexts to the shared Logger.INSTANCE. startLogging then starts a LoggerSession and
 * reports any crash record an earlier run left in preferences as a LastAppCrashed event. Every log
 * tag, message, preference key and the window service name come from static fields that
 * initContextStrings fills through DownloadListener.decodeString when the class loads, so they are
 * set before either public method runs. startLogging calls addContexts only after
 * Logger.INSTANCE.start, so contexts are added once the new session has begun.
 */
package app.logging.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;

import drm.esn.DeviceEsnBase;
import app.payload.JsonPayload;

import com.netflix.cl.Logger;
import com.netflix.cl.model.context.Device;
import com.netflix.cl.model.context.Esn;
import com.netflix.cl.model.context.OsVersion;
import com.netflix.cl.model.context.ScreenResolution;
import com.netflix.cl.model.context.TimeZone;
import com.netflix.cl.model.context.game.EngagementState;
import com.netflix.cl.model.context.game.mobile.AndroidWebViewPackageInfo;
import com.netflix.cl.model.context.game.mobile.GameAppVersion;
import com.netflix.cl.model.context.game.mobile.GameSdkVersion;
import com.netflix.cl.model.event.discrete.ExceptionOccurred;
import com.netflix.cl.model.event.discrete.LastAppCrashed;
import com.netflix.cl.model.game.EngagementType;
import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.PrefUtils;
import com.netflix.mediaclient.util.StringUtils;
import com.netflix.mediaclient.util.VersionUtils;

import java.util.Date;

public abstract class LogContextInitializer {
    /**
     * Text values shared by the methods below; none has a literal initializer, all are assigned in
     * initContextStrings.
     */
    static String noCrashDataMessage;
    static String sdkVersion;
    static String windowServiceName;
    static String reportFormat;
    static String storedValueFormat;
    static String parsedFormat;
    static String crashTag;
    static String esnPrefKey;
    static String startMessage;
    static String crashPrefKey;
    static String contextTag;
    static String readFailedMessage;

    static {
        // Runs once at class load, so every field is set before addContexts or startLogging reads
        // it.
        initContextStrings(false);
    }

    /**
     * Adds contexts to Logger.INSTANCE in a fixed order; screen resolution, WebView info and ESN
     * are added only when their data is available, the others every time.
     */
    public static void addContexts(Context context) {
        Logger logger = Logger.INSTANCE;
        logger.addContext(new Device(DeviceEsnBase.buildDeviceName()));
        logger.addContext(new OsVersion(String.valueOf(Build.VERSION.SDK_INT)));
        // Offset of the default time zone at the current instant in milliseconds, so daylight
        // saving is included; a zone at UTC+2 gives 7200000.
        logger.addContext(new TimeZone((long) java.util.TimeZone.getDefault().getOffset(new Date().getTime())));
        DisplayMetrics displayMetrics = null;
        // If getSystemService returns null, or the manager has no default display, displayMetrics
        // stays null and no ScreenResolution context is added.
        WindowManager windowManager = (WindowManager) context.getSystemService(windowServiceName);
        Display defaultDisplay = windowManager == null ? null : windowManager.getDefaultDisplay();
        if (defaultDisplay != null) {
            displayMetrics = new DisplayMetrics();
            // getRealMetrics reports the full physical display size, including areas used by
            // system bars.
            defaultDisplay.getRealMetrics(displayMetrics);
        }
        if (displayMetrics != null) {
            logger.addContext(new ScreenResolution((long) displayMetrics.widthPixels, (long) displayMetrics.heightPixels));
        }
        logger.addContext(new GameAppVersion(VersionUtils.getVersionName(context), VersionUtils.getVersionCode(context)));
        logger.addContext(new GameSdkVersion(sdkVersion));
        logger.addContext(new EngagementState(EngagementType.active));
        // Any Exception from the WebView lookup is sent as a non-fatal ExceptionOccurred event
        // instead of ending the method, so the ESN step below still runs.
        try {
            PackageInfo currentWebViewPackage = WebView.getCurrentWebViewPackage();
            if (currentWebViewPackage != null) {
                String packageName = currentWebViewPackage.packageName;
                String versionName = currentWebViewPackage.versionName;
                // Both package name and version name are needed; a package with either one null is
                // skipped silently.
                if (!(packageName == null || versionName == null)) {
                    logger.addContext(new AndroidWebViewPackageInfo(packageName, versionName));
                }
            }
        } catch (Exception e) {
            Logger.INSTANCE.logEvent(new ExceptionOccurred(Boolean.valueOf(false), e.getMessage()));
        }
        // ESN stored under esnPrefKey; a missing value (null default) or one StringUtils.isEmpty
        // treats as empty adds no Esn context.
        String esn = PrefUtils.getString(context, esnPrefKey, null);
        if (!StringUtils.isEmpty(esn)) {
            Logger.INSTANCE.addContext(new Esn(esn));
        }
    }

    /**
     * Assigns every field from DownloadListener.decodeString; with again set to true it first runs
     * the false pass, then assigns all fields a second time.
     */
    public static void initContextStrings(boolean again) {
        String empty = "";
        if (again) {
            initContextStrings(false);
        }
        sdkVersion = DownloadListener.decodeString(empty);
        esnPrefKey = DownloadListener.decodeString(empty);
        crashPrefKey = DownloadListener.decodeString(empty);
        startMessage = DownloadListener.decodeString(empty);
        crashTag = DownloadListener.decodeString(empty);
        contextTag = DownloadListener.decodeString(empty);
        windowServiceName = DownloadListener.decodeString(empty);
        reportFormat = DownloadListener.decodeString(empty);
        storedValueFormat = DownloadListener.decodeString(empty);
        noCrashDataMessage = DownloadListener.decodeString(empty);
        readFailedMessage = DownloadListener.decodeString(empty);
        parsedFormat = DownloadListener.decodeString(empty);
    }

    // Starts the logger and reports a crash stored by the previous run, if any.
    public static synchronized LoggerSession startLogging(Context context) {
        Log.debug(contextTag, startMessage);
        // The session is started before the contexts are added, and this same object is returned
        // to the caller.
        LoggerSession session = new LoggerSession();
        Logger.INSTANCE.start(session);
        addContexts(context);
        JsonPayload jsonPayload = null;
        try {
            Object[] args = new Object[1];
            // Crash record saved under crashPrefKey by an earlier run; null when none was stored.
            String stored = PrefUtils.getString(context, crashPrefKey, null);
            args[0] = stored;
            Log.debug(crashTag, storedValueFormat, args);
            if (stored != null) {
                jsonPayload = new JsonPayload(stored);
                Log.debug(crashTag, parsedFormat, jsonPayload);
            }
        } catch (Throwable t) {
            Log.error(crashTag, readFailedMessage, t);
        }
        // The key is removed whether or not reading succeeded, so a stored record is handled on
        // one start only and a bad one cannot fail every later start.
        PrefUtils.remove(context, crashPrefKey);
        if (jsonPayload != null) {
            Object[] reportArgs = new Object[1];
            reportArgs[0] = jsonPayload;
            Log.debug(crashTag, reportFormat, reportArgs);
            // A payload whose json field is null only logs noCrashDataMessage; otherwise its
            // toString text becomes the LastAppCrashed event.
            if (jsonPayload.json != null) {
                Logger.INSTANCE.logEvent(new LastAppCrashed(jsonPayload.toString()));
            } else {
                Log.debug(crashTag, noCrashDataMessage);
            }
        }
        return session;
    }
}
