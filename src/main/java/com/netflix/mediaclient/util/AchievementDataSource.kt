package com.netflix.mediaclient.util

import android.net.Uri

/**
 * Builds the addresses of the account, help and guideline pages: [baseUrl] with, as query
 * parameters, the auto-login token, the device's ESN, whether the page is the auto-login one, the
 * client's detail and the app version (each only when given). The parameter names are hidden.
 */
object AchievementDataSource {
    private val tokenParam = NavigationHelper.decodeString("")
    private val esnParam = NavigationHelper.decodeString("")
    private val autoLoginParam = NavigationHelper.decodeString("")
    private val clientParam = NavigationHelper.decodeString("")
    private val versionParam = NavigationHelper.decodeString("")

    @JvmStatic
    fun buildUrl(
        baseUrl: String,
        token: String?,
        esn: String?,
        autoLogin: Boolean,
        client: String?,
        versionName: String?,
    ): String {
        val builder = Uri.parse(baseUrl).buildUpon()
        token?.let { builder.appendQueryParameter(tokenParam, it) }
        esn?.let { builder.appendQueryParameter(esnParam, it) }
        if (autoLogin) builder.appendQueryParameter(autoLoginParam, autoLogin.toString())
        client?.let { builder.appendQueryParameter(clientParam, it) }
        versionName?.let { builder.appendQueryParameter(versionParam, it) }
        return builder.build().toString()
    }
}
