package app.achievements.query

/**
 * State of an achievement row (the entry's type): read, unlocked, waiting for its upload, completed.
 * Stored in the database through [AchievementStatusConverter].
 */
enum class AchievementStatus2 {
    READ,
    UNLOCKED,
    PENDING,
    COMPLETED,
    LOCKED,
    HIDDEN,
    FAILED;

    companion object {
        /** The state of a row as the service lists it: locked (hidden or not), unlocked, or unlocked and read. */
        @JvmStatic
        fun fromFlags(hidden: Boolean, locked: Boolean, read: Boolean): AchievementStatus2 = when {
            locked -> if (hidden) HIDDEN else LOCKED
            read -> READ
            else -> UNLOCKED
        }

        /** Unlocked here and waiting for its upload. */
        @JvmStatic
        fun isPending(state: AchievementStatus2): Boolean = state == PENDING || state == COMPLETED

        /** Unlocked and known to the service. */
        @JvmStatic
        fun isUnlockSynced(state: AchievementStatus2): Boolean = state == UNLOCKED || state == READ

        /** Its upload failed and is tried again. */
        @JvmStatic
        fun needsRetry(state: AchievementStatus2): Boolean = state == FAILED

        /** Still locked (or its unlock failed), so it can be unlocked. */
        @JvmStatic
        fun canUnlock(state: AchievementStatus2): Boolean = state == LOCKED || state == HIDDEN || state == FAILED

        /** The states (ordinals) the game's slot lists: the unlocked rows, sent or not. */
        @JvmStatic
        fun gameStatuses(): List<Int> = listOf(READ, UNLOCKED, PENDING, COMPLETED).map { it.ordinal }

        /** The states (ordinals) the other slot lists: the rows still locked. */
        @JvmStatic
        fun otherStatuses(): List<Int> = listOf(LOCKED, HIDDEN, FAILED).map { it.ordinal }
    }
}
