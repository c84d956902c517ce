/*
 * Implements TokenStore as a store that keeps nothing. Token and crypto-context lookups return
 * null, the service-token lookup returns an empty set, adds, updates and removals keep nothing,
 * and the sequence number is fixed. The two service-token methods still check that a Caption is
 * bound to the given KeyRequestData. They throw MslException when the key data is missing or does
 * not match. The mismatch message joins two strings that decodeString decodes once in the static
 * block, XORing each char with a lazily built key table.
 */
package msl;

import app.crypto.CryptoContext;
import app.crypto2.ErrorCodeBase;
import app.keys.Caption;
import app.keys.KeyRequestData;
import com.netflix.msl.MslException;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class NullMslStore
    implements TokenStore
{

    public NullMslStore()
    {
    }

    /**
     * Key table for decodeString, built on the first call and null until then.
     */
    public static char[] decodeTable = null;
    static String mismatchSeparator;
    static String mismatchPrefix;
    public static int scrambleState = 7036;

    static {
        // Field initializers above run first in textual order, so decodeTable is null and
        // scrambleState is already 7036 when the message strings are decoded here, before any
        // method can format a mismatch message.
        initStrings(false);
    }

    public static void initStrings(boolean flag) {
        // With flag true the strings are decoded twice, first in the nested call and then below,
        // and the stored values end up the same.
        if (flag) {
            NullMslStore.initStrings(false);
        }
        mismatchPrefix = decodeString("");
        mismatchSeparator = decodeString("");
    }

    // XORs each char with a lazily built key table; the scrambleState branch is never taken while it stays 7036.
    public static String decodeString(String s) {
        if(decodeTable == null){
            NullMslStore.decodeTable = new char[32767];
            for(int i = 3, i2 = 0; i2 < 32767; i2++){
                // Each key value is a remainder mod 63, so it lies in 0..62 and the XOR changes
                // only a char's low six bits; the sum stays far below int overflow.
                i = (i + (i ^ i2) + 29) % 63;
                NullMslStore.decodeTable[i2] = (char)i;
            }
        }
        // An input longer than 32767 chars would index past the key table and throw
        // ArrayIndexOutOfBoundsException.
        char[] res = new char[s.length()];
        char[] encode = s.toCharArray();
        for(int i4 = 0; i4 < s.length(); i4++){
            // res starts zeroed, so += just stores the XOR result.
            res[i4] += (char)(encode[i4] ^ NullMslStore.decodeTable[i4]);
            if (NullMslStore.scrambleState > 7035) {
                continue;
            }
            int state;
            do{
                state = NullMslStore.scrambleState;
                if (state + 65 == 30) {
                    break;
                }
                if (state + 65 == 104) {
                    NullMslStore.scrambleState = state ^ 4727;
                }
            } while (true);
            do{
                NullMslStore.scrambleState = NullMslStore.scrambleState + state + state;
            } while (true);
        }
        return new String(res);

    }

    @Override
    public final KeyRequestData getLatestMasterToken() {
        return null;
    }

    @Override
    public final Caption getUserIdToken(String s)
    {
        return null;
    }

    @Override
    public final Set getServiceTokens(KeyRequestData masterKeyData, Caption entityTicket)
    {
        // A null Caption skips every check and yields the immutable empty set. The try lets
        // sneakyThrow rethrow the checked MslException from a method that does not declare it.
        try {
            if (entityTicket != null) {
                if (masterKeyData == null) {
                    throw new MslException(ErrorCodeBase.KEY_DATA_MISSING);
                }
                if (!entityTicket.isBoundTo(masterKeyData)) {
                    // The message reads prefix, the Caption's master token serial number,
                    // separator, then the key data's serial number.
                    throw new MslException(ErrorCodeBase.KEY_DATA_MISMATCH, new StringBuilder().append(mismatchPrefix).append(entityTicket.masterTokenSerialNumber).append(mismatchSeparator).append(masterKeyData.serialNumber).toString());
                }
            }
            return Collections.emptySet();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final CryptoContext getCryptoContext(KeyRequestData keydata)
    {
        return null;
    }

    @Override
    public final void updateCryptoContext(KeyRequestData keydata, CryptoContext entityauthdata)
    {
    }

    @Override
    public final void removeUserIdToken(Caption capitalizationmap)
    {
    }

    @Override
    public final void deleteServiceTokens(String s, KeyRequestData keydata, Caption capitalizationmap)
            throws MslException
    {
        // If either argument is null, no binding check is made and the call returns without error.
        if (capitalizationmap != null && keydata != null) {
            if (!capitalizationmap.isBoundTo(keydata)) {
                throw new MslException(ErrorCodeBase.KEY_DATA_MISMATCH, new StringBuilder().append(mismatchPrefix).append(capitalizationmap.masterTokenSerialNumber).append(mismatchSeparator).append(keydata.serialNumber).toString());
            }
            // While scrambleState holds its initial 7036, the call returns right after a passed
            // check.
            if ((scrambleState ^ 7036) == 0) {
                return;
            }
            do{
                int i = scrambleState + 13;
                if (i == 20) {
                    do{
                        scrambleState = scrambleState % 104 >> 73;
                    } while (true);
                }
                if (i == 211) {
                    do{
                        scrambleState ^= 3742;
                    } while (true);
                }
            } while (true);
        }

    }

    @Override
    public final void putUserIdToken(String s, Caption capitalizationmap)
    {
    }

    @Override
    public final void addServiceTokens(HashSet hashset)
    {
    }

    @Override
    public final void removeMasterToken(KeyRequestData keydata)
    {
    }

    @Override
    public final long nextSequenceNumber(KeyRequestData keydata)
    {
        // Always 1, whatever key data is passed.
        return 1L;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
