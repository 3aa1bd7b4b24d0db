/*
 * Binds the third page of a registration-management screen to a ViewModel and a
 * ManageRegistrationsData. The edited provider entry, held as `hovered`, fills the name, host,
 * port and account text boxes and picks the title, decides whether the finish and remove buttons
 * are enabled and how finish is styled, and the view model's tablet/portrait state sets the footer
 * height. Setters and observable field changes OR bits into mDirtyFlags under the instance lock
 * and request a rebind. executeBindings takes and clears those bits, adds higher bits for each
 * branch it chooses, and then updates only the views whose masks are hit. Clicks on three buttons
 * come back through callbacks numbered 1 to 3, which onClicked turns into finish, cancel and
 * remove calls on the data object.
 */
package de.quadato.smokerapp.databinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.common.util.MiscUtil;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.fragments.manageregistrations.ManageRegistrationsData;
import de.quadato.smokerapp.fragments.manageregistrations.ProviderInfoWrapper;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.RelativeButtonLayout;
import de.quadato.views.customscrollview.CustomScrollView;
import de.quadato.views.textbox.TextBox;

import java.util.ArrayList;
import java.util.Objects;

public final class ManageRegistrationsScreenPage3BindingImpl extends ManageRegistrationsScreenPage3Binding implements OnClickListener.Listener {
    // Views that the bindings below name; each is a view of the given slot.
    @NonNull
    private final de.quadato.views.autosizeimagebutton.AutoSizeImageButton btnFinish;
    @NonNull
    private final de.quadato.views.autosizeimagebutton.AutoSizeImageButton btnRemove;
    @NonNull
    private final android.widget.RelativeLayout footerLayout;
    @NonNull
    private final de.quadato.views.autosizetextview.AutoSizeTextView titleText;
    @NonNull
    private final de.quadato.views.textbox.TextBox nameTextBox;
    @NonNull
    private final de.quadato.views.textbox.TextBox hostTextBox;
    @NonNull
    private final de.quadato.views.textbox.TextBox portTextBox;
    @NonNull
    private final de.quadato.views.textbox.TextBox accountTextBox;

    // views that have an id but no binding expression
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bitmask of pending work: bits 0x1 to 0x2000 mark changed sources, 0x4000 requests a full
     * rebind, and higher bits are only set inside executeBindings to record the branch taken; the
     * initial -1 is replaced by invalidateAll before the first pass.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final AutoSizeImageButton mboundView8;
    @Nullable
    public final OnClickListener mCallback100;
    @Nullable
    public final OnClickListener mCallback99;
    @Nullable
    public final OnClickListener mCallback98;

    static {
        // Views that have ids but no expressions still get fixed slots 10 to 13, so the superclass
        // can receive them from the same bindings array.
        sViewsWithIds.put(R.id.page3, 10);
        sViewsWithIds.put(R.id.btlTestResult, 11);
        sViewsWithIds.put(R.id.relTestResult, 12);
        sViewsWithIds.put(R.id.imgResult, 13);
    }

    public ManageRegistrationsScreenPage3BindingImpl(@NonNull View view, @Nullable DataBindingComponent component) {
        // Maps the layout into 14 slots, 0 to 13; the indexes used in the private constructor must
        // match this layout.
        this(component, view, ViewDataBinding.mapBindings(component, view, 14, null, sViewsWithIds));
    }

