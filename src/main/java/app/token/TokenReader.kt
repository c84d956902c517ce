/*
 * Reads the version from a token's header and hands the token to the decryptor registered for that
 * version. The first part is decoded as header JSON, its version picks a function from decryptors,
 * and that function receives the whole token and a SecretKeySpec built from keyBase64.
 */
package app.token

import java.security.Key
import javax.crypto.spec.SecretKeySpec
import kotlin.jvm.JvmStatic
import okio.ByteString.Companion.decodeBase64
import org.json.JSONObject
import unnamed.StringTable

class TokenReader private constructor() {

    /**
     * Singleton instance to read tokens.
     */
    companion object {
        /**
         * Decrypts the given token.
         *
         * @param encryptedJWT Token
         * @return Payload of the token
         * @throws [IllegalArgumentException] when the token header is blank, or its version is not supported
         */
        @JvmStatic
        fun read(encryptedJWT: String): DecodedToken {
            // If the first part is not valid Base64, decodeBase64 returns null and the !! throws
            // NullPointerException.
            val headerJson = String(
                encryptedJWT.split(StringTable.getString(2))[0].decodeBase64()?.toByteArray()!!,
                Charsets.UTF_8
            )
            require(!headerJson.isBlank()) { PayloadParser.decryptString("") }
            val headerJsonObject = JSONObject(headerJson)

            // A header without the version field falls back to defaultVersion, 1, which is the
            // only key in decryptors.
            val version = headerJsonObject.optLong(PayloadParser.decryptString(""), defaultVersion)
            val algorithm = decryptors[version]
                ?: throw IllegalArgumentException(
                    PayloadParser.decryptString("") + version + PayloadParser.decryptString("") +
                        decryptors.keys.joinToString(
                            separator = StringTable.getString(11582),
                            postfix = StringTable.getString(2)
                        )
                )

            val keyBytes = keyBase64.decodeBase64()!!.toByteArray()

            return algorithm(encryptedJWT, SecretKeySpec(keyBytes, PayloadParser.decryptString(StringTable.getString(19291))))


        }

        private val keyBase64 = PayloadParser.decryptString("");


    }
}

private val defaultVersion = 1L

/**
 * linkedMapOf keeps insertion order, so the error message in read lists versions in the order they
 * are registered here.
 */
private val decryptors = linkedMapOf<Long, (String, Key) -> DecodedToken>(
    1L to TokenDecryptor.decryptor
)

const val supportedVersion = 8
