/*
 * Holds the parameters of one message in final fields that only the constructor fills, storing
 * each argument as passed with no checks or defaults.
 */
package net.fennotro.header;

import message.HeaderVisitor;
import msl.session.TokenData;
import net.fennotro.transport.Capabilities;
import userauth.MslUserToken;

/**
 * The parameters of one message, as collected by {@link MessageBuilder}.
 */
public final class MessageInfo {
    /**
     * The boxed Boolean fields can hold null as well as true and false, because the constructor
     * passes them through unchecked. Unboxing a null one in a condition throws
     * NullPointerException, which the primitive isRenewable and isEncrypted cannot do.
     */
    public final Boolean primaryFlag;
    public final Boolean secondaryFlag;
    public final Boolean tertiaryFlag;
    public final String text;
    public final HeaderVisitor visitor;
    public final MslUserToken userAuth;
    public final byte[] payload;
    public final String cachedText;
    public final TokenData tokenData;
    public final Boolean isHandshake;
    public final Boolean isUserBound;
    public final Boolean isNonReplayable;
    public final boolean isRenewable;
    public final Capabilities capabilities;
    public final boolean isEncrypted;
    public final int count;

    /**
     * Arguments map to fields in declaration order. The byte array is kept by reference, not
     * copied, so later changes to the caller's array show in payload.
     */
    public MessageInfo(Boolean primaryFlag, Boolean secondaryFlag, Boolean tertiaryFlag, String text, HeaderVisitor visitor, MslUserToken userAuth, byte[] payload, String cachedText, TokenData tokenData, Boolean isHandshake, Boolean isUserBound, Boolean isNonReplayable, boolean isRenewable, Capabilities capabilities, boolean isEncrypted, int count) {
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.tertiaryFlag = tertiaryFlag;
        this.text = text;
        this.visitor = visitor;
        this.userAuth = userAuth;
        this.payload = payload;
        this.cachedText = cachedText;
        this.tokenData = tokenData;
        this.isHandshake = isHandshake;
        this.isUserBound = isUserBound;
        this.isNonReplayable = isNonReplayable;
        this.isRenewable = isRenewable;
        this.capabilities = capabilities;
        this.isEncrypted = isEncrypted;
        this.count = count;
    }
}
