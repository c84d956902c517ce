package com.netflix.mediaclient.util

import android.app.Application
import android.content.Context

class SessionProvider private constructor() {
    fun getSessionManager(context: Context): SessionManager {
        SessionManager.instance?.let { return it }
        return synchronized(this) {
            SessionManager.instance ?: SessionManager(context.applicationContext as Application).also {
                SessionManager.instance = it
            }
        }
    }

    companion object {

        private lateinit var appContextMessage: String

        private lateinit var contextMessage: String

        init {
            initStrings(false)
        }
        fun initStrings(value: Boolean) {
            if (value) {
                initStrings(false)
            }
            contextMessage = NavigationHelper.decodeString("")
            appContextMessage = NavigationHelper.decodeString("")
        }
    }
}
