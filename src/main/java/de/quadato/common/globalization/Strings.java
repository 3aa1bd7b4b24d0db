/*
 * Static localization helpers built around five supported locales: US English, German, Finnish,
 * Swedish and Estonian. The static block fills every table once, storing per-language date
 * patterns and, for each supported locale, a sorted country list plus month and weekday names. An
 * incoming locale is mapped to a supported one by testing membership in five filtered groups of
 * the platform's available locales, with US English as the fallback for null or unmatched input.
 * Lookups then use the two-letter language code as the key, or the supported locale for countries.
 * String lookups go through the current activity and return an empty string when none is
 * available.
 */
package de.quadato.common.globalization;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import de.quadato.common.application.AppSettings;
import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.collections.concurrency.ConcurrentDoubleLinkedHashMap;
import de.quadato.common.collections.concurrency.ConcurrentLinkedHashMap;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.types.Comparator;
import de.quadato.common.types.Country;
import de.quadato.common.types.EqualityComparator;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import unnamed.OperationAdapter;
import unnamed.SortComparator;
import unnamed.StringMatchFilter;

public final class Strings {
    @NonNull
    public static String getString(@StringRes final int stringId) {
        // An id of 0 or a missing current activity yields the empty string instead of an
        // exception. Otherwise the activity's resources, and so its configured language, supply
        // the text.
        if (stringId != 0) {
            final Context context = ApplicationContextProvider.getCurrentActivity();
            if (context != null) {
                return context.getString(stringId);
            }
        }
        return "";
    }
    
    @NonNull
    public static String getFormattedString(@StringRes final int stringId, final Object... args) {
        if (stringId != 0) {
            final Context context = ApplicationContextProvider.getCurrentActivity();
            if (context != null) {
                String res = context.getString(stringId);
                try {
                    // Formats with the language-only current locale. Any failure, such as a "%d"
                    // placeholder given a String argument, returns the unformatted resource text
                    // instead.
                    res = String.format(getCurrentLocale(), res, args);
                    return res;
                } catch (Exception ignored) {
                    return res;
                }
            }
        }
        return "";
    }
    
    @NonNull
    public static String getDefaultLanguageCode() {
        // Derived from the JVM default locale, which LanguageContextWrapper.getResources sets from
        // the app settings.
        return getLanguageCode(Locale.getDefault());
    }
    
    @NonNull
    public static Locale getCurrentLocale() {
        // Drops country and variant, so a default of de_DE yields Locale("de").
        return new Locale(getDefaultLanguageCode());
    }
    
    @NonNull
    public static ReadOnlyCollection<Country> getCountries() {
        // The app-settings locale is first mapped to one of the five supported locales, whose
        // country lists the static block prepared.
        Locale locale = toSupportedLocale(AppSettings.getLocale());
        ReadOnlyCollection<Country> countries = countriesByLocale.get(locale);
        if (countries == null) {
            // Falls back to the default locale's list. requireNonNull turns a missing fallback
            // into a NullPointerException rather than returning null.
            countries = countriesByLocale.get(toSupportedLocale(defaultLocale));
            Objects.requireNonNull(countries);
        }
        return countries;
    }
    
    @Nullable
    public static Country findCountry(String isoTwoCharsTag) {
        // A null tag is rejected up front. A tag of any length other than two is trimmed first, so
        // " de " becomes "de" before matching.
        if (isoTwoCharsTag == null) throw new ArgumentNullException("isoTwoCharsTag");
        if (isoTwoCharsTag.length() != 2) isoTwoCharsTag = StringUtil.trimWhitespace(isoTwoCharsTag);
        final String finalIsoTwoCharsTag = isoTwoCharsTag;
        // Searches the current locale's country list and returns the first entry, in the list's
        // sorted order, that StringMatchFilter accepts.
        return CollectionsUtil.findFirst(getCountries(), new StringMatchFilter(finalIsoTwoCharsTag, 1));
    }
    
    @NonNull
    public static String getLanguageCode(@NonNull Locale locale) {
        String languageCode = locale.getLanguage();
        // Keeps at most the first two letters and lowercases them, so "abc" gives "ab". This is
        // the key form every language-keyed table here uses.
        if (languageCode.length() > 2) languageCode = languageCode.substring(0, 2);
        return languageCode.toLowerCase();
    }


    @NonNull
    public static String getLongDatePattern(Locale locale) {
        if (locale == null) throw new ArgumentNullException("locale");
        // The locale is normalized first, so a locale outside regionLocales reads the US English
        // pattern. A language with no table entry gets the same "MMMM dd yyyy" default.
        String languageCode = getLanguageCode(normalizeLocale(locale));
        return MiscUtil.defaultIfNull(longDatePatterns.get(languageCode), "MMMM dd yyyy");
    }

    @NonNull
    public static String getShortDatePattern() {
        // Unlike the long pattern, this reads the JVM default language rather than a parameter.
        // For example, a default of "fr" has no entry and yields "MM-dd-yyyy".
        String languageCode = getDefaultLanguageCode();
        return MiscUtil.defaultIfNull(shortDatePatterns.get(languageCode), "MM-dd-yyyy");
    }
    
