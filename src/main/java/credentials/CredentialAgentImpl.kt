package credentials

import agent.dispatch.BaseAgent
import android.content.Context
import android.content.SharedPreferences
import app.lifecycle.StatusCodes
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.internal.PlatformClientContext

/**
 * Holds which profiles have credentials on this device, one entry per profile guid, in its own
 * preferences. A profile without an entry has to sign in again before it can be used.
 */
class CredentialAgentImpl(
    context: PlatformClientContext,
    dependencies: List<Agent>,
) : BaseAgent(context, dependencies), CredentialAgent {

    private val prefs: SharedPreferences by lazy {
        getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    override fun getAgentName(): String = Companion.agentName

    override fun doInit() {
        initCompleted(StatusCodes.OK)
    }

    /** True when the profile's credentials are held here. */
    fun hasCredentials(profileGuid: String?): Boolean {
        if (StringUtils.isEmpty(profileGuid)) {
            return false
        }
        return prefs.contains(profileGuid)
    }

    /** Drops the credentials of every profile (on logout). */
    fun clearAll() {
        Log.debug(logTag, clearMessage)
        prefs.edit().clear().commit()
    }

    private companion object {
        const val PREFS_NAME = "credentials"
        val agentName = ""
        val logTag = ""
        val clearMessage = ""
    }
}
