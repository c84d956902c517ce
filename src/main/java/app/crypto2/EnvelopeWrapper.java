package app.crypto2;

import app.keyexchange.WidevineMasterToken;

/**
 * Master token built from the payload of an {@link Envelope}.
 */
public final class EnvelopeWrapper extends WidevineMasterToken {

    /**
     * Constructor
     * @param envelope Envelope object to wrap
     */
    public EnvelopeWrapper(Envelope envelope) {
        super(envelope.getPayload());
        this.envelope = envelope;
    }

    /**
     * The wrapped Envelope.
     */
    public final Envelope envelope;
}
