/*
 * Turns message and error headers into ConfigNode trees whose keys come from the static string
 * fields below, which initStrings fills from decodeString when the class loads. encodeHeader is
 * the entry point: it picks encodeMessageHeader or encodeErrorHeader by the header's runtime type
 * and swallows any Throwable they raise. Both encoders share encodeResult for the MslErrorData
 * result, and every token is turned into a node by parseData. parseData encodes the token as JSON
 * with the shared crypto context, then tokenizes that text back. Times held in seconds are
 * multiplied by 1000 to build Date values in milliseconds.
 */
package net.fennotro.header;

import msl.handshake.MslErrorData;

import com.netflix.msl.MslCryptoException;
import com.netflix.msl.io.MslEncoderException;

import app.config.ConfigArray;
import app.config.ConfigNode;
import app.config.MslTokenizer;

import app.crypto.CryptoContext;
import msl.io.EncodingFormat;
import crypto.MessageCodec;
import crypto.MessageContext;

import java.nio.charset.Charset;
import java.util.Date;
import java.util.Set;

import app.keys.Caption;
import app.keys.KeyRequestData;
import app.keys.KeyResponseData;

import message.ErrorHeader;
import message.Header;
import message.HeaderVisitor;
import message.MessageHeader;
import message.ServiceToken;

import tokens.MasterToken;

import userauth.MslUserToken;

/**
 * Encodes headers into a string representation using a MessageCodec.
 */
public final class HeaderEncoder implements HeaderVisitor {
    /**
     * Crypto context set once by the constructor and shared by parseData calls and result payload
     * encoding, so every token and payload in one encoder uses the same keys.
     */
    public final CryptoContext context;

    public HeaderEncoder(MessageContext context) {
        this.context = context;
    }

    /**
     * Fills one node from the error header's fields; put takes the value first and the key second.
     * The result is added before the log text, so the log entry comes last.
     */
    public void encodeErrorHeader(String log, ErrorHeader header) {
        ConfigNode errorHeader;

        errorHeader = new ConfigNode();
        {
            final String key = requestIdKey;
            // The Object cast fixes which put overload the compiler picks for this value.
            errorHeader.put((Object) header.requestId, key);
        }

        {
            final String key = errorCodeKey;
            final int value = header.errorCode;
            errorHeader.put(new Integer(value), key);
        }
        {
            final String key = messageIdKey;
            final long value = header.messageId;
            errorHeader.put(new Long(value), key);
        }

        {
            final String key = errorDataKey;
            errorHeader.put(header.errorData, key);
        }

        {
            final String key = errorSubtypeKey;
            errorHeader.put((Object) header.errorSubtype, key);
        }
        {
            final String key = expirationKey;
            // A null expiration is still put, with a null value, so the key is present either way;
            // otherwise seconds become milliseconds, for example 1500 becomes a Date at 1,500,000
            // ms.
            final Date value = (header.expiration != null) ? new Date(header.expiration * 1000) : null;
            errorHeader.put(value, key);
        }

        // Adds nothing when the header has no result.
        encodeResult(errorHeader, header.result);

        {
            final String key = HeaderEncoder.messageKey;
            errorHeader.put((Object) log, key);
        }
        errorHeader.toString(4);
    }

