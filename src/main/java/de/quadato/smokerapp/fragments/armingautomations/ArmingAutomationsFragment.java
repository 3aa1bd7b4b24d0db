/*
 * Loads, edits and saves the arming automations of one location node. onCreate reads the node's
 * full path from the FULL_PATH argument. onStart resolves a resource type and node path from it
 * and runs DownloadAutomationsExecutor, whose response splits the node's automations by the
 * holder's arming filter into an editable list and a kept-aside list. The pager's page2 binding
 * holds combo boxes for action, days and time zone, which validate checks. onConfirm sends both
 * lists through SaveAutomationsExecutor, and the ready flag blocks back navigation until that save
 * succeeds, is dismissed or is stopped.
 */
package de.quadato.smokerapp.fragments.armingautomations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.automation.Automation;
import de.quadato.iotapi.automation.AutomationAction;
import de.quadato.iotapi.automation.AutomationTimeZone;
import de.quadato.iotapi.automation.DiffAutomationsResponse;
import de.quadato.iotapi.automation.GetAutomationsByResourceResponse;
import de.quadato.iotapi.location.NodeType;
import de.quadato.iotapi.permissions.ResourceType;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.FragmentRetryExecutor;
import de.quadato.smokerapp.core.PathValidator;
import de.quadato.smokerapp.core.RetryExecutor;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.ArmingAutomationsScreenBinding;
import de.quadato.smokerapp.databinding.ArmingAutomationsScreenPage2Binding;
import de.quadato.views.combobox.ComboBox;
import de.quadato.views.combobox.ComboBoxValidationRule;
import de.quadato.views.staticviewpager.StaticViewPager;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

import unnamed.CoreUtils;
import unnamed.TypeSwitchAdapter;

/**
 * Implements PageCallback and passes itself to its data holder at construction; the callback
 * methods below are where page actions land.
 */
public class ArmingAutomationsFragment extends BaseFragment implements PageCallback
{
    public static final int DEFAULT_CODE = 0;

    /**
     * Blocks back navigation while a save is in flight; it is cleared by the
     * SaveAutomationsExecutor constructor and set again on success, dismiss or stop.
     */
    public boolean ready = true;

    /**
     * Created in the constructor, so it exists before any view and survives view recreation within
     * this fragment instance; download responses write into it.
     */
    @NonNull public final ArmingAutomationsFragmentData dataHolder;

    public final ViewModel viewModel;

    /**
     * Assigned only in onCreateView. validate null-checks these boxes, but onEditingChanged needs
     * onCreateView to have run first.
     */
    public ComboBox actionBox;
    public ComboBox daysBox;
    public ComboBox timeZoneBox;

    public StaticViewPager pager;

    /**
     * Set from the arguments in onCreate; resourceType and nodePath are derived from it again on
     * every onStart.
     */
    @Nullable public String fullPath;
    @Nullable public ResourceType resourceType;
    @Nullable public String nodePath;
    /**
     * Each executor is held only while its request may be in flight; onStop cancels and clears
     * both.
     */
    @Nullable public DownloadAutomationsExecutor downloadExecutor;
    @Nullable public SaveAutomationsExecutor saveExecutor;

    public ArmingAutomationsFragment()
    {
        super();

        this.setAllowEnterTransitionOverlap(true);
        this.setRetainInstance(false);
        this.waitDialogEnabled = true;

        this.dataHolder = new ArmingAutomationsFragmentData(this);

        this.viewModel = ViewModel.instance;
    }

    @Override public final void onCreate(@Nullable final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final Bundle arguments = this.getArguments();
        // fullPath is set only when the FULL_PATH key is present; without it onStart goes straight
        // back.
        if (arguments != null && arguments.containsKey("FULL_PATH")) {
            this.fullPath = arguments.getString("FULL_PATH");
        }
    }

