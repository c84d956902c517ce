/*
 * Produces and stores the device ESN. The constructor reads a stored device id and hands it, with
 * the Widevine info, to a new EsnBuilder. createEsn then signs the raw bytes with an HMAC and
 * assembles the ESN from the prefix, the sanitized body and the signature. It also fills the
 * builder's inherited fields, writes the ESN and the formatted identity to preferences, and adds
 * the ESN to the logger context. decodeString is the helper that every class here uses to turn its
 * static strings into text.
 */
package drm.esn;

import android.content.Context;

import com.netflix.cl.Logger;
import com.netflix.cl.model.context.Esn;
import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.PrefUtils;
import com.netflix.mediaclient.util.SessionProvider;
import com.netflix.nfgsdk.internal.DeviceIdStore;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.crypto.Labels;
import q1.WidevineDeviceInfo;

public final class EsnProvider {
    public final Context context;
    public final EsnBuilder esnData;

    static String logErrorLabel;

    static String storeKeyF;

    static String logDataLabel;

    static String esnStoreKey;

    static String macAlgorithm;

    static String logEsnLabel;

    public static char[] decodeTable;

    static String packageLogTag;

    static String leadingTag;

    static String logPackageMsg;

    static String logTag;

    static String logDeviceLabel;

    static String charsetName;

    static String hmacKey;

    static String logSignatureLabel;

    static String trailingTag;

    static {
        initStatics(false);
    }

    /**
     * The builder is created eagerly, so any failure in EsnBuilder, such as a null deviceUniqueId,
     * also stops the provider from being constructed.
     */
    public EsnProvider(final Context context, final int type, final WidevineDeviceInfo widevineDeviceInfo) {
        this.context = context;
        this.esnData = this.buildEsnFor(type, widevineDeviceInfo);
    }

    /**
     * Sets every static key, label and algorithm name through decodeString; a true argument only
     * repeats the same assignments once more.
     */
    public static void initStatics(final boolean b) {
        if (b) {
            initStatics(false);
        }
        EsnProvider.logTag = decodeString("");
        EsnProvider.leadingTag = decodeString("");
        EsnProvider.trailingTag = decodeString("");
        EsnProvider.esnStoreKey = decodeString("");
        EsnProvider.logEsnLabel = decodeString("");
        EsnProvider.logDeviceLabel = decodeString("");
        EsnProvider.storeKeyF = decodeString("");
        EsnProvider.packageLogTag = decodeString("");
        EsnProvider.logDataLabel = decodeString("");
        EsnProvider.logSignatureLabel = decodeString("");
        EsnProvider.macAlgorithm = decodeString("");
        EsnProvider.charsetName = decodeString("");
        EsnProvider.hmacKey = decodeString("");
        EsnProvider.logErrorLabel = decodeString("");
        EsnProvider.logPackageMsg = decodeString("");
    }

    // Builds a fixed keystream table once, then XORs each input char with it.
    public static String decodeString(String s) {
        // The table is built on the first call and reused afterwards. Each entry depends only on
        // the previous value and its index, so every build gives the same contents.
        if (EsnProvider.decodeTable == null) {
            EsnProvider.decodeTable = new char[32767];
            int value = 3;
            int index = 0;
            while (index < 32767) {
                // value starts positive and only grows before the % 63, so every entry lies in
                // 0..62.
                value = (value + (value ^ index) + 42) % 63;
                EsnProvider.decodeTable[index] = (char)value;
                ++index;
            }
        }
        // Output has the same length as the input, and input positions map one to one onto table
        // positions 0..32766.
        final char[] decoded = new char[s.length()];
        final char[] charArray = s.toCharArray();
        for (int i = 0; i < s.length(); ++i) {
            // decoded starts filled with zeros, so += simply stores the XOR result.
            decoded[i] += (char)(charArray[i] ^ EsnProvider.decodeTable[i]);
        }
        return new String(decoded);
    }

