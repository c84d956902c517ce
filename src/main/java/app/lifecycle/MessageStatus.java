/*
 * Status holding a code, an optional message and a flag that decides whether that message should
 * be shown. It also hosts the string decoder that the lifecycle classes use for their log texts.
 */
package app.lifecycle;

import com.netflix.mediaclient.StatusCode;

public final class MessageStatus extends BaseStatus {
    static String nullMessage;
    static String toStringPrefix;
    public static char[] decryptKey;

    // Decodes a string constant by XOR with a generated key stream.
    public static String decrypt(String s) {
        // The key stream is built once, cached in decryptKey and reused; an input must be no
        // longer than its 32,767 entries.
        char[] tmp = decryptKey;
        if (tmp == null) {
            tmp = new char[32_767];

            char last = 3;

            for (int i = 0; i < tmp.length; ++i) {
                last = (char) ((last + (last ^ i) + 54) % '?');
                tmp[i] = last;
            }

            decryptKey = tmp;
        }

        char[] chars = s.toCharArray();
        tmp = new char[s.length()];

        for (int i = 0; i < s.length(); ++i) {
            tmp[i] += (char) (((int) chars[i]) ^ ((int) decryptKey[i]));
        }

        return new String(tmp);
    }

    static {
        initStrings(false);
    }

    public static void initStrings(boolean again) {
        if (again) {
            initStrings(false);
        }

        nullMessage = decrypt("");
        toStringPrefix = decrypt("");
    }

    public boolean success;

    public String message;

    public MessageStatus(StatusCode status) {

        super();

        // A null code is rejected here because the status methods read statusCode without checking
        // it.
        if (status == null) {

            throw new IllegalArgumentException(nullMessage);

        } else {

            this.statusCode = status;

        }

    }

    @Override
    public final boolean shouldShowMessage() {

        // The success field controls only message display; isSuccess still comes from the code.
        return this.success;

    }

    @Override
    public final String getMessage() {

        return this.message;

    }

    @Override
    public final String toString() {

        return new StringBuilder(toStringPrefix).append(this.statusCode).toString();

    }

}
