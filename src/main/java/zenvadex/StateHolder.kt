package zenvadex

import app.zenvadex.sync.Defaults

/** A set of a slot's sync states, as the slot store's queries take them. */
class StateHolder private constructor(private val states: List<Int>) {

    fun indices(): List<Int> = states

    companion object {
        /** The states of a slot's local copy: waiting to be uploaded, or as last synced. */
        @JvmField
        val stateKey = StateHolder(listOf(Defaults.STATE_LOCAL, Defaults.STATE_SYNCED))
    }
}
