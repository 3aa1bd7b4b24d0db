/*
 * One row's data. value is never null, since both constructors turn null into an empty string;
 * hint may stay null.
 */
package de.quadato.smokerapp.datasetviews.editablelist;

import androidx.annotation.Nullable;

final class EditableTreeItem {

    public String value = "";
    @Nullable
    public String hint;

    public EditableTreeItem(String value, @Nullable String hint) {
        this.value = value == null ? "" : value;
        this.hint = hint;
    }

    public EditableTreeItem(String value) {
        this.value = value == null ? "" : value;
    }
}
