package e0

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.ui.api.ProfileGateReason

/**
 * The result of a player-access check: the access [accessStatus], the [status] behind it and what
 * the UI needs to follow it up (a [message], the reason to show the profile gate). [cached] is set
 * when the check decided from the state kept on the device rather than asking the server.
 */
data class AccessResult(
    val accessStatus: AccessStatus,
    val status: Status,
    val message: String? = null,
    val profileGateReason: ProfileGateReason? = null,
    val cached: Boolean = false,
    val userAgent: String? = null,
    val profileId: String? = null,
)