    /**
     * Builds the message header node. Optional parts such as key request data, user auth, caption
     * and tokens are added only when present. Key response data, the flags, the message id and the
     * user id are added on every pass.
     */
    public void encodeMessageHeader(String messageLog, MessageHeader header)
        throws MslEncoderException {

        final ConfigNode messageHeader;

        messageHeader = new ConfigNode();
        encodeResult(messageHeader, header.result);

        {
            // The key request sub-node is built and stored only when key request data is present;
            // otherwise its key is left out entirely.
            final KeyRequestData value = header.keyRequestData;
            if (value != null)
            {
                final String key;
                ConfigNode keyRequest;

                keyRequest = new ConfigNode();
                {
                    final String key1 = HeaderEncoder.identifierKey;
                    keyRequest.put((Object) value.identifier, key1);
                }
                {
                    final String key1 = HeaderEncoder.keyDataKey;
                    keyRequest.put(value.keyData, key1);
                }
                {
                    final String key1 = HeaderEncoder.endTimeKey;
                    // The 1000L literal makes the product long, so a large seconds value cannot
                    // wrap in int arithmetic. Unlike start time, end time is stored as the Date's
                    // toString text rather than as a Date object.
                    keyRequest.put((Object) new Date(value.endTime * 1000L).toString(), key1);
                }
                {
                    final String key1 = HeaderEncoder.sessionIdKey;
                    keyRequest.put(value.sessionId, key1);
                }
                {
                    final String key1 = HeaderEncoder.startTimeKey;
                    keyRequest.put(new Date(value.startTime * 1000L), key1);
                }
                {
                    final String key1 = HeaderEncoder.durationKey;
                    final long value1 = value.duration;
                    keyRequest.put(new Long(value1), key1);
                }
                {
                    final String key1 = HeaderEncoder.issuerKey;
                    keyRequest.put(value.issuer, key1);
                }
                {
                    final String key1 = HeaderEncoder.serialNumberKey;
                    final long value1 = value.serialNumber;
                    keyRequest.put(new Long(value1), key1);
                }
                key = HeaderEncoder.keyRequestDataKey;
                messageHeader.put(keyRequest, key);
            }
        }

        {
            final MslUserToken value = header.userAuth;
            if (value != null)
            {
                final String key = HeaderEncoder.userAuthKey;
                // The user auth token goes through parseData, so a failure to encode it ends the
                // whole message encoding.
                messageHeader.put(HeaderEncoder.parseData(value, context), key);
            }
        }

        {
            // Caption fields are stored as a separate sub-node under keyExchangeDataKey; the local
            // name keyRequest is reused here only as a variable name.
            final Caption value = header.caption;
            if (value != null)
            {
                final String key;
                ConfigNode keyRequest;

                keyRequest = new ConfigNode();
                {
                    final String key1 = HeaderEncoder.sequenceNumberKey;
                    final long value1 = value.sequenceNumber;
                    keyRequest.put(new Long(value1), key1);
                }
                {
                    final String key1 = HeaderEncoder.startTimeKey;
                    keyRequest.put(new Date(value.startTime * 1000L), key1);
                }
                {
                    final String key1 = HeaderEncoder.sessionIdKey;
                    keyRequest.put(value.sessionId, key1);
                }
                {
                    final String key1 = HeaderEncoder.endTimeKey;
                    keyRequest.put(new Date(value.endTime * 1000L), key1);
                }
                {
                    final String key1 = HeaderEncoder.renewalWindowKey;
                    final long value1 = value.renewalWindow;
                    keyRequest.put(new Long(value1), key1);
                }
                key = HeaderEncoder.keyExchangeDataKey;
                messageHeader.put(keyRequest, key);
            }
        }

        {
            final boolean value = header.nonReplayable;
            final String key = HeaderEncoder.nonReplayableKey;
            messageHeader.put(value ? Boolean.TRUE : Boolean.FALSE, key);
        }

        {
            // Reported as encrypted whenever key request data is present, whatever the source
            // says. Only when key request data is null is header.result.source read; a null result
            // there raises NullPointerException, which encodeHeader catches, and nothing is
            // produced.
            final boolean value = header.keyRequestData != null || header.result.source.encrypted;
            final String key = HeaderEncoder.encryptedKey;
            messageHeader.put(value ? Boolean.TRUE : Boolean.FALSE, key);
        }

        {
            final boolean value = header.handshake;
            final String key = HeaderEncoder.isHandshakeKey;
            messageHeader.put(value ? Boolean.TRUE : Boolean.FALSE, key);
        }

        {
            final String key = HeaderEncoder.messageIdKey;
            final long value = header.messageId;
            messageHeader.put(new Long(value), key);
        }

        {
            final String key = HeaderEncoder.userIdKey;
            messageHeader.put(header.userId, key);
        }

        if (header.serviceToken != null)
        {
            final String key = HeaderEncoder.serviceTokenKey;
            final ServiceToken value;

            value = header.serviceToken;
            messageHeader.put(HeaderEncoder.parseData(value, context), key);
        }

        // Each master token is converted separately by parseData and collected in order of the
        // set's iteration into one array, stored under serviceTokensKey.
        if (header.masterTokens != null)
        {
            final ConfigArray value;
            final String key;

            value = new ConfigArray();
            // The cast is unchecked. An element of another type fails with ClassCastException only
            // when the loop reaches it, and encodeHeader catches that failure.
            for (final MasterToken entry : (Set<MasterToken>) header.masterTokens)
            {
                final ConfigNode masterToken;
                masterToken = HeaderEncoder.parseData(entry, context);
                value.values.add(masterToken);
            }

            key = HeaderEncoder.serviceTokensKey;
            messageHeader.put(value, key);
        }

        if (header.userIdToken != null)
        {
            final String key = HeaderEncoder.userIdTokenKey;
            messageHeader.put(HeaderEncoder.parseData(header.userIdToken, context), key);
        }

        {
            // The key response set is not null-checked: a null set makes the loop throw, which
            // encodeHeader catches, while an empty set still stores an empty array.
            final Set<KeyResponseData> value = header.keyResponseData;
            final ConfigArray keyResponseData;

            keyResponseData = new ConfigArray();
            for (final KeyResponseData entry : value)
            {
                final ConfigNode keyResponse;
                keyResponse = new ConfigNode();
                {
                    final String key1 = HeaderEncoder.isUserBoundKey;
                    keyResponse.put(entry.userBound ? Boolean.TRUE : Boolean.FALSE, key1);
                }
                {
                    final String key1 = HeaderEncoder.keyDataPresentKey;
                    keyResponse.put(entry.data != null ? Boolean.TRUE : Boolean.FALSE, key1);
                }
                {
                    final String key1 = HeaderEncoder.isFlagKey;
                    keyResponse.put(entry.flag ? Boolean.TRUE : Boolean.FALSE, key1);
                }
                {
                    final String key1 = HeaderEncoder.unlimitedKey;
                    // Unlimited only when both values are -1; a renewal window of -1 with an
                    // expiration of 3600 gives false.
                    final boolean value1 = entry.renewalWindow == -1 && entry.expiration == -1;
                    keyResponse.put(value1 ? Boolean.TRUE : Boolean.FALSE, key1);
                }
                {
                    final String key1 = HeaderEncoder.emptyDataKey;
                    // This flag and keyDataPresent together separate three cases. Null data gives
                    // present false and empty false. Zero-length data gives present true and empty
                    // true. One byte of data gives present true and empty false.
                    final boolean value1 = (entry.data == null) ? false : (entry.data.length == 0);
                    keyResponse.put(value1 ? Boolean.TRUE : Boolean.FALSE, key1);
                }
                {
                    final String key1 = HeaderEncoder.renewalWindowKey;
                    final long value1 = entry.renewalWindow;
                    keyResponse.put(new Long(value1), key1);
                }
                {
                    final String key1 = HeaderEncoder.entityIdKey;
                    keyResponse.put((Object) entry.entityId, key1);
                }

                // The data text is stored only for non-empty data. It is decoded with the charset
                // named by charsetNameKey, and Charset.forName throws for an unknown or illegal
                // name.
                if (entry.data != null && entry.data.length > 0)
                {
                    final String key1 = HeaderEncoder.dataKey;
                    keyResponse.put((Object) new String(entry.data, Charset.forName(charsetNameKey)), key1);
                }
                keyResponseData.values.add(keyResponse);
            }
            messageHeader.put(keyResponseData, keyDataListKey);
        }

        messageHeader.put((Object) messageLog, HeaderEncoder.messageKey);
        messageHeader.toString(4);
    }

