/*
 * Binds the first dialog page to a PanicButtonSetupDialogData. Once dialog data is present, the
 * page shows a fixed link; tapping it opens that link from the current activity, and tapping the
 * image button calls the data listener's onNext. Setters and observer callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and runs just the view updates whose mask they hit. The constructor calls invalidateAll, so
 * the first pass is a full bind that also attaches the click handlers.
 */
package de.quadato.smokerapp.databinding;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.dialog.panicbuttonsetupdialog.PanicButtonSetupDialogData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.linktextview.LinkTextView;

public final class PanicDeviceDialogPage1BindingImpl extends PanicDeviceDialogPage1Binding implements OnClickListener.Listener {

    /**
     * Views located by resource id rather than by tag, mapped to their slot in the bindings array:
     * pageText gets slot 3, and imageLayout gets slot 4, which has no field.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtPageText, 3);
        sViewsWithIds.put(R.id.imageLayout, 4);
    }
    /**
     * Id 2 is for imageButton and id 1 for linkTextView; onClicked receives that id as sourceId.
     */
    @Nullable
    public final OnClickListener mCallback2;
    @Nullable
    public final OnClickListener mCallback1;

    public PanicDeviceDialogPage1BindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings fills a 5-slot array: slots 0 to 2 are the tagged views and slots 3 and 4
        // come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private PanicDeviceDialogPage1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AutoSizeImageButton) bindings[2]
            , (LinkTextView) bindings[1]
            , (ScrollView) bindings[0]
            , (AutoSizeTextView) bindings[3]
            );
        this.imageButton.setTag(null);
        this.linkTextView.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, leaving only the full-bind bit 0x8; that bit lies
                // inside the 0xe mask, so the link text is recomputed too.
                mDirtyFlags = 0x8L;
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 224 only stores the view model, with no dirty bit and no rebind. Id 72 goes through
        // setDialogData so the observer and dirty bit follow. Any other id returns false.
        if (224 == variableId) {
            this.mViewModel = (ViewModel) variable;
        }
        else if (72 == variableId) {
            setDialogData((PanicButtonSetupDialogData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ViewModel ViewModel) {
        // executeBindings never reads the view model, so storing it needs no rebind.
        this.mViewModel = ViewModel;
    }
    @Override
    public final void setDialogData(@Nullable PanicButtonSetupDialogData DialogData) {
        // Moves observer slot 1 onto the new object, so its later property changes arrive in
        // onFieldChange with localFieldId 1.
        updateRegistration(1, DialogData);
        this.mDialogData = DialogData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onChangeDialogData(fieldId);
        }
        return false;
    }
    public final boolean onChangeDialogData(int fieldId) {
        // fieldId 0 marks the same bit as replacing dialogData, and property 62 gets 0x4; both lie
        // in the 0xe mask, so either refreshes the link text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 62) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen together under the lock. A change arriving while views
            // are updated sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PanicButtonSetupDialogData dialogData = mDialogData;
        String dialogDataUrl = null;

        // The text depends only on whether dialogData is null. For example, setDialogData(null)
        // sets 0x2, and the next pass sets the link text to null.
        if ((dirtyFlags & 0xeL) != 0) {
                if (dialogData != null) {
                    dialogDataUrl = "https://setup-portal.example/hmb-aufschalten/";
                }
        }
        // Listeners are attached only on the full bind; ordinary data changes leave them alone.
        if ((dirtyFlags & 0x8L) != 0) {
            this.imageButton.setOnClickListener(mCallback2);
            this.linkTextView.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.linkTextView.setText(dialogDataUrl);
        }
    }

    @Override
    public final void onClicked(int sourceId , View callbackArg_0) {
        // sourceId 1 is the link text and 2 the image button, as assigned in the constructor.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // dialogData
                PanicButtonSetupDialogData dialogData = mDialogData;
                // dialogData != null
                boolean dialogDataJavaLangObjectNull = false;

                dialogDataJavaLangObjectNull = (dialogData) != (null);
                if (dialogDataJavaLangObjectNull) {
                    // open the setup page in the browser from the current activity
                    Activity activity = ApplicationContextProvider.getCurrentActivity();
                    // With no current activity, the tap does nothing. The address opened repeats
                    // the literal set in executeBindings, so both must change together.
                    if (activity != null) {
                        activity.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("https://setup-portal.example/hmb-aufschalten/")).addFlags(1074266112)
                                .addFlags(402653184));
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // dialogData
                PanicButtonSetupDialogData dialogData = mDialogData;
                // dialogData != null
                boolean dialogDataJavaLangObjectNull = false;

                dialogDataJavaLangObjectNull = (dialogData) != (null);
                if (dialogDataJavaLangObjectNull) {
                    // A tap is ignored when either the dialog data or its listener is null.
                    PanicButtonSetupDialogData.PanicButtonDialogListener dialogDataListener = dialogData.listener;
                    if (dialogDataListener != null) {
                        dialogDataListener.onNext();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): dialogData
        flag 2 (0x4L): dialogData property 62
        flag 3 (0x8L): null
    flag mapping end*/
}
