/*
 * Checks that the shielding observer logs an event only when a check's result changes: three
 * debugger callbacks are fed in, and after a flush one envelope of events is expected.
 */
package com.netflix.nfgsdk.internal

import com.netflix.cl.EventSender
import com.netflix.cl.Logger
import com.netflix.cl.model.envelope.LoggingEnvelope
import no.promon.shield.callbacks.DebuggerData
import org.junit.Assert.assertEquals
import org.junit.Test

class ExtendedObserverImplementationTest {

    @Test
    fun aShieldingCheckIsLoggedAsTamperingOnlyWhenItsResultChanges() {
        val sent = mutableListOf<LoggingEnvelope>()
        Logger.INSTANCE.eventSender = EventSender { sent += it }
        // Flushing and then clearing drops anything queued earlier, so the later count holds only
        // this test's events.
        Logger.INSTANCE.flush()
        sent.clear()
        val observer = ExtendedObserverImplementation() // the shielding library finds it by its annotation

        listOf(true, true, false).forEach { observer.handleCallback(DebuggerData(it)) }
        Logger.INSTANCE.flush()

        // With true, true, false, the first true and the switch to false count as changes and the
        // repeated true does not, which gives two.
        assertEquals(2, sent.single().numberOfEvents)
    }
}
