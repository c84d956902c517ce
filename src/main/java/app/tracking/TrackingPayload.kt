/*
 * Builds a flat JSON object of three string fields from a raw JSON string, exposed through
 * toJSONObject and toString. The constructor parses the wrapper and seeds the fields from a
 * payload entry. It then switches its source to an inner JSON string if that parses, and
 * overwrites the fields through copyField. Key names and log texts are companion fields that the
 * companion's init fills through decodeString before any instance reads them.
 */
package app.tracking

import com.netflix.cl.model.TrackingInfo
import com.netflix.mediaclient.Log
import org.json.JSONObject

class TrackingPayload(rawPayload: String?) : TrackingInfo {
	/**
	 * Owned by this object and handed out as is by toJSONObject, so a caller's changes also show
	 * in toString.
	 */
	@JvmField
	val json: JSONObject = JSONObject()

	init {
		// A null input leaves json empty. A parse failure below is logged, and any fields already
		// put are kept.
		if (rawPayload != null) {
			try {
				// Fields are copied from the nested payload when it parses, otherwise from the wrapper itself
				var source = JSONObject(rawPayload)

				if (source.has(payloadKey)) {
					// optString returns text, so a nested object or number is stored as its string
					// form under all three keys. copyField later replaces any of them that the
					// chosen source also has.
					val nestedPayload = source.optString(payloadKey)
					json.putOpt(titleKey, nestedPayload)
					json.putOpt(idKey, nestedPayload)
					json.putOpt(fieldKey, nestedPayload)
				}

				if (source.has(innerKey)) {
					val innerPayload = source.optString(innerKey)

					try {
						// If this parse fails, source stays the wrapper and the fields are copied
						// from the top level object.
						source = JSONObject(innerPayload)

						// Never entered while cursor keeps its initial value of 8503
						if (cursor <= 8502) {
							var step: Int
							do {
								step = cursor
							} while (step + 52 != 58)
							while (true) {
								cursor = ((cursor + step) shr 43) % 50
							}
						}
					} catch (innerError: Exception) {
						Log.d(logTag, parseFailedMessage)
					}
				}

				copyField(source, titleKey, json)
				copyField(source, idKey, json)
				copyField(source, fieldKey, json)
			} catch (topLevelError: Exception) {
				Log.d(logTag, errorMessage)
			}
		}
	}

	override fun toJSONObject(): JSONObject {
		return json
	}

	override fun toString(): String {
		return json.toString()
	}

	/**
	 * Copies only keys present in source, as text. A missing key leaves the earlier value in
	 * target untouched, and a failure is logged with the key appended rather than thrown.
	 */
	fun copyField(source: JSONObject, key: String, target: JSONObject) {
		try {
			if (source.has(key)) {
				target.putOpt(key, source.optString(key))
			}
		} catch (copyError: Exception) {
			Log.d(logTag, copyErrorPrefix + key)
		}
	}

	companion object {
		var cursor: Int = 8503
		var decodeTable: CharArray? = null

		var toStringMessage: String = ""
		var parseFailedMessage: String = ""
		var logTag: String = ""

		var innerKey: String = ""
		var payloadKey: String = ""
		var titleKey: String = ""
		var idKey: String = ""
		var fieldKey: String = ""

		var errorMessage: String = ""
		var copyErrorPrefix: String = ""

		fun initStrings(isUpdate: Boolean) {
			// With isUpdate true, the nested call assigns every field once and the lines below
			// assign them all again.
			if (isUpdate) {
				initStrings(false)
			}

			parseFailedMessage = decodeString("")
			idKey = decodeString("")
			innerKey = decodeString("")
			fieldKey = decodeString("")
			titleKey = decodeString("")
			payloadKey = decodeString("")
			errorMessage = decodeString("")
			toStringMessage = decodeString("")
			copyErrorPrefix = decodeString("")
			logTag = decodeString("")
		}

		/**
		 * Companion initializers run in textual order, so this runs after the fields above are
		 * set. Placed earlier, their initializers would reset the decoded values to empty strings.
		 */
		init {
			initStrings(false)
		}

		/**
		 * XORs each character with the table entry at the same index, so output length equals
		 * input length. The table is filled once, on first call, from a running value kept between
		 * 0 and 62.
		 */
		fun decodeString(input: String): String {
			if (decodeTable == null) {
				decodeTable = CharArray(32767)
				var value = 3

				for (i in decodeTable!!.indices) {
					value = ((value xor i) + value + 16) % 63
					decodeTable!![i] = value.toChar()
				}
			}

			val result = CharArray(input.length)
			val chars = input.toCharArray()

			for (i in input.indices) {
				result[i] = (chars[i].code xor decodeTable!![i].code).toChar()
			}

			return String(result)
		}
	}
}
