package com.netflix.cl;

import com.netflix.cl.model.envelope.LoggingEnvelope;

/**
 * The sink the logger hands its envelopes of events to, for upload.
 */
public interface EventSender {

    void submit(LoggingEnvelope loggingEnvelope);
}
