package f1;

import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.UnsupportedSchemeException;

import java.util.HashMap;
import java.util.UUID;

import app.drm.MslRequestBuilder;
import g1.DrmSession;

/**
 * The device's DRM plugin for one scheme: opened on demand, sessions, offline key requests, provisioning and
 * key removal. Below Android 9 the plugin is let go by release(); ModernMediaDrmWrapper uses close().
 */
public class MediaDrmWrapper {
    /** The container type of the key requests' init data. */
    static final String MIME_TYPE = MslRequestBuilder.decodeString("");

    public final UUID scheme;
    public MediaDrm mediaDrm;

    public MediaDrmWrapper(UUID scheme) {
        this.scheme = scheme;
    }

    public void open() throws UnsupportedSchemeException {
        if (mediaDrm == null) {
            mediaDrm = new MediaDrm(scheme);
        }
    }

    @SuppressWarnings("deprecation")
    public void close() {
        if (mediaDrm != null) {
            mediaDrm.release();
            mediaDrm = null;
        }
    }

    public void closeSession(byte[] sessionId) {
        mediaDrm.closeSession(sessionId);
    }

    /** Asks the plugin again for the session's offline keys (key type 2) from the init data. */
    public MediaDrm.KeyRequest restoreSession(byte[] sessionId, byte[] initData, HashMap<String, String> params)
            throws NotProvisionedException {
        return mediaDrm.getKeyRequest(sessionId, initData, MIME_TYPE, MediaDrm.KEY_TYPE_OFFLINE, params);
    }

    /** The plugin's provisioning request, to post to its server. */
    public DrmSession openDrmSession() {
        MediaDrm.ProvisionRequest request = mediaDrm.getProvisionRequest();
        return new DrmSession(request.getDefaultUrl(), request.getData());
    }

    /** Drops the offline keys stored under the key set id. */
    public void removeKey(byte[] keySetId) {
        mediaDrm.removeKeys(keySetId);
    }
}
