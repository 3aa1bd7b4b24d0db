/*
 * Implements ViewBinding with a getRoot that returns null, so it exposes no root view.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RegisterScreenBinding implements ViewBinding {

    @Override @NonNull public View getRoot() { return null; }
}
