/*
 * Checks which profiles selectProfile accepts. Three stored profiles are tried in turn, and each
 * callback answer's status and id are collected after the main looper is idled. The expected
 * answers are PROFILE_KEY_MISSING for not-held, PIN_MISMATCH for locked with pin 1234, and OK for
 * held, which becomes the current profile.
 */
package com.netflix.mediaclient.service.user

import account.AccountAgentImpl
import agent.dispatch.AgentRegistry
import android.content.Context
import android.os.Looper
import app.logging.cache.SessionProvider
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.nfgsdk.internal.PlatformClientContext
import credentials.CredentialAgentImpl
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileSelectionWorkflowTest {
    private val app = RuntimeEnvironment.getApplication()
    private val client = PlatformClientContext { app }

    /**
     * Builds a profile from JSON with its guid and pin-lock flag, unlocked unless asked.
     */
    private fun profile(guid: String, pinLocked: Boolean = false) =
        StoredUserProfile(JSONObject().put("profileGuid", guid).put("isProfilePinLocked", pinLocked))

    @Test
    fun onlyAnUnlockedProfileWhoseCredentialsTheDeviceHoldsIsSelected() {
        // Seeds the credentials preferences with held and locked but not not-held; the expected
        // answers treat these keys as the profiles the device holds credentials for. commit writes
        // at once, before the agents start.
        app.getSharedPreferences("credentials", Context.MODE_PRIVATE).edit().putBoolean("held", true).putBoolean("locked", true).commit()
        val user = UserAgentImpl(client, emptyList<Any>())
        val agents = listOf(AccountAgentImpl(client, emptyList()), CredentialAgentImpl(client, emptyList()), SessionProvider(client, emptyList<Any>()), user)
        user.attach(AgentRegistry(client, agents))
        user.session.profiles = mutableListOf(profile("held"), profile("not-held"), profile("locked", pinLocked = true))
        val answers = mutableListOf<Pair<StatusCode, String?>>()
        val callback = object : GameUserManager.GameUserManagerCallback() {
            override fun onProfileChangeComplete(status: Status, userId: String?, name: String?, localizedMessage: String?) {
                answers.add(status.statusCode to userId)
            }
        }

        user.selectProfile("not-held", null, callback)
        user.selectProfile("locked", "1234", callback)
        // Answers arrive through the callback once the looper is idled, in call order, and the
        // assertion below depends on that order.
        user.selectProfile("held", null, callback)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(StatusCode.PROFILE_KEY_MISSING to "not-held", StatusCode.PIN_MISMATCH to "locked", StatusCode.OK to "held"), answers)
        // After the three calls the current profile is held, the only selection answered OK.
        assertEquals("held", user.currentProfileGuid)
    }
}
