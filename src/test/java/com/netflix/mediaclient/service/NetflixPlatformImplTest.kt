/*
 * Checks that the platform starts its agents in dependency order and reports ready only when every
 * agent succeeds. Each RecordingAgent notes its label when started and completes at once with its
 * given status. startAgents is followed by idling the main looper, so queued start-up work runs
 * before the assertions.
 */
package com.netflix.mediaclient.service

import agent.dispatch.BaseAgent
import android.os.Looper
import app.lifecycle.StatusCodes
import com.netflix.mediaclient.android.app.Status
import com.netflix.nfgsdk.internal.GameAppContext
import com.netflix.nfgsdk.internal.PlatformClientContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NetflixPlatformImplTest {
    private val started = mutableListOf<String>()
    private val platformContext: PlatformClientContext = GameAppContext.from(RuntimeEnvironment.getApplication())

    /**
     * An inner class, so that each agent appends to the test's started list and shares
     * platformContext.
     */
    private inner class RecordingAgent(
        private val label: String,
        dependencies: List<Agent>,
        private val outcome: Status = StatusCodes.OK,
    ) : BaseAgent(platformContext, dependencies) {
        override fun getAgentName(): String = label

        override fun doInit() {
            started += label
            // Completes inside doInit with the given status; an ERROR here keeps the platform from
            // becoming ready.
            initCompleted(outcome)
        }
    }

    @Test
    fun agentsStartAfterTheAgentsTheyWaitOnAndThePlatformBecomesReady() {
        val account = RecordingAgent("account", emptyList())
        val user = RecordingAgent("user", listOf(account))
        val startup = RecordingAgent("startup", listOf(user, account))
        // The list is out of order, startup first. Startup waits on user and account, and user
        // waits on account, so the expected order account, user, startup comes from the
        // dependencies and not from list order.
        val platform = NetflixPlatformImpl(platformContext, listOf(startup, user, account), emptyList())

        platform.startAgents()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("account", "user", "startup"), started)
        assertTrue(platform.isReady())
    }

    @Test
    fun anAgentThatFailsLeavesThePlatformNotReadyAndTheOthersStillStart() {
        val account = RecordingAgent("account", emptyList(), StatusCodes.ERROR)
        val user = RecordingAgent("user", listOf(account))
        // User waits on account, which fails.
        val platform = NetflixPlatformImpl(platformContext, listOf(user, account), emptyList())

        platform.startAgents()
        shadowOf(Looper.getMainLooper()).idle()

        // User still starts after its failed dependency; only readiness reflects the failure.
        assertEquals(listOf("account", "user"), started)
        assertFalse(platform.isReady())
    }
}
