/*
 * Builds one message, sends it and reads the answer. send takes the latest master token and its
 * crypto context from the session's store, fills the header with either that token or the
 * context's entity-authentication data, lets the parameters adjust the service tokens and write
 * the body, then sends the header and a single chunk in one write. The whole answer is read before
 * the transaction status is checked; readAnswer then decrypts and verifies it with the same crypto
 * context, and the parameters see the data.
 */
package msl.session;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;
import com.netflix.msl.io.MslEncoderException;

import app.config.MslTokenStore;
import app.crypto.CryptoContext;
import app.crypto2.Category;
import app.crypto2.EnvelopeWrapper;
import app.crypto2.ErrorCodeBase;
import app.keys.KeyRequestData;
import app.keys.KeyResponseData;
import message.PayloadOutputStream;
import message.TokenBuilder;
import msl.handshake.MslErrorData;
import msl.io.EncodingFormat;
import msl.io.Payload;
import msl.io.PayloadFactory;
import net.fennotro.transport.Connection;
import net.fennotro.transport.HttpTransaction;
import userauth.MslUserToken;

/**
 * Makes the call that sends one message over an HTTP transaction and gives back the application data of
 * the answer (the session's tokenFactory). A message is a header then payload chunks, each a JSON object:
 * the header carries the entity-authentication data (no master token yet) or the master token, its header
 * data (message id, user, recipient, flags, key-request and user-authentication data) and a signature;
 * with a master token whose crypto context is known the header data and chunks are encrypted (when the
 * parameters ask) and signed with it, and the answer's header data and chunks are decrypted and verified
 * with it. An answer that is an error header throws MslErrorException with the
 * error it names.
 */
public final class CallFactory {
    /**
     * JSON field names for headers, chunks and error data. initStrings sets them when the class
     * loads, and send, chunk, readAnswer and remoteError all read the same fields, so what is
     * written and what is read use the same names.
     */
    static String headerDataKey;
    static String signatureKey;
    static String entityAuthKey;
    static String authSchemeKey;
    static String authDataKey;
    static String masterTokenKey;
    static String messageIdKey;
    static String timestampKey;
    static String sequenceNumberKey;
    static String userIdKey;
    static String recipientKey;
    static String nonReplayableKey;
    static String renewableKey;
    static String keyRequestKey;
    static String userAuthKey;
    static String serviceTokensKey;
    static String payloadKey;
    static String endOfMessageKey;
    static String compressedKey;
    static String dataKey;
    static String errorDataKey;
    static String errorCodeKey;
    static String errorCategoryKey;
    static String errorMessageKey;

    static {
        ZenvaDexLogger.seed = 8073;
        // Runs at class load, before any instance exists, so the field names are set before send
        // or readAnswer reads them.
        initStrings(false);
    }

    public static void initStrings(boolean reset) {
        if (reset) {
            initStrings(false);
        }
        headerDataKey = ZenvaDexLogger.decode("");
        signatureKey = ZenvaDexLogger.decode("");
        entityAuthKey = ZenvaDexLogger.decode("");
        authSchemeKey = ZenvaDexLogger.decode("");
        authDataKey = ZenvaDexLogger.decode("");
        masterTokenKey = ZenvaDexLogger.decode("");
        messageIdKey = ZenvaDexLogger.decode("");
        timestampKey = ZenvaDexLogger.decode("");
        sequenceNumberKey = ZenvaDexLogger.decode("");
        userIdKey = ZenvaDexLogger.decode("");
        recipientKey = ZenvaDexLogger.decode("");
        nonReplayableKey = ZenvaDexLogger.decode("");
        renewableKey = ZenvaDexLogger.decode("");
        keyRequestKey = ZenvaDexLogger.decode("");
        userAuthKey = ZenvaDexLogger.decode("");
        serviceTokensKey = ZenvaDexLogger.decode("");
        payloadKey = ZenvaDexLogger.decode("");
        endOfMessageKey = ZenvaDexLogger.decode("");
        compressedKey = ZenvaDexLogger.decode("");
        dataKey = ZenvaDexLogger.decode("");
        errorDataKey = ZenvaDexLogger.decode("");
        errorCodeKey = ZenvaDexLogger.decode("");
        errorCategoryKey = ZenvaDexLogger.decode("");
        errorMessageKey = ZenvaDexLogger.decode("");
    }

