package perf.metrics

import android.os.Looper
import android.view.Display
import app.trace.BackgroundHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDisplay
import org.robolectric.shadows.ShadowDisplayManager
import tracing.Marker

/** The frame-rate metric counts frames per second, follows the display's refresh rate while it runs, and lets go of the display once stopped. */
@RunWith(RobolectricTestRunner::class)
class FrameRateMetricTest {
    private fun displayChangesTo(refreshRate: Float, width: String) {
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRefreshRate(refreshRate)
        ShadowDisplayManager.changeDisplay(Display.DEFAULT_DISPLAY, width)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun framesAreCountedPerSecondWhateverTheInterval() {
        val background = BackgroundHandler()
        val metric = FrameRateMetric(RuntimeEnvironment.getApplication(), background, object : Marker {}, 500L)
        ShadowChoreographer.setPaused(true) // only the frames given here are run

        for (millis in listOf(1000L, 1100L, 1200L, 1300L, 1400L, 1600L)) metric.doFrame(millis * 1_000_000)
        shadowOf(background.handler.looper).idle()

        // 5 frames in the 600 ms past the interval
        assertEquals(5 * 1000.0 / 600, metric.fpsStats.sum, 0.001)
    }

    @Test
    fun aStoppedMetricNoLongerFollowsTheDisplay() {
        val metric = FrameRateMetric(RuntimeEnvironment.getApplication(), BackgroundHandler(), object : Marker {}, 1000L)
        ShadowChoreographer.setPaused(true) // no frames: only the display's changes are run

        metric.start()
        displayChangesTo(100f, "w400dp")
        assertEquals(3.0, metric.threshold, 0.001)

        metric.stop()
        displayChangesTo(50f, "w500dp")
        assertEquals(3.0, metric.threshold, 0.001)
    }
}
