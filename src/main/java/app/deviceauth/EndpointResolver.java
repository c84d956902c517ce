/*
 * Builds the base address for service requests from a stored environment choice and an optional
 * stored host override, both read through PrefUtils on the Android Context taken from the
 * PlatformClientContext. resolveEnvironment turns a stored integer into an Environment, and
 * buildPath and getUrl switch on that environment's ordinal to pick a host or a suffix; in both, a
 * non-empty override replaces that choice. The static text fields are filled by initStrings when
 * the class loads and are shared by every instance. getUrl keeps its first result in cachedUrl, so
 * preference changes made after that call do not reach it.
 */
package app.deviceauth;

import android.content.Context;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.PrefUtils;
import com.netflix.mediaclient.util.StringUtils;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import agent.dispatch.ContextHolder;
import app.url.UrlProvider;
import drm.esn.DeviceEsnBase;

import java.net.MalformedURLException;
import java.net.URL;

public final class EndpointResolver implements UrlProvider {
    /**
     * Text constants assigned by initStrings from the static initializer; every method below reads
     * them.
     */
    static String errorMessage;
    static String debugTag;
    static String httpsPrefix;
    static String debugPrefix;
    static String connectivityKey;
    static String logTag;
    static String overridePrefKey;
    static String defaultHost;
    static String defaultSuffix;
    static String baseUrlPrefix;
    static String altHost;
    static String envLogMessage;
    static String altSuffix;
    static String pathSuffix;
    static String thirdSuffix;

    public final PlatformClientContext clientContext;
    /**
     * Set by the first successful getUrl call and returned unchanged by later calls; nothing in
     * this class clears it.
     */
    public URL cachedUrl;
    public final Context context;
    public URL fallbackUrl;

    static {
        EndpointResolver.initStrings(false);
    }

    public EndpointResolver(PlatformClientContext context) {
        this.context = context.getContext();
        // ContextHolder is initialized with a name built from the device before the client context
        // is stored.
        ContextHolder.initialize(DeviceEsnBase.buildDeviceName());
        clientContext = context;
    }

    public static Environment resolveEnvironment(Context context) {
        Environment env = Environment.DEFAULT;
        // -1 is returned when nothing is stored, and any negative value keeps DEFAULT without
        // searching.
        int envOrdinal = PrefUtils.getInt(-1, context, EndpointResolver.connectivityKey);
        if (envOrdinal >= 0) {
            for (Environment e : Environment.values()) {
                // Matches on the id field, not the ordinal, and stops at the first match; if no
                // constant has the stored id, DEFAULT is kept.
                if (e.id != envOrdinal) continue;
                env = e;
                break;
            }
        }
        Log.debugFormat(EndpointResolver.logTag, EndpointResolver.envLogMessage, new Object[]{env});
        return env;
    }

    /**
     * With true the method first runs itself with false and then assigns again, so each field is
     * decoded twice; with false each is decoded once.
     */
    public static void initStrings(boolean initialCall) {
        if (initialCall) {
            EndpointResolver.initStrings(false);
        }
        EndpointResolver.errorMessage = StringDecoder.decode("");
        EndpointResolver.debugTag = StringDecoder.decode("");
        EndpointResolver.httpsPrefix = StringDecoder.decode("");
        EndpointResolver.debugPrefix = StringDecoder.decode("");
        EndpointResolver.connectivityKey = StringDecoder.decode("");
        EndpointResolver.logTag = StringDecoder.decode("");
        EndpointResolver.overridePrefKey = StringDecoder.decode("");
        EndpointResolver.defaultHost = StringDecoder.decode("");
        EndpointResolver.defaultSuffix = StringDecoder.decode("");
        EndpointResolver.baseUrlPrefix = StringDecoder.decode("");
        EndpointResolver.altHost = StringDecoder.decode("");
        EndpointResolver.envLogMessage = StringDecoder.decode("");
        EndpointResolver.altSuffix = StringDecoder.decode("");
        EndpointResolver.pathSuffix = StringDecoder.decode("");
        EndpointResolver.thirdSuffix = StringDecoder.decode("");
    }

    public final String buildPath(String path) {
        // The result is baseUrlPrefix, then the host, then the path when it is non-null; a null
        // path yields only prefix and host.
        StringBuilder url = new StringBuilder(EndpointResolver.baseUrlPrefix);
        String overridePath = PrefUtils.getString(context, EndpointResolver.overridePrefKey, "");
        String host;
        // A stored override host takes precedence over the environment's host
        if (!StringUtils.isEmpty(overridePath)) {
            if (Log.debugEnabled) {
                Log.debug(debugTag, debugPrefix + overridePath);
            }
            host = overridePath;
        } else {
            // Ordinals 2 and 3 share httpsPrefix as the host, and any ordinal above 3 falls back
            // to defaultHost, as 0 does.
            switch (EndpointResolver.resolveEnvironment(context).ordinal()) {
                case 0: {
                    host = EndpointResolver.defaultHost;
                    break;
                }
                case 1: {
                    host = EndpointResolver.altHost;
                    break;
                }
                case 2: 
                case 3: {
                    host = EndpointResolver.httpsPrefix;
                    break;
                }
                default: {
                    host = EndpointResolver.defaultHost;
                }
            }
        }

        url.append(host);
        if (path != null) {
            url.append(path);
        }
        return url.toString();
    }

    @Override
    public final URL getUrl() {
        // Once cached, the environment and override are not read again.
        if (cachedUrl != null) {
            return cachedUrl;
        }
        StringBuilder urlBuilder = new StringBuilder(EndpointResolver.baseUrlPrefix);
        String suffix;
        // Ordinal 1 selects thirdSuffix here but altHost in buildPath; 2 and 3 share altSuffix,
        // and anything above 3 uses defaultSuffix.
        switch (EndpointResolver.resolveEnvironment(context).ordinal()) {
            case 0: {
                suffix = EndpointResolver.defaultSuffix;
                break;
            }
            case 1: {
                suffix = EndpointResolver.thirdSuffix;
                break;
            }
            case 2: 
            case 3: {
                suffix = EndpointResolver.altSuffix;
                break;
            }
            default: {
                suffix = EndpointResolver.defaultSuffix;
            }
        }

        // A stored override host takes precedence over the environment's host, as in buildPath
        String overrideHost = PrefUtils.getString(context, EndpointResolver.overridePrefKey, "");
        if (!StringUtils.isEmpty(overrideHost)) suffix = overrideHost;
        // The result is baseUrlPrefix, then the override or environment suffix, then pathSuffix.
        urlBuilder.append(suffix).append(pathSuffix);

        try {
            cachedUrl = new URL(urlBuilder.toString());
            return cachedUrl;
        }
        catch (MalformedURLException e) {
            // A malformed address becomes an unchecked IllegalStateException and cachedUrl stays
            // null, so the next call builds it again.
            throw new IllegalStateException(EndpointResolver.errorMessage, e);
        }
    }
}