    /**
     * A header of any other type produces no node. Every Throwable, errors included, stops here,
     * so a failed encoding never reaches the caller and any partly built node is dropped.
     */
    @Override
    public void encodeHeader(String messageLog, Header header) {
        try {
            if (header instanceof MessageHeader) {
                encodeMessageHeader(messageLog, (MessageHeader)header);
            } else if (header instanceof ErrorHeader) {
                encodeErrorHeader(messageLog, (ErrorHeader)header);
            } else {
                header.getClass().toString();
            }
        } catch (Throwable error) {
            // Encoding failures are ignored.
        }
    }

    /**
     * Encodes the token to JSON bytes with the given context and turns the bytes into text with
     * the charset named by charsetNameKey. It then re-parses that text with MslTokenizer into a
     * ConfigNode. Encoder failures propagate to the caller.
     */
    public static ConfigNode parseData(MessageCodec codec, CryptoContext context)
        throws MslEncoderException {
        final String data;

        {
            final byte[] bytes;
            bytes = codec.encode(context, EncodingFormat.JSON);
            data = new String(bytes, Charset.forName(charsetNameKey));
        }

        return new ConfigNode(new MslTokenizer(data));
    }

    /**
     * On a crypto or encoder failure, the result key holds the errorMessage string instead of a
     * sub-node, and fields already gathered are discarded. Other exceptions, such as a null
     * source, propagate to the caller.
     */
    public void encodeResult(ConfigNode header, MslErrorData result) {
        if (result != null)
        {
            try
            {
                final ConfigNode errorResult;
                errorResult = new ConfigNode();
                {
                    final String key = HeaderEncoder.sourceIdentityKey;
                    errorResult.put((Object) result.source.identity, key);
                }
                {
                    final String key = HeaderEncoder.identifierKey;
                    final Object value = result.getIdentifier();
                    errorResult.put(value, key);
                }
                {
                    final String key = HeaderEncoder.payloadKey;
                    // Payload encoding uses this encoder's context and the JSON format; this call
                    // and getIdentifier are the ones that can throw the caught exceptions.
                    errorResult.put(result.getPayload(context, EncodingFormat.JSON), key);
                }

                header.put(errorResult, HeaderEncoder.resultKey);
            }
            catch (MslCryptoException | MslEncoderException e)
            {
                header.put((Object) HeaderEncoder.errorMessage, HeaderEncoder.resultKey);
            }
        }
    }

