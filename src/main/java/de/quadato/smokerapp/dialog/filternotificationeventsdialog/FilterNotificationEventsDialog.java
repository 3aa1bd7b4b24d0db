/*
 * Shows three tabbed pages (email, push and platform), each holding an event-type filter view. On
 * accept, it reports to filterListener the event types left unselected in each channel. The caller
 * sets the selected-type sets and the listener before the view exists. onViewCreated wires the
 * buttons and the page listener, locates each page's filter view by position and seeds it, and
 * onDestroyView disposes both listeners. Both listeners reach the dialog only through their stored
 * target, and they do nothing once that is null.
 */
package de.quadato.smokerapp.dialog.filternotificationeventsdialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.globalization.Strings;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.types.callbacks.WeakOnClickListener;
import de.quadato.common.util.MiscUtil;
import de.quadato.iotapi.notifications.EventType;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.customdialog.CustomDialogFragment;
import de.quadato.smokerapp.datasetviews.eventtypefilterview.EventTypeFilterView;
import de.quadato.views.staticviewpager.StaticViewPager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public class FilterNotificationEventsDialog extends CustomDialogFragment {
    /**
     * Called on accept, if set; the dialog still dismisses without it.
     */
    public NotificationEventsFilteredListener filterListener;
    /**
     * Initial selection for the email page; null leaves that view's default state.
     */
    public Set<EventType> emailSelectedTypes;
    public Set<EventType> pushSelectedTypes;
    public Set<EventType> platformSelectedTypes;
    /**
     * Null until found in onViewCreated; the accept handler treats a missing view as an empty set.
     */
    public EventTypeFilterView emailFilterView;
    public EventTypeFilterView pushFilterView;
    public EventTypeFilterView platformFilterView;
    public ButtonClickListener buttonClickListener;
    public PageChangedListener pageChangedListener;

    public static final class ButtonClickListener extends WeakOnClickListener {
        public ButtonClickListener(@NonNull FilterNotificationEventsDialog filterNotificationEventsDialog) {
            super(filterNotificationEventsDialog);
        }

        @Override
        public final void onViewClicked(@NonNull View v, @Nullable Object target) {
            // Target is the dialog given to the constructor, or null once it is no longer
            // reachable.
            FilterNotificationEventsDialog filterNotificationEventsDialog = (FilterNotificationEventsDialog) target;
            if (filterNotificationEventsDialog != null) {
                int id = v.getId();
                if (id == R.id.btnAccept) {
                    if (filterNotificationEventsDialog.filterListener != null) {
                        // Start empty so a missing filter view yields an empty set instead of
                        // failing.
                        Collection<EventType> emailItems = new ArrayList<>();
                        Collection<EventType> pushItems = new ArrayList<>();
                        Collection<EventType> platformItems = new ArrayList<>();
                        if (filterNotificationEventsDialog.emailFilterView != null) {
                            // Reports the unselected types, i.e. the ones filtered out, as a
                            // read-only copy.
                            emailItems = CollectionsUtil.copyReadOnly(filterNotificationEventsDialog.emailFilterView.getUnselected());
                        }
                        if (filterNotificationEventsDialog.pushFilterView != null) {
                            pushItems = CollectionsUtil.copyReadOnly(filterNotificationEventsDialog.pushFilterView.getUnselected());
                        }
                        if (filterNotificationEventsDialog.platformFilterView != null) {
                            platformItems = CollectionsUtil.copyReadOnly(filterNotificationEventsDialog.platformFilterView.getUnselected());
                        }
                        // Set.copyOf collapses any duplicates and gives the listener unmodifiable
                        // sets.
                        filterNotificationEventsDialog.filterListener.onEventsFiltered(Set.copyOf(emailItems),
                                Set.copyOf(pushItems), Set.copyOf(platformItems));
                    }
                    // Dismissal happens whether or not a listener was set.
                    filterNotificationEventsDialog.dismiss();
                } else if (id == R.id.btnCancel) {
                    // Goes through the base class's cancel, so the listener is not called.
                    filterNotificationEventsDialog.cancel();
                }
            }
        }

    }

    public FilterNotificationEventsDialog() {
        fullWidth = true;
        hasPendingState = false;
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the base dialog attaches the returned view.
        View ret = inflater.inflate(R.layout.filter_notification_events_dialog_screen, null, false);

        return ret;
    }

    @Override
    public final void onDestroyView() {
        // Disposing cuts each listener's link to this dialog after the view is gone, and nulling
        // lets the next onViewCreated create fresh ones.
        if (buttonClickListener != null) {
            buttonClickListener.dispose();
            buttonClickListener = null;
        }
        if (pageChangedListener != null) {
            pageChangedListener.dispose();
            pageChangedListener = null;
        }

        super.onDestroyView();
    }

    /**
     * Each page contains a view with the same etfView id, so the lookup repeats per page; the
     * suppression covers that pattern.
     */
    @SuppressLint({"CutPasteId"})
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        buttonClickListener = new ButtonClickListener(this);
        View btnAccept = view.findViewById(R.id.btnAccept);
        if (btnAccept != null) {
            btnAccept.setOnClickListener(buttonClickListener);
        }
        View btnCancel = view.findViewById(R.id.btnCancel);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(buttonClickListener);
        }

        StaticViewPager pager = view.findViewById(R.id.svpPager);
        if (pager != null) {
            // The listener is kept in a field so onDestroyView can dispose it.
            pager.addOnPageChangeListener(pageChangedListener = new PageChangedListener(this));

            String[] titles = new String[]{
                    Strings.getString(R.string.filter_notification_events_dialog_tab_email_title),
                    Strings.getString(R.string.filter_notification_events_dialog_tab_push_title),
                    Strings.getString(R.string.filter_notification_events_dialog_tab_platform_title)
            };
            // The child position picks the channel: 0 email, 1 push, 2 platform. The pager may
            // hold at most three pages, since titles has three entries.
            for (int i = 0; i < pager.getChildCount(); ++i) {
                View pageView = pager.getChildAt(i);
                switch (i) {
                    case 0:
                        emailFilterView = pageView.findViewById(R.id.etfView);
                        if (emailFilterView != null) {
                            if (emailSelectedTypes != null) {
                                // Only the email view is made visible here; the other pages are
                                // made visible when their page is selected.
                                emailFilterView.setVisibility(View.VISIBLE);
                                emailFilterView.setValue(emailSelectedTypes);
                            }
                        }
                        break;
                    case 1:
                        pushFilterView = pageView.findViewById(R.id.etfView);
                        if (pushFilterView != null) {
                            if (pushSelectedTypes != null) {
                                pushFilterView.setValue(pushSelectedTypes);
                            }
                        }
                        break;
                    case 2:
                        platformFilterView = pageView.findViewById(R.id.etfView);
                        if (platformFilterView != null) {
                            if (platformSelectedTypes != null) {
                                platformFilterView.setValue(platformSelectedTypes);
                            }
                        }
                        break;
                }

                // Titles are set on every page before the tab layout is bound, so the tabs can
                // show them.
                StaticViewPager.setPageTitle(pageView, titles[i]);
            }

            TabLayout tabLayout = view.findViewById(R.id.tabLayout);
            if (tabLayout != null) {
                // Builds the tabs from the pager's pages once all pages are configured.
                tabLayout.setupWithViewPager(pager);
            }
        }
    }

    public static final class PageChangedListener extends DisposableCallback<FilterNotificationEventsDialog> implements ViewPager.OnPageChangeListener {
        public PageChangedListener(FilterNotificationEventsDialog filterNotificationEventsDialog) {
            super(filterNotificationEventsDialog);
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public final void onPageSelected(int position) {
            final FilterNotificationEventsDialog filterNotificationEventsDialog = getReferent();
            if (filterNotificationEventsDialog != null) {
                // Position 1 selects push, 2 selects platform, and any other position selects
                // email; the matching view is made visible.
                MiscUtil.setVisibilityByFlag(position == 1 ? filterNotificationEventsDialog.pushFilterView : position == 2 ? filterNotificationEventsDialog.platformFilterView : filterNotificationEventsDialog.emailFilterView, true);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
        }
    }
}
