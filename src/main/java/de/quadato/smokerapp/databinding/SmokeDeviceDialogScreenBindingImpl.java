/*
 * Wires a six-page setup dialog screen to two bound values, a ViewModel and a
 * SmokeDetectorSetupDialogData. The constructor maps the inflated views and the six included page
 * bindings, then invalidateAll marks everything dirty. Setters and observable callbacks set bits
 * in mDirtyFlags and ask for a rebind. executeBindings later snapshots those bits, enables the
 * option and step texts according to data.page, passes the ViewModel and data down to every page,
 * and runs the pages' own pending bindings. Every read and write of mDirtyFlags happens under the
 * object's lock.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SmokeDeviceDialogScreenBindingImpl extends SmokeDeviceDialogScreenBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 27 slots match the count given to mapBindings. View index 1, the pager, holds six
        // included page layouts, which are bound into slots 17 to 22 in page order.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(1, 
            new String[] {"smoke_device_dialog_page1", "smoke_device_dialog_page2", "smoke_device_dialog_page3", "smoke_device_dialog_page4", "smoke_device_dialog_page5", "smoke_device_dialog_page6"},
            new int[] {17, 18, 19, 20, 21, 22},
            new int[] {de.quadato.smokerapp.R.layout.smoke_device_dialog_page1, de.quadato.smokerapp.R.layout.smoke_device_dialog_page2, de.quadato.smokerapp.R.layout.smoke_device_dialog_page3, de.quadato.smokerapp.R.layout.smoke_device_dialog_page4, de.quadato.smokerapp.R.layout.smoke_device_dialog_page5, de.quadato.smokerapp.R.layout.smoke_device_dialog_page6});
        // Views found by their id rather than by index get slots 23 to 26. Slot 25 (hsvOverview)
        // and slot 26 (step1) are passed on to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.quadato.smokerapp.R.id.contentLayout, 23);
        sViewsWithIds.put(de.quadato.smokerapp.R.id.topLayout, 24);
        sViewsWithIds.put(de.quadato.smokerapp.R.id.hsvOverview, 25);
        sViewsWithIds.put(de.quadato.smokerapp.R.id.step1, 26);
    }
    // views
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView txtOption3A;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView txtOption4A;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView txtOption4B;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView txtOption5A;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView txtOption5B;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView txtOption1A;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView txtOption1B;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView txtOption2A;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView txtOption2B;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView txtOption3B;

    /**
     * mapBindings walks the root's view tree and fills a 27-entry array, which the private
     * constructor then hands out to fields.
     */
    public SmokeDeviceDialogScreenBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the FrameLayout root and slot 1 the StaticViewPager. Slots 2 to 16 are fifteen
     * AutoSizeTextViews: slots 3, 6, 9, 12 and 15 go to the superclass, and the other ten are kept
     * as the txtOption fields below.
     */
    private SmokeDeviceDialogScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.HorizontalScrollView) bindings[25]
            , (de.quadato.smokerapp.databinding.SmokeDeviceDialogPage1Binding) bindings[17]
            , (de.quadato.smokerapp.databinding.SmokeDeviceDialogPage2Binding) bindings[18]
            , (de.quadato.smokerapp.databinding.SmokeDeviceDialogPage3Binding) bindings[19]
            , (de.quadato.smokerapp.databinding.SmokeDeviceDialogPage4Binding) bindings[20]
            , (de.quadato.smokerapp.databinding.SmokeDeviceDialogPage5Binding) bindings[21]
            , (de.quadato.smokerapp.databinding.SmokeDeviceDialogPage6Binding) bindings[22]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[26]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[3]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[6]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[9]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[12]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[15]
            , (de.quadato.views.staticviewpager.StaticViewPager) bindings[1]
            );
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        // Clearing the tag after mapping leaves each bound view's tag free for other use; the
        // superclass views get the same treatment further down.
        this.txtOption3A = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[10];
        this.txtOption3A.setTag(null);
        this.txtOption4A = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[11];
        this.txtOption4A.setTag(null);
        this.txtOption4B = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[13];
        this.txtOption4B.setTag(null);
        this.txtOption5A = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[14];
        this.txtOption5A.setTag(null);
        this.txtOption5B = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[16];
        this.txtOption5B.setTag(null);
        this.txtOption1A = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[2];
        this.txtOption1A.setTag(null);
        this.txtOption1B = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[4];
        this.txtOption1B.setTag(null);
        this.txtOption2A = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[5];
        this.txtOption2A.setTag(null);
        this.txtOption2B = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[7];
        this.txtOption2B.setTag(null);
        this.txtOption3B = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[8];
        this.txtOption3B.setTag(null);
        // Links each included page binding to this binding as its container.
        setContainedBinding(this.page1);
        setContainedBinding(this.page2);
        setContainedBinding(this.page3);
        setContainedBinding(this.page4);
        setContainedBinding(this.page5);
        setContainedBinding(this.page6);
        this.titleText.setTag(null);
        this.hintText.setTag(null);
        this.valueText.setTag(null);
        this.labelText.setTag(null);
        this.captionText.setTag(null);
        this.pager.setTag(null);
        // setRootTag attaches this binding to the root so it can be looked up from the view;
        // invalidateAll then queues the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 9 (0x200), which the 0x380, 0x201 and 0x280 masks in executeBindings all
     * include, so the next pass reruns every block. Each page is also invalidated so that it
     * rebinds fully.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        page1.invalidateAll();
        page2.invalidateAll();
        page3.invalidateAll();
        page4.invalidateAll();
        page5.invalidateAll();
        page6.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or any page has pending bindings. It
     * checks itself first and then the pages in order 1 to 6, and the lock covers only the read of
     * mDirtyFlags.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (page1.hasPendingBindings()) {
            return true;
        }
        if (page2.hasPendingBindings()) {
            return true;
        }
        if (page3.hasPendingBindings()) {
            return true;
        }
        if (page4.hasPendingBindings()) {
            return true;
        }
        if (page5.hasPendingBindings()) {
            return true;
        }
        if (page6.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Unknown ids return false, so the caller can tell the variable is not part of this layout.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 224: viewModel, 84: data
        if (224 == variableId) {
            setViewModel((de.quadato.smokerapp.core.model.ViewModel) variable);
        }
        else if (84 == variableId) {
            setData((de.quadato.smokerapp.dialog.smokedetectorsetupdialog.SmokeDetectorSetupDialogData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registration slot 0 listens to the new ViewModel, so its change events come back through
     * onFieldChange case 0. Bit 0 alone matches only the 0x201 mask, so the next pass re-sends the
     * ViewModel to the pages without touching the enabled states.
     */
    @Override
    public final void setViewModel(@Nullable de.quadato.smokerapp.core.model.ViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(224);
        super.requestRebind();
    }
    /**
     * The data goes into registration slot 7. Bit 7 (0x80) is in both the 0x380 and 0x280 masks,
     * so a new data object both recomputes the enabled states from its page and is passed on to
     * all six pages.
     */
    @Override
    public final void setData(@Nullable de.quadato.smokerapp.dialog.smokedetectorsetupdialog.SmokeDetectorSetupDialogData Data) {
        updateRegistration(7, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    /**
     * Hands the same lifecycle owner to every page, so the pages observe under the owner this
     * binding uses.
     */
    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        page1.setLifecycleOwner(lifecycleOwner);
        page2.setLifecycleOwner(lifecycleOwner);
        page3.setLifecycleOwner(lifecycleOwner);
        page4.setLifecycleOwner(lifecycleOwner);
        page5.setLifecycleOwner(lifecycleOwner);
        page6.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change event from registration slot localFieldId to its handler. Slots 1 to 6
     * belong to the pages in the order page6, page4, page1, page5, page3, page2, and any other
     * slot is ignored by returning false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((de.quadato.smokerapp.core.model.ViewModel) object, fieldId);
            case 1 :
                return onChangePage6(fieldId);
            case 2 :
                return onChangePage4(fieldId);
            case 3 :
                return onChangePage1(fieldId);
            case 4 :
                return onChangePage5(fieldId);
            case 5 :
                return onChangePage3(fieldId);
            case 6 :
                return onChangePage2(fieldId);
            case 7 :
                return onChangeData(fieldId);
        }
        return false;
    }
    // fieldId 0 means the whole object changed
    private boolean onChangeViewModel(de.quadato.smokerapp.core.model.ViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Like the other page handlers, this reacts only to fieldId 0, a whole-object change, and
     * returns true so the change counts as handled.
     */
    public final boolean onChangePage6(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePage4(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePage1(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePage5(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePage3(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePage2(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change (fieldId 0) sets bit 7, as setData does. A change of only the page
     * property sets bit 8, which is in 0x380 but not in 0x280, so the enabled states are
     * recomputed while the pages keep their current data reference.
     */
    public final boolean onChangeData(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // 264: data.page
        else if (fieldId == 264) {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        return false;
    }

    /**
     * The flags are copied and cleared in one locked step. Any change that arrives while the views
     * are being updated therefore sets fresh bits and leads to another pass instead of being lost.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.quadato.smokerapp.core.model.ViewModel viewModel = mViewModel;
        int dataPage = 0;
        boolean dataPageInt5 = false;
        boolean dataPageInt3 = false;
        boolean dataPageInt0 = false;
        boolean dataPageInt4 = false;
        boolean dataPageInt1 = false;
        de.quadato.smokerapp.dialog.smokedetectorsetupdialog.SmokeDetectorSetupDialogData data = mData;

        // Any of bits 7, 8 or 9 recomputes the thresholds. Null data counts as page 0, which makes
        // every comparison false and disables all fifteen texts.
        if ((dirtyFlags & 0x380L) != 0) {



                // read data.page
                dataPage = ((data != null) ? data.page : 0);


                // read data.page > 4
                dataPageInt5 = (dataPage > 4);
                // read data.page > 2
                dataPageInt3 = (dataPage > 2);
                // read data.page > 0
                dataPageInt0 = (dataPage > 0);
                // read data.page > 3
                dataPageInt4 = (dataPage > 3);
                // read data.page > 1
                dataPageInt1 = (dataPage > 1);
        }
        // Option N, both its A and B text, is enabled once page is at least N, and the five
        // superclass texts step up the same way. For example, page 3 makes >0, >1 and >2 true, so
        // options 1 to 3, titleText, hintText and valueText are enabled, while options 4 and 5,
        // labelText and captionText are disabled.
        if ((dirtyFlags & 0x380L) != 0) {

                this.txtOption3A.setEnabled(dataPageInt3);
                this.txtOption4A.setEnabled(dataPageInt4);
                this.txtOption4B.setEnabled(dataPageInt4);
                this.txtOption5A.setEnabled(dataPageInt5);
                this.txtOption5B.setEnabled(dataPageInt5);
                this.txtOption1A.setEnabled(dataPageInt0);
                this.txtOption1B.setEnabled(dataPageInt0);
                this.txtOption2A.setEnabled(dataPageInt1);
                this.txtOption2B.setEnabled(dataPageInt1);
                this.txtOption3B.setEnabled(dataPageInt3);
                this.titleText.setEnabled(dataPageInt0);
                this.hintText.setEnabled(dataPageInt1);
                this.valueText.setEnabled(dataPageInt3);
                this.labelText.setEnabled(dataPageInt4);
                this.captionText.setEnabled(dataPageInt5);
        }
        // Bit 0 or bit 9 re-sends the ViewModel to every page.
        if ((dirtyFlags & 0x201L) != 0) {

                this.page1.setViewModel(viewModel);
                this.page2.setViewModel(viewModel);
                this.page3.setViewModel(viewModel);
                this.page4.setViewModel(viewModel);
                this.page5.setViewModel(viewModel);
                this.page6.setViewModel(viewModel);
        }
        // Bit 7 or bit 9 passes the data on. Pages 1 and 2 take it through setSetupData and pages
        // 3 to 6 through setData, matching the setter each page binding declares.
        if ((dirtyFlags & 0x280L) != 0) {

                this.page1.setSetupData(data);
                this.page2.setSetupData(data);
                this.page3.setData(data);
                this.page4.setData(data);
                this.page5.setData(data);
                this.page6.setData(data);
        }
        // Runs each page's pending bindings now, so the pages show the values just handed to them
        // within the same pass.
        executeBindingsOn(page1);
        executeBindingsOn(page2);
        executeBindingsOn(page3);
        executeBindingsOn(page4);
        executeBindingsOn(page5);
        executeBindingsOn(page6);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): page6
        flag 2 (0x4L): page4
        flag 3 (0x8L): page1
        flag 4 (0x10L): page5
        flag 5 (0x20L): page3
        flag 6 (0x40L): page2
        flag 7 (0x80L): data
        flag 8 (0x100L): data.page
        flag 9 (0x200L): null
    flag mapping end*/
}
