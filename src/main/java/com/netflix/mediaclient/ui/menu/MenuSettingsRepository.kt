/*
 * Supplies the game menu with account and device data by waiting for platform agents and passing
 * their answers to caller callbacks. Each operation registers an AgentReadyListener with
 * NetflixPlatformProvider for UserAgent, DeviceAuthAgent or GameUserManager. onFailed answers with
 * an error status or an empty value, and onReady queries or drives the agent. The auto-login path
 * wraps this listener in a suspending call that resumes from a coroutine on the IO dispatcher. The
 * only state kept is the current profile, which is stored when profiles are listed and dropped by
 * clear.
 */
package com.netflix.mediaclient.ui.menu

import android.content.Context
import autologin.AutoLoginResult
import autologin.AutoLoginTokenFetcher
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.util.VersionUtils
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.base.Base
import autologin.AutoLoginStatus
import app.lifecycle.StatusCodes

class MenuSettingsRepository : MenuRepository {
    companion object : Base(GameSectionState.decryptString("")) {
        const val TAG = ""
    }

    /**
     * Written only in the ready path of getProfilesList and reset by clear. selectProfile reads
     * the manager directly instead of this field.
     */
    private var currentProfile: UserProfile? = null

    /**
     * Builds a new handler for each launch that logs any exception thrown while the token is
     * fetched, so it goes to the app log rather than the default coroutine handler.
     */
    private fun getExceptionHandler(): CoroutineExceptionHandler {
        return object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Log.error(
                    GameSectionState.decryptString(""), GameSectionState.decryptString(""), exception
                )
            }
        }
    }

    override fun clear() {
        currentProfile = null
    }

    /**
     * Suspends until the UserAgent listener answers. If the agent fails, the result is FAILED with
     * a null payload; otherwise it is whatever the fetcher produces.
     */
    override suspend fun createAutoLoginToken(): AutoLoginResult {
        return suspendCoroutine {
            val errorMessage = GameSectionState.decryptString("")
            NetflixPlatformProvider.registerAgentReadyListener(
                UserAgent::class.java,
                object : AgentReadyListener<UserAgent> {
                    override fun onFailed() {
                        Log.warn(logTag, errorMessage)
                        it.resume(AutoLoginResult(AutoLoginStatus.FAILED, null))
                    }

                    override fun onReady(agent: UserAgent) {
                        val fetcher = AutoLoginTokenFetcher(agent)
                        // onReady is a plain callback, so the fetch runs in a new scope on
                        // Dispatchers.IO, off the thread that delivered the agent.
                        CoroutineScope(Dispatchers.IO).launch(getExceptionHandler()) {
                            fetcher
                                .fetchAutoLoginResult()
                                .let { result ->
                                    Log.debug(
                                        GameSectionState.decryptString(""),
                                        GameSectionState.decryptString("") + result
                                    )
                                    // Hands the fetched result back to the caller suspended in
                                    // createAutoLoginToken.
                                    it.resume(result)
                                }
                        }
                    }
                })
        }
    }

    /**
     * Reports the ESN of the DeviceAuthAgent session. If the agent fails, it reports an empty
     * string instead, so onResponse always receives a non-null String.
     */
    override fun getEsn(onResponse: (String) -> Unit) {
        val errorMessage = GameSectionState.decryptString("")
        NetflixPlatformProvider.registerAgentReadyListener(
            DeviceAuthAgent::class.java,
            object : AgentReadyListener<DeviceAuthAgent> {
                override fun onFailed() {
                    Log.warn(GameSectionState.decryptString(""), errorMessage)
                    onResponse("")
                }

                override fun onReady(agent: DeviceAuthAgent) {
                    onResponse(agent.session.esn)
                }
            })
    }

    /**
     * The numeric version code is turned into a decimal string, so a code of 1234 becomes "1234".
     */
    override fun getGameAppBuildVersion(context: Context): String {
        return VersionUtils.getVersionCode(context).toString()
    }

    /**
     * If the platform has no version name, a fixed decoded string is returned instead of null.
     */
    override fun getGameAppVersion(context: Context): String {
        return VersionUtils.getVersionName(context) ?: GameSectionState.decryptString("")
    }

    override fun getNgpUserVersion(): String {
        return GameSectionState.decryptString("")
    }

    /**
     * Answers OK with the profiles and the current profile. If the agent fails, it answers ERROR
     * with an empty list and a null profile.
     */
    override fun getProfilesList(onResponse: (Status, List<UserProfile>, UserProfile?) -> Unit) {
        val errorMessage = GameSectionState.decryptString("")
        NetflixPlatformProvider.registerAgentReadyListener(GameUserManager::class.java,
            object : AgentReadyListener<GameUserManager> {
                override fun onFailed() {
                    Log.warn(GameSectionState.decryptString(""), errorMessage)
                    onResponse(StatusCodes.ERROR, listOf(), null)
                }

                override fun onReady(agent: GameUserManager) {
                    val gameUserManager = agent
                    val profileList = gameUserManager.allProfiles?.toList()
                    // Stores the manager's current profile before answering, so clear has
                    // something to reset and the fallback branch below has a value to send.
                    currentProfile = gameUserManager.currentProfile

                    // A null allProfiles still reports OK. In that case the caller gets an empty
                    // list plus the profile just stored from the same manager.
                    profileList?.run {
                        onResponse(StatusCodes.OK, profileList, gameUserManager.currentProfile)
                    } ?: run { onResponse(StatusCodes.OK, listOf(), currentProfile) }
                }
            })
    }

    /**
     * Passes the logout status and message from the manager through unchanged. If the agent is
     * unavailable, it reports ERROR with a null message.
     */
    override fun logout(onResponse: (Status, String?) -> Unit) {
        val errorMessage = GameSectionState.decryptString("")
        NetflixPlatformProvider.registerAgentReadyListener(GameUserManager::class.java,
            object : AgentReadyListener<GameUserManager> {
                override fun onFailed() {
                    Log.warn(GameSectionState.decryptString(""), errorMessage)
                    onResponse(StatusCodes.ERROR, null)
                }

                override fun onReady(agent: GameUserManager) {
                    val gameUserManager = agent

                    gameUserManager.logout(object : GameUserManager.GameUserManagerCallback() {
                        override fun onLogoutComplete(status: Status, message: String?) {
                            // The base callback runs first, so any handling it does comes before
                            // the caller is notified.
                            super.onLogoutComplete(status, message)
                            onResponse(status, message)
                        }
                    })
                }
            })
    }

    /**
     * Reports the status of the profile refresh from the manager, or ERROR when the
     * GameUserManager cannot be obtained.
     */
    override fun refreshProfiles(onResponse: (Status) -> Unit) {
        val errorMessage = GameSectionState.decryptString("")
        NetflixPlatformProvider.registerAgentReadyListener(GameUserManager::class.java,
            object : AgentReadyListener<GameUserManager> {
                override fun onFailed() {
                    Log.warn(GameSectionState.decryptString(""), errorMessage)
                    onResponse(StatusCodes.ERROR)
                }

                override fun onReady(agent: GameUserManager) {
                    val gameUserManager = agent

                    gameUserManager.refreshProfiles(object : GameUserManager.GameUserManagerCallback() {
                        override fun onRefreshProfilesComplete(status: Status) {
                            super.onRefreshProfilesComplete(status)
                            onResponse(status)
                        }
                    })
                }
            })
    }

    /**
     * Asks the manager to switch to the given profile guid with the given pin. The answer carries
     * the manager's status and profile, or ERROR with a null profile if the agent fails.
     */
    override fun selectProfile(
        profileGuid: String?,
        pin: String,
        onResponse: (Status, UserProfile?) -> Unit
    ) {
        val errorMessage = GameSectionState.decryptString("")
        NetflixPlatformProvider.registerAgentReadyListener(GameUserManager::class.java,
            object : AgentReadyListener<GameUserManager> {
                override fun onFailed() {
                    Log.warn(GameSectionState.decryptString(""), errorMessage)
                    onResponse(StatusCodes.ERROR, null)
                }

                override fun onReady(agent: GameUserManager) {
                    val gameUserManager = agent

                    gameUserManager.selectProfile(
                        profileGuid,
                        pin,
                        object : GameUserManager.GameUserManagerCallback() {
                            override fun onProfileChangeComplete(
                                status: Status,
                                userId: String?,
                                name: String?,
                                localizedMessage: String?
                            ) {
                                // The base handler runs before the caller is told the result. The
                                // userId, name and localized message it receives are not passed on
                                // to onResponse.
                                super.onProfileChangeComplete(status, userId, name, localizedMessage)

                                // The profile is read from the manager when the change completes,
                                // not from the cached currentProfile field, which this path never
                                // updates.
                                onResponse(status, gameUserManager.currentProfile)
                            }
                        })
                }
            })
    }
}
