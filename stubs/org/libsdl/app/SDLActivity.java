// Stand-in for SDL's Java activity (org.libsdl.app.SDLActivity), the Java side of the game's native
// engine, which isn't part of this tree. It keeps the members the game's AppActivity uses: the
// activity's lifecycle, the command-line arguments, and the messages the engine sends to the Java
// side (commands from 0x8000 up are the app's own and go to onUnhandledMessage).
package org.libsdl.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class SDLActivity extends Activity {
    protected static final int COMMAND_USER = 0x8000;

    protected static SDLActivity mSingleton;

    protected String[] getArguments() {
        return new String[0];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSingleton = this;
    }

    @Override
    protected void onDestroy() {
        if (mSingleton == this) {
            mSingleton = null;
        }
        super.onDestroy();
    }

    protected boolean onUnhandledMessage(int command, Object param) {
        return false;
    }

    /** Sends a command from the engine to the activity's UI thread, as the engine's thread does. */
    public static boolean sendMessage(int command, int param) {
        SDLActivity activity = mSingleton;
        if (activity == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(() -> activity.onUnhandledMessage(command, param));
        return true;
    }
}
