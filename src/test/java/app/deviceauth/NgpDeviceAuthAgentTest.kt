/*
 * Checks that starting the device auth agent on top of the Widevine shadow succeeds and sets the
 * MSL client holder. It also checks that the session takes the device's system id as its device id
 * and builds a non-empty ESN.
 */
package app.deviceauth

import agent.dispatch.AgentRegistry
import android.media.MediaDrm
import app.drm.ErrorMapper
import app.drm.MslClientHolder
import app.drm.ShadowWidevineMediaDrm
import app.limits.RoleLimitFactory
import com.netflix.mediaclient.util.NestedOptionalDataAdapter
import com.netflix.nfgsdk.internal.GameAppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowWidevineMediaDrm::class])
class NgpDeviceAuthAgentTest {

    @Test
    fun startOpensTheDrmSessionAndBuildsTheEsnFromTheWidevineDevice() {
        val application = RuntimeEnvironment.getApplication()
        val platformContext = GameAppContext.from(application)
        val agent = NgpDeviceAuthAgent(platformContext, emptyList(), ErrorMapper(application, RoleLimitFactory()), Dispatchers.Unconfined)
        agent.attach(AgentRegistry(platformContext, listOf(agent)))
        // Clearing the holder first means the non-null check below proves that startAgent set it.
        MslClientHolder.instance = null

        val status = runBlocking { agent.startAgent() }

        assertTrue(status.isSuccess)
        assertNotNull(MslClientHolder.getInstance())
        // Under the shadow, every property name except the four standard ones returns the same
        // per-process system id, so a fresh MediaDrm reads what the agent read.
        val systemId = MediaDrm(NestedOptionalDataAdapter.WIDEVINE_UUID).getPropertyString("systemId")
        assertEquals(systemId, agent.session.deviceId)
        assertTrue(agent.session.getEsn().isNotEmpty())
    }
}
