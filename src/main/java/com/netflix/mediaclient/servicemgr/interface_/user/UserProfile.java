package com.netflix.mediaclient.servicemgr.interface_.user;

/**
 * A profile of the signed-in account.
 */
public interface UserProfile {

    String getProfileGuid();

    String getProfileName();

    String getAvatarUrl();

    String getFullHandle();

    void setHandle(String handle);

    String getPrimaryLanguage();

    void setGamePreferredLanguage(String language);

    String getUcid();

    String getGamerProfileId();

    String getGamerAccessToken();

    void setGamerAccessToken(String token);

    boolean isKidsProfile();

    boolean isProfilePinLocked();
}
