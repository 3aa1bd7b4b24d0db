/*
 * Keeps the second edit-tenant page's views in sync with an EditTenantFragmentData and a
 * ViewModel, in both directions. Observable changes reach onFieldChange or the two setters, which
 * set bits in pendingBits and request a rebind. executeBindings then takes and clears those bits
 * and updates only the views whose masks match. The five InverseBindingListener fields and the
 * checked listener copy user edits back into the fragment data. The OnClickListener fields route
 * button taps through onClicked. Bit 0x10000 stands for a full rebind and is part of every mask,
 * so invalidateAll refreshes everything.
 */
package de.quadato.smokerapp.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import de.quadato.common.globalization.Strings;
import de.quadato.common.util.DateUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.fragments.edittenant.EditTenantFragmentData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizecheckbox.AutoSizeCheckBox;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.customscrollview.CustomScrollView;
import de.quadato.views.textbox.TextBox;

import java.util.Date;

public final class EditTenantScreenPage2BindingImpl extends EditTenantScreenPage2Binding implements OnClickListener.Listener {

    /**
     * Maps two view ids to slots 16 and 17 of the 18-slot array that mapBindings fills in the
     * public constructor.
     */
    @Nullable
    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    /**
     * Copies the check box state into moveInDateValid and fires property 166, which
     * onChangeFragmentData turns into bit 0x4000. It writes only when the value differs, so the
     * rebind that sets the same state back does not loop.
     */
    public final InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditTenantScreenPage2Binding binding = EditTenantScreenPage2BindingImpl.this;
            boolean checked = binding.checkBox.isChecked();
            EditTenantFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null && checked != fragmentData.moveInDateValid) {
                fragmentData.moveInDateValid = checked;
                fragmentData.notifyPropertyChanged(166);
            }
        }
    };
    /**
     * Writes nameBox text into fragmentData.company and fires property 57, which maps to bit 0x20.
     * A null read becomes "", so company never becomes null from here. Nothing is written while
     * fragmentData is null.
     */
    public final InverseBindingListener nameBoxListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditTenantScreenPage2Binding binding = EditTenantScreenPage2BindingImpl.this;
            String text = TextBox.readText(binding.nameBox);
            EditTenantFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null) {
                if (text == null) {
                    text = "";
                }
                if (!StringUtil.equalsNullSafe(text, fragmentData.company)) {
                    fragmentData.company = text;
                    fragmentData.notifyPropertyChanged(57);
                }
            }
        }
    };
    /**
     * Same pattern as nameBoxListener: addressBox text goes to fragmentData.email and fires
     * property 102, which maps to bit 0x400.
     */
    public final InverseBindingListener addressBoxListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditTenantScreenPage2Binding binding = EditTenantScreenPage2BindingImpl.this;
            String text = TextBox.readText(binding.addressBox);
            EditTenantFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null) {
                if (text == null) {
                    text = "";
                }
                if (!StringUtil.equalsNullSafe(text, fragmentData.email)) {
                    fragmentData.email = text;
                    fragmentData.notifyPropertyChanged(102);
                }
            }
        }
    };
    /**
     * phoneBox text goes to fragmentData.firstName and fires property 126, which maps to bit 0x80.
     */
    public final InverseBindingListener phoneBoxListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditTenantScreenPage2Binding binding = EditTenantScreenPage2BindingImpl.this;
            String text = TextBox.readText(binding.phoneBox);
            EditTenantFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null) {
                if (text == null) {
                    text = "";
                }
                if (!StringUtil.equalsNullSafe(text, fragmentData.firstName)) {
                    fragmentData.firstName = text;
                    fragmentData.notifyPropertyChanged(126);
                }
            }
        }
    };
    /**
     * noteBox text goes to fragmentData.lastName and fires property 194, which maps to bit 0x100.
     */
    public final InverseBindingListener noteBoxListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditTenantScreenPage2Binding binding = EditTenantScreenPage2BindingImpl.this;
            String text = TextBox.readText(binding.noteBox);
            EditTenantFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null) {
                if (text == null) {
                    text = "";
                }
                if (!StringUtil.equalsNullSafe(text, fragmentData.lastName)) {
                    fragmentData.lastName = text;
                    fragmentData.notifyPropertyChanged(194);
                }
            }
        }
    };
    /**
     * zipBox text goes to fragmentData.phone and fires property 271, which maps to bit 0x200.
     */
    public final InverseBindingListener zipBoxListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditTenantScreenPage2Binding binding = EditTenantScreenPage2BindingImpl.this;
            String text = TextBox.readText(binding.zipBox);
            EditTenantFragmentData fragmentData = binding.fragmentData;
            if (fragmentData != null) {
                if (text == null) {
                    text = "";
                }
                if (!StringUtil.equalsNullSafe(text, fragmentData.phone)) {
                    fragmentData.phone = text;
                    fragmentData.notifyPropertyChanged(271);
                }
            }
        }
    };
    // Dirty flags of the bindings that still have to be executed
    public long pendingBits;
    @NonNull
    public final AutoSizeImageButton plusButton;
    @NonNull
    public final AutoSizeImageButton minusButton;
    @NonNull
    public final AppCompatImageView iconView;
    /**
     * Created with source id 2 and set on nextButton, so onClicked gets 2 for that button.
     */
    @Nullable
    public final OnClickListener secondClickListener;
    /**
     * Source id 1, set on backButton.
     */
    @Nullable
    public final OnClickListener firstClickListener;
    /**
     * Source id 3, set on plusButton.
     */
    @Nullable
    public final OnClickListener thirdClickListener;
    /**
     * Source id 4, set on minusButton.
     */
    @Nullable
    public final OnClickListener fourthClickListener;

    static {
        viewIdIndex.put(R.id.relNodeImage, 16);
        viewIdIndex.put(R.id.dateLayout, 17);
    }

    public EditTenantScreenPage2BindingImpl(@NonNull View root, @Nullable DataBindingComponent dataBindingComponent) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 18, null, viewIdIndex));
    }

    /**
     * bindings holds the views in slot order. Slot 0 is the scroll view, slots 14 and 15 are the
     * plus and minus buttons, and slot 3 is the icon; the base class receives the rest.
     */
    private EditTenantScreenPage2BindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        super(dataBindingComponent, root, (AutoSizeCheckBox) bindings[13], (CustomScrollView) bindings[0],
                (AppCompatImageButton) bindings[10], (AppCompatImageButton) bindings[12], (RelativeLayout) bindings[1],
                (TextBox) bindings[4], (TextBox) bindings[8], (TextBox) bindings[5], (TextBox) bindings[6],
                (TextBox) bindings[9], (TextBox) bindings[11], (TextBox) bindings[7], (AutoSizeTextView) bindings[2]);
        // invalidateAll below overwrites this with 0x10000, so the first executeBindings runs the
        // full-rebind path.
        pendingBits = -1L;
        // Clearing the tags removes the binding markers that the layout placed on these views.
        checkBox.setTag(null);
        scrollView.setTag(null);
        backButton.setTag(null);
        nextButton.setTag(null);
        plusButton = (AutoSizeImageButton) bindings[14];
        plusButton.setTag(null);
        minusButton = (AutoSizeImageButton) bindings[15];
        minusButton.setTag(null);
        iconView = (AppCompatImageView) bindings[3];
        iconView.setTag(null);
        rootLayout.setTag(null);
        nameBox.setTag(null);
        addressBox.setTag(null);
        phoneBox.setTag(null);
        noteBox.setTag(null);
        emailBox.setTag(null);
        cityBox.setTag(null);
        zipBox.setTag(null);
        titleText.setTag(null);
        setRootTag(root);
        secondClickListener = new OnClickListener(this, 2);
        firstClickListener = new OnClickListener(this, 1);
        thirdClickListener = new OnClickListener(this, 3);
        fourthClickListener = new OnClickListener(this, 4);
        // Marks every binding as pending so the views are filled and all listeners are attached on
        // the first pass.
        invalidateAll();
    }

    @Override
    public final void onClicked(int sourceId, View view) {
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId != 3) {
                    if (sourceId == 4) {
                        EditTenantFragmentData fragmentData = this.fragmentData;
                        if (fragmentData != null) {
                            fragmentData.confirmStep(fragmentData.editable);
                        }
                    }
                } else {
                    EditTenantFragmentData fragmentData = this.fragmentData;
                    if (fragmentData != null) {
                        fragmentData.confirmStep(false);
                    }
                }
            } else {
                EditTenantFragmentData fragmentData = this.fragmentData;
                if (fragmentData != null) {
                    fragmentData.onEditClick(view);
                }
            }
        } else {
            EditTenantFragmentData fragmentData = this.fragmentData;
            if (fragmentData != null) {
                fragmentData.onEditClick(view);
            }
        }
    }

    @Override
    public final void executeBindings() {
        long pendingBits2;
        // Taking and clearing the bits under the lock means a change that arrives during this pass
        // sets fresh bits and triggers another rebind instead of being lost.
        synchronized (this) {
            pendingBits2 = pendingBits;
            pendingBits = 0L;
        }
        ViewModel viewModel = this.viewModel;
        EditTenantFragmentData fragmentData = this.fragmentData;
        // Bits 0x1, 0x4, 0x8 (view model and its two watched fields) plus 0x10000 (full rebind)
        // decide the header; the tablet test only runs when one of them is set.
        long headerBits = pendingBits2 & 0x1000dL;
        boolean notTablet;
        if (headerBits != 0L) {
            notTablet = !(viewModel != null ? viewModel.isTablet() : false);
            if (headerBits != 0L) {
                // Setting 0x1000000 is what enables the portrait check further down, so it only
                // happens for phones.
                if (notTablet) {
                    pendingBits2 |= 0x1000000L;
                } else {
                    pendingBits2 |= 0x800000L;
                }
            }
        } else {
            notTablet = false;
        }
        String phone;
        Date moveOutDate;
        boolean emailHasText;
        String lastName;
        Date moveInDate;
        String firstName;
        int drawableRes;
        boolean editStarted;
        String title;
        boolean hasMoveOutDate;
        boolean moveInDateValid;
        String email;
        String company;
        boolean editable;
        // Each property is read only when its own bit, bit 0x2 (new fragment data) or 0x10000 is
        // set. Otherwise it stays null or false, and the matching view step below is skipped
        // anyway.
        if ((0x1fff2L & pendingBits2) != 0L) {
            moveInDateValid = (pendingBits2 & 0x14002L) != 0L && fragmentData != null ? fragmentData.moveInDateValid : false;
            hasMoveOutDate = (pendingBits2 & 0x12002L) != 0L && fragmentData != null ? fragmentData.hasMoveOutDate : false;
            moveOutDate = (pendingBits2 & 0x11002L) != 0L && fragmentData != null ? fragmentData.moveOutDate : null;
            editStarted = (pendingBits2 & 0x18002L) != 0L && fragmentData != null ? fragmentData.editStarted : false;
            phone = (pendingBits2 & 0x10202L) != 0L && fragmentData != null ? fragmentData.phone : null;
            long tenantBits = pendingBits2 & 0x10012L;
            if (tenantBits != 0L) {
                boolean hasTenants;
                if (fragmentData != null) {
                    // A null fragmentData counts as no tenants, so the add-tenant icon and title
                    // are used.
                    hasTenants = !fragmentData.allTenants.isEmpty();
                } else {
                    hasTenants = false;
                }
                if (tenantBits != 0L) {
                    long withFlag;
                    long extraFlag;
                    if (hasTenants) {
                        withFlag = pendingBits2 | 0x40000L;
                        extraFlag = 1048576L;
                    } else {
                        withFlag = pendingBits2 | 0x20000L;
                        extraFlag = 524288L;
                    }
                    pendingBits2 = withFlag | extraFlag;
                }
                // Example: a non-empty allTenants gives the edit_tenant drawable and the edit
                // title; an empty list gives add_tenant and the add title.
                drawableRes = hasTenants ? R.drawable.edit_tenant : R.drawable.add_tenant;
                title = Strings.getString(hasTenants ? R.string.edit_tenant_page2_txtMainTitle2_text_edit_tenant
                        : R.string.edit_tenant_page2_txtMainTitle2_text_add_tenant);
            } else {
                title = null;
                drawableRes = 0;
            }
            moveInDate = (pendingBits2 & 0x10802L) != 0L && fragmentData != null ? fragmentData.moveInDate : null;
            if ((pendingBits2 & 0x10042L) != 0L && fragmentData != null) {
                editable = fragmentData.editable;
            } else {
                editable = false;
            }
            if ((pendingBits2 & 0x10402L) != 0L) {
                if (fragmentData != null) {
                    email = fragmentData.email;
                } else {
                    email = null;
                }
                emailHasText = StringUtil.hasText(email);
            } else {
                email = null;
                emailHasText = false;
            }
            if ((pendingBits2 & 0x10082L) != 0L && fragmentData != null) {
                firstName = fragmentData.firstName;
            } else {
                firstName = null;
            }
            if ((pendingBits2 & 0x10022L) != 0L && fragmentData != null) {
                company = fragmentData.company;
            } else {
                company = null;
            }
            lastName = (pendingBits2 & 0x10102L) != 0L && fragmentData != null ? fragmentData.lastName : null;
        } else {
            editable = false;
            company = null;
            firstName = null;
            lastName = null;
            hasMoveOutDate = false;
            title = null;
            editStarted = false;
            drawableRes = 0;
            emailHasText = false;
            email = null;
            moveInDateValid = false;
            phone = null;
            moveOutDate = null;
            moveInDate = null;
        }
        // smallHeader is true only in the not-tablet branch and only when the view model does
        // not report portrait. A null view model counts as neither tablet nor portrait, which
        // gives a small header.
        boolean smallHeader;
        if ((pendingBits2 & 0x1000000L) != 0L) {
            smallHeader = !(viewModel != null ? viewModel.isPortrait() : false);
        } else {
            smallHeader = false;
        }
        // Example: a phone in landscape gives notTablet true and isPortrait false, so smallHeader
        // is true and header_height_small is applied. A phone in portrait and any tablet both get
        // header_height_default.
        long heightBits = pendingBits2 & 0x1000dL;
        float height;
        if (heightBits != 0L) {
            // On a tablet the header always uses the default height, whatever smallHeader was
            // computed as above.
            if (!notTablet) {
                smallHeader = false;
            }
            if (heightBits != 0L) {
                pendingBits2 |= smallHeader ? 4194304L : 2097152L;
            }
            Resources resources;
            int dimenRes;
            if (smallHeader) {
                resources = rootLayout.getResources();
                dimenRes = R.dimen.header_height_small;
            } else {
                resources = rootLayout.getResources();
                dimenRes = R.dimen.header_height_default;
            }
            height = resources.getDimension(dimenRes);
        } else {
            height = 0.0F;
        }
        if ((pendingBits2 & 0x14002L) != 0L) {
            // Runs only for moveInDateValid changes (0x4000), a new fragmentData or a full rebind.
            CompoundButtonBindingAdapter.setChecked(checkBox, moveInDateValid);
        }
        if ((pendingBits2 & 0x10402L) != 0L) {
            // The check box can be used only while email has text.
            checkBox.setEnabled(emailHasText);
            TextBox.setTextBinding(addressBox, email);
        }
        if ((pendingBits2 & 0x18002L) != 0L) {
            ViewBindingAdapter.setVisible(checkBox, editStarted);
        }
        // The listeners are attached only on a full rebind (0x10000). Replacing the fragment data
        // alone does not re-attach them, because the listeners read fragmentData at call time.
        if ((pendingBits2 & 0x10000L) != 0L) {
            CompoundButtonBindingAdapter.setListeners(checkBox, null, checkedListener);
            backButton.setOnClickListener(firstClickListener);
            nextButton.setOnClickListener(secondClickListener);
            plusButton.setOnClickListener(thirdClickListener);
            minusButton.setOnClickListener(fourthClickListener);
            TextBox.setTextAttrChangedListener(nameBox, nameBoxListener);
            TextBox.setTextAttrChangedListener(addressBox, addressBoxListener);
            TextBox.setTextAttrChangedListener(phoneBox, phoneBoxListener);
            TextBox.setTextAttrChangedListener(noteBox, noteBoxListener);
            TextBox.setTextAttrChangedListener(zipBox, zipBoxListener);
        }
        // One editable flag, from property 37 (bit 0x40), enables or disables both buttons and all
        // seven text boxes together.
        if ((pendingBits2 & 0x10042L) != 0L) {
            backButton.setEnabled(editable);
            nextButton.setEnabled(editable);
            nameBox.setEnabled(editable);
            addressBox.setEnabled(editable);
            phoneBox.setEnabled(editable);
            noteBox.setEnabled(editable);
            emailBox.setEnabled(editable);
            cityBox.setEnabled(editable);
            zipBox.setEnabled(editable);
        }
        if ((pendingBits2 & 0x12002L) != 0L) {
            // nextButton and cityBox are shown or hidden together from hasMoveOutDate (property
            // 313, bit 0x2000).
            ViewBindingAdapter.setVisible(nextButton, hasMoveOutDate);
            ViewBindingAdapter.setVisible(cityBox, hasMoveOutDate);
        }
        if ((pendingBits2 & 0x10012L) != 0L) {
            AppCompatImageView imageView = iconView;
            if (imageView != null) {
                if (drawableRes == 0) {
                    imageView.setImageDrawable(null);
                } else {
                    imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), drawableRes));
                }
            }
            titleText.setText(title);
        }
        // The header height reacts only to view-model bits and the full-rebind bit; fragment-data
        // changes never resize it.
        if ((0x1000dL & pendingBits2) != 0L) {
            ViewBindingAdapter.setLayoutHeight(rootLayout, height);
        }
        if ((pendingBits2 & 0x10022L) != 0L) {
            TextBox.setTextBinding(nameBox, company);
        }
        if ((pendingBits2 & 0x10082L) != 0L) {
            TextBox.setTextBinding(phoneBox, firstName);
        }
        if ((pendingBits2 & 0x10102L) != 0L) {
            TextBox.setTextBinding(noteBox, lastName);
        }
        if ((pendingBits2 & 0x10802L) != 0L) {
            // emailBox shows the move-in date in the short date pattern from Strings; a null date
            // clears the box to an empty string.
            TextBox dateBox = this.emailBox;
            if (dateBox != null) {
                String pattern = Strings.getShortDatePattern();
                dateBox.setText(moveInDate == null ? "" : DateUtil.formatDate(pattern, moveInDate));
            }
        }
        if ((pendingBits2 & 0x11002L) != 0L) {
            // cityBox shows the move-out date (property 230, bit 0x1000) the same way.
            TextBox dateBox = this.cityBox;
            if (dateBox != null) {
                String pattern = Strings.getShortDatePattern();
                dateBox.setText(moveOutDate == null ? "" : DateUtil.formatDate(pattern, moveOutDate));
            }
        }
        if ((pendingBits2 & 0x10202L) != 0L) {
            TextBox.setTextBinding(zipBox, phone);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return pendingBits != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This replaces every other pending bit with the full-rebind bit. Every mask in
            // executeBindings contains 0x10000, so nothing is lost.
            pendingBits = 65536L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            EditTenantFragmentData data = (EditTenantFragmentData) object;
            return onChangeFragmentData(fieldId);
        }
        ViewModel model = (ViewModel) object;
        // Field 0 means the whole view model changed; 178 and 176 are the two watched view-model
        // properties. All three feed the header mask 0x1000d.
        if (fieldId == 0) {
            synchronized (this) {
                pendingBits |= 0x1L;
            }
        } else if (fieldId == 178) {
            synchronized (this) {
                pendingBits |= 0x4L;
            }
        } else {
            if (fieldId != 176) {
                return false;
            }
            synchronized (this) {
                pendingBits |= 0x8L;
            }
        }
        return true;
    }

    /**
     * Gives each observed fragment-data property its own bit, from 0x10 for 152 up to 0x8000 for
     * 174, with field 0 (the whole object) mapped to 0x2. Each bit matches exactly one mask group
     * in executeBindings.
     */
    public final boolean onChangeFragmentData(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingBits |= 2L;
                return true;
            }
        }
        if (fieldId == 152) {
            synchronized (this) {
                pendingBits |= 16L;
                return true;
            }
        }
        if (fieldId == 57) {
            synchronized (this) {
                pendingBits |= 32L;
                return true;
            }
        }
        if (fieldId == 37) {
            synchronized (this) {
                pendingBits |= 64L;
                return true;
            }
        }
        if (fieldId == 126) {
            synchronized (this) {
                pendingBits |= 128L;
                return true;
            }
        }
        if (fieldId == 194) {
            synchronized (this) {
                pendingBits |= 256L;
                return true;
            }
        }
        if (fieldId == 271) {
            synchronized (this) {
                pendingBits |= 512L;
                return true;
            }
        }
        if (fieldId == 102) {
            synchronized (this) {
                pendingBits |= 1024L;
                return true;
            }
        }
        if (fieldId == 228) {
            synchronized (this) {
                pendingBits |= 2048L;
                return true;
            }
        }
        if (fieldId == 230) {
            synchronized (this) {
                pendingBits |= 4096L;
                return true;
            }
        }
        if (fieldId == 313) {
            synchronized (this) {
                pendingBits |= 8192L;
                return true;
            }
        }
        if (fieldId == 166) {
            synchronized (this) {
                pendingBits |= 16384L;
                return true;
            }
        }
        if (fieldId == 174) {
            synchronized (this) {
                pendingBits |= 32768L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setFragmentData(@Nullable final EditTenantFragmentData fragmentData) {
        // Moves the change observer from the old object to the new one before the field is
        // replaced, so later changes of the old data no longer set bits here.
        updateRegistration(1, fragmentData);
        this.fragmentData = fragmentData;
        synchronized (this) {
            // Bit 0x2 is in every fragment-data mask, so all fragment-derived views are recomputed
            // on the next pass.
            pendingBits |= 2L;
        }
        // Fires the same id that setVariable accepts for fragment data.
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final void setViewModel(@Nullable final ViewModel viewModel) {
        // The view model takes registration slot 0. Its bit 0x1 only affects the header height,
        // because the fragment-data masks do not include it.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            pendingBits |= 1L;
        }
        notifyPropertyChanged(224);
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(final int n, @Nullable final Object o) {
        if (224 == n) {
            setViewModel((ViewModel) o);
            return true;
        }
        if (72 == n) {
            setFragmentData((EditTenantFragmentData) o);
            return true;
        }
        return false;
    }
}
