/*
 * Keeps the observable state of a tenant editing page that works in steps: step 0 picks a tenant
 * or starts a new one, step 1 edits one tenant's contact fields and dates, and step 2 picks one of
 * those dates. selectTenant and onEditClick move the page forward, and confirmStep moves it back
 * or hands the result to the PageCallback. Every step change goes through setStep, which notifies
 * bound views. setTenant copies a tenant into the public edit fields, or resets them for null.
 * DateCallback forwards a date from a date dialog for the tenant set beforehand, for example by
 * prepareMoveOut.
 */
package de.quadato.smokerapp.fragments.edittenant;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableArrayList;

import de.quadato.common.application.AppSettings;
import de.quadato.common.globalization.Strings;
import de.quadato.common.types.Comparator;
import de.quadato.common.types.Comparators;
import de.quadato.common.util.DateUtil;
import de.quadato.iotapi.location.TenantInfo;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.dialog.datedialog.DateSelectedListener;
import de.quadato.views.autosizetextview.AutoSizeTextView;

import java.util.Date;
import java.util.Objects;

public final class EditTenantFragmentData extends BaseObservable {
    // Latest move-in first, then latest move-out
    public static final java.util.Comparator<? super TenantInfo> tenantComparator = Comparators.combine(new Comparator[]{
            Comparators.byProperty(TenantInfo::getMoveInDate, Comparators.dateComparator).reversed(),
            Comparators.byProperty(TenantInfo::getMoveOutDate, Comparators.dateComparator).reversed()});

    /**
     * The text fields start as empty strings rather than null, and moveInDateValid starts as true,
     * which are the same values setTenant(null) restores. The DateCallback is made once and keeps
     * a reference back to this object.
     */
    public EditTenantFragmentData(PageCallback callback) {
        this.callback = callback;
        this.moveOutDateListener = new DateCallback(this);
        this.comment = "";
        this.company = "";
        this.firstName = "";
        this.lastName = "";
        this.phone = "";
        this.email = "";
        this.moveInDateValid = true;
    }

    /**
     * Binding adapter for a "tenant" attribute. A tenancy without a move-out date shows the
     * move-in date in the "since" format string. One with a move-out date shows "move-in -
     * move-out" as short dates. A null tenant empties the text, and a null view is ignored.
     */
    @BindingAdapter("tenant")
    public static void bindTenant(AutoSizeTextView view, TenantInfo tenant) {
        if (view == null) {
            return;
        }
        if (tenant == null) {
            view.setText("");
        } else {
            String dateText;
            if (tenant.getMoveOutDate() == null) {
                dateText = Strings.getFormattedString(R.string.edit_tenant_page1_txtSince_text_fmt,
                        DateUtil.formatShortDate(tenant.getMoveInDate()));
            } else {
                dateText = DateUtil.formatShortDate(tenant.getMoveInDate())
                        + " - "
                        + DateUtil.formatShortDate(tenant.getMoveOutDate());
            }
            view.setText(dateText);
        }
    }

    public final PageCallback callback;
    public final DateCallback moveOutDateListener;

    /**
     * setTenant reads only the first entry of this list: with no tenant selected, that entry's
     * move-out date becomes minimumDate, so the order of the list matters.
     */
    public final ObservableArrayList<TenantInfo> tenants = new ObservableArrayList<>();

    public final ObservableArrayList<TenantInfo> allTenants = new ObservableArrayList<>();

    public TenantInfo tenant;
    /**
     * 0 is tenant selection, 1 is editing a tenant and 2 is picking a date. confirmStep and
     * onEditClick ignore any other value.
     */
    public int step;
    /**
     * Gates selectTenant and onEditClick, while interactive gates deleteTenant and editTenant.
     */
    public boolean editable;
    public String tenantUuid;
    public boolean interactive;
    public boolean editStarted;
    public boolean hasMoveOutDate;
    public boolean moveInDateValid;
    public Date minimumDate;
    /**
     * Three states: null when no date is being picked, false for the move-in date and true for the
     * move-out date. confirmStep uses it to decide which date pendingDate replaces.
     */
    public Boolean pickingMoveOut;
    public Date moveInDate;
    public Date moveOutDate;
    /**
     * Seeded by onEditClick with the date being picked and applied by confirmStep on confirm. The
     * saved dates below are restored instead when the pick is cancelled.
     */
    public Date pendingDate;
    public Date savedMoveInDate;
    public Date savedMoveOutDate;

    public String comment;
    public String company;
    public String firstName;
    public String lastName;
    public String phone;
    public String email;

    /**
     * Works only in step 0, only when editable, and only for a non-null tenant. It loads the
     * tenant into the fields, clears any date-picking state and moves to step 1. editStarted is
     * reset because an existing tenant is being edited rather than a new one started.
     */
    public final void selectTenant(TenantInfo tenant) {
        if (!this.editable || this.step != 0 || tenant == null) {
            return;
        }

        this.editStarted = false;
        this.notifyPropertyChanged(174);

        this.setTenant(tenant);
        this.pickingMoveOut = null;
        this.notifyPropertyChanged(98);
        this.setStep(this.step + 1);
    }

