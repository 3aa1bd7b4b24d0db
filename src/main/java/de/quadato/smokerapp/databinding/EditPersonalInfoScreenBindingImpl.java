/*
 * Binds the personal-info edit screen: it shows the view model's user name in a text view and
 * routes clicks on three views to the personal-info object. Setting either variable registers it
 * for change observation and sets a bit in mDirtyFlags; property changes arrive via onFieldChange
 * and set further bits. executeBindings takes and clears the bits, refreshes the user name when
 * the view model or its username property changed, and attaches the click listeners only on a full
 * invalidate. Clicks reach onClicked, which reads the personal-info object at that moment, so
 * replacing it needs no rebind.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.R;
import de.quadato.smokerapp.generated.callback.OnClickListener;

public final class EditPersonalInfoScreenBindingImpl extends EditPersonalInfoScreenBinding implements de.quadato.smokerapp.generated.callback.OnClickListener.Listener {

    /**
     * Views found by id in slots 5 to 9; slots 0 to 4 hold the tagged root scroll view, the
     * user-name text, the link text and the cancel and save buttons.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtEmailHeader, 5);
        sViewsWithIds.put(R.id.txbFirstName, 6);
        sViewsWithIds.put(R.id.txbLastName, 7);
        sViewsWithIds.put(R.id.txtLanguageHeader, 8);
        sViewsWithIds.put(R.id.spnLanguage, 9);
    }
    // views
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView mboundView4;
    // listeners
    @Nullable
    public final OnClickListener mCallback3;
    @Nullable
    public final OnClickListener mCallback1;
    @Nullable
    public final OnClickListener mCallback2;

    public EditPersonalInfoScreenBindingImpl(@NonNull android.view.View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Fills a ten-slot array; null because this layout includes no other layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private EditPersonalInfoScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                    ,(de.quadato.views.autosizeimagebutton.AutoSizeImageButton) bindings[3]
                    ,(de.quadato.views.autosizeimagebutton.AutoSizeImageButton) bindings[4]
                    ,(de.quadato.views.linktextview.LinkTextView) bindings[2]
                    ,(de.quadato.views.customspinner.CustomSpinner) bindings[9]
                    ,(de.quadato.views.textbox.TextBox) bindings[6]
                    ,(de.quadato.views.textbox.TextBox) bindings[7]
                    ,(de.quadato.views.autosizetextview.AutoSizeTextView) bindings[5]
                    ,(de.quadato.views.autosizetextview.AutoSizeTextView) bindings[8]
                    );
        this.cancelButton.setTag(null);
        this.saveButton.setTag(null);
        this.linkText.setTag(null);
        ((android.widget.ScrollView) bindings[0]).setTag(null);
        this.mboundView4 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[1];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 3);
        mCallback1 = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 1);
        mCallback2 = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidate bit and the only bit that attaches the click
                // listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 224 is the view model and 72 the personal-info data; other ids return false.
        if (224 == variableId) {
            setViewModel((de.quadato.smokerapp.core.model.ViewModel) variable);
        }
        else if (72 == variableId) {
            setPersonalInfo((de.quadato.smokerapp.fragments.editpersonalinfo.PersonalInfoData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.quadato.smokerapp.core.model.ViewModel ViewModel) {
        // Slot 0 observes the view model, so its property changes arrive as case 0 in
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(224);
        super.requestRebind();
    }
    @Override
    public void setPersonalInfo(@Nullable de.quadato.smokerapp.fragments.editpersonalinfo.PersonalInfoData PersonalInfo) {
        // Slot 1 observes the personal-info object; its bit 0x2 alone changes nothing in
        // executeBindings, because that object is only read when a click happens.
        updateRegistration(1, PersonalInfo);
        this.mPersonalInfo = PersonalInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((de.quadato.smokerapp.core.model.ViewModel) object, fieldId);
            case 1 :
                return onChangePersonalInfo((de.quadato.smokerapp.fragments.editpersonalinfo.PersonalInfoData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(de.quadato.smokerapp.core.model.ViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 366) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public boolean onChangePersonalInfo(de.quadato.smokerapp.fragments.editpersonalinfo.PersonalInfoData PersonalInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUsername = null;
        de.quadato.smokerapp.core.model.ViewModel viewModel = mViewModel;

        // 0xd combines viewModel (0x1), username (0x4) and full invalidate (0x8). Example: a
        // username change sets 0x4, 0x4 & 0xd is nonzero and the name is reread; a personal-info
        // change sets only 0x2, 0x2 & 0xd is 0 and the text is left as is.
        if ((dirtyFlags & 0xdL) != 0) {



                // With no view model the name stays null and the text is set to null.
                if (viewModel != null) {
                    // read viewModel.username
                    viewModelUsername = viewModel.getUsername();
                }
        }
        // The listeners are fixed objects, so they only need attaching on the first bind or after
        // invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
            this.cancelButton.setOnClickListener(mCallback2);
            this.saveButton.setOnClickListener(mCallback3);
            this.linkText.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView4.setText(viewModelUsername);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClicked(int sourceId , android.view.View callbackArg_0) {
        // personalInfo
        de.quadato.smokerapp.fragments.editpersonalinfo.PersonalInfoData personalInfo = mPersonalInfo;
        // personalInfo != null
        boolean personalInfoJavaLangObjectNull = false;



        // Each case rereads mPersonalInfo and does nothing when it is null; any other source id is
        // ignored. Save calls requestSave, the link text calls requestDelete and cancel calls
        // cancel.
        switch(sourceId) {
            case 3: {
                // personalInfo
                personalInfo = mPersonalInfo;
                // personalInfo != null
                personalInfoJavaLangObjectNull = (personalInfo) != (null);
                if (personalInfoJavaLangObjectNull) {


                    personalInfo.requestSave();
                }
                break;
            }
            case 1: {
                // personalInfo
                personalInfo = mPersonalInfo;
                // personalInfo != null
                personalInfoJavaLangObjectNull = (personalInfo) != (null);
                if (personalInfoJavaLangObjectNull) {


                    personalInfo.requestDelete();
                }
                break;
            }
            case 2: {
                // personalInfo
                personalInfo = mPersonalInfo;
                // personalInfo != null
                personalInfoJavaLangObjectNull = (personalInfo) != (null);
                if (personalInfoJavaLangObjectNull) {


                    personalInfo.cancel();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): personalInfo
        flag 2 (0x4L): viewModel.username
        flag 3 (0x8L): null
    flag mapping end*/
}
