/*
 * Forwards a popup selection, together with the stored navigation, to Navigation.handleEditAction.
 */
package unnamed;

import de.quadato.smokerapp.core.model.EditAction;
import de.quadato.smokerapp.core.model.Navigation;
import de.quadato.views.popup.Popup;

public final class NavigationItemSelectedListener implements Popup.OnItemSelectedListener {
    public final Navigation navigation;
    public final int kind;

    public NavigationItemSelectedListener(Navigation navigation, int kind) {
        this.kind = kind;
        this.navigation = navigation;
    }

    @Override // de.quadato.views.popup.Popup.OnItemSelectedListener
    public final void onItemSelected(Object item, Object action) {
        // The switch has only a default branch, so every kind takes it. item must be an
        // EditAction, while action is passed on uncast.
        switch (this.kind) {
            default:
                Navigation.handleEditAction(this.navigation, (EditAction) item, action);
                return;
        }
    }
}
