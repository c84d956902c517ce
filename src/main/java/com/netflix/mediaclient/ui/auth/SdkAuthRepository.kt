package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateRepository
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateRepositoryImpl
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The user agent as the sign-in screen needs it: the user's state, the login, whether a login happened,
 * and the account's profiles (those through the profiles gate's repository).
 */
class SdkAuthRepository(
    private val profiles: ProfilesGateRepository = ProfilesGateRepositoryImpl()
) : ProfilesGateRepository by profiles {

    /** Hands the user's state to [onResponse] once the user agent is ready; null when it failed. */
    fun getUserState(onResponse: (UserAgent.UserState?) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(
            UserAgent::class.java,
            object : AgentReadyListener<UserAgent> {
                override fun onReady(agent: UserAgent) {
                    onResponse(agent.userState)
                }

                override fun onFailed() {
                    onResponse(null)
                }
            }
        )
    }

    /** Logs the user in with [params] once the user agent is ready; [onResponse] hears how (null when it failed). */
    fun loginUser(params: LoginParams, onResponse: (Status?) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(
            UserAgent::class.java,
            object : AgentReadyListener<UserAgent> {
                override fun onReady(agent: UserAgent) {
                    agent.loginUser(params, object : GameUserManager.GameUserManagerCallback() {
                        override fun onLoginComplete(status: Status, userId: String?, name: String?) {
                            onResponse(status)
                        }
                    })
                }

                override fun onFailed() {
                    onResponse(null)
                }
            }
        )
    }

    /** Emits true each time the user logs in (false on a logout) while it is collected. */
    fun loginEvents(): Flow<Boolean> = callbackFlow {
        var userAgent: UserAgent? = null
        val listener = object : UserStatusListener {
            override fun onLogin() {
                trySend(true)
            }

            override fun onLogout(logoutReason: UserAgent.LogoutReason) {
                trySend(false)
            }
        }
        NetflixPlatformProvider.registerAgentReadyListener(
            UserAgent::class.java,
            object : AgentReadyListener<UserAgent> {
                override fun onReady(agent: UserAgent) {
                    userAgent = agent
                    agent.addListener(listener)
                    if (isClosedForSend) agent.removeListener(listener)
                }

                override fun onFailed() {
                    close()
                }
            }
        )
        awaitClose { userAgent?.removeListener(listener) }
    }
}
