/*
 * Declares a ViewBinding type whose only member is the getRoot method the interface requires.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class NavigationTreeViewNodeBinding implements ViewBinding {

   @NonNull
   @Override
   public final View getRoot() {
      return null;
   }
}
