/*
 * Stands in for Google's reCAPTCHA client (play-services-recaptcha), which the package registry here
 * doesn't serve: the sign-in check's entry point. Only the members the sign-in code calls.
 */
package com.google.android.gms.recaptcha;

import android.app.Activity;

public final class Recaptcha {
    private Recaptcha() {
    }

    public static RecaptchaClient getClient(Activity activity) {
        return new RecaptchaClient(activity.getPackageName());
    }
}