    @Override @Nullable
    public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState)
    {
        final ArmingAutomationsScreenBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()),
                R.layout.arming_automations_screen, container, false);

        binding.setViewModel(this.viewModel);
        binding.setFragmentData(this.dataHolder);

        this.pager = binding.pager;

        final ArmingAutomationsScreenPage2Binding page2 = binding.page2;

        this.actionBox = page2.actionComboBox;
        // The items come from an EnumSet, so the combo box lists them in enum declaration order
        // rather than the order written, and Unknown is one of the entries.
        this.actionBox.setItems(new ArrayList<>(EnumSet.of(
                        AutomationAction.Unknown,
                        AutomationAction.Arm,
                        AutomationAction.Disarm)));
        final ComboBoxValidationRule.Builder actionRule = new ComboBoxValidationRule.Builder();
        actionRule.addEqualityRule(AutomationAction.Unknown);
        this.actionBox.addValidations(actionRule.rules);

        this.daysBox = page2.daysComboBox;
        this.daysBox.setItems(new ArrayList<>(EnumSet.allOf(AutomationDaysSelection.class)));
        final ComboBoxValidationRule.Builder daysRule = new ComboBoxValidationRule.Builder();
        daysRule.addEqualityRule(AutomationDaysSelection.Unknown);
        this.daysBox.addValidations(daysRule.rules);

        this.timeZoneBox = page2.timeZoneComboBox;
        this.timeZoneBox.setItems(new ArrayList<>(EnumSet.allOf(AutomationTimeZone.class)));
        final ComboBoxValidationRule.Builder timeZoneRule = new ComboBoxValidationRule.Builder();
        // Unlike the action and days boxes, the time zone rule is built on null instead of an
        // Unknown constant.
        timeZoneRule.addEqualityRule(null);
        this.timeZoneBox.addValidations(timeZoneRule.rules);

        return binding.getRoot();
    }

    @Override public final void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override public final void onStart()
    {
        super.onStart();

        // Runs on every start, so each return to the screen downloads again; onStop has already
        // cancelled the previous executor.
        final String fullPath = this.fullPath;

        if (fullPath != null) {
            final NodeType nodeType = PathValidator.getNodeType(fullPath);
            // The resource type is looked up by the node type's value string.
            this.resourceType = ResourceType.Parse(nodeType.getValue());
            this.nodePath = PathValidator.resolvePath(nodeType, this.fullPath);

            // A path that resolves to no node path, or a missing fullPath, falls through to
            // goBackwards.
            if (this.nodePath != null) {
                final String nodePath = this.nodePath;
                final ResourceType resourceType = this.resourceType;
                this.downloadExecutor = new DownloadAutomationsExecutor(this, resourceType, nodePath);
                // retry() is what starts the request, both here and for the save in onConfirm.
                this.downloadExecutor.retry();

                return;
            }
        }

        this.goBackwards();
    }

    @Override public final void onStop()
    {
        if (this.downloadExecutor != null) {
            this.downloadExecutor.cancel();
            this.downloadExecutor = null;
        }

        // Cancelling a pending save also restores ready, because the save constructor cleared it
        // and no response will now arrive to set it again.
        if (this.saveExecutor != null) {
            this.saveExecutor.cancel();
            this.saveExecutor = null;
            this.ready = true;
        }

        super.onStop();
    }

    @Override
    public final void onConfirm()
    {
        final ResourceType resourceType = this.resourceType;
        final String nodePath = this.nodePath;
        // Copied into a new list so that addAll does not grow the holder's otherAutomations. The
        // non-arming automations kept from the download come first, so the save request carries
        // the node's whole set, not only the edited ones.
        final ArrayList<Automation> automations = new ArrayList<>(this.dataHolder.otherAutomations);
        automations.addAll(CollectionsUtil.filter(this.dataHolder.items, new TypeSwitchAdapter(14)));

        // Constructing the executor clears ready before the request starts, so back navigation is
        // already blocked while the wait dialog shows.
        this.saveExecutor = new SaveAutomationsExecutor(this,
                resourceType,
                nodePath,
                automations);

        this.saveExecutor.retry();
    }

    @Override public final void onEditingChanged(@Nullable final AutomationWrapper wrapper)
    {
        // A wrapper not yet in items is a new entry, so errors left over from an earlier edit are
        // cleared. Any non-null wrapper shows the second page (index 1), and null returns to the
        // first.
        if (wrapper != null && !this.dataHolder.items.contains(wrapper)) {
            this.actionBox.setError(null);
            this.daysBox.setError(null);
        }
        this.pager.setCurrentItem(wrapper != null ? 1 : 0);
    }

    @Override public final boolean canNavigateBack()
    {
        return this.ready;
    }

    @Override
    public final boolean validate()
    {
        // Each present box is validated and has its error set even after an earlier box failed, so
        // all errors show at once. Example: if only the days box fails, the action and time zone
        // boxes still run and the method returns false.
        boolean b = true;

        if (this.actionBox != null) {
            this.actionBox.setError(this.actionBox.validate());

            if (this.actionBox.hasError()) {
                b = false;
            }
        }

        if (this.daysBox != null) {
            this.daysBox.setError(this.daysBox.validate());

            if (this.daysBox.hasError()) {
                b = false;
            }
        }

        if (this.timeZoneBox != null) {
            this.timeZoneBox.setError(this.timeZoneBox.validate());

            if (this.timeZoneBox.hasError()) {
                b = false;
            }
        }

        return b;
    }

    /**
     * Fetches the node's automations by resource type and path; dismissing its dialog posts a
     * Dashboard fragment event.
     */
    public static final class DownloadAutomationsExecutor extends FragmentRetryExecutor
    {
        @NonNull public final String path;
        @NonNull public final ResourceType resourceType;

        public DownloadAutomationsExecutor(@NonNull final ArmingAutomationsFragment fragment, @NonNull final ResourceType resourceType,
                @NonNull final String path)
        {
            super(fragment, new DownloadAutomationsExecutor.DismissContinuation());

            this.setErrorTextId(R.string.request_error_dialog_title);
            this.setDefaultRetryText();

            this.path = path;
            this.resourceType = resourceType;
        }

        @Override public final void initialize(final BaseFragment instance)
        {
            final ArmingAutomationsFragment fragment = (ArmingAutomationsFragment) instance;
            // super.initialize receives the cast instance before the null check, so the base class
            // sees a null instance before the exception is thrown.
            super.initialize(fragment);

            if (fragment == null) {
                throw new IllegalStateException("instance is null");
            }
        }

        @Override @Nullable public final RequestToken startRequest(@NonNull final WaitDialog dialog, @NonNull final Callback callback)
        {
            // The controller manager comes from ViewModel.select; without one no request is made
            // and null is returned.
            final ControllerManager manager = (ControllerManager) ViewModel.select(new TypeSwitchAdapter(11));

            if (manager != null) {
                return manager.getAutomation().requestAutomationsByResource(this.resourceType, this.path, callback);
            }

            return null;
        }

        @Override public final void onResponse(final int requestId, @Nullable final Response response, @Nullable final BaseFragment instance,
                @Nullable final WaitDialog dialog)
        {
            final GetAutomationsByResourceResponse automationsResponse = (GetAutomationsByResourceResponse) response;
            final ArmingAutomationsFragment fragment = (ArmingAutomationsFragment) instance;

            // A response that arrives with no fragment, or a null response, is ignored.
            if (fragment == null || automationsResponse == null) {
                return;
            }

            final ReadOnlyCollection<Automation> collection = automationsResponse.getAutomations();

            // An empty or missing collection leaves the holder as it was, including the earlier
            // list and time zone.
            if (CollectionsUtil.hasAny(collection)) {
                final ArmingAutomationsFragmentData dataHolder = fragment.dataHolder;
                // Cleared before refilling so that the repeated download on each onStart does not
                // append duplicates.
                dataHolder.timeZone = null;
                dataHolder.automations.clear();
                dataHolder.otherAutomations.clear();

                // The time zone is taken from the first automation
                if (CollectionsUtil.hasAny(collection)) {
                    Automation first = null;
                    if (collection != null) {
                        final Iterator<Automation> iterator = collection.iterator();
                        if (iterator.hasNext()) {
                            first = iterator.next();
                        }
                    }
                    if (first != null) {
                        // The first automation's time zone is used for the whole holder, and the
                        // notification updates views bound to that property.
                        dataHolder.timeZone = first.getTimeZone();
                        dataHolder.notifyPropertyChanged(390);
                    }
                }

                // The same armingFilter splits the collection in two. Matches pass through the
                // select step into automations, and the rest go unchanged into otherAutomations,
                // which onConfirm puts back in front of the edited ones.
                final TypeSwitchAdapter armingFilter = dataHolder.armingFilter;
                dataHolder.automations.addAll(CollectionsUtil.select(CollectionsUtil.filter(collection, armingFilter),
                        new TypeSwitchAdapter(15)));
                dataHolder.otherAutomations.addAll(CollectionsUtil.filterNot(collection, armingFilter));
                dataHolder.groupByDays(dataHolder.automations);
            }
        }

        public static final class DismissContinuation implements RetryExecutor.DismissContinuation
        {
            @Override public final boolean handleDismiss(@NonNull final Object instance, @NonNull final WaitDialog dialog)
            {
                // Dismisses the dialog, posts the Dashboard event on the default EventBus and
                // returns true.
                dialog.dismiss();
                CoreUtils.postFragmentEvent("Dashboard", EventBus.getDefault());
                return true;
            }
        }
    }

    /**
     * Sends the full automation set as a diff request for the node and controls the fragment's
     * ready flag while it exists.
     */
    public static final class SaveAutomationsExecutor extends FragmentRetryExecutor
    {
        @NonNull public final String path;
        @NonNull public final ResourceType resourceType;

        @NonNull public final ReadOnlyCollection<Automation> automations;

        public SaveAutomationsExecutor(@NonNull final ArmingAutomationsFragment fragment, @NonNull final ResourceType resourceType,
                @NonNull final String path, @NonNull final ArrayList<Automation> automations)
        {
            super(fragment, new SaveAutomationsExecutor.DismissContinuation());

            fragment.ready = false;

            this.setErrorTextId(R.string.request_error_dialog_title);
            this.setDefaultRetryText();

            this.path = path;
            this.resourceType = resourceType;

            // Wrapped once at construction; the list comes from onConfirm and no other code holds
            // it, so every retry sends the same set.
            this.automations = ReadOnlyCollections.asReadOnlyCollection(automations);
        }

        @Override public final void initialize(final BaseFragment instance)
        {
            final ArmingAutomationsFragment fragment = (ArmingAutomationsFragment) instance;
            super.initialize(fragment);

            if (fragment == null) {
                throw new IllegalStateException("instance is null");
            }
        }

        @Override @Nullable public final RequestToken startRequest(@NonNull final WaitDialog dialog, @NonNull final Callback callback)
        {
            // As for the download, no controller manager means no request and a null token.
            final ControllerManager manager = (ControllerManager) ViewModel.select(new TypeSwitchAdapter(12));

            if (manager != null) {
                return manager.getAutomation().requestDiffAutomations(this.resourceType, this.path, this.automations, callback);
            }
            return null;
        }

        @Override public final void onResponse(final int requestId, @Nullable final Response response, @Nullable final BaseFragment instance,
                @Nullable final WaitDialog dialog)
        {
            final DiffAutomationsResponse automationsResponse = (DiffAutomationsResponse) response;
            final ArmingAutomationsFragment fragment = (ArmingAutomationsFragment) instance;

            // On a null response or a missing fragment, ready stays false until a dismiss or
            // onStop restores it.
            if (fragment == null || automationsResponse == null) {
                return;
            }
            // Set before goBackwards so that canNavigateBack already returns true when the
            // navigation runs.
            fragment.ready = true;

            fragment.goBackwards();
        }

        @Override
        public final void onRequestFailed(final int requestId, @NonNull final Throwable throwable, @Nullable final BaseFragment instance)
        {
            // Only casts and delegates. ready stays false, so canNavigateBack keeps returning
            // false until the failure dialog is dismissed or the fragment stops.
            final ArmingAutomationsFragment fragment = (ArmingAutomationsFragment) instance;

            super.onRequestFailed(requestId, throwable, fragment);
        }

        public static final class DismissContinuation implements RetryExecutor.DismissContinuation
        {
            /**
             * Unlike the download continuation, it first sets ready back to true, because a save
             * had cleared it.
             */
            @Override public final boolean handleDismiss(@NonNull final Object instance, @NonNull final WaitDialog dialog)
            {
                ((ArmingAutomationsFragment) instance).ready = true;
                dialog.dismiss();
                CoreUtils.postFragmentEvent("Dashboard", EventBus.getDefault());
                return true;
            }
        }
    }
}
