/*
 * A selector whose only setting is kind; select makes one getter call on the view model passed in
 * and keeps no reference to it.
 */
package unnamed;

import de.quadato.common.types.Selector;
import de.quadato.smokerapp.core.model.ViewModel;

/**
 * Selects the view model's controller manager, for the personal info screen (9) its account; kind numbers the call
 * site.
 */
public final class ViewModelQuery implements Selector<ViewModel, Object> {
    public final int kind;

    public ViewModelQuery(int kind) {
        this.kind = kind;
    }

    @Override // de.quadato.common.types.Selector
    public Object select(ViewModel viewModel) {
        // Any kind other than 9, unknown ones included, falls through to the controller manager.
        return kind == 9 ? viewModel.getAccount() : viewModel.getControllerManager();
    }
}
