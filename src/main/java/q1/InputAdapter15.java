/*
 * Base AsyncTask that POSTs to the URL a subclass supplies and passes the response body to a
 * ProvisioningResponseListener. prepareRequest lets the subclass fill in the HttpPost before it is
 * sent. doInBackground uses a new DefaultHttpClient with a 5000 ms connect timeout and a 3000 ms
 * socket timeout, and keeps the body only for status 200. The listener is called from the
 * background thread, not from onPostExecute, and at most once per run. A null callback skips all
 * notifications.
 */
package q1;

import android.os.AsyncTask;

import com.netflix.mediaclient.Log;

import java.io.IOException;
import java.net.SocketTimeoutException;

import app.drm.MslRequestBuilder;
import g1.DrmSession;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public abstract class InputAdapter15 extends AsyncTask {
    static String badRequestPrefix;
    static String bodyLengthPrefix;
    static String clientProtocolMessage;
    static String connectTimeoutMessage;
    static String ioErrorMessage;
    static String logTag;
    static String nullResponseMessage;
    static String requestLinePrefix;
    static String socketTimeoutMessage;
    static String unexpectedStatusPrefix;

    static {
        initStrings(false);
    }

    public static void initStrings(boolean isInitingInverse) {
        if (isInitingInverse) {
            initStrings(false);
        }
        logTag = MslRequestBuilder.decodeString("");
        clientProtocolMessage = MslRequestBuilder.decodeString("");
        badRequestPrefix = MslRequestBuilder.decodeString("");
        unexpectedStatusPrefix = MslRequestBuilder.decodeString("");
        bodyLengthPrefix = MslRequestBuilder.decodeString("");
        requestLinePrefix = MslRequestBuilder.decodeString("");
        ioErrorMessage = MslRequestBuilder.decodeString("");
        nullResponseMessage = MslRequestBuilder.decodeString("");
        socketTimeoutMessage = MslRequestBuilder.decodeString("");
        connectTimeoutMessage = MslRequestBuilder.decodeString("");
    }

    /**
     * Target of the POST, read once per run.
     */
    public abstract String getUrl();

    /**
     * Called before the timeouts are set and the request is executed, so a subclass can add a body
     * or headers.
     */
    public abstract void prepareRequest(HttpPost httpPost);

    public final int connectTimeoutMs;
    public final int socketTimeoutMs;
    public final DrmSession request;
    public final ProvisioningResponseListener callback;

    public InputAdapter15(DrmSession request, ProvisioningResponseListener callback) {
        this.connectTimeoutMs = 5000;
        this.socketTimeoutMs = 3000;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public Object doInBackground(Object[] params) {
        byte[] result = null;
        HttpClient client = new DefaultHttpClient();
        // This local HttpPost hides the DrmSession field of the same name for the rest of the
        // method.
        HttpPost request = new HttpPost(getUrl());
        prepareRequest(request);
        HttpParams httpParams = client.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, this.connectTimeoutMs);
        HttpConnectionParams.setSoTimeout(httpParams, this.socketTimeoutMs);
        if (Log.isDebugEnabled()) {
            String message = requestLinePrefix + request.getRequestLine();
            Log.debug(logTag, message);
        }
        try {
            HttpResponse response = client.execute(request);
            int responseCode = response.getStatusLine().getStatusCode();
            // Only 200 keeps a body. Any other status except 400, including other 2xx codes,
            // leaves result null and is reported as onResponse(null).
            if (responseCode == 200) {
                result = EntityUtils.toByteArray(response.getEntity());
            } else if (responseCode == 400) {
                if (Log.isDebugEnabled()) {
                    String message2 = badRequestPrefix + responseCode;
                    Log.debug(logTag, message2);
                }
                // A 400 calls onFailure and returns at once, so onResponse is not called for that
                // run.
                if (this.callback != null) {
                    this.callback.onFailure();
                }
                return result;
            } else if (Log.isDebugEnabled()) {
                String message3 = unexpectedStatusPrefix + responseCode;
                Log.debug(logTag, message3);
            }
        } catch (ConnectTimeoutException e) {
            Object[] objArr = {e};
            Log.errorFormat(logTag, connectTimeoutMessage, objArr);
        } catch (SocketTimeoutException e2) {
            Object[] objArr2 = {e2};
            Log.errorFormat(logTag, socketTimeoutMessage, objArr2);
        } catch (ClientProtocolException e3) {
            Object[] objArr3 = {e3};
            Log.errorFormat(logTag, clientProtocolMessage, objArr3);
        } catch (IOException e4) {
            Object[] objArr4 = {e4};
            Log.errorFormat(logTag, ioErrorMessage, objArr4);
        }
        if (result != null) {
            String message4 = bodyLengthPrefix + result.length;
            Log.debug(logTag, message4);
        } else {
            Log.warn(logTag, nullResponseMessage);
        }
        // A null result is still delivered, and the listener treats it as an empty response. The
        // same value becomes the task's result.
        if (this.callback != null) {
            this.callback.onResponse(result);
        }
        return result;
    }
}
