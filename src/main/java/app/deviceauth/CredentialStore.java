package app.deviceauth;

import app.lifecycle.BaseStatus;

/** Hears how the Widevine set-up ended: the device is provisioned and its keys fetched, or the status it failed with. */
public interface CredentialStore {
    void notify(BaseStatus status);

    void notifySuccess();
}
