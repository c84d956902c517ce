/*
 * Chooses the app's UI locale from an ordered list of supported locales and keeps the choice in
 * shared preferences. The constructor records the device language for the logger, then loads a
 * stored locale tag and any saved set of excluded tags; buildDefaultLocales builds the candidate
 * list with excluded tags removed. setLocale passes a requested tag to matchLocale, falls back to
 * the English default when nothing matches, and saves the result. getCurrentLocale reads it back
 * through the static fields, preferences and the system locale, and applies a preference override
 * on top. installLanguages uses the same matcher to ask Play Core split install for on-demand
 * languages, and because currentLocale and storedLocale are static, every instance shares them.
 */
package com.netflix.mediaclient.service.user;

import android.content.Context;

import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.netflix.cl.Logger;
import com.netflix.cl.model.context.DeviceLocale;
import com.netflix.cl.model.context.UiLocale;
import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.PrefUtils;
import com.netflix.mediaclient.util.StringUtils;
import com.netflix.mediaclient.util.l10n.UserLocale;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

import unnamed.StringTable;

public final class UserLocaleManager {
    /**
     * Text fields filled by initStrings through StringDecoder: locale codes and display names read
     * by buildDefaultLocales, preference keys, and log message fragments.
     */
    static String language11;
    static String language17;
    static String msgNoClientLocales;
    static String language8Name;
    static String msgUsingDefault;
    static String regionalLanguage1Country2;
    static String language10Name;
    static String msgUpdatingTo;
    static String language5;
    static String germanName;
    static String language7Name;
    static String language1;
    static String msgUpdating;
    static String simplifiedChineseName;
    static String msgExactMatch;
    static String englishUsName;
    static String language12Name;
    static String msgUsingStoredTag;
    static String language7;
    static String msgSetLocale;
    static String regionalLanguage1Country1Name;
    static String language2Name;
    static String englishCountry2;
    static String japaneseName;
    static String language13Name;
    static String language6;
    static String msgPartialMatch;
    static String regionalLanguage1;
    static String msgUsingSystem;
    static String language17Name;
    static String language16Name;
    static String englishCountry2Name;
    static String msgOverride;
    static String msgInstallError;
    static String language21Name;
    static String msgInstallFailed;
    static String language8;
    static String language16;
    static String regionalLanguage2Name;
    static String traditionalChineseCountry1;
    static String language5Name;
    static String regionalLanguage2Country1Name;
    static String englishName;
    static String simplifiedChineseCountry2;
    static String englishCountry1Name;
    static String italianName;
    static String englishUkName;
    static String frenchName;
    static String englishCountry4;
    static String msgCurrentSet;
    static String language13;
    static String language14;
    static String language15;
    static String msgInstallSession;
    static String language21;
    static String msgInit;
    static String language1Name;
    /**
     * Preference keys for the override pair that getCurrentLocale reads; the override applies only
     * when both values are non-empty.
     */
    static String prefOverrideLanguage;
    static String msgSeparator;
    static String language6Name;
    static String language9Name;
    static String prefOverrideCountry;
    static String englishCountry1;
    static String language20Name;
    static String regionalLanguage1Country2Name;
    static String msgLoadedStoredTag;
    static String msgInstallSuccess;
    static String language18;
    static String msgLoadingStored;
    static String language15Name;
    static String language19;
    static String traditionalChineseName;
    static String msgNullTag;
    static String language22;
    static String msgMatched;
    static String language9;
    /**
     * Separator used only to join the installed tags for the success log line.
     */
    static String languageJoinSeparator;
    static String msgMatchingClientLocale;
    static String simplifiedChineseCountry1;
    static String msgTagNotFound;
    static String regionalLanguage2;
    static String koreanName;
    static String language4;
    static String regionalLanguage1Country1;
    static String language4Name;
    /**
     * Shared by all instances and written only by setLocale; getCurrentLocale checks it before
     * every other source.
     */
    public static UserLocale currentLocale;
    /**
     * In-memory copy of the saved tag. The constructor or getCurrentLocale fills it from
     * preferences, and setExcludedLocales clears it when its tag becomes excluded.
     */
    public static UserLocale storedLocale;
    /**
     * Preference key for the chosen locale tag; setLocale writes it, and the constructor and
     * getCurrentLocale read it.
     */
    static String prefUserLocale;
    static String traditionalChineseCountry2;
    static String englishCountry3;
    static String language14Name;
    static String language19Name;
    static String language11Name;
    static String traditionalChineseCountry3;
    static String language18Name;
    static String regionalLanguage2Country1;
    static String regionalLanguage2Country2;
    static String language3;
    static String language3Name;
    static String language10;
    static String regionalLanguage1Name;
    static String language20;
    static String logTag;
    static String language22Name;
    static String englishCountry4Name;
    static String regionalLanguage2Country2Name;
    static String language12;
    static String msgUsingStored;
    static String msgClientLocale;
    static String frenchCanadaName;
    static String englishCountry3Name;
    static String language2;
    static String msgAvailableLocale;
    static String msgNoChange;
    /**
     * Last raw request given to setLocale, with blank input stored as the empty string;
     * setExcludedLocales replays it after rebuilding the list.
     */
    public String selectedTag;
    /**
     * The language-only English entry at index 0 of each list built by buildDefaultLocales, and
     * the fallback in setLocale when nothing matches.
     */
    public UserLocale defaultLocale;
    /**
     * Language tags to drop from availableLocales. The filter compares them with each entry's
     * getLanguageTag, so they must use the same form.
     */
    public Set excludedLocales;
    /**
     * Candidate locales in priority order; matchLocale walks this list front to back, so position
     * decides which entry wins a partial match.
     */
    public ArrayList availableLocales;
    /**
     * Device language tag, reported to the logger as a DeviceLocale context.
     */
    public String language;
    public final Context context;

