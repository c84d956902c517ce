/*
 * Builds a UserLocaleManager over preferences that already hold a stored locale and a set of
 * excluded locales, then checks that the stored locale is still "fr" afterwards.
 */
package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.util.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserLocaleManagerTest {

    @Test
    fun theStoredLocaleOutlivesAStartWithSavedExclusions() {
        val app = RuntimeEnvironment.getApplication()
        // The locale's preference key is a hidden string and reads "" here.
        PrefUtils.putString(app, "", "fr")
        PrefUtils.saveExcludedLocales(app, setOf("de"))

        // Only the constructor runs; no method is called on the manager, so any change to the
        // preferences would have to happen while it is being built.
        UserLocaleManager(app)

        assertEquals("fr", PrefUtils.getString(app, "", null))
    }
}
