package dispatch

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.Agent

/**
 * The platform's state: the status its start ended with, and the agent that failed, if one did.
 */
class PlatformState(
    @JvmField val status: Status,
    @JvmField val agent: Agent?,
)
