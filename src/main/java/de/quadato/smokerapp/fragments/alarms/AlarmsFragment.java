/*
 * Shows alarms in five observable lists built with data binding. The view is inflated against the
 * shared ViewModel and an AlarmsFragmentData holder, and onViewCreated fills the holder's lists
 * from the ViewModel's alarm collection. Each list comes from a DataBinding pipeline over one
 * source (all, open, acknowledged, closed or unread alarms) and is bound into its list through a
 * BindingReference. Unless the path is the companies node, the pipeline is first narrowed by a
 * StringMatchFilter on the navigation path. The holder caches the bindings and references:
 * onViewCreated builds only those still null, reloadData drops them when the holder's path
 * differs, and onDestroyView disposes them all.
 */
package de.quadato.smokerapp.fragments.alarms;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.observable.databinding.DataBindingFactory;
import de.quadato.iotapi.location.NodeType;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.core.model.ObservableAlarmCollection;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.AlarmsScreenBinding;

import unnamed.StringMatchFilter;
import unnamed.TypeSwitchAdapter;
import unnamed.AlarmsCollectionCallback;

public class AlarmsFragment extends BaseFragment
{
    /**
     * Captured once from the static ViewModel.instance and may be null, in which case
     * onViewCreated leaves every list empty.
     */
    public final ViewModel viewModel;
    /**
     * Owned by this fragment and passed to the layout as its data variable; it holds the lists,
     * wrappers, bindings and references that onViewCreated fills and onDestroyView disposes.
     */
    public final AlarmsFragmentData fragmentData;
    /**
     * Snapshot of the current navigation item's full path, taken at construction. A fragment keeps
     * using the node that was current when it was created, even if the ViewModel moves on. It is
     * null when there is no ViewModel or no current item.
     */
    public final String navigationPath;

    public AlarmsFragment()
    {
        super();

        this.setAllowEnterTransitionOverlap(true);
        this.setRetainInstance(false);
        this.waitDialogEnabled = true;

        this.viewModel = ViewModel.instance;

        final NavigationItem navigationItem = this.viewModel != null ? this.viewModel.getCurrentItem() : null;
        this.navigationPath = navigationItem != null ? navigationItem.getFullPath() : null;

        this.fragmentData = new AlarmsFragmentData();
    }

    @Override @SuppressLint("ClickableViewAccessibility")
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        final String navigationPath = this.navigationPath;
        // Without a path or a ViewModel there is nothing to select by, so the lists stay empty and
        // every wrapper keeps hasAlarms false.
        if (navigationPath == null || this.viewModel == null) {
            return;
        }

        final ObservableAlarmCollection alarms = this.viewModel.getAlarmsCollection();
        final AlarmsFragmentData fragmentData = this.fragmentData;
        // A missing alarm collection likewise leaves the holder untouched, including its
        // currentPath.
        if (alarms == null) {
            return;
        }

        // On the first call currentPath is null, and reloadData's own check makes it a no-op, so
        // nothing is detached before the first bind.
        if (fragmentData.currentPath == null || !fragmentData.currentPath.equals(navigationPath)) {
            reloadData(navigationPath, fragmentData);
        }

        // Recorded after the comparison, so a later onViewCreated with the same path keeps the
        // cached bindings.
        fragmentData.currentPath = navigationPath;

        CollectionsUtil.copyReadOnly(alarms.getAllAlarms());
        if (fragmentData.alarmBinding == null) {
            // For the companies root no filter step is added and the whole source feeds the select
            // step. For any other path, the StringMatchFilter narrows the source by navigationPath
            // first.
            if (navigationPath.equals(NodeType.Companies.getValue())) {
                fragmentData.alarmBinding = DataBindingFactory
                        .fromIterable(alarms.getAllAlarms())
                        .select(new TypeSwitchAdapter(1));
            } else {
                fragmentData.alarmBinding = DataBindingFactory
                        .fromIterable(alarms.getAllAlarms())
                        .filter(new StringMatchFilter(navigationPath, 13))
                        .select(new TypeSwitchAdapter(7));
            }
        }

        if (fragmentData.alarmReference == null) {
            // On the first bind the reference fills alarmList. The emptiness check therefore has
            // to come after bind, so that the header wrapper's hasAlarms reflects the initial
            // content. Later updates reach the holder through the callback added afterwards.
            fragmentData.alarmReference = fragmentData.alarmBinding.bind(fragmentData.alarmList);
            final boolean b = !fragmentData.alarmList.isEmpty();
            fragmentData.alarmWrapper.setHasAlarms(b);
            fragmentData.alarmReference.addCallback(new AlarmsCollectionCallback(fragmentData, 3));
        } else {
            // A reference that survived from an earlier view is pointed at the current binding
            // instead of being bound again, so no second callback is registered.
            fragmentData.alarmReference.attach(fragmentData.alarmBinding);
        }

        // The other four lists repeat the same build-then-bind steps, each with its own wrapper
        // and callback argument. motion reads open alarms, temperature reads acknowledged alarms,
        // ok reads closed alarms and panic reads unread alarms.
        if (fragmentData.motionBinding == null) {
            if (navigationPath.equals(NodeType.Companies.getValue())) {
                fragmentData.motionBinding = DataBindingFactory
                        .fromIterable(alarms.getOpenAlarms())
                        .select(new TypeSwitchAdapter(8));
            } else {
                fragmentData.motionBinding = DataBindingFactory
                        .fromIterable(alarms.getOpenAlarms())
                        .filter(new StringMatchFilter(navigationPath, 14))
                        .select(new TypeSwitchAdapter(9));
            }
        }