    /**
     * Asks the callback for the details of the tenant by its uuid. It does nothing when the page
     * is not interactive, the tenant or callback is null, or the tenant is cleared.
     */
    public final void deleteTenant(TenantInfo tenant) {
        if (!this.interactive || tenant == null || this.callback == null) {
            return;
        }
        if (tenant.isCleared()) {
            return;
        }
        this.callback.onTenantDetailsRequested(tenant.getUuid());
    }

    public final void editTenant(TenantInfo tenant) {
        if (!this.interactive || tenant == null || this.callback == null) {
            return;
        }
        this.callback.onTenantEditRequested(tenant.getUuid());
    }

    /** The tenant whose move-out date the date dialog picks; the step stays as it is. */
    public final void prepareMoveOut(TenantInfo tenant) {
        this.setTenant(tenant);
    }

    /**
     * Fields and notifications change only when a different tenant is passed. onTenantChanged
     * still reaches the callback on every call, including a repeated tenant.
     */
    public final void setTenant(@Nullable TenantInfo tenant) {
        if (!Objects.equals(this.tenant, tenant)) {
            if (tenant == null) {
                this.tenant = null;
                this.company = "";
                this.firstName = "";
                this.lastName = "";
                this.phone = "";
                this.email = "";
                this.moveInDate = null;
                this.moveOutDate = null;
                this.moveInDateValid = true;
                this.hasMoveOutDate = false;
                this.minimumDate = null;
            } else {
                this.tenant = tenant;
                this.company = tenant.getCompany();
                this.firstName = tenant.getFirstName();
                this.lastName = tenant.getLastName();
                this.phone = tenant.getPhone();
                // Only email turns a null into "". The other text fields take the tenant's values
                // as they are, null included.
                this.email = tenant.getEmail() != null ? tenant.getEmail() : "";
                this.moveInDate = tenant.getMoveInDate();
                DateUtil.formatLongDate(this.moveInDate, AppSettings.getLocale());
                this.moveInDateValid = true;
                this.moveOutDate = tenant.getMoveOutDate();
                DateUtil.formatLongDate(this.moveOutDate, AppSettings.getLocale());
                this.hasMoveOutDate = this.moveOutDate != null;
            }

            // minimumDate becomes a selected tenant's move-in date. With none selected it becomes
            // the first listed tenant's move-out date. When the list is empty it stays at the null
            // the reset branch set.
            if (this.tenant != null) {
                this.minimumDate = this.tenant.getMoveInDate();
            } else if (!this.tenants.isEmpty()) {
                this.minimumDate = this.tenants.get(0).getMoveOutDate();
            }
            // Notifies bound views of every property this method may have changed.
            this.notifyPropertyChanged(57);
            this.notifyPropertyChanged(194);
            this.notifyPropertyChanged(126);
            this.notifyPropertyChanged(271);
            this.notifyPropertyChanged(102);
            this.notifyPropertyChanged(229);
            this.notifyPropertyChanged(231);
            this.notifyPropertyChanged(220);
            this.notifyPropertyChanged(228);
            this.notifyPropertyChanged(230);
            this.notifyPropertyChanged(152);
            this.notifyPropertyChanged(166);
            this.notifyPropertyChanged(313);
        }
        if (this.callback != null) {
            this.callback.onTenantChanged();
        }
    }

    public final void setMoveInDate(@Nullable Date moveInDate) {
        if (!Objects.equals(moveInDate, this.moveInDate)) {
            this.moveInDate = moveInDate;
            this.notifyPropertyChanged(228);
            if (this.moveInDate != null) {
                DateUtil.formatLongDate(this.moveInDate, AppSettings.getLocale());
            }
            this.notifyPropertyChanged(229);
        }
    }

    public final void setMoveOutDate(@Nullable Date moveOutDate) {
        if (!Objects.equals(moveOutDate, this.moveOutDate)) {
            this.moveOutDate = moveOutDate;
            this.notifyPropertyChanged(230);
            if (this.moveOutDate != null) {
                DateUtil.formatLongDate(this.moveOutDate, AppSettings.getLocale());
            }
            this.notifyPropertyChanged(231);
        }
    }

    /**
     * Notifies only on a real change, so setting the current step again triggers no binding
     * update.
     */
    public final void setStep(int step) {
        if (this.step != step) {
            this.step = step;
            this.notifyPropertyChanged(264);
        }
    }


