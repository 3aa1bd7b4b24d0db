/*
 * Binds the profile screen's buttons to a ManageProfileFragmentData object. The only view work is
 * attaching three click listeners on a full refresh; each click reads the current profile data and
 * calls cancel, save or requestDelete on it. Setting new profile data marks a dirty bit and
 * requests a rebind, but executeBindings changes no view for that bit.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.manageprofile.ManageProfileFragmentData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.linktextview.LinkTextView;
import de.quadato.views.textbox.TextBox;

public final class ManageProfileScreenBindingImpl extends ManageProfileScreenBinding implements OnClickListener.Listener {
  /**
   * Maps untagged view ids to slots: the three password boxes to 4 to 6 and the validation views
   * to 7 to 11.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.txbCurrentPassword, 4);
    sViewsWithIds.put(R.id.txbNewPassword1, 5);
    sViewsWithIds.put(R.id.txbNewPassword2, 6);
    sViewsWithIds.put(R.id.validationLine1, 7);
    sViewsWithIds.put(R.id.txtValidationNumbers, 8);
    sViewsWithIds.put(R.id.txtValidationMixedLetters, 9);
    sViewsWithIds.put(R.id.txtValidationLength, 10);
    sViewsWithIds.put(R.id.txtValidationSpecialCharacters, 11);
  }

  /**
   * Pending bits: 0x1 view model, 0x2 profile data, 0x4 full refresh.
   */
  public long mDirtyFlags = -1L;

  // listeners
  @Nullable
  public final OnClickListener mCallback4;

  /**
   * Source id 3: save button, calls save.
   */
  @Nullable
  public final OnClickListener mCallback5;

  /**
   * Source id 1: link text, calls requestDelete.
   */
  @Nullable
  public final OnClickListener mCallback3;

  public ManageProfileScreenBindingImpl(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    // Scans the root into 12 slots; slot 7 is found but not kept in any field.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  private ManageProfileScreenBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order is cancel 2, save 3, link 1, boxes 4 to 6, then length 10, mixed letters 9,
    // numbers 8 and special characters 11.
    super(bindingComponent, root, (AutoSizeImageButton) bindings[2], (AutoSizeImageButton) bindings[3], (LinkTextView) bindings[1], (TextBox) bindings[4], (TextBox) bindings[5], (TextBox) bindings[6], (AutoSizeTextView) bindings[10], (AutoSizeTextView) bindings[9], (AutoSizeTextView) bindings[8], (AutoSizeTextView) bindings[11]);
    this.cancelButton.setTag(null);
    this.saveButton.setTag(null);
    this.linkText.setTag(null);
    ((ScrollView) bindings[0]).setTag(null);
    setRootTag(root);
    // listeners
    mCallback4 = new OnClickListener(this, 2);
    mCallback5 = new OnClickListener(this, 3);
    mCallback3 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (224 == variableId) {
      setViewModel((ViewModel) variable);
    } else if (72 == variableId) {
      setProfileData((ManageProfileFragmentData) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setViewModel(@Nullable ViewModel ViewModel) {
    // Only stores the reference: it registers no observer, sets no dirty bit and requests no
    // rebind.
    this.mViewModel = ViewModel;
  }

  @Override
  public final void setProfileData(@Nullable ManageProfileFragmentData ProfileData) {
    // Registration slot 1 observes the new profile data; a whole-object change (field 0) marks the
    // same bit 0x2.
    updateRegistration(1, ProfileData);
    this.mProfileData = ProfileData;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(72);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 : {
        ViewModel viewModel = (ViewModel) object;
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
      }
      case 1 : {
        ManageProfileFragmentData profileData = (ManageProfileFragmentData) object;
        return onChangeProfileData(fieldId);
      }
    }
    return false;
  }

  public final boolean onChangeProfileData(int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags in one locked step, so changes during the pass schedule another
    // pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Listeners attach only on a full refresh; bits 0x1 and 0x2 update no view, since clicks read
    // mProfileData when they happen.
    if ((dirtyFlags & 0x4L) != 0) {
      this.cancelButton.setOnClickListener(mCallback4);
      this.saveButton.setOnClickListener(mCallback5);
      this.linkText.setOnClickListener(mCallback3);
    }
  }

  // callback impls
  @Override
  public final void onClicked(int sourceId, View callbackArg_0) {
    // localize variables for thread safety
    // profileData
    ManageProfileFragmentData profileData =
        mProfileData;

    // Each branch does nothing when no profile data is set, and unknown source ids are ignored.
    switch(sourceId) {
      case 2: {
        // profileData.cancel()
        if (profileData != null) {
          profileData.cancel();
        }
        break;
      }
      case 3: {
        // profileData.save()
        if (profileData != null) {
          profileData.save();
        }
        break;
      }
      case 1: {
        // profileData.requestDelete()
        if (profileData != null) {
          profileData.requestDelete();
        }
        break;
      }
    }
  }
}
