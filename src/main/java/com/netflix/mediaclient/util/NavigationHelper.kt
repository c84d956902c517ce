/*
 * Opens title, profile and game pages, links and other apps by building intents and starting them
 * through ContextCompat. When no app handles an intent, it logs under the shared instance's tag
 * instead. The companion holds that instance, whose URI builders and package fallback do the work.
 * It also holds a lazily filled key table through which decodeString turns every scheme, path,
 * query name and log text. Game ids that parse as integers go to GdpActivity. Other games go to
 * launchPackageOrUrl, which tries a built link, then the installed app, then store intents.
 */
package com.netflix.mediaclient.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.netflix.cl.model.AppView
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixActivitySessionKeyGenerator
import com.netflix.mediaclient.ui.gdp.GdpActivity
import app.base.Base
import unnamed.StringTable

/**
 * decodeString lives in the companion, so it can run for the superclass argument before the
 * instance exists.
 */
class NavigationHelper : Base(decodeString("")) {
    companion object {
        /**
         * Null until the first decodeString call fills it. Every later call reuses it.
         */
        var decodeTable: CharArray? = null

        /**
         * Gives the companion functions access to openTitleUri, launchPackageOrUrl and logTag.
         */
        val instance = NavigationHelper()

        fun launchGdpActivity(profileCount: Int, context: Context, deeplink: String?) {
            // Only a NetflixActivity can start the game page. With any other context, nothing
            // happens.
            val activity = context as? NetflixActivity
            if (activity != null) {
                val sessionKey =
                    NetflixActivitySessionKeyGenerator.generate(decodeString(StringTable.getString(17205)))
                GdpActivity.startGdpActivity(activity, sessionKey, profileCount, deeplink)
            }
        }

        /** Opens the title [videoId] (a [videoType]) in the companion app, telling it the screen [page] it came from. */
        fun openTitle(context: Context, videoId: Int, page: AppView?, videoType: String) {
            Log.write(instance.logTag, "${decodeString("")}$videoType")
            // With no token, openTitleUri adds only the source parameter. With no page, the source
            // is an empty name.
            instance.openTitleUri(context, videoId, null, page?.name ?: "")
        }

        /** Opens the detail page of the game [gameId], chosen on the screen [page]. */
        fun openGame(gameId: String, context: Context, page: AppView?) =
            openGameDetails(context, gameId, page, null)

        /** Opens [url] in the app that handles it (its caller names no promotion [campaignId]). */
        fun openDeepLink(context: Context, url: String, page: AppView?, campaignId: String?) {
            try {
                // A URL that no installed app can open is logged with the page and the exception
                // message, not thrown.
                ContextCompat.startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)), null)
            } catch (exception: ActivityNotFoundException) {
                Log.write(instance.logTag, "${decodeString("")}${page}${exception.message}")
            }
        }

        /**
         * Opens the detail page of the game [gameId], chosen on the screen [page]. A game the page
         * can't name by number is launched, or shown in the store, by its [packageName] when known.
         */
        fun openGameDetails(context: Context, gameId: String, page: AppView?, packageName: String?) {
            // Example: gameId "42" becomes 42 and is handed to launchGdpActivity. "abc" gives null
            // and moves on to the package check.
            val id = gameId.toIntOrNull()
            when {
                id != null -> launchGdpActivity(id, context, null)
                // With no code or link URL, launchPackageOrUrl goes straight to the installed app
                // or store fallback.
                packageName != null -> instance.launchPackageOrUrl(context, packageName, null, null)
                else -> Log.write(instance.logTag, "${decodeString("")}$page$gameId")
            }
        }

        // XORs each character with a lazily generated key table.
        fun decodeString(str: String): String {
            // Built once, on the first call. Its contents depend only on the loop below, so every
            // build is the same.
            if (decodeTable == null) {
                // Holds 32767 keys, one per character position, so only strings up to that length
                // can be decoded.
                decodeTable = CharArray(Short.MAX_VALUE.toInt())
                var key = 3
                for (i in 0 until Short.MAX_VALUE) {
                    // Each key depends on the previous key and the position. The modulo keeps it
                    // in 0..62.
                    key = (key + (key xor i) + 0x20) % 63
                    decodeTable!![i] = key.toChar()
                }
            }

            var decoded = CharArray(str.length)
            var encoded = str.toCharArray()
            for (index in str.indices) {
                // Character i is XORed with key i, so a position always uses the same key, and
                // applying the function twice returns the input.
                decoded[index] = (encoded[index].code xor (decodeTable!![index].code)).toChar()
            }
            return String(decoded)
        }
    }

    fun openProfileUri(context: Context, titleId: Int, token: String?, source: String) {
        var builder: Uri.Builder =
            Uri.Builder().scheme(decodeString(StringTable.getString(17206)))
                .authority(decodeString(""))
                .appendPath(decodeString(StringTable.getString(17209)))
                .appendPath(titleId.toString())
        if (token != null) {
            // The token is added only when given. The elvis keeps the current builder if the call
            // yields null.
            builder = builder.appendQueryParameter(decodeString(""), token) ?: builder
        }
        // The source parameter is always added, after any token.
        val uri = builder.appendQueryParameter(decodeString(""), source).build()
        val intent = Intent(decodeString(""), uri)
        // A missing handler is logged with the exception message and not rethrown, so the caller
        // gets no sign of failure.
        try {
            ContextCompat.startActivity(context, intent, null)
        } catch (exception: ActivityNotFoundException) {
            var message = "${decodeString("")}${exception.message}"
            if (message == null) {
                message = decodeString("")
            }
            Log.write(
                logTag,
                message
            )
        }
    }

    fun openTitleUri(context: Context, titleId: Int, token: String?, source: String) {
        // Same steps as openProfileUri but with a different first path segment. openTitle calls it
        // with a null token.
        var builder: Uri.Builder = Uri.Builder().scheme(decodeString(StringTable.getString(17206)))
            .authority(decodeString(""))
            .appendPath(decodeString(StringTable.getString(17207)))
            .appendPath(titleId.toString())
        if (token != null) {
            builder = builder.appendQueryParameter(decodeString(""), token) ?: builder
        }
        val uri = builder.appendQueryParameter(decodeString(""), source).build()
        val intent = Intent(decodeString(""), uri)
        try {
            ContextCompat.startActivity(context, intent, null)
        } catch (exception: ActivityNotFoundException) {
            var message = "${decodeString("")}${exception.message}"
            if (message == null) {
                message = decodeString("")
            }
            Log.write(
                logTag,
                message
            )
        }
    }

    fun launchPackageOrUrl(
        context: Context,
        packageName: String,
        code: String?,
        calendarGoogleUrl: String?
    ) {
        // Set only when calendarGoogleUrl is given, and then that link is tried first.
        var linkUrl: String? = null
        // Example: with a URL and code "X", the link gains the code as one query parameter and
        // then one fixed decoded parameter. With a null code, only the fixed parameter is added.
        val builder: Uri.Builder? = calendarGoogleUrl?.let { it ->
            Uri.parse(it).buildUpon().let { uriBuilder ->
                code?.let { c ->
                    uriBuilder.appendQueryParameter(decodeString(""), c) ?: uriBuilder
                } ?: uriBuilder
            }.appendQueryParameter(decodeString(StringTable.getString(17208)), decodeString(""))
        }
        builder?.build()?.let { it ->
            linkUrl = it.toString()
        }
        // A link that opens ends the method. One with no handler is logged, and the flow goes on
        // to the package fallback.
        if (linkUrl != null) {
            val uri = Uri.parse(linkUrl)
            val intent = Intent(decodeString(""), uri)
            try {
                ContextCompat.startActivity(context, intent, null)
                return
            } catch (exception: ActivityNotFoundException) {
                var message = "${decodeString("")}${exception.message}"
                if (message == null) {
                    message = decodeString("")
                }
                Log.write(
                    instance.logTag,
                    message
                )
            }
        }
        // Falls back to the installed app, then to store pages for the package.
        val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // activity, which leads to the store intents.
        if (launchIntent == null) {
            val intent = Intent(decodeString(""))
            intent.data = Uri.parse("${decodeString("")}$packageName")
            // Uses the same decoded key as the link's fixed parameter. The code travels under
            // another extra and may be null.
            intent.putExtra(decodeString(StringTable.getString(17208)), decodeString(""))
            intent.putExtra(decodeString(""), code)
            try {
                ContextCompat.startActivity(context, intent, null)
            } catch (exception: ActivityNotFoundException) {
                var message = "${decodeString("")}${exception.message}"
                if (message == null) {
                    message = decodeString("")
                }
                Log.write(
                    logTag,
                    message
                )
                // Tried only when the first store intent has no handler. Its URI ends with the
                // code, which becomes the text "null" when code is null.
                val storeIntent = Intent(
                    decodeString(""),
                    Uri.parse("${decodeString("")}$packageName${decodeString("")}$code")
                )
                try {
                    ContextCompat.startActivity(context, storeIntent, null)
                } catch (exception: ActivityNotFoundException) {
                    message = "${decodeString("")}${exception.message}"
                    if (message == null) {
                        message = decodeString("")
                    }
                    Log.write(
                        logTag,
                        message
                    )
                }
            }
        } else {
            // Started outside any try, so an ActivityNotFoundException here reaches the caller.
            ContextCompat.startActivity(context, launchIntent, null)
        }
    }
}
