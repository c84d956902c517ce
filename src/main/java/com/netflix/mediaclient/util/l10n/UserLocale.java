package com.netflix.mediaclient.util.l10n;

import android.content.Context;

import java.util.Locale;

/**
 * A language the player can choose: a language code, an optional country code and the name shown for it.
 * Its tag (language, or language-COUNTRY) is what is stored and parsed back.
 */
public final class UserLocale {
    public final String language;
    public final String country;
    public final String displayName;
    public final String localeString;

    public UserLocale(String language, String country, String displayName) {
        this.language = language == null ? "" : language.toLowerCase(Locale.ROOT);
        this.country = country == null || country.isEmpty() ? null : country.toUpperCase(Locale.ROOT);
        this.displayName = displayName;
        this.localeString = this.country == null ? this.language : this.language + "-" + this.country;
    }

    /** Parses a tag such as "en", "en-US" or "en_US". */
    public UserLocale(String tag) {
        this(languageOf(tag), countryOf(tag), null);
    }

    private static String languageOf(String tag) {
        if (tag == null) {
            return "";
        }
        String[] parts = tag.trim().split("[-_]");
        return parts[0];
    }

    private static String countryOf(String tag) {
        if (tag == null) {
            return null;
        }
        String[] parts = tag.trim().split("[-_]");
        return parts.length > 1 ? parts[1] : null;
    }

    public String getLanguageTag() {
        return this.localeString;
    }

    /** Whether the other locale has the same language, whatever its country. */
    public boolean matchesLanguage(UserLocale other) {
        return other != null && this.language.equals(other.language);
    }

    /** The locales the context's configuration lists, for the log. */
    public static String describe(Context context) {
        return context.getResources().getConfiguration().getLocales().toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserLocale)) {
            return false;
        }
        return this.localeString.equals(((UserLocale) obj).localeString);
    }

    @Override
    public int hashCode() {
        return this.localeString.hashCode();
    }

    @Override
    public String toString() {
        return this.localeString;
    }
}
