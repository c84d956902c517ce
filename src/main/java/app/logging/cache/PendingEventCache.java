/*
 * Keeps logging payloads in a DiskCache until they are delivered. saveEntry writes a payload keyed
 * by the current time and profile; loadCachedEntries scans the cache directory and passes its
 * entries to processEntries, which deletes entries at least 72 hours old and fetches the rest on
 * the executor for a ResponseCallback. pendingIds is the shared list of entry names already in
 * flight: the sender subclass and processEntries add to it and deleteEntry removes from it, so an
 * entry is not scheduled while one is pending. store and executor are not assigned in this class
 * and must be set before any scan, save, fetch or delete. The time of the last scan is kept in
 * lastRunTime and in preferences under lastRunPrefKey.
 */
package app.logging.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import agent.dispatch.AgentContext;
import agent.dispatch.AgentRegistry;
import cache.CacheEntry;
import cache.DiskCache;
import cache.EntriesCallback;
import cache.FileEntry;
import deviceauth.DeviceAuthSettings;
import app.lifecycle.ActivityTracker;
import app.lifecycle.ServiceBase;
import app.deviceauth2.NetworkAgent;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.service.logging.client.volley.RequestSender;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.util.AccessResult;
import com.netflix.mediaclient.util.MainHandler;
import com.netflix.mediaclient.util.PrefUtils;
import com.netflix.mediaclient.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PendingEventCache extends ServiceBase {
    static String mkdirsFailedPrefix;
    static String maxAgePrefix;
    static String lastRunPrefKey;
    static String entryMessage;
    static String pendingEntryFormat;
    static String deleteFailedFormat;
    static String noEntriesLoadedMessage;
    static String cacheStatsFormat;
    static String timestampKey;
    static String diskCacheTag;
    static String mainThreadMessage;
    static String entryCountSuffix;
    static String agePrefix;
    static String fetchPrefix;
    static String charsetName;
    static String missingTimestampMessage;
    static String entryCountPrefix;
    static String expiredEntryFormat;
    static String maxAgeSuffix;
    static String expiryTag;
    static String noEntriesMessage;
    static String saveFailedFormat;
    static String cacheTag;
    static String scanStartMessage;
    public final ConfigurationAgent service;
    public final UserAgent userAgent;
    public final Context context;
    public final RequestSender requestFactory;
    public final ActivityTracker settings;
    /**
     * Epoch milliseconds of the last processEntries pass over at least one entry, loaded from
     * preferences with 0 as the default and written under this object's lock.
     */
    public long lastRunTime;
    /**
     * A synchronized list, because the handler thread, executor tasks and scans all read and
     * change it.
     */
    public final List pendingIds = Collections.synchronizedList(new ArrayList());

    public ScheduledExecutorService executor;
    public DiskCache store;
    public final Runnable scanRunnable = this::loadCachedEntries;

    static {
        initLogStrings(false);
    }

    public PendingEventCache(Context context, AgentContext agentContext) {
        AgentRegistry registry = (AgentRegistry) agentContext;
        // Agents are looked up by class; the cast assumes agentContext is an AgentRegistry.
        this.service = (ConfigurationAgent) registry.getAgent(ConfigurationAgent.class);
        this.userAgent = (UserAgent) registry.getAgent(UserAgent.class);
        this.context=context;
        this.requestFactory = new RequestSender((NetworkAgent) registry.getAgent(NetworkAgent.class), this.userAgent);
        // The static block has already run, so lastRunPrefKey is assigned before this read.
        this.lastRunTime = PrefUtils.getLong(this.context, lastRunPrefKey, 0L);
        this.settings = registry.activityTracker;
    }

    // Replaces the payload's timestamp with the current time.
    public static String stampPayload(PendingEventCache cache, byte[] bytes) throws UnsupportedEncodingException, JSONException {
        // Throws NullPointerException at once if cache, or the settings it returns, is null.
        cache.getClass();
        // Decodes with the charset named by charsetName, the same one saveEntry uses to encode.
        String text = new String(bytes, charsetName);
        cache.getSettings().getClass();
        JSONObject object = new JSONObject(text);
        // A payload without the timestamp key is rejected with IllegalStateException after a
        // warning, instead of having the key added.
        if (!object.has(timestampKey)) {
            Log.warn(cacheTag, missingTimestampMessage);
            throw new IllegalStateException(missingTimestampMessage);
        }
        // Overwrites the stored value with now; a payload saved two hours ago gets the current
        // millis, not its save time.
        object.put(timestampKey, System.currentTimeMillis());
        return object.toString();
    }

    /**
     * Assigns every field from DownloadListener.decodeString; with again set to true the false
     * pass runs first and every field is then assigned again.
     */
    public static void initLogStrings(boolean again) {
        String empty = "";
        if (again) {
            initLogStrings(false);
        }
        charsetName = DownloadListener.decodeString(empty);
        entryMessage = DownloadListener.decodeString(empty);
        expiredEntryFormat = DownloadListener.decodeString(empty);
        noEntriesMessage = DownloadListener.decodeString(empty);
        entryCountSuffix = DownloadListener.decodeString(empty);
        missingTimestampMessage = DownloadListener.decodeString(empty);
        noEntriesLoadedMessage = DownloadListener.decodeString(empty);
        maxAgeSuffix = DownloadListener.decodeString(empty);
        expiryTag = DownloadListener.decodeString(empty);
        timestampKey = DownloadListener.decodeString(empty);
        agePrefix = DownloadListener.decodeString(empty);
        cacheTag = DownloadListener.decodeString(empty);
        saveFailedFormat = DownloadListener.decodeString(empty);
        pendingEntryFormat = DownloadListener.decodeString(empty);
        fetchPrefix = DownloadListener.decodeString(empty);
        scanStartMessage = DownloadListener.decodeString(empty);
        mainThreadMessage = DownloadListener.decodeString(empty);
        mkdirsFailedPrefix = DownloadListener.decodeString(empty);
        cacheStatsFormat = DownloadListener.decodeString(empty);
        maxAgePrefix = DownloadListener.decodeString(empty);
        deleteFailedFormat = DownloadListener.decodeString(empty);
        lastRunPrefKey = DownloadListener.decodeString(empty);
        diskCacheTag = DownloadListener.decodeString(empty);
        entryCountPrefix = DownloadListener.decodeString(empty);
    }

    public final DeviceAuthSettings getSettings() {
        // Assumes the ConfigurationAgent is a SessionProvider; any other type throws
        // ClassCastException.
        return ((SessionProvider) this.service).settings;
    }

    // Entries older than 72 hours are deleted, the rest are fetched and resent.
    public final void processEntries(CacheEntry[] entries) {
        // A null or empty array returns before lastRunTime is updated, so only a pass over at
        // least one entry counts as a run.
        if (entries == null || entries.length < 1) {
            Log.debug(cacheTag, noEntriesMessage);
            return;
        }
        if (Log.enabled) {
            String message = new StringBuilder(entryCountPrefix).append(entries.length).append(entryCountSuffix).toString();
            Log.debug(cacheTag, message);
        }
        this.getSettings().getClass();
        // 72 hours in milliseconds: 3600000 * 72 = 259200000, small enough for int arithmetic
        // before it widens to long.
        long millis = 3600000 * 72;
        this.getSettings().getClass();
        int length = entries.length;
        for (int i = 0; i < length; i++) {
            FileEntry fileEntry = (FileEntry) entries[i];
            String name = fileEntry.fileName;
            Log.debug(cacheTag, entryMessage);
            // Names already in pendingIds are skipped, so an entry that is being sent or fetched
            // is not scheduled twice.
            if (this.pendingIds.contains(name)) {
                Log.info(cacheTag, pendingEntryFormat, new Object[]{name});
            } else {
                int code = AccessResult.code;
                long lastModified = fileEntry.lastModified;
                // An entry last modified at T is removed once now >= T + 259200000; at exactly 72
                // hours old it is deleted, at 71 hours it is fetched.
                if (System.currentTimeMillis() >= millis + lastModified) {
                    if (Log.enabled) {
                        // Age and limit are logged in whole hours by integer division, so
                        // 259200000 / 3600000 gives 72.
                        String message = new StringBuilder(agePrefix).append((System.currentTimeMillis() - fileEntry.lastModified) / 3600000).append(maxAgePrefix).append(millis / 3600000).append(maxAgeSuffix).toString();
                        Log.debug(expiryTag, message);
                    }
                    Log.info(cacheTag, expiredEntryFormat, new Object[]{name});
                    // Deletion is queued on the executor, since deleteEntry throws on the main
                    // looper.
                    removeAsync(name);
                } else {
                    // The name joins pendingIds before the fetch is queued, so a scan that starts
                    // in the meantime skips it.
                    this.pendingIds.add(name);
                    ScheduledExecutorService scheduledExecutorService = this.executor;
                    Runnable task = () -> {
                        fetchEntry(name);
                    };
                    scheduledExecutorService.execute(task);
                }
            }
        }
        // Both the field and the preference are written under the instance lock, so concurrent
        // passes cannot leave them with different values.
        synchronized (this) {
            long now = System.currentTimeMillis();
            this.lastRunTime = now;
            PrefUtils.putLong(this.context, lastRunPrefKey, now);
        }
    }

    /**
     * Scans the cache directory under the store lock and hands an array of its entries to
     * processEntries through the callback; the callback checks for null and empty itself, so
     * processEntries gets only a non-empty array from this path.
     */
    public final void loadCachedEntries() {
        Log.debug(cacheTag, scanStartMessage);
        EntriesCallback callback = entries -> {
            if (entries == null || entries.length <= 0) {
                Log.debug(cacheTag, noEntriesLoadedMessage);
            } else {
                processEntries(entries);
            }
        };
        DiskCache store = this.store;
        synchronized (store) {
            // A missing directory is created for later saves; if mkdirs fails only a warning is
            // logged, and either way the callback receives null.
            if (!store.directory.exists()) {
                if (!store.directory.mkdirs()) {
                    Log.warn(diskCacheTag, new StringBuilder(mkdirsFailedPrefix).append(store.directory.getAbsolutePath()).toString());
                }
                callback.onEntries(null);
            } else {
                // size is reset to 0 before the rescan, so the figure logged below is not carried
                // over from an earlier scan.
                store.size = 0L;
                store.scanDirectory(store.directory);
                if (Log.enabled) {
                    Log.debug(diskCacheTag, cacheStatsFormat, store.entries.size(), store.size);
                }
                Collection values = store.entries.values();
                // The map values are copied to a new array, and the callback, and with it
                // processEntries, runs while the store lock is still held.
                callback.onEntries((CacheEntry[]) values.toArray(new CacheEntry[values.size()]));
            }
        }
    }

    /**
     * Null or empty names are ignored; any other name is deleted later on the executor.
     */
    public final void removeAsync(String name) {
        if (!StringUtils.isEmpty(name)) {
            ScheduledExecutorService scheduledExecutorService = this.executor;
            Runnable runnable = () -> deleteEntry(name);
            scheduledExecutorService.execute(runnable);
        }
    }

    /**
     * The cache key is the current time in milliseconds as a decimal string, and the name returned
     * by store.put is what gets returned; any Throwable, including an encoding failure, logs an
     * error and yields null.
     */
    public final String saveEntry(String payload) {
        try {
            String currentProfileGuid = this.userAgent.getCurrentProfileGuid();
            DiskCache store = this.store;
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] bytes = payload.getBytes(charsetName);
            synchronized (store) {
                payload = store.put(timestamp, bytes, currentProfileGuid);
            }
            return payload;
        } catch (Throwable t) {
            Log.error(cacheTag, saveFailedFormat, new Object[]{t});
            return null;
        }
    }

    public final void deleteEntry(String name) {
        Handler handler = MainHandler.handler;
        // Must run off the main looper; otherwise IllegalStateException is thrown before anything
        // is removed.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(mainThreadMessage);
        }
        try {
            // The name leaves pendingIds before the file is removed, so if the removal throws, a
            // later scan can schedule that entry again.
            this.pendingIds.remove(name);
            this.store.remove(name);
        } catch (Throwable t) {
            Log.error(cacheTag, deleteFailedFormat, new Object[]{t});
        }
    }

    public final void fetchEntry(String name) {
        if (Log.enabled) {
            String message = new StringBuilder(fetchPrefix).append(name).toString();
            Log.debug(cacheTag, message);
        }
        DiskCache diskCache = this.store;
        // The cache is read through DiskCache.get, and the ResponseCallback receives this cache
        // and the entry name to handle what get returns.
        ResponseCallback responseCallback = new ResponseCallback(this, name);
        diskCache.get(name, responseCallback);
    }
}
