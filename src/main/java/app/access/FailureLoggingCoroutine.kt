package app.access

import request.RequestContextHolder
import session.SessionIdProvider
import com.netflix.games.Callback
import com.netflix.games.util.LoggingContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A coroutine that executes a single request, logs a failed result and
 * hands the result to a callback on the main thread
 */
internal class FailureLoggingCoroutine(

        /**
         * The entry that runs the request and logs failures
         */
        private val session: AccessApiImpl,

        /**
         * The async callback for the result of the request
         */
        private val callback: Callback<String>

    ) {

	/**
	 * Runs the request, logs a failure and passes the result to the callback.
	 */
	suspend operator fun invoke() {
		val loggingContext: LoggingContext = this@FailureLoggingCoroutine.session
		val accessController = this@FailureLoggingCoroutine.session.controller
		val executable = RecurringState(accessController.platform, accessController.profile?.let { (it as SessionIdProvider).getGamePlaySessionId() })
		val result = executable.execute(RequestContextHolder.instance.requestContext)
		val failureResult = loggingContext.logFailure(result)
		withContext(Dispatchers.Main) {
			this@FailureLoggingCoroutine.callback.onResult(failureResult)
		}
	}

	companion object {

		/**
		 * Key table for [decode], built on first use
		 */
		@JvmField
		var decodeTable: CharArray? = null

		/**
		 * Decodes an obfuscated string literal.
		 */
		@JvmStatic
		fun decode(value: String): String {
			if (decodeTable == null) {
				val data = CharArray(Short.MAX_VALUE.toInt())
				var code = 3
				var index = 0
				while (index < Short.MAX_VALUE) {
					code = (code + (code xor index) + 19) % 63
					data[index] = code.toChar()
					index++
				}
				decodeTable = data
			}
			val table = decodeTable!!
			val chars = CharArray(value.length)
			val inputChars = value.toCharArray()
			var index = 0
			while (index < value.length) {
				val mask = table[index]
				chars[index] = (chars[index].code + (mask.code xor inputChars[index].code)).toChar()
				index++
			}
			return String(chars)
		}
	}

}
