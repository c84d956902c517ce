/*
 * Holds one shared CodeOnlyStatus for each StatusCode listed, all built once when the class loads;
 * code hands out these constants instead of making new statuses, as the client-logging agent does
 * when it passes OK to initCompleted at the end of its init.
 */
package app.lifecycle;

import com.netflix.mediaclient.StatusCode;

/** The shared statuses that carry only a code: one instance per code, so callers may compare them. */
public final class StatusCodes {
    /**
     * Private and empty, so the class is never instantiated and serves only as the holder of its
     * static constants.
     */
    private StatusCodes() {
    }

    /**
     * OK wraps StatusCode.OK; these statuses carry nothing but the code, so one instance can be
     * shared by every caller.
     */
    public static final CodeOnlyStatus OK = new CodeOnlyStatus(StatusCode.OK);
    public static final CodeOnlyStatus UNKNOWN = new CodeOnlyStatus(StatusCode.UNKNOWN);
    /**
     * A field name need not match the code it wraps: ERROR holds GENERIC_ERROR, so look a status
     * up by its code when searching.
     */
    public static final CodeOnlyStatus ERROR = new CodeOnlyStatus(StatusCode.GENERIC_ERROR);
    public static final CodeOnlyStatus NOT_READY = new CodeOnlyStatus(StatusCode.NOT_READY);
    public static final CodeOnlyStatus TIMEOUT = new CodeOnlyStatus(StatusCode.TIMEOUT);
    public static final CodeOnlyStatus NO_STATUS = new CodeOnlyStatus(StatusCode.NO_STATUS);
    public static final CodeOnlyStatus USER_CANCELED = new CodeOnlyStatus(StatusCode.USER_CANCELED);
    public static final CodeOnlyStatus ALREADY_HANDLED = new CodeOnlyStatus(StatusCode.ALREADY_HANDLED);
    /**
     * NO_NETWORK holds NETWORK_ERROR, not a code named after the field.
     */
    public static final CodeOnlyStatus NO_NETWORK = new CodeOnlyStatus(StatusCode.NETWORK_ERROR);
    public static final CodeOnlyStatus REQUEST_FAILED = new CodeOnlyStatus(StatusCode.REQUEST_FAILED);
    public static final CodeOnlyStatus EMPTY_RESPONSE = new CodeOnlyStatus(StatusCode.EMPTY_RESPONSE);
    public static final CodeOnlyStatus MISSING_INFO = new CodeOnlyStatus(StatusCode.MISSING_INFO);
    public static final CodeOnlyStatus MISSING_DATA = new CodeOnlyStatus(StatusCode.MISSING_DATA);
    public static final CodeOnlyStatus LOGIN_FAILURE = new CodeOnlyStatus(StatusCode.LOGIN_FAILURE);
    public static final CodeOnlyStatus LOGIN_THROTTLED = new CodeOnlyStatus(StatusCode.LOGIN_THROTTLED);
    public static final CodeOnlyStatus INCORRECT_PASSWORD = new CodeOnlyStatus(StatusCode.INCORRECT_PASSWORD);
    public static final CodeOnlyStatus PASSWORD_REQUIRED = new CodeOnlyStatus(StatusCode.PASSWORD_REQUIRED);
    public static final CodeOnlyStatus NOT_ELIGIBLE = new CodeOnlyStatus(StatusCode.NOT_ELIGIBLE);
    public static final CodeOnlyStatus LOGIN_CONFIG_UNAVAILABLE = new CodeOnlyStatus(StatusCode.LOGIN_CONFIG_UNAVAILABLE);
    public static final CodeOnlyStatus NO_SSO_TOKEN = new CodeOnlyStatus(StatusCode.NO_SSO_TOKEN);
    public static final CodeOnlyStatus MISSING_PROFILE = new CodeOnlyStatus(StatusCode.MISSING_PROFILE);
    public static final CodeOnlyStatus PROFILE_NOT_FOUND = new CodeOnlyStatus(StatusCode.PROFILE_NOT_FOUND);
    public static final CodeOnlyStatus PROFILE_PENDING = new CodeOnlyStatus(StatusCode.PROFILE_PENDING);
    public static final CodeOnlyStatus PROFILE_KEY_MISSING = new CodeOnlyStatus(StatusCode.PROFILE_KEY_MISSING);
    public static final CodeOnlyStatus MISSING_GAMER_TOKEN = new CodeOnlyStatus(StatusCode.MISSING_GAMER_TOKEN);
    public static final CodeOnlyStatus PIN_MISMATCH = new CodeOnlyStatus(StatusCode.PIN_MISMATCH);
    public static final CodeOnlyStatus UNEXPECTED_USER_STATE = new CodeOnlyStatus(StatusCode.UNEXPECTED_USER_STATE);
    public static final CodeOnlyStatus GAME_UPDATE_REQUIRED = new CodeOnlyStatus(StatusCode.GAME_UPDATE_REQUIRED);
    public static final CodeOnlyStatus APP_UPDATE_REQUIRED = new CodeOnlyStatus(StatusCode.APP_UPDATE_REQUIRED);
    public static final CodeOnlyStatus IDENTITY_ERROR = new CodeOnlyStatus(StatusCode.IDENTITY_ERROR);
    /**
     * DRM_STATE_ERROR holds DRM_STATE_FAILURE and the next field, UnknownDrmError, holds
     * DRM_GENERAL_FAILURE; mixed-case names like these are used as they stand, and renaming one
     * breaks every caller that refers to it.
     */
    public static final CodeOnlyStatus DRM_STATE_ERROR = new CodeOnlyStatus(StatusCode.DRM_STATE_FAILURE);
    public static final CodeOnlyStatus UnknownDrmError = new CodeOnlyStatus(StatusCode.DRM_GENERAL_FAILURE);
    /**
     * WIDEVINE_UNSUPPORTED_SCHEME holds the DRM_UNSUPPORTED_SCHEME code;
     * SESSION_UNSUPPORTED_SCHEME further down holds a different code, so the two are distinct
     * statuses.
     */
    public static final CodeOnlyStatus WIDEVINE_UNSUPPORTED_SCHEME = new CodeOnlyStatus(StatusCode.DRM_UNSUPPORTED_SCHEME);
    public static final CodeOnlyStatus WIDEVINE_NOT_SUPPORTED = new CodeOnlyStatus(StatusCode.WIDEVINE_NOT_SUPPORTED);
    /**
     * WIDEVINE_BAD_STATE holds WIDEVINE_PLUGIN_BAD_STATE.
     */
    public static final CodeOnlyStatus WIDEVINE_BAD_STATE = new CodeOnlyStatus(StatusCode.WIDEVINE_PLUGIN_BAD_STATE);
    public static final CodeOnlyStatus WIDEVINE_INIT_ERROR = new CodeOnlyStatus(StatusCode.WIDEVINE_INIT_ERROR);
    public static final CodeOnlyStatus ESN_INIT_ERROR = new CodeOnlyStatus(StatusCode.ESN_INIT_ERROR);
    public static final CodeOnlyStatus SESSION_UNSUPPORTED_SCHEME = new CodeOnlyStatus(StatusCode.SESSION_UNSUPPORTED_SCHEME);
    public static final CodeOnlyStatus PROVISION_FAILED = new CodeOnlyStatus(StatusCode.PROVISION_FAILED);
    public static final CodeOnlyStatus OPEN_FAILED = new CodeOnlyStatus(StatusCode.OPEN_FAILED);
    /**
     * From here through RestoreKeyFailed the fields use mixed-case names while their codes stay
     * upper case.
     */
    public static final CodeOnlyStatus UnknownHost = new CodeOnlyStatus(StatusCode.UNKNOWN_HOST);
    public static final CodeOnlyStatus MediaDrmKeyMsl = new CodeOnlyStatus(StatusCode.MEDIA_DRM_KEY_MSL);
    public static final CodeOnlyStatus ProvideKeyResponseFailed = new CodeOnlyStatus(StatusCode.PROVIDE_KEY_RESPONSE_FAILED);
    public static final CodeOnlyStatus RestoreKeyFailed = new CodeOnlyStatus(StatusCode.RESTORE_KEY_FAILED);
    /**
     * Each of the three MSL_ERROR fields holds the StatusCode of exactly the same name.
     */
    public static final CodeOnlyStatus MSL_ERROR_204042 = new CodeOnlyStatus(StatusCode.MSL_ERROR_204042);
    public static final CodeOnlyStatus MSL_ERROR_207004 = new CodeOnlyStatus(StatusCode.MSL_ERROR_207004);
    public static final CodeOnlyStatus MSL_ERROR_207007 = new CodeOnlyStatus(StatusCode.MSL_ERROR_207007);
    public static final CodeOnlyStatus ESN_MIGRATION_NO_NETWORK = new CodeOnlyStatus(StatusCode.ESN_MIGRATION_NO_NETWORK);
    public static final CodeOnlyStatus INIT_FAILED = new CodeOnlyStatus(StatusCode.INIT_FAILED);
    /**
     * Static fields initialize in declaration order when the class loads, and none reads another,
     * so a new status can be added at any place in the list without changing the others.
     */
    public static final CodeOnlyStatus RETRY_LIMIT_EXCEEDED = new CodeOnlyStatus(StatusCode.RETRY_LIMIT_EXCEEDED);
}
