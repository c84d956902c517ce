/*
 * Groups the SDK's integer error codes by API area and maps each code to a message string. Each
 * area owns its own negative range, so codes stay unique across the nested objects: common counts
 * down from -1, blob store from -1001, profiles from -2001, stats from -3001, leaderboards from
 * -4001 and achievements from -5001. getErrorString matches a code against these constants and
 * passes the matching literal through the private decode. decode lazily builds a shared key table
 * on its first call.
 */
package com.netflix.games.errors

object ErrorCodes {

    object Common {
        const val INTERNAL = -1
        const val PLATFORM_NOT_INITIALIZED = -2
        const val PLAYER_NOT_SELECTED = -3
        const val INTERRUPTED_BY_PLAYER_SWITCH = -4
        const val DISK_ACCESS = -5
        const val TIMEOUT = -6
        const val NETWORK = -7
        const val SERVICE_UNAVAILABLE = -8
        const val NOT_SUPPORTED = -9
    }

    /**
     * Error codes related to the achievements API
     */
    object Achievements {
        const val ACHIEVEMENT_NOT_FOUND = -5001
        const val ACHIEVEMENT_ARCHIVED = -5002
    }

    /**
     * Error codes related to the leaderboards API
     */
    object Leaderboards {
        const val LEADERBOARD_NOT_FOUND = -4001
        const val LEADERBOARD_NAME_INVALID = -4002
        const val LEADERBOARD_PLAYER_ENTRY_NOT_FOUND = -4003
        const val LEADERBOARD_NON_RECURRING = -4004
        const val LEADERBOARD_VERSION_NOT_FOUND = -4005
    }

    /**
     * Error codes related to the BlobStore API
     */
    object BlobStore {
        const val BLOB_NAME_NOT_FOUND = -1001
        const val BLOB_LIMIT_EXCEEDED = -1002
        const val BLOB_SIZE_LIMIT_EXCEEDED = -1003
        const val BLOB_NAME_INVALID = -1004
    }

    /**
     * Error codes related to the stats API
     */
    object Stats {
        const val STAT_NAME_NOT_FOUND = -3001
        const val STAT_VALUE_NOT_FOUND = -3002
        const val STAT_ARCHIVED = -3003
    }

    /**
     * Error codes related to the profiles API.
     */
    object Profiles {
        const val PROFILE_REQUEST_LIMIT_EXCEEDED = -2001
        const val PROFILE_NOT_FOUND = -2002
        const val PROFILE_UNAVAILABLE = -2003
        const val PREFERRED_LANGUAGE_INVALID = -2004
    }

    /**
     * Cached table shared by every decode call; it stays null until the first call builds it.
     */
    private var keyTable: CharArray? = null
    private fun decode(encoded: String): String {
        // Each of the 32767 entries comes from a running seed: the seed plus the seed XOR the
        // index plus 31, taken mod 63, so every entry lies in 0..62. For example, starting from
        // seed 3, index 0 gives (3 + 3 + 31) % 63 = 37.
        val table = keyTable ?: CharArray(32767).also { shiftMap ->
            var seed = 3
            for (i in 0..32766) {
                seed = (seed + (seed xor i) + 31) % 63
                shiftMap[i] = seed.toChar()
            }
            keyTable = shiftMap
        }
        val out = CharArray(encoded.length)
        val chars = encoded.toCharArray()
        for (i in encoded.indices) {
            // Kotlin's infix xor binds looser than +, so each input char is XORed with the sum of
            // table entry i and the output slot, which is still 0 in the fresh array.
            out[i] = (chars[i].code xor table[i].code + out[i].code).toChar()
        }
        return String(out)
    }

    /**
     * A listed code returns its decoded message; any other code falls back to its decimal text, so
     * 42 gives "42".
     */
    fun getErrorString(errorCode: Int): String {
        return when (errorCode) {
            Common.INTERNAL -> decode("")
            Common.PLATFORM_NOT_INITIALIZED -> decode("")
            Common.PLAYER_NOT_SELECTED -> decode("")
            Common.INTERRUPTED_BY_PLAYER_SWITCH -> decode("")
            Common.DISK_ACCESS -> decode("")
            Common.TIMEOUT -> decode("")
            Common.NETWORK -> decode("")
            Common.SERVICE_UNAVAILABLE -> decode("")
            Common.NOT_SUPPORTED -> decode("")
            Achievements.ACHIEVEMENT_NOT_FOUND -> decode("")
            Achievements.ACHIEVEMENT_ARCHIVED -> decode("")
            Leaderboards.LEADERBOARD_NOT_FOUND -> decode("")
            Leaderboards.LEADERBOARD_NAME_INVALID -> decode("")
            Leaderboards.LEADERBOARD_PLAYER_ENTRY_NOT_FOUND -> decode("")
            Leaderboards.LEADERBOARD_NON_RECURRING -> decode("")
            Leaderboards.LEADERBOARD_VERSION_NOT_FOUND -> decode("")
            BlobStore.BLOB_NAME_NOT_FOUND -> decode("")
            BlobStore.BLOB_LIMIT_EXCEEDED -> decode("")
            BlobStore.BLOB_SIZE_LIMIT_EXCEEDED -> decode("")
            BlobStore.BLOB_NAME_INVALID -> decode("")
            Stats.STAT_NAME_NOT_FOUND -> decode("")
            Stats.STAT_VALUE_NOT_FOUND -> decode("")
            Stats.STAT_ARCHIVED -> decode("")
            Profiles.PROFILE_REQUEST_LIMIT_EXCEEDED -> decode("")
            Profiles.PROFILE_NOT_FOUND -> decode("")
            Profiles.PROFILE_UNAVAILABLE -> decode("")
            Profiles.PREFERRED_LANGUAGE_INVALID -> decode("")
            else -> errorCode.toString()
        }
    }
}
