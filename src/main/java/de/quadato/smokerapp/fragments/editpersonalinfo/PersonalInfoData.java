/*
 * Bindable state for the personal-info screen: the selected locale, the fetched profile entry and
 * the spinner's locale items. The items are built once from the supported locales in the
 * constructor. cancel, requestSave and requestDelete forward to the PageCallback through a weak
 * reference, so this object does not keep the page alive, and each call does nothing once the page
 * is gone. setLocale notifies bindings only when the value really changes.
 */
package de.quadato.smokerapp.fragments.editpersonalinfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;

import de.quadato.common.globalization.Strings;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.profile.ProfileEntry;
import de.quadato.smokerapp.core.LocaleItem;

import java.lang.ref.WeakReference;
import java.util.Locale;

public final class PersonalInfoData extends BaseObservable
{
    /**
     * Weak so the object does not keep the page alive; get() returns null once the page has been
     * collected.
     */
    public final WeakReference<PageCallback> callbackRef;

    @Nullable
    public Locale locale;
    @Nullable
    public ProfileEntry profileEntry;
    @NonNull
    public final ObservableArrayList<LocaleItem> localeItems;

    public PersonalInfoData(PageCallback callback)
    {
        callbackRef = new WeakReference<>(callback);

        localeItems = new ObservableArrayList<>();
        // One LocaleItem per supported locale, in the same order; the spinner uses this list
        // directly.
        for (Locale locale : Strings.supportedLocales)
            localeItems.add(new LocaleItem(locale));
    }

    public final void cancel()
    {
        PageCallback callback = (null == callbackRef) ? null : callbackRef.get();

        if (null != callback)
            callback.onCancel();
    }

    public final void requestSave()
    {
        PageCallback callback = (null == callbackRef) ? null : callbackRef.get();

        if (null != callback)
            callback.onSaveRequested();
    }

    public final void requestDelete()
    {
        PageCallback callback = (null == callbackRef) ? null : callbackRef.get();

        if (null != callback)
            callback.onDeleteRequested();
    }

    /**
     * Changes are detected by Locale string. A locale of de_DE set again to new Locale("de","DE")
     * gives equal strings and no notification. Setting "en" replaces it and notifies, and null
     * over null notifies nothing.
     */
    public final void setLocale(@Nullable Locale value)
    {
        if (null == value)
        {
            if (null != locale)
            {
                locale = null;
                notifyPropertyChanged(201);
            }
        }
        else if (null != locale)
        {
            if (!StringUtil.equalsNullSafe(locale.toString(), value.toString()))
            {
                locale = value;
                notifyPropertyChanged(201);
            }
        }
        else
        {
            locale = value;
            notifyPropertyChanged(201);
        }
    }
}
