package msl.session;

import java.security.PrivateKey;

/** A key store that may hold the private key of an identity. */
public interface FetchResult {
    PrivateKey getPrivateKey(String identity);
}
