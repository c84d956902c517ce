/*
 * Exercises the client logger's batching. Events wait until a sender is set, and go out on a flush
 * or when a batch fills, one envelope per send. A disabled logger takes nothing.
 */
package com.netflix.cl

import com.netflix.cl.model.context.Esn
import com.netflix.cl.model.envelope.LoggingEnvelope
import com.netflix.cl.model.event.discrete.LastAppCrashed
import com.netflix.cl.model.event.session.Log
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class LoggerTest {
    private val sent = mutableListOf<LoggingEnvelope>()

    @Test
    fun eventsWaitForTheSenderAndGoInOneEnvelopeOnFlush() {
        val logger = Logger()
        logger.addContext(Esn("esn"))
        val session = logger.startSession(Log())
        logger.logEvent(LastAppCrashed("crash"))
        // A flush with no sender drops nothing: the three events are still queued for the flush
        // after the sender is set.
        logger.flush() // no sender yet: nothing is lost
        logger.eventSender = EventSender { sent += it }
        assertTrue(logger.endSession(session))
        // A second end of the same session answers false and adds no event, so the envelope holds
        // 3 events and not 4.
        assertFalse(logger.endSession(session))
        logger.flush()
        assertEquals(1, sent.size)
        assertEquals(3, sent[0].numberOfEvents) // session start, event, session end
        // With nothing queued, a flush sends no empty envelope, so sent stays at one.
        logger.flush()
        assertEquals(1, sent.size)
    }

    @Test
    fun aFullBatchIsSentWithoutFlushAndADisabledLoggerTakesNothing() {
        val logger = Logger()
        logger.eventSender = EventSender { sent += it }
        // Reaching BATCH_SIZE sends the batch by itself, with no flush, as one envelope holding
        // every event.
        repeat(Logger.BATCH_SIZE) { logger.logEvent(LastAppCrashed("crash")) }
        assertEquals(Logger.BATCH_SIZE, sent.single().numberOfEvents)
        logger.isDisabled = true
        // Once disabled, logEvent and startSession return null, and the flush below finds nothing
        // new to send.
        assertNull(logger.logEvent(LastAppCrashed("crash")))
        assertNull(logger.startSession(Log()))
        logger.flush()
        assertEquals(1, sent.size)
    }
}
