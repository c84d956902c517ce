/*
 * Android Startup initializer that stores the application context in AppHolder and returns the
 * NetflixGames instance. It lists TestParamsInitializer as a dependency so that one runs first,
 * and it borrows that class's decode to build its log text.
 */
package com.netflix.games.internal

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import app.shared.AppHolder
import com.netflix.games.NetflixGames
import com.netflix.mediaclient.Log

internal class NetflixSdkInitializer : Initializer<NetflixGames> {
    companion object {
        const val TAG = ""
    }

    override fun create(context: Context): NetflixGames {
        Log.d(TestParamsInitializer.decode(""), TestParamsInitializer.decode("") + context + ')')
        AppHolder.application = context.applicationContext as Application
        return NetflixGames.getInstanceInternal()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        Log.d(TestParamsInitializer.decode(""), TestParamsInitializer.decode(""))
        return listOf(TestParamsInitializer::class.java)
    }
}