    /**
     * Must run after construction, before esn, fullEsn, deviceName, encryptedId or cachedEsn are
     * read, because it is the only method that sets them. It returns the same builder the
     * constructor made.
     */
    public final EsnBuilder createEsn() {
        final EsnBuilder esnData = this.esnData;
        final Context context = this.context;
        esnData.sanitizedEsn = DeviceEsnBase.sanitize(esnData.esnString);
        final byte[] bytes = esnData.data = esnData.rawEsnBytes;
        if (Log.debugEnabled) {
            final StringBuilder sb = new StringBuilder(EsnProvider.logDataLabel);
            sb.append(SessionProvider.toHexString(esnData.data));
            Log.debug(EsnProvider.logTag, sb.toString());
            final String label = Labels.label;
            Log.debug(EsnProvider.logTag, EsnProvider.logSignatureLabel);
        }
        String signature;
        // HMAC over rawEsnBytes with the static key. The algorithm and charset names come from the
        // decoded statics, and the digest is turned into hex.
        try {
            final String label = Labels.label;
            final String key = EsnProvider.hmacKey;
            final Mac instance = Mac.getInstance(EsnProvider.macAlgorithm);
            instance.init(new SecretKeySpec(key.getBytes(EsnProvider.charsetName), EsnProvider.macAlgorithm));
            signature = SessionProvider.toHexString(instance.doFinal(bytes));
        }
        catch (final Throwable t) {
            final Object[] errorArgs = { t };
            Log.error(EsnProvider.logTag, EsnProvider.logErrorLabel, errorArgs);
            signature = SessionProvider.toHexString(esnData.data);
        }
        final Object[] esnArgs = new Object[1];
        // sanitize uppercases the hex signature, so "3fa0" becomes "3FA0"; hex digits need no '='
        // replacement.
        final String sanitizedSignature = DeviceEsnBase.sanitize(signature);
        final StringBuilder esnBuilder = new StringBuilder();
        // The ESN is made of esnPrefix, the sanitized body, the delimiter, the character '0' and
        // the sanitized signature, in that order.
        esnBuilder.append(DeviceEsnBase.esnPrefix);
        esnBuilder.append(esnData.sanitizedEsn);
        esnBuilder.append(DeviceEsnBase.delimiter);
        esnBuilder.append('0');
        esnBuilder.append(sanitizedSignature);
        esnArgs[0] = esnData.esn = esnBuilder.toString();
        Log.debug(EsnProvider.logTag, EsnProvider.logEsnLabel, esnArgs);
        // Because of DrmIdentity's argument order, the builder's deviceId lands in the systemId
        // slot and the signature in the deviceId slot.
        esnData.encryptedId = DrmIdFormatter.format(new DrmIdentity(esnData.deviceId, sanitizedSignature));
        esnData.deviceName = DeviceEsnBase.buildDeviceName();
        if (Log.debugEnabled) {
            final StringBuilder deviceMessage = new StringBuilder(EsnProvider.logDeviceLabel);
            deviceMessage.append(esnData.deviceName);
            deviceMessage.append("");
            Log.debug(EsnProvider.logTag, deviceMessage.toString());
        }
        // fullEsn uses the same type-tag logic as buildEsn but with this class's own leading and
        // trailing tags and no device-specific parts.
        final StringBuilder fullBuilder = new StringBuilder(DeviceEsnBase.esnPrefix);
        fullBuilder.append(EsnProvider.leadingTag);
        esnData.appendTypeTag(fullBuilder);
        final int variant = esnData.variant;
        if (variant == 1) {
            fullBuilder.append(EsnProvider.trailingTag);
        }
        esnData.fullEsn = fullBuilder.toString();
        if (esnData.fullEsn.endsWith("")) {
            final int lastIndex = esnData.fullEsn.lastIndexOf("") + 1;
            if (lastIndex > 0 && lastIndex <= esnData.fullEsn.length()) {
                esnData.fullEsn = esnData.fullEsn.substring(0, lastIndex);
            }
        }
        // The previously stored ESN is read into cachedEsn before the new ESN overwrites it;
        // swapping these two lines would make cachedEsn equal the new value.
        esnData.cachedEsn = PrefUtils.getString(context, EsnProvider.esnStoreKey, null);
        PrefUtils.putString(context, EsnProvider.esnStoreKey, esnData.esn);
        Logger.INSTANCE.addContext(new Esn(esnData.esn));
        // The value read here is discarded; only the write that follows changes the stored
        // identity.
        PrefUtils.getString(context, EsnProvider.storeKeyF, null);
        PrefUtils.putString(context, EsnProvider.storeKeyF, esnData.encryptedId);
        Log.debug(EsnProvider.packageLogTag, EsnProvider.logPackageMsg, new Object[] { this.context.getPackageName(), this.esnData.getEsn() });
        return this.esnData;
    }

    public final EsnBuilder buildEsnFor(final int type, final WidevineDeviceInfo widevineDeviceInfo) {
        // The stored id's string bytes, in the platform default charset, become the tail of
        // rawEsnBytes and so feed the signature.
        final byte[] bytes = DeviceIdStore.from(this.context.getApplicationContext()).getId().getBytes();
        return new EsnBuilder(bytes, type, widevineDeviceInfo);
    }
}
