package com.netflix.NGP.BraidAnniversaryEdition

import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun committedIdsResolveInTheCompiledResources() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.getString(R.string.app_name), app.applicationInfo.loadLabel(app.packageManager))
        val activity = app.packageManager.getActivityInfo(
            android.content.ComponentName(app, "com.netflix.NGP.BraidAnniversaryEdition.AppActivity"), PackageManager.GET_META_DATA)
        assertEquals(R.style.AppTheme, activity.themeResource)
        assertEquals(R.style.AppTheme, com.netflix.nfgsdk.R.style.AppTheme)
    }
}
