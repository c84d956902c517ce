package app.config

import com.netflix.mediaclient.service.Agent

/**
 * The agent holding the client configuration; its flags turn steps of the device-auth agent off. While
 * the platform has no such agent, the steps run.
 */
interface ConfigAgent : Agent {

    /** Whether the device id is not to be read from the shared store before the agent starts. */
    fun deviceIdFetchDisabled(): Boolean

    /** Whether SSO tokens are not to be written to the shared store. */
    fun ssoStoreDisabled(): Boolean
}
