/*
 * Agent that holds the account's configuration store and a profile-gate configuration built over
 * this agent. Its start does no work of its own: doInit reports StatusCodes.OK at once, so its
 * ready listeners are answered as soon as the platform initialises it.
 */
package account

import agent.dispatch.BaseAgent
import app.lifecycle.StatusCodes
import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.service.user.ProfileGateConfig
import com.netflix.mediaclient.service.user.ProfileGateConfigImpl
import com.netflix.nfgsdk.internal.PlatformClientContext

/**
 * The account agent: holds the account's configuration and the profile-gate configuration that
 * follows it.
 */
class AccountAgentImpl(
    context: PlatformClientContext,
    dependencies: List<Agent>,
) : BaseAgent(context, dependencies), AccountAgent {

    val configStore: AccountConfigStore = AccountConfigStore()

    val profileGateConfig: ProfileGateConfig = ProfileGateConfigImpl(this, false)

    override fun getAgentName(): String = Companion.agentName

    override fun doInit() {
        initCompleted(StatusCodes.OK)
    }

    private companion object {
        val agentName = ""
    }
}
