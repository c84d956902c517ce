/*
 * Stores a pending language per profile GUID in preferences and sends it to the service with
 * retries. Construction loads the current profile's entry into currentProfile; syncProfile reads
 * that snapshot and passes it to retryWithBackoff as a reset or a language set. Before each
 * attempt the snapshot must still be current and belong to the active profile; success or
 * exhausted retries clear memory and preferences, while EXPIRED keeps the entry.
 */
package app.profilesync

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.util.PreferenceEditor
import com.netflix.mediaclient.util.StringUtils
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import unnamed.StringTable

class ProfileSyncManager(
    private val prefs: PreferenceEditor,
    private val userAgent: UserAgent,
    fetcher: GamesProfileFetcher,
    languageFetcher: GamesLanguageFetcher,
    override val coroutineContext: CoroutineContext,
    private val maxRetries: Int,
    private val retryDelayMs: Long
) : CoroutineScope {

    /**
     * Defaults: Dispatchers.IO, five attempts and a 30000 ms base delay.
     */
    constructor(
        prefs: PreferenceEditor,
        userAgent: UserAgent,
        fetcher: GamesProfileFetcher,
        languageFetcher: GamesLanguageFetcher
    ) : this(prefs, userAgent, fetcher, languageFetcher, Dispatchers.IO, 5, 30000L)

    private val fetcher: ProfileFetcher = fetcher
    private val languageFetcher: LanguageFetcher = languageFetcher

    internal val currentProfile = AtomicReference<ProfileLocale?>(null)
    internal val mutex = Mutex()

    /**
     * currentProfile is null when there is no current GUID or no stored value.
     */
    init {
        currentProfile.set(loadStoredProfile())
    }

    /**
     * One preferences key per profile: a fixed prefix followed by the GUID.
     */
    private fun storeKeyFor(profileGuid: String) = StringDecoder.decode(StringTable.get(17324)) + profileGuid
    private fun loadStoredProfile(): ProfileLocale? {
        val profileGuid = userAgent.currentProfileGuid ?: return null

        val key = storeKeyFor(profileGuid)
        val storedLanguage: String? = if (StringUtils.isEmpty(key)) {
            Log.info(StringDecoder.decode(StringTable.get(17325)), StringDecoder.decode(""))
            null
        } else {
            // Read failures are logged and treated as no stored language.
            try {
                prefs.preferences.getString(key, null)
            } catch (error: Throwable) {
                Log.error(StringDecoder.decode(StringTable.get(17325)), StringDecoder.decode(""), error)
                null
            }
        }
        // A stored empty string still yields a locale, which syncProfile sends as a reset.
        return storedLanguage?.let { ProfileLocale(it, profileGuid) }
    }

    fun saveProfile(profile: ProfileLocale) {
        val key = storeKeyFor(profile.profileGuid)
        val value = profile.language
        if (StringUtils.isEmpty(key)) {
            Log.info(StringDecoder.decode(StringTable.get(17325)), StringDecoder.decode(""))
        } else {
            try {
                prefs.prefsEditor.putString(key, value)
            } catch (error: Throwable) {
                Log.error(StringDecoder.decode(StringTable.get(17325)), StringDecoder.decode(""), error)
            }
        }
        // Commit runs even when the write was skipped or threw.
        prefs.commit()
    }

    fun clearProfile(profileGuid: String) {
        // Clears the in-memory profile whatever GUID is passed, so any running retry stops at its
        // next check.
        currentProfile.set(null)

        prefs.remove(storeKeyFor(profileGuid))
        prefs.commit()
    }

    private suspend fun retryWithBackoff(
        locale: ProfileLocale?,
        block: suspend (ProfileLocale) -> SyncOutcome
    ) {
        // No locale means nothing to send; no fetch is made.
        if (locale == null) {
            Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
            return
        }

        var attempt = 1
        while (attempt <= maxRetries) {

            // The snapshot was replaced or cleared meanwhile; return without touching preferences.
            if (locale != currentProfile.get()) {
                Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
                return
            }

            // The user switched profiles, so the stale entry is dropped.
            if (locale.profileGuid != userAgent.currentProfileGuid) {
                Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
                clearProfile(locale.profileGuid)
                return
            }

            when (block(locale)) {
                SyncOutcome.OK -> {
                    Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
                    clearProfile(locale.profileGuid)
                    return
                }
                // Keeps the stored entry so a later sync can send it again.
                SyncOutcome.EXPIRED -> {
                    Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
                    return
                }
                // With defaults the waits are 30, 60, 90, 120 and 150 s; the fifth error still
                // waits before the loop ends, 450 s in all.
                SyncOutcome.ERROR -> {
                    // Waits longer after each failed attempt.
                    delay(retryDelayMs * attempt)
                    attempt++
                }
            }
        }

        // Reached after maxRetries errors, or at once if maxRetries is zero or less.
        clearProfile(locale.profileGuid)
        Log.warn(
            StringDecoder.decode(""),
            (StringDecoder.decode("") + maxRetries + StringDecoder.decode(""))
        )
    }

    companion object {
        suspend fun syncProfile(manager: ProfileSyncManager) {
            Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))

            val locale = manager.currentProfile.get()
            val language = locale?.language

            if (language == null) {
                Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
                return
            }

            // An empty stored language is sent as a reset, anything else as the language to set.
            if (language == "") {
                manager.retryWithBackoff(locale) { manager.fetcher.fetch() }
            } else {
                // Only this branch passes the locale's language; the reset ignores it.
                manager.retryWithBackoff(locale) { manager.languageFetcher.fetchLanguage(it.language) }
            }
        }
    }
}
