/*
 * Binds the notifications screen layout to a ViewModel and a NotificationsFragmentData. Setters
 * and observable-change callbacks OR bits into dirtyFlags under the object's lock and request a
 * rebind; executeBindings later takes and clears those bits and recomputes only the view
 * properties whose input bits are set. The view model drives the header height. The data drives
 * the recycler adapter, the list header's group and the visibility of the top toolbar, shadow,
 * header and title, and is handed on to both included toolbar bindings. After its own views,
 * executeBindings runs the pending bindings of the two toolbars and the list header, and menu
 * button clicks post a ScrollToTopEvent on the default EventBus.
 */
package de.quadato.smokerapp.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.common.collections.observable.BindingRecyclerViewAdapters;
import de.quadato.common.collections.observable.DiffObservableList;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.datasetviews.dashboardheaderview.DashboardHeaderView;
import de.quadato.smokerapp.fragments.dashboard.ScrollToTopEvent;
import de.quadato.smokerapp.fragments.notifications.NotificationsFragmentData;
import de.quadato.smokerapp.fragments.notifications.NotificationsList;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.customscrollview.CustomScrollView;
import de.quadato.views.shadowlayout.ShadowLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnClickListener.Listener so the callback built in the constructor delivers menu
 * button clicks to onClicked.
 */
