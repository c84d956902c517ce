package session

import com.netflix.mediaclient.service.Agent

/**
 * The agent of the player's profile and session, looked up on the platform by this type.
 */
interface ProfileProvider : Agent
