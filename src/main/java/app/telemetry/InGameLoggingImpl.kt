/*
 * Implements the in-game logging service by converting each event or raw JSON payload into an
 * InGameEventRecord and passing it to the shared event logger. When the record's context type
 * matches one of two session markers, it also updates the in-game session id on the app context.
 * Oversized payloads come back from the converter as IllegalArgumentException and go to the error
 * log instead. The two entry points differ in order: logInGameEvent updates the session before
 * logging the record, sendCLEvent after.
 */
package app.telemetry

import session.SessionIdProvider

import app.shared.NoOpLogger

import com.netflix.games.performance.telemetry.InGameEvent
import com.netflix.games.performance.telemetry.InGameLoggingService
import com.netflix.games.util.Logger
import com.netflix.nfgsdk.internal.GameAppContext

import analytics.AnalyticsSink

import unnamed.StringTable

class InGameLoggingImpl(
    logger: NoOpLogger,
    private val analyticsSink: AnalyticsSink,
    private val sessionIdProvider: SessionIdProvider,
    private val gameAppContext: GameAppContext
) : InGameLoggingService {

    private val logger: Logger = logger

    /**
     * contextType is the event type name given to the record's constructor. The first branch reads
     * an integer id from the event data; the second clears the stored id.
     */
    fun handleSessionEvent(record: InGameEventRecord) {
        when (record.contextType) {
            GameEventConverter.decode("") -> {
                val newSessionId: Int = record.eventData.optInt(
                    GameEventConverter.decode(StringTable.getString(14040)), -1
                )
                // -1 is the optInt default, so a missing or non-numeric field leaves the stored
                // session id unchanged; an explicit -1 is ignored too.
                if (newSessionId != -1) {
                    logger.info(GameEventConverter.decode(""), GameEventConverter.decode("") + newSessionId)
                    // The int is stored as its decimal text, so 42 becomes "42".
                    gameAppContext.inGameSessionId = newSessionId.toString()
                }
            }
            GameEventConverter.decode("") -> {
                logger.info(GameEventConverter.decode(""), GameEventConverter.decode(""))
                gameAppContext.inGameSessionId = null
            }
        }
    }

    override fun logInGameEvent(event: InGameEvent) {
        val prefix = GameEventConverter.decode("")
        try {
            val record = GameEventConverter.fromInGameEvent(event, sessionIdProvider.getGamePlaySessionId())
            handleSessionEvent(record)
            com.netflix.cl.Logger.INSTANCE.logEvent(record)
            logger.info(
                GameEventConverter.decode(""),
                prefix + event.name + GameEventConverter.decode("") + event.toString()
            )
        } catch (e: IllegalArgumentException) {
            // Only IllegalArgumentException is caught; any other exception from conversion or
            // logging reaches the caller.
            logger.error(GameEventConverter.decode(""), e.message ?: "")
        }
    }

    override fun sendCLEvent(eventTypeName: String, eventDataJson: String) {
        val prefix = GameEventConverter.decode("")
        try {
            // Raw type name and JSON go straight to fromJson, skipping the Gson serialization that
            // logInGameEvent's path does for non-Custom events.
            val record = GameEventConverter.fromJson(eventTypeName, eventDataJson, sessionIdProvider.getGamePlaySessionId())
            com.netflix.cl.Logger.INSTANCE.logEvent(record)
            handleSessionEvent(record)
            logger.info(
                GameEventConverter.decode(""),
                prefix + eventTypeName + GameEventConverter.decode("") + eventDataJson
            )
        } catch (e: IllegalArgumentException) {
            logger.error(GameEventConverter.decode(""), e.message!!)
        }
    }
}
