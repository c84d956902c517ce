/*
 * Receives cached event data for one request type and turns it into an outgoing request. The body
 * is stamped by the cache, paired with a DownloadListener that reacts to the send result, and
 * handed to the event sender's request service. An empty body, or any throwable while building or
 * sending, removes the cache entry keyed by the request type.
 */
package app.logging.cache;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.servicemgr.NetflixDataRequest;

import cache.DataCallback;

class ResponseCallback implements DataCallback {

    static String emptyDataMessage;
    static String errorTag;
    static String failureMessage;
    static String noProfileMessage;
    static String tag;
    static String startMessage;
    static String doneMessage;

    static {
        initMessages(false);
    }
    final PendingEventCache manager;
    /**
     * Used both as the request type passed to createRequest and as the key given to removeAsync
     * when the data is empty or sending fails.
     */
    final String requestType;

    public ResponseCallback(PendingEventCache pendingEventCache, String requestType) {
        this.manager = pendingEventCache;
        this.requestType = requestType;
    }

    public static void initMessages(boolean repeat) {
        if (repeat) {
            initMessages(false);
        }
        emptyDataMessage = DownloadListener.decodeString("");
        noProfileMessage = DownloadListener.decodeString("");
        tag = DownloadListener.decodeString("");
        errorTag = DownloadListener.decodeString("");
        startMessage = DownloadListener.decodeString("");
        doneMessage = DownloadListener.decodeString("");
        failureMessage = DownloadListener.decodeString("");
    }

    // Sends the cached data as a request; on empty data or any failure the entry is dropped.
    @Override
    public void onData(String requestId, String profileGuid, byte[] requestBody, long errorCode) {
        // A null body and a zero-length body are both treated as empty.
        if (requestBody == null || requestBody.length < 1) {
            Log.warn(errorTag, emptyDataMessage);
            manager.removeAsync(requestType);
            return;
        }

        try {
            String eventJsonData = PendingEventCache.stampPayload(this.manager, requestBody);
            PendingEventCache pendingEventCache = this.manager;
            String requestKey = this.requestType;
            DownloadListener listener = new DownloadListener(pendingEventCache, eventJsonData);
            // The same cache object is cast to NetflixEventSender, so the manager must implement
            // it; a ClassCastException here lands in the catch below.
            NetflixEventSender eventSender = (NetflixEventSender) pendingEventCache;
            Log.debug(tag, startMessage);
            // A null profile falls back to the user agent's current profile at send time.
            if (profileGuid == null) {
                Log.debug(tag, noProfileMessage);
                profileGuid = eventSender.userAgent.getCurrentProfileGuid();
            }
            // The fifth argument is passed as null; the listener receives the send outcome and
            // updates the cache's pending state.
            NetflixDataRequest dataRequest = eventSender.requestFactory.createRequest(eventSender.context, profileGuid, requestKey, eventJsonData, null, listener);
            eventSender.requestService.sendRequest(dataRequest);
            Log.debug(tag, doneMessage);
        } catch (Throwable error) {
            Log.error(errorTag, failureMessage, new Object[]{error});
            manager.removeAsync(requestType);
        }
    }
}
