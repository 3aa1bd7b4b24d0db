/*
 * Implements ViewBinding with a single member, getRoot, which returns null instead of an inflated
 * view.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PrivacyPolicyScreenBinding implements ViewBinding {

    @NonNull
    @Override
    public final View getRoot() {
        return null;
    }
}
