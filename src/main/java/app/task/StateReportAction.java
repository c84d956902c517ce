/*
 * Reports the state of the session's latest master token as a logged event. execute records
 * whether such a token exists, whether the token handler holds a crypto context for it, and the
 * current Clock.now() value, all as strings, and passes them to the manager's logError. The class
 * also owns decodeString and the decodeState field that the other task actions use for their
 * strings.
 */
package app.task;

import java.util.HashMap;

import com.netflix.mediaclient.util.Clock;
import app.config.MslTokenStore;
import app.crypto.CryptoContext;
import app.deviceauth2.UserAuthManager;
import app.header.ErrorHeader;
import app.keys.KeyRequestData;

import msl.session.MslSessionBase;

public final class StateReportAction extends SessionAction {

    static String eventName;
    static String stateKey;
    static String sessionKey;
    static String timeKey;

    /**
     * Shared state that decodeString reads after every char. The other task actions' static
     * initializers reset it to this same value before decoding their strings.
     */
    public static int decodeState = 7542;
    public static char[] decodeTable;

    static {
        initStrings(false);
    }

    public StateReportAction(ErrorHeader header, MslSessionBase context) {
        super(header, context);
    }

    @Override
    public final int getTypeId() {
        return 204055;
    }

    @Override
    public final void execute() {
        // A missing token skips the map lookup, and both flags are then reported as false.
        KeyRequestData keyRequestData = context.sessionHandler.getLatestMasterToken();
        boolean tokenExists = keyRequestData != null;
        boolean contextExists;
        if (tokenExists) {
            MslTokenStore sessionHandler = context.sessionHandler;
            CryptoContext cryptoContext;
            synchronized (sessionHandler) {
                cryptoContext = (CryptoContext) sessionHandler.cryptoContexts.get(keyRequestData);
            }
            contextExists = cryptoContext != null;
        } else {
            contextExists = false;
        }

        long time = Clock.now();
        HashMap<String, String> metadata = new HashMap<String, String>();
        // Values are String.valueOf forms; for example, a token with no stored context gives
        // "true" for stateKey and "false" for sessionKey.
        String tokenString = String.valueOf(tokenExists);
        metadata.put(stateKey, tokenString);
        String contextString = String.valueOf(contextExists);
        metadata.put(sessionKey, contextString);
        String timeString = String.valueOf(time);
        metadata.put(timeKey, timeString);
        UserAuthManager manager = (UserAuthManager) context.hostContext;
        manager.logError(eventName, null, metadata);
    }

    public static void initStrings(boolean force) {
        if (force) {
            initStrings(false);
        }
        eventName = StateReportAction.decodeString("");
        stateKey = StateReportAction.decodeString("");
        sessionKey = StateReportAction.decodeString("");
        timeKey = StateReportAction.decodeString("");
    }

    /**
     * Builds the shared 32767-entry table once with step constant 20, so the entry for i = 0 is (3
     * + 3 + 20) % 63 = 26. It then XORs each input char with the entry at its index, and inputs
     * longer than 32767 chars throw ArrayIndexOutOfBoundsException.
     */
    public static String decodeString(String input) {
        char[] table = decodeTable;
        if (table == null) {
            decodeTable = new char[32767];
            int value = 3;

            for (int i = 0; i < 32767; i++) {
                value = (value + (value ^ i) + 20) % 63;
                decodeTable[i] = (char)value;
            }
        }

        char[] output = new char[input.length()];
        char[] inputData = input.toCharArray();
        for (int j = 0; j < input.length(); ) {
            output[j] += (char)(inputData[j] ^ decodeTable[j]);
            // j advances before the decodeState check, so the continue below still moves on to the
            // next char.
            j++;
            // skipped while decodeState holds its initial value
            if ((decodeState ^ 0x1D76) == 0) {
                continue;
            }
            int next;
            while (true) {
                int state = decodeState;
                switch (state + 65) {
                case 34:
                    decodeState = state % 49;
                case 47:
                    next = decodeState ^ 0x1EEB;
                    break;
                case 110:
                    next = ((state >> 24) * 15);
                    break;
                default:
                    continue;
                }
                break;
            }
            decodeState = next;
        }

        return new String(output);
    }
}
