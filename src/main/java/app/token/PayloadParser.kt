/*
 * Unmasks strings by XOR against a generated table and maps a decrypted JSON object onto
 * DecodedToken. The init block unmasks the JSON field names once, and asDecodedTokenV1 reads a
 * nested header object and top-level fields under those names.
 */
package app.token

import org.json.JSONObject

object PayloadParser {
    private lateinit var headerKey: String
    private lateinit var keyIdKey: String
    private lateinit var versionKey: String
    private lateinit var algorithmKey: String
    private lateinit var dataKey: String
    private lateinit var optionalKey: String
    private lateinit var paramMessage: String
    private lateinit var nullMessage: String

    /**
     * Declared before the init block so its null initializer runs first; the table that
     * initStrings builds is then kept here for later calls.
     */
    private var xorTable: CharArray? = null

    init {
        initStrings()
    }

    private fun initStrings(reload: Boolean = false): Unit {
        if (reload) initStrings(false)
        paramMessage = decryptString("")
        versionKey = decryptString("")
        nullMessage = decryptString("")
        dataKey = decryptString("");
        optionalKey = decryptString("")
        headerKey = decryptString("")
        keyIdKey = decryptString("")
        algorithmKey = decryptString("")
    }

    // XORs each character with a lazily generated table.
    fun decryptString(v: String): String {
        val table = xorTable ?: CharArray(Short.MAX_VALUE.toInt()).also { arr ->
            var accumulator = 3
            // Each entry is a non-negative sum taken modulo 63, so it lies in 0..62 and flips only
            // the low six bits of an input char.
            for (i2 in 0 until Short.MAX_VALUE.toInt()) {
                accumulator = (accumulator + (accumulator xor i2) + 53) % 63
                arr[i2] = accumulator.toChar()
            }
            xorTable = arr
        }

        val characters = v.toCharArray()
        val result = CharArray(characters.size)
        // Position i uses table entry i, so input must not exceed Short.MAX_VALUE chars; XOR is
        // its own inverse, so applying this twice restores the input.
        for (i2 in v.indices) {
            result[i2] = (characters[i2].code xor table[i2].code).toChar()
        }
        return String(result)
    }

    /**
     * getJSONObject, getString and getInt throw JSONException on a missing or mistyped field,
     * while optString falls back to its default.
     */
    fun JSONObject.asDecodedTokenV1(): DecodedToken = DecodedToken(
        header = getJSONObject(headerKey).let {
            KeyReference(
                keyId = it.getString(keyIdKey),
                version = it.getInt(versionKey),
                algorithm = it.getString(algorithmKey),
            )
        },
        payload = getString(dataKey),
        associatedData = optString(optionalKey, ""),
    )
}