    /**
     * Supplies the encoder (keyExchangeStore) and the token store (sessionHandler) that each send
     * reads.
     */
    private final MslSessionBase session;

    public CallFactory(MslSessionBase session) {
        this.session = session;
    }

    /** The call sending the message the parameters describe, in the context given, over the transaction. */
    public Callable<byte[]> createCall(final AppMslContext context, final ImmutableConfig params,
            final HttpTransaction transaction) {
        // Nothing is sent until call() runs, and each run builds a new message with a new id.
        return new Callable<byte[]>() {
            @Override
            public byte[] call() throws MslException, MslErrorException, IOException {
                return send(context, params, transaction);
            }
        };
    }

    byte[] send(AppMslContext context, ImmutableConfig params, HttpTransaction transaction)
            throws MslException, MslErrorException, IOException {
        PayloadFactory encoder = session.keyExchangeStore;
        MslTokenStore store = session.sessionHandler;
        // The header form depends on this: with a stored master token the header carries the token
        // and a sequence number; with none it carries the entity-authentication data, and there is
        // no crypto context.
        KeyRequestData masterToken = store.getLatestMasterToken();
        // Stays null when the store has no context for the token; the header then carries the
        // token but goes out unencrypted with an empty signature.
        CryptoContext crypto = masterToken == null ? null : store.getCryptoContext(masterToken);
        // A new random id for each message; chunk repeats it in the payload.
        long messageId = nextMessageId(context);

        Payload header = encoder.createPayload();
        Payload headerData = encoder.createPayload();
        headerData.put(messageId, messageIdKey);
        // Seconds since the epoch, not milliseconds.
        headerData.put(System.currentTimeMillis() / 1000, timestampKey);
        if (masterToken != null) {
            header.put(masterToken.toByteArray(encoder, EncodingFormat.JSON), masterTokenKey);
            // Taken from the store on every send, so each message gets the store's next number for
            // this token.
            headerData.put(store.nextSequenceNumber(masterToken), sequenceNumberKey);
        } else {
            // The null reason asks for first-time data; AppMslContext returns the same data
            // whatever the reason.
            MslErrorData entityAuth = context.getEntityAuthData(null);
            Payload authData = encoder.createPayload();
            authData.put(entityAuth.authMode.name, authSchemeKey);
            // Nested as a Payload, so the scheme's data appears as a JSON object next to the
            // scheme name.
            authData.put(entityAuth.encodeAuthData(encoder, EncodingFormat.JSON), authDataKey);
            header.put(authData, entityAuthKey);
        }
        // A null user or recipient leaves the field out entirely rather than writing null.
        if (params.getHost() != null) {
            headerData.put(params.getHost(), userIdKey);
        }
        if (params.getTag() != null) {
            headerData.put(params.getTag(), recipientKey);
        }
        headerData.put(params.isSecure(), nonReplayableKey);
        headerData.put(params.isRetry(), renewableKey);
        for (Object request : params.getTokens()) {
            // Each entry must be an EnvelopeWrapper; any other type throws ClassCastException
            // here.
            headerData.put(((EnvelopeWrapper) request).keyRequest, keyRequestKey);
        }
        // Asked as a first request (null reason) with required set, and renewable taken from
        // isRetry; a null result writes no user-authentication field.
        MslUserToken userAuth = params.resolveCache(null, params.isRetry(), true);
        if (userAuth != null) {
            try {
                headerData.put(userAuth.getAuthData(encoder, EncodingFormat.JSON), userAuthKey);
            } catch (MslEncoderException e) {
                throw new MslException(ErrorCodeBase.ENCODING_FAILED, e);
            }
        }
        // The parameters edit this new set through TokenBuilder, so what they add or drop applies
        // to this message only, not to the set the store returned.
        Set<KeyResponseData> serviceTokens = new HashSet<KeyResponseData>();
        if (masterToken != null) {
            @SuppressWarnings("unchecked")
            Set<KeyResponseData> stored = store.getServiceTokens(masterToken, null);
            serviceTokens.addAll(stored);
        }
        // false marks this as not a handshake message.
        params.onHeaders(new TokenBuilder(serviceTokens), false);
        // Written after onHeaders, so only the final set goes out, as name-to-value fields; an
        // empty set writes no field at all.
        if (!serviceTokens.isEmpty()) {
            Payload tokens = encoder.createPayload();
            for (KeyResponseData token : serviceTokens) {
                tokens.put(token.value, token.name);
            }
            headerData.put(tokens, serviceTokensKey);
        }

        // The signature covers these plaintext bytes, taken before any encryption, so the receiver
        // must decrypt before verifying, as readAnswer does.
        byte[] headerBytes = encoder.encode(headerData, EncodingFormat.JSON);
        // protect encrypts only when there is a crypto context and isVerbose is true; otherwise
        // the plain bytes are stored, Base64-encoded by put.
        header.put(protect(crypto, params.isVerbose(), headerBytes, encoder), headerDataKey);
        // With no crypto context the signature is an empty array, which matches
        // EmptyCryptoContext's rule that only an empty signature verifies.
        header.put(sign(crypto, headerBytes, encoder), signatureKey);

        // The message is built in memory first, header then chunk, and reaches the connection in
        // one write.
        Connection connection = transaction.openConnection();
        final OutputStream out = connection.getOutputStream();
        final ByteArrayOutputStream message = new ByteArrayOutputStream();
        message.write(encoder.encode(header, EncodingFormat.JSON));
        // Final copies for the anonymous ChunkWriter below.
        final CryptoContext chunkCrypto = crypto;
        final long chunkMessageId = messageId;
        // The writer runs once, when the stream closes, and appends a single chunk holding all of
        // the body after the header.
        PayloadOutputStream body = new PayloadOutputStream(new PayloadOutputStream.ChunkWriter() {
            @Override
            public void writeChunks(byte[] data) throws IOException {
                try {
                    message.write(chunk(chunkCrypto, params, chunkMessageId, data));
                } catch (MslCryptoException e) {
                    // Wrapped because writeChunks may only throw IOException.
                    throw new IOException(e);
                }
            }
        });
        params.writeBody(body);
        // If writeBody already closed the stream this call returns at once, because close does
        // nothing after the first time; if it did not, this call is what writes the chunk.
        body.close();
        try {
            out.write(message.toByteArray());
        } finally {
            // The output is closed even when the write fails.
            out.close();
        }

        byte[] answer;
        InputStream in = connection.getInputStream();
        try {
            // Reads until the stream ends, so the whole answer is in hand before the status is
            // checked.
            answer = readAll(in);
        } finally {
            in.close();
        }
        transaction.readStatus(connection);
        // The answer is read with the same crypto context that protected the request.
        byte[] data = readAnswer(answer, crypto, encoder);
        // The parameters read the data from their own stream, and call() also returns the same
        // bytes.
        params.readResponse(this, new ByteArrayInputStream(data));
        return data;
    }

