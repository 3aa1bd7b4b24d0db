/*
 * Rule collection used for list items. Its insert override only forwards to the superclass, and it
 * carries the OnListItemValidating marker.
 */
package de.quadato.smokerapp.datasetviews.editablelist;

import de.quadato.common.ui.validation.Validation;
import de.quadato.common.ui.validation.ValidationRuleCollection;

public class EditableListViewValidationRuleCollection extends ValidationRuleCollection<String> implements EditableListView.OnListItemValidating {

    @Override
    public void insert(int location, Validation<String> object) {
        super.insert(location, object);
    }
}
