package com.netflix.games.progression.leaderboards

/**
 * Which way to page from a cursor: to the entries after it or before it.
 */
enum class FetchDirection {
    AFTER,
    BEFORE;

    companion object {
        /** The package's hidden-string accessor: hands back the string it is given. */
        @JvmStatic
        fun decryptString(s: String): String = s
    }
}
