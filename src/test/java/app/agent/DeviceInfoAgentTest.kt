/*
 * Checks that initialising the device-info agent loads its stored settings before any caller asks
 * for them. The agent runs on unconfined dispatchers, so work it launches in doInit starts on the
 * test thread before doInit returns. Any exception from that work is collected rather than lost,
 * and the test expects none.
 */
package app.agent

import account.AccountAgentImpl
import agent.dispatch.AgentRegistry
import app.logging.cache.SessionProvider
import com.netflix.mediaclient.service.user.UserAgentImpl
import com.netflix.nfgsdk.internal.PlatformClientContext
import credentials.CredentialAgentImpl
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceInfoAgentTest {

    @Test
    fun theFirstSettingsEventLoadsTheStoredSettingsBeforeAnyoneAsked() {
        val client = PlatformClientContext { RuntimeEnvironment.getApplication() }
        val failures = mutableListOf<Throwable>()
        val user = UserAgentImpl(client, emptyList<Any>())
        // Only the second context carries the exception handler; exceptions thrown in coroutines
        // started on it land in failures.
        val agent = DeviceInfoAgent(client, listOf(user), Dispatchers.Unconfined, Dispatchers.Unconfined + CoroutineExceptionHandler { _, e -> failures += e })
        val registry = AgentRegistry(client, listOf(AccountAgentImpl(client, emptyList()), CredentialAgentImpl(client, emptyList()), SessionProvider(client, emptyList<Any>()), user, agent))
        // Only the user agent and this agent are attached; the other three agents are just listed
        // in the registry.
        user.attach(registry)
        agent.attach(registry)

        agent.doInit()

        assertEquals(emptyList<Throwable>(), failures)
        assertEquals(agent.settingsStore.value.loadSettings(), agent.settingsStore.value.currentSettings)
    }
}
