/*
 * Holds the handles that user services share, taking the manager and key agent as given and
 * reading the session state, SSO cache, package name and context from the manager once at
 * construction; the handler argument is not kept.
 */
package com.netflix.mediaclient.service.user

import android.content.Context
import android.os.Handler
import app.deviceauth2.NetworkAgent
import cache.SsoCache

internal abstract class BaseUserService(
    handler: Handler,
    manager: UserAgentImpl,
    profileStore: NetworkAgent
) {
    val manager: UserAgentImpl
    val profileStore: NetworkAgent
    val state: UserSessionManager
    val cache: SsoCache
    val userId: String
    val context: Context

    init {
        this.manager = manager
        this.profileStore = profileStore
        state = manager.session
        cache = manager.ssoCache
        userId = state.getPackageName()
        context = manager.context
    }
}
