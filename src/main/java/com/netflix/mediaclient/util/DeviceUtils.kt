package com.netflix.mediaclient.util

import android.content.Context
import android.content.pm.PackageManager

object DeviceUtils {
    /** Read by classes that need DeviceUtils initialised before their own statics (app.crypto.Labels). */
    @JvmField
    var initState: Int = 0

    @JvmStatic
    fun getDensityDpi(context: Context): Int = context.resources.displayMetrics.densityDpi

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    private const val PLAY_STORE_PACKAGE = "com.android.vending"

    /** Store links go to another store on devices without the Play store. */
    @JvmStatic
    fun useAlternateStore(): Boolean {
        val context = ContextUtil.appContext() ?: return false
        return try {
            context.packageManager.getPackageInfo(PLAY_STORE_PACKAGE, 0)
            false
        } catch (e: PackageManager.NameNotFoundException) {
            true
        }
    }

    // The device classes the device-auth agent tells apart (its device type; a phone when none fits),
    // from the features the system declares and the screen's smallest width.

    /** A television (leanback UI). */
    @JvmStatic
    fun isDeviceType7(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)

    /** A car's head unit. */
    @JvmStatic
    fun isDeviceType5(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)

    /** A Chromebook running Android apps. */
    @JvmStatic
    fun isDeviceType6(context: Context): Boolean =
        context.packageManager.hasSystemFeature(CHROMEBOOK_FEATURE)

    /** A watch. */
    @JvmStatic
    fun isDeviceType8(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)

    /** A tablet: a screen at least 600dp wide at its narrowest. */
    @JvmStatic
    fun isDeviceType3(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP

    private const val CHROMEBOOK_FEATURE = "org.chromium.arc"
    private const val TABLET_MIN_WIDTH_DP = 600
}
