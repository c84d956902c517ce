package com.netflix.mediaclient.service.user;

import android.content.Context;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository;
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery;

import e0.AccessResult;

import kotlin.coroutines.Continuation;

/**
 * The agent of the signed-in user: login, profiles, profile selection and logout.
 */
public interface UserAgent extends Agent {

    /** Where the user is: signed out, signed in with a usable profile, or with a profile still incomplete. */
    enum UserState {
        NOT_LOGGED_IN,
        LOGGED_IN,
        PROFILE_INCOMPLETE
    }

    /** Why the user was logged out. */
    enum LogoutReason {
        USER_REQUESTED(""),
        NGP_ACCESS_REVOKED(""),
        NGP_ACCESS_EXPIRED(""),
        MSL_LOGOUT(""),
        SHARED_LOGOUT("");

        private final String reasonName;

        LogoutReason(String reasonName) {
            this.reasonName = reasonName;
        }

        public String getReasonName() {
            return reasonName;
        }

        /** The reason as shown with the logged-out result. */
        public String displayMessage() {
            return reasonName;
        }
    }

    /** Told of the login configuration the server gives (or of its failure). */
    interface NgpLoginConfigCallback {
        void onLoginConfigSuccess(NgpLoginConfigurationQuery.Data data);

        void onLoginConfigFail(Status status);
    }

    PlatformClientContext getClientContext();

    Context getContext();

    GraphQLRepository getGraphQLRepository();

    UserState getUserState();

    boolean isUserLoggedIn();

    boolean isCurrentProfileActivated();

    boolean isProfileReadyToUse();

    UserProfile[] getAllProfiles();

    UserProfile getCurrentProfile();

    String getCurrentProfileGuid();

    String getCurrentPlayerId();

    String getCurrentAppLanguage();

    void setPreferredLanguage(String language);

    void onGamerAccessTokenRenewed(String token);

    boolean oneTimeDeleteUserData();

    boolean shouldShowProfileGateOrMenu();

    void addListener(UserStatusListener listener);

    void removeListener(UserStatusListener listener);

    void selectProfile(String profileGuid, String pin, UserAgentCallback callback);

    void loginUser(LoginParams params, UserAgentCallback callback);

    void logoutUser(UserAgentCallback callback);

    void requestMslLogout();

    void requestSharedLogout();

    void requestNgpAccessLogout(LogoutReason reason, UserAgentCallback callback);

    /** The MSL user of the current profile. */
    MSLUserCredentialRegistry getMSLUserCredentialRegistry();

    /** The MSL user of the given profile; null when its credentials aren't held. */
    MSLUserCredentialRegistry getMSLUserCredentialRegistry(String profileGuid);

    void getNgpLoginConfiguration(NgpLoginConfigCallback callback);

    /** Suspends; the access the single sign-on flow ends with. */
    Object startSsoFlow(Continuation<? super AccessResult> continuation);

    /** Suspends; true when another app of the account has logged out and this one follows. */
    Object performSharedLogoutCheck(Continuation<? super Boolean> continuation);

    /** Suspends; true when the current profile took the handle. */
    Object setHandle(String handle, Continuation<? super com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest.Result> continuation);
}
