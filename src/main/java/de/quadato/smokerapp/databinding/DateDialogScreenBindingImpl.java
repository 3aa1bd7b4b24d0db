/*
 * Binds the date dialog's layout to its inputs. Views are mapped once in the constructor, and
 * observable inputs passed to the setters (or to setVariable) are registered under local slots 0
 * to 5. Each change ORs a bit into mDirtyFlags. executeBindings takes and clears those bits under
 * the lock, derives the sizing, OK text color, texts and dates, and updates only the views whose
 * inputs changed. Button clicks come back through onClicked to the dialog data, and calendar picks
 * come back through the inverse listener.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import de.quadato.common.observable.ObservableString;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.dialog.datedialog.DateDialogData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.calendarview.CalendarView;

import java.util.Date;

public final class DateDialogScreenBindingImpl
extends DateDialogScreenBinding
implements OnClickListener.Listener {

    /**
     * Maps the contentLayout id to slot 10 of the array that mapBindings fills; the constructor
     * asks for 11 slots, indices 0 to 10.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.contentLayout, 10);
    }

    @NonNull
    public final AutoSizeTextView mBindingInstanceDateText;
    /**
     * Created with source id 1, which onClicked routes to cancel.
     */
    @Nullable
    public final OnClickListener mCallbackCancel;
    /**
     * Created with source id 2, which onClicked routes to confirm.
     */
    @Nullable
    public final OnClickListener mCallbackConfirm;
    @NonNull
    public final LinearLayout mBindingInstanceLayoutFooter;
    /**
     * One bit per input: 1 view model, 2 pickerEnabled, 4 endDate, 8 headerText, 16 startDate, 32
     * footerText, 64 dialog data, 128 and 256 two view-model properties, and 512 a full rebind. It
     * starts with every bit set until the constructor's invalidateAll replaces it with 512. Higher
     * bits are set only on the local copy inside executeBindings.
     */
    public long mDirtyFlags = -1L;

    public DateDialogScreenBindingImpl(@NonNull View view, @Nullable DataBindingComponent component) {
        // Fills an 11-slot array with the layout's views, with sViewsWithIds placing contentLayout
        // at index 10, and hands the array to the private constructor.
        this(view, component, ViewDataBinding.mapBindings(component, view, 11, null, sViewsWithIds));
    }

    // The mapped views are needed as arguments to the superclass constructor.
    private DateDialogScreenBindingImpl(View view, DataBindingComponent component, Object[] bindings) {
        super(component, view, (AutoSizeImageButton) bindings[8], (AutoSizeImageButton) bindings[9],
                (CalendarView) bindings[5], (LinearLayout) bindings[4], (android.widget.RelativeLayout) bindings[1],
                (AppCompatImageView) bindings[3], (AutoSizeTextView) bindings[6]);
        // Data binding uses view tags only while mapping, so each captured view's tag is cleared
        // afterwards.
        this.cancelButton.setTag(null);
        this.okButton.setTag(null);
        this.calendarView.setTag(null);
        this.contentLayout.setTag(null);
        this.headerLayout.setTag(null);
        this.iconView.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        this.mBindingInstanceDateText = (AutoSizeTextView) bindings[2];
        this.mBindingInstanceDateText.setTag(null);
        this.mBindingInstanceLayoutFooter = (LinearLayout) bindings[7];
        this.mBindingInstanceLayoutFooter.setTag(null);
        this.dateTitleText.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        this.setRootTag(view);
        this.mCallbackCancel = new OnClickListener(this, 1);
        this.mCallbackConfirm = new OnClickListener(this, 2);
        // Sets bit 512 and requests the first pass, which also attaches the click and calendar
        // listeners.
        this.invalidateAll();
    }

    /**
     * Called when a registered observable reports a change. localFieldId is the slot each setter
     * passes to updateRegistration (0 view model, 1 pickerEnabled, 2 endDate, 3 headerText, 4
     * startDate, 5 footerText). Returning true means a bit was set and a rebind is wanted; an
     * unknown slot returns false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onFieldChangeViewModel(fieldId);
            }
            case 1: {
                return this.onFieldChangePickerEnabled(fieldId);
            }
            case 2: {
                return this.onFieldChangeEndDate(fieldId);
            }
            case 3: {
                return this.onFieldChangeHeaderText(fieldId);
            }
            case 4: {
                return this.onFieldChangeStartDate(fieldId);
            }
            case 5: {
                return this.onFieldChangeFooterText(fieldId);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Field id 0 means the whole view model changed and sets bit 1. Ids 176 and 178 set bits 128
     * and 256, which lie only in the 0x381 and 0x3a1 masks, so they redo sizing and header
     * visibility and nothing else. Other properties are ignored.
     */
    private boolean onFieldChangeViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 1L;
            }
            return true;
        }
        if (fieldId == 176) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 128L;
            }
            return true;
        }
        if (fieldId == 178) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 256L;
            }
            return true;
        }
        return false;
    }

    /**
     * This handler and the next four react only to field id 0, meaning the whole observable
     * changed, and each sets the same bit as its setter.
     */
    public final boolean onFieldChangePickerEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onFieldChangeEndDate(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onFieldChangeHeaderText(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onFieldChangeStartDate(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 16L;
            }
            return true;
        }
        return false;
    }

    public final boolean onFieldChangeFooterText(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 32L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a change that arrives mid-pass sets a fresh bit
        // for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ViewModel viewModel = this.mViewModel;
        ObservableBoolean pickerEnabled = this.mPickerEnabled;
        ObservableField<Date> endDate = this.mEndDate;
        ObservableString headerText = this.mHeaderText;
        ObservableField<Date> startDate = this.mStartDate;
        ObservableString footerText = this.mFooterText;
        boolean headerVisible = false;
        // 0x3a1 covers the view model (1), footer (32), the two view-model properties (128, 256)
        // and a full rebind (512): every input that decides sizing and header visibility.
        long viewModelFlags = dirtyFlags & 0x3a1L;
        boolean portrait;
        if (viewModelFlags != 0L) {
            // A null view model counts as landscape.
            if (viewModel != null) {
                portrait = viewModel.isPortrait();
            } else {
                portrait = false;
            }
            if (viewModelFlags != 0L) {
                if (portrait) {
                    // Only the not-portrait bit 0x400000000 is read later, to decide whether to
                    // ask isTablet.
                    dirtyFlags |= 0x800000000L;
                } else {
                    dirtyFlags |= 0x400000000L;
                }
            }
        } else {
            portrait = false;
        }
        // 0x202 means pickerEnabled or a full rebind. A null or false flag colors the OK text with
        // text_color_light, and true uses colorPrimaryDark.
        long pickerFlags = dirtyFlags & 0x202L;
        int okTextColor;
        if (pickerFlags != 0L) {
            boolean enabled;
            if (pickerEnabled != null) {
                enabled = pickerEnabled.get();
            } else {
                enabled = false;
            }
            if (pickerFlags != 0L) {
                dirtyFlags |= enabled ? 2097152L : 1048576L;
            }
            AutoSizeImageButton colorView;
            int colorRes;
            if (enabled) {
                colorView = this.okButton;
                colorRes = R.color.colorPrimaryDark;
            } else {
                colorView = this.okButton;
                colorRes = R.color.text_color_light;
            }
            // Resolves the color resource through okButton's context.
            okTextColor = ViewDataBinding.getColorFromResource(colorView, colorRes);
        } else {
            okTextColor = 0;
        }
        // Masks 0x204 and 0x210 pair endDate (4) and startDate (16) with 512. The dates stay null
        // when their field is null or unchanged. The dialog binds its selected date as endDate and
        // the month it shows as startDate.
        Date selectedDate = (dirtyFlags & 0x204L) != 0L && endDate != null ? endDate.get() : null;
        boolean footerHasText = true;
        long headerFlags = dirtyFlags & 0x208L;
        String headerValue;
        boolean hasHeader;
        if (headerFlags != 0L) {
            if (headerText != null) {
                headerValue = headerText.getValue();
            } else {
                headerValue = null;
            }
            // Only a null header text is replaced later; an empty string passes through as is.
            hasHeader = headerValue != null;
            if (headerFlags != 0L) {
                dirtyFlags |= hasHeader ? 33554432L : 16777216L;
            }
        } else {
            headerValue = null;
            hasHeader = false;
        }
        Date shownDate = (dirtyFlags & 0x210L) != 0L && startDate != null ? startDate.get() : null;
        long footerFlags = dirtyFlags & 0x220L;
        String footerValue;
        boolean hasFooter;
        if (footerFlags != 0L) {
            if (footerText != null) {
                footerValue = footerText.getValue();
            } else {
                footerValue = null;
            }
            hasFooter = footerValue != null;
            if (footerFlags != 0L) {
                if (hasFooter) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
        } else {
            footerValue = null;
            hasFooter = false;
        }
        boolean large;
        // Tablet is asked only when not portrait, and portrait forces large below, so large ends
        // up as portrait or tablet. A landscape phone gives false and a landscape tablet gives
        // true.
        if ((0x400000000L & dirtyFlags) != 0L && viewModel != null) {
            large = viewModel.isTablet();
        } else {
            large = false;
        }
        // Header text is applied only when 0x208 is set, and null becomes an empty string so the
        // view is cleared.
        if ((dirtyFlags & 0x208L) != 0L) {
            if (!hasHeader) {
                headerValue = "";
            }
        } else {
            headerValue = null;
        }
        String sideSpacing;
        String footerSpacing;
        String footerInnerSpacing;
        String calendarPadding;
        String headerSpacing;
        String iconSize;
        String contentSpacing;
        // Labeled block. Dimension strings are chosen only when 0x381 is set; otherwise they all
        // fall through to null. The size adapters below share the 0x381 condition, so those nulls
        // are never applied.
        sizes: {
            if ((dirtyFlags & 0x3a1L) != 0L) {
                if (portrait) {
                    // Portrait forces the large sizes even on a phone.
                    large = true;
                }
                if ((dirtyFlags & 0x381L) != 0L) {
                    long sizeFlags;
                    long extraFlag;
                    if (large) {
                        sizeFlags = dirtyFlags | 0x800L | 0x2000L | 0x8000L | 0x20000L | 0x80000L | 0x800000L;
                        extraFlag = 8589934592L;
                    } else {
                        sizeFlags = dirtyFlags | 0x400L | 0x1000L | 0x4000L | 0x10000L | 0x40000L | 0x400000L;
                        extraFlag = 4294967296L;
                    }
                    dirtyFlags = sizeFlags | extraFlag;
                }
                if ((dirtyFlags & 0x3a1L) != 0L) {
                    if (large) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
                if ((dirtyFlags & 0x381L) != 0L) {
                    // Large gives icon 32dp, side 20dp, footer 30dp and inner 20dp, calendar 36dp,
                    // header 80dp and content 0dp; otherwise 28dp, 25dp, 20dp and 10dp, 30dp, 60dp
                    // and 10dp.
                    iconSize = large ? "32dp" : "28dp";
                    if (large) {
                        sideSpacing = "20dp";
                    } else {
                        sideSpacing = "25dp";
                    }
                    footerSpacing = large ? "30dp" : "20dp";
                    footerInnerSpacing = large ? "20dp" : "10dp";
                    calendarPadding = large ? "36dp" : "30dp";
                    headerSpacing = large ? "80dp" : "60dp";
                    contentSpacing = large ? "0dp" : "10dp";
                    break sizes;
                }
            } else {
                large = false;
            }
            contentSpacing = null;
            calendarPadding = null;
            sideSpacing = null;
            footerSpacing = null;
            headerSpacing = null;
            iconSize = null;
            footerInnerSpacing = null;
        }
        // Bit 0x8000000 marks the large case. The footer is re-read here because, when only
        // view-model bits changed, the footer block above did not run and footerValue is still
        // null.
        if ((dirtyFlags & 0x8000000L) != 0L) {
            if (footerText != null) {
                footerValue = footerText.getValue();
            }
            hasFooter = footerValue != null;
            if ((dirtyFlags & 0x220L) != 0L) {
                if (hasFooter) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
        }
        long layoutFlags = dirtyFlags & 0x3a1L;
        boolean largeWithFooter;
        // largeWithFooter holds only when the dialog is large and the footer text is non-null.
        if (layoutFlags != 0L) {
            if (large) {
                largeWithFooter = hasFooter;
            } else {
                largeWithFooter = false;
            }
            if (layoutFlags != 0L) {
                if (largeWithFooter) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
        } else {
            largeWithFooter = false;
        }
        // footerHasText also needs a non-empty string, so a footer of "" keeps the header hidden.
        if ((dirtyFlags & 0xa0000000L) != 0L) {
            if (footerText != null) {
                footerValue = footerText.getValue();
            }
            if ((dirtyFlags & 0x20000000L) == 0L || (footerValue != null ? footerValue.length() : 0) <= 0) {
                footerHasText = false;
            }
        } else {
            footerHasText = false;
        }
        long headerVisibilityFlags = dirtyFlags & 0x3a1L;
        // headerLayout is shown only when the dialog is large and the footer has text. A landscape
        // tablet with footer text shows it, the same tablet with "" hides it, and a landscape
        // phone always hides it.
        if (headerVisibilityFlags != 0L && largeWithFooter) {
            headerVisible = footerHasText;
        }
        long footerTextFlags = dirtyFlags & 0x220L;
        // A null footer shows as empty. An unchanged footer yields null, but then setText is
        // skipped.
        String footerDisplay = footerTextFlags != 0L ? !hasFooter ? "" : footerValue : null;
        // Bit 512 comes only from invalidateAll, so the listeners are attached on the first pass
        // and again after any full invalidation.
        if ((dirtyFlags & 0x200L) != 0L) {
            this.cancelButton.setOnClickListener(this.mCallbackCancel);
            this.okButton.setOnClickListener(this.mCallbackConfirm);
            CalendarView.setSelectedDateListener(this.calendarView, this.calendarInverseBindingListener);
        }
        if ((dirtyFlags & 0x381L) != 0L) {
            ViewBindingAdapter.applyLayoutAttributes(this.cancelButton, null, null, null, null, sideSpacing, null, null, null, null);
            // The calendarPadding string is parsed into a dimension on the calendar's context and
            // set as the calendar's tile size.
            CalendarView.setTileSize(this.calendarView, ViewBindingAdapter.parseDimension(this.calendarView.getContext(), calendarPadding));
            ViewBindingAdapter.applyLayoutAttributes(this.contentLayout, null, null, null, contentSpacing, null, null, null, null, null);
            ViewBindingAdapter.applyLayoutAttributes(this.headerLayout, null, headerSpacing, sideSpacing, null, sideSpacing, null, null, null, null);
            ViewBindingAdapter.applyLayoutAttributes(this.iconView, iconSize, iconSize, null, null, null, null, null, null, null);
            ViewBindingAdapter.applyLayoutAttributes(this.mBindingInstanceLayoutFooter, null, null, null, footerSpacing, null, footerInnerSpacing, null, null, null);
            // dateTitleText is visible only in the large layout.
            ViewBindingAdapter.setVisible(this.dateTitleText, large);
        }
        if ((dirtyFlags & 0x202L) != 0L) {
            this.okButton.setTextColor(okTextColor);
        }
        if ((dirtyFlags & 0x204L) != 0L) {
            CalendarView.setSelectedDate(this.calendarView, selectedDate);
        }
        if ((dirtyFlags & 0x210L) != 0L) {
            CalendarView.setCurrentDate(this.calendarView, shownDate);
        }
        if (headerVisibilityFlags != 0L) {
            ViewBindingAdapter.setVisible(this.headerLayout, headerVisible);
        }
        if (footerTextFlags != 0L) {
            // The footer string is shown in the date text view.
            this.mBindingInstanceDateText.setText(footerDisplay);
        }
        if ((dirtyFlags & 0x208L) != 0L) {
            this.dateTitleText.setText(headerValue);
        }
    }

    /**
     * True while any bit, including the initial 512, is waiting for executeBindings.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Bit 512 lies in every mask executeBindings tests, so
            // it alone recomputes every view.
            this.mDirtyFlags = 512L;
        }
        this.requestRebind();
    }

    /**
     * updateRegistration moves observation from the old view model to the new one under slot 0
     * before the field is stored. Bit 1 then drives the sizing pass, and 224 notifies anyone
     * observing this binding. The other observable setters follow the same order with their own
     * slot and bit.
     */
    @Override
    public final void setViewModel(@Nullable ViewModel viewModel) {
        this.updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags = this.mDirtyFlags | 1L;
        }
        this.notifyPropertyChanged(224);
        super.requestRebind();
    }

    @Override
    public final void setStartDate(@Nullable ObservableField<Date> observableField) {
        this.updateRegistration(4, observableField);
        this.mStartDate = observableField;
        synchronized (this) {
            this.mDirtyFlags = this.mDirtyFlags | 16L;
        }
        this.notifyPropertyChanged(371);
        super.requestRebind();
    }

    @Override
    public final void setHeaderText(@Nullable ObservableString observableString) {
        this.updateRegistration(3, observableString);
        this.mHeaderText = observableString;
        synchronized (this) {
            this.mDirtyFlags = this.mDirtyFlags | 8L;
        }
        this.notifyPropertyChanged(109);
        super.requestRebind();
    }

    /**
     * Dialog data is not registered as an observable. It is read only when a button is clicked, so
     * replacing it takes effect on the next click.
     */
    @Override
    public final void setDialogData(@Nullable DateDialogData dateDialogData) {
        this.mDialogData = dateDialogData;
        synchronized (this) {
            this.mDirtyFlags = this.mDirtyFlags | 64L;
        }
        this.notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public final void setEndDate(@Nullable ObservableField<Date> observableField) {
        this.updateRegistration(2, observableField);
        this.mEndDate = observableField;
        synchronized (this) {
            this.mDirtyFlags = this.mDirtyFlags | 4L;
        }
        this.notifyPropertyChanged(227);
        super.requestRebind();
    }

    @Override
    public final void setFooterText(@Nullable ObservableString observableString) {
        this.updateRegistration(5, observableString);
        this.mFooterText = observableString;
        synchronized (this) {
            this.mDirtyFlags = this.mDirtyFlags | 32L;
        }
        this.notifyPropertyChanged(345);
        super.requestRebind();
    }

    @Override
    public final void setPickerEnabled(@Nullable ObservableBoolean observableBoolean) {
        this.updateRegistration(1, observableBoolean);
        this.mPickerEnabled = observableBoolean;
        synchronized (this) {
            this.mDirtyFlags = this.mDirtyFlags | 2L;
        }
        this.notifyPropertyChanged(369);
        super.requestRebind();
    }

    /**
     * Routes variable ids to the typed setters. The casts throw if the object has the wrong type,
     * and ids this layout does not declare return false.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object object) {
        if (224 == variableId) {
            this.setViewModel((ViewModel) object);
        } else if (369 == variableId) {
            this.setPickerEnabled((ObservableBoolean) object);
        } else if (27 == variableId) {
            this.setDialogData((DateDialogData) object);
        } else if (227 == variableId) {
            this.setEndDate((ObservableField) object);
        } else if (109 == variableId) {
            this.setHeaderText((ObservableString) object);
        } else if (371 == variableId) {
            this.setStartDate((ObservableField) object);
        } else if (345 == variableId) {
            this.setFooterText((ObservableString) object);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Source 2 is the OK button and 1 the cancel button. If no dialog data is set, the click does
     * nothing.
     */
    @Override
    public final void onClicked(int sourceId, View view) {
        DateDialogData dialogData;
        switch (sourceId) {
            case 2: {
                dialogData = this.mDialogData;
                if (dialogData != null) {
                    dialogData.confirm();
                }
                return;
            }
            case 1: {
                dialogData = this.mDialogData;
                if (dialogData != null) {
                    dialogData.cancel();
                }
                return;
            }
        }
    }

    /**
     * Two-way path: the picked date is written only into startDate, so the calendar keeps showing
     * its month. With no startDate field set, the change is dropped.
     */
    public final InverseBindingListener calendarInverseBindingListener = new InverseBindingListener() {

        // Runs when the calendar's selection changes, and reads the date back from the view.
        @Override
        public final void onChange() {
            DateDialogScreenBinding binding = DateDialogScreenBindingImpl.this;
            Date date = CalendarView.getSelectedDate(binding.calendarView);
            ObservableField<Date> startDate = binding.mStartDate;
            if (startDate != null) {
                startDate.set(date);
            }
        }
    };

}
