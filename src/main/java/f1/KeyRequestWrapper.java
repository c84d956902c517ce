package f1;

import android.media.MediaDrm;

/** A key request of the DRM plugin, as made for the device's own offline keys. */
public final class KeyRequestWrapper {
    public final MediaDrm.KeyRequest request;

    public KeyRequestWrapper(MediaDrm.KeyRequest request) {
        this.request = request;
    }
}