    private ManageRegistrationsScreenPage3BindingImpl(DataBindingComponent bindingComponent, View root, final Object[] bindings) {
        // Slot 0 is the scroll view at the root; the superclass keeps the public view references,
        // and this class keeps its own typed copies of the views it writes to.
        super(bindingComponent, root
                , (RelativeButtonLayout) bindings[11]
                , (AutoSizeImageButton) bindings[9]
                , (AutoSizeImageButton) bindings[7]
                , (CustomScrollView) bindings[0]
                , (AppCompatImageView) bindings[13]
                , (RelativeLayout) bindings[12]
                , (RelativeLayout) bindings[1]
                , (TextBox) bindings[6]
                , (TextBox) bindings[4]
                , (TextBox) bindings[3]
                , (TextBox) bindings[5]
                , (AutoSizeTextView) bindings[2]
                );
        this.btnFinish = (de.quadato.views.autosizeimagebutton.AutoSizeImageButton) bindings[9];
        this.btnRemove = (de.quadato.views.autosizeimagebutton.AutoSizeImageButton) bindings[7];
        this.footerLayout = (android.widget.RelativeLayout) bindings[1];
        this.titleText = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[2];
        this.nameTextBox = (de.quadato.views.textbox.TextBox) bindings[3];
        this.hostTextBox = (de.quadato.views.textbox.TextBox) bindings[4];
        this.portTextBox = (de.quadato.views.textbox.TextBox) bindings[5];
        this.accountTextBox = (de.quadato.views.textbox.TextBox) bindings[6];
        LinearLayout page3 = (LinearLayout) bindings[10];
        // Clears the tags the mapping step used to find each view, so that only the root keeps a
        // binding tag.
        this.btnRemove.setTag(null);
        this.btnFinish.setTag(null);
        this.scrollView.setTag(null);
        this.mboundView8 = (AutoSizeImageButton) bindings[8];
        this.mboundView8.setTag(null);
        this.footerLayout.setTag(null);
        this.accountTextBox.setTag(null);
        this.hostTextBox.setTag(null);
        this.nameTextBox.setTag(null);
        this.portTextBox.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback98 = new OnClickListener(this, 1);
        mCallback99 = new OnClickListener(this, 2);
        mCallback100 = new OnClickListener(this, 3);
        // Without this first invalidation no pass would set the listeners or the initial texts,
        // since every view mask below contains 0x4000.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x4000 alone is enough because it is part of every mask
            // executeBindings tests before touching a view.
            mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flags are checked; there are no nested bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 224 selects the view model and 72 the registrations data; any other id
        // returns false so the caller knows the value was not taken here.
        if (224 == variableId) {
            setViewModel((ViewModel) variable);
        }
        else if (72 == variableId) {
            setRegistrationsData((ManageRegistrationsData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ViewModel ViewModel) {
        // Puts the view model on observable slot 0, which replaces any earlier object there, so
        // its later changes reach onFieldChange as local field 0.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(224);
        super.requestRebind();
    }

    @Override
    public final void setRegistrationsData(@Nullable ManageRegistrationsData RegistrationsData) {
        // Slot 3 and bit 0x8 both belong to the registrations data; 0x8 lies in every
        // hovered-related mask, so a new data object re-reads the whole entry.
        updateRegistration(3, RegistrationsData);
        this.registrationsData = RegistrationsData;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the observable slots: 0 view model, 1 the hovered wrapper, 2 the
        // selected wrapper registered in executeBindings, 3 the registrations data; returning true
        // lets the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                ViewModel model = (ViewModel) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x1L;
                    }
                }
                else if (fieldId == 178) {
                    synchronized (this) {
                        mDirtyFlags |= 0x10L;
                    }
                }
                else if (fieldId == 176) {
                    synchronized (this) {
                        mDirtyFlags |= 0x20L;
                    }
                }
                else {
                    return false;
                }
                return true;
            case 1 :
                // The casts in cases 1 to 3 are not used; only fieldId decides which bit is set.
                ProviderInfoWrapper hoveredWrapper = (ProviderInfoWrapper) object;
                return onChangeRegistrationsDataHovered(fieldId);
            case 2 :
                ProviderInfoWrapper selectedWrapper = (ProviderInfoWrapper) object;
                return onChangeRegistrationsDataHoveredPort(fieldId);
            case 3 :
                ManageRegistrationsData data = (ManageRegistrationsData) object;
                return onChangeRegistrationsData(fieldId);
        }
        return false;
    }