    /** One payload chunk holding all the data: sequence number 1, the message id, end of message. */
    private byte[] chunk(CryptoContext crypto, ImmutableConfig params, long messageId, byte[] data)
            throws MslCryptoException {
        PayloadFactory encoder = session.keyExchangeStore;
        Payload payload = encoder.createPayload();
        // Always sequence 1 with end of message set, because the body is always sent as exactly
        // one chunk.
        payload.put(1L, sequenceNumberKey);
        payload.put(messageId, messageIdKey);
        payload.put(true, endOfMessageKey);
        payload.put(params.isCompressed(), compressedKey);
        // The data is Base64 text in this JSON, and the whole payload JSON is then protected and
        // signed the same way as the header data.
        payload.put(data, dataKey);
        byte[] payloadBytes = encoder.encode(payload, EncodingFormat.JSON);
        Payload chunk = encoder.createPayload();
        chunk.put(protect(crypto, params.isVerbose(), payloadBytes, encoder), payloadKey);
        chunk.put(sign(crypto, payloadBytes, encoder), signatureKey);
        return encoder.encode(chunk, EncodingFormat.JSON);
    }

    /**
     * Encrypts only when both hold: with crypto null the encrypt flag is ignored, and with encrypt
     * false the data passes unchanged.
     */
    private static byte[] protect(CryptoContext crypto, boolean encrypt, byte[] data, PayloadFactory encoder)
            throws MslCryptoException {
        return crypto != null && encrypt ? crypto.encrypt(data, encoder, EncodingFormat.JSON) : data;
    }

    private static byte[] sign(CryptoContext crypto, byte[] data, PayloadFactory encoder)
            throws MslCryptoException {
        return crypto != null ? crypto.sign(data, encoder, EncodingFormat.JSON) : new byte[0];
    }

