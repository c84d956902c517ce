/*
 * Handles a deep link by logging the call, rejecting a blank URL, then joining the URL, a label
 * and the flag into one string that is added to the event logger as a DeepLinkInput context.
 * Outcomes come back as a Result: Success, MalformedUrl for blank input, or System wrapping
 * anything thrown. The tag and labels come from decode, which fills the shared keyTable on first
 * use.
 */
package app.deeplink

import com.netflix.cl.Logger
import com.netflix.cl.model.context.DeepLinkInput
import com.netflix.games.Result
import com.netflix.games.messaging.internal.DeepLinksService
import com.netflix.games.util.LoggingContext
import app.shared.NoOpLogger

class DeepLinkHandler(
    private val eventLogger: Logger,
    gamesLogger: NoOpLogger,
    logTag: String,
) : DeepLinksService, LoggingContext {
    override val logger: com.netflix.games.util.Logger = gamesLogger
    override val tag: String get() = decode("")

    override suspend fun handleDeepLink(urlString: String, isEnabled: Boolean): Result<Unit, DeepLinksService.HandleDeepLinkError> {
        val fallbackPrefix = ""
        val flagLabel = decode("")
        logInfo("${decode("")}$urlString${decode("")}$isEnabled)")
        // The check runs before the try, so whitespace-only input maps to MalformedUrl, not
        // System.
        if (urlString.isBlank()) {
            return Result.Failure(DeepLinksService.HandleDeepLinkError.MalformedUrl(urlString))
        }
        return try {
            val deepLinkUrlString = urlString + (if (urlString.contains("")) "" else fallbackPrefix) + flagLabel + isEnabled
            val deepLinkInput = DeepLinkInput(false, deepLinkUrlString, 1.0)
            eventLogger.addContext(deepLinkInput)
            Result.Success(Unit)
        } catch (cause: Throwable) {
            Result.Failure(DeepLinksService.HandleDeepLinkError.System(cause))
        }
    }

    companion object {
        @JvmField
        var keyTable: CharArray? = null

        // Decodes the obfuscated string constants of this class with a lazily built key table.
        @JvmStatic
        fun decode(s: String): String {
            // The table is built on the first call and then reused through keyTable.
            val table = keyTable ?: CharArray(32767).also { fresh ->
                var key = 3
                for (i in 0 until 32767) {
                    key = (key + (key xor i) + 74) % 63
                    fresh[i] = key.toChar()
                }
                keyTable = fresh
            }
            val result = CharArray(s.length)
            val chars = s.toCharArray()
            for (i in s.indices) {
                // Input character i is XORed with table entry i, so decoding twice gives back the
                // input, and inputs longer than the table throw an index error.
                result[i] = (chars[i].code xor table[i].code).toChar()
            }
            return String(result)
        }
    }
}