    @NonNull
    public static Locale toSupportedLocale(Locale locale) {
        if (locale != null) {
            // Groups are tested in this fixed order and the first group that contains the locale
            // wins, so a locale present in several groups maps by the earliest test. Membership is
            // tested with localeComparator.
            if (CollectionsUtil.containsItem(locale, group2Locales, localeComparator)) {
                return germanLocale;
            } else if (CollectionsUtil.containsItem(locale, group1Locales, localeComparator)) {
                return englishLocale;
            } else if (CollectionsUtil.containsItem(locale, group5Locales, localeComparator)) {
                return estonianLocale;
            } else if (CollectionsUtil.containsItem(locale, group3Locales, localeComparator)) {
                return finnishLocale;
            } else if (CollectionsUtil.containsItem(locale, group4Locales, localeComparator)) {
                return swedishLocale;
            }
        }
        // Null, or a locale found in none of the groups, falls back to US English.
        return defaultLocale;
    }
    
    @NonNull
    public static Locale normalizeLocale(Locale locale) {
        if (locale != null) {
            // Only locales in the union of the five groups are mapped. Everything else, including
            // null, becomes the default locale.
            if (CollectionsUtil.containsItem(locale, regionLocales, localeComparator)) {
                locale = toSupportedLocale(locale);
            } else {
                locale = defaultLocale;
            }
            return locale;
        }
        return defaultLocale;
    }

    @NonNull
    public static ReadOnlyCollection<String> getMonthNames(Locale locale) {
        if (null == locale) {
            throw new ArgumentNullException("locale");
        }
        final Locale normalizedLocale = normalizeLocale(locale);
        final String languageTag = getLanguageCode(normalizedLocale);
        // Month names are looked up by the normalized two-letter code. A missing entry falls back
        // to the default locale's DateFormatSymbols months, which, like the stored arrays, hold 13
        // entries with the last one empty for the Gregorian calendar.
        final ReadOnlyCollection<String> result = monthNames.get(languageTag);
        return (result == null) ? ReadOnlyCollections.asReadOnlyArray((new DateFormatSymbols(defaultLocale)).getMonths()) : result;
    }

    public static final Locale defaultLocale;
    public static final Locale englishLocale;
    public static final Locale germanLocale;
    public static final Locale finnishLocale;
    public static final Locale swedishLocale;
    public static final Locale estonianLocale;
    /**
     * Every locale the platform reports when the class loads, used as the source for the five
     * filtered groups.
     */
    public static final List<Locale> availableLocales;
    public static final String defaultLanguageCode;
    public static final String germanLanguageCode;
    public static final String finnishLanguageCode;
    public static final String swedishLanguageCode;
    public static final String estonianLanguageCode;
    public static final ReadOnlyCollection<Locale> supportedLocales;
    /**
     * Each group is the subset of availableLocales accepted by one OperationAdapter filter.
     * toSupportedLocale maps group1 to English, group2 to German, group3 to Finnish, group4 to
     * Swedish and group5 to Estonian.
     */
    public static final List<Locale> group1Locales;
    public static final List<Locale> group2Locales;
    public static final List<Locale> group3Locales;
    public static final List<Locale> group4Locales;
    public static final List<Locale> group5Locales;
    /**
     * Distinct union of the five groups; normalizeLocale maps only members of it.
     */
    public static final ReadOnlyCollection<Locale> regionLocales;
    /**
     * The date-pattern tables use the two-letter language code as the key and hold one entry per
     * supported language.
     */
    public static final ConcurrentDoubleLinkedHashMap<String, String> longDatePatterns;
    public static final ConcurrentDoubleLinkedHashMap<String, String> mediumDatePatterns;
    public static final ConcurrentDoubleLinkedHashMap<String, String> shortDatePatterns;
    /**
     * Equality used for the locale membership tests, and also handed to countriesByLocale for
     * comparing its keys.
     */
    public static final EqualityComparator<Locale> localeComparator;
    public static final ConcurrentDoubleLinkedHashMap<String, ReadOnlyCollection<String>> longWeekdayNames;
    public static final ConcurrentDoubleLinkedHashMap<String, ReadOnlyCollection<String>> shortWeekdayNames;
    public static final ConcurrentDoubleLinkedHashMap<String, ReadOnlyCollection<String>> monthNames;
    /**
     * Sorted, read-only country lists, one per supported locale.
     */
    public static final ConcurrentLinkedHashMap<Locale, ReadOnlyCollection<Country>> countriesByLocale;
    