    static {
        // Runs once at class load, before any constructor, so buildDefaultLocales and the log
        // calls find these fields assigned.
        initStrings(false);
    }

    public UserLocaleManager(Context context) {
        // Must be assigned before buildDefaultLocales on the next line, because its removeIf calls
        // contains on this field and would throw on null.
        this.excludedLocales = Collections.emptySet();
        this.availableLocales = buildDefaultLocales();
        this.language = getSystemLocale().getLanguageTag();
        this.context = context;
        Log.debugf(logTag, msgInit, new Object[]{UserLocale.describe(context)});
        this.language = getSystemLocale().getLanguageTag();
        // Guarantees DeviceLocale below gets a non-null value; the fallback is the bare English
        // language code.
        if (this.language == null) {
            this.language = Locale.ENGLISH.getLanguage();
        }
        Logger.INSTANCE.addContext(new DeviceLocale(this.language));
        // Loads a tag saved by an earlier setLocale into the shared static. When no tag is stored,
        // the static keeps whatever value it already had.
        String storedLocaleTag = PrefUtils.getString(this.context, prefUserLocale, null);
        if (storedLocaleTag != null) {
            UserLocaleManager.storedLocale = new UserLocale(storedLocaleTag);
        }
        // Runs after storedLocale is loaded so setExcludedLocales can drop a stored locale that is
        // now excluded. selectedTag is still null here, so that call rebuilds the list and writes
        // the set back to preferences but does not re-run setLocale.
        final Set excluded = PrefUtils.loadExcludedLocales(context);
        if (excluded != null) {
            this.setExcludedLocales(excluded);
        }
    }

    /**
     * Built fresh from the JVM default Locale on every call, using its display language as the
     * name. getCurrentLocale does not cache it, so a change to the default shows on the next call.
     */
    public static UserLocale getSystemLocale() {
        final Locale defaultLocale = Locale.getDefault();
        return new UserLocale(defaultLocale.getLanguage(), defaultLocale.getCountry(), defaultLocale.getDisplayLanguage());
    }

