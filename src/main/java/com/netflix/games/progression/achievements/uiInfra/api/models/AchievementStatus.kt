/*
 * Models whether an achievement is unlocked or locked and how those statuses rank against each
 * other. Both classes send compareTo and compareStatus to the single
 * AchievementStatusComparator.compare, so every ordering rule lives in one method, and
 * Achievement's sort depends on it. Each class has value equality over its own fields. Each also
 * has a companion that loads its toString pieces through AchievementCount.decryptString.
 */
package com.netflix.games.progression.achievements.uiInfra.api.models

import app.achievements.status.DefaultStatus
import java.util.Date

sealed interface AchievementStatus : Comparable<Any> {
    class UnlockedStatus(
        val unlockedDate: Date?,
        private val notified: Boolean
    ) : AchievementStatus {
        override fun compareStatus(status: AchievementStatus) =
            AchievementStatusComparator.compare(this, status)
        /**
         * Throws ClassCastException when other is not an AchievementStatus.
         */
        override fun compareTo(other: Any) = compareStatus(other as AchievementStatus)
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UnlockedStatus) return false
            // Date equality compares millisecond timestamps, so two separate Date objects for the
            // same instant count as equal.
            if (unlockedDate != other.unlockedDate) return false
            if (notified != other.notified) return false
            return true
        }

        override fun hashCode(): Int {
            var result = unlockedDate?.hashCode() ?: 0
            result = 31 * result +notified.hashCode()
            return result
        }

        override fun toString(): String {
            return toStringPrefix+unlockedDate+toStringBeforeNotified+notified+')'
        }
        companion object {
            private var toStringBeforeNotified: String? = null
            private var toStringPrefix: String? = null
            init {
                initStrings(false)
            }
            @JvmStatic
            fun initStrings(z: Boolean) {
                if (z) {
                    initStrings(false)
                }
                toStringBeforeNotified = AchievementCount.decryptString("")
                toStringPrefix = AchievementCount.decryptString("")
            }
        }
    }

    /**
     * In the shown code, type affects only equality, hashing and toString. Ordering between two
     * locked statuses looks at hidden alone.
     */
    class LockedStatus(
        private val type: DefaultStatus,
        val hidden: Boolean
    ) : AchievementStatus {
        override fun compareStatus(status: AchievementStatus) =
            AchievementStatusComparator.compare(this, status)
        override fun compareTo(other:Any) = compareStatus(other as AchievementStatus)
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LockedStatus) return false
            if (type != other.type) return false
            if (hidden != other.hidden) return false
            return true
        }
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result +hidden.hashCode()
            return result
        }
        override fun toString(): String {
            return toStringPrefix+type+toStringBeforeHidden+hidden+')'
        }

        companion object {
            private var typeNullMessage: String? = null
            private var toStringPrefix: String? = null
            private var toStringBeforeHidden: String? = null
            init {
                initStrings(false)
            }
            @JvmStatic
            fun initStrings(z: Boolean) {
                if (z) {
                    initStrings(false)
                }
                typeNullMessage = AchievementCount.decryptString("")
                toStringPrefix = AchievementCount.decryptString("")
                toStringBeforeHidden = AchievementCount.decryptString("")
            }
        }
    }

    /**
     * Follows the compareTo sign convention: a negative result puts this status first, a positive
     * one puts it after the argument, and 0 means they rank the same.
     */
    fun compareStatus(status: AchievementStatus): Int
    abstract class AchievementStatusComparator {
        companion object {
            // Unlocked before locked, newer unlock dates first, visible locked before hidden ones
            @JvmStatic
            fun compare(
                a: AchievementStatus,
                b: AchievementStatus
            ): Int {
                // Any unlocked status ranks before any locked one, whatever its date or hidden
                // flag.
                return if (a is UnlockedStatus && b is LockedStatus) {
                    -1
                } else if (a is LockedStatus && b is UnlockedStatus) {
                    1
                } else if (a is UnlockedStatus && b is UnlockedStatus) {
                    // If a's time is 2000 ms and b's is 1000 ms, Date.compareTo gives 1 and the
                    // negation gives -1, so the later unlock sorts first.
                    when {
                        a.unlockedDate == null && b.unlockedDate == null -> 0
                        // An unlocked status with no date sorts after every dated one, and two
                        // undated ones tie.
                        a.unlockedDate == null -> 1
                        b.unlockedDate == null -> -1
                        else -> -a.unlockedDate.compareTo(b.unlockedDate)
                    }
                } else if (a is LockedStatus && b is LockedStatus) {
                    // A hidden locked status sorts after a visible one. When a is hidden and b is
                    // visible the result is 1, and the reverse gives -1. Equal hidden flags tie no
                    // matter what type holds.
                    if (a.hidden != b.hidden) {
                        when (a.hidden) {
                            true -> {1}
                            else -> {
                               -1
                            }
                        }
                    }else{
                        0
                    }
                } else {
                    // Reached only for a pair that matches none of the four combinations above;
                    // such a pair ranks as equal.
                    0
                }
            }
            private var statusNullMessage: String? = null
            init {
                initStrings(false)
            }
            @JvmStatic
            fun initStrings(z: Boolean) {
                if (z) {
                    initStrings(false)
                }
                statusNullMessage = AchievementCount.decryptString("")
            }
        }
    }
}
