package zenvadex

import com.netflix.cl.model.game.SlotStatus

/** A slot's sync status as the cloud-save logs name it (the same mapping the DB summary reports). */
object SlotState {
    fun describe(status: Int): String = when (status) {
        0 -> SlotStatus.remote
        2 -> SlotStatus.conflict
        else -> SlotStatus.local
    }.name
}
