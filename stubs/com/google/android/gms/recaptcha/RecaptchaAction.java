/*
 * Stands in for Google's reCAPTCHA client (play-services-recaptcha), which the package registry here
 * doesn't serve: the action a token is asked for.
 */
package com.google.android.gms.recaptcha;

public final class RecaptchaAction {
    private final String action;

    public RecaptchaAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
