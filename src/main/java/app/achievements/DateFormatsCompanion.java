package app.achievements;

import java.util.Date;

/**
 * The achievements' clock: the current time, as milliseconds and in the service's ISO-8601 form.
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
}
