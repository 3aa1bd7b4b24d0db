/*
 * Defines the four choices offered in a tile's edit popup, each shown as a localized string, plus
 * a static text formatter that is handed to the popup builder.
 */
package de.quadato.smokerapp.fragments.dashboard;

import android.text.Spannable;
import android.text.SpannableString;

import androidx.annotation.NonNull;

import de.quadato.common.globalization.Strings;
import de.quadato.smokerapp.R;
import de.quadato.views.popup.AdapterTextFormatter;

import unnamed.TypeSwitchAdapter;

public enum EditTileAction {
    ToGraph,
    ToStatus,
    Remove,
    UnlockDashboard;
    public static final AdapterTextFormatter<EditTileAction> AdapterTextFormatter = new TypeSwitchAdapter(0);

    /**
     * Wraps the localized toString text in a SpannableString; a null action yields the text "null"
     * through String.valueOf.
     */
    public static Spannable toSpannable(EditTileAction editTileAction) {
        return spannableOf(editTileAction);
    }

    private static Spannable spannableOf(EditTileAction editTileAction) {
        return new SpannableString(String.valueOf(editTileAction));
    }

    @Override
    @NonNull
    public String toString() {
        // Each constant maps to its own string resource, so the popup shows translated labels
        // rather than constant names.
        switch (this) {
            case ToGraph:
                return Strings.getString(R.string.edit_tile_action_toGraph);
            case ToStatus:
                return Strings.getString(R.string.edit_tile_action_toStatus);
            case Remove:
                return Strings.getString(R.string.edit_tile_action_remove);
            case UnlockDashboard:
                return Strings.getString(R.string.edit_tile_action_unlockDashboard);
            default:
                return super.toString();
        }
    }
}
