/*
 * Lists which endpoint strings EndpointValidator.isValid accepts: an https URL with a host passes,
 * while http, a missing host, a relative path, an empty string and null all fail.
 */
package app.retry

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EndpointValidatorTest {
    @Test
    fun onlyAbsoluteHttpsEndpointsWithAHostAreFollowed() {
        assertTrue(EndpointValidator.isValid("https://example.test/msl"))
        assertFalse(EndpointValidator.isValid("http://example.test/msl"))
        assertFalse(EndpointValidator.isValid("https:///msl"))
        assertFalse(EndpointValidator.isValid("/msl"))
        assertFalse(EndpointValidator.isValid(""))
        assertFalse(EndpointValidator.isValid(null))
    }
}
