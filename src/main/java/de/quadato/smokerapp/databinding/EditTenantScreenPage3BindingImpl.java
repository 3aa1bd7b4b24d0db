/*
 * Binds the third edit-tenant page (a calendar, a title text and two image buttons) to an
 * EditTenantFragmentData. Property changes on the data set bits in mDirtyFlags through
 * onFieldChange. executeBindings later reads and clears those bits and refreshes only the views
 * they affect: the selected date, the calendar's minimum date and the title. The calendar writes
 * user picks back into pendingDate through an inverse listener, and both buttons route through
 * onClicked to confirmStep. Until setFragmentData is called, every binding runs with null values.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import de.quadato.smokerapp.R;
import de.quadato.smokerapp.fragments.edittenant.EditTenantFragmentData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.calendarview.CalendarDay;
import de.quadato.views.calendarview.CalendarView;

import java.util.Date;
import java.util.Objects;

/**
 * Also serves as the click listener for both button callbacks; onClicked tells them apart by the
 * id each was created with.
 */
public final class EditTenantScreenPage3BindingImpl extends EditTenantScreenPage3Binding implements de.quadato.smokerapp.generated.callback.OnClickListener.Listener {
    // Views that the bindings below name; each is a view of the given slot.
    @NonNull
    private final de.quadato.views.autosizeimagebutton.AutoSizeImageButton btnExit;

