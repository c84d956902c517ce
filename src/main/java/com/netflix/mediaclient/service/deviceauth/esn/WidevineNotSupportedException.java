package com.netflix.mediaclient.service.deviceauth.esn;

/**
 * Thrown when the device's Widevine DRM is not supported.
 */
public class WidevineNotSupportedException extends Exception {

    public WidevineNotSupportedException(String message) {
        super(message);
    }
}
