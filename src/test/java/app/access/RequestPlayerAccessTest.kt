package app.access

import android.os.Looper
import androidx.startup.AppInitializer
import com.netflix.NGP.BraidAnniversaryEdition.AppActivity
import com.netflix.games.NetflixGames
import com.netflix.games.NetflixResult
import com.netflix.games.errors.ErrorCodes
import com.netflix.games.internal.NetflixSdkInitializer
import com.netflix.games.player.access.PlayerAccessInfo
import com.netflix.mediaclient.ui.auth.SdkAuthActivity
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The game asks for player access while no one is signed in: the SDK opens its sign-in screen and answers "no player". */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.netflix.NGP"])
class RequestPlayerAccessTest {

    @Test
    fun aSignedOutPlayerIsSentToSignIn() {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        val app = RuntimeEnvironment.getApplication()
        AppInitializer.getInstance(app).initializeComponent(NetflixSdkInitializer::class.java)
        Robolectric.buildActivity(AppActivity::class.java).setup()
        val results = LinkedBlockingQueue<NetflixResult<PlayerAccessInfo>>()

        NetflixGames.getInstance().accessApi.requestPlayerAccess { results.add(it) }
        var result: NetflixResult<PlayerAccessInfo>? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            result = results.poll(50, TimeUnit.MILLISECONDS)
        }

        assertEquals(ErrorCodes.Common.PLAYER_NOT_SELECTED, result!!.error!!.code)
        assertEquals(SdkAuthActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
