/*
 * Authorizes an entity only by comparing it with the single identity fixed at construction, and
 * only under the identity scheme or flag. The open and public flags admit any name, and every
 * other mode is refused. The class also provides decodeString, which the classes in this package
 * use to build their identity and message strings from a lazily built shared character table.
 */
package app.auth;

import com.netflix.msl.MslEntityAuthException;

import java.util.Objects;

import app.crypto2.ErrorCodeBase;

import msl.AuthorizationListener;

import msl.handshake.AuthFlags;
import msl.handshake.AuthMode;

public final class SingleIdentityAuthorizer implements AuthorizationListener {
    static String deniedMessagePrefix;
    static String nullIdentityMessage;
    public static char[] keyTable;
    public final String identity;

    static {
        initStrings(false);
    }

    /**
     * Null or whitespace-only identities are rejected through BlankChecks.isBlank.
     */
    public SingleIdentityAuthorizer(String identity) {
        if (BlankChecks.isBlank(identity)) {
            throw new IllegalArgumentException(nullIdentityMessage);
        }
        this.identity = identity;
    }

    /**
     * Builds the 32767-entry table on the first call and reuses it afterwards. Each input char is
     * XORed with the table entry at the same index, and the entries stay in 0 to 62 because of the
     * modulo. Input longer than the table throws ArrayIndexOutOfBoundsException.
     */
    public static String decodeString(String encoded) {
        int i = 0;
        if (keyTable == null) {
            keyTable = new char[32767];
            int value = 3;
            for (int index = 0; index < 32767; index++) {
                value = (value + (value ^ index) + 11) % 63;
                keyTable[index] = (char) value;
            }
        }
        char[] decoded = new char[encoded.length()];
        char[] source = encoded.toCharArray();
        while (i < encoded.length()) {
            decoded[i] = (char) (decoded[i] + (source[i] ^ keyTable[i]));
            i++;
        }
        return new String(decoded);
    }

    public static void initStrings(boolean reinitialize) {
        if (reinitialize) {
            initStrings(false);
        }
        nullIdentityMessage = decodeString("");
        deniedMessagePrefix = decodeString("");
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

    public final boolean isAuthorized(String candidate, AuthMode authMode) {
        Objects.toString(authMode);
        // Under the identity scheme or flag, the result is true only on an exact, case-sensitive
        // match with identity. Under any other mode, it is true only for the open or public flag.
        return authMode == AuthMode.IDENTITY_SCHEME || authMode == AuthFlags.IDENTITY_FLAG ? this.identity.equals(candidate) : authMode == AuthFlags.OPEN_FLAG || authMode == AuthFlags.PUBLIC_FLAG;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
