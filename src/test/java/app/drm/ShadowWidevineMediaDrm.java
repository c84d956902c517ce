package app.drm;

import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.UnsupportedSchemeException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the device's Widevine DRM plugin, which Robolectric's MediaDrm doesn't have (its native
 * calls do nothing). One provisioned Widevine device per process: its system id and unique id, the
 * sessions opened on it and the offline key requests made in them. Other schemes are unsupported.
 * Register it with {@code @Config(shadows = ShadowWidevineMediaDrm.class)}.
 */
@Implements(MediaDrm.class)
public class ShadowWidevineMediaDrm {
    /** The Widevine scheme's identifier. */
    static final UUID WIDEVINE = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    private static final SecureRandom random = new SecureRandom();

    /** The device's unique id, made once per process. */
    private static final byte[] deviceUniqueId = randomBytes(32);

    /** The device's system id, made once per process. */
    private static final String systemId = Integer.toString(1000 + random.nextInt(9000));

    private static final Set<ByteBuffer> openSessions = ConcurrentHashMap.newKeySet();

    private static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }

    @Implementation
    protected static boolean isCryptoSchemeSupported(UUID uuid) {
        return WIDEVINE.equals(uuid);
    }

    /** The plugin is set up for the scheme; only Widevine is there. */
    @Implementation
    protected void native_setup(Object mediaDrm, byte[] uuid, String packageName) throws UnsupportedSchemeException {
        ByteBuffer bytes = ByteBuffer.wrap(uuid);
        if (!WIDEVINE.equals(new UUID(bytes.getLong(), bytes.getLong()))) {
            throw new UnsupportedSchemeException("unsupported scheme");
        }
    }

    /** The system id under its name and under names the stand-in doesn't know (the tree's are hidden). */
    @Implementation
    protected String getPropertyString(String name) {
        switch (name) {
            case MediaDrm.PROPERTY_VENDOR:
                return "stand-in";
            case MediaDrm.PROPERTY_VERSION:
                return "1";
            case MediaDrm.PROPERTY_DESCRIPTION:
                return "Widevine stand-in";
            case MediaDrm.PROPERTY_ALGORITHMS:
                return "AES/CBC/NoPadding,HmacSHA256";
            default:
                return systemId;
        }
    }

    /** The device's unique id, whatever the name. */
    @Implementation
    protected byte[] getPropertyByteArray(String name) {
        return deviceUniqueId.clone();
    }

    @Implementation
    protected byte[] openSession(int securityLevel) {
        byte[] sessionId = randomBytes(16);
        openSessions.add(ByteBuffer.wrap(sessionId));
        return sessionId;
    }

    @Implementation
    protected void closeSession(byte[] sessionId) {
        openSessions.remove(ByteBuffer.wrap(sessionId));
    }

    /** A key request of an open session: the session id followed by the init data it was made from. */
    @Implementation
    protected MediaDrm.KeyRequest getKeyRequest(byte[] scope, byte[] init, String mimeType, int keyType,
            HashMap<String, String> optionalParameters) throws NotProvisionedException {
        if (!openSessions.contains(ByteBuffer.wrap(scope))) {
            throw new IllegalStateException("session not opened");
        }
        byte[] initData = init == null ? new byte[0] : init;
        byte[] data = ByteBuffer.allocate(scope.length + initData.length).put(scope).put(initData).array();
        MediaDrm.KeyRequest request = ReflectionHelpers.callConstructor(MediaDrm.KeyRequest.class);
        ReflectionHelpers.setField(request, "mData", data);
        ReflectionHelpers.setField(request, "mDefaultUrl", "");
        ReflectionHelpers.setField(request, "mRequestType", MediaDrm.KeyRequest.REQUEST_TYPE_INITIAL);
        return request;
    }
}
