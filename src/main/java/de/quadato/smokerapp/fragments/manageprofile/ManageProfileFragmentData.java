/*
 * Bound object whose three actions forward the screen's cancel, save and delete requests to the
 * PageCallback given at construction. Each action does nothing when that callback is null.
 */
package de.quadato.smokerapp.fragments.manageprofile;

import androidx.databinding.BaseObservable;

public final class ManageProfileFragmentData extends BaseObservable {
    public final PageCallback callback;

    public ManageProfileFragmentData(PageCallback callback) {
        this.callback = callback;
    }

    public final void cancel() {
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }

    public final void save() {
        if (this.callback != null) {
            this.callback.onSave();
        }
    }

    public final void requestDelete() {
        if (this.callback != null) {
            this.callback.showDeleteDialog();
        }
    }
}