public final class NotificationsScreenBindingImpl extends NotificationsScreenBinding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Thirteen binding slots: view 1 includes a toolbar layout into slot 10, view 2 another
        // toolbar into slot 9, and view 6 includes the list header into slot 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, new String[]{"notifications_screen_toolbar"}, new int[]{10}, new int[]{R.layout.notifications_screen_toolbar});
        sIncludes.setIncludes(2, new String[]{"notifications_screen_toolbar"}, new int[]{9}, new int[]{R.layout.notifications_screen_toolbar});
        sIncludes.setIncludes(6, new String[]{"notifications_list_view_header"}, new int[]{11}, new int[]{R.layout.notifications_list_view_header});
        sViewsWithIds = new SparseIntArray();
        // The page scroller carries no binding tag, so mapBindings finds it by id and stores it in
        // slot 12.
        sViewsWithIds.put(R.id.csvPageScroller, 12);
    }
    @NonNull
    public final AutoSizeTextView headerTitle;
    @NonNull
    public final ShadowLayout shadowLayout;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final AppCompatImageButton menuButton;
    /**
     * Click callback with source id 1; it is attached to the menu button on the pass that follows
     * invalidateAll.
     */
    @Nullable
    public final OnClickListener clickCallback;
    // Bit mask of pending binding changes
    public long dirtyFlags = -1L;

    public NotificationsScreenBindingImpl(@NonNull View root, @Nullable DataBindingComponent component) {
        // mapBindings walks the view tree once and returns the views and included bindings indexed
        // by the slot numbers set up in the static block.
        this(component, root, ViewDataBinding.mapBindings(component, root, 13, sIncludes, sViewsWithIds));
    }

    private NotificationsScreenBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slots 12, 3 and 4 are the scroller, header view and recycler view; slots 11, 10 and 9
        // are the included list header and toolbar bindings.
        super(component, root, (CustomScrollView) bindings[12], (DashboardHeaderView) bindings[3],
                (RecyclerView) bindings[4], (NotificationsListViewHeaderBinding) bindings[11], (NotificationsScreenToolbarBinding) bindings[10],
                (NotificationsScreenToolbarBinding) bindings[9]);
        // Clears the binding tags that mapBindings used to locate these views.
        this.headerView.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        RelativeLayout headerBorderLayout = (RelativeLayout) bindings[1];
        headerBorderLayout.setTag(null);
        ((RelativeLayout) bindings[2]).setTag(null);
        this.headerTitle = (AutoSizeTextView) bindings[5];
        this.headerTitle.setTag(null);
        this.headerLayout = (RelativeLayout) bindings[6];
        this.headerLayout.setTag(null);
        this.shadowLayout = (ShadowLayout) bindings[7];
        this.shadowLayout.setTag(null);
        this.menuButton = (AppCompatImageButton) bindings[8];
        this.menuButton.setTag(null);
        this.recyclerView.setTag(null);
        // Marks the three included bindings as contained in this one, so their rebind requests are
        // forwarded to this binding.
        setContainedBinding(this.listHeaderBinding);
        this.setContainedBinding(this.toolbarTop);
        this.setContainedBinding(this.toolbarBottom);
        setRootTag(root);
        this.clickCallback = new OnClickListener(this, 1);
        // Sets dirtyFlags to 0x8000, a bit included in every mask executeBindings tests, so the
        // first pass binds every view.
        invalidateAll();
    }

    /**
     * Handles slot 4, the registered collapsed group; only a whole-object change (fieldId 0)
     * counts, setting 0x10, which is part of the list header mask 0x8012 and the content mask
     * 0xc012.
     */
    public final boolean onDirtyFlagBit16Changed(int fieldId) {
        if (fieldId == 0) {
            synchronized (NotificationsScreenBindingImpl.this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 3, the registered item list; a whole-object change sets 0x8, part of mask
     * 0x820a, so the recycler adapter is rebound.
     */
    public final boolean onDirtyFlagBit8Changed(int fieldId) {
        if (fieldId == 0) {
            synchronized (NotificationsScreenBindingImpl.this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 6 from onFieldChange; only fieldId 0 is accepted and sets 0x40.
     */
    public final boolean onDirtyFlagBit64Changed(int fieldId) {
        if (fieldId == 0) {
            synchronized (NotificationsScreenBindingImpl.this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 2 from onFieldChange; only fieldId 0 is accepted and sets 0x4.
     */
    public final boolean onDirtyFlagBit4Changed(int fieldId) {
        if (fieldId == 0) {
            synchronized (NotificationsScreenBindingImpl.this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 5 from onFieldChange; only fieldId 0 is accepted and sets 0x20.
     */
    public final boolean onDirtyFlagBit32Changed(int fieldId) {
        if (fieldId == 0) {
            synchronized (NotificationsScreenBindingImpl.this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the flags under the lock means a change that arrives during this
        // pass sets bits for the next pass instead of being wiped.
        synchronized (NotificationsScreenBindingImpl.this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ViewModel viewModel = this.viewModel;
        NotificationsFragmentData data = this.data;
        // Mask 0x8181 covers the view model object, its property ids 178 and 176, and
        // invalidateAll; only these affect the header height.
        long headerDirty = dirtyFlags & 0x8181L;
        boolean notTablet;
        if (headerDirty != 0L) {
            // A null view model counts as not a tablet. Bits above 0x8000 live only in this local
            // copy and record which side of a branch was taken, so later values are computed only
            // where that branch needs them.
            notTablet = !(viewModel != null ? viewModel.isTablet() : false);
            if (headerDirty != 0L) {
                if (notTablet) {
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }
        } else {
            notTablet = false;
        }
        NotificationsList headerList = null;
        DiffObservableList<NotificationsList> items;
        ItemBinding<NotificationsList> itemBinding;
        boolean showContent;
        int toolbarVisibility;
        boolean idle;
        int shadowVisibility;
        // 0xfe1a is the union of every data-related mask below; when none of those bits is set,
        // all data-derived values keep their defaults.
        if ((dirtyFlags & 0xfe1aL) != 0L) {
            if ((dirtyFlags & 0x820aL) != 0L) {
                if (data != null) {
                    items = data.groups;
                    itemBinding = data.groupBinding;
                } else {
                    itemBinding = null;
                    items = null;
                }
                // Registering the list in slot 3 makes its own change notifications come back
                // through onFieldChange case 3 and rebind the adapter.
                updateRegistration(3, items);
            } else {
                itemBinding = null;
                items = null;
            }
            if ((dirtyFlags & 0x8012L) != 0L) {
                if (data != null) {
                    headerList = data.collapsedGroup;
                } else {
                    headerList = null;
                }
                // Slot 4 tracks the collapsed group, so its changes rebind the list header.
                updateRegistration(4, headerList);
            }
            long contentDirty = dirtyFlags & 0xc012L;
            if (contentDirty != 0L) {
                if (data != null) {
                    showContent = data.hasSelection;
                } else {
                    showContent = false;
                }
                if (contentDirty != 0L) {
                    // 0x80000 marks that content is shown, which later enables the header list
                    // check.
                    dirtyFlags |= showContent ? 0x80000L : 0x40000L;
                }
                if ((dirtyFlags & 0xc002L) != 0L) {
                    dirtyFlags |= showContent ? 0x800000L : 0x400000L;
                    dirtyFlags |= showContent ? 0x200000000L : 0x100000000L;
                }
                if ((dirtyFlags & 0xc002L) != 0L) {
                    // With no content the top toolbar is GONE but the shadow only INVISIBLE, so
                    // the shadow still holds its space.
                    toolbarVisibility = showContent ? View.VISIBLE : View.GONE;
                    shadowVisibility = showContent ? View.VISIBLE : View.INVISIBLE;
                } else {
                    toolbarVisibility = View.VISIBLE;
                    shadowVisibility = View.VISIBLE;
                }
            } else {
                showContent = false;
                toolbarVisibility = View.VISIBLE;
                shadowVisibility = View.VISIBLE;
            }
            long pageDirty = dirtyFlags & 0xbc02L;
            if (pageDirty != 0L) {
                // Null data gives state 0, so idle is true; 0x20000 then lets the single-page
                // check below run.
                idle = (data != null ? data.state : 0) == 0;
                if (pageDirty != 0L) {
                    dirtyFlags |= idle ? 0x20000L : 0x10000L;
                }
            } else {
                idle = false;
            }
        } else {
            itemBinding = null;
            items = null;
            showContent = false;
            toolbarVisibility = View.VISIBLE;
            idle = false;
            shadowVisibility = View.VISIBLE;
        }

        int pageCount;
        boolean singlePage;
        if ((dirtyFlags & 0x20000L) != 0L) {
            if (data != null) {
                pageCount = data.orientation;
            } else {
                pageCount = 0;
            }
            // For example, orientation 1 gives singlePage true and orientation 3 gives false.
            singlePage = pageCount == 1;
        } else {
            pageCount = 0;
            singlePage = false;
        }
        int headerVisibility;
        boolean hasHeaderList;
        // Reached only when content is shown; headerList is read again from data because the
        // earlier read runs only when mask 0x8012 is dirty.
        if ((dirtyFlags & 0x80000L) != 0L) {
            if (data != null) {
                headerList = data.collapsedGroup;
            }
            // The header starts INVISIBLE and becomes VISIBLE only when content is shown and
            // headerList is not null.
            headerVisibility = View.INVISIBLE;
            updateRegistration(4, headerList);
            hasHeaderList = headerList != null;
        } else {
            headerVisibility = View.INVISIBLE;
            hasHeaderList = false;
        }
        boolean notPortrait;
        // isPortrait is read only on the not-tablet branch, and a null view model counts as not
        // portrait.
        if ((dirtyFlags & 0x2000000L) != 0L) {
            notPortrait = !(viewModel != null ? viewModel.isPortrait() : false);
        } else {
            notPortrait = false;
        }
        long pageDirty = dirtyFlags & 0xbc02L;
        if (pageDirty != 0L) {
            // singlePage ends up as idle and orientation equal to 1; 0x8000000 then lets the
            // last-page comparison run.
            if (!idle) {
                singlePage = false;
            }
            if (pageDirty != 0L) {
                dirtyFlags |= singlePage ? 0x8000000L : 0x4000000L;
            }
        } else {
            singlePage = false;
        }
        long contentDirty = dirtyFlags & 0xc012L;
        if (contentDirty != 0L) {
            // hasHeaderList now means content shown and a non-null collapsed group; for example,
            // hasSelection false with a non-null group still leaves the header INVISIBLE.
            if (!showContent) {
                hasHeaderList = false;
            }
            if (contentDirty != 0L) {
                dirtyFlags |= hasHeaderList ? 0x20000000L : 0x10000000L;
            }
            if (hasHeaderList) {
                headerVisibility = View.VISIBLE;
            }
        } else {
            headerVisibility = View.VISIBLE;
        }
        long headerDirtyAgain = dirtyFlags & 0x8181L;
        float headerHeight;
        if (headerDirtyAgain != 0L) {
            // The small header height applies only to a non-tablet that is not portrait; with a
            // null view model both checks pass, so the small dimension is used.
            if (!notTablet) {
                notPortrait = false;
            }
            if (headerDirtyAgain != 0L) {
                dirtyFlags |= notPortrait ? 0x80000000L : 0x40000000L;
            }
            Resources resources;
            int dimenId;
            if (notPortrait) {
                resources = this.headerView.getResources();
                dimenId = R.dimen.header_height_small;
            } else {
                resources = this.headerView.getResources();
                dimenId = R.dimen.header_height_default;
            }
            // getDimension returns pixels as a float, which is passed as is to setLayoutHeight.
            headerHeight = resources.getDimension(dimenId);
        } else {
            headerHeight = 0.0F;
        }
        boolean lastPage;
        // Runs only when singlePage held; selectedCount is compared with orientation, so with
        // orientation 1 the page is last only when selectedCount is 1.
        if ((dirtyFlags & 0x8000000L) != 0L) {
            int currentPage;
            if (data != null) {
                pageCount = data.orientation;
                currentPage = data.selectedCount;
            } else {
                currentPage = 0;
            }
            lastPage = currentPage == pageCount;
        } else {
            lastPage = false;
        }
        long pageDirtyAgain = dirtyFlags & 0xbc02L;
        if (pageDirtyAgain != 0L) {
            if (!singlePage) {
                lastPage = false;
            }
            if (pageDirtyAgain != 0L) {
                dirtyFlags |= lastPage ? 0x200000L : 0x100000L;
            }
        } else {
            lastPage = false;
        }
        // Title shows for state 0 with a single page that is the current one, while not loading
        boolean titleVisible = (dirtyFlags & 0x200000L) != 0L ? !(data != null ? data.expanded : false) : false;
        long titleDirty = dirtyFlags & 0xbc02L;
        // Worked case: state 0, orientation 2 and selectedCount 2 still hide the title, because
        // singlePage needs orientation 1.
        if (titleDirty == 0L || !lastPage) {
            titleVisible = false;
        }

        // Apply phase: each view is written only when a bit in its mask is set, using the values
        // computed above.
        if ((dirtyFlags & 0x8181L) != 0) {
            ViewBindingAdapter.setLayoutHeight(this.headerView, headerHeight);
        }
        if (titleDirty != 0) {
            ViewBindingAdapter.setVisible(this.headerTitle, titleVisible);
        }

        // The header layout and the included list header root always receive the same visibility.
        if ((dirtyFlags & 0xc012L) != 0) {
            this.headerLayout.setVisibility(headerVisibility);
            this.listHeaderBinding.getRoot().setVisibility(headerVisibility);
        }
        if ((dirtyFlags & 0xc002L) != 0) {
            this.shadowLayout.setVisibility(shadowVisibility);
            this.toolbarTop.getRoot().setVisibility(toolbarVisibility);
        }
        // Bit 0x8000 comes only from invalidateAll, so the click listener and the list header's
        // empty state are set once per full invalidation.
        if ((dirtyFlags & 0x8000L) != 0) {
            this.menuButton.setOnClickListener(this.clickCallback);
            this.listHeaderBinding.setEmptyState(Boolean.FALSE);
        }
        if ((dirtyFlags & 0x820aL) != 0) {
            // itemBinding and items are both null when data is null.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, itemBinding, items);
        }
        if ((dirtyFlags & 0x8012L) != 0) {
            this.listHeaderBinding.setList(headerList);
        }
        // Both toolbars receive the same data object and mark themselves dirty through their own
        // setData.
        if ((dirtyFlags & 0x8002L) != 0) {
            this.toolbarTop.setData(data);
            this.toolbarBottom.setData(data);
        }
        // The child bindings run after setData so they bind the data handed down in this same
        // pass.
        executeBindingsOn(this.toolbarBottom);
        executeBindingsOn(this.toolbarTop);
        executeBindingsOn(this.listHeaderBinding);
    }

    /**
     * Reports pending work if this binding or any of its three included bindings still has dirty
     * bits.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (NotificationsScreenBindingImpl.this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarBottom.hasPendingBindings()) {
            return true;
        }
        if (this.toolbarTop.hasPendingBindings()) {
            return true;
        }
        if (this.listHeaderBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns rather than ORs, so any partial bits are replaced by 0x8000, which every mask
     * contains; the included bindings are invalidated as well.
     */
    @Override
    public final void invalidateAll() {
        synchronized (NotificationsScreenBindingImpl.this) {
            dirtyFlags = 0x8000L;
        }
        this.toolbarBottom.invalidateAll();
        this.toolbarTop.invalidateAll();
        this.listHeaderBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Registering data in slot 1 routes its property changes to onChangeDataField63; bit 0x2 is
     * part of every data mask.
     */
    @Override
    public final void setData(@Nullable NotificationsFragmentData data) {
        updateRegistration(1, data);
        this.data = data;
        synchronized (NotificationsScreenBindingImpl.this) {
            dirtyFlags |= 0x2L;
        }
        // 72 is the same id that setVariable maps to setData.
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    /**
     * localFieldId is the registration slot, and fieldId selects the property that changed, with 0
     * meaning the whole object.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
            {
                if (fieldId == 0) {
                    synchronized (NotificationsScreenBindingImpl.this) {
                        dirtyFlags |= 0x1L;
                    }
                } else if (fieldId == 178) {
                    synchronized (NotificationsScreenBindingImpl.this) {
                        dirtyFlags |= 0x80L;
                    }
                } else {
                    // An unknown view model property id returns false, so no rebind is requested.
                    if (fieldId != 176) {
                        return false;
                    }
                    synchronized (NotificationsScreenBindingImpl.this) {
                        dirtyFlags |= 0x100L;
                    }
                }
                return true;
            }
            case 1:
            {
                // Slot 1 is the data object registered in setData.
                return onChangeDataField63(fieldId);
            }
            case 2:
            {
                return onDirtyFlagBit4Changed(fieldId);
            }
            case 3:
            {
                return onDirtyFlagBit8Changed(fieldId);
            }
            case 4:
                return onDirtyFlagBit16Changed(fieldId);
            case 5:
            {
                return onDirtyFlagBit32Changed(fieldId);
            }
            case 6:
            {
                return onDirtyFlagBit64Changed(fieldId);
            }
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarBottom.setLifecycleOwner(lifecycleOwner);
        this.toolbarTop.setLifecycleOwner(lifecycleOwner);
        this.listHeaderBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Accepts only ids 224 and 72; any other id returns false and changes nothing.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (224 == variableId) {
            setViewModel((ViewModel) variable);
        } else if (72 == variableId) {
            setData((NotificationsFragmentData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Slot 0 makes view model property changes arrive as onFieldChange case 0; bit 0x1 only feeds
     * the header height mask 0x8181.
     */
    @Override
    public final void setViewModel(@Nullable ViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (NotificationsScreenBindingImpl.this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(224);
        super.requestRebind();
    }

    /**
     * Maps each data property id to its own dirty bit; for example, id 257 sets 0x4000, which is
     * in the content and toolbar masks but not in the adapter mask.
     */
    public final boolean onChangeDataField63(int fieldId) {
        if (fieldId == 0) {
            synchronized (NotificationsScreenBindingImpl.this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 246) {
            synchronized (NotificationsScreenBindingImpl.this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 249) {
            synchronized (NotificationsScreenBindingImpl.this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 184) {
            synchronized (NotificationsScreenBindingImpl.this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 263) {
            synchronized (NotificationsScreenBindingImpl.this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == 199) {
            synchronized (NotificationsScreenBindingImpl.this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        } else if (fieldId == 200) {
            synchronized (NotificationsScreenBindingImpl.this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        } else if (fieldId == 257) {
            synchronized (NotificationsScreenBindingImpl.this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        } else if (fieldId == 155) {
            synchronized (NotificationsScreenBindingImpl.this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        // Unlisted ids return false and request no rebind.
        return false;
    }

    /**
     * clickCallback is set only on the menu button, so sourceId is not checked.
     */
    @Override
    public final void onClicked(int sourceId, View callbackVar) {
        EventBus.getDefault().post(new ScrollToTopEvent());
    }
}
