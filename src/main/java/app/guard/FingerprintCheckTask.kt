/*
 * Runnable that polls a MetricsCollector. Each run checks the thread unless the fingerprint
 * matches, asks the collector for a sample, and then reposts itself on the collector's background
 * handler after intervalMs. The loop continues until the collector removes the task from the
 * handler.
 */
package app.guard

import android.os.Build
import android.text.TextUtils
import app.trace.BackgroundHandler

class FingerprintCheckTask(
    private val outer: MetricsCollector,
) : Runnable {

    override fun run() {
        val deviceFingerprint = Build.FINGERPRINT
        val knownFingerprint = expectedFingerprint

        // The thread check is skipped when the device fingerprint matches the stored one.
        if (!TextUtils.equals(knownFingerprint, deviceFingerprint)) {
            ThreadGuard.assertOnExpectedThread()
        }

        outer.sample()

        val handler = outer.handlerProvider as BackgroundHandler
        val handlerObj = handler.handler
        // Rescheduling happens only after sample() returns, so an exception from the check or from
        // sampling ends the polling loop.
        handlerObj.postDelayed(this, outer.intervalMs)
    }

    companion object {
        private lateinit var expectedFingerprint: String

        init {
            initStrings(false)
        }

        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            expectedFingerprint = StringDecoder.decode("")
        }
    }
}
