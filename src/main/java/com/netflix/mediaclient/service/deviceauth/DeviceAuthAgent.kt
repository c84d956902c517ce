package com.netflix.mediaclient.service.deviceauth

import com.netflix.mediaclient.service.Agent
import com.netflix.nfgsdk.internal.PlatformClientContext
import drm.esn.EsnBuilder

/**
 * The agent that identifies the device: its type, its id and DRM session, and the tokens it stores.
 */
interface DeviceAuthAgent : Agent {

    val deviceId: String?

    val session: EsnBuilder

    val isEnabled: Boolean

    val deviceType: Int

    /** The client context the agent was made with (BaseAgent's). */
    fun getClientContext(): PlatformClientContext

    fun storeDeviceId(token: String)

    fun storeSsoToken(ssoToken: String)
}