        if (fragmentData.motionReference == null) {
            fragmentData.motionReference = fragmentData.motionBinding.bind(fragmentData.motionAlarmList);
            final boolean b = !fragmentData.motionAlarmList.isEmpty();
            fragmentData.motionAlarmWrapper.setHasAlarms(b);
            fragmentData.motionReference.addCallback(new AlarmsCollectionCallback(fragmentData, 4));
        } else {
            fragmentData.motionReference.attach(fragmentData.motionBinding);
        }

        if (fragmentData.temperatureBinding == null) {
            if (navigationPath.equals(NodeType.Companies.getValue())) {
                fragmentData.temperatureBinding = DataBindingFactory
                        .fromIterable(alarms.getAcknowledgedAlarms())
                        .select(new TypeSwitchAdapter(10));
            } else {
                fragmentData.temperatureBinding = DataBindingFactory
                        .fromIterable(alarms.getAcknowledgedAlarms())
                        .filter(new StringMatchFilter(navigationPath, 15))
                        .select(new TypeSwitchAdapter(2));
            }
        }

        if (fragmentData.temperatureReference == null) {
            fragmentData.temperatureReference = fragmentData.temperatureBinding.bind(fragmentData.temperatureAlarmList);
            final boolean b = !fragmentData.temperatureAlarmList.isEmpty();
            fragmentData.temperatureAlarmWrapper.setHasAlarms(b);
            fragmentData.temperatureReference.addCallback(new AlarmsCollectionCallback(fragmentData, 0));
        } else {
            fragmentData.temperatureReference.attach(fragmentData.temperatureBinding);
        }

        if (fragmentData.okBinding == null) {
            if (navigationPath.equals(NodeType.Companies.getValue())) {
                fragmentData.okBinding = DataBindingFactory
                        .fromIterable(alarms.getClosedAlarms())
                        .select(new TypeSwitchAdapter(3));
            } else {
                fragmentData.okBinding = DataBindingFactory
                        .fromIterable(alarms.getClosedAlarms())
                        .filter(new StringMatchFilter(navigationPath, 11))
                        .select(new TypeSwitchAdapter(4));
            }
        }

        if (fragmentData.okReference == null) {
            fragmentData.okReference = fragmentData.okBinding.bind(fragmentData.okList);
            final boolean b = !fragmentData.okList.isEmpty();
            fragmentData.okWrapper.setHasAlarms(b);
            fragmentData.okReference.addCallback(new AlarmsCollectionCallback(fragmentData, 1));
        } else {
            fragmentData.okReference.attach(fragmentData.okBinding);
        }

        if (fragmentData.panicBinding == null) {
            if (navigationPath.equals(NodeType.Companies.getValue())) {
                fragmentData.panicBinding = DataBindingFactory
                        .fromIterable(alarms.getUnreadAlarms())
                        .select(new TypeSwitchAdapter(5));
            } else {
                fragmentData.panicBinding = DataBindingFactory
                        .fromIterable(alarms.getUnreadAlarms())
                        .filter(new StringMatchFilter(navigationPath, 12))
                        .select(new TypeSwitchAdapter(6));
            }
        }
        if (fragmentData.panicReference == null) {
            fragmentData.panicReference = fragmentData.panicBinding.bind(fragmentData.panicAlarmList);
            final boolean b = !fragmentData.panicAlarmList.isEmpty();
            fragmentData.panicAlarmWrapper.setHasAlarms(b);
            fragmentData.panicReference.addCallback(new AlarmsCollectionCallback(fragmentData, 2));
        } else {
            fragmentData.panicReference.attach(fragmentData.panicBinding);
        }

        // Property id 0 tells data binding that any property of the holder may have changed, so
        // bound views re-read the lists and wrappers in one pass.
        fragmentData.notifyPropertyChanged(0);
    }

    /**
     * Detaches each list's reference before discarding it and its binding, then onViewCreated
     * rebuilds all five for the new path. It does nothing when currentPath is null or equals
     * navigationPath.
     */
    private void reloadData(final String navigationPath, final AlarmsFragmentData fragmentData)
    {
        if (fragmentData.currentPath != null && (fragmentData.currentPath.equals(navigationPath) == false))
        {
            if (fragmentData.alarmReference != null)
            {
                fragmentData.alarmReference.detach();
                fragmentData.alarmReference = null;
            }
            fragmentData.alarmBinding = null;

            if (fragmentData.motionReference != null)
            {
                fragmentData.motionReference.detach();
                fragmentData.motionReference = null;
            }
            fragmentData.motionBinding = null;

            if (fragmentData.temperatureReference != null)
            {
                fragmentData.temperatureReference.detach();
                fragmentData.temperatureReference = null;
            }
            fragmentData.temperatureBinding = null;

            if (fragmentData.okReference != null)
            {
                fragmentData.okReference.detach();
                fragmentData.okReference = null;
            }
            fragmentData.okBinding = null;

            if (fragmentData.panicReference != null)
            {
                fragmentData.panicReference.detach();
                fragmentData.panicReference = null;
            }
            fragmentData.panicBinding = null;
        }
    }

    @Override @Nullable
    public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState)
    {
        // Inflates with the fragment's context rather than the passed inflater. attachToRoot is
        // false because the fragment framework attaches the returned root itself.
        final LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());

        final AlarmsScreenBinding dataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.alarms_screen, container, false);

        // Both layout variables are set before the root is returned; viewModel may be null here.
        dataBinding.setViewModel(this.viewModel);
        dataBinding.setData(this.fragmentData);

        return dataBinding.getRoot();
    }

    /**
     * Disposing before super clears currentPath and detaches and nulls every reference and
     * binding. The next onViewCreated then rebuilds all five pipelines against the new view.
     */
    @Override public final void onDestroyView()
    {
        this.fragmentData.dispose();
        super.onDestroyView();
    }
}
