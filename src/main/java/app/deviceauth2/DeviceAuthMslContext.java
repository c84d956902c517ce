/*
 * Exposes a DeviceAuthAgent as an AuthContextSource. The device id and Android context are read
 * from the agent on each call, while the ZenvaDexLogger is built once in the constructor from that
 * context. The class also holds the static string decoder that the other classes call to fill
 * their text constants.
 */
package app.deviceauth2;

import android.content.Context;

import app.session.AuthContextSource;
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent;

public final class DeviceAuthMslContext implements AuthContextSource {
    public final DeviceAuthAgent deviceAuthAgent;
    public final ZenvaDexLogger mslContext;

    public DeviceAuthMslContext(DeviceAuthAgent deviceAuthAgent) {
        this.deviceAuthAgent = deviceAuthAgent;
        // getContext is called here, so the agent must already supply a client context at
        // construction time.
        this.mslContext = new ZenvaDexLogger(this.getContext());
    }

    @Override
    public final ZenvaDexLogger getMslContext() {
        return this.mslContext;
    }

    public final Context getContext() {
        Context context = this.deviceAuthAgent.getClientContext().getContext();
        return context;
    }

    @Override
    public final String getDeviceId() {
        return this.deviceAuthAgent.getDeviceId();
    }

    /**
     * Built on the first decodeString call and then kept for every later call.
     */
    public static char[] decodeTable;

    // Decodes a string by XOR with a lazily generated key table.
    public static String decodeString(String input) {
        if (decodeTable == null) {
            decodeTable = new char[32767];
            int key = 3;
            for (int i = 0; i < 32767; i++) {
                key = (key ^ i) + key;
                key += 41;
                key %= 63;
                decodeTable[i] = (char) key;
            }
        }
        char[] key2 = decodeTable;
        // Input length must not exceed 32767, the table size, since each char uses the entry at
        // its own index.
        char[] result = new char[input.length()];
        char[] inputChars = input.toCharArray();
        for (int i = 0; i < input.length(); i++) {
            char c = inputChars[i];
            char k = key2[i];
            // The array starts zeroed, so += stores the XOR of each input char with the table
            // entry at the same index.
            result[i] += (c ^ k);
        }
        return new String(result);
    }
}
