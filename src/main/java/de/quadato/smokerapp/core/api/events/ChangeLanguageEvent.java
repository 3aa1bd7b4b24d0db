/*
 * Immutable event carrying the Locale to switch to; a null locale throws ArgumentNullException, so
 * receivers can rely on a non-null value.
 */
package de.quadato.smokerapp.core.api.events;

import androidx.annotation.NonNull;

import de.quadato.common.exceptions.ArgumentNullException;

import java.util.Locale;

public final class ChangeLanguageEvent {
    public final Locale locale;

    public ChangeLanguageEvent(Locale locale) {
        if (locale == null) throw new ArgumentNullException("locale");
        this.locale = locale;
    }

    @Override
    @NonNull
    public final String toString() {
        return "ChangeLanguageEvent";
    }
}
