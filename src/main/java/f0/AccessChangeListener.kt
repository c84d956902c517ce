package f0

import android.content.Context
import com.netflix.games.player.access.EventHandler
import com.netflix.games.player.access.PlayerAccessEvent
import com.netflix.mediaclient.Log

/**
 * The access controller's own listener on the SDK's event sink: logs each change of the player
 * with access. The SDK's UI showing or hiding is no access change and is left alone.
 */
class AccessChangeListener(
    val context: Context,
) : EventHandler {

    override fun onPlayerAccessChanged(event: PlayerAccessEvent) {
        Log.d(logTag, event.eventType().name)
    }

    override fun onNetflixUiShown() {}

    override fun onNetflixUiHidden() {}

    private companion object {
        val logTag = ""
    }
}
