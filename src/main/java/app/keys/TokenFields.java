package app.keys;

/**
 * The member names of the issued tokens' encoding: a token is an object with its data (itself an encoded
 * object, as bytes) and the issuer's signature over those bytes.
 */
final class TokenFields {
    static final String DATA = "data";
    static final String SIGNATURE = "signature";
    static final String SERIAL = "serial";
    static final String SEQUENCE = "sequence";
    static final String EXPIRES = "expires";
    static final String MASTER_SERIAL = "masterSerial";
    static final String USER_SERIAL = "userSerial";
    static final String NAME = "name";
    static final String VALUE = "value";

    private TokenFields() {
    }
}
