/*
 * Stands in for Google's reCAPTCHA client (play-services-recaptcha), which the package registry here
 * doesn't serve. With no verification service on the device, a handle is the site key it was made for
 * and a token names the site key, the app, the action and a one-time nonce; the (stand-in) server
 * decides what it accepts.
 */
package com.google.android.gms.recaptcha;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public final class RecaptchaClient {
    private final String packageName;

    RecaptchaClient(String packageName) {
        this.packageName = packageName;
    }

    public Task<RecaptchaHandle> init(String siteKey) {
        if (siteKey == null || siteKey.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("no site key"));
        }
        return Tasks.forResult(new RecaptchaHandle(siteKey, packageName));
    }

    public Task<RecaptchaResultData> execute(RecaptchaHandle handle, RecaptchaAction action) {
        if (handle == null || handle.isClosed()) {
            return Tasks.forException(new IllegalStateException("handle closed"));
        }
        String token = handle.getSiteKey() + ":" + handle.getClientPackageName() + ":" + action.getAction()
                + ":" + UUID.randomUUID();
        return Tasks.forResult(new RecaptchaResultData(token));
    }

    public Task<Boolean> close(RecaptchaHandle handle) {
        boolean wasOpen = !handle.isClosed();
        handle.close();
        return Tasks.forResult(wasOpen);
    }
}