    /**
     * confirm tells OK apart from cancel. Step 0 closes the page either way. Step 1 creates,
     * updates or discards the tenant. Step 2 applies or reverts the picked date and returns to
     * step 1.
     */
    public final void confirmStep(boolean confirm) {
        int oldStep = this.step;
        switch (oldStep) {
            case 0:
                if (this.callback == null) {
                    return;
                }
                this.callback.onClose();
                break;
            case 1:
                if (confirm) {
                    // A confirm that the callback rejects as invalid leaves the page untouched in
                    // step 1.
                    if (this.callback == null || !this.callback.isValid()) {
                        return;
                    }
                    if (this.tenant == null) {
                        // No old tenant selected/created
                        this.callback.onCreate();
                        break;
                    }
                    // All seven edited values equal the tenant's own, so there is nothing to save:
                    // the fields are cleared and the page goes back to step 0.
                    if (Objects.equals(this.tenant.getCompany(), this.company) && Objects.equals(this.tenant.getFirstName(), this.firstName) && Objects.equals(this.tenant.getLastName(), this.lastName) && Objects.equals(this.tenant.getPhone(), this.phone) && Objects.equals(this.tenant.getEmail(), this.email) && Objects.equals(this.tenant.getMoveInDate(), this.moveInDate) && Objects.equals(this.tenant.getMoveOutDate(), this.moveOutDate)) {
                        this.setTenant(null);
                        this.setStep(0);
                        break;
                    }
                    // The update request leaves both the step and the loaded tenant unchanged.
                    this.callback.onTenantUpdateRequested(this.tenant.getUuid());
                    break;
                } else {
                    // Cancel drops all edits by clearing the tenant, which resets every field, and
                    // returns to step 0.
                    this.setTenant(null);
                    this.setStep(0);
                }
                break;
            case 2:
                if (confirm) {
                    if (this.callback != null && this.callback.isValid()) {
                        // With pickingMoveOut null neither date changes, but the page still
                        // returns to step 1.
                        if (Boolean.FALSE.equals(this.pickingMoveOut)) {
                            this.setMoveInDate(this.pendingDate);
                            // If the new move-in falls on or after the current move-out, the
                            // move-out is cleared. A move-in at exactly the move-out's instant
                            // gives equal times, so >= holds and the move-out is dropped.
                            if (this.moveOutDate != null && this.pendingDate.getTime() >= this.moveOutDate.getTime()) {
                                this.setMoveOutDate(null);
                            }
                        } else if (Boolean.TRUE.equals(this.pickingMoveOut)) {
                            this.setMoveOutDate(this.pendingDate);
                        }
                        this.setStep(1);
                    }
                } else {
                    // Restores the value saved when the picker opened, which undoes any change
                    // made to the date while picking.
                    if (Boolean.FALSE.equals(this.pickingMoveOut)) {
                        this.setMoveInDate(this.savedMoveInDate);
                    } else if (Boolean.TRUE.equals(this.pickingMoveOut)) {
                        this.setMoveOutDate(this.savedMoveOutDate);
                    }
                    this.setStep(1);
                }
                // Runs after every step-2 call, including a confirm that isValid rejected, in
                // which case the step stays at 2 with no date being picked.
                this.pickingMoveOut = null;
                this.pendingDate = null;
                this.notifyPropertyChanged(98);
                break;
            default:
                break;
        }
    }

    /**
     * Step 0 starts a new tenant with empty fields. Step 1 opens the date picker for the clicked
     * date. Other steps are ignored.
     */
    public final void onEditClick(@NonNull View v) {
        if (!this.editable) {
            return;
        }

        int oldStep = this.step;
        switch (oldStep) {
            case 0:
                // Marks that a new tenant is being created. selectTenant resets this flag when an
                // existing tenant is chosen instead.
                this.editStarted = true;
                this.notifyPropertyChanged(174);
                this.setTenant(null);
                this.pickingMoveOut = null;
                this.notifyPropertyChanged(98);
                this.setStep(1);
                break;
            case 1:
                // Only these two view ids choose the move-in date. Any other clicked view opens
                // the move-out picker.
                if ((v.getId() == R.id.imbEditMoveInDate) || (v.getId() == R.id.txbMoveInDate)) {
                    this.pickingMoveOut = false;
                    // Notifies only when the seeded date actually differs from the current
                    // pendingDate.
                    if (!Objects.equals(this.moveInDate, this.pendingDate)) {
                        this.pendingDate = this.moveInDate;
                        this.notifyPropertyChanged(101);
                    }
                    // Kept so that cancelling in confirmStep can restore the date as it was before
                    // picking.
                    this.savedMoveInDate = this.moveInDate;
                } else {
                    this.pickingMoveOut = true;
                    if (!Objects.equals(this.moveOutDate, this.pendingDate)) {
                        this.pendingDate = this.moveOutDate;
                        this.notifyPropertyChanged(101);
                    }
                    this.savedMoveOutDate = this.moveOutDate;
                }
                this.notifyPropertyChanged(98);

                this.setStep(2);
                break;
            default:
                return;
        }
    }

    /**
     * Forwards a date chosen in a dialog to the owner's callback together with the current
     * tenant's uuid. A tenant must be set first, for example by prepareMoveOut, or the date is
     * dropped.
     */
    public static final class DateCallback implements DateSelectedListener {
        public final EditTenantFragmentData owner;

        public DateCallback(EditTenantFragmentData owner) {
            this.owner = owner;
        }

        @Override
        public final void onDateSelected(@NonNull Date date) {
            if (this.owner != null && this.owner.callback != null && this.owner.tenant != null) {
                // Editing existing entity
                this.owner.callback.onTenantDateSelected(this.owner.tenant.getUuid(), date);
                // Clearing the tenant resets the fields and calls onTenantChanged, so each further
                // date needs a tenant set again.
                this.owner.setTenant(null);
            }
        }
    }
}
