package com.netflix.mediaclient.service.deviceauth.esn;

/**
 * Thrown when the device's Widevine DRM plugin reports a bad state.
 */
public class WidevinePluginBadStateException extends Exception {

    public WidevinePluginBadStateException(String message) {
        super(message);
    }
}
