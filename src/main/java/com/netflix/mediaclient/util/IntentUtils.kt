/*
 * Gathers build and device facts for the SDK and can resolve an intent or end the app. The build
 * id and the build time in seconds are read once, when the object is first used. isTablet falls
 * back to the context stored by initialize, so initialize must run before isTablet is asked
 * without an activity.
 */
package com.netflix.mediaclient.util

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Process

object IntentUtils {
    @JvmField
    val buildId: String = Build.ID

    // Build time of the system image, in seconds.
    @JvmField
    val buildTimestamp: Long = Build.TIME / 1000L

    @Volatile
    private var appContext: Context? = null

    @JvmStatic
    fun initialize(context: Context) {
        appContext = context.applicationContext ?: context
    }

    @JvmStatic
    fun getSdkInt(): Int = Build.VERSION.SDK_INT

    // A system property, or null where it is unset or unreadable.
    @JvmStatic
    fun getValue(key: String): String? = try {
        // SystemProperties is reached by reflection, and any failure to find or call it lands in
        // the catch and yields null. An empty value is treated like an unset one.
        val value = Class.forName("android.os.SystemProperties")
            .getMethod("get", String::class.java)
            .invoke(null, key) as String?
        if (value.isNullOrEmpty()) null else value
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun isDebuggable(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    @JvmStatic
    fun isTablet(activity: Activity?): Boolean {
        // A given activity wins over the stored context. With neither, the answer is false.
        val context: Context = activity ?: appContext ?: return false
        // Either test is enough: a smallest width of 600dp or more, or a size class of large or
        // above. For example, a device 480dp wide whose layout is large still counts as a tablet.
        return context.resources.configuration.smallestScreenWidthDp >= 600 ||
            (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    @JvmStatic
    fun resolveIntent(context: Context, intent: Intent): ResolveInfo? =
        context.packageManager.resolveActivity(intent, 0)

    // Finishes the application's tasks and ends its process.
    @JvmStatic
    fun closeApp(context: Context) {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        manager?.appTasks?.forEach { it.finishAndRemoveTask() }
        // Killing its own process means code after this call is not reached.
        Process.killProcess(Process.myPid())
    }
}
