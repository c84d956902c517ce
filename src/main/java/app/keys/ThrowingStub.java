package app.keys;

import com.netflix.msl.MslInternalException;

public final class ThrowingStub implements SessionFactory {

    @Override
    public final SessionProvider session() {
        throw new MslInternalException(unavailableMessage);
    }

    @Override
    public final void fail() {
        throw new MslInternalException(failureMessage);
    }

    static String unavailableMessage;
    static String failureMessage;

    // Decodes the obfuscated string constants.
    public static void initStrings(boolean deep) {
        if (deep) initStrings(false);
        unavailableMessage = KeyType.decode("");
        failureMessage = KeyType.decode("");
    }

    static {
        initStrings(false);
    }

}
