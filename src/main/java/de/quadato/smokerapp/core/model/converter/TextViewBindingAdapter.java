/*
 * Data binding adapters that set text, weight and size on TextView and AutoSizeTextView widgets
 * from location, navigation, device and edit-action models. The three line adapters split a
 * LocationEntry address into a street row, a postal code and city row, and a country row. For a
 * custom or missing entry these rows show blank, the custom label and blank. Every adapter that
 * sets text passes its result to MiscUtil.setTextIfChanged. Data binding picks between the two
 * "text" adapters by the type of the bound value.
 */
package de.quadato.smokerapp.core.model.converter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.globalization.Strings;
import de.quadato.common.types.Country;
import de.quadato.common.ui.AutoSizeText;
import de.quadato.common.ui.Dimension;
import de.quadato.common.util.MiscUtil;
import de.quadato.iotapi.devices.Device;
import de.quadato.iotapi.location.NodeType;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.EditAction;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.types.CustomLocationEntry;
import de.quadato.smokerapp.types.LocationEntry;
import de.quadato.views.autosizetextview.AutoSizeTextView;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Contains the binding adapter for TextViews
 */
public final class TextViewBindingAdapter {
    /**
     * A null typeface with a style makes TextView use the default font family in bold or normal.
     */
    @BindingAdapter("isBold")
    public static void setBold(AutoSizeTextView textView, boolean isBold) {
        if (isBold)
            textView.setTypeface(null, Typeface.BOLD);
        else
            textView.setTypeface(null, Typeface.NORMAL);
    }

    @BindingAdapter("line1")
    public static void setLine1(AutoSizeTextView autoSizeTextView, LocationEntry locationEntry) {
        // Joins street and house number with a space, e.g. "Main St" and "5" give "Main St 5".
        String text = (locationEntry == null || locationEntry instanceof CustomLocationEntry) ? "" : locationEntry.getAddress().getStreetAddress() + " " + locationEntry.getAddress().getNumber();

        MiscUtil.setTextIfChanged(autoSizeTextView, text);
    }

    @BindingAdapter("line2")
    public static void setLine2(AutoSizeTextView autoSizeTextView, LocationEntry locationEntry) {
        // A missing or custom entry shows the custom label in this row, while rows one and three
        // stay empty.
        String text = (locationEntry == null || locationEntry instanceof CustomLocationEntry) ?
                Strings.getString(R.string.custom)
                : locationEntry.getAddress().getZipCode() + " " + locationEntry.getAddress().getCity();

        MiscUtil.setTextIfChanged(autoSizeTextView, text);
    }

    @BindingAdapter("line3")
    public static void setLine3(AutoSizeTextView autoSizeTextView, LocationEntry locationEntry) {
        String text;
        if (locationEntry == null || locationEntry instanceof CustomLocationEntry) {
            text = "";
        } else {
            final String countryCode = locationEntry.getAddress().getCountry();
            final Country country = Strings.findCountry(countryCode);

            // Falls back to the raw country code when no Country matches it.
            text = (country != null) ? country.displayName : countryCode;
        }

        MiscUtil.setTextIfChanged(autoSizeTextView, text);
    }

    /**
     * Occupy a {@link TextView} with the largest string of the given EditAction.
     * @param textView The TextView
     * @param editAction The EditAction
     */
    @BindingAdapter("largestText")
    public static void setLargestText(TextView textView, EditAction editAction) {
        if (textView != null && editAction != null && EditAction.class.isEnum()) {
            String text;

            // For Separator, the text of every EditAction is measured with the view's paint and
            // the widest is kept. For any other action, the view shows that action's own text.
            if (editAction == EditAction.Separator) {
                final List<String> names = new ArrayList<>();

                for (EditAction ea : EnumSet.allOf(EditAction.class))
                    names.add(ea.toString());

                final Paint paint = textView.getPaint();
                final String[] candidates = names.toArray(new String[0]);

                if (paint == null)
                    throw new ArgumentNullException("paint");

                // widest text by measured pixels, only when there are at least two candidates
                text = "";
                // With fewer than two candidates, the text stays empty.
                if (candidates.length >= 2) {
                    int largestWidth = 0;
                    for (String candidate : candidates) {
                        if (candidate != null) {
                            // The width is rounded after adding 0.5, so 10.2 px gives 11 and 10.0
                            // px also gives 11. The strict comparison below keeps the first of
                            // several equal widths.
                            int width = Math.round(paint.measureText(candidate, 0, candidate.length()) + 0.5F);
                            if (width > largestWidth) {
                                text = candidate;
                                largestWidth = width;
                            }
                        }
                    }
                }
            } else {
                text = editAction.toString();
            }

            MiscUtil.setTextIfChanged(textView, text);
        }
    }

    @BindingAdapter("text")
    public static void setTextFromNavigationItem(AutoSizeTextView textView, NavigationItem navigationItem) {
        if (navigationItem != null) {
            // For Country nodes, the name is looked up as a country and shown by its display name
            // when one is found; otherwise the name is shown as it is.
            if (navigationItem.getType() == NodeType.Country) {
                Country country = Strings.findCountry(navigationItem.getName());
                if (country == null)
                    MiscUtil.setTextIfChanged(textView, navigationItem.getName());
                else
                    MiscUtil.setTextIfChanged(textView, country.displayName);
            } else {
                MiscUtil.setTextIfChanged(textView, navigationItem.getName());
            }
        } else {
            MiscUtil.setTextIfChanged(textView, "");
        }
    }

    @BindingAdapter("text")
    public static void setTextFromDevice(AutoSizeTextView autoSizeTextView, Device device) {
        // Shows the device id, or empty text when there is no device.
        String text = (device != null) ? device.getDeviceId() : "";

        MiscUtil.setTextIfChanged(autoSizeTextView, text);
    }

    @BindingAdapter("textSize")
    public static void setTextSizeFromDimension(AutoSizeTextView textView, String value) {
        // respect AutoSizeText config and prefer its setTextSize method
        if (textView instanceof AutoSizeText) {
            // Both branches parse the value with Dimension.parse. A null textView matches neither
            // branch, so nothing happens.
            textView.setTextSize(Dimension.parse(value));
        } else if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.abs(Dimension.parse(value).getPixels())); // absolute (unsigned) pixel size
        }
    }
}
