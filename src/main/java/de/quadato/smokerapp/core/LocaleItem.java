/*
 * Wraps a Locale for display: the upper-case two-letter code and the language name come from the
 * locale itself, and equality compares the locales' string forms.
 */
package de.quadato.smokerapp.core;

import androidx.annotation.NonNull;

import de.quadato.common.util.StringUtil;

import java.util.Locale;
import java.util.Objects;

/**
 * Wrapper for a {@link java.util.Locale} instance.
 */
public final class LocaleItem {

	public final Locale locale;
	public final String languageCode;
	public final String displayName;

	public LocaleItem(final Locale locale) {
		this.locale = locale;

		// Takes the first two characters of the locale string, so "de_DE" gives "DE"; a locale
		// whose string is shorter than two characters throws here.
		this.languageCode = locale.toString().substring(0, 2).toUpperCase(Locale.ROOT);
		this.displayName = locale.getDisplayLanguage(locale);
	}

	@Override
	public final boolean equals(final Object other) {
		if(this == other) {
			return true;
		}

		if(other instanceof LocaleItem) {
			LocaleItem otherItem = (LocaleItem) other;
			// Also matches a bare Locale, through the same StringUtil comparison of the toString
			// forms.
			return StringUtil.equalsOptionalIgnoreCase(locale.toString(),
			                                           otherItem.locale.toString(), true);
		} else if(other instanceof Locale) {
			return StringUtil.equalsOptionalIgnoreCase(locale.toString(), other.toString(), true);
		}

		return false;
	}

	@Override
	public final int hashCode() {
		return Objects.hash(locale);
	}

	@NonNull
	@Override
	public final String toString() {
		return displayName;
	}
}