    /**
     * Assigns every static text field. buildDefaultLocales reads them at call time, so a later
     * call here only affects lists built afterwards, not the current availableLocales.
     */
    public static void initStrings(final boolean b) {
        if (b) {
            initStrings(false);
        }
        logTag = StringDecoder.decode("");
        language18Name = StringDecoder.decode("");
        language3 = StringDecoder.decode("");
        language9Name = StringDecoder.decode("");
        englishCountry4 = StringDecoder.decode("");
        simplifiedChineseName = StringDecoder.decode("");
        language1 = StringDecoder.decode("");
        englishCountry3 = StringDecoder.decode("");
        language21 = StringDecoder.decode("");
        englishCountry1 = StringDecoder.decode("");
        regionalLanguage1Name = StringDecoder.decode("");
        regionalLanguage1 = StringDecoder.decode("");
        regionalLanguage1Country1Name = StringDecoder.decode("");
        language10Name = StringDecoder.decode("");
        englishCountry3Name = StringDecoder.decode("");
        englishCountry1Name = StringDecoder.decode("");
        language12Name = StringDecoder.decode("");
        regionalLanguage2Country1 = StringDecoder.decode("");
        frenchCanadaName = StringDecoder.decode("");
        prefOverrideLanguage = StringDecoder.decode("");
        msgNoClientLocales = StringDecoder.decode("");
        msgUsingDefault = StringDecoder.decode("");
        language8Name = StringDecoder.decode("");
        msgCurrentSet = StringDecoder.decode("");
        language12 = StringDecoder.decode("");
        language15Name = StringDecoder.decode("");
        language10 = StringDecoder.decode("");
        language5 = StringDecoder.decode("");
        regionalLanguage2Country1Name = StringDecoder.decode("");
        msgInit = StringDecoder.decode("");
        traditionalChineseCountry2 = StringDecoder.decode("");
        msgExactMatch = StringDecoder.decode("");
        msgNullTag = StringDecoder.decode("");
        simplifiedChineseCountry1 = StringDecoder.decode("");
        msgUpdating = StringDecoder.decode("");
        msgAvailableLocale = StringDecoder.decode("");
        englishName = StringDecoder.decode("");
        language2 = StringDecoder.decode("");
        germanName = StringDecoder.decode("");
        language13Name = StringDecoder.decode("");
        language14 = StringDecoder.decode("");
        language22 = StringDecoder.decode("");
        language15 = StringDecoder.decode("");
        language4 = StringDecoder.decode("");
        language17 = StringDecoder.decode("");
        regionalLanguage1Country1 = StringDecoder.decode("");
        traditionalChineseCountry1 = StringDecoder.decode("");
        regionalLanguage2 = StringDecoder.decode("");
        language4Name = StringDecoder.decode("");
        msgUsingStored = StringDecoder.decode("");
        language17Name = StringDecoder.decode("");
        language2Name = StringDecoder.decode("");
        language19 = StringDecoder.decode("");
        regionalLanguage2Country2 = StringDecoder.decode("");
        msgPartialMatch = StringDecoder.decode("");
        language20 = StringDecoder.decode("");
        prefUserLocale = StringDecoder.decode("");
        msgLoadingStored = StringDecoder.decode("");
        msgUsingStoredTag = StringDecoder.decode("");
        language1Name = StringDecoder.decode("");
        englishCountry4Name = StringDecoder.decode("");
        language21Name = StringDecoder.decode("");
        language8 = StringDecoder.decode("");
        msgSetLocale = StringDecoder.decode("");
        regionalLanguage1Country2Name = StringDecoder.decode("");
        traditionalChineseCountry3 = StringDecoder.decode("");
        koreanName = StringDecoder.decode("");
        msgLoadedStoredTag = StringDecoder.decode("");
        msgInstallSuccess = StringDecoder.decode("");
        regionalLanguage2Name = StringDecoder.decode("");
        language11 = StringDecoder.decode("");
        msgSeparator = StringDecoder.decode("");
        msgMatched = StringDecoder.decode("");
        msgInstallSession = StringDecoder.decode("");
        language6 = StringDecoder.decode("");
        msgUpdatingTo = StringDecoder.decode("");
        language3Name = StringDecoder.decode("");
        msgOverride = StringDecoder.decode("");
        simplifiedChineseCountry2 = StringDecoder.decode("");
        language7Name = StringDecoder.decode("");
        languageJoinSeparator = StringDecoder.decode("");
        prefOverrideCountry = StringDecoder.decode("");
        msgUsingSystem = StringDecoder.decode("");
        msgNoChange = StringDecoder.decode("");
        msgInstallError = StringDecoder.decode("");
        regionalLanguage2Country2Name = StringDecoder.decode("");
        language16 = StringDecoder.decode("");
        regionalLanguage1Country2 = StringDecoder.decode("");
        language13 = StringDecoder.decode("");
        language16Name = StringDecoder.decode("");
        englishCountry2Name = StringDecoder.decode("");
        language20Name = StringDecoder.decode("");
        englishUsName = StringDecoder.decode("");
        frenchName = StringDecoder.decode("");
        language14Name = StringDecoder.decode("");
        msgTagNotFound = StringDecoder.decode("");
        language7 = StringDecoder.decode("");
        language18 = StringDecoder.decode("");
        englishUkName = StringDecoder.decode("");
        englishCountry2 = StringDecoder.decode("");
        msgInstallFailed = StringDecoder.decode("");
        language9 = StringDecoder.decode("");
        language22Name = StringDecoder.decode("");
        traditionalChineseName = StringDecoder.decode("");
        italianName = StringDecoder.decode("");
        japaneseName = StringDecoder.decode("");
        language6Name = StringDecoder.decode("");
        language11Name = StringDecoder.decode("");
        language5Name = StringDecoder.decode("");
        msgMatchingClientLocale = StringDecoder.decode("");
        msgClientLocale = StringDecoder.decode("");
        language19Name = StringDecoder.decode("");
    }

