/*
 * Checks that UnauthenticatedAuthFactory, with an authorizer for device-1, decodes that device's
 * encoded identity data to an equal value and answers it with an EmptyCryptoContext.
 */
package msl.handshake

import app.auth.SingleIdentityAuthorizer
import msl.crypto.EmptyCryptoContext
import msl.io.EncodingFormat
import msl.io.PayloadFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class UnauthenticatedAuthFactoryTest {
    @Test
    fun theDevicesOwnIdentityDataIsReadBackAndAdmitted() {
        val factory = UnauthenticatedAuthFactory(SingleIdentityAuthorizer("device-1"))
        val sent = IdentityAuthData("device-1")

        // The data passes through JSON from encodeAuthData, so encoding and parsing are tested
        // together.
        val read = factory.createAuthData(null, sent.encodeAuthData(PayloadFactory(), EncodingFormat.JSON))

        assertEquals(sent, read)
        assertTrue(factory.createResponse(null, read) is EmptyCryptoContext)
    }
}
