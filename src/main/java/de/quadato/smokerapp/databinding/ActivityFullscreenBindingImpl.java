/*
 * Each setter stores its observable, registers it under its own local slot (0 to 15, with the view
 * model at 16) and sets the single dirty flag; executeBindings then clears that flag and writes
 * the bound views from the current values. The included navigation binding is invalidated, asked
 * for pending work, given the lifecycle owner and executed together with this layout. Hidden views
 * use GONE, and a null observable counts as false or as null text.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import de.quadato.common.navigation.messagedialog.DialogResult;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.RelativeButtonLayout;
import de.quadato.views.customframelayout.CustomFrameLayout;
import de.quadato.views.slidingpanelayout.SlidingPaneLayout;
import de.quadato.views.textbox.TextBox;

/**
 * Binds activity_fullscreen: the dialog frames follow their visibility flags, the message dialog
 * shows its title, body and button texts, and the wait overlay shows the wait message, with the
 * code box only while a wait text is set, and the drawer's toggle only where the view model shows the
 * navigation slider. Every change of an observable rebinds the whole layout.
 */
public final class ActivityFullscreenBindingImpl extends ActivityFullscreenBinding {
    /**
     * 21 binding slots; the slot-1 container includes the navigation layout, whose binding lands
     * in slot 2.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(1, new String[] {"navigation"}, new int[] {2}, new int[] {R.layout.navigation});
        sViewsWithIds = new SparseIntArray();
        // frmContent has an id but no binding expression; mapBindings still places it in slot 20,
        // which reaches the superclass as a CustomFrameLayout.
        sViewsWithIds.put(R.id.frmContent, 20);
    }

    /**
     * Slot 14 is not passed to the superclass constructor, so this class keeps it; it wraps both
     * the wait spinner and the code-entry controls.
     */
    @NonNull
    private final LinearLayout mboundView14;
    /**
     * Guarded by this; set by the setters, invalidateAll and onFieldChange, and cleared only in
     * executeBindings.
     */
    private boolean mDirty;

