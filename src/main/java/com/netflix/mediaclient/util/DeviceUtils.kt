package com.netflix.mediaclient.util

import android.content.Context
import android.content.pm.PackageManager

object DeviceUtils {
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
}
