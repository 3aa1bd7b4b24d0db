/*
 * A string array adapter for autocomplete suggestions that starts with an empty list and shows
 * each entry in the text1 view of the autocomplete item layout.
 */
package de.quadato.views.combobox;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import de.quadato.views.R;

import java.util.ArrayList;

final class ComboboxAutoCompleteAdapter extends ArrayAdapter<String> {

    public ComboboxAutoCompleteAdapter(@NonNull final Context context) {
        super(context, R.layout.textbox_autocomplete_item, android.R.id.text1, new ArrayList<String>());
    }
}
