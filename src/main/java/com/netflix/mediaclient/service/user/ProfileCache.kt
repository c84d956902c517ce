package com.netflix.mediaclient.service.user

import android.content.Context

/**
 * What the session keeps of its profiles beside the profiles themselves: the pin of each pin-locked
 * profile the server sent, by profile guid. A pin-locked profile without a kept pin can't be switched
 * to here.
 */
class ProfileCache(val context: Context) {

    val pinCodes: MutableMap<String?, String> = java.util.concurrent.ConcurrentHashMap()
}