    /** A header's data or a chunk's payload whose signature doesn't match was not sent by the peer. */
    private static void verify(CryptoContext crypto, byte[] data, byte[] signature, PayloadFactory encoder)
            throws MslCryptoException {
        // A false result becomes VERIFICATION_FAILED, so a mismatch always ends the read with an
        // exception.
        if (!crypto.verify(data, signature, encoder)) {
            throw new MslCryptoException(ErrorCodeBase.VERIFICATION_FAILED);
        }
    }

    /** The application data of an answer: its chunks' data in order up to end of message. */
    byte[] readAnswer(byte[] answer, CryptoContext crypto, PayloadFactory encoder)
            throws MslException, MslErrorException {
        try {
            // The answer is a run of JSON values written one after another; the tokener reads them
            // in order, header first.
            JSONTokener tokens = new JSONTokener(new String(answer, StandardCharsets.UTF_8));
            // The value is written out and parsed again to get a Payload; a first value that is
            // not an object throws ClassCastException, which is mapped to ENCODING_FAILED below.
            Payload header = Payload.parse(((JSONObject) tokens.nextValue()).toString().getBytes(StandardCharsets.UTF_8));
            // Checked before any verification; the error data is itself JSON stored as Base64
            // text.
            if (header.has(errorDataKey)) {
                throw remoteError(Payload.parse(header.getBytes(errorDataKey)));
            }
            if (crypto != null) {
                // Decrypts before verifying, matching send, which signs the plaintext; with no
                // crypto context the header is not checked at all.
                verify(crypto, crypto.decrypt(header.getBytes(headerDataKey), encoder), header.getBytes(signatureKey), encoder);
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            // Reads chunk after chunk until the input runs out or the loop breaks on end of
            // message.
            while (tokens.more()) {
                Payload chunk = Payload.parse(((JSONObject) tokens.nextValue()).toString().getBytes(StandardCharsets.UTF_8));
                byte[] payloadBytes = chunk.getBytes(payloadKey);
                if (crypto != null) {
                    payloadBytes = crypto.decrypt(payloadBytes, encoder);
                    verify(crypto, payloadBytes, chunk.getBytes(signatureKey), encoder);
                }
                Payload payload = Payload.parse(payloadBytes);
                // A chunk with no data field adds nothing but does not stop the reading.
                byte[] part = payload.has(dataKey) ? payload.getBytes(dataKey) : new byte[0];
                data.write(part, 0, part.length);
                if (payload.has(endOfMessageKey) && "true".equals(payload.optString(endOfMessageKey, null))) {
                    break;
                }
            }
            return data.toByteArray();
        } catch (JSONException | ClassCastException e) {
            // Malformed JSON, values of the wrong type and missing fields all end as MslException
            // with ENCODING_FAILED.
            throw new MslException(ErrorCodeBase.ENCODING_FAILED, e);
        } catch (MslEncoderException e) {
            throw new MslException(ErrorCodeBase.ENCODING_FAILED, e);
        }
    }

    /** The error an error header names: a known error by its code, else one made from the header. */
    private static MslErrorException remoteError(Payload errorData) throws MslEncoderException {
        // The code is required: if it is missing, the MslEncoderException reaches readAnswer and
        // becomes ENCODING_FAILED instead of a remote error.
        int code = errorData.getInt(errorCodeKey);
        ErrorCodeBase error = ErrorCodeBase.forCode(code);
        if (error == null) {
            // For example, an unknown code with no category field gets Category.GENERAL, and a
            // category number that Category.valueOf does not know also falls back to GENERAL.
            int category = errorData.has(errorCategoryKey) ? errorData.getInt(errorCategoryKey) : Category.GENERAL.code();
            Category responseCategory = Category.valueOf(category);
            // The message is empty text when the error data has none.
            error = new ErrorCodeBase(errorData.optString(errorMessageKey, ""), code,
                    responseCategory == null ? Category.GENERAL : responseCategory);
        }
        return new MslErrorException(error);
    }

    /** A message id: random, not negative. */
    private static long nextMessageId(AppMslContext context) {
        // Clearing the sign bit keeps the id between 0 and Long.MAX_VALUE; for example, -1 becomes
        // Long.MAX_VALUE.
        return context.getRandom().nextLong() & Long.MAX_VALUE;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // Loops until read returns -1, so it returns only once the peer ends the stream.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