    static {
        defaultLocale = Locale.US;
        // English and default are the same US locale, so defaultLanguageCode is "en".
        englishLocale = defaultLocale;
        germanLocale = Locale.GERMANY;
        finnishLocale = new Locale("fi", "FI");
        swedishLocale = new Locale("sv", "SE");
        estonianLocale = new Locale("et", "EE");
        // Snapshot taken once. The groups and regionLocales are derived from it and are never
        // refreshed.
        availableLocales = Arrays.asList(Locale.getAvailableLocales());
        defaultLanguageCode = getLanguageCode(englishLocale);
        germanLanguageCode = getLanguageCode(germanLocale);
        finnishLanguageCode = getLanguageCode(finnishLocale);
        swedishLanguageCode = getLanguageCode(swedishLocale);
        estonianLanguageCode = getLanguageCode(estonianLocale);
        // The five locales that toSupportedLocale can return, and the set the loop below builds
        // tables for.
        supportedLocales = ReadOnlyCollections.asReadOnlyCollection(CollectionsUtil.asArrayList(new Locale[]{englishLocale, germanLocale, finnishLocale, swedishLocale, estonianLocale}));
        group1Locales = CollectionsUtil.filter(availableLocales, new OperationAdapter(21));
        group2Locales = CollectionsUtil.filter(availableLocales, new OperationAdapter(22));
        group3Locales = CollectionsUtil.filter(availableLocales, new OperationAdapter(23));
        group4Locales = CollectionsUtil.filter(availableLocales, new OperationAdapter(24));
        group5Locales = CollectionsUtil.filter(availableLocales, new OperationAdapter(25));
        // Concatenation can repeat a locale that several filters accept, and distinct removes the
        // repeats.
        regionLocales = ReadOnlyCollections.asReadOnlyCollection(CollectionsUtil.distinct(CollectionsUtil.concat(group1Locales, group2Locales, group3Locales, group4Locales, group5Locales)));
        longDatePatterns = new ConcurrentDoubleLinkedHashMap();
        longDatePatterns.put(defaultLanguageCode, "MMMM dd yyyy");
        longDatePatterns.put(germanLanguageCode, "dd. MMMM yyyy");
        longDatePatterns.put(finnishLanguageCode, "d. MMMM yyyy");
        longDatePatterns.put(swedishLanguageCode, "d MMMM yyyy");
        longDatePatterns.put(estonianLanguageCode, "d. MMMM yyyy");
        mediumDatePatterns = new ConcurrentDoubleLinkedHashMap();
        mediumDatePatterns.put(defaultLanguageCode, "MMM dd. yyyy");
        mediumDatePatterns.put(germanLanguageCode, "dd. MMM yyyy");
        mediumDatePatterns.put(finnishLanguageCode, "dd. MMM yyyy");
        mediumDatePatterns.put(swedishLanguageCode, "d MMM yyyy");
        mediumDatePatterns.put(estonianLanguageCode, "dd. MMM yyyy");
        shortDatePatterns = new ConcurrentDoubleLinkedHashMap();
        shortDatePatterns.put(defaultLanguageCode, "MM-dd-yyyy");
        shortDatePatterns.put(germanLanguageCode, "dd. MM. yyyy");
        shortDatePatterns.put(finnishLanguageCode, "dd. MM. yyyy");
        shortDatePatterns.put(swedishLanguageCode, "yyyy-MM-dd");
        shortDatePatterns.put(estonianLanguageCode, "dd. MM. yyyy");
        // Must be assigned before countriesByLocale is constructed with it. It combines
        // SortComparator(3) with OperationAdapter(26).
        localeComparator = Comparator.fromComparator(Comparator.fromComparatorAndEquality(new SortComparator(3), new OperationAdapter(26)));
        longWeekdayNames = new ConcurrentDoubleLinkedHashMap();
        shortWeekdayNames = new ConcurrentDoubleLinkedHashMap();
        monthNames = new ConcurrentDoubleLinkedHashMap();
        countriesByLocale = new ConcurrentLinkedHashMap(localeComparator);
        for (final Locale locale : supportedLocales) {
            // Every ISO country code is listed for each locale with its name shown in that locale,
            // so the five lists hold the same codes with different display names.
            final String[] countryCodes = Locale.getISOCountries();
            final List<Country> countries = new ArrayList<>(countryCodes.length);
            for (final String countryCode : countryCodes) {
                final Country country = new Country(countryCode, (new Locale("", countryCode)).getDisplayCountry(locale));
                countries.add(country);
            }
            // Sorted with SortComparator(4) before wrapping, so getCountries and findCountry see
            // this order.
            Collections.sort(countries, new SortComparator(4));
            countriesByLocale.put(locale, ReadOnlyCollections.asReadOnlyCollection(countries));
            final String languageCode = getLanguageCode(locale);
            // Names use the two-letter language code as the key, matching what getMonthNames looks
            // up.
            monthNames.put(languageCode, ReadOnlyCollections.asReadOnlyArray((new DateFormatSymbols(locale)).getMonths()));
            // getWeekdays and getShortWeekdays index by the Calendar day constants with slot 0
            // empty. subList(1, 8) keeps the seven names from Sunday to Saturday.
            longWeekdayNames.put(languageCode, ReadOnlyCollections.asReadOnlyCollection(Arrays.asList((new DateFormatSymbols(locale)).getWeekdays()).subList(1, 8)));
            shortWeekdayNames.put(languageCode, ReadOnlyCollections.asReadOnlyCollection(Arrays.asList((new DateFormatSymbols(locale)).getShortWeekdays()).subList(1, 8)));
        }
    }
}
