/*
 * Binds a NavigationItem and a ViewModel onto one navigation list row: status icons, title texts,
 * building and location counts, address, sensor counters, tenant details and arm/edit buttons. The
 * constructor maps the layout's views into a 43-slot array, keeps them, wires five click callbacks
 * and calls invalidateAll. Setters and the onChange handlers only OR bits into mDirtyFlags under
 * the lock and request a rebind. executeBindings then snapshots and clears both flag words and
 * derives the shown values in stages. Changed values are pushed to views at the end, and the item,
 * navigation, statistics, view model and address are observed in registration slots 0 to 4.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.common.globalization.Strings;
import de.quadato.iotapi.location.Address;
import de.quadato.iotapi.location.ArmState;
import de.quadato.iotapi.location.NodeType;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.EditAction;
import de.quadato.smokerapp.core.model.Navigation;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.core.model.ObservableDeviceStatistics;
import de.quadato.smokerapp.core.model.Tenant;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.ImageButtonBindingAdapter;
import de.quadato.smokerapp.core.model.converter.ImageViewBindingAdapter;
import de.quadato.smokerapp.core.model.converter.NodeTypeToVisibilityConverter;
import de.quadato.smokerapp.core.model.converter.TextViewBindingAdapter;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.LinearButtonLayout;
import de.quadato.views.shadowlayout.ShadowLayout;

import unnamed.CoreUtils;
import unnamed.CommonHelpers;

/**
 * Implements OnClickListener.Listener so the five callback objects built in the constructor route
 * every click back into onClicked with their source id.
 */
public final class NavigationItemBindingImpl extends NavigationItemBinding implements OnClickListener.Listener {
    // Views that the bindings below name; each is a view of the given slot.
    @NonNull
    private final de.quadato.views.autosizetextview.AutoSizeTextView txtNumBuildings;
    /**
     * These six fields hold the same view objects the superclass receives at slots 13, 14, 17, 19,
     * 21 and 23, kept here as private fields.
     */
    @NonNull
    private final de.quadato.views.autosizetextview.AutoSizeTextView txtNumLocations;
    @NonNull
    private final de.quadato.views.autosizetextview.AutoSizeTextView txtSensors;
    @NonNull
    private final de.quadato.views.autosizetextview.AutoSizeTextView txtHeaderActive2;
    @NonNull
    private final de.quadato.views.autosizetextview.AutoSizeTextView txtHeaderWarning2;
    @NonNull
    private final de.quadato.views.autosizetextview.AutoSizeTextView txtHeaderFail2;

    /**
     * Maps a view id to a slot in the bindings array, so mapBindings puts the iconsLayout view at
     * index 42 even though no field keeps it; executeBindings finds it again by id.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 42 is the last index of the 43-slot array requested in the public constructor.
        sViewsWithIds.put(R.id.iconsLayout, 42);
    }
    // dirty flags
    public long mDirtyFlags = -1L;
    /**
     * Second flag word for bits that do not fit in mDirtyFlags; both words start at -1, and
     * invalidateAll in the constructor replaces them before any binding pass runs.
     */
    public long mDirtyFlags_0 = -1L;
    // views
    @NonNull
    public final ShadowLayout mboundView1;
    @NonNull
    public final AutoSizeTextView mboundView11;
    @NonNull
    public final LinearLayout mboundView12;
    @NonNull
    public final LinearLayout mboundView15;
    @NonNull
    public final AutoSizeTextView mboundView16;
    @NonNull
    public final AutoSizeTextView mboundView18;
    @NonNull
    public final AutoSizeTextView mboundView20;
    @NonNull
    public final AutoSizeTextView mboundView22;
    @NonNull
    public final AutoSizeTextView mboundView24;
    @NonNull
    public final LinearLayout mboundView25;
    @NonNull
    public final LinearButtonLayout mboundView26;
    @NonNull
    public final LinearLayout mboundView27;
    @NonNull
    public final AutoSizeTextView mboundView28;
    @NonNull
    public final AutoSizeTextView mboundView29;
    @NonNull
    public final RelativeLayout mboundView3;
    @NonNull
    public final AutoSizeTextView mboundView30;
    @NonNull
    public final AppCompatImageButton mboundView31;
    @NonNull
    public final ShadowLayout mboundView32;
    @NonNull
    public final AppCompatImageView mboundView33;
    @NonNull
    public final ShadowLayout mboundView34;
    @NonNull
    public final AppCompatImageView mboundView35;
    @NonNull
    public final ShadowLayout mboundView36;
    @NonNull
    public final AppCompatImageView mboundView37;
    @NonNull
    public final ShadowLayout mboundView38;
    @NonNull
    public final AppCompatImageView mboundView39;
    @NonNull
    public final ShadowLayout mboundView40;
    @NonNull
    public final AppCompatImageView mboundView41;
    // listeners
    @Nullable
    public final OnClickListener mCallback4;
    /**
     * The field names and the source ids passed to onClicked differ: mCallback1 carries 2,
     * mCallback2 3, mCallback3 1, mCallback4 5 and mCallback5 4.
     */
    @Nullable
    public final OnClickListener mCallback2;
    @Nullable
    public final OnClickListener mCallback5;
    @Nullable
    public final OnClickListener mCallback3;
    @Nullable
    public final OnClickListener mCallback1;