    public ActivityFullscreenBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings walks the view tree once and fills a 21-entry array by binding index.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 21, sIncludes, sViewsWithIds));
    }

    private ActivityFullscreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RelativeLayout) bindings[0], (AutoSizeTextView) bindings[9],
                (AutoSizeImageButton) bindings[11], (AutoSizeImageButton) bindings[12], (AutoSizeImageButton) bindings[13],
                (LinearLayout) bindings[8], (CustomFrameLayout) bindings[5], (CustomFrameLayout) bindings[20],
                (CustomFrameLayout) bindings[6], (AutoSizeImageButton) bindings[19], (AppCompatImageView) bindings[4],
                (AutoSizeTextView) bindings[10], (RelativeButtonLayout) bindings[7], (NavigationBinding) bindings[2],
                (RelativeButtonLayout) bindings[3], (SlidingPaneLayout) bindings[1], (AutoSizeTextView) bindings[16],
                (View) bindings[17], (TextBox) bindings[18], (ProgressBar) bindings[15]);
        this.mboundView14 = (LinearLayout) bindings[14];
        // mapBindings finds views through their tags, so the tags are cleared once mapping is
        // done; this loop must run before the DialogResult tags below, or it would erase them.
        for (Object view : bindings) {
            if (view instanceof View) {
                ((View) view).setTag(null);
            }
        }
        // Links the included navigation binding to this one as its parent.
        setContainedBinding(this.navigationTreeLayout);
        setRootTag(root);
        // The message dialog reads the result of a click from the tag of the clicked view; a click
        // beside the dialog carries None and cancels it.
        this.btnAutoSizeButtonLeft.setTag(DialogResult.Positive);
        this.btnAutoSizeButtonRight.setTag(DialogResult.Negative);
        this.btnAutoSizeButtonFull.setTag(DialogResult.Neutral);
        this.btnAutoSizeButton.setTag(DialogResult.None);
        // Marks everything dirty so that the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the same lock that executeBindings uses to read and clear the flag.
        synchronized (this) {
            mDirty = true;
        }
        // The navigation binding keeps its own dirty state, so it has to be invalidated
        // separately.
        this.navigationTreeLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirty) {
                return true;
            }
        }
        // Even with this layout clean, pending work in the navigation binding still counts.
        return this.navigationTreeLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Of this layout's variables only these have ids in the app's BR table.
        if (224 == variableId) {
            setViewModel((ViewModel) variable);
        } else if (200 == variableId) {
            setLoading((ObservableBoolean) variable);
        } else if (236 == variableId) {
            setNavigationOpen((ObservableBoolean) variable);
        } else {
            // Unknown ids return false, so the caller learns that the variable is not part of this
            // layout; the remaining setters can only be reached by a direct call.
            return false;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included layout observes with the same owner.
        this.navigationTreeLayout.setLifecycleOwner(lifecycleOwner);
    }

    private void changed(int localFieldId, androidx.databinding.Observable observable) {
        // Drops the listener on the object that held this slot before and listens to the new one;
        // a null observable only removes the old listener.
        updateRegistration(localFieldId, observable);
        synchronized (this) {
            mDirty = true;
        }
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ViewModel viewModel) {
        this.mViewModel = viewModel;
        // Slot 16 is the only slot whose property changes onFieldChange filters.
        changed(16, viewModel);
    }

    @Override
    public void setLoading(@Nullable ObservableBoolean loading) {
        this.mLoading = loading;
        // Slots 0 to 15 must stay distinct, because onFieldChange tells the sources apart only by
        // this number.
        changed(0, loading);
    }

    @Override
    public void setNavigationOpen(@Nullable ObservableBoolean navigationOpen) {
        this.mNavigationOpen = navigationOpen;
        changed(1, navigationOpen);
    }

    @Override
    public void setWaitDialogVisible(@Nullable ObservableBoolean waitDialogVisible) {
        this.mWaitDialogVisible = waitDialogVisible;
        changed(2, waitDialogVisible);
    }

    @Override
    public void setDialogVisible(@Nullable ObservableBoolean dialogVisible) {
        this.mDialogVisible = dialogVisible;
        changed(3, dialogVisible);
    }

    @Override
    public void setFullscreenDialogVisible(@Nullable ObservableBoolean fullscreenDialogVisible) {
        this.mFullscreenDialogVisible = fullscreenDialogVisible;
        changed(4, fullscreenDialogVisible);
    }

    @Override
    public void setMessageDialogVisible(@Nullable ObservableBoolean messageDialogVisible) {
        this.mMessageDialogVisible = messageDialogVisible;
        changed(5, messageDialogVisible);
    }

    @Override
    public void setButtonSize(@Nullable ObservableInt buttonSize) {
        this.mButtonSize = buttonSize;
        changed(6, buttonSize);
    }

    @Override
    public void setFullscreenButtonSize(@Nullable ObservableInt fullscreenButtonSize) {
        this.mFullscreenButtonSize = fullscreenButtonSize;
        changed(7, fullscreenButtonSize);
    }

    @Override
    public void setMessageDialogType(@Nullable ObservableInt messageDialogType) {
        this.mMessageDialogType = messageDialogType;
        changed(8, messageDialogType);
    }

    @Override
    public void setWaitMessage(@Nullable ObservableField<String> waitMessage) {
        this.mWaitMessage = waitMessage;
        changed(9, waitMessage);
    }

    @Override
    public void setWaitText(@Nullable ObservableField<String> waitText) {
        this.mWaitText = waitText;
        changed(10, waitText);
    }

    @Override
    public void setMessageTitle(@Nullable ObservableField<String> messageTitle) {
        this.mMessageTitle = messageTitle;
        changed(11, messageTitle);
    }

    @Override
    public void setMessageBody(@Nullable ObservableField<String> messageBody) {
        this.mMessageBody = messageBody;
        changed(12, messageBody);
    }

    @Override
    public void setPositiveButtonText(@Nullable ObservableField<String> positiveButtonText) {
        this.mPositiveButtonText = positiveButtonText;
        changed(13, positiveButtonText);
    }

    @Override
    public void setNegativeButtonText(@Nullable ObservableField<String> negativeButtonText) {
        this.mNegativeButtonText = negativeButtonText;
        changed(14, negativeButtonText);
    }

    @Override
    public void setNeutralButtonText(@Nullable ObservableField<String> neutralButtonText) {
        this.mNeutralButtonText = neutralButtonText;
        changed(15, neutralButtonText);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Of the view model's properties only showNavigationSlider (id 314) is bound here.
        if (localFieldId == 16 && fieldId != 0 && fieldId != 314) {
            // Returning false tells ViewDataBinding not to schedule a rebind: a view model change
            // with any property id other than 0 (the library's whole-object change) or 314 ends
            // here.
            return false;
        }
        synchronized (this) {
            mDirty = true;
        }
        // True makes the base class request a rebind; every change in slots 0 to 15 takes this
        // path.
        return true;
    }

    private static boolean isSet(@Nullable ObservableBoolean flag) {
        // A missing flag counts as false, so a view whose observable was never set stays hidden.
        return flag != null && flag.get();
    }

    @Nullable
    private static String text(@Nullable ObservableField<String> field) {
        return field != null ? field.get() : null;
    }

    private static int visibleIf(boolean visible) {
        // GONE rather than INVISIBLE, so hidden parts take no layout space.
        return visible ? View.VISIBLE : View.GONE;
    }

    @Override
    protected void executeBindings() {
        boolean dirty;
        synchronized (this) {
            // Reading and clearing the flag inside the lock means a change that arrives mid-bind
            // sets it again and is bound on the next pass instead of being lost.
            dirty = mDirty;
            mDirty = false;
        }
        if (dirty) {
            // Hidden while no view model is set.
            this.btnToggleNavigation.setVisibility(visibleIf(mViewModel != null && mViewModel.isShowNavigationSlider()));
            this.frmDialog.setVisibility(visibleIf(isSet(mDialogVisible)));
            this.frmFullscreenDialog.setVisibility(visibleIf(isSet(mFullscreenDialogVisible)));

            // The None-tagged button is visible only while the message dialog flag is set, so
            // clicks beside the dialog reach it only then.
            this.btnAutoSizeButton.setVisibility(visibleIf(isSet(mMessageDialogVisible)));
            this.titleText.setText(text(mMessageTitle));
            this.subtitleText.setText(text(mMessageBody));
            // A null or empty label hides its button; a dialog with only a positive text shows
            // just the left button.
            bindButton(this.btnAutoSizeButtonLeft, text(mPositiveButtonText));
            bindButton(this.btnAutoSizeButtonRight, text(mNegativeButtonText));
            bindButton(this.btnAutoSizeButtonFull, text(mNeutralButtonText));

            // loading is the MFA handler's "awaiting code" flag; waitText the wait dialog's message.
            this.mboundView14.setVisibility(visibleIf(isSet(mWaitDialogVisible) || isSet(mLoading)));
            // Example: loading true with the wait flag false shows the container and the code
            // controls, but no spinner.
            this.progressBar.setVisibility(visibleIf(isSet(mWaitDialogVisible)));
            // Set even while the container is gone, so the text is already current when it
            // appears.
            this.statusText.setText(text(mWaitText));
            boolean codeEntry = isSet(mLoading);
            this.divider.setVisibility(visibleIf(codeEntry));
            this.textBox.setVisibility(visibleIf(codeEntry));
            this.btnValidationIcon.setVisibility(visibleIf(codeEntry));
        }
        // Runs on every pass, dirty or not, so pending navigation changes are bound too.
        executeBindingsOn(this.navigationTreeLayout);
    }

    private static void bindButton(AutoSizeImageButton button, @Nullable String label) {
        button.setVisibility(visibleIf(label != null && !label.isEmpty()));
        // The text is set even on a hidden button.
        button.setText(label);
    }
}
