/*
 * Holds one shared US-locale SimpleDateFormat, built from a decoded pattern, and a static
 * companion instance.
 */
package app.achievements;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class DateFormats {
    public static final DateFormatsCompanion holder = new DateFormatsCompanion(null);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(AchievementsContinuation.decode(""), Locale.US);
}