    /**
     * mapBindings walks the view tree under root and fills a 43-slot array with the layout's bound
     * views, using sViewsWithIds for the iconsLayout slot; the private constructor then casts each
     * slot to its view type.
     */
    public NavigationItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 43, null, sViewsWithIds));
    }
    /**
     * Passes fourteen views to the superclass in its parameter order, then keeps the rest as
     * fields; the casts depend on the layout placing exactly these view types at these indices, or
     * a ClassCastException follows.
     */
    private NavigationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AppCompatImageButton) bindings[8]
            , (AppCompatImageButton) bindings[9]
            , (AppCompatImageView) bindings[6]
            , (AppCompatImageView) bindings[7]
            , (AppCompatImageView) bindings[10]
            , (AutoSizeTextView) bindings[5]
            , (AutoSizeTextView) bindings[4]
            , (LinearButtonLayout) bindings[2]
            , (AutoSizeTextView) bindings[19]
            , (AutoSizeTextView) bindings[23]
            , (AutoSizeTextView) bindings[21]
            , (AutoSizeTextView) bindings[13]
            , (AutoSizeTextView) bindings[14]
            , (AutoSizeTextView) bindings[17]
            );
        // Same objects as the superclass received at these indices, so txtNumBuildings and the
        // superclass view at slot 13 are one view.
        this.txtNumBuildings = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[13];
        this.txtNumLocations = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[14];
        this.txtSensors = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[17];
        this.txtHeaderActive2 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[19];
        this.txtHeaderWarning2 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[21];
        this.txtHeaderFail2 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[23];
        // The tags are cleared once every view has its slot, so later passes reach views only
        // through these fields.
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.centerIcon.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.mboundView1 = (ShadowLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (AutoSizeTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView15 = (LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (AutoSizeTextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView18 = (AutoSizeTextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView20 = (AutoSizeTextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView22 = (AutoSizeTextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView24 = (AutoSizeTextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (LinearLayout) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (LinearButtonLayout) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (LinearLayout) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (AutoSizeTextView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (AutoSizeTextView) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (AutoSizeTextView) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (AppCompatImageButton) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView32 = (ShadowLayout) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (AppCompatImageView) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView34 = (ShadowLayout) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView35 = (AppCompatImageView) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView36 = (ShadowLayout) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView37 = (AppCompatImageView) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView38 = (ShadowLayout) bindings[38];
        this.mboundView38.setTag(null);
        this.mboundView39 = (AppCompatImageView) bindings[39];
        this.mboundView39.setTag(null);
        this.mboundView40 = (ShadowLayout) bindings[40];
        this.mboundView40.setTag(null);
        this.mboundView41 = (AppCompatImageView) bindings[41];
        this.mboundView41.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.buttonLayout.setTag(null);
        this.txtHeaderActive2.setTag(null);
        this.txtHeaderFail2.setTag(null);
        this.txtHeaderWarning2.setTag(null);
        this.txtNumBuildings.setTag(null);
        this.txtNumLocations.setTag(null);
        this.txtSensors.setTag(null);
        // Marks the root view with this binding so the binding can later be looked up from its
        // root.
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 5);
        // Wiring traced through executeBindings and onClicked: buttonLayout gets id 1 (navigate),
        // leftButton id 2 (pinned actions), rightButton id 3 (edit menu), mboundView26 id 4 (cycle
        // tenant), mboundView31 id 5 (dial tenant).
        mCallback2 = new OnClickListener(this, 3);
        mCallback5 = new OnClickListener(this, 4);
        mCallback3 = new OnClickListener(this, 1);
        mCallback1 = new OnClickListener(this, 2);
        // Called last, after every callback field is assigned, because the full pass it schedules
        // attaches those callbacks to their views.
        invalidateAll();
    }

    /**
     * Setting only bit 0x800000 is enough for a full pass: every view update in executeBindings
     * tests a mask that includes that bit. The second word is zeroed because its bits are chosen
     * anew during each pass.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed; any pending bits are dropped, which loses nothing because
                // 0x800000 recomputes every value they would.
                mDirtyFlags = 0x800000L;
                mDirtyFlags_0 = 0x0L;
        }
        // Schedules executeBindings instead of running it here, so several changes in a row
        // collapse into one binding pass.
        requestRebind();
    }

    /**
     * True while either flag word still holds a bit, meaning some change has not yet reached the
     * views.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_0 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 182 sets the navigation item and 224 the view model; any other id leaves state
     * untouched and returns false. A null item is accepted and every derived value falls back to
     * false, empty or hidden.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (182 == variableId) {
            NavigationItem item = (NavigationItem) variable;
            // Slot 0 matches case 0 in onFieldChange; registering the new item here replaces
            // whatever object slot 0 observed before, so only the current item's property changes
            // arrive.
            updateRegistration(0, item);
            this.mNavigationItem = item;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(182);
            super.requestRebind();
        }
        else if (224 == variableId) {
            // Routed through setViewModel so the registration, dirty bit and notification happen
            // in one place.
            setViewModel((ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Observes the view model in slot 3 and sets bit 0x8; the navigation under it is registered
     * later, in slot 1, during executeBindings.
     */
    public final void setViewModel(@Nullable ViewModel ViewModel) {
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(224);
        super.requestRebind();
    }

    /**
     * Reads mNavigationItem at click time, so clicks follow the item current at that moment; a
     * click while no item is set does nothing.
     */
    @Override
    public final void onClicked(int sourceId, View callbackArg_0) {
        NavigationItem navigationItem;
        switch (sourceId) {
            case 1:
                navigationItem = mNavigationItem;
                if (navigationItem != null) {
                    // Navigates through the item's own view model, not the mViewModel field, so
                    // the two need not be the same object for this to work.
                    navigationItem.getViewModel().getNavigation().navigateTo(navigationItem);
                }
                break;
            case 2:
                navigationItem = mNavigationItem;
                if (navigationItem != null) {
                    navigationItem.showPinnedActions(callbackArg_0);
                }
                break;
            case 3:
                navigationItem = mNavigationItem;
                if (navigationItem != null) {
                    navigationItem.showEditMenu(callbackArg_0);
                }
                break;
            case 4:
                navigationItem = mNavigationItem;
                if (navigationItem != null) {
                    navigationItem.cycleTenant();
                }
                break;
            case 5:
                navigationItem = mNavigationItem;
                if (navigationItem != null) {
                    navigationItem.dialTenant(callbackArg_0);
                }
                break;
        }
    }

    /**
     * Routes a property change by registration slot: 0 item, 1 navigation, 2 statistics, 3 view
     * model, 4 address. Any other slot returns false and marks nothing.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNavigationItem(fieldId);
            case 1 :
                return onChangeNavigation(fieldId);
            case 2 :
                return onChangeStatistics(fieldId);
            case 3 :
                return onChangeViewModel(fieldId);
            case 4 :
                return onChangeAddress(fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole item changed and sets bit 0x1, which every view-update mask
     * includes, so all item-derived views refresh. Each other id sets one bit; for example 355
     * sets 0x40, which feeds the type visibility of rightButton and mboundView3 and the
     * structure-tenant row.
     */
    private boolean onChangeNavigationItem(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 138) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 355) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 175) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 177) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 31) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 168) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 253) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 254) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    // Shares bit 0x10 with a whole change of the Address object, so both refresh
                    // the address-derived views.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 323) {
            synchronized(this) {
                    // Shares bit 0x4 with a whole change of the statistics object, so the four
                    // counter texts are recomputed.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 335) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Whole-navigation change sets 0x2; property 234 sets 0x10000. Both bits sit only in mask
     * 0x81000b, which drives the edit button's enabled state.
     */
    public final boolean onChangeNavigation(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 234) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each statistics property feeds one counter text: 346 (0x20000) the total in mboundView18, 9
     * (0x40000) active in mboundView20, 385 (0x80000) warning in mboundView22, 122 (0x100000)
     * faulty in mboundView24.
     */
    public final boolean onChangeStatistics(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 346) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 385) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 122) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Property 235 sets 0x2, the same bit as a whole navigation change, so a new navigation on the
     * view model is fetched and registered in slot 1 on the next pass.
     */
    public final boolean onChangeViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 235) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Properties 327 and 256 set 0x200000 and 0x400000; with 0x10 they make up mask 0xe00011,
     * which recomputes the address text in mboundView16.
     */
    public final boolean onChangeAddress(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 327) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 256) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in stages: compute values from the model, record which side of each conditional needs
     * its inputs as extra high bits, fetch only those inputs, then push to views only where a mask
     * matches.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        long dirtyFlags_0;
        // Snapshot and clear under the lock, so a change arriving during this pass sets fresh bits
        // for a later pass instead of being wiped at the end.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_0 = mDirtyFlags_0;
            mDirtyFlags_0 = 0;
        }
        // Reads the fields once; a setter call during this pass affects the next pass, not this
        // one.
        NavigationItem navigationItem = mNavigationItem;
        ViewModel viewModel = mViewModel;
        String unsetText = null;
        boolean hasItem;
        int totalCount;
        boolean noDevices;
        boolean isBuilding;
        NodeType type;
        boolean shieldVisible;
        boolean smokeAlarm;
        boolean motionAlarm;
        boolean armButtonVisible;
        ArmState armState;
        int typeVisibility;
        boolean panicAlarm;
        boolean armEnabled;
        String tenantNumberText;
        boolean temperatureAlarm;
        boolean humidityAlarm;
        int tenantRowVisibility;
        boolean tenantSectionVisible;
        ObservableDeviceStatistics statistics;
        boolean selected;
        // bits above 0x800000 select the branches of the conditional expressions below
        if ((dirtyFlags & 0xfefff5L) != 0L) {
            // This stage is skipped when only 0x2, 0x8 or 0x10000 are set, the navigation and
            // view-model bits, since nothing here reads them.
            long itemFlags = dirtyFlags & 0x800001L;
            if (itemFlags != 0L) {
                int tenantNumber;
                if (navigationItem != null) {
                    // Each alarm flag comes from the item method on its line and later shows one
                    // icon container: panicAlarm mboundView32, humidityAlarm 34, temperatureAlarm
                    // 36, motionAlarm 38, smokeAlarm 40.
                    panicAlarm = navigationItem.hasMutedAlarms();
                    tenantSectionVisible = navigationItem.hasMultipleTenants();
                    smokeAlarm = navigationItem.hasPendingAlarms();
                    tenantNumber = navigationItem.getTenantCount();
                    temperatureAlarm = navigationItem.hasUnacknowledgedAlarms();
                    motionAlarm = navigationItem.hasActiveAlarms();
                    humidityAlarm = navigationItem.hasAlarmsSilenced();
                } else {
                    panicAlarm = false;
                    tenantSectionVisible = false;
                    smokeAlarm = false;
                    tenantNumber = 0;
                    temperatureAlarm = false;
                    motionAlarm = false;
                    humidityAlarm = false;
                }
                if (itemFlags != 0L) {
                    // Records the tenant-row branch in the second word: 2 when the row is shown, 1
                    // when hidden.
                    dirtyFlags_0 |= tenantSectionVisible ? 2L : 1L;
                }
                // A hidden tenant row is INVISIBLE, so it keeps its space in the layout.
                tenantRowVisibility = tenantSectionVisible ? View.VISIBLE : View.INVISIBLE;
                // With no item the count is 0, so the tenant number view shows "0".
                tenantNumberText = String.valueOf(tenantNumber);
            } else {
                // These defaults are never pushed, because the block that writes them tests the
                // same 0x800001 bits that were not set.
                panicAlarm = false;
                tenantSectionVisible = false;
                tenantRowVisibility = View.VISIBLE;
                smokeAlarm = false;
                temperatureAlarm = false;
                motionAlarm = false;
                humidityAlarm = false;
                tenantNumberText = null;
            }
            // Each test below records, in a high bit, which side of a later "hasItem ?" choice is
            // needed. For example, mask 0xe00011 sets bit 0x2000000 (33554432) when an item
            // exists, and that bit is part of 0x202000000, which gates the address lookup.
            if ((dirtyFlags & 0xfcf0d5L) != 0L) {
                hasItem = navigationItem != null;
                if ((dirtyFlags & 0xe00011L) != 0L) {
                    dirtyFlags |= hasItem ? 33554432L : 16777216L;
                }
                if ((dirtyFlags & 0x803001L) != 0L) {
                    if (hasItem) {
                        // Bit 0x8000000000 gates the building-count lookup; 0x4000000000 marks the
                        // no-item side.
                        dirtyFlags |= 0x8000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000L;
                    }
                }
                if ((dirtyFlags & 0x802001L) != 0L) {
                    // 0x20000000000 gates the location-count lookup.
                    dirtyFlags |= hasItem ? 2199023255552L : 1099511627776L;
                }
                if ((dirtyFlags & 0x800081L) != 0L) {
                    dirtyFlags |= hasItem ? 35184372088832L : 17592186044416L;
                }
                if ((dirtyFlags & 0x9c0005L) != 0L) {
                    dirtyFlags |= hasItem ? 2251799813685248L : 1125899906842624L;
                }
                if ((dirtyFlags & 0x804041L) != 0L) {
                    dirtyFlags |= hasItem ? 9007199254740992L : 4503599627370496L;
                }
                if ((dirtyFlags & 0x80c001L) != 0L) {
                    dirtyFlags |= hasItem ? 576460752303423488L : 288230376151711744L;
                }
                if ((dirtyFlags & 0x801001L) != 0L) {
                    // Second-word bit 0x200 also gates the building-count lookup, so a change
                    // under mask 0x801001 fetches the count too.
                    dirtyFlags_0 |= hasItem ? 512L : 256L;
                }
                if ((dirtyFlags & 0x804001L) != 0L) {
                    if (hasItem) {
                        dirtyFlags_0 |= 0x2000L;
                    } else {
                        dirtyFlags_0 |= 0x1000L;
                    }
                }
            } else {
                hasItem = false;
            }
            // Asks isArmable only when an arm-visibility bit is set and an item exists; otherwise
            // the arm button is hidden.
            armButtonVisible = (dirtyFlags & 0x800801L) != 0L && navigationItem != null ? navigationItem.isArmable() : false;
            // The row counts as selected when the item equals its view model's current item; this
            // drives both the shadow on mboundView1 and buttonLayout's selected state.
            selected = (dirtyFlags & 0x800021L) != 0L && navigationItem != null ? navigationItem.equals(navigationItem.getViewModel().getCurrentItem()) : false;
            // Observes the item's statistics in slot 2 so their property changes reach
            // onChangeStatistics; registering null stops observing the previous object.
            long statisticsFlags = dirtyFlags & 0x820005L;
            if (statisticsFlags != 0L) {
                if (navigationItem != null) {
                    statistics = navigationItem.getStatistics();
                } else {
                    statistics = null;
                }
                updateRegistration(2, statistics);
                if (statistics != null) {
                    totalCount = statistics.getTotalCount();
                } else {
                    totalCount = 0;
                }
                // No statistics counts as zero devices. Second-word bit 0x400 (devices present)
                // lets the number be formatted; 0x800 leads to "-" instead.
                noDevices = totalCount == 0;
                if (statisticsFlags != 0L) {
                    dirtyFlags_0 |= noDevices ? 2048L : 1024L;
                }
            } else {
                totalCount = 0;
                noDevices = false;
                statistics = null;
            }
            // Arm state and arming permission are read together because the arm image at the end
            // uses both.
            if ((dirtyFlags & 0x800601L) != 0L && navigationItem != null) {
                armState = navigationItem.getArmState();
                armEnabled = navigationItem.canManageLocationsArming();
            } else {
                armEnabled = false;
                armState = null;
            }
            // Type is read when the item, its type or address bits change; the visibility
            // converter runs only under 0x800041, which is the mask that pushes the visibility.
            long typeFlags = dirtyFlags & 0x800051L;
            if (typeFlags != 0L) {
                if (navigationItem != null) {
                    type = navigationItem.getType();
                } else {
                    type = null;
                }
                typeVisibility = (dirtyFlags & 0x800041L) != 0L ? NodeTypeToVisibilityConverter.getVisibility(type) : View.VISIBLE;
                isBuilding = type == NodeType.Building;
                if (typeFlags != 0L) {
                    // Bit 0x200000000 (building) is part of mask 0x202000000, so the address is
                    // also fetched for buildings.
                    dirtyFlags |= isBuilding ? 8589934592L : 4294967296L;
                }
            } else {
                isBuilding = false;
                typeVisibility = View.VISIBLE;
                type = null;
            }
            // Shield icon shows when the item reports isSiaCovered.
            shieldVisible = (0x800101L & dirtyFlags) != 0L && navigationItem != null ? navigationItem.isSiaCovered() : false;
        } else {
            // No item or statistics bit was set, so nothing here is pushed; these values only give
            // the variables a defined state.
            tenantSectionVisible = false;
            shieldVisible = false;
            isBuilding = false;
            totalCount = 0;
            hasItem = false;
            noDevices = false;
            armState = null;
            statistics = null;
            tenantNumberText = null;
            type = null;
            armEnabled = false;
            tenantRowVisibility = View.VISIBLE;
            armButtonVisible = false;
            typeVisibility = View.VISIBLE;
            smokeAlarm = false;
            motionAlarm = false;
            temperatureAlarm = false;
            humidityAlarm = false;
            panicAlarm = false;
            selected = false;
        }
        // Observes the view model's navigation in slot 1; with no view model or navigation,
        // notLoading is true.
        long navigationFlags = dirtyFlags & 0x81000bL;
        boolean notLoading;
        if (navigationFlags != 0L) {
            Navigation navigation;
            if (viewModel != null) {
                navigation = viewModel.getNavigation();
            } else {
                navigation = null;
            }
            updateRegistration(1, navigation);
            notLoading = !(navigation != null ? navigation.loading : false);
            if (navigationFlags != 0L) {
                // Bit 0x20000000 lets hasEditActions be asked only while navigation is not
                // loading.
                dirtyFlags |= notLoading ? 536870912L : 268435456L;
            }
        } else {
            notLoading = false;
        }
        boolean hasTenant;
        boolean notOwner;
        boolean hasLocationCount;
        Integer locationCount;
        Integer buildingCount;
        boolean hasAddress;
        boolean editable;
        boolean hasStatistics;
        boolean hasBuildingCount;
        boolean isStructure;
        boolean tenantDetailsShown;
        Tenant tenant;
        Address address;
        // The 64-bit mask is the union of the nine "needed" bits recorded above (bits 25, 29, 33,
        // 39, 41, 45, 51, 53, 59); if none is set and neither second-word bit is, every lookup is
        // skipped.
        if ((dirtyFlags & 0x828228222000000L) == 0L && (dirtyFlags_0 & 0x2200L) == 0L) {
            hasTenant = false;
            notOwner = false;
            hasLocationCount = false;
            address = null;
            locationCount = null;
            tenant = null;
            buildingCount = null;
            hasAddress = false;
            editable = false;
            hasStatistics = false;
            hasBuildingCount = false;
            isStructure = false;
            tenantDetailsShown = false;
        } else {
            // The current tenant is fetched only when its second-word bit was chosen; hasTenant is
            // false otherwise.
            if ((dirtyFlags_0 & 0x2000L) != 0L) {
                if (navigationItem != null) {
                    tenant = navigationItem.getCurrentTenant();
                } else {
                    tenant = null;
                }
                hasTenant = tenant != null;
            } else {
                tenant = null;
                hasTenant = false;
            }
            if ((dirtyFlags & 0x20000000L) != 0L && navigationItem != null) {
                editable = navigationItem.hasEditActions();
            } else {
                editable = false;
            }
            if ((dirtyFlags & 0x20000000000L) != 0L) {
                if (navigationItem != null) {
                    locationCount = navigationItem.getNumLocations();
                } else {
                    locationCount = null;
                }
                hasLocationCount = locationCount != null;
            } else {
                locationCount = null;
                hasLocationCount = false;
            }
            if ((dirtyFlags & 0x200000000000L) != 0L) {
                // A null item gives notOwner true, but the shared icon still stays hidden because
                // it also requires hasItem.
                notOwner = !(navigationItem != null ? navigationItem.isOwner() : false);
            } else {
                notOwner = false;
            }
            // With an item the statistics are fetched again; without one the value from the first
            // stage is kept and re-registered.
            if ((dirtyFlags & 0x8000000000000L) != 0L) {
                if (navigationItem != null) {
                    statistics = navigationItem.getStatistics();
                }
                updateRegistration(2, statistics);
                hasStatistics = statistics != null;
            } else {
                hasStatistics = false;
            }
            // Fetched when either building bit is set; bits 0x2000000000000000 (count present) and
            // 0x1000000000000000 (absent) are then recorded, and the absent bit gates the
            // location-count re-read.
            long buildingFlags = dirtyFlags & 0x8000000000L;
            if (buildingFlags == 0L && (dirtyFlags_0 & 0x200L) == 0L) {
                buildingCount = null;
                hasBuildingCount = false;
            } else {
                if (navigationItem != null) {
                    buildingCount = navigationItem.getNumBuildings();
                } else {
                    buildingCount = null;
                }
                hasBuildingCount = buildingCount != null;
                if (buildingFlags != 0L) {
                    dirtyFlags |= hasBuildingCount ? 2305843009213693952L : 1152921504606846976L;
                }
            }
            // Falls back to the type from the first stage when there is no item.
            if ((dirtyFlags & 0x20000000000000L) != 0L && (navigationItem != null ? navigationItem.getType() : type) == NodeType.Structure) {
                isStructure = true;
            } else {
                isStructure = false;
            }
            // Observes the address in slot 4 so property changes reach onChangeAddress.
            if ((dirtyFlags & 0x202000000L) != 0L) {
                if (navigationItem != null) {
                    address = navigationItem.getAddress();
                } else {
                    address = null;
                }
                updateRegistration(4, address);
                hasAddress = address != null;
            } else {
                address = null;
                hasAddress = false;
            }
            // Whether tenant details may be shown comes from canManageTenantInfoView.
            if ((dirtyFlags & 0x800000000000000L) != 0L && navigationItem != null) {
                tenantDetailsShown = navigationItem.canManageTenantInfoView();
            } else {
                tenantDetailsShown = false;
            }
        }
        String totalCountText;
        // The device total is formatted only when second-word bit 0x400 marked the count as
        // nonzero.
        if ((dirtyFlags_0 & 0x400L) != 0L) {
            totalCountText = String.valueOf(totalCount);
        } else {
            totalCountText = null;
        }
        // The address shows only with an item and an address; bit 0x2000000000000 then gates
        // building the full address string.
        long addressFlags = dirtyFlags & 0xe00011L;
        boolean addressVisible;
        if (addressFlags != 0L) {
            if (hasItem) {
                addressVisible = hasAddress;
            } else {
                addressVisible = false;
            }
            if (addressFlags != 0L) {
                dirtyFlags |= addressVisible ? 562949953421312L : 281474976710656L;
            }
        } else {
            addressVisible = false;
        }
        // Edit is enabled only when navigation is not loading and the item has edit actions.
        boolean editEnabled = (dirtyFlags & 0x81000bL) != 0L ? (notLoading ? editable : false) : false;
        // hasAddress is reused here to mean "building with an address": it is cleared unless the
        // item bits are set and the type is Building, and it then drives mboundView15.
        if ((dirtyFlags & 0x800051L) == 0L || !isBuilding) {
            hasAddress = false;
        }
        long locationCountFlags = dirtyFlags & 0x802001L;
        boolean locationCountVisible;
        // Second-word bit 0x80 (visible) gates the location-count text; 0x40 marks the hidden
        // side.
        if (locationCountFlags != 0L) {
            if (hasItem) {
                locationCountVisible = hasLocationCount;
            } else {
                locationCountVisible = false;
            }
            if (locationCountFlags != 0L) {
                if (locationCountVisible) {
                    dirtyFlags_0 |= 0x80L;
                } else {
                    dirtyFlags_0 |= 0x40L;
                }
            }
        } else {
            locationCountVisible = false;
        }
        // The shared icon shows only for an item the user does not own.
        boolean sharedVisible = (dirtyFlags & 0x800081L) != 0L ? (hasItem ? notOwner : false) : false;
        // Without an item the counters show "-". The three bits that follow gate faulty
        // (0x800000000), warning (0x800000000000) and active (0x80000000000000) texts.
        if ((dirtyFlags & 0x9c0005L) != 0L) {
            if (!hasItem) {
                hasStatistics = false;
            }
            if ((dirtyFlags & 0x900005L) != 0L) {
                dirtyFlags |= hasStatistics ? 34359738368L : 17179869184L;
            }
            if ((dirtyFlags & 0x880005L) != 0L) {
                dirtyFlags |= hasStatistics ? 140737488355328L : 70368744177664L;
            }
            if ((dirtyFlags & 0x840005L) != 0L) {
                dirtyFlags |= hasStatistics ? 36028797018963968L : 18014398509481984L;
            }
        } else {
            hasStatistics = false;
        }
        // Bit 0x80000000 marks a structure, which requires the hasTenant re-check further down.
        long structureFlags = dirtyFlags & 0x804041L;
        if (structureFlags != 0L) {
            if (!hasItem) {
                isStructure = false;
            }
            if (structureFlags != 0L) {
                dirtyFlags |= isStructure ? 2147483648L : 1073741824L;
            }
        } else {
            isStructure = false;
        }
        // Bit 0x8000000 marks tenant details as allowed, which also requires the hasTenant
        // re-check.
        long tenantDetailsFlags = dirtyFlags & 0x80c001L;
        if (tenantDetailsFlags != 0L) {
            if (!hasItem) {
                tenantDetailsShown = false;
            }
            if (tenantDetailsFlags != 0L) {
                dirtyFlags |= tenantDetailsShown ? 134217728L : 67108864L;
            }
        } else {
            tenantDetailsShown = false;
        }
        // Bit 0x200000000000000 gates the building-count text.
        long buildingCountFlags = dirtyFlags & 0x801001L;
        boolean buildingCountVisible;
        if (buildingCountFlags != 0L) {
            if (hasItem) {
                buildingCountVisible = hasBuildingCount;
            } else {
                buildingCountVisible = false;
            }
            if (buildingCountFlags != 0L) {
                dirtyFlags |= buildingCountVisible ? 144115188075855872L : 72057594037927936L;
            }
        } else {
            buildingCountVisible = false;
        }
        // Zero devices overrides the number: a total of 0 shows "-", a total of 7 shows "7".
        if ((dirtyFlags & 0x820005L) != 0L) {
            if (noDevices) {
                totalCountText = "-";
            }
        } else {
            totalCountText = null;
        }
        // The tenant is visible only with an item and a current tenant; bit 0x80000000000 gates
        // the phone lookup and second-word 0x20 the tenant text.
        long tenantFlags = dirtyFlags & 0x804001L;
        boolean tenantVisible;
        if (tenantFlags != 0L) {
            if (hasItem) {
                tenantVisible = hasTenant;
            } else {
                tenantVisible = false;
            }
            if (tenantFlags != 0L) {
                if (tenantVisible) {
                    dirtyFlags |= 0x80000000000L;
                    dirtyFlags_0 |= 0x20L;
                } else {
                    dirtyFlags |= 0x40000000000L;
                    dirtyFlags_0 |= 0x10L;
                }
            }
        } else {
            tenantVisible = false;
        }
        String tenantText;
        String tenantPhone;
        boolean hasPhone;
        // Skipped unless the phone, structure, tenant-details or tenant-text bits ask for the
        // tenant.
        if ((dirtyFlags & 0x80088000000L) == 0L && (dirtyFlags_0 & 0x20L) == 0L) {
            tenantText = null;
            tenantPhone = null;
            hasPhone = false;
        } else {
            if (navigationItem != null) {
                tenant = navigationItem.getCurrentTenant();
            }
            // The tenant text is the tenant's String.valueOf form.
            tenantText = (dirtyFlags_0 & 0x20L) != 0L ? String.valueOf(tenant) : null;
            if ((dirtyFlags & 0x80000000000L) != 0L) {
                if (tenant != null) {
                    tenantPhone = tenant.phone;
                } else {
                    tenantPhone = null;
                }
                // An empty or null phone counts as no phone, so "" hides the phone views.
                hasPhone = (tenantPhone != null ? tenantPhone.length() : 0) > 0;
            } else {
                tenantPhone = null;
                hasPhone = false;
            }
            // Refreshes hasTenant for the structure and tenant-details rows.
            if ((dirtyFlags & 0x88000000L) != 0L) {
                hasTenant = tenant != null;
            }
        }
        // Runs when the building count is absent or the location count is visible.
        long locationTextFlags = dirtyFlags & 0x1000000000000000L;
        String locationCountText;
        if (locationTextFlags != 0L || (dirtyFlags_0 & 0x80L) != 0L) {
            if (navigationItem != null) {
                locationCount = navigationItem.getNumLocations();
            }
            if (locationTextFlags != 0L) {
                hasLocationCount = locationCount != null;
            }
            if ((dirtyFlags_0 & 0x80L) != 0L) {
                // A null count unboxes to 0; a count of 1 takes the singular resource, so 0 and 2
                // both take the plural one.
                int count = ViewDataBinding.safeUnbox(locationCount);
                locationCountText = CoreUtils.concatTwo(String.valueOf(count),
                        Strings.getString(count != 1
                        ? R.string.navigation_item_txtNumLocations_text_part_locations
                        : R.string.navigation_item_txtNumLocations_text_part_location));
            } else {
                locationCountText = null;
            }
        } else {
            locationCountText = null;
        }
        String activeText;
        String faultyText;
        String warningText;
        // The three counter texts come from one statistics object, re-registered in slot 2; a
        // missing object counts as 0.
        if ((dirtyFlags & 0x80800800000000L) != 0L) {
            ObservableDeviceStatistics currentStatistics = navigationItem != null ? navigationItem.getStatistics() : statistics;
            updateRegistration(2, currentStatistics);
            if ((dirtyFlags & 0x800000000000L) != 0L) {
                warningText = String.valueOf(currentStatistics != null ? currentStatistics.getWarning() : 0);
            } else {
                warningText = null;
            }
            activeText = (dirtyFlags & 0x80000000000000L) != 0L
                    ? String.valueOf(currentStatistics != null ? currentStatistics.getActive() : 0)
                    : null;
            if ((dirtyFlags & 0x800000000L) != 0L) {
                faultyText = String.valueOf(currentStatistics != null ? currentStatistics.getFaulty() : 0);
            } else {
                faultyText = null;
            }
        } else {
            faultyText = null;
            warningText = null;
            activeText = null;
        }
        // Same singular/plural choice as the location text; for example, 1 selects the "building"
        // part and 3 the "buildings" part.
        long buildingTextFlags = dirtyFlags & 0x200000000000000L;
        String buildingCountText;
        if (buildingTextFlags != 0L) {
            int count = ViewDataBinding.safeUnbox(navigationItem != null ? navigationItem.getNumBuildings() : buildingCount);
            boolean plural = count != 1;
            String countText = String.valueOf(count);
            if (buildingTextFlags != 0L) {
                // Records the plural choice in bit 63 (Long.MIN_VALUE) or bit 62 of the first
                // word.
                dirtyFlags |= plural ? Long.MIN_VALUE : 4611686018427387904L;
            }
            buildingCountText = CoreUtils.concatTwo(countText,
                    Strings.getString(plural ? R.string.navigation_item_txtNumBuildings_text_part_buildings
                    : R.string.navigation_item_txtNumBuildings_text_part_building));
        } else {
            buildingCountText = null;
        }
        String fullAddress;
        // Street and number are joined with a space between them through CoreUtils.concatTwo.
        if ((dirtyFlags & 0x2000000000000L) != 0L) {
            if (navigationItem != null) {
                address = navigationItem.getAddress();
            }
            updateRegistration(4, address);
            String number;
            String streetAddress;
            if (address != null) {
                number = address.getNumber();
                streetAddress = address.getStreetAddress();
            } else {
                number = null;
                streetAddress = null;
            }
            fullAddress = CoreUtils.concatTwo(CoreUtils.concatTwo(streetAddress, " "), number);
        } else {
            fullAddress = null;
        }
        boolean tenantDetailsVisible;
        // Tenant details need both permission and a tenant.
        if ((dirtyFlags & 0x80c001L) != 0L && tenantDetailsShown) {
            tenantDetailsVisible = hasTenant;
        } else {
            tenantDetailsVisible = false;
        }
        boolean structureTenantVisible;
        if ((dirtyFlags & 0x804041L) != 0L) {
            // The structure tenant row shows only for a Structure node that has a tenant.
            structureTenantVisible = !isStructure ? false : hasTenant;
        } else {
            structureTenantVisible = false;
        }
        String faultyCountText;
        if ((dirtyFlags & 0x900005L) != 0L) {
            // "-" replaces the count when there are no statistics; the same rule follows for
            // warning and active.
            faultyCountText = hasStatistics ? faultyText : "-";
        } else {
            faultyCountText = null;
        }
        // A hidden tenant clears the tenant text to "" and hides the phone; bit 0x2000000000 then
        // gates building the phone text.
        long tenantTextFlags = dirtyFlags & 0x804001L;
        if (tenantTextFlags != 0L) {
            if (!tenantVisible) {
                hasPhone = false;
            }
            if (!tenantVisible) {
                tenantText = "";
            }
            if (tenantTextFlags != 0L) {
                dirtyFlags |= hasPhone ? 137438953472L : 68719476736L;
            }
        } else {
            tenantText = null;
            hasPhone = false;
        }
        long warningFlags = dirtyFlags & 0x880005L;
        String warningCountText;
        if (warningFlags != 0L) {
            warningCountText = hasStatistics ? warningText : "-";
        } else {
            warningCountText = null;
        }
        long addressTextFlags = dirtyFlags & 0xe00011L;
        String addressText;
        if (addressTextFlags != 0L) {
            // A hidden address is written as "" rather than leaving the old text.
            addressText = !addressVisible ? "" : fullAddress;
        } else {
            addressText = null;
        }
        long activeFlags = dirtyFlags & 0x840005L;
        String activeCountText;
        if (activeFlags != 0L) {
            activeCountText = !hasStatistics ? "-" : activeText;
        } else {
            activeCountText = null;
        }
        long buildingsTextFlags = dirtyFlags & 0x801001L;
        // "" hides the building count text; null here means "not pushed this pass".
        String buildingsText = buildingsTextFlags != 0L ? (buildingCountVisible ? buildingCountText : "") : null;
        // A present building count forces hasLocationCount true, so the counts row shows when
        // either count exists.
        if ((dirtyFlags & 0x8000000000L) != 0L) {
            if (hasBuildingCount) {
                hasLocationCount = true;
            }
        } else {
            hasLocationCount = false;
        }
        long locationsTextFlags = dirtyFlags & 0x802001L;
        // As with buildings, "" clears the text when the location count is hidden.
        String locationsText = locationsTextFlags != 0L ? (!locationCountVisible ? "" : locationCountText) : null;
        // The counts row needs an item plus a building or location count.
        long countsFlags = dirtyFlags & 0x803001L;
        boolean countsVisible;
        if (countsFlags != 0L) {
            countsVisible = hasItem ? hasLocationCount : false;
        } else {
            countsVisible = false;
        }
        String phoneText;
        // The phone text comes from CommonHelpers.concatStrings with ", " and the current tenant's
        // phone.
        if ((dirtyFlags & 0x2000000000L) != 0L) {
            Tenant currentTenant = navigationItem != null ? navigationItem.getCurrentTenant() : tenant;
            phoneText = CommonHelpers.concatStrings(", ", currentTenant != null ? currentTenant.phone : tenantPhone);
        } else {
            phoneText = null;
        }
        long phoneFlags = dirtyFlags & 0x804001L;
        // unsetText is null and is only chosen when phoneFlags is zero, in which case phoneLabel
        // is not pushed.
        String phoneLabel = phoneFlags != 0L ? (!hasPhone ? "" : phoneText) : unsetText;
        // batch finished
        if ((dirtyFlags & 0x800000L) != 0L) {
            // Only invalidateAll sets 0x800000 alone, so this block of listeners, content
            // descriptions and fixed header texts runs on full passes only.
            this.leftButton.setOnClickListener(mCallback1);
            this.rightButton.setOnClickListener(mCallback2);
            ImageButtonBindingAdapter.bindContentDescriptionResource(this.rightButton, R.string.edit);
            ImageViewBindingAdapter.setContentDescriptionResource(this.leftIcon, R.string.navigation_item_imbShared_contentDescription);
            ImageViewBindingAdapter.setContentDescriptionResource(this.rightIcon, R.string.navigation_item_imgShield_contentDescription);
            this.mboundView26.setOnClickListener(mCallback5);
            this.mboundView31.setOnClickListener(mCallback4);
            ImageViewBindingAdapter.setContentDescriptionResource(this.mboundView33, R.string.alarm_panic_alarm);
            ImageViewBindingAdapter.setContentDescriptionResource(this.mboundView35, R.string.alarm_humidity_alarm);
            ImageViewBindingAdapter.setContentDescriptionResource(this.mboundView37, R.string.alarm_temperature_alarm);
            ImageViewBindingAdapter.setContentDescriptionResource(this.mboundView39, R.string.alarm_motion_alarm);
            ImageViewBindingAdapter.setContentDescriptionResource(this.mboundView41, R.string.alarm_smoke_alarm);
            TextViewBindingAdapter.setLargestText(this.titleText, EditAction.DisarmLocation);
            TextViewBindingAdapter.setLargestText(this.subtitleText, EditAction.Separator);
            this.buttonLayout.setOnClickListener(mCallback3);
            // The alarm icons open the alarming device, or the alarm list when several alarm.
            getRoot().findViewById(R.id.iconsLayout).setOnClickListener(v -> {
                // Reads the field at click time, so the listener follows later setVariable calls
                // and ignores clicks while no item is set.
                if (mNavigationItem != null) mNavigationItem.onAlarmsClicked(v);
            });
            AutoSizeTextView.setTextFromResource(this.txtHeaderActive2, R.string.navigation_item_txtHeaderActive2_text);
            AutoSizeTextView.setTextFromResource(this.txtHeaderFail2, R.string.navigation_item_txtHeaderFail2_text);
            AutoSizeTextView.setTextFromResource(this.txtHeaderWarning2, R.string.navigation_item_txtHeaderWarning2_text);
            AutoSizeTextView.setTextFromResource(this.txtSensors, R.string.navigation_item_txtSensors_text);
        }
        // The left button carries the arm state: its description, enabled state, visibility and
        // image each have their own mask.
        if ((dirtyFlags & 0x800201L) != 0L) {
            ImageButtonBindingAdapter.bindArmStateDescription(this.leftButton, armState);
        }
        if ((dirtyFlags & 0x800401L) != 0L) {
            this.leftButton.setEnabled(armEnabled);
        }
        if ((dirtyFlags & 0x800801L) != 0L) {
            ViewBindingAdapter.setVisible(this.leftButton, armButtonVisible);
        }
        if ((dirtyFlags & 0x800601L) != 0L) {
            ImageButtonBindingAdapter.bindArmStateImage(this.leftButton, armState, armEnabled);
        }
        if ((0x800041L & dirtyFlags) != 0L) {
            // The edit button and mboundView3 share one visibility derived from the node type.
            this.rightButton.setVisibility(typeVisibility);
            this.mboundView3.setVisibility(typeVisibility);
        }
        if ((dirtyFlags & 0x81000bL) != 0L) {
            this.rightButton.setEnabled(editEnabled);
        }
        if ((dirtyFlags & 0x800081L) != 0L) {
            ViewBindingAdapter.setVisible(this.leftIcon, sharedVisible);
        }
        if ((0x800101L & dirtyFlags) != 0L) {
            ViewBindingAdapter.setVisible(this.rightIcon, shieldVisible);
        }
        // A whole-item change rewrites the centre icon, title, tenant row and all five alarm icons
        // together.
        if ((dirtyFlags & 0x800001L) != 0L) {
            ImageViewBindingAdapter.setSrcCompatForNavigationItem(this.centerIcon, navigationItem);
            ImageViewBindingAdapter.setContentDescriptionForItem(this.centerIcon, navigationItem);
            TextViewBindingAdapter.setTextFromNavigationItem(this.mboundView11, navigationItem);
            this.mboundView26.setEnabled(tenantSectionVisible);
            this.mboundView27.setVisibility(tenantRowVisibility);
            this.mboundView28.setText(tenantNumberText);
            ViewBindingAdapter.setVisible(this.mboundView32, panicAlarm);
            ViewBindingAdapter.setVisible(this.mboundView34, humidityAlarm);
            ViewBindingAdapter.setVisible(this.mboundView36, temperatureAlarm);
            ViewBindingAdapter.setVisible(this.mboundView38, motionAlarm);
            ViewBindingAdapter.setVisible(this.mboundView40, smokeAlarm);
        }
        if ((dirtyFlags & 0x800021L) != 0L) {
            // Selection both shadows the card and marks the button layout selected.
            this.mboundView1.setShadowed(selected);
            this.buttonLayout.setSelected(selected);
        }
        // countsFlags was taken before the branch bits were added, so only model-change bits
        // decide this push.
        if (countsFlags != 0L) {
            ViewBindingAdapter.setVisible(this.mboundView12, countsVisible);
        }
        if ((dirtyFlags & 0x800051L) != 0L) {
            // Shown only for a Building that has an address, per the reuse of hasAddress above.
            ViewBindingAdapter.setVisible(this.mboundView15, hasAddress);
        }
        if (addressTextFlags != 0L) {
            this.mboundView16.setText(addressText);
        }
        if ((dirtyFlags & 0x820005L) != 0L) {
            this.mboundView18.setText(totalCountText);
        }
        if (activeFlags != 0L) {
            this.mboundView20.setText(activeCountText);
        }
        if (warningFlags != 0L) {
            this.mboundView22.setText(warningCountText);
        }
        if ((dirtyFlags & 0x900005L) != 0L) {
            this.mboundView24.setText(faultyCountText);
        }
        if ((dirtyFlags & 0x804041L) != 0L) {
            ViewBindingAdapter.setVisible(this.mboundView25, structureTenantVisible);
        }
        // Both tenant detail views, mboundView28 and mboundView29, follow the same rule.
        if ((dirtyFlags & 0x80c001L) != 0L) {
            ViewBindingAdapter.setVisible(this.mboundView28, tenantDetailsVisible);
            ViewBindingAdapter.setVisible(this.mboundView29, tenantDetailsVisible);
        }
        // The phone text and dial button appear only when the tenant has a non-empty phone.
        if (phoneFlags != 0L) {
            this.mboundView29.setText(tenantText);
            this.mboundView30.setText(phoneLabel);
            ViewBindingAdapter.setVisible(this.mboundView30, hasPhone);
            ViewBindingAdapter.setVisible(this.mboundView31, hasPhone);
        }
        if (buildingsTextFlags != 0L) {
            this.txtNumBuildings.setText(buildingsText);
        }
        if (locationsTextFlags != 0L) {
            this.txtNumLocations.setText(locationsText);
        }
    }
}
