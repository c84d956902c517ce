package playerdata

import com.netflix.mediaclient.service.Agent

/**
 * The agent of the player's own data kept on the device; the user agent clears it on logout.
 */
interface PlayerDataAgent : Agent
