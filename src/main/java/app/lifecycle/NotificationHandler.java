package app.lifecycle;

import android.app.Activity;

/** Told of the activity in front each time one resumes. */
public interface NotificationHandler {
    void onActivityAvailable(Activity activity);
}
