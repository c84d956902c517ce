package app.keyexchange;

/** The DRM key request the client sends (the MediaDrm key-request bytes). */
public class WidevineMasterToken extends MasterToken {
    public final byte[] keyRequest;

    public WidevineMasterToken(byte[] keyRequest) {
        super(KeyExchangeScheme.WIDEVINE);
        this.keyRequest = keyRequest;
    }
}
