package unnamed;

import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;

import de.quadato.common.globalization.localizable.LocalizationLayoutInflater;
import de.quadato.common.ui.ShortTextCapable;
import de.quadato.smokerapp.datasetviews.searchtextbox.SearchTextBox;
import de.quadato.views.autosizecheckbox.AutoSizeCheckBox;
import de.quadato.views.autosizeedittext.AutoSizeEditText;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizeimageview.AutoSizeImageView;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.combobox.ComboBox;
import de.quadato.views.customspinner.CustomSpinner;
import de.quadato.views.linktextview.LinkTextView;
import de.quadato.views.textbox.TextBox;
import de.quadato.views.timeinputbox.TimeInputBox;

import java.util.Arrays;

/**
 * One processor per view type, chosen by kind, that replaces inflated attribute values with
 * localized strings.
 */
public final class LocalizedViewProcessor implements LocalizationLayoutInflater.CustomViewProcessor {
    public final int kind;

    public LocalizedViewProcessor(int kind) {
        this.kind = kind;
    }

    @Override // de.quadato.common.globalization.localizable.LocalizationLayoutInflater.CustomViewProcessor
    public final void process(LocalizationLayoutInflater localizationLayoutInflater, View view, AttributeSet attributeSet) {
        // Integer.MIN_VALUE from the resource id lookup means the attribute is absent and the view
        // is left untouched. In most branches an id of 0 sets an empty content description instead
        // of text.
        switch (this.kind) {
            case 0:
                TextView textView = (TextView) view;
                int localizedResource = LocalizationLayoutInflater.getAndroidResourceId("text", attributeSet);
                if (localizedResource != Integer.MIN_VALUE) {
                    if (localizedResource != 0) {
                        String localizedString = localizationLayoutInflater.getLocalizedString(localizedResource);
                        // ShortTextCapable views receive the text through their own setText, not
                        // through the TextView one.
                        if (textView instanceof ShortTextCapable) {
                            ((ShortTextCapable) textView).setText(localizedString);
                            return;
                        } else {
                            textView.setText(localizedString);
                            return;
                        }
                    }
                    textView.setContentDescription("");
                    return;
                }
                return;
            case 1:
                AppCompatTextView appCompatTextView = (AppCompatTextView) view;
                int localizedResource2 = LocalizationLayoutInflater.getAndroidResourceId("text", attributeSet);
                if (localizedResource2 != Integer.MIN_VALUE) {
                    if (localizedResource2 != 0) {
                        String localizedString2 = localizationLayoutInflater.getLocalizedString(localizedResource2);
                        if (appCompatTextView instanceof ShortTextCapable) {
                            ((ShortTextCapable) appCompatTextView).setText(localizedString2);
                            return;
                        } else {
                            appCompatTextView.setText(localizedString2);
                            return;
                        }
                    }
                    appCompatTextView.setContentDescription("");
                    return;
                }
                return;
            case 2:
                SearchView searchView = (SearchView) view;
                // The app namespace is used here, not the android one, so the lookup goes through
                // getAppResourceId.
                int localizedResource3 = LocalizationLayoutInflater.getAppResourceId(attributeSet, "queryHint");
                if (localizedResource3 != Integer.MIN_VALUE) {
                    if (localizedResource3 != 0) {
                        searchView.setQueryHint(localizationLayoutInflater.getLocalizedString(localizedResource3));
                        return;
                    } else {
                        searchView.setContentDescription("");
                        return;
                    }
                }
                return;
            case 3:
                AppCompatButton appCompatButton = (AppCompatButton) view;
                int localizedResource4 = LocalizationLayoutInflater.getAndroidResourceId("text", attributeSet);
                if (localizedResource4 != Integer.MIN_VALUE) {
                    if (localizedResource4 != 0) {
                        String localizedString3 = localizationLayoutInflater.getLocalizedString(localizedResource4);
                        if (appCompatButton instanceof ShortTextCapable) {
                            ((ShortTextCapable) appCompatButton).setText(localizedString3);
                            return;
                        } else {
                            appCompatButton.setText(localizedString3);
                            return;
                        }
                    }
                    appCompatButton.setContentDescription("");
                    return;
                }
                return;
            case 4:
                AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) view;
                int localizedResource5 = LocalizationLayoutInflater.getAndroidResourceId("text", attributeSet);
                if (localizedResource5 != Integer.MIN_VALUE) {
                    // Same rule as the other text branches, with the test inverted; there is no
                    // ShortTextCapable branch here.
                    if (localizedResource5 == 0) {
                        appCompatCheckBox.setContentDescription("");
                        return;
                    } else {
                        appCompatCheckBox.setText(localizationLayoutInflater.getLocalizedString(localizedResource5));
                        return;
                    }
                }
                return;
            case 5:
                AppCompatEditText appCompatEditText = (AppCompatEditText) view;
                int localizedResource6 = LocalizationLayoutInflater.getAndroidResourceId("text", attributeSet);
                // Text is set without checking for 0, unlike the hint below it.
                if (localizedResource6 != Integer.MIN_VALUE) {
                    appCompatEditText.setText(localizationLayoutInflater.getLocalizedString(localizedResource6));
                }
                // The hint is resolved independently of the text; a missing text does not skip it.
                int localizedResource7 = LocalizationLayoutInflater.getAndroidResourceId("hint", attributeSet);
                if (localizedResource7 != Integer.MIN_VALUE) {
                    if (localizedResource7 != 0) {
                        appCompatEditText.setHint(localizationLayoutInflater.getLocalizedString(localizedResource7));
                        return;
                    } else {
                        appCompatEditText.setContentDescription("");
                        return;
                    }
                }
                return;
            case 6:
                AppCompatImageView appCompatImageView = (AppCompatImageView) view;
                int localizedResource8 = LocalizationLayoutInflater.getAndroidResourceId("contentDescription", attributeSet);
                if (localizedResource8 != Integer.MIN_VALUE) {
                    if (localizedResource8 != 0) {
                        // A stale or missing resource id is logged and swallowed, so inflation
                        // continues and the existing description stays.
                        try {
                            appCompatImageView.setContentDescription(localizationLayoutInflater.getLocalizedString(localizedResource8));
                            return;
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    appCompatImageView.setContentDescription("");
                    return;
                }
                return;
            case 7:
                AppCompatImageButton appCompatImageButton = (AppCompatImageButton) view;
                int localizedResource9 = LocalizationLayoutInflater.getAndroidResourceId("contentDescription", attributeSet);
                if (localizedResource9 != Integer.MIN_VALUE) {
                    if (localizedResource9 != 0) {
                        try {
                            appCompatImageButton.setContentDescription(localizationLayoutInflater.getLocalizedString(localizedResource9));
                            return;
                        } catch (Resources.NotFoundException e2) {
                            e2.printStackTrace();
                            return;
                        }
                    }
                    appCompatImageButton.setContentDescription("");
                    return;
                }
                return;
            // From here on, values are applied whenever the attribute is present; the special
            // handling of 0 is not done.
            case 8:
                TextBox searchTextBox = (SearchTextBox) view;
                int localizedResource10 = LocalizationLayoutInflater.getAndroidResourceId("text", attributeSet);
                if (localizedResource10 != Integer.MIN_VALUE) {
                    searchTextBox.setText(localizationLayoutInflater.getLocalizedString(localizedResource10));
                }
                int localizedResource11 = LocalizationLayoutInflater.getAndroidResourceId("hint", attributeSet);
                if (localizedResource11 != Integer.MIN_VALUE) {
                    searchTextBox.setHintText(localizationLayoutInflater.getLocalizedString(localizedResource11));
                    return;
                }
                return;
            case 9:
                TextView autoSizeCheckBox = (AutoSizeCheckBox) view;
                int localizedResource12 = LocalizationLayoutInflater.getAndroidResourceId("text", attributeSet);
                if (localizedResource12 != Integer.MIN_VALUE) {
                    autoSizeCheckBox.setText(localizationLayoutInflater.getLocalizedString(localizedResource12));
                }
                int localizedResource13 = LocalizationLayoutInflater.getAndroidResourceId("hint", attributeSet);
                if (localizedResource13 != Integer.MIN_VALUE) {
                    autoSizeCheckBox.setHint(localizationLayoutInflater.getLocalizedString(localizedResource13));
                    return;
                }
                return;
            case 10:
                TextView autoSizeEditText = (AutoSizeEditText) view;
                int localizedResource14 = LocalizationLayoutInflater.getAndroidResourceId("text", attributeSet);
                if (localizedResource14 != Integer.MIN_VALUE) {
                    autoSizeEditText.setText(localizationLayoutInflater.getLocalizedString(localizedResource14));
                }
                int localizedResource15 = LocalizationLayoutInflater.getAndroidResourceId("hint", attributeSet);
                if (localizedResource15 != Integer.MIN_VALUE) {
                    autoSizeEditText.setHint(localizationLayoutInflater.getLocalizedString(localizedResource15));
                    return;
                }
                return;
            case 11:
                AutoSizeImageButton autoSizeImageButton = (AutoSizeImageButton) view;
                int localizedResource16 = LocalizationLayoutInflater.getAndroidResourceId("text", attributeSet);
                if (localizedResource16 != Integer.MIN_VALUE) {
                    autoSizeImageButton.setText(localizationLayoutInflater.getLocalizedString(localizedResource16));
                }
                // Text, short text, hint and content description are each applied on their own, in
                // this order.
                int localizedResource17 = LocalizationLayoutInflater.getAndroidResourceId("shortText", attributeSet);
                if (localizedResource17 != Integer.MIN_VALUE) {
                    autoSizeImageButton.setShortText(localizationLayoutInflater.getLocalizedString(localizedResource17));
                }
                int localizedResource18 = LocalizationLayoutInflater.getAndroidResourceId("hint", attributeSet);
                if (localizedResource18 != Integer.MIN_VALUE) {
                    autoSizeImageButton.setHint(localizationLayoutInflater.getLocalizedString(localizedResource18));
                }
                int localizedResource19 = LocalizationLayoutInflater.getAndroidResourceId("contentDescription", attributeSet);
                if (localizedResource19 != Integer.MIN_VALUE) {
                    autoSizeImageButton.setContentDescription(localizationLayoutInflater.getLocalizedString(localizedResource19));
                    return;
                }
                return;
            case 12:
                View autoSizeImageView = (AutoSizeImageView) view;
                int localizedResource20 = LocalizationLayoutInflater.getAndroidResourceId("contentDescription", attributeSet);
                if (localizedResource20 != Integer.MIN_VALUE) {
                    autoSizeImageView.setContentDescription(localizationLayoutInflater.getLocalizedString(localizedResource20));
                    return;
                }
                return;
            case 13:
                ShortTextCapable autoSizeTextView = (AutoSizeTextView) view;
                int localizedResource21 = LocalizationLayoutInflater.getAndroidResourceId("text", attributeSet);
                if (localizedResource21 != Integer.MIN_VALUE) {
                    autoSizeTextView.setText(localizationLayoutInflater.getLocalizedString(localizedResource21));
                }
                int localizedResource22 = LocalizationLayoutInflater.getAndroidResourceId("shortText", attributeSet);
                if (localizedResource22 != Integer.MIN_VALUE) {
                    autoSizeTextView.setShortText(localizationLayoutInflater.getLocalizedString(localizedResource22));
                    return;
                }
                return;
            case 14:
                ComboBox comboBox = (ComboBox) view;
                int i7 = ComboBox.DEFAULT_INDEX;
                int localizedResource23 = LocalizationLayoutInflater.getAndroidResourceId("hint", attributeSet);
                if (localizedResource23 != Integer.MIN_VALUE) {
                    comboBox.setHint(localizationLayoutInflater.getLocalizedString(localizedResource23));
                }
                // Entries are an app-namespace string-array resource; the hint is applied first
                // regardless.
                int localizedResource24 = LocalizationLayoutInflater.getAppResourceId(attributeSet, "entries");
                if (localizedResource24 != Integer.MIN_VALUE) {
                    comboBox.setItems(Arrays.asList(localizationLayoutInflater.getLocalizedStringArray(localizedResource24)));
                    return;
                }
                return;
            case 15:
                CustomSpinner customSpinner = (CustomSpinner) view;
                int localizedResource25 = LocalizationLayoutInflater.getAppResourceId(attributeSet, "entries");
                // When entries exist, the method returns early and any text attribute is ignored.
                if (localizedResource25 != Integer.MIN_VALUE) {
                    customSpinner.setItems(Arrays.asList(localizationLayoutInflater.getLocalizedStringArray(localizedResource25)));
                    return;
                }
                int localizedResource26 = LocalizationLayoutInflater.getAndroidResourceId("text", attributeSet);
                if (localizedResource26 != Integer.MIN_VALUE) {
                    customSpinner.setText(localizationLayoutInflater.getLocalizedString(localizedResource26));
                    return;
                }
                return;
            case 16:
                AutoSizeTextView linkTextView = (LinkTextView) view;
                int localizedResource27 = LocalizationLayoutInflater.getAndroidResourceId("text", attributeSet);
                if (localizedResource27 != Integer.MIN_VALUE) {
                    linkTextView.setText(localizationLayoutInflater.getLocalizedString(localizedResource27));
                    return;
                }
                return;
            case 17:
                TextBox textBox = (TextBox) view;
                int localizedResource28 = LocalizationLayoutInflater.getAndroidResourceId("text", attributeSet);
                if (localizedResource28 != Integer.MIN_VALUE) {
                    textBox.setText(localizationLayoutInflater.getLocalizedString(localizedResource28));
                }
                int localizedResource29 = LocalizationLayoutInflater.getAndroidResourceId("hint", attributeSet);
                if (localizedResource29 != Integer.MIN_VALUE) {
                    textBox.setHintText(localizationLayoutInflater.getLocalizedString(localizedResource29));
                    return;
                }
                return;
            // Any unlisted kind is treated as a TimeInputBox, so a wrong kind fails on the cast.
            default:
                TimeInputBox timeInputBox = (TimeInputBox) view;
                int localizedResource30 = LocalizationLayoutInflater.getAndroidResourceId("hint", attributeSet);
                if (localizedResource30 != Integer.MIN_VALUE) {
                    timeInputBox.setHint(localizationLayoutInflater.getLocalizedString(localizedResource30));
                    return;
                }
                return;
        }
    }
}
