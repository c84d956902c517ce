/*
 * Stands in for Google's reCAPTCHA client (play-services-recaptcha), which the package registry here
 * doesn't serve: the token an execute call gives.
 */
package com.google.android.gms.recaptcha;

public final class RecaptchaResultData {
    private final String tokenResult;

    public RecaptchaResultData(String tokenResult) {
        this.tokenResult = tokenResult;
    }

    public String getTokenResult() {
        return tokenResult;
    }
}
