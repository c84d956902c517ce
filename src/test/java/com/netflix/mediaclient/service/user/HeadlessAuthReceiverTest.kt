package com.netflix.mediaclient.service.user

import account.AccountAgentImpl
import agent.dispatch.AgentRegistry
import android.content.pm.ApplicationInfo
import android.os.Looper
import app.lifecycle.StatusCodes
import app.logging.cache.SessionProvider
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.nfgsdk.internal.PlatformClientContext
import credentials.CredentialAgentImpl
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The headless sign-in receiver is registered in code, by the user agent as it starts, and only in a
 * debuggable build (the manifest has none): one receiver for its two actions (hidden strings, which read
 * alike, so a broadcast is taken as the first, logout; signed out there is no one to log out). After a
 * sign-in its callback selects the first profile that is not a kids profile.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.headlessauth"])
class HeadlessAuthReceiverTest {

    @Test
    fun aDebuggableBuildsUserAgentRegistersTheReceiver() {
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        startGame()
        assertEquals(2, shadowOf(app).registeredReceivers.count { it.broadcastReceiver is HeadlessAuthReceiver })
    }

    @Test
    fun aSignInToAnAccountOfKidsProfilesOnlySelectsNone() {
        val client = PlatformClientContext { RuntimeEnvironment.getApplication() }
        val user = UserAgentImpl(client, emptyList<Any>())
        user.attach(AgentRegistry(client, listOf(AccountAgentImpl(client, emptyList()), CredentialAgentImpl(client, emptyList()), SessionProvider(client, emptyList<Any>()), user)))
        user.session.profiles = mutableListOf(StoredUserProfile(JSONObject().put("profileGuid", "kid").put("isKidsProfile", true)))

        AuthBroadcastCallback(user).onLoginComplete(StatusCodes.OK, "user", "name")
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(user.currentProfileGuid)
    }
}