    /**
     * Each field id of the hovered wrapper maps to one bit, and each bit lies in the masks of just
     * the views it affects. For example, field 233 sets 0x80, which is in 0x408a (name box) but in
     * no other view mask, so the next pass rewrites only the name text box.
     */
    public final boolean onChangeRegistrationsDataHovered(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 174) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 233) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 175) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 157) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 272) {
            synchronized (this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized (this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only a whole-object change of the selected wrapper counts; bit 0x4 is in the remove-button
     * mask 0x610e.
     */
    public final boolean onChangeRegistrationsDataHoveredPort(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 64 reuses 0x2, the same bit as a hovered change, so all hovered-driven views are
     * refreshed; 0x1000 and 0x2000 reach the finish and edit-enable masks, and 306 reuses the
     * selected bit 0x4.
     */
    public final boolean onChangeRegistrationsData(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 64) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 300) {
            synchronized (this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized (this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 306) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing together under the lock means a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewModel viewModel = this.viewModel;
        ManageRegistrationsData registrationsData = this.registrationsData;

        // 0x4031 covers a full rebind, a new view model, and view model fields 0x10 and 0x20, the
        // only inputs to the footer height.
        long viewModelFlags = dirtyFlags & 0x4031L;
        boolean notTablet;
        if (viewModelFlags != 0) {
            // read !viewModel.isTablet()
            notTablet = !(viewModel != null ? viewModel.isTablet() : false);
            if (viewModelFlags != 0) {
                if (notTablet) {
                        // 0x400000000 later allows isPortrait to be read; on a tablet it is never
                        // read.
                        dirtyFlags |= 0x400000000L;
                }
                else {
                        dirtyFlags |= 0x200000000L;
                }
            }
        }
        else {
            notTablet = false;
        }

        ProviderInfoWrapper hovered;
        boolean hoveredIsNull;
        boolean hoveredNotNull;
        // 0x7fce covers every source bit except the view model ones, so hovered is re-read
        // whenever the data side changes.
        if ((dirtyFlags & 0x7fceL) != 0) {
            if (registrationsData != null) {
                // read registrationsData.hovered
                hovered = registrationsData.hovered;
            }
            else {
                hovered = null;
            }
            // Re-points slot 1 at the current hovered object, so a replaced entry stops reporting
            // changes and the new one starts.
            updateRegistration(1, hovered);
            if ((dirtyFlags & 0x4e8aL) != 0) {
                hoveredIsNull = hovered == null;
                // For each text box, a null entry picks the high bit that yields an empty string,
                // and a non-null entry picks the bit that lets its getter be read below.
                if ((dirtyFlags & 0x420aL) != 0) {
                    if (hoveredIsNull) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                if ((dirtyFlags & 0x408aL) != 0) {
                    if (hoveredIsNull) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
                if ((dirtyFlags & 0x480aL) != 0) {
                    if (hoveredIsNull) {
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000L;
                    }
                }
                if ((dirtyFlags & 0x440aL) != 0) {
                    if (hoveredIsNull) {
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000L;
                    }
                }
            }
            else {
                hoveredIsNull = false;
            }
            if ((dirtyFlags & 0x714eL) != 0) {
                hoveredNotNull = hovered != null;
                if ((dirtyFlags & 0x710eL) != 0) {
                    if (hoveredNotNull) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }
                if ((dirtyFlags & 0x404aL) != 0) {
                    if (hoveredNotNull) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
                }
            }
            else {
                hoveredNotNull = false;
            }
        }
        else {
            hovered = null;
            hoveredIsNull = false;
            hoveredNotNull = false;
        }

        int registrationsDataHoveredPort;
        boolean portIsZero;
        boolean useProviderDetail;
        String registrationsDataHoveredAccount;
        boolean isNew;
        String registrationsDataHoveredName;
        String registrationsDataHoveredHost;
        // 0x2d020800000 is the union of the non-null bits for host, name, useProviderDetail,
        // isNew, account and port, so the entry is only read when at least one of them was chosen.
        if ((dirtyFlags & 0x2d020800000L) != 0) {
            if (registrationsData != null) {
                hovered = registrationsData.hovered;
            }
            updateRegistration(1, hovered);
            if ((dirtyFlags & 0x20000000000L) != 0) {
                if (hovered != null) {
                    // read registrationsData.hovered.getPort()
                    registrationsDataHoveredPort = hovered.getPort();
                }
                else {
                    registrationsDataHoveredPort = 0;
                }
                // A port of 0 is later shown as an empty port box instead of "0".
                portIsZero = registrationsDataHoveredPort == 0;
            }
            else {
                registrationsDataHoveredPort = 0;
                portIsZero = false;
            }
            if ((dirtyFlags & 0x1000000000L) != 0 && hovered != null) {
                // read registrationsData.hovered.useProviderDetail
                useProviderDetail = hovered.useProviderDetail;
            }
            else {
                useProviderDetail = false;
            }
            registrationsDataHoveredAccount = (dirtyFlags & 0x8000000000L) != 0 && hovered != null ? hovered.getAccount() : null;
            if ((dirtyFlags & 0x4000000000L) != 0 && hovered != null) {
                // read registrationsData.hovered.isNew
                isNew = hovered.isNew;
            }
            else {
                isNew = false;
            }
            registrationsDataHoveredName = (dirtyFlags & 0x20000000L) != 0 && hovered != null ? hovered.getName() : null;
            registrationsDataHoveredHost = (dirtyFlags & 0x800000L) != 0 && hovered != null ? hovered.getHost() : null;
        }
        else {
            useProviderDetail = false;
            isNew = false;
            registrationsDataHoveredHost = null;
            registrationsDataHoveredName = null;
            registrationsDataHoveredAccount = null;
            registrationsDataHoveredPort = 0;
            portIsZero = false;
        }

        boolean notPortrait;
        if ((dirtyFlags & 0x400000000L) != 0) {
            // read !viewModel.isPortrait()
            notPortrait = !(viewModel != null ? viewModel.isPortrait() : false);
        }
        else {
            notPortrait = false;
        }
        // With a null entry the box gets "", otherwise the host read above; the null result for an
        // unset mask is never applied.
        String hostText = (dirtyFlags & 0x420aL) != 0 ? hoveredIsNull ? "" : registrationsDataHoveredHost : null;
        String nameText = (dirtyFlags & 0x408aL) != 0 ? hoveredIsNull ? "" : registrationsDataHoveredName : null;

        long headerFlags = dirtyFlags & 0x4031L;
        float headerHeight;
        if (headerFlags != 0) {
            // the small header is only used on phones in landscape
            if (!notTablet) {
                // On a tablet notPortrait is forced false, so the default height is used. On a
                // phone in landscape, notTablet is true and isPortrait false, so the small
                // dimension is chosen.
                notPortrait = false;
            }
            if (headerFlags != 0) {
                dirtyFlags |= notPortrait ? 0x400000L : 0x200000L;
            }
            Resources footerLayoutResources;
            int dimenId;
            if (notPortrait) {
                footerLayoutResources = footerLayout.getResources();
                dimenId = R.dimen.header_height_small;
            }
            else {
                footerLayoutResources = footerLayout.getResources();
                dimenId = R.dimen.header_height_default;
            }
            // getDimension returns pixels from the footer's resources, so the height follows the
            // current configuration.
            headerHeight = footerLayoutResources.getDimension(dimenId);
        }
        else {
            headerHeight = 0.0F;
        }

        int finishTextColor;
        Drawable finishBackground;
        if ((dirtyFlags & 0x710eL) != 0) {
            // Without an entry, useProviderDetail is forced false, which leaves finish gray and
            // disabled and the remove button disabled.
            if (!hoveredNotNull) {
                useProviderDetail = false;
            }
            if ((dirtyFlags & 0x610eL) != 0) {
                if (useProviderDetail) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x410aL) != 0) {
                if (useProviderDetail) {
                        dirtyFlags |= 0x100000000000L;
                        dirtyFlags |= 0x400000000000L;
                }
                else {
                        dirtyFlags |= 0x80000000000L;
                        dirtyFlags |= 0x200000000000L;
                }
            }
            if ((dirtyFlags & 0x710aL) != 0) {
                if (useProviderDetail) {
                        dirtyFlags |= 0x1000000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000000L;
                }
            }
            if ((dirtyFlags & 0x410aL) != 0) {
                // An entry that uses provider detail gets white text on the orange drawable;
                // otherwise finish shows the disabled color on the gray drawable.
                finishTextColor = useProviderDetail ? ViewDataBinding.getColorFromResource(btnFinish, R.color.white)
                        : ViewDataBinding.getColorFromResource(btnFinish, R.color.disabled);
                finishBackground = AppCompatResources.getDrawable(btnFinish.getContext(),
                        useProviderDetail ? R.drawable.button_orange : R.drawable.button_gray_part_default);
            }
            else {
                finishTextColor = 0;
                finishBackground = null;
            }
        }
        else {
            finishTextColor = 0;
            finishBackground = null;
            useProviderDetail = false;
        }

        long titleFlags = dirtyFlags & 0x404aL;
        String titleString;
        if (titleFlags != 0) {
            if (!hoveredNotNull) {
                isNew = false;
            }
            if (titleFlags != 0) {
                dirtyFlags |= isNew ? 0x40000L : 0x20000L;
            }
            // isNew picks the create title, otherwise the edit title; a missing entry counts as
            // not new and gets the edit title.
            titleString = titleText.getResources().getString(isNew ? R.string.manage_registrations_page3_title_create
                    : R.string.manage_registrations_page3_title_edit);
        }
        else {
            titleString = null;
        }
        String accountText = (dirtyFlags & 0x480aL) != 0 ? hoveredIsNull ? "" : registrationsDataHoveredAccount : null;

        long portFlags = dirtyFlags & 0x440aL;
        if (portFlags != 0) {
            if (hoveredIsNull) {
                // A missing entry is treated like port 0, so the port box is emptied rather than
                // left with an old value.
                portIsZero = true;
            }
            if (portFlags != 0) {
                dirtyFlags |= portIsZero ? 0x10000000L : 0x8000000L;
            }
        }
        else {
            portIsZero = false;
        }

        String portValue;
        ProviderInfoWrapper selected;
        boolean selectedIsNull;
        boolean hoveredChanged;
        // 0x1000008010000 joins the edit-enable bit, the nonzero-port bit and the remove bit; each
        // needs data read only in this block.
        if ((dirtyFlags & 0x1000008010000L) != 0) {
            if ((dirtyFlags & 0x1000008000000L) != 0) {
                if (registrationsData != null) {
                    hovered = registrationsData.hovered;
                }
                updateRegistration(1, hovered);
                if ((dirtyFlags & 0x8000000L) != 0) {
                    // Converts the port to text, e.g. 8080 becomes "8080".
                    portValue = String.valueOf(hovered != null ? hovered.getPort() : registrationsDataHoveredPort);
                }
                else {
                    portValue = null;
                }
            }
            else {
                portValue = null;
            }
            long selectedFlags = dirtyFlags & 0x10000L;
            if (selectedFlags != 0) {
                if (registrationsData != null) {
                    // read registrationsData.selected
                    selected = registrationsData.selected;
                }
                else {
                    selected = null;
                }
                // Registers selected on slot 2, so its whole-object changes later set bit 0x4
                // through onChangeRegistrationsDataHoveredPort.
                updateRegistration(2, selected);
                selectedIsNull = selected == null;
                if (selectedFlags != 0) {
                    dirtyFlags |= selectedIsNull ? 0x100000000L : 0x80000000L;
                }
            }
            else {
                selectedIsNull = false;
                selected = null;
            }
            long compareFlags = dirtyFlags & 0x1000000000000L;
            if (compareFlags != 0) {
                // compare the edited entry with the selected one, or with the default entry if none is selected
                ProviderInfoWrapper reference;
                if (registrationsData != null) {
                    reference = registrationsData.selected;
                    if (reference == null) {
                        // With nothing selected, the edited entry is compared with
                        // ManageRegistrationsData.EMPTY, so an untouched new entry counts as
                        // unchanged.
                        reference = ManageRegistrationsData.EMPTY;
                    }
                }
                else {
                    reference = null;
                }
                // Objects.equals accepts null on either side; hoveredChanged is true when the
                // edited entry differs in value from the reference.
                hoveredChanged = !Objects.equals(hovered, reference);
                if (compareFlags != 0) {
                    dirtyFlags |= hoveredChanged ? 0x100000L : 0x80000L;
                }
            }
            else {
                hoveredChanged = false;
            }
        }
        else {
            hoveredChanged = false;
            selected = null;
            portValue = null;
            selectedIsNull = false;
        }
        String portText = (dirtyFlags & 0x440aL) != 0 ? portIsZero ? "" : portValue : null;

        boolean selectionDiffers;
        if ((dirtyFlags & 0x80000000L) != 0) {
            if (registrationsData != null) {
                hovered = registrationsData.hovered;
            }
            updateRegistration(1, hovered);
            // This is a reference check, not equals: it is true when the selected object is not
            // the same instance as the one being edited.
            selectionDiffers = selected != hovered;
        }
        else {
            selectionDiffers = false;
        }
        boolean visible;
        // visible is only needed when the entry is unchanged, because a changed entry enables the
        // fields on its own.
        if ((dirtyFlags & 0x80000L) != 0 && registrationsData != null) {
            // read registrationsData.visible
            visible = registrationsData.visible;
        }
        else {
            visible = false;
        }
        boolean fieldsEnabled;
        // Fields are enabled when the entry changed, or else when the data's visible flag is set.
        if ((dirtyFlags & 0x1000000000000L) != 0) {
            if (hoveredChanged) {
                fieldsEnabled = true;
            }
            else {
                fieldsEnabled = visible;
            }
        }
        else {
            fieldsEnabled = false;
        }
        long removeFlags = dirtyFlags & 0x10000L;
        if (removeFlags != 0) {
            // No selection counts as a differing selection, so it takes the bit that skips reading
            // visible for the remove button.
            if (selectedIsNull) {
                selectionDiffers = true;
            }
            if (removeFlags != 0) {
                dirtyFlags |= selectionDiffers ? 0x4000000L : 0x2000000L;
            }
        }
        else {
            selectionDiffers = false;
        }
        long editFlags = dirtyFlags & 0x710aL;
        // Text boxes and finish are also disabled whenever the entry does not use provider detail,
        // whatever the change state.
        if (editFlags == 0 || !useProviderDetail) {
            fieldsEnabled = false;
        }
        if ((dirtyFlags & 0x2000000L) != 0 && registrationsData != null) {
            visible = registrationsData.visible;
        }
        if ((dirtyFlags & 0x10000L) != 0) {
            // For the remove button, visible is true when nothing is selected or a different
            // object is selected; otherwise it is the data's visible flag read just above.
            if (selectionDiffers) {
                visible = true;
            }
        }
        else {
            visible = false;
        }
        long removeEnabledFlags = dirtyFlags & 0x610eL;
        // Remove is enabled only when the entry uses provider detail and the visibility just
        // computed is true.
        boolean removeEnabled = removeEnabledFlags != 0 ? useProviderDetail ? visible : false : false;

        // batch finished
        if (removeEnabledFlags != 0) {
            this.btnRemove.setEnabled(removeEnabled);
        }
        // The callbacks never change, so listeners are only attached on a full rebind.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.btnRemove.setOnClickListener(mCallback100);
            this.btnFinish.setOnClickListener(mCallback98);
            this.mboundView8.setOnClickListener(mCallback99);
        }
        if (editFlags != 0) {
            this.btnFinish.setEnabled(fieldsEnabled);
            this.accountTextBox.setEnabled(fieldsEnabled);
            this.hostTextBox.setEnabled(fieldsEnabled);
            this.nameTextBox.setEnabled(fieldsEnabled);
            this.portTextBox.setEnabled(fieldsEnabled);
        }
        if ((dirtyFlags & 0x410aL) != 0) {
            this.btnFinish.setTextColor(finishTextColor);
            // The background is only set on API level 16 and above, where setBackground exists.
            if (ViewDataBinding.getBuildSdkInt() >= 16) {
                this.btnFinish.setBackground(finishBackground);
            }
        }
        if ((dirtyFlags & 0x4031L) != 0) {
            // Applies the header height computed above to the footer layout through the project's
            // binding adapter.
            ViewBindingAdapter.setLayoutHeight(this.footerLayout, headerHeight);
        }
        if ((dirtyFlags & 0x480aL) != 0) {
            TextBox.setTextBinding(this.accountTextBox, accountText);
        }
        if ((dirtyFlags & 0x420aL) != 0) {
            TextBox.setTextBinding(this.hostTextBox, hostText);
        }
        if ((dirtyFlags & 0x408aL) != 0) {
            TextBox.setTextBinding(this.nameTextBox, nameText);
        }
        if ((dirtyFlags & 0x440aL) != 0) {
            TextBox.setTextBinding(this.portTextBox, portText);
        }
        if ((dirtyFlags & 0x404aL) != 0) {
            this.titleText.setText(titleString);
        }
    }

    // callback impls
    @Override
    public final void onClicked(int sourceId, View callbackArg_0) {
        ManageRegistrationsData registrationsData = this.registrationsData;
        if (sourceId == 1) {
            if (registrationsData != null) {
                registrationsData.onFinished();
            }
        }
        else if (sourceId == 2) {
            if (registrationsData != null) {
                registrationsData.cancel();
            }
        }
        else if (sourceId == 3) {
            if (registrationsData != null) {
                registrationsData.onRemoveRequested();
            }
        }
    }
}
