/*
 * Stands in for Google's reCAPTCHA client (play-services-recaptcha), which the package registry here
 * doesn't serve: a handle of the client, made for one site key.
 */
package com.google.android.gms.recaptcha;

public final class RecaptchaHandle {
    private final String siteKey;
    private final String clientPackageName;
    private boolean closed;

    RecaptchaHandle(String siteKey, String clientPackageName) {
        this.siteKey = siteKey;
        this.clientPackageName = clientPackageName;
    }

    public String getSiteKey() {
        return siteKey;
    }

    public String getClientPackageName() {
        return clientPackageName;
    }

    boolean isClosed() {
        return closed;
    }

    void close() {
        closed = true;
    }
}
