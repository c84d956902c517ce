/*
 * Connects the profiles gate's callback-based repository interface to a GameUserManager agent that
 * the platform provider supplies asynchronously. Each of the four operations registers its own
 * agent-ready listener. Once the agent is ready, the operation either answers directly or hands
 * the request to the agent and passes the agent's completion callback on to the caller. If the
 * agent cannot be obtained, the operation logs an error and answers with StatusCodes.ERROR plus
 * empty or null data. No state is held between calls, so the operations need no particular call
 * order.
 */
package com.netflix.mediaclient.ui.profiles_gate

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import app.lifecycle.StatusCodes

class ProfilesGateRepositoryImpl : ProfilesGateRepository {

    /**
     * Answers with OK and the agent's current profiles, copied into a list. A null collection from
     * the agent becomes an empty list, so the caller never receives null.
     */
    override fun getProfilesList(onResponse: (Status, List<UserProfile>) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(
            GameUserManager::class.java,
            object : AgentReadyListener<GameUserManager> {
                override fun onReady(agent: GameUserManager) {
                    onResponse(
                        StatusCodes.OK,
                        agent.allProfiles?.toList().orEmpty()
                    )
                }

                // When the agent is unavailable, the caller still gets one response, ERROR with an
                // empty list, so anything waiting on it is not left without an answer.
                override fun onFailed() {
                    Log.error(ProfilesGateFragment.decryptString(""), ProfilesGateFragment.decryptString(""))
                    onResponse(StatusCodes.ERROR, listOf())
                }
            }
        )
    }

    override fun logout(onResponse: (Status, String?) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(
            GameUserManager::class.java,
            object : AgentReadyListener<GameUserManager> {
                override fun onReady(agent: GameUserManager) {
                    // No response is sent here. The caller hears only from onLogoutComplete, after
                    // the agent finishes, and the status and message are passed through unchanged.
                    agent.logout(object : GameUserManager.GameUserManagerCallback() {
                        override fun onLogoutComplete(
                            status: Status,
                            message: String?
                        ) {
                            // The base callback runs before the caller is notified. The refresh
                            // and profile-change callbacks below follow the same order.
                            super.onLogoutComplete(status, message)
                            onResponse(status, message)
                        }
                    })
                }

                override fun onFailed() {
                    Log.error(ProfilesGateFragment.decryptString(""), ProfilesGateFragment.decryptString(""))
                    onResponse(StatusCodes.ERROR, null)
                }
            }
        )
    }

    override fun refreshProfiles(onResponse: (Status) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(
            GameUserManager::class.java,
            object : AgentReadyListener<GameUserManager> {
                override fun onReady(agent: GameUserManager) {
                    // Here too the caller is answered from the agent's completion callback rather
                    // than when the request is sent, and it receives only the agent's status.
                    agent.refreshProfiles(object : GameUserManager.GameUserManagerCallback() {
                        override fun onRefreshProfilesComplete(
                            status: Status
                        ) {
                            super.onRefreshProfilesComplete(status)
                            onResponse(status)
                        }
                    })
                }

                override fun onFailed() {
                    Log.error(ProfilesGateFragment.decryptString(""), ProfilesGateFragment.decryptString(""))
                    // This failure path carries no detail beyond ERROR, so callers cannot tell it
                    // apart from a refresh that the agent itself reported as failed.
                    onResponse(StatusCodes.ERROR)
                }
            }
        )
    }

    override fun selectProfile(
        profileGuid: String?,
        pin: String,
        onResponse: (Status, UserProfile?, String?) -> Unit
    ) {
        NetflixPlatformProvider.registerAgentReadyListener(
            GameUserManager::class.java,
            object : AgentReadyListener<GameUserManager> {
                override fun onReady(agent: GameUserManager) {
                    // The guid is nullable and is handed to the agent unchanged together with the
                    // PIN.
                    agent.selectProfile(
                        profileGuid, pin,
                        object : GameUserManager.GameUserManagerCallback() {
                            override fun onProfileChangeComplete(
                                status: Status,
                                userId: String?,
                                name: String?,
                                localizedMessage: String?
                            ) {
                                super.onProfileChangeComplete(
                                    status,
                                    userId,
                                    name,
                                    localizedMessage
                                )
                                // The profile returned is read from agent.currentProfile when the
                                // change completes, not built from userId and name. After a failed
                                // change, it is whatever profile the agent holds at that moment.
                                onResponse(
                                    status,
                                    agent.currentProfile,
                                    localizedMessage
                                )
                            }
                        }
                    )
                }

                override fun onFailed() {
                    Log.error(ProfilesGateFragment.decryptString(""), ProfilesGateFragment.decryptString(""))
                    // On agent failure, both the profile and the message are null alongside ERROR.
                    onResponse(StatusCodes.ERROR, null, null)
                }
            }
        )
    }

    companion object {
        const val TAG = ""
    }
}
