/*
 * Requests that the server duplicate one structure, identified by its id, through the structures
 * controller, and then updates the UI from the view model. select starts the call and passes this
 * object to the controller as the callback for the outcome. Success sends navigation back to the
 * root, and failure shows a message dialog with the error text.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.messagedialog.MessageDialogs;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.location.DuplicateStructureResponse;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.api.ControllerManager;

final class DuplicateStructureRequest extends ViewModelControllerRequest {
    /**
     * Id of the structure to copy, fixed at construction and sent unchanged with each select call.
     */
    public final String structureId;

    public DuplicateStructureRequest(final ViewModel vm,final String structureId) {
        super(vm);
        this.structureId = structureId;
    }

    @Override
    @Nullable
    public final RequestToken select(@NonNull final ViewModel vm) {
        // With no controller manager available, nothing is sent and select returns null instead of
        // a token.
        final ControllerManager controller = vm.getControllerManager();
        if (controller != null) {
            return controller.getStructures().duplicateStructure(structureId, this);
        } else {
            return null;
        }
    }

    @Override
    public final void onRequestSuccess(@NonNull final ViewModel vm, final int i, @Nullable final Response response) {
        final DuplicateStructureResponse duplicateStructureResponse = (DuplicateStructureResponse) response;
        vm.getNavigation().navigateToRoot();
    }

    @Override
    public final void onRequestError(@NonNull final ViewModel vm, final int i, @NonNull final Throwable throwable) {
        // An exception message can be null, so the generic error text is used as the dialog body
        // in that case.
        final String message = throwable.getMessage();
        MessageDialogs.showMessageDialog(Strings.getString(R.string.duplicating_structure_failed),
                message == null ? Strings.getString(R.string.generic_error_text) : message,
                null,
                null,
                null);
    }
}
