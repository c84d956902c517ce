/*
 * Collects session settings through chained setters and turns them into an ImmutableConfig with
 * build, which passes every field to the constructor in one call. Values are read at the moment
 * build runs, so setter calls made afterwards do not change the fields of configs already built.
 * The twelve label strings are filled in the static initializer, shared by all instances and read
 * only by toString.
 */
package msl.session;

import java.util.Arrays;
import java.util.Map;

import userauth.MslUserToken;
import app.crypto.CryptoContext;
import message.HeaderVisitor;

public class ConfigBuilder {
    static String labelForHost;
    static String labelForBody;
    static String labelForRetry;
    static String labelForSecure;
    static String labelForSource;
    static String labelForVerbose;
    static String labelForHandler;
    static String labelForTag;
    static String labelForCache;
    static String labelForHeaders;
    static String labelForCompressed;
    static String labelForStrict;

    static {
        // The seed on ZenvaDexLogger is assigned before any label is computed, so every decode
        // call in initLabels runs after it.
        ZenvaDexLogger.seed = 8073;
        initLabels(false);
    }

    /**
     * Passing true runs the assignments through a nested call with false and then once more; the
     * nested call cannot recurse again, so the depth is at most one. Each label comes from
     * ZenvaDexLogger.decode.
     */
    public static void initLabels(boolean resetting) {
        if (resetting) {
            initLabels(false);
        }
        labelForHandler = ZenvaDexLogger.decode("");
        labelForTag = ZenvaDexLogger.decode("");
        labelForCompressed = ZenvaDexLogger.decode("");
        labelForHeaders = ZenvaDexLogger.decode("");
        labelForStrict = ZenvaDexLogger.decode("");
        labelForRetry = ZenvaDexLogger.decode("");
        labelForSource = ZenvaDexLogger.decode("");
        labelForCache = ZenvaDexLogger.decode("");
        labelForVerbose = ZenvaDexLogger.decode("");
        labelForSecure = ZenvaDexLogger.decode("");
        labelForHost = ZenvaDexLogger.decode("");
        labelForBody = ZenvaDexLogger.decode("");
    }

    /**
     * verbose, strict and secure are boxed so that null can mean unset; ImmutableConfig turns a
     * null verbose or strict into true and a null secure into false. Only secure has a setter
     * here, so verbose and strict always reach build as null.
     */
    private Boolean verbose;
    private Boolean strict;
    private Boolean secure;
    private boolean retry;
    /**
     * No setter assigns tag or headers, so build passes null for both and ImmutableConfig
     * substitutes an empty map for headers.
     */
    private String tag;
    private HeaderVisitor source;
    private String host;
    private MslUserToken cache;
    private byte[] body;
    private TokenData handler;
    private Map<String, CryptoContext> headers;
    private boolean compressed;

    public ConfigBuilder setSource(HeaderVisitor source) {
        this.source = source;
        return this;
    }

    public ConfigBuilder setCache(MslUserToken cache) {
        this.cache = cache;
        return this;
    }

    public ConfigBuilder setSecure(Boolean secure) {
        this.secure = secure;
        return this;
    }

    public ConfigBuilder setHost(String host) {
        this.host = host;
        return this;
    }

    public ConfigBuilder setHandler(TokenData mslProtocolHandlers) {
        this.handler = mslProtocolHandlers;
        return this;
    }

    public ConfigBuilder setCompressed(boolean compressed) {
        this.compressed = compressed;
        return this;
    }

    /**
     * The array is kept by reference, so changes made to it after this call show up in the built
     * config and in its equals and hashCode.
     */
    public ConfigBuilder setBody(byte[] body) {
        this.body = body;
        return this;
    }

    /**
     * Arguments follow the constructor's order (verbose, strict, secure, host, source, cache,
     * body, tag, handler, headers, retry, compressed), not the field order here. Reordering either
     * side requires matching the other.
     */
    public ImmutableConfig build() {
        return new ImmutableConfig(this.verbose, this.strict, this.secure, this.host, this.source, this.cache, this.body, this.tag, this.handler, this.headers, this.retry, this.compressed);
    }

    public ConfigBuilder setRetry(boolean retry) {
        this.retry = retry;
        return this;
    }

    @Override
    public String toString() {
        // Appends each label followed by its value; body goes through Arrays.toString so its
        // contents appear rather than the array identity.
        return new StringBuilder(labelForVerbose).append(this.verbose).append(labelForStrict).append(this.strict).append(labelForSecure).append(this.secure).append(labelForHost).append(this.host).append(labelForSource).append(this.source).append(labelForCache).append(this.cache).append(labelForBody).append(Arrays.toString(this.body)).append(labelForTag).append(this.tag).append(labelForHandler).append(this.handler).append(labelForHeaders).append(this.headers).append(labelForRetry).append(this.retry).append(labelForCompressed).append(this.compressed).append("").toString();
    }
}
