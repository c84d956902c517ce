/*
 * Holds a fixed set of session parameters and answers the MessageParameters queries from them. The
 * constructor resolves the nullable flags to defaults and replaces a null headers map with an
 * empty one. After that every field is final and the getters only read. equals and hashCode cover
 * the same twelve fields, with body compared by content. getTokens depends on handler being a
 * MslSessionBase, and the static stateCounter is shared by all instances and read inside equals.
 */
package msl.session;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import app.crypto2.EnvelopeWrapper;
import app.keys.KeyPolicy;
import userauth.MslUserToken;
import message.AuthRetryReason;
import message.HeaderVisitor;
import message.MessageParameters;
import message.PayloadOutputStream;
import message.TokenBuilder;

public final class ImmutableConfig implements MessageParameters {
    /**
     * Filled by initLabels from the static initializer and read only by toString.
     */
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
        ZenvaDexLogger.seed = 8073;
        initLabels(false);
    }

    /**
     * Same scheme as in ConfigBuilder: true adds one nested pass with false before the assignments
     * run again.
     */
    public static void initLabels(boolean resetting) {
        if (resetting) {
            initLabels(false);
        }
        labelForHandler = ZenvaDexLogger.decode("");
        labelForVerbose = ZenvaDexLogger.decode("");
        labelForTag = ZenvaDexLogger.decode("");
        labelForHeaders = ZenvaDexLogger.decode("");
        labelForSecure = ZenvaDexLogger.decode("");
        labelForRetry = ZenvaDexLogger.decode("");
        labelForCompressed = ZenvaDexLogger.decode("");
        labelForSource = ZenvaDexLogger.decode("");
        labelForHost = ZenvaDexLogger.decode("");
        labelForStrict = ZenvaDexLogger.decode("");
        labelForCache = ZenvaDexLogger.decode("");
        labelForBody = ZenvaDexLogger.decode("");
    }

    /**
     * Fields are public and final, so callers may read them directly. The body array and headers
     * map are stored as passed in, so their contents can still change.
     */
    public final boolean verbose;
    public final boolean strict;
    public final boolean secure;
    public final String host;
    public final HeaderVisitor source;
    public final MslUserToken cache;
    public final byte[] body;
    public final String tag;
    public final TokenData handler;
    public final Map headers;
    public final boolean retry;
    public final boolean compressed;
    /**
     * Static and mutable, shared by every instance; equals reads it and may reassign it.
     */
    public static int stateCounter = 5734;

    /**
     * For example, a ConfigBuilder on which only setSecure(true) was called gives verbose=true,
     * strict=true and secure=true. retry and compressed arrive as primitives and need no default.
     */
    public ImmutableConfig(Boolean verbose, Boolean strict, Boolean secure, String host, HeaderVisitor source, MslUserToken cache, byte[] body, String tag, TokenData handler, Map headers, boolean retry, boolean compressed) {
        boolean strictValue;
        this.verbose = verbose != null ? verbose.booleanValue() : true;
        if (strict == null) {
            strictValue = true;
        } else {
            strictValue = strict.booleanValue();
        }
        this.strict = strictValue;
        this.secure = secure != null ? secure.booleanValue() : false;
        this.host = host;
        this.source = source;
        this.cache = cache;
        this.body = body;
        this.tag = tag;
        this.handler = handler;
        this.retry = retry;
        this.compressed = compressed;
        // Replacing null with an empty map means getHeaders and the headers checks in equals and
        // hashCode always see a non-null map.
        this.headers = headers == null ? Collections.emptyMap() : headers;
    }

    @Override
    public final MslUserToken resolveCache(AuthRetryReason reason, boolean renewable, boolean required) {
        if (reason == null && required) {
            return this.cache;
        }
        return null;
    }

    @Override
    public final String getHost() {
        return this.host;
    }

    @Override
    public final void writeBody(PayloadOutputStream output) throws IOException {
        byte[] bytes = this.body;
        if (bytes != null) {
            output.write(bytes, 0, bytes.length);
            output.close();
        }
    }

    @Override
    public final void readResponse(CallFactory controller, InputStream inputStream) {
    }

    @Override
    public final boolean isCompressed() {
        return this.compressed;
    }

    @Override
    public final Set getTokens() {
        EnvelopeWrapper p = ((MslSessionBase) this.handler).getTokenStore();
        if (p != null) {
            return Collections.singleton(p);
        }
        return Collections.emptySet();
    }

    @Override
    public final String getTag() {
        return this.tag;
    }

    @Override
    public final HeaderVisitor getSource() {
        return this.source;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ImmutableConfig)) {
            return false;
        }
        ImmutableConfig other = (ImmutableConfig) obj;
        if (this.verbose != other.verbose) {
            return false;
        }
        if (this.strict != other.strict) {
            return false;
        }
        if (this.secure != other.secure) {
            return false;
        }
        if (this.retry != other.retry) {
            return false;
        }
        if (this.compressed != other.compressed) {
            return false;
        }
        String str = this.tag;
        String str2 = other.tag;
        if (str == null ? str2 != null : !str.equals(str2)) {
            return false;
        }
        HeaderVisitor source = this.source;
        HeaderVisitor otherSource = other.source;
        if (source == null) {
            if (otherSource != null) {
                // Counter-driven state machine, only entered once stateCounter has dropped below its initial value.
                if (stateCounter <= 5733) {
                    while (true) {
                        int counter = stateCounter;
                        int step = counter + 169;
                        if (step != 65) {
                            if (step != 99) {
                                continue;
                            }
                            stateCounter = counter * 105 + counter ^ 0xb85;
                            return false;
                        }
                        stateCounter = (counter >> 61) % 30 * 65;
                    }
                }
                // A null source on one side only makes the configs unequal.
                return false;
            }
        } else if (!source.equals(otherSource)) {
            return false;
        }
        String str3 = this.host;
        String str4 = other.host;
        if (str3 == null ? str4 != null : !str3.equals(str4)) {
            return false;
        }
        MslUserToken cache = this.cache;
        MslUserToken otherCache = other.cache;
        if (cache == null ? otherCache != null : !cache.equals(otherCache)) {
            return false;
        }
        // Compares array contents, so two configs holding different arrays with the same bytes are
        // equal, and two null bodies also match.
        if (!Arrays.equals(this.body, other.body)) {
            return false;
        }
        TokenData mslProtocolHandlers = this.handler;
        TokenData mslProtocolHandlers2 = other.handler;
        if (mslProtocolHandlers == null) {
            if (mslProtocolHandlers2 != null) {
                // Counter-driven state machine, only entered once stateCounter has dropped below its initial value.
                if (stateCounter <= 5733) {
                    while (true) {
                        int counter = stateCounter;
                        int step = counter + 299;
                        if (step != 2) {
                            if (step != 117) {
                                if (step == 273) {
                                    stateCounter = counter >> 83;
                                    return false;
                                }
                                if (step != 461) {
                                    continue;
                                }
                            } else {
                                stateCounter = ((counter ^ 0x905) >> 116) % 90;
                            }
                            while (true) {
                                stateCounter = stateCounter * 32 >> 165;
                            }
                        }
                        stateCounter = (counter ^ 0xcfa) * 107;
                    }
                }
                // A null handler on one side only makes the configs unequal.
                return false;
            }
        } else if (!mslProtocolHandlers.equals(mslProtocolHandlers2)) {
            return false;
        }
        Map map = this.headers;
        Map map2 = other.headers;
        // Map.equals compares entries regardless of the map implementation, so an empty HashMap
        // equals the empty map the constructor substitutes.
        if (map == null ? map2 != null : !map.equals(map2)) {
            return false;
        }
        return true;
    }

    @Override
    public final void onHeaders(TokenBuilder config, boolean handshake) {
    }

    @Override
    public final boolean isExpired() {
        return false;
    }

    @Override
    public final KeyPolicy getPolicy() {
        return null;
    }

    @Override
    public final boolean isRetry() {
        return this.retry;
    }

    @Override
    public final int hashCode() {
        int hashCode = ((((((((((this.verbose ? 79 : 97) + 59) * 59) + (this.strict ? 79 : 97)) * 59) + (this.secure ? 79 : 97)) * 59) + (this.retry ? 79 : 97)) * 59) + (this.compressed ? 79 : 97));
        String str = this.tag;
        // 43 stays the headers contribution only when the map is null.
        int i = 43;
        int hashCode2 = (hashCode * 59) + (str == null ? 43 : str.hashCode());
        HeaderVisitor source = this.source;
        int hashCode3 = (hashCode2 * 59) + (source == null ? 43 : source.hashCode());
        String str2 = this.host;
        int hashCode4 = (hashCode3 * 59) + (str2 == null ? 43 : str2.hashCode());
        MslUserToken cache = this.cache;
        int hashCode5 = cache == null ? 43 : cache.hashCode();
        // The cache hash enters before the body hash. Arrays.hashCode hashes by content to match
        // Arrays.equals and gives 0 for a null array.
        int hashCode6 = (Arrays.hashCode(this.body) + ((hashCode4 * 59) + hashCode5) * 59) * 59;
        TokenData mslProtocolHandlers = this.handler;
        int hashCode7 = (hashCode6 + (mslProtocolHandlers == null ? 43 : mslProtocolHandlers.hashCode())) * 59;
        Map map = this.headers;
        if (map != null) {
            i = map.hashCode();
        }
        return hashCode7 + i;
    }

    @Override
    public final boolean isStrict() {
        return this.strict;
    }

    @Override
    public final boolean isVerbose() {
        return this.verbose;
    }

    @Override
    public final boolean isSecure() {
        return this.secure;
    }

    @Override
    public final Map getHeaders() {
        return this.headers;
    }

    @Override
    public final String toString() {
        // Fields appear in a different order from ConfigBuilder.toString: retry and compressed
        // come right after the three flags.
        return new StringBuilder(labelForVerbose).append(this.verbose).append(labelForStrict).append(this.strict).append(labelForSecure).append(this.secure).append(labelForRetry).append(this.retry).append(labelForCompressed).append(this.compressed).append(labelForTag).append(this.tag).append(labelForSource).append(this.source).append(labelForHost).append(this.host).append(labelForCache).append(this.cache).append(labelForBody).append(Arrays.toString(this.body)).append(labelForHandler).append(this.handler).append(labelForHeaders).append(this.headers).append("").toString();
    }

}
