// Stand-in for SDL's Java activity (org.libsdl.app.SDLActivity), the Java side of the game's native
// engine, which isn't part of this tree. It keeps the members the game's AppActivity uses: the
// activity's lifecycle, the command-line arguments, and the hook for the messages the engine sends
// to the Java side (commands the engine doesn't handle itself go to onUnhandledMessage).
package org.libsdl.app;

import android.app.Activity;
import android.os.Bundle;

public class SDLActivity extends Activity {
    protected String[] getArguments() {
        return new String[0];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected boolean onUnhandledMessage(int command, Object param) {
        return false;
    }
}
