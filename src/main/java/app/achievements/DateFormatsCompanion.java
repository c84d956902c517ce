package app.achievements;

import app.achievements.reporting.AchievementErrorReporter;
import app.achievements.reporting.AchievementReporter;
import com.netflix.cl.model.game.AchievementActionType;
import java.text.ParseException;
import java.util.Date;

/**
 * The achievements' clock: the current time, as milliseconds and in the service's ISO-8601 form, and
 * the service's times read back.
 */
public final class DateFormatsCompanion {

    public DateFormatsCompanion(Object unused) {
    }

    public long now() {
        return System.currentTimeMillis();
    }

    public String currentTimeIso8601() {
        synchronized (DateFormats.dateFormat) {
            return DateFormats.dateFormat.format(new Date(now()));
        }
    }

    /**
     * The time [text] (the service's form) as milliseconds; a text that doesn't parse is reported to
     * [reporter] as a failure of [action] for [achievementId] and reads as 0.
     */
    public long parseTimestamp(String text, AchievementActionType action, String achievementId, AchievementReporter reporter) {
        try {
            synchronized (DateFormats.dateFormat) {
                return DateFormats.dateFormat.parse(text).getTime();
            }
        } catch (ParseException e) {
            if (reporter instanceof AchievementErrorReporter) {
                ((AchievementErrorReporter) reporter).report(AchievementStatus2.INTERNAL_ERROR, action, achievementId, e);
            }
            return 0L;
        }
    }
}