    // Returns the first exact match among the available locales, otherwise the first partial match.
    public final UserLocale matchLocale(final String s) {
        // Splits the request on the delimiter characters from StringTable. A null argument throws
        // here, which setLocale avoids by turning null into an empty string.
        final StringTokenizer stringTokenizer = new StringTokenizer(s, StringTable.get(11582));
        UserLocale[] array;
        // Empty input, or input made only of delimiters, gives zero tokens and so reaches the
        // error log and the null return below.
        if (stringTokenizer.countTokens() < 1) {
            array = new UserLocale[0];
        } else {
            array = new UserLocale[stringTokenizer.countTokens()];
            int n = 0;
            while (stringTokenizer.hasMoreTokens()) {
                final UserLocale userLocale = new UserLocale(stringTokenizer.nextToken());
                // n2 is the 1-based position of the token and is used only in the debug message.
                final int n2 = n + 1;
                array[n] = userLocale;
                if (Log.isDebugEnabled()) {
                    Log.debug(UserLocaleManager.logTag, UserLocaleManager.msgClientLocale + n2 + "" + userLocale);
                }
                n = n2;
            }
        }
        if (array.length < 1) {
            Log.error(UserLocaleManager.logTag, UserLocaleManager.msgNoClientLocales);
            return null;
        }
        // Holds the first entry that passed matchesLanguage. Once set it is never replaced, so an
        // earlier requested locale, and then an earlier list entry, decide the partial result.
        UserLocale userLocale2 = null;
        for (int i = 0; i < array.length; ++i) {
            if (Log.isDebugEnabled()) {
                Log.debug(UserLocaleManager.logTag, UserLocaleManager.msgMatchingClientLocale + i + UserLocaleManager.msgSeparator + array[i]);
            }
            // Each requested locale is checked against every available entry in list order. An
            // exact equals returns at once, even when an earlier requested locale already gave a
            // partial hit. Example: requested [A, B], where A only matchesLanguage entry 7 and B
            // equals entry 12; entry 7 is remembered at i=0, then entry 12 is returned at i=1. Had
            // B no exact hit, entry 7 would be returned.
            for (int j = 0; j < this.availableLocales.size(); ++j) {
                final UserLocale userLocale3 = (UserLocale) this.availableLocales.get(j);
                if (Log.isDebugEnabled()) {
                    Log.debug(UserLocaleManager.logTag, UserLocaleManager.msgAvailableLocale + j + UserLocaleManager.msgSeparator + userLocale3);
                }
                UserLocale userLocale4 = userLocale2;
                if (array[i] != null) {
                    if (array[i].equals(userLocale3) || array[i].matchesLanguage(userLocale3)) {
                        if (Log.isDebugEnabled()) {
                            Log.debug(UserLocaleManager.logTag, UserLocaleManager.msgMatched + j + UserLocaleManager.msgSeparator + userLocale3);
                        }
                        if (array[i].equals(userLocale3)) {
                            if (Log.isDebugEnabled()) {
                                Log.debug(UserLocaleManager.logTag, UserLocaleManager.msgExactMatch + j + UserLocaleManager.msgSeparator + userLocale3);
                            }
                            return userLocale3;
                        }
                        userLocale4 = userLocale2;
                        if (userLocale2 == null) {
                            userLocale4 = userLocale3;
                        }
                    }
                }
                userLocale2 = userLocale4;
            }
        }
        // Reached only when nothing was equal. The result is null if no entry matched either way,
        // which setLocale replaces with defaultLocale and installLanguages filters out.
        if (Log.isDebugEnabled()) {
            Log.debug(UserLocaleManager.logTag, UserLocaleManager.msgPartialMatch + userLocale2);
        }
        return userLocale2;
    }

