package message;

import java.util.Set;

import app.keys.KeyResponseData;

/**
 * The service tokens a message goes out with. The message's parameters see it before the message is
 * sent (MessageParameters.onHeaders) and may add to or drop from it.
 */
public final class TokenBuilder {
    public final Set<KeyResponseData> tokens;

    public TokenBuilder(Set<KeyResponseData> tokens) {
        this.tokens = tokens;
    }
}
