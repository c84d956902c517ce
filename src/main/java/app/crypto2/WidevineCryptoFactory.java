package app.crypto2;

import com.netflix.msl.MslInternalException;

import app.keyexchange.KeyExchangeFactory;
import app.keyexchange.KeyExchangeScheme;
import app.keyexchange.MasterToken;
import app.keyexchange.UserIdToken;
import app.keyexchange.WidevineMasterToken;
import app.keyexchange.WidevineUserIdToken;
import app.keys.KeyRequestData;
import app.session.Env;
import msl.ReauthCode;
import msl.Session2;

public final class WidevineCryptoFactory extends KeyExchangeFactory {
    public WidevineCryptoFactory(Env env) {
        super(KeyExchangeScheme.WIDEVINE);
        this.env = env;
    }

    @Override
    public final WidevineCryptoContext createCryptoContext(Session2 ctx, MasterToken masterToken, UserIdToken userIdToken, KeyRequestData keyRequestData) {
        final WidevineMasterToken widevineToken = (WidevineMasterToken) masterToken;
        final WidevineUserIdToken keyResponse = (WidevineUserIdToken) userIdToken;
        ctx.getEntityAuthData((ReauthCode) null).getIdentity();
        return new WidevineCryptoContext(env, ctx, widevineToken, keyResponse);
    }

    /**
     * Unsupported operation.
     */
    @Override
    public final void unsupportedOperation() {
        throw new MslInternalException(unsupportedMessage);
    }

    /**
     * Unsupported operation.
     */
    @Override
    public final void otherUnsupportedOperation() {
        throw new MslInternalException(unsupportedMessage);
    }

    public final Env env;

    static String unsupportedMessage;

    public static void initStrings(boolean repeat) {
        if (repeat)
            initStrings(false);
        unsupportedMessage = Text.decode("");
    }

    static {
        initStrings(false);
    }
}
