/*
 * Draws one random bucket per instance and compares it with six thresholds to decide which
 * tracking features this instance turns on. The fifth threshold chooses how UI visibility reaches
 * the registry: a VisibilityController listener whose callbacks call dispatchStart and
 * dispatchStop, or a UiVisibilityBridge registered with UiVisibilityManager. The sixth enables
 * NetworkCallTracker, and the other four choose trace configs for a single PerformanceTracker.
 */
package app.lifecycle2

import android.content.Context
import app.model.AppModule
import app.model.IntSextuple
import app.trace.PerformanceTracker
import app.trace.TraceConfig
import app.tracing.NetworkCallTracker
import app.tracking2.ViewSessionTracker
import app.tracking2.VisibilityController
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.ui.UiVisibilityManager
import kotlin.random.Random

class RolloutBootstrap(context: Context, platform: NetflixPlatform, thresholds: IntSextuple) :
    AppModule {

    companion object {
        val logTags = PlatformLogTags.instance

        private fun startDispatch(bootstrap: RolloutBootstrap) {
            bootstrap.registry.dispatchStart()
        }

        private fun stopDispatch(bootstrap: RolloutBootstrap) {
            bootstrap.registry.dispatchStop()
        }
    }

    /**
     * Uniform in 1..100 and shared by every check, so a feature with a higher threshold is on
     * whenever one with a lower threshold is.
     */
    val bucket = Random.nextInt(100) + 1
    val registry = ListenerRegistry(context)

    override var controller: VisibilityController? = null
    var analytics: NetworkCallTracker? = null

    init {
        // Only one of the two visibility sources is set up, and controller stays null in the else
        // branch.
        if (isBucketEnabled(thresholds.fifth)) {
            val visibilityController = VisibilityController(ViewSessionTracker(), {
                startDispatch(this)
            }, {
                stopDispatch(this)
            })
            registry.addListener(visibilityController)
            controller = visibilityController
        } else {
            UiVisibilityManager.registerUiVisibilityChangeListener(UiVisibilityBridge(this))
        }
        if (isBucketEnabled(thresholds.sixth)) {
            analytics = NetworkCallTracker()
        }
        // Configs are added in the order second, third, first, fourth, and no PerformanceTracker
        // is created when none is enabled.
        val list = arrayListOf<TraceConfig>()
        if (isBucketEnabled(thresholds.second)) {
            list.add(PerformanceTracker.secondaryConfig)
        }
        if (isBucketEnabled(thresholds.third)) {
            list.add(PerformanceTracker.tertiaryConfig)
        }
        if (isBucketEnabled(thresholds.first)) {
            list.add(PerformanceTracker.primaryConfig)
        }
        if (isBucketEnabled(thresholds.fourth)) {
            list.addAll(PerformanceTracker.configs)
        }
        if (list.isNotEmpty()) {
            registry.addListener(PerformanceTracker(context, platform, list))
        }
    }

    fun networkCallTracker(): NetworkCallTracker? {
        return analytics
    }

    /**
     * True when bucket is at most the threshold: 25 enables buckets 1 to 25, about a quarter of
     * instances, 0 enables none and 100 or more enables all. Each call logs the bucket, the
     * threshold and the result.
     */
    fun isBucketEnabled(i: Int): Boolean {
        val z = bucket <= i
        val f = logTags
        val b = bucket
        Log.d(f.logTag, LogTags.decode("") + b + LogTags.decode("") + i + LogTags.decode("") + z + ')')
        return z
    }
}
