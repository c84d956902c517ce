/*
 * Checks that a logout begun on a worker thread flushes the logging agent on the main thread, and
 * still reaches listeners when that flush throws. The user agent is attached to a registry of real
 * account and credential agents plus a failing log agent. The main looper is idled after the
 * worker ends, so work posted there runs.
 */
package com.netflix.mediaclient.service.user

import account.AccountAgentImpl
import agent.dispatch.AgentRegistry
import agent.dispatch.BaseAgent
import android.os.Looper
import app.logging.cache.LogAgent
import com.netflix.nfgsdk.internal.PlatformClientContext
import credentials.CredentialAgentImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlushLogsOnLogoutCoroutineTest {
    private val app = RuntimeEnvironment.getApplication()
    private val client = PlatformClientContext { app }

    /** A logging agent whose flush fails, noting the thread each flush ran on. */
    private class FailingLogAgent(client: PlatformClientContext) : BaseAgent(client, emptyList<Any>()), LogAgent {
        /**
         * Holds one thread per flush call, so the test can check both how many flushes ran and
         * where.
         */
        val flushThreads = mutableListOf<Thread>()

        override fun getAgentName() = "log"

        override fun doInit() {}

        override fun flush() {
            flushThreads.add(Thread.currentThread())
            // The throw shows that a failing flush must not stop the logout or its listener call.
            throw IllegalStateException("no event sender yet")
        }
    }

    @Test
    fun aLogoutOffTheMainThreadFlushesTheLogsOnTheMainThreadAndEndsEvenWhenTheFlushFails() {
        val logAgent = FailingLogAgent(client)
        val user = UserAgentImpl(client, emptyList<Any>())
        // The registry is how the user agent finds the log agent to flush; the user agent is
        // listed in its own registry.
        user.attach(AgentRegistry(client, listOf(AccountAgentImpl(client, emptyList()), CredentialAgentImpl(client, emptyList()), logAgent, user)))
        val reasons = mutableListOf<UserAgent.LogoutReason>()
        user.addListener(object : UserStatusListener {
            override fun onLogout(logoutReason: UserAgent.LogoutReason) {
                reasons.add(logoutReason)
            }
        })

        val worker = Thread { user.handleLogout(UserAgent.LogoutReason.NGP_ACCESS_EXPIRED) }
        worker.start()
        // Joining first makes sure everything the worker posts to the main looper is queued before
        // idle runs it.
        worker.join()
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one flush, and it ran on the main looper's thread, not the worker.
        assertEquals(listOf(Looper.getMainLooper().thread), logAgent.flushThreads)
        assertEquals(listOf(UserAgent.LogoutReason.NGP_ACCESS_EXPIRED), reasons)
    }
}