    /**
     * Map keys and fixed strings that every encode method reads; they hold usable values only
     * after initStrings has run, which the static initializer guarantees before first use.
     */
    static String requestIdKey;
    static String errorCodeKey;
    static String startTimeKey;
    static String dataKey;
    static String keyDataKey;
    static String keyDataListKey;
    static String keyExchangeDataKey;
    static String userIdTokenKey;
    static String renewalWindowKey;
    static String errorSubtypeKey;
    static String messageIdKey;
    static String emptyDataKey;
    static String isHandshakeKey;
    static String isUserBoundKey;
    static String sessionIdKey;
    static String sourceIdentityKey;
    static String userAuthKey;
    static String entityIdKey;
    static String identifierKey;
    static String serviceTokensKey;
    static String keyRequestDataKey;
    static String isFlagKey;
    static String nonReplayableKey;
    static String encryptedKey;
    static String errorDataKey;
    static String messageKey;
    static String charsetNameKey;
    static String resultKey;
    static String expirationKey;
    static String durationKey;
    static String payloadKey;
    static String issuerKey;
    static String errorMessage;
    static String userIdKey;
    static String sequenceNumberKey;
    static String unlimitedKey;
    static String serialNumberKey;
    static String endTimeKey;
    static String keyDataPresentKey;
    static String serviceTokenKey;

    /**
     * Assigns each key from decodeString. Passing true runs the assignment pass twice, once
     * through the recursive call with false and once itself, which gives the same values when
     * decodeString is deterministic.
     */
    public static void initStrings(boolean init)
    {
        if (init)
        {
            initStrings(false);
        }
        HeaderEncoder.identifierKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.keyDataListKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.serviceTokensKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.requestIdKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.unlimitedKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.userAuthKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.sequenceNumberKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.durationKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.messageIdKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.resultKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.nonReplayableKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.errorDataKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.keyDataPresentKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.expirationKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.isFlagKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.keyRequestDataKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.sourceIdentityKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.encryptedKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.isHandshakeKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.sessionIdKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.entityIdKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.errorSubtypeKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.userIdTokenKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.errorMessage = ObfuscatedStrings.decodeString("");
        HeaderEncoder.keyDataKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.serviceTokenKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.endTimeKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.charsetNameKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.userIdKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.renewalWindowKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.messageKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.errorCodeKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.startTimeKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.keyExchangeDataKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.dataKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.payloadKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.serialNumberKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.isUserBoundKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.issuerKey = ObfuscatedStrings.decodeString("");
        HeaderEncoder.emptyDataKey = ObfuscatedStrings.decodeString("");
    }

    static {
        // Runs when the class is initialized, before any encoder can be created or parseData
        // called.
        initStrings(false);
    }
}
