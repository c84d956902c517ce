package com.netflix.nfgsdk.internal.storage;

import java.util.List;

/**
 * The store the games on a device share: each game exposes it through a content provider, so a
 * device id, a sign-in token, a sign-out or the profiles' feature flags written by one game can be
 * read by the others. A read asks every game's store and hands the listener the newest answer it
 * takes as valid.
 */
public interface NgpStoreApi {

    /** Told of the answer of a read: which answers count, then the one chosen (null if none). */
    interface NgpStoreReadListener<T> {
        boolean isResponseValid(T ngpStoreBlob);

        void onNgpStoreReadDone(T ngpStoreBlob);
    }

    /** What every entry of the store carries: when and by which package it was written. */
    abstract class NgpStoreBlob {
        public long creationTimeInMs;
        public String writer;
    }

    class NgpDeviceIdStoreBlob extends NgpStoreBlob {
        public String deviceIdToken;
    }

    class NgpSsoStoreBlob extends NgpStoreBlob {
        public String ssoToken;
    }

    /** A sign-out of the account, for the other games to follow. */
    class LogoutStoreBlob extends NgpStoreBlob {
        public long sharedSignOutTime;
    }

    class FeatureFlagsBlob extends NgpStoreBlob {
        public List<ProfileFeatureFlags> flags;
    }

    /** The feature flags of one profile. */
    class ProfileFeatureFlags {
        public String profileGuid;
        public boolean autoHandleToolTipShown;

        @Override
        public String toString() {
            return profileGuid + ':' + autoHandleToolTipShown;
        }
    }

    void readDeviceIdStore(NgpStoreReadListener<NgpDeviceIdStoreBlob> listener);

    void writeDeviceIdStore(NgpDeviceIdStoreBlob blob);

    void readSsoStore(NgpStoreReadListener<NgpSsoStoreBlob> listener);

    void writeSsoStore(NgpSsoStoreBlob blob);

    void readLogoutStore(NgpStoreReadListener<LogoutStoreBlob> listener);

    void writeLogoutStore(LogoutStoreBlob blob);

    void readFeatureFlagsStore(NgpStoreReadListener<FeatureFlagsBlob> listener);

    void writeFeatureFlagsStore(FeatureFlagsBlob blob);
}
