package credentials

import com.netflix.mediaclient.service.Agent

/**
 * The agent that holds the credentials of the account's profiles on this device.
 */
interface CredentialAgent : Agent
