/*
 * Supplies autocomplete suggestions as an ArrayAdapter of strings, binding each item into the
 * text1 view of the textbox_autocomplete_item layout.
 */
package de.quadato.views.textbox;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import de.quadato.views.R;

import java.util.List;

final class TextBoxAutoCompleteAdapter extends ArrayAdapter<String> {

    public TextBoxAutoCompleteAdapter(@NonNull Context context, @NonNull List<String> items) {
        super(context, R.layout.textbox_autocomplete_item, android.R.id.text1, items);
    }
}
