package com.netflix.android.widgetry.utils.compose

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.support.FunctionPair
import com.netflix.mediaclient.Log
import app.base.Base
import java.util.concurrent.atomic.AtomicReference

/**
 * Manager for ComposeView overlays that are attached to a consumer's FragmentActivity
 * The manager keeps track of the currently attached overlay
 * It can show the new overlay immediately or queue up pending entries
 */
class ComposeViewOverlayManager(activity: FragmentActivity) {
    private val activity: ComponentActivity = activity
    private val currentView: AtomicReference<ComposeView?> = AtomicReference()
    private val pendingEntries: ArrayList<FunctionPair> = ArrayList()
    private val currentContent: AtomicReference<() -> Unit> = AtomicReference()

    /**
     * Remove the currently displayed ComposeView overlay from the activity
     */
    fun removeCurrentView() {
        currentView.getAndUpdate { view ->
            view?.let {
                val rootView = activity.findViewById<ViewGroup>(android.R.id.content)
                rootView?.removeView(it)
            }
            null
        }
    }

    /**
     * Shows/creates the overlay if needed with the given content and dismiss callback
     * If an overlay is already visible, the new content replaces it right away when show is set,
     * otherwise it is queued and shown once the current one is dismissed
     */
    fun setOverlayContent(
        show: Boolean,
        onDismissRequest: (() -> Unit),
        content: @Composable () -> Unit
    ) {
        currentView.getAndUpdate { view ->
            if (view == null) {
                val compositionStrategy = ViewCompositionStrategy.DisposeOnLifecycleDestroyed(activity)

                val rootView = activity.findViewById<ViewGroup>(android.R.id.content)

                val newView = rootView?.let { base ->
                    val composeView = ComposeView(activity)
                    base.addView(composeView)
                    composeView.apply {
                        setViewCompositionStrategy(compositionStrategy)
                        setViewTreeLifecycleOwner(activity)
                        setViewTreeSavedStateRegistryOwner(activity)
                    }
                }
                if (newView == null) {
                    Log.error(logTag, decrypt(""))
                } else {
                    newView.setContent { content() }
                    currentContent.set(onDismissRequest)
                }
                newView
            } else if (show) {
                currentContent.get().invoke()
                view.disposeComposition()
                view.setContent { content() }
                currentContent.set(onDismissRequest)
                view
            } else {
                pendingEntries.add(FunctionPair(content, onDismissRequest))
                view
            }
        }
    }

    /**
     * Shows whatever is next in the queue or removes the overlay if there is nothing left to show
     */
    fun showNextEntry() {
        val nextEntry = pendingEntries.removeFirstOrNull()
        if (nextEntry != null) {
            currentView.getAndUpdate { view ->
                view?.let {
                    view.disposeComposition()
                    val dismiss = nextEntry.fallback
                    val content = nextEntry.action
                    it.setContent { content() }
                    currentContent.set(dismiss)
                    it
                }
            }
        } else {
            removeCurrentView()
        }
    }

    companion object : Base(decrypt(""))
}

private var keyStream: CharArray? = null

/**
 * Decodes an obfuscated string literal by XOR-ing it with a generated key stream
 */
fun decrypt(encoded: String): String {
    var table = keyStream
    if (table == null) {
        table = CharArray(32767)
        keyStream = table
        var key = 3
        for (index in 0 until 32767) {
            key = (key + (key xor index) + 60) % 63
            table[index] = key.toChar()
        }
    }
    val result = CharArray(encoded.length)
    val chars = encoded.toCharArray()
    for (index in encoded.indices) {
        result[index] = (chars[index].code xor table[index].code).toChar()
    }
    return String(result)
}
