/*
 * Checks RSA signing. A context holding only the private key signs a header, and a context holding
 * only the matching public key verifies it. A header that differs by a single digit fails.
 */
package msl.crypto

import java.security.KeyPairGenerator
import msl.io.EncodingFormat
import msl.io.PayloadFactory
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RsaCryptoContextTest {
    @Test
    fun signatureOfTheServerKeyVerifiesOnlyOverTheSignedData() {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val encoder = PayloadFactory()
        // The signer gets no public key and the verifier no private key, so each side works with
        // just the key it needs.
        val server = RsaCryptoContext("server", keys.private, null, RsaMode.DEFAULT)
        val client = RsaCryptoContext("server", null, keys.public, RsaMode.DEFAULT)
        val header = "{\"messageid\":7}".toByteArray()

        val signature = server.sign(header, encoder, EncodingFormat.JSON)

        assertTrue(client.verify(header, signature, encoder))
        assertFalse(client.verify("{\"messageid\":8}".toByteArray(), signature, encoder))
    }
}