    /**
     * Reassigns defaultLocale as a side effect, so each rebuild makes a new default object at
     * index 0. The add order sets priority, because matchLocale keeps the earliest entry that
     * passes matchesLanguage.
     */
    public final ArrayList buildDefaultLocales() {
        this.defaultLocale = new UserLocale(Locale.ENGLISH.getLanguage(), null, UserLocaleManager.englishName);
        final ArrayList<UserLocale> list = new ArrayList<UserLocale>();
        list.add(this.defaultLocale);
        list.add(new UserLocale(Locale.US.getLanguage(), Locale.US.getCountry(), UserLocaleManager.englishUsName));
        list.add(new UserLocale(Locale.UK.getLanguage(), Locale.UK.getCountry(), UserLocaleManager.englishUkName));
        list.add(new UserLocale(Locale.ENGLISH.getLanguage(), UserLocaleManager.englishCountry1, UserLocaleManager.englishCountry1Name));
        list.add(new UserLocale(Locale.ENGLISH.getLanguage(), UserLocaleManager.englishCountry2, UserLocaleManager.englishCountry2Name));
        list.add(new UserLocale(Locale.ENGLISH.getLanguage(), UserLocaleManager.englishCountry3, UserLocaleManager.englishCountry3Name));
        list.add(new UserLocale(Locale.ENGLISH.getLanguage(), UserLocaleManager.englishCountry4, UserLocaleManager.englishCountry4Name));
        list.add(new UserLocale(Locale.FRENCH.getLanguage(), null, UserLocaleManager.frenchName));
        list.add(new UserLocale(Locale.FRENCH.getLanguage(), Locale.CANADA.getCountry(), UserLocaleManager.frenchCanadaName));
        list.add(new UserLocale(UserLocaleManager.regionalLanguage1, null, UserLocaleManager.regionalLanguage1Name));
        list.add(new UserLocale(UserLocaleManager.regionalLanguage1, UserLocaleManager.regionalLanguage1Country1, UserLocaleManager.regionalLanguage1Country1Name));
        list.add(new UserLocale(UserLocaleManager.regionalLanguage1, UserLocaleManager.regionalLanguage1Country2, UserLocaleManager.regionalLanguage1Country2Name));
        list.add(new UserLocale(UserLocaleManager.regionalLanguage2, null, UserLocaleManager.regionalLanguage2Name));
        list.add(new UserLocale(UserLocaleManager.regionalLanguage2, UserLocaleManager.regionalLanguage2Country1, UserLocaleManager.regionalLanguage2Country1Name));
        list.add(new UserLocale(UserLocaleManager.regionalLanguage2, UserLocaleManager.regionalLanguage2Country2, UserLocaleManager.regionalLanguage2Country2Name));
        list.add(new UserLocale(Locale.CHINESE.getLanguage(), null, UserLocaleManager.simplifiedChineseName));
        list.add(new UserLocale(Locale.SIMPLIFIED_CHINESE.getLanguage(), Locale.SIMPLIFIED_CHINESE.getCountry(), UserLocaleManager.simplifiedChineseName));
        list.add(new UserLocale(Locale.TRADITIONAL_CHINESE.getLanguage(), Locale.TRADITIONAL_CHINESE.getCountry(), UserLocaleManager.traditionalChineseName));
        list.add(new UserLocale(Locale.SIMPLIFIED_CHINESE.getLanguage(), UserLocaleManager.simplifiedChineseCountry1, UserLocaleManager.simplifiedChineseName));
        list.add(new UserLocale(Locale.TRADITIONAL_CHINESE.getLanguage(), UserLocaleManager.traditionalChineseCountry1, UserLocaleManager.traditionalChineseName));
        list.add(new UserLocale(Locale.TRADITIONAL_CHINESE.getLanguage(), UserLocaleManager.traditionalChineseCountry2, UserLocaleManager.traditionalChineseName));
        list.add(new UserLocale(Locale.SIMPLIFIED_CHINESE.getLanguage(), UserLocaleManager.simplifiedChineseCountry2, UserLocaleManager.simplifiedChineseName));
        list.add(new UserLocale(Locale.TRADITIONAL_CHINESE.getLanguage(), UserLocaleManager.traditionalChineseCountry3, UserLocaleManager.traditionalChineseName));
        list.add(new UserLocale(UserLocaleManager.language1, null, UserLocaleManager.language1Name));
        list.add(new UserLocale(UserLocaleManager.language2, null, UserLocaleManager.language2Name));
        list.add(new UserLocale(UserLocaleManager.language3, null, UserLocaleManager.language3Name));
        list.add(new UserLocale(UserLocaleManager.language4, null, UserLocaleManager.language4Name));
        list.add(new UserLocale(UserLocaleManager.language5, null, UserLocaleManager.language5Name));
        list.add(new UserLocale(Locale.GERMAN.getLanguage(), null, UserLocaleManager.germanName));
        list.add(new UserLocale(Locale.JAPAN.getLanguage(), null, UserLocaleManager.japaneseName));
        list.add(new UserLocale(Locale.ITALY.getLanguage(), null, UserLocaleManager.italianName));
        list.add(new UserLocale(UserLocaleManager.language6, null, UserLocaleManager.language6Name));
        list.add(new UserLocale(Locale.KOREAN.getLanguage(), null, UserLocaleManager.koreanName));
        list.add(new UserLocale(UserLocaleManager.language7, null, UserLocaleManager.language7Name));
        list.add(new UserLocale(UserLocaleManager.language8, null, UserLocaleManager.language8Name));
        list.add(new UserLocale(UserLocaleManager.language9, null, UserLocaleManager.language9Name));
        list.add(new UserLocale(UserLocaleManager.language10, null, UserLocaleManager.language10Name));
        list.add(new UserLocale(UserLocaleManager.language11, null, UserLocaleManager.language11Name));
        list.add(new UserLocale(UserLocaleManager.language12, null, UserLocaleManager.language12Name));
        list.add(new UserLocale(UserLocaleManager.language13, null, UserLocaleManager.language13Name));
        list.add(new UserLocale(UserLocaleManager.language14, null, UserLocaleManager.language14Name));
        list.add(new UserLocale(UserLocaleManager.language15, null, UserLocaleManager.language15Name));
        list.add(new UserLocale(UserLocaleManager.language16, null, UserLocaleManager.language16Name));
        list.add(new UserLocale(UserLocaleManager.language17, null, UserLocaleManager.language17Name));
        list.add(new UserLocale(UserLocaleManager.language18, null, UserLocaleManager.language18Name));
        list.add(new UserLocale(UserLocaleManager.language19, null, UserLocaleManager.language19Name));
        list.add(new UserLocale(UserLocaleManager.language20, null, UserLocaleManager.language20Name));
        list.add(new UserLocale(UserLocaleManager.language21, null, UserLocaleManager.language21Name));
        list.add(new UserLocale(UserLocaleManager.language22, null, UserLocaleManager.language22Name));
        // defaultLocale is assigned before this filter, so it stays set even when its own tag is
        // in the excluded set.
        list.removeIf(s -> this.excludedLocales.contains(s.getLanguageTag()));
        return list;
    }

