/*
 * Binds an EditStructureData object to the edit-structure screen and sends button clicks back to
 * it. setData and onFieldChange only set bits in mDirtyFlags and ask for a rebind. executeBindings
 * later takes those bits under the lock, derives the title, address line, icon and visibilities
 * from the data, and writes only to the views whose input bits were set. Five OnClickListener
 * callbacks, each with its own source id, all lead into onClicked, which calls the matching method
 * on the data object current at click time. Every read and write of mDirtyFlags happens while
 * synchronized on this binding.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.common.globalization.Strings;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.location.Structure;
import de.quadato.iotapi.location.StructureTree;
import de.quadato.iotapi.location.Template;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.converter.TemplateToResourceIdConverter;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.datasetviews.buildingtreeview.BuildingTreeView;
import de.quadato.smokerapp.fragments.editstructure.EditStructureData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeedittext.AutoSizeEditText;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;

public final class EditStructureScreenBindingImpl extends EditStructureScreenBinding implements OnClickListener.Listener {
    // Views that the bindings below name; each is a view of the given slot.
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageButton startEditButton;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageButton editButton;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageButton finishButton;

    /**
     * Maps view ids that have no bound expression to slots 10 to 13 of the array filled by
     * mapBindings, so the constructor can fetch those views by index.
     */
    @Nullable
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();

    static {
        viewIdIndexes.put(R.id.titleLayout, 10);
        viewIdIndexes.put(R.id.editLayout, 11);
        viewIdIndexes.put(R.id.baseline, 12);
        viewIdIndexes.put(R.id.edtStructureName, 13);
    }

    /**
     * Bits 0x1 to 0x80 mark the data object or one of its observed properties as changed, and
     * 0x100 means rebind everything. Starting at -1 sets every bit until the constructor's
     * invalidateAll narrows it to 0x100.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final AutoSizeTextView addressText;
    @NonNull
    public final AutoSizeImageButton cancelButton;
    /**
     * The number passed to each callback's constructor is the source id that onClicked switches
     * on: 1 starts editing, 2 stops it, 3 finishes, 4 cancels and 5 updates.
     */
    @Nullable
    public final OnClickListener startEditingCallback;
    @Nullable
    public final OnClickListener cancelCallback;
    @Nullable
    public final OnClickListener stopEditingCallback;
    @Nullable
    public final OnClickListener updateCallback;
    @Nullable
    public final OnClickListener finishEditingCallback;

    /**
     * Fills a 14-slot array with the root's views, using viewIdIndexes for the untagged ones, then
     * hands that array to the private constructor.
     */
    public EditStructureScreenBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, viewIdIndexes));
    }

    private EditStructureScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (View) bindings[12]
            , (AutoSizeImageButton) bindings[9]
            , (BuildingTreeView) bindings[7]
            , (RelativeLayout) bindings[11]
            , (AutoSizeEditText) bindings[13]
            , (AppCompatImageButton) bindings[4]
            , (AppCompatImageButton) bindings[5]
            , (AppCompatImageButton) bindings[2]
            , (AppCompatImageView) bindings[1]
            , (RelativeLayout) bindings[0]
            , (AutoSizeTextView) bindings[3]
            );
        // These three buttons come from slots 2, 4 and 5, which are also passed to the superclass
        // constructor; they are kept here for the click and visibility bindings.
        this.startEditButton = (androidx.appcompat.widget.AppCompatImageButton) bindings[2];
        this.editButton = (androidx.appcompat.widget.AppCompatImageButton) bindings[4];
        this.finishButton = (androidx.appcompat.widget.AppCompatImageButton) bindings[5];
        // The views were found through their tags in mapBindings, so the tags are cleared now that
        // the references are held; the toolbar layout gets a fixed string tag instead.
        this.addButton.setTag(null);
        this.buildingTree.setTag(null);
        this.editButton.setTag(null);
        this.finishButton.setTag(null);
        this.startEditButton.setTag(null);
        this.iconImage.setTag(null);
        this.addressText = (AutoSizeTextView) bindings[6];
        this.addressText.setTag(null);
        this.cancelButton = (AutoSizeImageButton) bindings[8];
        this.cancelButton.setTag(null);
        this.toolbarLayout.setTag("Edit structure");
        this.titleText.setTag(null);
        setRootTag(root);
        startEditingCallback = new OnClickListener(this, 1);
        cancelCallback = new OnClickListener(this, 4);
        stopEditingCallback = new OnClickListener(this, 2);
        updateCallback = new OnClickListener(this, 5);
        finishEditingCallback = new OnClickListener(this, 3);
        // Marks everything dirty so the first executeBindings also attaches the click listeners,
        // which happens only under bit 0x100.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x100 is part of every mask tested in executeBindings (0x1ff, 0x1c3, 0x10f, 0x123,
            // 0x111, 0x141), so this one bit forces every view to be rebound.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 72 is the id of the data variable; any other id returns false, which tells the caller
        // the variable does not belong to this layout.
        if (72 == variableId) {
            setData((EditStructureData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setData(@Nullable EditStructureData data) {
        // Registering under local field id 0 makes property changes of the new data object arrive
        // in onFieldChange with localFieldId 0.
        updateRegistration(0, data);
        this.mData = data;
        synchronized (this) {
            // Bit 0x1 is in every view mask, so a new data object refreshes all bound views but
            // not the click listeners, which depend on 0x100 alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the data object is registered, under local id 0; any other source reports no
        // change.
        if (localFieldId != 0) {
            return false;
        }
        // each observed property of the data object marks its own dirty bit
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
        } else if (fieldId == 289) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
        } else if (fieldId == 291) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
        } else if (fieldId == 290) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
        } else if (fieldId == 100) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
        } else if (fieldId == 345) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
        } else if (fieldId == 328) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
        } else if (fieldId == 332) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
        } else {
            // Properties this layout does not use report no change, so they cause no rebind.
            return false;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits in one synchronized step means a change that arrives
            // while the rest of this method runs sets fresh bits for a later pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        EditStructureData data = mData;
        Template template = null;
        StructureTree dataStructureTree;
        boolean hasStructureTree;
        Structure dataStructure;
        boolean noStructure;
        String title;
        boolean notEditing;

        // Each block below runs only when one of its input bits is set. For example, 0x2 hits
        // 0x1c3, 0x10f and 0x123, so tree, structure and title are recomputed, but it misses
        // 0x111, so notEditing stays false and the start-edit button is left alone.
        if ((dirtyFlags & 0x1ffL) != 0L) {
            if ((dirtyFlags & 0x1c3L) != 0L) {
                if (data != null) {
                    dataStructureTree = data.structureTree;
                } else {
                    dataStructureTree = null;
                }
                hasStructureTree = dataStructureTree != null;
                if (hasStructureTree) {
                    // Bits above 0x100 are local to this pass: 0x4000 or 0x2000 record whether the
                    // structure tree exists, so the later blocks can branch on them.
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            } else {
                dataStructureTree = null;
                hasStructureTree = false;
            }

            if ((dirtyFlags & 0x10fL) != 0L) {
                if (data != null) {
                    dataStructure = data.structure;
                } else {
                    dataStructure = null;
                }
                noStructure = dataStructure == null;
                if (noStructure) {
                    // 0x10000 marks a missing structure and 0x8000 a present one; only the present
                    // case goes on to check the uuid that picks the icon.
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            } else {
                dataStructure = null;
                noStructure = false;
            }

            // When the title bits are set but there is no data object, title stays null and the
            // title text is set to null.
            if ((dirtyFlags & 0x123L) != 0L && data != null) {
                Structure currentStructure = data.structure;
                if (currentStructure != null) {
                    // a blank name falls back to the location type
                    String structureName;
                    if (StringUtil.isBlank(currentStructure.getName())) {
                        structureName = data.structure.getLocationType();
                    } else {
                        structureName = data.structure.getName();
                    }
                    // If the name is blank and the location type is not, the title is formatted
                    // from the location type; if both are blank, the title is empty.
                    if (!StringUtil.isBlank(structureName)) {
                        title = Strings.getFormattedString(R.string.edit_structure_date_title_fmt, structureName);
                    } else {
                        title = "";
                    }
                } else {
                    title = "";
                }
            } else {
                title = null;
            }

            if ((dirtyFlags & 0x111L) != 0L) {
                // A missing data object counts as not editing, so the start-edit button is shown.
                notEditing = !(data != null ? data.editing : false);
            } else {
                notEditing = false;
            }
        } else {
            dataStructureTree = null;
            dataStructure = null;
            title = null;
            hasStructureTree = false;
            noStructure = false;
            notEditing = false;
        }

        boolean noStructureUuid;
        boolean hasTreeData;
        // This second stage depends on the presence bits set above; 0x1000 or 0x800 record a
        // missing or present structure uuid.
        if ((dirtyFlags & 0xc000L) != 0L) {
            if ((dirtyFlags & 0x8000L) != 0L) {
                noStructureUuid = (data != null ? data.structureUuid : null) == null;
                if (noStructureUuid) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            } else {
                noStructureUuid = false;
            }
            // The tree is read again only when 0x4000 said it existed in this pass.
            hasTreeData = (dirtyFlags & 0x4000L) != 0L && (data != null ? data.structureTree : null) != null;
        } else {
            noStructureUuid = false;
            hasTreeData = false;
        }

        if ((dirtyFlags & 0x1c3L) != 0L) {
            // Tree data counts only when the tree was found in this pass; the result is recorded
            // as 0x400 (show) or 0x200 (hide).
            if (!hasStructureTree) {
                hasTreeData = false;
            }
            if (hasTreeData) {
                dirtyFlags |= 0x400L;
            } else {
                dirtyFlags |= 0x200L;
            }
        } else {
            hasTreeData = false;
        }

        // the building tree is shown only when tree, tree data and structure are all present
        boolean showBuildingTree = (dirtyFlags & 0x400L) != 0L && (data != null ? data.structure : dataStructure) != null;
        // A structure with a uuid gets its icon from the template through the converter. With a
        // structure present and a null uuid, 0x8000 and 0x1000 are set, so iconResId becomes
        // R.drawable.account_type_company below.
        int iconResId = (dirtyFlags & 0x800L) != 0L
                ? TemplateToResourceIdConverter.getTemplateIconResourceId(data != null ? data.template : template) : 0;
        long treeFlags = dirtyFlags & 0x1c3L;
        if (treeFlags == 0L || !hasTreeData) {
            showBuildingTree = false;
        }
        if ((dirtyFlags & 0x8000L) != 0L) {
            if (noStructureUuid) {
                iconResId = R.drawable.account_type_company;
            }
        } else {
            iconResId = 0;
        }
        long iconFlags = dirtyFlags & 0x10fL;
        // Without a structure, or when no icon input changed, the resource id drops back to 0.
        if (iconFlags == 0L || noStructure) {
            iconResId = 0;
        }

        // Listeners are attached only on a full invalidation, because the callback objects never
        // change after construction.
        if ((dirtyFlags & 0x100L) != 0L) {
            this.addButton.setOnClickListener(updateCallback);
            this.editButton.setOnClickListener(stopEditingCallback);
            this.finishButton.setOnClickListener(finishEditingCallback);
            this.startEditButton.setOnClickListener(startEditingCallback);
            this.cancelButton.setOnClickListener(cancelCallback);
        }
        // Visibility is written only when its inputs changed; otherwise the view keeps its current
        // state.
        if (treeFlags != 0L) {
            ViewBindingAdapter.setVisible(this.buildingTree, showBuildingTree);
        }
        if ((dirtyFlags & 0x111L) != 0L) {
            ViewBindingAdapter.setVisible(this.startEditButton, notEditing);
        }
        if (iconFlags != 0L) {
            AppCompatImageView iconImage = this.iconImage;
            if (iconImage != null) {
                iconImage.setImageResource(iconResId);
            }
        }
        if ((dirtyFlags & 0x141L) != 0L) {
            // Given a tree named Home at Main St 5 in city X, country Y, the line reads "Home,
            // Main St 5, X, Y"; a missing tree gives an empty string.
            MiscUtil.setTextIfChanged(this.addressText,
                    dataStructureTree != null
                    ? String.format("%s, %s %s, %s, %s", dataStructureTree.getName(),
                    dataStructureTree.getAddress().getStreetAddress(), dataStructureTree.getAddress().getNumber(),
                    dataStructureTree.getAddress().getCity(), dataStructureTree.getAddress().getCountry()) : "");
        }
        if ((dirtyFlags & 0x123L) != 0L) {
            this.titleText.setText(title);
        }
    }

    @Override
    public final void onClicked(int sourceId, View callbackArg) {
        // Each case reads mData again at click time, so a click after setData(null) does nothing
        // and a click after a data swap reaches the new object.
        switch (sourceId) {
            case 1: {
                EditStructureData data = mData;
                if (data != null) {
                    data.startEditing();
                }
                break;
            }
            case 4: {
                EditStructureData data = mData;
                if (data != null) {
                    data.cancel();
                }
                break;
            }
            case 2: {
                EditStructureData data = mData;
                if (data != null) {
                    data.stopEditing();
                }
                break;
            }
            case 5: {
                EditStructureData data = mData;
                if (data != null) {
                    data.update();
                }
                break;
            }
            case 3: {
                EditStructureData data = mData;
                if (data != null) {
                    data.finishEditing();
                }
                break;
            }
        }
    }
}
