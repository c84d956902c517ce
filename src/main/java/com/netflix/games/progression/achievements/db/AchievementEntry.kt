/*
 * Holds one stored achievement record and prints all seventeen of its properties, in declared
 * order, through a hand-written toString. The separators and prefix it prints are companion
 * lateinit fields. initStrings fills them by passing each literal through decodeString, and the
 * companion init calls initStrings when the class is initialized, so toString finds them set. This
 * decodeString keeps its own key table, built with a different step constant than Achievement's,
 * so the same input decodes differently in the two classes.
 */
package com.netflix.games.progression.achievements.db

import app.achievements.query.AchievementCategory
import app.achievements.query.AchievementStatus2

data class AchievementEntry(
    val achievementId: String,
    val title: String,
    val description: String?,
    val iconUrl: String?,
    val unlockedIconUrl: String?,
    val category: String?,
    val group: String?,
    val startTime: Long?,
    val endTime: Long?,
    val expiryTime: Long?,
    val status: AchievementCategory,
    val extra: String?,
    val progress: Long,
    val type: AchievementStatus2,
    val sortOrder: Int,
    val points: Int,
    val version: Int
) {
    override fun toString(): String {
        // Each property follows its own separator, so the order of the appends fixes the output
        // layout. Null properties such as description or startTime print as the text null, and the
        // record ends with a closing parenthesis.
        val sb = StringBuilder(toStringPrefix)
        sb.append(achievementId)
            .append(separatorAB).append(title)
            .append(separatorBC).append(description)
            .append(separatorCD).append(iconUrl)
            .append(separatorDE).append(unlockedIconUrl)
            .append(separatorEF).append(category)
            .append(separatorFG).append(group)
            .append(separatorGH).append(startTime)
            .append(separatorHI).append(endTime)
            .append(separatorIJ).append(expiryTime)
            .append(separatorJK).append(status)
            .append(separatorKL).append(extra)
            .append(separatorLM).append(progress)
            .append(separatorMN).append(type)
            .append(separatorNO).append(sortOrder)
            .append(separatorOP).append(points)
            .append(separatorPQ).append(version)
            .append(')')
        return sb.toString()
    }

    companion object {
        lateinit var separatorAB: String
        lateinit var separatorBC: String
        lateinit var separatorCD: String
        lateinit var separatorDE: String
        lateinit var separatorEF: String
        lateinit var separatorFG: String
        lateinit var separatorGH: String
        lateinit var separatorHI: String
        lateinit var separatorIJ: String
        lateinit var separatorJK: String
        lateinit var separatorKL: String
        lateinit var separatorLM: String
        lateinit var separatorMN: String
        lateinit var separatorNO: String
        lateinit var separatorOP: String
        lateinit var separatorPQ: String

        lateinit var toStringPrefix: String

        // Labels used by the constructor's null checks
        lateinit var achievementIdCheckLabel: String
        lateinit var titleCheckLabel: String
        lateinit var statusCheckLabel: String
        lateinit var typeCheckLabel: String

        // XOR key table, built on first decode
        var charKeyTable: CharArray? = null

        init {
            initStrings(false)
        }

        fun initStrings(publishOnly: Boolean) {
            if (publishOnly) initStrings(false)
            // The assignments run in an order unrelated to the field layout. Each one is
            // independent, so reordering them is harmless as long as every lateinit field is still
            // assigned. Otherwise, reading that field in toString throws
            // UninitializedPropertyAccessException.
            separatorAB = decodeString("")
            titleCheckLabel = decodeString("")
            statusCheckLabel = decodeString("")
            toStringPrefix = decodeString("")
            separatorDE = decodeString("")
            typeCheckLabel = decodeString("")
            separatorEF = decodeString("")
            separatorCD = decodeString("")
            separatorHI = decodeString("")
            separatorPQ = decodeString("")
            achievementIdCheckLabel = decodeString("")
            separatorFG = decodeString("")
            separatorGH = decodeString("")
            separatorJK = decodeString("")
            separatorNO = decodeString("")
            separatorMN = decodeString("")
            separatorKL = decodeString("")
            separatorLM = decodeString("")
            separatorBC = decodeString("")
            separatorOP = decodeString("")
            separatorIJ = decodeString("")
        }

        // Decodes a string by XOR-ing it with the generated key table
        @JvmStatic
        fun decodeString(s: String): String {
            val len = 32767
            // The local copy shadows the field. The table is generated only while the field is
            // still null, then stored so later calls reuse it.
            var charKeyTable = charKeyTable
            if (charKeyTable == null) {
                charKeyTable = CharArray(len)
                this.charKeyTable = charKeyTable
                var p = 3
                for (i in 0 until len) {
                    // Trace from p = 3: i = 0 gives 3 + 3 + 97 = 103, which modulo 63 is 40. Then
                    // i = 1 gives 40 + 41 + 97 = 178, which modulo 63 is 52. Every entry stays
                    // within 0..62.
                    p = p + (p xor i) + 97
                    p = (p % 63)
                    charKeyTable[i] = p.toChar()
                }
            }
            val rv = CharArray(s.length)
            val sCharArray = s.toCharArray()
            for (i in s.indices) {
                // Each output char is the input char's code XORed with the table entry at the same
                // index. Input longer than 32767 chars therefore throws on indexing.
                rv[i] = (rv[i] + (sCharArray[i].code xor charKeyTable[i].code)).toChar()
            }
            return String(rv)
        }
    }
}
