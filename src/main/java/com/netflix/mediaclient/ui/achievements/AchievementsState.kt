package com.netflix.mediaclient.ui.achievements

import com.netflix.games.progression.achievements.uiInfra.api.models.Achievement
import app.graphql.schema.ListFormatter

/**
 * Represents the screen state of the achievements view.
 */
data class AchievementsState(
    /**
     * Whether the achievements are shown in offline mode.
     */
    val offline: Boolean = false, val achievements: List<Achievement> = emptyList()
) {
    override fun toString(): String = ListFormatter.appendPair(
        StringBuilder(toStringPrefix).append(offline).append(toStringSeparator),
        achievements,
        ')'
    )

    companion object {
        /**
         * Cached table used by [decryptString].
         */
        @JvmField
        var decryptionTable: CharArray? = null

        private lateinit var toStringPrefix: String

        private lateinit var toStringSeparator: String

        /**
         * initializes the magic strings at run time for decryption.
         */
        @JvmStatic
        fun initStrings(implicit: Boolean) {
            if (implicit) initStrings(!implicit)
            toStringPrefix = decryptString("")
            toStringSeparator = decryptString("")
        }

        /**
         * Decodes a string by XOR-ing each char with a generated table.
         */
        @JvmStatic
        fun decryptString(msg: String): String {
            if (decryptionTable == null) {
                val newTable = CharArray(32767)
                var prev = 3
                for (i in 0 until 32767) {
                    prev = (prev + (prev xor i) + 41) % 63
                    newTable[i] = prev.toChar()
                }
                decryptionTable = newTable
            }
            val table: CharArray = decryptionTable!!
            val msgTemp = msg.toCharArray()
            val output = CharArray(msg.length)
            for (i in msgTemp.indices)
                output[i] = (msgTemp[i].code xor table[i].code).toChar()
            return String(output)
        }

        init {
            initStrings(false)
        }
    }
}
