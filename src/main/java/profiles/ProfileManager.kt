package profiles

import android.content.Context
import app.status.StatusListener

/**
 * The profile agent's side of the player-access check: it asks the server whether the current
 * profile may play, and keeps the session state the checks read (whether the player's access changed
 * since the last check).
 */
interface ProfileManager {

    /** The state of the player's session; null before the agent has one. */
    val sessionState: SessionState?

    /** Asks the server for the current profile's access; [listener] is told how the request ended. */
    fun requestAccess(listener: StatusListener)

    /** The session state the access checks read. */
    class SessionState(@JvmField val flags: AccessFlags)

    /**
     * Whether the player's access changed ([accessChanged]), kept in the preferences of the
     * [preferences] context as well.
     */
    class AccessFlags(@JvmField val preferences: Context) {
        @JvmField
        var accessChanged: Boolean = false
    }
}
