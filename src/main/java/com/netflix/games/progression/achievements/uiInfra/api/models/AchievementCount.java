/*
 * Holds an immutable pair of earned and total counts with value-based equality and hashing, and
 * renders it as text. The two label strings used by toString are static and are set once at class
 * load, when the static block calls initStrings, which passes its input through decryptString.
 * decryptString builds a shared key table on its first call and reuses it on every later call.
 */
package com.netflix.games.progression.achievements.uiInfra.api.models;

import app.hash.JsonFormatter;

public final class AchievementCount {
    static String labelSuffix;
    static String labelPrefix;
    public final int earned;
    public final int total;
    public static char[] keyTable;

    /**
     * When repeat is true, it first calls itself with false, so both labels are assigned twice; in
     * either case both labels come from the same input.
     */
    public static void initStrings(boolean repeat) {
        if (repeat) {
            initStrings(false);
        }
        String str = "";
        labelSuffix = decryptString(str);
        labelPrefix = decryptString(str);
    }

    static {
        // Runs at class load, so labelPrefix and labelSuffix are set before any instance can call
        // toString.
        initStrings(false);
    }

    public AchievementCount(int earned, int total) {
        this.earned = earned;
        this.total = total;
    }

    // Decodes an obfuscated string by XOR-ing it with a lazily generated key table.
    public static String decryptString(String str) {
        char[] table = keyTable;
        int i = 0;
        // The table is built only on the first call and then kept in the static field for every
        // later call.
        if (table == null) {
            keyTable = new char[32767];
            int state = 3;
            int index = 0;
            while (index < 32767) {
                // Each entry depends on the previous state and the current index; because every
                // term is non-negative, the modulo keeps entries in 0..62.
                state = (state + (state ^ index) + 109) % 63;
                keyTable[index] = (char) state;
                index += 1;
            }
        }
        char[] result = new char[str.length()];
        char[] chars = str.toCharArray();
        // Each output char is the input char XOR the key entry at the same position, so inputs may
        // be at most 32767 chars long, the size of the table.
        while (i < str.length()) {
            result[i] += (char) (chars[i] ^ keyTable[i]);
            i += 1;
        }
        return new String(result);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so instanceof admits only exact AchievementCount instances and the
        // check stays symmetric.
        if (!(obj instanceof AchievementCount)) {
            return false;
        }
        AchievementCount achievementCount = (AchievementCount) obj;
        if (this.earned != achievementCount.earned) {
            return false;
        }
        if (this.total != achievementCount.total) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Integer.hashCode returns the value itself, so for example earned 2 and total 5 give
        // 2*31+5 = 67.
        return (Integer.hashCode(this.earned) * 31) + Integer.hashCode(this.total);
    }

    public final String toString() {
        // Builds prefix, earned and suffix, then hands that builder, total and ')' to
        // JsonFormatter.format, whose return value is the result.
        return JsonFormatter.format(new StringBuilder(labelPrefix).append(this.earned).append(labelSuffix), this.total, ')');
    }
}
