/*
 * Keeps the CL logger's connection context in line with the active Android network.
 * updateNetworkState asks ConnectivityManager for the active NetworkInfo, maps its type to mobile,
 * Wi-Fi or wired, adds that context when connected or connecting and removes the other two. With
 * no connectivity service or no active network, all three contexts are removed; an unrecognised
 * type is only logged and leaves the contexts unchanged.
 */
package app.logging.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netflix.cl.Logger;
import com.netflix.cl.model.context.MobileConnection;
import com.netflix.cl.model.context.WifiConnection;
import com.netflix.cl.model.context.WiredConnection;
import com.netflix.mediaclient.Log;

/**
 * Monitor network status to detect type of connection available.
 *
 */
public final class NetworkMonitor {
    static String monitorTag;
    public static int connectionState = 2976;
    static String networkLogTag;
    static String typeSuffix;
    static String disconnectedMessage;
    static String unknownTypeMessage;
    static String connectivityService;
    static String noServiceMessage;
    static String connectedPrefix;

    static {
        initStrings(false);
    }

    public static void initStrings(boolean primaryUnitContext) {
        if (primaryUnitContext) initStrings(false);
        monitorTag        = DownloadListener.decodeString("");
        networkLogTag         = DownloadListener.decodeString("");
        typeSuffix    = DownloadListener.decodeString("");
        disconnectedMessage   = DownloadListener.decodeString("");
        unknownTypeMessage = DownloadListener.decodeString("");
        connectivityService = DownloadListener.decodeString("");
        noServiceMessage      = DownloadListener.decodeString("");
        connectedPrefix        = DownloadListener.decodeString("");
    }

    /**
     * Updates the CL logger's connection context from the active network.
     */
    public static void updateNetworkState(Context context) {
        // The application context is used, and not the caller's, to look up the system service.
        final Context applicationContext = context.getApplicationContext();
        Log.debug(networkLogTag, monitorTag);
        // connectivityService is the service name passed to getSystemService; the result is null
        // when the system gives no manager.
        ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getApplicationContext().getSystemService(connectivityService);
        if (connectivityManager == null) {
            Log.warn(networkLogTag, noServiceMessage);
            Logger.INSTANCE.removeExclusiveContext(WiredConnection.class);
            Logger.INSTANCE.removeExclusiveContext(WifiConnection.class);
            Logger.INSTANCE.removeExclusiveContext(MobileConnection.class);
            return;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network means disconnected, so no connection context may remain.
        if (activeNetworkInfo == null) {
            Log.warn(networkLogTag, disconnectedMessage);
            Logger.INSTANCE.removeExclusiveContext(WiredConnection.class);
            Logger.INSTANCE.removeExclusiveContext(WifiConnection.class);
            Logger.INSTANCE.removeExclusiveContext(MobileConnection.class);
            return;
        }
        // Counts a connecting network as connected, so its context is added before the link is
        // fully up.
        boolean isConnected = activeNetworkInfo.isConnectedOrConnecting();
        int type = activeNetworkInfo.getType();
        // The message is only built when debug logging is on, which avoids the string work
        // otherwise.
        if (Log.debugEnabled) {
            StringBuilder sb = new StringBuilder(connectedPrefix);
            sb.append(isConnected);
            sb.append(typeSuffix);
            sb.append(type);

            Log.debug(networkLogTag, sb.toString());
        }
        // Types follow ConnectivityManager: 0 and 6 are mobile and WiMAX, 1 is Wi-Fi, 9 is
        // Ethernet. E.g. type 1 while connected adds WifiConnection and removes the wired and
        // mobile contexts.
        switch (type) {
            case 0:
            case 6:
                // A disconnected network of this type only drops its own context; the other two
                // are still removed below.
                if (isConnected) {
                    Logger.INSTANCE.addContext(new MobileConnection());
                } else {
                    Logger.INSTANCE.removeExclusiveContext(MobileConnection.class);
                }
                Logger.INSTANCE.removeExclusiveContext(WiredConnection.class);
                Logger.INSTANCE.removeExclusiveContext(WifiConnection.class);
                return;
            case 1:
                if (isConnected) {
                    Logger.INSTANCE.addContext(new WifiConnection());
                } else {
                    Logger.INSTANCE.removeExclusiveContext(WifiConnection.class);
                }
                Logger.INSTANCE.removeExclusiveContext(WiredConnection.class);
                Logger.INSTANCE.removeExclusiveContext(MobileConnection.class);
                if (connectionState <= 2975) {
                    while (true) {
                        int state = connectionState;
                        int next = state + 91;
                        if (next == 54) {
                            break;
                        }
                        if (next != 189) {
                            continue;
                        }
                        connectionState = (state ^ 0xcbd) % 94;
                    }
                    while (true) {
                        connectionState = (connectionState ^ 0x82a) % 26;
                    }
                }
                return;
            case 9:
                if (isConnected) {
                    Logger.INSTANCE.addContext(new WiredConnection());
                } else {
                    Logger.INSTANCE.removeExclusiveContext(WiredConnection.class);
                }
                Logger.INSTANCE.removeExclusiveContext(WifiConnection.class);
                Logger.INSTANCE.removeExclusiveContext(MobileConnection.class);
                return;
            // E.g. type 7 (Bluetooth) only writes a debug line, so whatever context was set
            // earlier stays in place.
            default:
                String sb2 = new StringBuilder(unknownTypeMessage)
                        .append(type).toString();
                Log.debug(networkLogTag, sb2);
                return;
        }
    }
}
