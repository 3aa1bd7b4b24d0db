/*
 * Adapts list item clicks for a custom spinner: each click is forwarded to
 * CustomSpinner.handleItemClick with the spinner stored at construction and the clicked view,
 * position and id, while the AdapterView argument is dropped.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import de.quadato.views.customspinner.CustomSpinner;

public final class CustomSpinnerItemClickListener implements AdapterView.OnItemClickListener {
    public final CustomSpinner spinner;

    public CustomSpinnerItemClickListener(CustomSpinner customSpinner) {
        this.spinner = customSpinner;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        CustomSpinner.handleItemClick(this.spinner, view, position, id);
    }
}
