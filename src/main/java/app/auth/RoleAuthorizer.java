/*
 * Authorizes an entity name against three identity strings that are set when the class
 * initializes. Which auth mode is allowed depends on which identity matches. authorize delegates
 * to isAuthorized, and on refusal builds an MslEntityAuthException with ENTITY_NOT_AUTHORIZED and
 * a message naming the candidate and the mode. The catch sends every Throwable, that exception
 * included, through sneakyThrow, so it propagates without a throws clause.
 */
package app.auth;

import com.netflix.msl.MslEntityAuthException;

import java.util.Objects;

import app.crypto2.ErrorCodeBase;

import msl.AuthorizationListener;

import msl.handshake.AuthMode;

public final class RoleAuthorizer implements AuthorizationListener {
    static String deniedMessagePrefix;
    static String primaryIdentity;
    static String secondaryIdentity;
    static String sharedIdentity;

    static {
        initStrings(false);
    }

    /**
     * Fills the identities and the message prefix through SingleIdentityAuthorizer.decodeString.
     * With true, it runs the false pass first and then assigns the same fields again.
     */
    public static void initStrings(boolean reinitialize) {
        if (reinitialize) {
            initStrings(false);
        }
        primaryIdentity = SingleIdentityAuthorizer.decodeString("");
        secondaryIdentity = SingleIdentityAuthorizer.decodeString("");
        sharedIdentity = SingleIdentityAuthorizer.decodeString("");
        deniedMessagePrefix = SingleIdentityAuthorizer.decodeString("");
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final void authorize(String candidate, AuthMode authMode) {
        try {
            if (!isAuthorized(candidate, authMode)) {
                throw new MslEntityAuthException(ErrorCodeBase.ENTITY_NOT_AUTHORIZED, deniedMessagePrefix + candidate + "" + authMode.name);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The secondary scheme accepts the shared or secondary identity, and the primary scheme
     * accepts the shared or primary one. For example, the shared identity passes under either
     * scheme, while a null candidate or any other mode is refused.
     */
    public final boolean isAuthorized(String candidate, AuthMode authMode) {
        Objects.toString(authMode);
        if ((sharedIdentity.equals(candidate) || secondaryIdentity.equals(candidate)) && authMode == AuthMode.SECONDARY_SCHEME) {
            return true;
        }
        return (primaryIdentity.equals(candidate) || sharedIdentity.equals(candidate)) && authMode == AuthMode.PRIMARY_SCHEME;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
