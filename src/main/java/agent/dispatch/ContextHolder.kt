package agent.dispatch

import android.content.Context
import com.netflix.mediaclient.android.app.Status

/**
 * Holds the application context and the status the platform started with.
 */
object ContextHolder {

    @JvmStatic
    var context: Context? = null
        private set

    @JvmStatic
    var status: Status? = null
        private set

    /** The device name the endpoint resolver is built with. */
    @JvmStatic
    var deviceName: String? = null
        private set

    @JvmStatic
    fun initialize(deviceName: String) {
        this.deviceName = deviceName
    }

    @JvmStatic
    fun update(context: Context, status: Status) {
        this.context = context
        this.status = status
    }
}
