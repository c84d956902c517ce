/*
 * Decrypts a token of at least five parts with a GCM cipher and parses the plaintext JSON into a
 * DecodedToken. The decryptor field exposes the private decrypt as a function value for
 * TokenReader's version map.
 */
package app.token

import app.token.PayloadParser.decryptString
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import okio.ByteString
import okio.ByteString.Companion.decodeBase64
import org.json.JSONObject
import unnamed.StringTable

internal object TokenDecryptor {
    val decryptor: (String, Key) -> DecodedToken = ::decrypt

    private fun decrypt(encryptedJWT: String, key: Key): DecodedToken {
        val parts = encryptedJWT.split(StringTable.getString(2))
        require(parts.size >= 5) { decryptString("") }
        val aad = parts[0].toByteArray(Charsets.UTF_8)

        fun ByteString?.toByteArray(): ByteArray =
            requireNotNull(this) { decryptString("") }.toByteArray()

        // Parts 2, 3 and 4 are the IV, ciphertext and tag; invalid Base64 decodes to null, which
        // the local toByteArray turns into IllegalArgumentException.
        val iv = parts[2].decodeBase64().toByteArray()
        val cipherText = parts[3].decodeBase64().toByteArray()
        val tag = parts[4].decodeBase64().toByteArray()

        val cipher = Cipher.getInstance(decryptString(""))
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv))
        cipher.updateAAD(aad)
        // The JCE GCM cipher expects the tag after the ciphertext, and updateAAD must come before
        // doFinal; a wrong key, AAD or tag makes doFinal throw AEADBadTagException.
        val decryptedJsonBytes = cipher.doFinal(cipherText + tag)
        return with(DecodedToken.parser) { JSONObject(decryptedJsonBytes.decodeToString()).asDecodedTokenV1() }
    }
}
