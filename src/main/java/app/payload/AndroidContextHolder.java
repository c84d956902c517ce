/*
 * Wraps an Android Context so it can serve as a ContextProvider.
 */
package app.payload;

import android.content.Context;

public final class AndroidContextHolder implements ContextProvider {
    public final Context context;

    public AndroidContextHolder(Context context) {
        this.context = context;
    }
}
