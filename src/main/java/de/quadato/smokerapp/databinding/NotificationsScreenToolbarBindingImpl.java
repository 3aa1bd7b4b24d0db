/*
 * Binds the notification toolbar layout to a NotificationsFragmentData, using dirty bits set by
 * setData and onFieldChange and consumed by executeBindings. Each pass can rewrite the page label
 * text, the select-all button's content description and enabled state, and the visibility of the
 * clear button and footer from the data's fields. A full invalidation also attaches the three
 * click listeners and applies one-time styling. Select-all and mark-read clicks post events on the
 * default EventBus, and the clear click calls notifyFinished on the current data.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.common.util.MiscUtil;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.converter.ProgressBarViewBindingAdapter;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.fragments.notifications.MarkReadEvent;
import de.quadato.smokerapp.fragments.notifications.NotificationsFragmentData;
import de.quadato.smokerapp.fragments.notifications.SelectAllEvent;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizetextview.AutoSizeTextView;

import org.greenrobot.eventbus.EventBus;

import unnamed.CoreUtils;
import unnamed.CommonHelpers;

public final class NotificationsScreenToolbarBindingImpl extends NotificationsScreenToolbarBinding implements OnClickListener.Listener {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // settingsLayout carries no binding tag, so it is found by id and stored in slot 7.
        sViewsWithIds.put(R.id.settingsLayout, 7);
    }
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final AutoSizeTextView pageLabel;
    @Nullable
    public final OnClickListener selectAllListener;
    @Nullable
    public final OnClickListener markReadListener;
    @Nullable
    public final OnClickListener clearListener;
    // Bit mask of pending binding changes
    public long dirtyFlags = -1L;

    public NotificationsScreenToolbarBindingImpl(@NonNull View root, @Nullable DataBindingComponent component) {
        // Eight slots and no included layouts.
        this(component, root, ViewDataBinding.mapBindings(component, root, 8, null, sViewsWithIds));
    }

    private NotificationsScreenToolbarBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slots 6, 2, 1 and 5 hold the clear, mark-read and select-all buttons and the progress
        // bar, in the order the abstract constructor takes them.
        super(component, root, (AppCompatImageButton) bindings[6], (AppCompatImageButton) bindings[2],
                (AppCompatImageButton) bindings[1], (ProgressBar) bindings[5]);
        RelativeLayout settingsLayout = (RelativeLayout) bindings[7];
        this.clearButton.setTag(null);
        this.markReadButton.setTag(null);
        this.selectAllButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pageLabel = (AutoSizeTextView) bindings[3];
        this.pageLabel.setTag(null);
        this.footerLayout = (RelativeLayout) bindings[4];
        this.footerLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Source ids 1 to 3 are the values onClicked branches on; each listener is attached on the
        // pass that follows invalidateAll.
        this.selectAllListener = new OnClickListener(this, 1);
        this.markReadListener = new OnClickListener(this, 2);
        this.clearListener = new OnClickListener(this, 3);
        // Sets 0x40, so the first pass runs the one-time setup and every value computation.
        invalidateAll();
    }

    @Override
    public final void onClicked(int sourceId, View callbackVar) {
        // Id 1 is select-all, id 2 mark-read and id 3 clear; any other id does nothing.
        if (sourceId == 1) {
            EventBus.getDefault().post(new SelectAllEvent());
        } else if (sourceId == 2) {
            EventBus.getDefault().post(new MarkReadEvent());
        } else {
            if (sourceId != 3) {
                return;
            }
            // Reads the field into a local once; with null data the clear click has no effect.
            NotificationsFragmentData data = this.data;
            boolean hasData = data != null;
            if (hasData) data.notifyFinished();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (NotificationsScreenToolbarBindingImpl.this) {
            // Taking and clearing the flags under the lock keeps changes made during the pass for
            // the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        NotificationsFragmentData data = this.data;
        String selectAllDescription = null;
        String pageText;
        boolean selectionEnabled;
        boolean loading;
        boolean notLoading;

        // 0x7f covers every input bit; when none is set, the defaults here are never applied,
        // because every apply mask below is a subset of it.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Mask 0x59 covers the data object, property ids 199 and 263, and invalidation.
            if ((dirtyFlags & 0x59L) != 0) {
                int currentPage;
                int pageCount;
                if (data != null) {
                    currentPage = data.selectedCount;
                    pageCount = data.orientation;
                } else {
                    currentPage = 0;
                    pageCount = 0;
                }
                String currentPageText = String.valueOf(currentPage);
                String pageCountText = String.valueOf(pageCount);
                // For selectedCount 2 and orientation 5 the pieces are "Page ", "2", "/" and "5",
                // joined in that order; null data gives zeros.
                pageText = CoreUtils.concatTwo(CoreUtils.concatTwo(CommonHelpers.concatStrings("Page ",
                        currentPageText),
                        "/"),
                        pageCountText);
            } else {
                pageText = null;
            }
            long selectionDirty = dirtyFlags & 0x43L;
            if (selectionDirty != 0) {
                // Null data counts as an empty selection, which picks the select-all string; any
                // selected item picks the deselect-all string.
                boolean selectionEmpty = (data != null ? data.selectedItems.size() : 0) == 0;
                if (selectionDirty != 0) {
                    dirtyFlags |= selectionEmpty ? 0x100L : 0x80L;
                }
                selectAllDescription = selectAllButton.getResources().getString(selectionEmpty
                        ? R.string.notifications_select_all
                        : R.string.notifications_deselect_all);
            }
            // The conditional operator binds loosest, so enabled is read only when mask 0x45 is
            // dirty and data is non-null; otherwise the value is false.
            selectionEnabled = (dirtyFlags & 0x45L) != 0 && data != null ? data.enabled : false;
            if ((dirtyFlags & 0x61L) != 0) {
                if (data != null) {
                    // expanded drives two opposite visibilities: while it is true, the clear
                    // button hides and the footer shows.
                    loading = data.expanded;
                } else {
                    loading = false;
                }
                notLoading = !loading;
            } else {
                loading = false;
                notLoading = false;
            }
        } else {
            loading = false;
            selectionEnabled = false;
            pageText = null;
            notLoading = false;
        }

        // 0x40 is set only by invalidateAll, so the listeners, elevation, label visibility and
        // progress tint are set once per full invalidation.
        if ((dirtyFlags & 0x40L) != 0) {
            this.clearButton.setOnClickListener(this.clearListener);
            this.markReadButton.setOnClickListener(this.markReadListener);
            this.selectAllButton.setOnClickListener(this.selectAllListener);
            ViewBindingAdapter.setTranslationZ(this.rootLayout, "3dp");
            // The page label's visibility is the negation of the MiscUtil check.
            ViewBindingAdapter.setVisible(this.pageLabel, !MiscUtil.isNotTestFairy());
            ProgressBar progressBar = this.progressBar;
            ProgressBarViewBindingAdapter.setIndeterminateTint(progressBar,
                    ViewDataBinding.getColorFromResource(progressBar, R.color.colorAccent));
        }
        // When mask 0x61 is dirty, exactly one of the clear button and the footer is visible.
        if ((dirtyFlags & 0x61L) != 0) {
            ViewBindingAdapter.setVisible(this.clearButton, notLoading);
            ViewBindingAdapter.setVisible(this.footerLayout, loading);
        }

        if (((dirtyFlags & 0x43L) != 0) && (ViewDataBinding.getBuildSdkInt() >= 4)) {
            this.selectAllButton.setContentDescription(selectAllDescription);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            this.selectAllButton.setEnabled(selectionEnabled);
        }
        // pageText was built under the same 0x59 mask, so the text written here is the one just
        // computed.
        if ((dirtyFlags & 0x59L) != 0) {
            this.pageLabel.setText(pageText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // There are no included bindings, so only this binding's own flags count.
        synchronized (NotificationsScreenToolbarBindingImpl.this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (NotificationsScreenToolbarBindingImpl.this) {
            // Assigning 0x40 replaces any partial bits.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final void setData(@Nullable NotificationsFragmentData data) {
        // Slot 0 routes data property changes to onFieldChange; bit 0x1 is in every data mask but
        // not in the one-time setup mask 0x40.
        updateRegistration(0, data);
        this.data = data;
        synchronized (NotificationsScreenToolbarBindingImpl.this) {
            dirtyFlags |= 0x1L;
        }
        // 72 matches the id accepted by setVariable.
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the data object, is registered.
        if (localFieldId != 0) {
            return false;
        }
        // Each property id sets one bit: 307 the select-all description, 47 the enabled state, 199
        // and 263 the page text, and 200 the clear button and footer visibility.
        if (fieldId == 0) {
            synchronized (NotificationsScreenToolbarBindingImpl.this) {
                dirtyFlags |= 0x1L;
            }
        } else if (fieldId == 307) {
            synchronized (NotificationsScreenToolbarBindingImpl.this) {
                dirtyFlags |= 0x2L;
            }
        } else if (fieldId == 47) {
            synchronized (NotificationsScreenToolbarBindingImpl.this) {
                dirtyFlags |= 0x4L;
            }
        } else if (fieldId == 199) {
            synchronized (NotificationsScreenToolbarBindingImpl.this) {
                dirtyFlags |= 0x8L;
            }
        } else if (fieldId == 263) {
            synchronized (NotificationsScreenToolbarBindingImpl.this) {
                dirtyFlags |= 0x10L;
            }
        } else {
            // Unknown ids return false, so no rebind is requested.
            if (fieldId != 200) {
                return false;
            }
            synchronized (NotificationsScreenToolbarBindingImpl.this) {
                dirtyFlags |= 0x20L;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 72 is accepted.
        if (72 == variableId) {
            setData((NotificationsFragmentData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
