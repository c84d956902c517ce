package app.deviceauth2;

import android.content.Context;

/** The device's data the secure-messaging stores keep: the context whose preferences hold them. */
public final class BaseLoginHandler {
    public final Context context;

    public BaseLoginHandler(Context context) {
        this.context = context;
    }
}
