package com.netflix.mediaclient.util

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager

// Whether the device lets the SDK's services run: the network permission the app asks for is granted,
// there is storage and a connection. The player is told once when it isn't (acknowledged).
class SessionManager(private val application: Application) {
    @Volatile
    var acknowledged: Boolean = false

    // The check applies when the app's manifest asks for network access.
    val isRequired: Boolean
        get() = try {
            application.packageManager
                .getPackageInfo(application.packageName, PackageManager.GET_PERMISSIONS)
                .requestedPermissions?.contains(Manifest.permission.INTERNET) == true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    val hasPermission: Boolean
        get() = application.checkSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED

    val hasStorage: Boolean
        get() = application.filesDir.usableSpace > 0L

    val hasNetwork: Boolean
        get() = ContextUtil.isConnected(application)

    companion object {
        @Volatile
        @JvmStatic
        var instance: SessionManager? = null

        @JvmStatic
        fun getInstance(context: Context): SessionManager =
            instance ?: synchronized(this) {
                instance ?: SessionManager(context.applicationContext as Application).also { instance = it }
            }
    }
}
