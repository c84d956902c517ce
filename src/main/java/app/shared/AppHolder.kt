/*
 * Keeps the process-wide Application once a caller sets it. getApplication returns it, or throws
 * an uninitialized-property error with a message prepared by init, which also runs when the object
 * first loads.
 */
package app.shared

import android.app.Application
import kotlin.jvm.internal.Intrinsics

/**
 * Holds the application; reading it before it is set throws.
 */
internal object AppHolder {

    @JvmField
    var application: Application? = null

    private var uninitMessage: String? = null

    init {
        init(false)
    }

    fun getApplication(): Application {
        val application = this.application
        if (application == null) {
            Intrinsics.throwUninitializedPropertyAccessException(uninitMessage)
        }
        return application!!
    }

    fun init(forTest: Boolean) {
        if (forTest) {
            init(false)
        }
        uninitMessage = StringDecoder.decode("")
    }
}
