/*
 * Sends deep links from the public API to DeepLinksService: handleDeepLink starts a coroutine that
 * logs the URL and flag, calls the service and passes its Result to logFailure. The companion's
 * decode turns encoded literals into text using one shared key table.
 */
package com.netflix.games.messaging.internal

import com.netflix.games.messaging.deeplinks.DeepLinksApi
import com.netflix.games.util.Logger
import com.netflix.games.util.LoggingContext
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DeepLinksClientImpl(
    private val deepLinksService: DeepLinksService,
    override val logger: Logger,
    override val tag: String = decode(""),
    override val coroutineContext: CoroutineContext = Dispatchers.IO,
) : DeepLinksApi, CoroutineScope, LoggingContext {

    private suspend fun doHandleDeepLink(deepLinkUrl: String, processedByGame: Boolean) {
        logInfo(decode("") + deepLinkUrl + decode("") + processedByGame + "")
        deepLinksService.handleDeepLink(deepLinkUrl, processedByGame).logFailure()
    }

    /**
     * Returns at once, without waiting for the service; the work runs on coroutineContext, which
     * is Dispatchers.IO unless the caller passes another, so callers never see the Result.
     */
    override fun handleDeepLink(deepLinkUrl: String, processedByGame: Boolean) {
        launch { doHandleDeepLink(deepLinkUrl, processedByGame) }
    }

    companion object {
        const val TAG = ""

        // Lazily built key stream used to decode the encoded string literals.
        @JvmField
        var decodeTable: CharArray? = null

        @JvmStatic
        fun decode(s: String): String {
            // Built on the first call only; each entry feeds the next and % 63 keeps it in 0..62,
            // so the contents never vary and concurrent first calls store identical tables.
            if (decodeTable == null) {
                val table = CharArray(32767)
                var value = 3
                for (index in 0 until 32767) {
                    value = (value + (value xor index) + 84) % 63
                    table[index] = value.toChar()
                }
                decodeTable = table
            }
            val table = decodeTable!!
            val decoded = CharArray(s.length)
            val encoded = s.toCharArray()
            // Each char is XORed with the entry at its own index, so decoding a string twice
            // returns the original.
            for (index in s.indices) {
                decoded[index] = (encoded[index].code xor table[index].code).toChar()
            }
            return String(decoded)
        }
    }
}
