package zenvadex

import app.zenvadex.sync.Defaults
import com.netflix.cl.model.game.SlotStatus

/** A slot's sync status as the cloud-save logs name it (the same mapping the DB summary reports). */
object SlotState {
    fun describe(status: Int): String = when (status) {
        Defaults.STATE_REMOTE -> SlotStatus.remote
        Defaults.STATE_CONFLICT -> SlotStatus.conflict
        else -> SlotStatus.local
    }.name
}
