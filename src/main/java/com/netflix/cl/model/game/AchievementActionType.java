package com.netflix.cl.model.game;

/**
 * The achievement operation an error or timing belongs to.
 */
public enum AchievementActionType {
    listAchievements,
    achievementUnlock,
    achievementReadReceipt
}
