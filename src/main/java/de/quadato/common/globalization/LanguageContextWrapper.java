/*
 * Context wrapper whose getResources returns resources configured for the language in the app
 * settings. On a call while locale is unset, it reads AppSettings, keeps a language-only locale
 * and sets the JVM default locale. It then reuses or creates a configuration context in
 * contextsByLocale, with keys compared through LocaleComparator, and caches that context's
 * resources in localizedResources for later calls.
 */
package de.quadato.common.globalization;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import de.quadato.common.application.AppSettings;
import de.quadato.common.application.Localization;
import de.quadato.common.collections.concurrency.ConcurrentLinkedHashMap;
import de.quadato.common.types.EqualityComparator;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;

import java.util.Locale;

public final class LanguageContextWrapper extends ContextWrapper implements Localization
{
    public final ConcurrentLinkedHashMap<Locale, Context> contextsByLocale;
    /**
     * Language-only locale. It stays null until AppSettings supplies one, and once it is set
     * AppSettings is not read again.
     */
    public Locale locale;
    public Resources localizedResources;
    
    public LanguageContextWrapper(final Context base) {
        super(base);
        contextsByLocale = new ConcurrentLinkedHashMap(LocaleComparator.INSTANCE);
    }
    
    @Override
    @NonNull
    public final Resources getResources() {
        if (locale == null) {
            final Locale currentLocale = AppSettings.getLocale();
            if (currentLocale != null) {
                // Keeps only the first two language letters, so de_DE becomes Locale("de"). The
                // JVM default below still receives the full locale.
                locale = new Locale(currentLocale.getLanguage().substring(0, 2));
                // Cleared so that the block below rebuilds the resources for the newly chosen
                // locale.
                localizedResources = null;
                Locale.setDefault(currentLocale);
            }
        }
        
        // One configuration context is cached per language.
        if (localizedResources == null) {
            Context newContext = contextsByLocale.get(locale);
            if (newContext == null) {
                // Copies the base configuration so that only the locale changes. Calling
                // super.getResources avoids recursing into this override.
                final Configuration localizedConfig = new Configuration(super.getResources().getConfiguration());
                localizedConfig.setLocale(locale);
                newContext = createConfigurationContext(localizedConfig);
                contextsByLocale.put(locale, newContext);
            }
            localizedResources = newContext.getResources();
        }
        // Returns the base resources whenever no localized resources could be set.
        return MiscUtil.defaultIfNull(localizedResources, super.getResources());
    }
    
    public static final class LocaleComparator implements EqualityComparator
    {
        public static final LocaleComparator INSTANCE;
        
        static {
            INSTANCE = new LocaleComparator();
        }
        
        @Override
        public final boolean equals(final Object first, final Object second) {
            final Locale x = (Locale) first;
            final Locale y = (Locale) second;
            // Two nulls are equal, but a single null is not equal to a locale.
            if (x == null) return y == null;
            boolean isEqual = false;
            if (y != null) {
                isEqual = StringUtil.equalsOptionalIgnoreCase(x.getLanguage().substring(0, 2), y.getLanguage().substring(0, 2), true);
            }
            return isEqual;
        }
    }
}
