/*
 * Holds one achievement's display data and defines how achievements sort, compare for equality and
 * print. Sorting goes through compareTo, which first asks AchievementStatus for the status ranking
 * and uses the title only when the two statuses rank equal. Two achievements with equal-ranking
 * statuses therefore sort by title. equals and hashCode cover all five fields. toString joins the
 * fields with separator strings that the companion loads through AchievementCount.decryptString
 * when the class is first used.
 */
package com.netflix.games.progression.achievements.uiInfra.api.models

class Achievement(
    @JvmField val key: String,
    @JvmField val title: String,
    @JvmField val description: String,
    @JvmField val iconUrl: String?,
    @JvmField val status: AchievementStatus
) : Comparable<Any> {
    override fun compareTo(other: Any): Int {
        // Comparable<Any> accepts any argument, so this cast throws ClassCastException for
        // anything that is not an Achievement.
        val otherAchievement = other as Achievement
        val comparison = status.compareStatus(otherAchievement.status)
        return if (comparison != 0) {
            comparison
        } else {
            // String.compareTo is case-sensitive and compares by char code, so "Zebra" sorts
            // before "apple" because 'Z' (90) is less than 'a' (97).
            title.compareTo(otherAchievement.title)
        }
    }

    companion object {
        private var bNullMessage: String? = null
        private var cNullMessage: String? = null
        private var toStringBeforeD: String? = null
        private var toStringBeforeE: String? = null
        private var eNullMessage: String? = null
        private var aNullMessage: String? = null
        private var toStringBeforeC: String? = null
        private var toStringBeforeB: String? = null
        private var toStringPrefix: String? = null
        private var compareToNullMessage: String? = null
        /**
         * Runs when the companion is first loaded, so the separators are set before any instance's
         * toString can use them.
         */
        init {
            initStrings(false)
        }
        @JvmStatic
        fun initStrings(z: Boolean) {
            if (z) {
                initStrings(false)
            }
            bNullMessage = AchievementCount.decryptString("")
            toStringBeforeE = AchievementCount.decryptString("")
            toStringBeforeD = AchievementCount.decryptString("")
            compareToNullMessage = AchievementCount.decryptString("")
            eNullMessage = AchievementCount.decryptString("")
            aNullMessage = AchievementCount.decryptString("")
            toStringBeforeC = AchievementCount.decryptString("")
            toStringBeforeB = AchievementCount.decryptString("")
            toStringPrefix = AchievementCount.decryptString("")
            cNullMessage = AchievementCount.decryptString("")
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Achievement) return false
        if (key != other.key) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (iconUrl != other.iconUrl) return false
        if (status != other.status) return false
        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result +title.hashCode()
        result = 31 * result +description.hashCode()
        // A null iconUrl adds 0, which matches equals treating two null URLs as equal.
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result +status.hashCode()
        return result
    }

    override fun toString(): String {
        // String concatenation prints any null value, including iconUrl, as the text "null".
        return toStringPrefix+key+toStringBeforeB+title+toStringBeforeC+description+toStringBeforeD+iconUrl+toStringBeforeE+status+')'
    }
}
