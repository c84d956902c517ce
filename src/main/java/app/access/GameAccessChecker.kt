/*
 * Decides whether a game may proceed, based on the user agent's login state and a value stored in
 * preferences for the profile. Logged-in and profile-incomplete users are checked against that
 * stored value, while every other state is granted with an unexpected-state code. A stored value
 * still ahead of the current time in seconds gives a profile gate, or a block when the current
 * profile is PIN-locked. A missing or passed value grants access. Every result returned is marked
 * cached.
 */
package app.access

import android.content.Context
import app.access.FailureLoggingCoroutine.Companion.decode
import session.ProfileProvider
import app.lifecycle.StatusCodes
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserAgentImpl
import com.netflix.mediaclient.service.user.ProfileStore
import com.netflix.nfgsdk.internal.GameAppContext
import com.netflix.mediaclient.util.PrefUtils
import game.session.AccessCheckJob
import e0.AccessResult
import e0.AccessStatus
import kotlin.time.Duration.Companion.milliseconds

/**
 * GameAccessChecker decides on access from the user state and the
 * timestamp stored for the profile.
 * @see AccessCheckJob
 */
class GameAccessChecker(

	context: Context,
	deviceContext: GameAppContext,
	appPlatform: NetflixPlatform,
	userAgent: UserAgent,
	profileStore: 	ProfileStore,
	client: ProfileProvider

) : AccessCheckJob(context, deviceContext, appPlatform, userAgent, profileStore, client) {

	/**
	* Checks the user state and the stored profile timestamp
	*
	* @see AccessCheckJob.check
	*/
	override suspend fun check(): AccessResult {

		Log.d(decode(""), decode("") + (userAgent as UserAgentImpl).getUserState())

		return when ((userAgent as UserAgentImpl).getUserState()) {

			UserAgent.UserState.LOGGED_IN, UserAgent.UserState.PROFILE_INCOMPLETE -> {
				run {
					// -1 is the default when nothing is stored, so it marks the missing case
					// below.
					val timeoutMillis = PrefUtils.getLong(context, decode(""), -1L)
					if (timeoutMillis == -1L) {
						Log.d(decode(""), decode(""))
					} else {
						// Current wall-clock time truncated to whole seconds, e.g. 5,500 ms
						// becomes 5.
						val now = System.currentTimeMillis().milliseconds.inWholeSeconds
						// True only while the stored value is still ahead of now; an equal value
						// counts as passed.
						val shouldDelete = now < timeoutMillis
						Log.d(decode(""),
								decode("") + now +
										decode("") + timeoutMillis
										+ decode("") + shouldDelete)
						if (shouldDelete) {
							Log.info(decode(""), decode(""))
							// A null current profile or one without a PIN lock gets a gate
							// carrying the session's reason rather than a block.
							if ((userAgent as UserAgentImpl).getCurrentProfile()?.isProfilePinLocked != true) {
								return AccessResult(
									AccessStatus.PROFILE_GATE,
									StatusCodes.PROFILE_PENDING,
									profileGateReason = (userAgent as UserAgentImpl).session.getProfileGateReason(),
									cached = true)
							}
							val result = AccessResult(AccessStatus.BLOCKED,
											   StatusCodes.PROFILE_PENDING,
									message = decode(""),
											   cached = true)
							// Integrity guard: loops forever once guardValue no longer holds its initial value
							if ((guardValue xor 0xa72) != 0) {
								while (true) {
									val current = guardValue
									val probe = current + 91
									var next: Int
									if (probe != 72) {
										if (probe != 240) {
											continue
										}
										next = current + current
									} else {
										next = guardValue * 62
									}
									while (true) {
										guardValue = next
										next = guardValue * 62
									}
								}
							}
							return result
						}
					}
				}
				// Reached when no value is stored or it has passed; the run block's result is
				// discarded, so this is the branch value.
				AccessResult(AccessStatus.GRANTED, StatusCodes.OK, null, cached = true)
			}
			else ->  {
				Log.warn(decode(""), decode(""))
				// Any other user state still grants access, but with its own status code instead
				// of OK.
				AccessResult(AccessStatus.GRANTED, StatusCodes.UNEXPECTED_USER_STATE, cached = true)
			}
		}
	}

	companion object {
		@JvmField
		var guardValue = 2674
	}
}