    public final void installLanguages(final Set set) {
        // An empty set returns before any Play Core call is made.
        if (set.isEmpty()) {
            return;
        }
        try {
            // Each element is matched as a String request, the same way setLocale matches one, and
            // unmatched elements are dropped, so only tags from availableLocales reach the
            // request. A null or non-String element throws inside the stream and ends in the catch
            // below.
            final List<String> collect = ((Set<String>) set).stream().map(this::matchLocale).filter(Objects::nonNull).map(UserLocale::getLanguageTag).collect(Collectors.toList());
            final SplitInstallRequest.Builder builder = SplitInstallRequest.newBuilder();
            // Each tag is turned back into a Locale because the builder takes languages as Locale
            // objects.
            collect.forEach(s -> builder.addLanguage(Locale.forLanguageTag(s)));
            final String join = String.join(UserLocaleManager.languageJoinSeparator, collect);
            // startInstall runs asynchronously. The success listener logs the joined tags with the
            // session id it receives, the failure listener logs the exception, and neither touches
            // any locale state.
            SplitInstallManagerFactory.create(this.context).startInstall(builder.build()).addOnSuccessListener(n -> Log.debug(UserLocaleManager.logTag, UserLocaleManager.msgInstallSuccess + join + UserLocaleManager.msgInstallSession + n)).addOnFailureListener(e -> Log.errorf(UserLocaleManager.logTag, UserLocaleManager.msgInstallFailed, new Object[]{e}));
        } catch (Throwable t) {
            // Anything thrown synchronously while matching, building or starting the request is
            // only logged, so the caller never sees it.
            Log.errorf(UserLocaleManager.logTag, UserLocaleManager.msgInstallError, new Object[]{t});
        }
    }

