package com.netflix.mediaclient.ui.profiles_gate

import agent.dispatch.AgentRegistry
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.startup.AppInitializer
import com.netflix.NGP.BraidAnniversaryEdition.AppActivity
import com.netflix.games.NetflixGames
import com.netflix.games.NetflixResult
import com.netflix.games.internal.NetflixSdkInitializer
import com.netflix.games.player.access.PlayerAccessInfo
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.ProfileUtils
import com.netflix.mediaclient.service.user.StoredUserProfile
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserAgentImpl
import com.netflix.mediaclient.ui.auth.SdkAuthActivity
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinDialogFragment
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.nfgsdk.R
import java.util.concurrent.LinkedBlockingQueue
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A signed-in account whose current profile is PIN-locked: the game's access request opens the sign-in
 * screen, which opens the profiles gate. The gate lists the account's profiles but the kids one; the
 * locked profile asks for its PIN and a wrong PIN shows the error; picking another profile selects it and
 * closes the gate.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.profilesgate"])
class ProfilesGateActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun profile(guid: String, name: String, pinLocked: Boolean = false, kids: Boolean = false) =
        StoredUserProfile(
            JSONObject().put("profileGuid", guid).put("profileName", name).put("fullHandle", name)
                .put("isProfilePinLocked", pinLocked).put("isKidsProfile", kids)
        )

    /**
     * Stores the account's list again where the refresh reads it. Every preference key is hidden here (reads ""),
     * so the profile language written on each selection lands on the stored list: without this the refresh
     * after a selection reads the language as the list and fails (the job stops there).
     */
    private fun storeListAgain(user: UserAgentImpl) = ProfileUtils.saveProfiles(app, user.session.profiles)

    private fun rows(gate: ProfilesGateActivity): List<View> {
        val fragment = gate.supportFragmentManager.fragments.filterIsInstance<ProfilesGateFragment>().single()
        return fragment.requireView().allViews().filter { it.tag is String && it.isClickable }.toList()
    }

    private fun View.allViews(): Sequence<View> = sequence {
        yield(this@allViews)
        if (this@allViews is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).allViews())
    }

    @Test
    fun theGateListsTheProfilesALockedOneAsksItsPinAndAnotherIsSelected() {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        app.getSharedPreferences("credentials", Context.MODE_PRIVATE).edit().putBoolean("adult", true).commit()
        AppInitializer.getInstance(app).initializeComponent(NetflixSdkInitializer::class.java)
        Robolectric.buildActivity(AppActivity::class.java).setup()
        idleUntil { NetflixPlatformProvider.platform?.isReady() == true }
        val user = (NetflixPlatformProvider.platform!!.agentManager as AgentRegistry).getAgent(UserAgent::class.java) as UserAgentImpl
        val locked = profile("locked", "Locked", pinLocked = true)
        listOf(profile("adult", "Adult"), locked, profile("kid", "Kid", kids = true)).forEach { user.session.saveProfile(it) }
        user.session.currentProfile = locked

        val results = LinkedBlockingQueue<NetflixResult<PlayerAccessInfo>>()
        NetflixGames.getInstance().accessApi.requestPlayerAccess { results.add(it) }
        idleUntil { results.isNotEmpty() }
        assertEquals(-3, results.peek()!!.error!!.code)
        val signIn = shadowOf(app).nextStartedActivity
        assertEquals(SdkAuthActivity::class.java.name, signIn.component!!.className)
        val auth = Robolectric.buildActivity(SdkAuthActivity::class.java, signIn).setup().get()
        val gateIntent = shadowOf(auth).nextStartedActivityForResult
        assertEquals(ProfilesGateActivity.REQUEST_CODE, gateIntent.requestCode)
        storeListAgain(user)
        val gate = Robolectric.buildActivity(ProfilesGateActivity::class.java, gateIntent.intent).setup().get()
        idleUntil { rows(gate).isNotEmpty() }
        assertEquals(listOf("adult", "locked"), rows(gate).map { it.tag })

        rows(gate).first { it.tag == "locked" }.performClick()
        idleUntil { gate.supportFragmentManager.fragments.any { it is ProfilePinDialogFragment } }
        val pinDialog = gate.supportFragmentManager.fragments.filterIsInstance<ProfilePinDialogFragment>().single()
        val content = pinDialog.dialog!!.window!!.decorView
        val error = content.allViews().filterIsInstance<NetflixTextView>().single()
        storeListAgain(user)
        content.allViews().filterIsInstance<EditText>().single().setText("1234")
        idleUntil { error.visibility == View.VISIBLE }
        assertTrue(error.text.toString().startsWith(gate.getString(R.string.nflx_switch_profile_error)))
        assertFalse(gate.isFinishing)

        pinDialog.dialog!!.cancel()
        pinDialog.dismiss()
        rows(gate).first { it.tag == "adult" }.performClick()
        idleUntil { gate.isFinishing }
        assertEquals("adult", user.currentProfileGuid)
        assertTrue(gate.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(gate).resultCode)
    }
}
