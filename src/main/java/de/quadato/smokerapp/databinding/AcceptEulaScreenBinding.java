package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a layout without any bound views; it carries no fields or state.
 */
public final class AcceptEulaScreenBinding implements ViewBinding {

    /**
     * Has no root view; always returns null.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return null;
    }

}