    /**
     * Resolution order is the static currentLocale, then the static storedLocale, then the
     * preference tag, which is cached into storedLocale, then the system locale, which is not
     * cached. The preference branch runs only while storedLocale is null, for example after
     * setExcludedLocales cleared it.
     */
    public final UserLocale getCurrentLocale() {
        UserLocale storedLocale = UserLocaleManager.currentLocale;
        if (storedLocale != null) {
            Log.debug(UserLocaleManager.logTag, UserLocaleManager.msgCurrentSet);
        } else if (UserLocaleManager.storedLocale != null) {
            Log.debug(UserLocaleManager.logTag, UserLocaleManager.msgUsingStored);
            storedLocale = UserLocaleManager.storedLocale;
        } else {
            Log.debug(UserLocaleManager.logTag, UserLocaleManager.msgLoadingStored);
            final String storedTag = PrefUtils.getString(this.context, UserLocaleManager.prefUserLocale, null);
            if (Log.isDebugEnabled()) {
                Log.debug(UserLocaleManager.logTag, UserLocaleManager.msgLoadedStoredTag + storedTag);
            }
            if (storedTag != null) {
                Log.debug(UserLocaleManager.logTag, UserLocaleManager.msgUsingStoredTag);
                storedLocale = new UserLocale(storedTag);
                UserLocaleManager.storedLocale = storedLocale;
            } else {
                Log.debug(UserLocaleManager.logTag, UserLocaleManager.msgUsingSystem);
                storedLocale = UserLocaleManager.getSystemLocale();
            }
        }
        // A language/country override stored in preferences wins when both parts are set
        final String overrideLanguage = PrefUtils.getString(this.context, UserLocaleManager.prefOverrideLanguage, null);
        final String overrideCountry = PrefUtils.getString(this.context, UserLocaleManager.prefOverrideCountry, null);
        if (!StringUtils.isEmpty(overrideCountry) && !StringUtils.isEmpty(overrideLanguage)) {
            Log.debugf(UserLocaleManager.logTag, UserLocaleManager.msgOverride, new Object[]{overrideLanguage, overrideCountry});
            // The override gets an empty display name and is built fresh on each call. It changes
            // neither currentLocale nor storedLocale and bypasses availableLocales and the
            // excluded set.
            storedLocale = new UserLocale(overrideLanguage, overrideCountry, "");
        }
        return storedLocale;
    }

