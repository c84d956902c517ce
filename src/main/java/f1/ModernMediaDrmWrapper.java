package f1;

import android.annotation.TargetApi;

import java.util.UUID;

/** The DRM plugin on Android 9 and later, where it is let go by close(). */
@TargetApi(28)
public class ModernMediaDrmWrapper extends MediaDrmWrapper {
    public ModernMediaDrmWrapper(UUID scheme) {
        super(scheme);
    }

    @Override
    public void close() {
        if (mediaDrm != null) {
            mediaDrm.close();
            mediaDrm = null;
        }
    }
}
