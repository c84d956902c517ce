/*
 * Collects message settings through chained setters, each storing one value and returning this.
 * build hands all fields to the MessageInfo constructor in a fixed positional order. secondaryFlag
 * and cachedText have no setter, so build and toString always see their defaults. toString joins
 * label strings and field values and formats the text with JsonFormatter, using count. The labels
 * are filled by initStrings during class initialization.
 */
package net.fennotro.header;

import app.hash.JsonFormatter;

import java.util.Arrays;

import message.HeaderVisitor;

import msl.session.TokenData;

import net.fennotro.transport.Capabilities;

import userauth.MslUserToken;

/**
 * The message builder.
 */
public class MessageBuilder {
    /**
     * Count is passed both to MessageInfo and to JsonFormatter.format in toString.
     */
    public MessageBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public MessageBuilder setVisitor(HeaderVisitor visitor) {
        this.visitor = visitor;
        return this;
    }

    public MessageBuilder setUserAuth(MslUserToken userAuth) {
        this.userAuth = userAuth;
        return this;
    }

    /**
     * Boolean flags accept null and keep it as given, so build can pass null for any of them.
     */
    public MessageBuilder setPrimaryFlag(Boolean b) {
        primaryFlag = b;
        return this;
    }

    public MessageBuilder setText(String data) {
        text = data;
        return this;
    }

    public MessageBuilder setTokenData(TokenData tokenData) {
        this.tokenData = tokenData;
        return this;
    }

    public MessageBuilder setCapabilities(Capabilities capabilities) {
        this.capabilities= capabilities;
        return this;
    }

    public MessageBuilder setPayload(byte[] payload) {
        this.payload = payload;
        return this;
    }

    /**
     * The argument order must match the MessageInfo constructor exactly; several neighbouring
     * arguments share the Boolean type, so a swap would still compile.
     */
    public MessageInfo build() {
        return new MessageInfo(primaryFlag, secondaryFlag, tertiaryFlag, text, visitor, userAuth, payload, cachedText, tokenData, isHandshake, isUserBound, isNonReplayable, isRenewable, capabilities, isEncrypted, count);
    }

    public MessageBuilder setUserBoundFlag(Boolean b) {
        this.isUserBound = b;
        return this;
    }

    public MessageBuilder setTertiaryFlag(Boolean b) {
        this.tertiaryFlag = b;
        return this;
    }

    public MessageBuilder setHandshakeFlag(Boolean b) {
        this.isHandshake = b;
        return this;
    }

    /**
     * The field is a primitive boolean, so a null argument throws NullPointerException on
     * unboxing; setEncryptedFlag behaves the same way.
     */
    public MessageBuilder setRenewable(Boolean b) {
        this.isRenewable = b;
        return this;
    }

    public MessageBuilder setNonReplayableFlag(Boolean b) {
        this.isNonReplayable = b;
        return this;
    }

    public MessageBuilder setEncryptedFlag(Boolean b) {
        this.isEncrypted = b;
        return this;
    }

    /**
     * Renewable and count are not printed; count only controls formatting. The text ends with
     * endLabel, and '}' is handed to the formatter.
     */
    @Override
    public String toString() {
        final StringBuilder string = new StringBuilder(MessageBuilder.primaryFlagLabel);
        string.append(primaryFlag);
        string.append(MessageBuilder.secondaryFlagLabel);
        string.append(secondaryFlag);
        string.append(MessageBuilder.tertiaryFlagLabel);
        string.append(tertiaryFlag);
        string.append(MessageBuilder.textLabel);
        string.append(text);
        string.append(MessageBuilder.visitorLabel);
        string.append(visitor);
        string.append(MessageBuilder.userAuthLabel);
        string.append(userAuth);
        string.append(MessageBuilder.payloadLabel);
        // Arrays.toString prints null for a missing payload and a bracketed list of byte values
        // otherwise.
        string.append(Arrays.toString(payload));
        string.append(MessageBuilder.cachedTextLabel);
        string.append(cachedText);
        string.append(MessageBuilder.tokenDataLabel);
        string.append(tokenData);
        string.append(MessageBuilder.handshakeLabel);
        string.append(isHandshake);
        string.append(MessageBuilder.userBoundLabel);
        string.append(isUserBound);
        string.append(MessageBuilder.nonReplayableLabel);
        string.append(isNonReplayable);
        string.append(MessageBuilder.capabilitiesLabel);
        string.append(capabilities);
        string.append(MessageBuilder.encryptedLabel);
        string.append(isEncrypted);
        string.append(MessageBuilder.endLabel);
        return JsonFormatter.format(string, count, '}');
    }

    private Boolean primaryFlag;
    private Boolean secondaryFlag;
    private Boolean tertiaryFlag;
    private String text;
    private HeaderVisitor visitor;
    private MslUserToken userAuth;
    private byte[] payload;

    /**
     * Never assigned in this class and private, so it stays null.
     */
    private String cachedText;
    private TokenData tokenData;
    private Boolean isUserBound;
    private Boolean isHandshake, isNonReplayable;
    /**
     * Primitive fields default to false when their setters are never called.
     */
    private boolean isRenewable;
    private boolean isEncrypted;
    private Capabilities capabilities;

    private int count;
    /**
     * Label strings placed before each value in toString; they are set by initStrings.
     */
    static String handshakeLabel;
    static String visitorLabel;
    static String primaryFlagLabel;
    static String payloadLabel;
    static String textLabel;
    static String tertiaryFlagLabel;
    static String userBoundLabel;
    static String cachedTextLabel;
    static String endLabel;
    static String capabilitiesLabel;
    static String userAuthLabel;
    static String encryptedLabel;
    static String tokenDataLabel;
    static String nonReplayableLabel;
    static String secondaryFlagLabel;

    /**
     * Same pattern as the encoder: true runs the assignment pass twice, false once.
     */
    public static void initStrings(boolean init)
    {
        if (init)
        {
            initStrings(false);
        }
        MessageBuilder.encryptedLabel = ObfuscatedStrings.decodeString("");
        MessageBuilder.nonReplayableLabel = ObfuscatedStrings.decodeString("");
        MessageBuilder.capabilitiesLabel = ObfuscatedStrings.decodeString("");
        MessageBuilder.primaryFlagLabel = ObfuscatedStrings.decodeString("");
        MessageBuilder.cachedTextLabel = ObfuscatedStrings.decodeString("");
        MessageBuilder.tokenDataLabel = ObfuscatedStrings.decodeString("");
        MessageBuilder.tertiaryFlagLabel = ObfuscatedStrings.decodeString("");
        MessageBuilder.endLabel = ObfuscatedStrings.decodeString("");
        MessageBuilder.handshakeLabel = ObfuscatedStrings.decodeString("");
        MessageBuilder.payloadLabel = ObfuscatedStrings.decodeString("");
        MessageBuilder.visitorLabel = ObfuscatedStrings.decodeString("");
        MessageBuilder.userAuthLabel = ObfuscatedStrings.decodeString("");
        MessageBuilder.textLabel = ObfuscatedStrings.decodeString("");
        MessageBuilder.userBoundLabel = ObfuscatedStrings.decodeString("");
        MessageBuilder.secondaryFlagLabel = ObfuscatedStrings.decodeString("");
    }

    static {
        // Runs at class initialization, so labels are set before toString can run.
        initStrings(false);
    }

}
