/*
 * Handles the outcome of sending one pending event. On success it resets the session's pending
 * counter and asks the cache to remove the entry asynchronously. On failure it removes the id from
 * the cache's pending set directly. Log text is built once at class load through decodeString,
 * which combines each input character with a shared key table that is created on first use.
 */
package app.logging.cache;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.StringUtils;

import listener.TaskListener;

public class DownloadListener implements TaskListener {

    /**
     * Shared by every decodeString caller, including other classes. It stays null until the first
     * decode, then holds 32767 entries, each between 0 and 62 because of the modulo.
     */
    public static char[] keyTable;

    static String addPrefix;
    static String removePrefix;
    static String tag;
    static String removeDoneMessage;
    static String removeStartMessage;

    static {
        initStrings(false);
    }
    final PendingEventCache manager;

    public DownloadListener(PendingEventCache pendingEventCache, String payload) {
        this.manager = pendingEventCache;
    }

    // Decodes an obfuscated string by XOR with a lazily built key table.
    public static String decodeString(String str) {
        if (keyTable == null) {
            keyTable = new char[32766 + 1];
            int key = 3;
            for (int i = 0; i < 32766 + 1; i++) {
                key = ((key + (i ^ key)) + 28) % 63;
                keyTable[i] = (char) key;
            }
        }
        // result starts zeroed, so each output char is the input char XORed with the key at the
        // same index; an input longer than 32767 chars would index past the table.
        char[] result = new char[str.length()];
        char[] chars = str.toCharArray();
        for (int i = 0; i < str.length(); i++) {
            result[i] = (char) ((result[i] + chars[i]) ^ keyTable[i]);
        }
        return new String(result);
    }

    /**
     * With repeat true the assignments run twice; either way every message field is reassigned.
     */
    public static void initStrings(boolean repeat) {
        if (repeat) {
            initStrings(false);
        }
        removePrefix = decodeString("");
        tag = decodeString("");
        addPrefix = decodeString("");
        removeDoneMessage = decodeString("");
        removeStartMessage = decodeString("");
    }

    @Override
    public void onSuccess(String requestId) {
        String message;
        if (Log.enabled) {
            message = addPrefix + requestId;
            Log.debug(tag, message);
        }
        ((SessionProvider) this.manager.service).pendingCount.set(0);
        this.manager.removeAsync(requestId);
    }

    @Override
    public void onFailure(String requestId) {
        String message;
        if (Log.enabled) {
            message = removePrefix + requestId;
            Log.warn(tag, message);
        }
        if (StringUtils.isEmpty(requestId)) {
            return;
        }
        // The getClass() result is discarded, so the call only dereferences getSettings(); a null
        // settings object throws here, before the removal.
        this.manager.getSettings().getClass();
        Log.debug(tag, removeStartMessage);
        // Removed synchronously from pendingIds, unlike the asynchronous removal in onSuccess.
        this.manager.pendingIds.remove(requestId);
        this.manager.getSettings().getClass();
        Log.debug(tag, removeDoneMessage);
    }
}
