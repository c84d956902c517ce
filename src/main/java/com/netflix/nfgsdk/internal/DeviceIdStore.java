package com.netflix.nfgsdk.internal;

import android.content.Context;

import com.netflix.mediaclient.util.PrefUtils;

import java.util.UUID;

/**
 * The id of this installation on the device: made once (a random UUID), kept in the preferences and handed
 * out from then on. The ESN is derived from it together with the DRM plugin's device id.
 */
public final class DeviceIdStore {
    static final String PREF_KEY = "nf_device_id_store";
    private static DeviceIdStore instance;

    private final String id;

    private DeviceIdStore(String id) {
        this.id = id;
    }

    public static synchronized DeviceIdStore from(Context context) {
        if (instance == null) {
            String stored = PrefUtils.getString(context, PREF_KEY, null);
            if (stored == null || stored.isEmpty()) {
                stored = UUID.randomUUID().toString();
                PrefUtils.putString(context, PREF_KEY, stored);
            }
            instance = new DeviceIdStore(stored);
        }
        return instance;
    }

    public String getId() {
        return id;
    }
}
