package app.autohandle

import app.deviceauth.FeatureFlagsReadListener
import com.netflix.nfgsdk.internal.storage.NgpStoreApi

/**
 * Takes the profiles' feature flags read from the shared store into the agent's list: a tooltip
 * shown in any game counts as shown.
 */
internal class FeatureFlagsCallback(private val agent: AutoHandleAgentImpl) : FeatureFlagsReadListener {

    override fun onFeatureFlagsRead(ngpStoreBlob: NgpStoreApi.FeatureFlagsBlob?) {
        val stored = ngpStoreBlob?.flags ?: return
        for (flags in stored) {
            val guid = flags.profileGuid ?: continue
            agent.updateFlags(guid, flags.autoHandleToolTipShown)
        }
    }
}
