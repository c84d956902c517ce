package account

import com.netflix.mediaclient.service.Agent

/**
 * The agent of the account's settings: the profile gate and single sign-on configuration.
 */
interface AccountAgent : Agent
