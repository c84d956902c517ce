package app.deviceauth2;

import android.content.Context;

/** The MSL context of the device-auth session: the application context it runs in. */
public final class ZenvaDexLogger {
    public final Context context;

    public ZenvaDexLogger(Context context) {
        this.context = context;
    }
}
