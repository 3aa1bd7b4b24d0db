/*
 * Keeps app-wide settings in static state backed by the private "AppSettings" preferences file.
 * That file is opened through ApplicationContextProvider.instance on first use of the class, so
 * that instance must already exist. getSettings creates and caches the Settings implementation
 * chosen by the stored realm, and every URL and identity getter reads through it. setRealm drops
 * the cached object when the realm changes.
 */
package de.quadato.common.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.ConfigurationCompat;

import de.quadato.common.globalization.Strings;
import de.quadato.common.util.MiscUtil;

import java.util.Locale;

import lombok.val;
import unnamed.ActionRunnable;

public final class AppSettings {
	public static final Realm defaultRealm = Realm.Production;
	public static final SharedPreferences preferences =
			ApplicationContextProvider.instance.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
	public static final SharedPreferences.Editor preferencesEditor = preferences.edit();
	public static final float scale = 4f;
	public static final int timeoutMillis = 10_000;
	public static final boolean secure = true;
	public static final String senderId = MiscUtil.isNotTestFairy() ? null : "00000000000000000000";
	public static Settings settings;

	/**
	 * The currently active {@link Realm}.
	 */
	public static Realm currentRealm;

	static {
		// Stores the default realm only on first run, so later getRealm calls find a SelectedRealm
		// entry.
		if (!preferences.contains("SelectedRealm"))
			setRealm(defaultRealm);
		if (!preferences.contains("FirstStart")) {
			preferencesEditor.putBoolean("FirstStart", true);
			// commit is synchronous and returns false on failure, which is reported by posting an
			// ActionRunnable to the main thread.
			if (!preferencesEditor.commit())
				ApplicationContextProvider.postToMainThread(new ActionRunnable(3));
		}
	}

	public static boolean isAutoLogin() {
		return preferences.getBoolean("AutoLogin", false);
	}

	public static String getUrl(@Controllers String controller) {
		return getSettings().getBaseUrl(controller);
	}

	public static String getClientId() {
		return getSettings().getClientId();
	}

	public static String getUserPoolId() {
		return getSettings().getUserPoolId();
	}

	public static String getRegion() {
		return getSettings().getRegion();
	}

	public static String getIdentityPoolId() {
		return getSettings().getIdentityPoolId();
	}

	public static Settings getSettings() {
		if (settings == null) {
			// Under the MiscUtil check the realm is ignored and ProductionSettings is used;
			// otherwise Production reaches the default branch.
			if (MiscUtil.isNotTestFairy())
				settings = new ProductionSettings();
			else
				switch (getRealm()) {
					case Debug:
						settings = new DebugSettings();
						break;
					case Development:
						settings = new DevelopmentSettings();
						break;
					default:
						settings = new ProductionSettings();
						break;
				}
		}
		return settings;
	}

	/**
	 * Retrieves the stored language, falling back to the first system locale that is not the
	 * default {@link Strings#defaultLocale locale}, or to the default locale itself.
	 *
	 * @return Returns a locale with normalized languageCode.
	 * @see Strings#normalizeLocale(Locale)
	 */
	@NonNull
	public static Locale getLocale() {
		val map = Strings.monthNames;
		val configuration = Resources.getSystem().getConfiguration();
		val locales = ConfigurationCompat.getLocales(configuration);
		val defaultLocale = Strings.defaultLocale;
		String languageCode = null;
		// Picks the first system locale whose normalized form differs from the default. With
		// system locales [default, French] the French code is the candidate; with only the
		// default, the default's code is used.
		if (!locales.isEmpty())
			for (int i = 0; i < locales.size(); i++) {
				val locale = locales.get(i);
				if (locale != null && !Strings.localeComparator.equals(Strings.normalizeLocale(locale), defaultLocale)) {
					languageCode = Strings.getLanguageCode(locale);
					break;
				}
			}
		if (languageCode == null)
			languageCode = Strings.getLanguageCode(defaultLocale);
		// A stored Language value wins; the system-derived code is only the fallback.
		languageCode = preferences.getString("Language", languageCode);
		return Strings.normalizeLocale(new Locale(languageCode));
	}

	@NonNull
	public static synchronized Realm getRealm() {
		// Parse also matches case-insensitively, so "production" gives Production. An unmatched
		// string gives null and falls back to defaultRealm.
		if (currentRealm == null)
			currentRealm = MiscUtil.notNull(Realm.Parse(preferences.getString("SelectedRealm", defaultRealm.toString())), defaultRealm);
		return currentRealm;
	}

	/**
	 * <p>Set whether auto-login is enabled.</p>
	 *
	 * @param set Whether auto-login should be executed.
	 */
	public static void setAutoLogin(boolean set) {
		// Skips the disk write when the value already matches.
		if (isAutoLogin() != set) {
			preferencesEditor.putBoolean("AutoLogin", set);
			if (!preferencesEditor.commit())
				ApplicationContextProvider.postToMainThread(new ActionRunnable(1));
		}
	}

	public static void setLanguage(@Nullable Locale locale) {
		locale = Strings.normalizeLocale(locale);
		// For example, "FIL" becomes "fil" and then "fi". apply writes asynchronously and reports
		// no failure.
		String languageCode = locale.getLanguage().toLowerCase(Locale.ROOT);
		if (languageCode.length() > 2) // keep the two-letter code only
			languageCode = languageCode.substring(0, 2);
		preferencesEditor.putString("Language", languageCode).apply();
	}

	public static synchronized void setRealm(@Nullable Realm realm) {
		if (MiscUtil.isNotTestFairy())
			realm = Realm.Production;
		realm = MiscUtil.notNull(realm, defaultRealm);
		preferencesEditor.putString("SelectedRealm", realm.toString()).apply();
		// On a change the cached Settings is dropped, so the next getSettings builds one for the
		// new realm.
		if (realm != getRealm()) {
			currentRealm = realm;
			settings = null;
		}
	}

	public static void setShowForgotPassword(boolean show) {
		preferencesEditor.putBoolean("ShowForgotPassword", show);
		if (!preferencesEditor.commit())
			ApplicationContextProvider.postToMainThread(new ActionRunnable(4));
	}
}
