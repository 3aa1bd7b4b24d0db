/*
 * Hooks into localizing layout inflation for EditableListView. When the layout names a hint
 * resource, the view's hint is set to the localized string for that id.
 */
package unnamed;

import android.util.AttributeSet;
import android.view.View;

import de.quadato.common.globalization.localizable.LocalizationLayoutInflater;
import de.quadato.smokerapp.datasetviews.editablelist.EditableListView;

public final class EditableListViewInflater implements LocalizationLayoutInflater.CustomViewProcessor {
    @Override
    public final void process(LocalizationLayoutInflater localizationLayoutInflater, View view, AttributeSet attributeSet) {
        // The processor must be registered only for EditableListView; any other view fails this
        // cast.
        EditableListView editableListView = (EditableListView) view;
        int hintId = LocalizationLayoutInflater.getAndroidResourceId("hint", attributeSet);
        // Integer.MIN_VALUE marks a missing hint attribute, in which case the view's hint is left
        // untouched.
        if (hintId != Integer.MIN_VALUE) {
            editableListView.setHintText(localizationLayoutInflater.getLocalizedString(hintId));
        }
    }
}
