/*
 * Binds a five-page panic-button setup dialog. The constructor resolves the inflated view tree
 * into a 22-slot array through mapBindings, keeps seven section labels itself and hands the other
 * views and the five included page bindings to the parent. Setting the view model or dialog data,
 * or an observed change reported to onFieldChange, sets a bit in mDirtyFlags and leads to a
 * rebind. executeBindings snapshots and clears those bits, enables labels and tabs by comparing
 * the dialog's page number with 0 to 3, passes both variables down to every page and then runs
 * each page's pending bindings.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.dialog.panicbuttonsetupdialog.PanicButtonSetupDialogData;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.staticviewpager.StaticViewPager;

public final class PanicDeviceDialogScreenBindingImpl extends PanicDeviceDialogScreenBinding {

    /**
     * Describes the layouts included under view slot 1: five page layouts whose bindings land in
     * array slots 13 to 17, matched by position with the layout resources.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that carry no binding expression to their array slots 18 to 21, so
     * mapBindings can still place them in the array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * Walks root to fill a 22-slot array (indices 0 to 21) and passes it to the private
     * constructor, which picks views out by index.
     */
    public PanicDeviceDialogScreenBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    static {
        // The size 22 must agree with the count given to mapBindings in the public constructor, or
        // slot lookups fall outside the array.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(1, new String[] {"panic_device_dialog_page1", "panic_device_dialog_page2", "panic_device_dialog_page3", "panic_device_dialog_page4", "panic_device_dialog_page5"}, new int[] {13, 14, 15, 16, 17}, new int[] {R.layout.panic_device_dialog_page1, R.layout.panic_device_dialog_page2, R.layout.panic_device_dialog_page3, R.layout.panic_device_dialog_page4, R.layout.panic_device_dialog_page5});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentLayout, 18);
        sViewsWithIds.put(R.id.topLayout, 19);
        sViewsWithIds.put(R.id.hsvOverview, 20);
        sViewsWithIds.put(R.id.step1, 21);
    }

    /**
     * The seven section labels are filled from array slots 10, 12, 2, 4, 6, 7 and 9 respectively,
     * so the label number does not follow the slot order.
     */
    @NonNull
    public final AutoSizeTextView sectionLabel1;
    @NonNull
    public final AutoSizeTextView sectionLabel2;
    @NonNull
    public final AutoSizeTextView sectionLabel3;
    @NonNull
    public final AutoSizeTextView sectionLabel4;
    @NonNull
    public final AutoSizeTextView sectionLabel5;
    @NonNull
    public final AutoSizeTextView sectionLabel6;
    @NonNull
    public final AutoSizeTextView sectionLabel7;

    /**
     * Casts each array slot to its view or binding type; if the slot numbers stop matching the
     * layout, these casts throw ClassCastException.
     */
    private PanicDeviceDialogScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 20 is the HorizontalScrollView, slots 13 to 17 the five page bindings and slot 1
        // the StaticViewPager; the remaining AutoSizeTextView slots go to the parent in the order
        // its constructor takes them.
        super(bindingComponent, root, (HorizontalScrollView) bindings[20], (PanicDeviceDialogPage1Binding) bindings[13], (PanicDeviceDialogPage2Binding) bindings[14], (PanicDeviceDialogPage3Binding) bindings[15], (PanicDeviceDialogPage4Binding) bindings[16], (PanicDeviceDialogPage5Binding) bindings[17], (AutoSizeTextView) bindings[21], (AutoSizeTextView) bindings[3], (AutoSizeTextView) bindings[5], (AutoSizeTextView) bindings[8], (AutoSizeTextView) bindings[11], (StaticViewPager) bindings[1]);
        ((FrameLayout) bindings[0]).setTag(null);
        this.sectionLabel1 = (AutoSizeTextView) bindings[10];
        // Clearing the tag removes the marker that mapBindings used to find this view, leaving the
        // tag free for other use.
        this.sectionLabel1.setTag(null);
        this.sectionLabel2 = (AutoSizeTextView) bindings[12];
        this.sectionLabel2.setTag(null);
        this.sectionLabel3 = (AutoSizeTextView) bindings[2];
        this.sectionLabel3.setTag(null);
        this.sectionLabel4 = (AutoSizeTextView) bindings[4];
        this.sectionLabel4.setTag(null);
        this.sectionLabel5 = (AutoSizeTextView) bindings[6];
        this.sectionLabel5.setTag(null);
        this.sectionLabel6 = (AutoSizeTextView) bindings[7];
        this.sectionLabel6.setTag(null);
        this.sectionLabel7 = (AutoSizeTextView) bindings[9];
        this.sectionLabel7.setTag(null);
        // Registers each page as a contained binding of this one, so a rebind requested by a page
        // goes through this binding.
        setContainedBinding(this.page1Binding);
        setContainedBinding(this.page2Binding);
        setContainedBinding(this.page3Binding);
        setContainedBinding(this.page4Binding);
        setContainedBinding(this.page5Binding);
        this.tabText2.setTag(null);
        this.tabText3.setTag(null);
        this.tabText4.setTag(null);
        this.tabText5.setTag(null);
        this.pager.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes every value, null ones
        // included.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 256 is bit 0x100, the all-bit; each mask tested in executeBindings (0x1c0, 0x101,
            // 0x140) contains it, so all three update blocks run.
            mDirtyFlags = 256;
        }
        // The pages keep their own dirty flags, so they have to be invalidated separately.
        this.page1Binding.invalidateAll();
        this.page2Binding.invalidateAll();
        this.page3Binding.invalidateAll();
        this.page4Binding.invalidateAll();
        this.page5Binding.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true as soon as this binding's own flags, read under the lock, or any page, asked in
     * order 1 to 5, still has pending work.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.page1Binding.hasPendingBindings()) {
            return true;
        }
        if (this.page2Binding.hasPendingBindings()) {
            return true;
        }
        if (this.page3Binding.hasPendingBindings()) {
            return true;
        }
        if (this.page4Binding.hasPendingBindings()) {
            return true;
        }
        if (this.page5Binding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches on the numeric variable id: 224 is the view model and 84 the dialog data. Any
     * other id returns false to tell the caller the variable is not this layout's, and a value of
     * the wrong type fails the cast.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (224 == variableId) {
            setViewModel((ViewModel) variable);
        }
        else if (84 == variableId) {
            setDialogData((PanicButtonSetupDialogData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ViewModel ViewModel) {
        // Observer slot 0 now follows the new view model and drops the old one, so its changes
        // arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding under id 224, then schedules executeBindings.
        notifyPropertyChanged(224);
        super.requestRebind();
    }
    @Override
    public final void setDialogData(@Nullable PanicButtonSetupDialogData DialogData) {
        // Slot 6 sends dialog data changes to onChangeDialogData. Bit 0x40 lies in masks 0x1c0 and
        // 0x140, so both the enablement block and the hand-off to the pages run again.
        updateRegistration(6, DialogData);
        this.mDialogData = DialogData;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Every page receives the same owner, so all five follow the same lifecycle as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.page1Binding.setLifecycleOwner(lifecycleOwner);
        this.page2Binding.setLifecycleOwner(lifecycleOwner);
        this.page3Binding.setLifecycleOwner(lifecycleOwner);
        this.page4Binding.setLifecycleOwner(lifecycleOwner);
        this.page5Binding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Maps an observer slot to its handler: 0 is the view model, 6 the dialog data, and slots 1 to
     * 5 the pages in the order 4, 1, 5, 3, 2. A true result means a rebind is needed; unknown
     * slots return false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel(fieldId);
            case 1 :
                return onChangePage4(fieldId);
            case 2 :
                return onChangePage1(fieldId);
            case 3 :
                return onChangePage5(fieldId);
            case 4 :
                return onChangePage3(fieldId);
            case 5 :
                return onChangePage2(fieldId);
            case 6 :
                return onChangeDialogData(fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 stands for a change of all properties; this handler ignores any other specific
     * property id.
     */
    private boolean onChangeViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 264 sets 0x80, the page property, which lies in mask 0x1c0 but not in 0x140. A
     * page-number change therefore only recomputes label and tab enablement and does not pass the
     * dialog data to the pages again.
     */
    public final boolean onChangeDialogData(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 264) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * None of the masks tested in executeBindings contains the page bits 0x2, 0x4, 0x8, 0x10 or
     * 0x20; a true result here only causes a rebind pass that runs the pages' own pending
     * bindings.
     */
    public final boolean onChangePage4(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePage3(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePage1(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePage5(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePage2(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during the
        // update sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewModel ViewModel = mViewModel;
        PanicButtonSetupDialogData DialogData = mDialogData;
        // These defaults are only read inside blocks guarded by the same mask that computes them.
        boolean dialogDataPageGreaterThan2 = false;
        int dialogDataPage = 0;
        boolean dialogDataPageGreaterThan1 = false;
        boolean dialogDataPageGreaterThan3 = false;
        boolean dialogDataPageGreaterThan0 = false;

        // Null dialog data counts as page 0. Example: page 2 gives ">0" and ">1" true and ">2" and
        // ">3" false.
        if ((dirtyFlags & 0x1c0L) != 0) {
                if (DialogData != null) {
                    // read dialogData.page
                    dialogDataPage = DialogData.page;
                }


                // read dialogData.page > 2
                dialogDataPageGreaterThan2 = (dialogDataPage) > (2);
                // read dialogData.page > 0
                dialogDataPageGreaterThan0 = (dialogDataPage) > (0);
                // read dialogData.page > 1
                dialogDataPageGreaterThan1 = (dialogDataPage) > (1);
                // read dialogData.page > 3
                dialogDataPageGreaterThan3 = (dialogDataPage) > (3);
        }
        // Labels and tabs unlock step by step. With page 2, tabText2, tabText3 and sectionLabel3
        // to 5 are enabled, while tabText4, tabText5 and sectionLabel6, 7, 1 and 2 stay disabled.
        if ((dirtyFlags & 0x1c0L) != 0) {
            this.sectionLabel1.setEnabled(dialogDataPageGreaterThan3);
            this.sectionLabel2.setEnabled(dialogDataPageGreaterThan3);
            this.sectionLabel3.setEnabled(dialogDataPageGreaterThan0);
            this.sectionLabel4.setEnabled(dialogDataPageGreaterThan1);
            this.sectionLabel5.setEnabled(dialogDataPageGreaterThan1);
            this.sectionLabel6.setEnabled(dialogDataPageGreaterThan2);
            this.sectionLabel7.setEnabled(dialogDataPageGreaterThan2);
            this.tabText2.setEnabled(dialogDataPageGreaterThan0);
            this.tabText3.setEnabled(dialogDataPageGreaterThan1);
            this.tabText4.setEnabled(dialogDataPageGreaterThan2);
            this.tabText5.setEnabled(dialogDataPageGreaterThan3);
        }
        // The view model is passed down only when a new one is set or everything is invalidated.
        if ((dirtyFlags & 0x101L) != 0) {
            this.page1Binding.setViewModel(ViewModel);
            this.page2Binding.setViewModel(ViewModel);
            this.page3Binding.setViewModel(ViewModel);
            this.page4Binding.setViewModel(ViewModel);
            this.page5Binding.setViewModel(ViewModel);
        }
        // Only a new dialog data object (0x40) or full invalidation passes it on; a change of the
        // page property alone (0x80) does not.
        if ((dirtyFlags & 0x140L) != 0) {
            this.page1Binding.setDialogData(DialogData);
            this.page2Binding.setDialogData(DialogData);
            this.page3Binding.setDialogData(DialogData);
            this.page4Binding.setDialogData(DialogData);
            this.page5Binding.setDialogData(DialogData);
        }
        // Runs the pages' pending bindings right away, after they have received their variables,
        // so the dialog and its pages update in the same pass.
        ViewDataBinding.executeBindingsOn(page1Binding);
        ViewDataBinding.executeBindingsOn(page2Binding);
        ViewDataBinding.executeBindingsOn(page3Binding);
        ViewDataBinding.executeBindingsOn(page4Binding);
        ViewDataBinding.executeBindingsOn(page5Binding);
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): page4
        flag 2 (0x4L): page1
        flag 3 (0x8L): page5
        flag 4 (0x10L): page3
        flag 5 (0x20L): page2
        flag 6 (0x40L): dialogData
        flag 7 (0x80L): dialogData.page
        flag 8 (0x100L): null
    flag mapping end*/
}
