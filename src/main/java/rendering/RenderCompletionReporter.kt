package rendering

import android.content.Context
import com.netflix.mediaclient.Log
import com.netflix.nfgsdk.internal.qoe.api.navigation.RenderCompletionReason

/** Reports that a screen of the SDK finished rendering, and how. */
object RenderCompletionReporter {
    private const val TAG = "RenderCompletion"

    @JvmStatic
    fun report(context: Context, reason: RenderCompletionReason) {
        Log.d(TAG, context.javaClass.simpleName + ": " + reason)
    }
}
