package com.netflix.NGP.BraidAnniversaryEdition

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.startup.AppInitializer
import com.netflix.games.internal.NetflixSdkInitializer
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.ui.menu.MenuActivity
import com.netflix.mediaclient.ui.menu.MenuSettingType
import java.lang.reflect.Proxy
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The tests' way into the running game: started as Android starts it, and the main looper run until a state holds. */
object RunningGame {

    /** A part the test doesn't start: its methods answer by name from [answers], the rest null. */
    fun <T> answering(type: Class<T>, answers: Map<String, Any?>): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answers[method.name] })

    fun idleUntil(done: () -> Boolean) {
        // about 20 s: this package is instrumented, so its clock is the looper's and stands still while idle
        var rounds = 1_000
        while (!done() && rounds-- > 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The SDK's start-up, then the game's activity, until the platform is ready. */
    fun startGame(): AppActivity {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e } // a device always has one; the SDK's crash handler hands crashes on to it
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(NetflixSdkInitializer::class.java)
        val game = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        idleUntil { NetflixPlatformProvider.platform?.isReady() == true }
        return game
    }

    /** A message from the engine: SDL hands the ones it doesn't handle itself to the game's activity. */
    fun engineMessage(game: AppActivity, command: Int): Boolean = game.onUnhandledMessage(command, 0)

    /** The games menu, started as the menu button starts it. */
    fun openMenu(type: MenuSettingType): MenuActivity {
        val app = RuntimeEnvironment.getApplication()
        MenuActivity.startMenuSettingsActivity(app, null, type, "menu")
        return Robolectric.buildActivity(MenuActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun View.composeRoots(): List<ViewRootForTest> = when {
        this is ViewRootForTest -> listOf(this)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).composeRoots() }
        else -> emptyList()
    }

    /** The texts the activity's Compose screens show. */
    fun texts(activity: Activity): List<String> =
        activity.window.decorView.composeRoots().flatMap { root ->
            root.semanticsOwner.getAllSemanticsNodes(true).flatMap { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
            }
        }
}