    /**
     * Blank input is normalized, the request is recorded, the tag is matched with a default
     * fallback, and the result is then assigned and persisted.
     */
    public final void setLocale(final String selectedTag) {
        Log.debugf(UserLocaleManager.logTag, UserLocaleManager.msgSetLocale, new Object[]{selectedTag});
        String selectedTag2 = selectedTag;
        // Null or whitespace-only input becomes the empty string. That gives matchLocale zero
        // tokens, a null result, and so defaultLocale.
        if (selectedTag == null || "".equals(selectedTag.trim())) {
            Log.warn(UserLocaleManager.logTag, UserLocaleManager.msgNullTag);
            selectedTag2 = "";
        }
        // Recorded before matching, so setExcludedLocales can later re-run this exact request
        // against a filtered list.
        this.selectedTag = selectedTag2;
        UserLocale matchLocale;
        if ((matchLocale = this.matchLocale(selectedTag2)) == null) {
            Log.error(UserLocaleManager.logTag, UserLocaleManager.msgTagNotFound + selectedTag2 + UserLocaleManager.msgUsingDefault + this.defaultLocale);
            matchLocale = this.defaultLocale;
        }
        // The equality check only picks which debug line is written; the assignment, the
        // preference write and the logger context below run either way.
        if (UserLocaleManager.currentLocale != null && UserLocaleManager.currentLocale.equals(matchLocale)) {
            if (Log.isDebugEnabled()) {
                Log.debug(UserLocaleManager.logTag, UserLocaleManager.msgNoChange + UserLocaleManager.currentLocale.localeString);
            }
        } else if (Log.isDebugEnabled()) {
            Log.debug(UserLocaleManager.logTag, UserLocaleManager.msgUpdating + UserLocaleManager.currentLocale + UserLocaleManager.msgUpdatingTo + matchLocale);
        }
        UserLocaleManager.currentLocale = matchLocale;
        if (matchLocale != null) {
            // Saves localeString under the key the constructor and getCurrentLocale read back, and
            // tags later log events with the UI locale's language tag.
            PrefUtils.putString(this.context, UserLocaleManager.prefUserLocale, matchLocale.localeString);
            Logger.INSTANCE.addContext(new UiLocale(matchLocale.getLanguageTag()));
        } else {
            PrefUtils.remove(this.context, UserLocaleManager.prefUserLocale);
        }
    }

    /**
     * Swaps in the new set by reference and saves it, then rebuilds availableLocales, which also
     * makes a new defaultLocale. The rebuild must come before the replay below so matching sees
     * the filtered list.
     */
    public final void setExcludedLocales(final Set excludedLocales) {
        this.excludedLocales = excludedLocales;
        PrefUtils.saveExcludedLocales(this.context, excludedLocales);
        this.availableLocales = this.buildDefaultLocales();
        // Drops a stored locale whose tag is now excluded, so getCurrentLocale no longer returns
        // it from the static field.
        if (UserLocaleManager.storedLocale != null && excludedLocales.contains(UserLocaleManager.storedLocale.getLanguageTag())) {
            UserLocaleManager.storedLocale = null;
        }
        // Replays the last request, so currentLocale moves to the best remaining entry or to the
        // default. Example: if the last request exactly matched entry 12 and that tag is now
        // excluded, the first remaining language match or defaultLocale takes its place.
        if (this.selectedTag != null) {
            this.setLocale(this.selectedTag);
        }
    }
}
