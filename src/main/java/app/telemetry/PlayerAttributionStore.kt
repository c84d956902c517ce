/*
 * Answers whether player attribution is on by reading secondFlag from the settings of the given
 * agent, which is cast to DeviceInfoAgent. The companion's init fills its one name through
 * GameEventConverter.decode.
 */
package app.telemetry

import com.netflix.games.performance.telemetry.TelemetryStore

import app.agent.DeviceInfoAgent
import app.agent.ProfileAgentClass

class PlayerAttributionStore(
    private val store: ProfileAgentClass
) : TelemetryStore {

    override fun shouldEnablePlayerAttribution(): Boolean {
        // Comparing with true means only an explicit true turns attribution on.
        return (store as DeviceInfoAgent).settingsStore.value
            .getSettings()
            .secondFlag == true
    }

    companion object {
        private var storeParamName = ""

        init {
            initStrings(false)
        }

        fun initStrings(cleanupMode: Boolean) {
            if (cleanupMode) {
                initStrings(false)
            }
            storeParamName = GameEventConverter.decode("").also { storeParamName = it }
        }
    }
}