    /**
     * Maps view ids that have no binding expressions to slots in a bindings array of eight, so
     * mapBindings fills slots 5 to 7; slot 7, the error text, is handed to the base class.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.page3, 5);
        sViewsWithIds.put(R.id.imgCalendar, 6);
        sViewsWithIds.put(R.id.txtError, 7);
    }
    // Writes the date picked in the calendar back into the fragment data
    public final InverseBindingListener calendarViewonDateChangedAndroidx = new InverseBindingListener() {
        @Override
        public final void onChange() {
            Date date = CalendarView.getSelectedDate(calendarView);
            EditTenantFragmentData fragmentData = EditTenantScreenPage3BindingImpl.this.fragmentData;
            // Writing only when the date differs stops a loop: notifyPropertyChanged(101) sets
            // dirty bit 0x8, and that rebind pushes the same date back into the calendar.
            if (fragmentData != null && !Objects.equals(date, fragmentData.pendingDate)) {
                fragmentData.pendingDate = date;
                fragmentData.notifyPropertyChanged(101);
            }
        }
    };
    // views
    @NonNull
    public final AutoSizeImageButton mboundView3;
    // listeners
    @Nullable
    public final OnClickListener mCallbackEnable;
    @Nullable
    public final OnClickListener mCallbackDisable;

    /**
     * mapBindings walks the root and collects eight slots, which the private constructor then
     * casts to their view types.
     */
    public EditTenantScreenPage3BindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private EditTenantScreenPage3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AutoSizeImageButton) bindings[4]
            , (CalendarView) bindings[2]
            , (AutoSizeTextView) bindings[7]
            , (AutoSizeTextView) bindings[1]
            );
        // Slot 4 is the exit button, which is also passed to the base class.
        this.btnExit = (de.quadato.views.autosizeimagebutton.AutoSizeImageButton) bindings[4];
        // Clearing the tags removes the layout tags that mapBindings used to find each view.
        this.btnExit.setTag(null);
        this.calendarView.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        this.mboundView3 = (AutoSizeImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.rightDateText.setTag(null);
        setRootTag(root);
        // The ids 2 and 1 come back as sourceId in onClicked: 2 calls confirmStep(true) and 1
        // calls confirmStep(false).
        mCallbackEnable = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 2);
        mCallbackDisable = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 1);
        // Queues a first full bind under bit 0x40, which also attaches the listeners.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 is in every mask that executeBindings tests, so all views and listeners
                // are rebound.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including bits from field changes that are not yet bound, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 224 and 72 are binding-variable ids; for any other id the method returns false to report
        // it as not handled.
        if (224 == variableId) {
            setViewModel((de.quadato.smokerapp.core.model.ViewModel) variable);
        }
        else if (72 == variableId) {
            setFragmentData((de.quadato.smokerapp.fragments.edittenant.EditTenantFragmentData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable de.quadato.smokerapp.core.model.ViewModel ViewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested here.
        this.viewModel = ViewModel;
    }
    @Override
    public final void setFragmentData(@Nullable de.quadato.smokerapp.fragments.edittenant.EditTenantFragmentData FragmentData) {
        // Moves the change listener from the previous data object to this one under local field 1,
        // so its property changes reach onChangeFragmentData.
        updateRegistration(1, FragmentData);
        this.fragmentData = FragmentData;
        synchronized(this) {
            // Bit 0x2 is in every mask in executeBindings, so replacing the data refreshes the
            // date, the minimum date and the title.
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
                return onChangeFragmentData(fieldId);
        }
        return false;
    }
    /**
     * Maps each fragment-data property id to its own dirty bit: 0 (all properties) to 0x2, 98 to
     * 0x4, 101 (the pending date, as the inverse listener shows) to 0x8, 228 to 0x10 and 220 to
     * 0x20. Any other id returns false, so nothing is rebound.
     */
    public final boolean onChangeFragmentData(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 98) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 101) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 228) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 220) {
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
        synchronized(this) {
            // Copying and clearing the flags under the lock means changes that arrive during the
            // bind set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CalendarDay calendarMinimumDay = null;
        boolean pickingMoveOutBoolean = false;
        de.quadato.smokerapp.fragments.edittenant.EditTenantFragmentData fragmentData = this.fragmentData;
        java.lang.String fragmentDataMoveInCalendarTitle = null;
        java.util.Date fragmentDataPendingDate = null;

        // 0x7e covers every fragment-data bit plus 0x40. 0x76 leaves out the pending-date bit 0x8,
        // so a date pick on its own skips the minimum-date and title work.
        if ((dirtyFlags & 0x7eL) != 0) {
            if ((dirtyFlags & 0x76L) != 0) {
                java.lang.Boolean pickingMoveOut = fragmentData != null ? fragmentData.pickingMoveOut : null;
                // A null data object or a null pickingMoveOut both count as false, and the page
                // then takes the move-in branch.
                pickingMoveOutBoolean = Boolean.TRUE.equals(pickingMoveOut);
                if((dirtyFlags & 0x76L) != 0) {
                    // Bits 0x100 and 0x80 exist only in this local copy; they select which date is
                    // read below: the move-in date when picking move-out, otherwise the minimum
                    // date.
                    if(pickingMoveOutBoolean) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x46L) != 0) {
                    if(pickingMoveOutBoolean) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // The title updates only for bits 0x2, 0x4 or 0x40. For example, property 98 sets
                // 0x4 and refreshes both the title and the minimum date, while 228 sets 0x10 and
                // refreshes only the minimum date.
                if ((dirtyFlags & 0x46L) != 0) {
                    fragmentDataMoveInCalendarTitle = rightDateText.getResources().getString(pickingMoveOutBoolean
                            ? R.string.edit_tenant_page3_txtMainTitle3_text_out
                            : R.string.edit_tenant_page3_txtMainTitle3_text_in);
                }
            }
            // The pending date is read only for bits 0x2, 0x8 or 0x40.
            if ((dirtyFlags & 0x4aL) != 0 && fragmentData != null) {
                fragmentDataPendingDate = fragmentData.pendingDate;
            }
        }
        java.util.Date fragmentDataMoveInDate = null;
        if ((dirtyFlags & 0x100L) != 0 && fragmentData != null) {
            fragmentDataMoveInDate = fragmentData.moveInDate;
        }
        java.util.Date fragmentDataMinimumDate = null;
        if ((dirtyFlags & 0x80L) != 0 && fragmentData != null) {
            fragmentDataMinimumDate = fragmentData.minimumDate;
        }
        // moving out is limited by the move-in date, moving in by the minimum date
        java.util.Date calendarMinimumDate = null;
        if ((dirtyFlags & 0x76L) != 0) {
            calendarMinimumDate = pickingMoveOutBoolean ? fragmentDataMoveInDate : fragmentDataMinimumDate;
        }

        if ((dirtyFlags & 0x40L) != 0) {
            // Listeners are attached only on a full bind, because only invalidateAll sets bit
            // 0x40.
            this.btnExit.setOnClickListener(mCallbackEnable);
            de.quadato.views.calendarview.CalendarView.setSelectedDateListener(this.calendarView, calendarViewonDateChangedAndroidx);
            this.mboundView3.setOnClickListener(mCallbackDisable);
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            // setCurrentDate receives the same pendingDate as setSelectedDate.
            de.quadato.views.calendarview.CalendarView.setSelectedDate(this.calendarView, fragmentDataPendingDate);
            de.quadato.views.calendarview.CalendarView.setCurrentDate(this.calendarView, fragmentDataPendingDate);
        }
        if ((dirtyFlags & 0x76L) != 0) {
            CalendarView calendar = this.calendarView;
            // With no source date the day stays null, so the calendar's minimum is set to null.
            if (calendarMinimumDate != null) {
                calendarMinimumDay = CalendarDay.from(calendarMinimumDate);
            }
            // Skipping an equal value avoids resetting the calendar's minimum on every pass.
            if (calendar != null && !Objects.equals(calendar.getMinimumDate(), calendarMinimumDay)) {
                calendar.setMinimumDate(calendarMinimumDay);
            }
        }
        if ((dirtyFlags & 0x46L) != 0) {
            this.rightDateText.setText(fragmentDataMoveInCalendarTitle);
        }
    }

    @Override
    public final void onClicked(int sourceId, android.view.View callbackArg_0) {
        // The field is read once so both cases use the same reference; with no data attached, a
        // click does nothing.
        de.quadato.smokerapp.fragments.edittenant.EditTenantFragmentData fragmentData = this.fragmentData;

        switch(sourceId) {
            case 2: {
                // fragmentData != null
                boolean fragmentDataJavaLangObjectNull = false;
                fragmentDataJavaLangObjectNull = (fragmentData) != (null);
                if (fragmentDataJavaLangObjectNull) {
                    fragmentData.confirmStep(true);
                }
                break;
            }
            case 1: {
                // fragmentData != null
                boolean fragmentDataJavaLangObjectNull = false;
                fragmentDataJavaLangObjectNull = (fragmentData) != (null);
                if (fragmentDataJavaLangObjectNull) {
                    fragmentData.confirmStep(false);
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
