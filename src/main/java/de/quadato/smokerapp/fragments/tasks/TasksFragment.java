/*
 * Loads the actionable shared items (ownership transfers, shared permissions, devices to
 * acknowledge and tasks) into a list and carries out the user's actions on them. The fragment owns
 * one TasksFragmentData that every executor and event handler reads or changes.
 * GetActionableItemsExecutor refills that data on each resume. Accept, reject, finish, delete,
 * acknowledge and reassign results then remove or update its entries. User actions arrive as
 * EventBus events handled by EventReceiver, which lives only from onStart to onStop and reaches
 * the fragment through a referent that each handler checks for null. Reassignment takes three
 * steps: GetKnownUsersExecutor looks up candidates, a popup lets the user pick one, and
 * ReassignTaskExecutor sends the update and then reloads the whole list.
 */
package de.quadato.smokerapp.fragments.tasks;

import de.quadato.common.network.web.HttpStatusCode;
import de.quadato.iotapi.SimpleRequest;
import de.quadato.iotapi.aggregator.AcceptOwnershipTransferResponse;
import de.quadato.iotapi.aggregator.AcceptSharedPermissionResponse;
import de.quadato.iotapi.aggregator.AcceptTaskResponse;
import de.quadato.iotapi.aggregator.DeleteTaskResponse;
import de.quadato.iotapi.aggregator.FinishTaskResponse;
import de.quadato.iotapi.aggregator.RejectOwnershipTransferResponse;
import de.quadato.iotapi.aggregator.RejectSharedPermissionResponse;
import de.quadato.iotapi.aggregator.RejectTaskResponse;
import de.quadato.iotapi.aggregator.Task;
import de.quadato.smokerapp.core.api.UuidPredicate;
import de.quadato.smokerapp.core.api.events.DecreaseTasksEvent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.threading.WeakHandler;
import de.quadato.common.types.Comparators;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.types.WeakResponseCallback;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.account.Account;
import de.quadato.iotapi.aggregator.ActionableSharedItems;
import de.quadato.iotapi.aggregator.Coordinates;
import de.quadato.iotapi.aggregator.DeviceInfo;
import de.quadato.iotapi.aggregator.GetActionableSharedItemsResponse;
import de.quadato.iotapi.aggregator.OwnershipTransferInvitation;
import de.quadato.iotapi.aggregator.SearchAccountPermissionsResponse;
import de.quadato.iotapi.aggregator.SharedResourcePermissionInvitation;
import de.quadato.iotapi.aggregator.TaskInfo;
import de.quadato.iotapi.aggregator.TaskStatus;
import de.quadato.iotapi.aggregator.UpdateTaskResponse;
import de.quadato.iotapi.devices.AcknowledgeDeviceResponse;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.FragmentRetryExecutor;
import de.quadato.smokerapp.core.PathValidator;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.api.events.AcknowledgeTamperEvent;
import de.quadato.smokerapp.core.api.events.FragmentInteractionEvent;
import de.quadato.smokerapp.core.api.events.GetDeviceEvent;
import de.quadato.smokerapp.core.api.events.UpdateBuildingsEvent;
import de.quadato.smokerapp.core.customdialog.CustomDialogFragment;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.TasksScreenBinding;
import de.quadato.smokerapp.dialog.infodialog.InfoDialog;
import de.quadato.views.popup.Popup;
import de.quadato.views.popup.PopupFactory;
import de.quadato.views.popup.PopupTextAlignment;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.EnumSet;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CoreUtils;
import unnamed.DeferredActionRunnable;
import unnamed.ItemSelector;
import unnamed.TypeSwitchAdapter;
import unnamed.UiCallbacks;

/**
 * Each piece has its own lifetime. The data lives from onCreate on. The event receiver and the
 * handler live from onStart to onStop. The item request is restarted on every onResume and
 * disposed in onDestroyView. The class also acts as the PageCallback whose onDataChanged forwards
 * changes.
 */
public class TasksFragment extends BaseFragment implements PageCallback
{
    public static final int DEFAULT_INDEX = 0;

    /**
     * Non-null only between onStart and onStop; while it is null, no task events reach this
     * fragment.
     */
    @Nullable
    public EventReceiver eventReceiver;
    /**
     * Created in onCreate and shared by the layout binding, the executors and the event handlers;
     * handlers dereference it without a null check, so they rely on onCreate having run.
     */
    @Nullable
    public TasksFragmentData data;
    /**
     * Replaced on each onResume and after a reassignment; the previous instance is cancelled
     * before the new one is created.
     */
    @Nullable
    public GetActionableItemsExecutor actionableItemsExecutor;
    /**
     * A new AcknowledgeTamperEvent cancels and clears the previous executor before a new one is
     * started for the next device.
     */
    @Nullable
    public AcknowledgeDeviceExecutor acknowledgeExecutor;
    /**
     * Created on the main looper in onStart and disposed in onStop.
     */
    @Nullable
    public WeakHandler handler;

    /**
     * Replaced each time a reassignment starts; any earlier lookup is cancelled first.
     */
    @Nullable
    public GetKnownUsersExecutor knownUsersExecutor;

    /**
     * Holds the update for the assignee picked last; a new pick cancels the pending one before
     * starting its own.
     */
    @Nullable
    public ReassignTaskExecutor reassignTaskExecutor;

    /**
     * The candidate list shown by GetKnownUsersExecutor; it is dismissed and cleared in onStop.
     */
    @Nullable
    public Popup popup;

    /**
     * Receives the popup selection; it is disposed and replaced whenever a new candidate list is
     * shown, and disposed in onStop.
     */
    @Nullable
    public ReassignmentSelectedListener reassignmentListener;

    /**
     * The binding's anchorView, captured in onCreateView.
     */
    @Nullable
    public View view;

    public TasksFragment()
    {
        new AtomicBoolean(false);
    }

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The data must exist before onCreateView binds it to the layout.
        this.data = new TasksFragmentData(this);
    }

    @Nullable
    @Override
    public final View onCreateView(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        final TasksScreenBinding binding = DataBindingUtil.inflate(inflater, R.layout.tasks_screen, container, false);

        // The layout binds both the global view model and this fragment's own data.
        binding.setViewModel(ViewModel.instance);
        binding.setFragmentData(this.data);
        this.view = binding.anchorView;

        return binding.getRoot();
    }

    @Override
    public final void onDestroyView()
    {
        // The request is disposed here rather than in onStop, so a fragment that is only stopped
        // keeps its executor, and onResume replaces it anyway.
        if (this.actionableItemsExecutor != null)
        {
            this.actionableItemsExecutor.dispose();
            this.actionableItemsExecutor = null;
        }

        super.onDestroyView();
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // The old executor is cancelled and dropped, and a fresh one reissues the request, so
        // every return to the screen reloads the list.
        if (this.actionableItemsExecutor != null)
        {
            this.actionableItemsExecutor.cancel();
        }

        this.actionableItemsExecutor = new GetActionableItemsExecutor(this);
        this.actionableItemsExecutor.retry();
    }

    @Override
    public final void onStart()
    {
        super.onStart();

        // Registering in onStart and unregistering in onStop means events posted while the
        // fragment is stopped are not delivered to it.
        this.eventReceiver = new EventReceiver(this);
        this.handler = new WeakHandler(Looper.getMainLooper());
    }

    @Override
    public final void onStop()
    {
        // Teardown runs in order: stop receiving events, drop the popup listener and the popup,
        // then dispose the handler, and only then let the base class stop.
        if (this.eventReceiver != null)
        {
            this.eventReceiver.dispose();
            this.eventReceiver = null;
        }

        if (this.reassignmentListener != null)
        {
            this.reassignmentListener.dispose();
            this.reassignmentListener = null;
        }

        if (this.popup != null)
        {
            this.popup.dismiss();
            this.popup = null;
        }

        if (this.handler != null)
        {
            this.handler.dispose();
            this.handler = null;
        }

        super.onStop();
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final boolean onBackKeyPressed()
    {
        // The base class gets the first chance. Only when it leaves the back press unhandled are
        // buildings reloaded and the alarm observers notified. Its result is returned unchanged
        // either way.
        final boolean handled = super.onBackKeyPressed();
        if (!handled)
        {
            EventBus.getDefault().post(new UpdateBuildingsEvent());

            final ViewModel viewModel = ViewModel.instance;
            if (viewModel != null)
            {
                viewModel.notifyAlarmsChanged();
            }
        }

        return handled;
    }

    @Override
    public final void onDataChanged()
    {
        // Called through PageCallback; forwards the change as a named interaction event.
        EventBus.getDefault().post(FragmentInteractionEvent.of("ManageNotifications"));
    }

    /**
     * Subscriber for every action on the task screen. It holds the fragment through
     * DisposableCallback, so each handler first fetches the referent and returns when it is null.
     * POSTING mode runs each handler on the thread that posted the event.
     */
    public static final class EventReceiver extends DisposableCallback<TasksFragment>
    {
        public EventReceiver(final TasksFragment provider)
        {
            super(provider);

            EventBus.getDefault().register(this);
        }

        @Override
        public final void dispose()
        {
            // The check lets dispose be called more than once without asking EventBus to
            // unregister a subscriber it does not know.
            if (EventBus.getDefault().isRegistered(this))
            {
                EventBus.getDefault().unregister(this);
            }

            super.dispose();
        }

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void handleAcceptEvent(@NonNull final AcceptEvent event)
        {
            // An event may carry an actionable item or a task; the actionable item wins when both
            // are set, and the item's runtime type picks the server call. Each request object is
            // constructed and not stored, so it cannot be cancelled from here.
            final TasksFragment fragment = getReferent();
            if (fragment == null)
            {
                return;
            }

            UuidOwner item = event.actionableItem;
            if (item == null)
            {
                item = event.taskInfo;
            }

            // On a non-null response, the original item is removed from the list and the global
            // task counter is decreased; a null response changes nothing.
            if (item instanceof SharedResourcePermissionInvitation)
            {
                final UuidOwner owner = item;
                new SimpleRequest(fragment) {

                    @Override
                    public final RequestToken createRequestToken() {
                        // When no ControllerManager can be selected, the token is null and no call
                        // is made.
                        ControllerManager manager = (ControllerManager) ViewModel.select(new ItemSelector(23));
                        if (manager != null) {
                            return manager.getAggregation().acceptSharedPermission(owner.getUuid(), this);
                        }
                        return null;
                    }

                    @Override
                    public final void handleResponse(int i, @Nullable Response response) {
                        if ((AcceptSharedPermissionResponse) response != null) {
                            TasksFragment fragment = (TasksFragment) getReferent();
                            if (fragment != null) {
                                fragment.data.removeItem(owner);
                            }
                            EventBus.getDefault().post(new DecreaseTasksEvent());
                        }
                    }
                };
            }

            // Follows the same flow as the shared-permission case; a throwable that ends the
            // request is printed rather than shown to the user.
            if (item instanceof OwnershipTransferInvitation)
            {
                final UuidOwner owner = item;
                new SimpleRequest(fragment) {

                    @Override
                    public final RequestToken createRequestToken() {
                        ControllerManager manager = (ControllerManager) ViewModel.select(new ItemSelector(24));
                        if (manager != null) {
                            return manager.getAggregation().acceptOwnershipTransfer(owner.getUuid(), this);
                        }
                        return null;
                    }

                    @Override
                    public final void onRequestEnded(@NonNull Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public final void handleResponse(int i, @Nullable Response response) {
                        if ((AcceptOwnershipTransferResponse) response != null) {
                            TasksFragment fragment = (TasksFragment) getReferent();
                            if (fragment != null) {
                                fragment.data.removeItem(owner);
                            }
                            EventBus.getDefault().post(new DecreaseTasksEvent());
                        }
                    }
                };
            }

            // Accepting a task does not remove it. The task stays listed, and only its finishable
            // flag follows the returned status.
            if (item instanceof TaskInfo)
            {
                final UuidOwner owner = item;
                new SimpleRequest(fragment) {

                    @Override
                    public final void onError(int i, @NonNull Throwable exception) {
                        super.onError(i, exception);
                    }

                    @Override
                    public final RequestToken createRequestToken() {
                        ControllerManager manager = (ControllerManager) ViewModel.select(new ItemSelector(25));
                        if (manager != null) {
                            return manager.getAggregation().acceptTask(owner.getUuid(), this);
                        }
                        return null;
                    }

                    @Override
                    public final void handleResponse(int i, @Nullable Response response) {
                        Task result = (AcceptTaskResponse) response;
                        if (result != null) {
                            TasksFragment fragment = (TasksFragment) getReferent();
                            if (fragment != null) {
                                // The list entry is looked up by the UUID of the returned task, so
                                // the server's status decides the flag, not the local copy.
                                TaskItem item = (TaskItem) CollectionsUtil.findFirst(fragment.data.taskItems, UuidPredicate.ofOwner(result));
                                if (item != null) {
                                    // For example, a returned status of Accepted with
                                    // item.finishable false yields true, so the flag is set and
                                    // bindings are notified; if the flag was already true, nothing
                                    // is notified.
                                    boolean isFinishable = result.getStatus() == TaskStatus.Accepted;
                                    if (isFinishable != item.finishable) {
                                        item.finishable = isFinishable;
                                        item.notifyPropertyChanged(41);
                                    }
                                }
                            }
                            EventBus.getDefault().post(new DecreaseTasksEvent());
                        }
                    }
                };
            }
        }

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void handleRejectEvent(@NonNull final RejectEvent event)
        {
            // Mirrors handleAcceptEvent, but every branch removes an entry on success, passing the
            // response object to removeItem and then decreasing the task counter.
            final TasksFragment provider = getReferent();
            if (provider == null)
            {
                return;
            }

            UuidOwner item = event.actionableItem;
            if (item == null)
            {
                item = event.taskInfo;
            }

            if (item instanceof SharedResourcePermissionInvitation)
            {
                final UuidOwner owner = item;
                new SimpleRequest(provider) {

                    @Override
                    public final RequestToken createRequestToken() {
                        ControllerManager manager = (ControllerManager) ViewModel.select(new ItemSelector(26));
                        if (manager != null) {
                            return manager.getAggregation().rejectSharedPermission(owner.getUuid(), this);
                        }
                        return null;
                    }

                    @Override
                    public final void handleResponse(int i, @Nullable Response response) {
                        RejectSharedPermissionResponse result = (RejectSharedPermissionResponse) response;
                        if (result != null) {
                            TasksFragment fragment = (TasksFragment) getReferent();
                            if (fragment != null) {
                                fragment.data.removeItem(result);
                            }
                            EventBus.getDefault().post(new DecreaseTasksEvent());
                        }
                    }
                };
            }

            if (item instanceof OwnershipTransferInvitation)
            {
                final UuidOwner owner = item;
                new SimpleRequest(provider) {

                    @Override
                    public final RequestToken createRequestToken() {
                        ControllerManager manager = (ControllerManager) ViewModel.select(new ItemSelector(27));
                        if (manager != null) {
                            return manager.getAggregation().rejectOwnershipTransfer(owner.getUuid(), this);
                        }
                        return null;
                    }

                    @Override
                    public final void handleResponse(int i, @Nullable Response response) {
                        RejectOwnershipTransferResponse result = (RejectOwnershipTransferResponse) response;
                        if (result != null) {
                            TasksFragment fragment = (TasksFragment) getReferent();
                            if (fragment != null) {
                                fragment.data.removeItem(result);
                            }
                            EventBus.getDefault().post(new DecreaseTasksEvent());
                        }
                    }
                };
            }

            if (item instanceof TaskInfo)
            {
                final UuidOwner owner = item;
                new SimpleRequest(provider) {

                    @Override
                    public final RequestToken createRequestToken() {
                        ControllerManager manager = (ControllerManager) ViewModel.select(new ItemSelector(28));
                        if (manager != null) {
                            return manager.getAggregation().rejectTask(owner.getUuid(), this);
                        }
                        return null;
                    }

                    @Override
                    public final void handleResponse(int i, @Nullable Response response) {
                        RejectTaskResponse result = (RejectTaskResponse) response;
                        if (result != null) {
                            TasksFragment fragment = (TasksFragment) getReferent();
                            if (fragment != null) {
                                fragment.data.removeItem(result);
                            }
                            EventBus.getDefault().post(new DecreaseTasksEvent());
                        }
                    }
                };
            }
        }

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void handleAcknowledgeTamperEvent(@NonNull final AcknowledgeTamperEvent event)
        {
            final TasksFragment fragment = getReferent();
            if (fragment == null)
            {
                return;
            }

            final UuidOwner target = event.device;

            // Any earlier acknowledgement executor is cancelled and cleared before one is created
            // for the new target.
            if (fragment.acknowledgeExecutor != null)
            {
                fragment.acknowledgeExecutor.cancel();
                fragment.acknowledgeExecutor = null;
            }

            fragment.acknowledgeExecutor = new AcknowledgeDeviceExecutor(fragment, target);
            fragment.acknowledgeExecutor.retry();
        }

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void handleFinishEvent(@NonNull final FinishTaskEvent event)
        {
            final TasksFragment fragment = getReferent();
            if (fragment == null)
            {
                return;
            }

            // Nothing is sent when the event has no task. On a non-null response, the entry
            // matching the response is removed and the task counter drops.
            final TaskInfo task = event.task;
            if (task != null)
            {
                new SimpleRequest(fragment) {

                    @Override
                    public final RequestToken createRequestToken() {
                        ControllerManager controllerManager = (ControllerManager) ViewModel.select(new UiCallbacks(0));
                        if (controllerManager != null) {
                            return controllerManager.getAggregation().finishTask(task.getUuid(), this);
                        }
                        return null;
                    }

                    @Override
                    public final void handleResponse(final int link, @Nullable final Response response) {
                        final FinishTaskResponse result = (FinishTaskResponse) response;
                        if (result != null) {
                            final TasksFragment fragment = (TasksFragment) getReferent();
                            if (fragment != null) {
                                fragment.data.removeItem(result);
                            }

                            EventBus.getDefault().post(new DecreaseTasksEvent());
                        }
                    }
                };
            }
        }

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void handleDeleteEvent(@NonNull final DeleteTaskEvent event)
        {
            final TasksFragment fragment = getReferent();
            if (fragment == null)
            {
                return;
            }

            // Success here is judged by the HTTP 200 status code rather than by a non-null
            // response. The task taken from the event is removed, and no DecreaseTasksEvent is
            // posted.
            final TaskInfo task = event.task;
            if (task != null)
            {
                new SimpleRequest(fragment) {

                    @Override
                    public final RequestToken createRequestToken() {
                        ControllerManager manager = (ControllerManager) ViewModel.select(new ItemSelector(29));
                        if (manager != null) {
                            return manager.getAggregation().deleteTask(task.getUuid(), this);
                        }
                        return null;
                    }

                    @Override
                    public final void handleResponse(int i, @Nullable Response response) {
                        DeleteTaskResponse result = (DeleteTaskResponse) response;
                        if (i == HttpStatusCode.OK.getCode()) {
                            TasksFragment fragment = (TasksFragment) getReferent();
                            if (fragment != null) {
                                fragment.data.removeItem(task);
                            }
                        }
                    }
                };
            }
        }

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void handleStartReassignmentEvent(@NonNull final StartReassignmentEvent event)
        {
            final TasksFragment fragment = getReferent();
            if (fragment == null)
            {
                return;
            }

            // The GetKnownUsersExecutor constructor throws for a task with no devices or an
            // invalid device path. That exception leaves this handler after the previous lookup
            // has already been cancelled.
            if (fragment.knownUsersExecutor != null)
            {
                fragment.knownUsersExecutor.cancel();
            }

            fragment.knownUsersExecutor = new GetKnownUsersExecutor(fragment, event.task);
            fragment.knownUsersExecutor.retry();
        }

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void handleGotoDeviceEvent(@NonNull final GotoDeviceEvent event)
        {
            final TasksFragment fragment = getReferent();
            if (fragment == null)
            {
                return;
            }

            // Events without an owner are ignored; otherwise only the owner's UUID is forwarded in
            // a GetDeviceEvent.
            final UuidOwner owner = event.owner;
            if (owner != null)
            {
                EventBus.getDefault().post(new GetDeviceEvent(owner.getUuid(), true));
            }
        }

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void handleShowEvent(@NonNull final ShowTaskEvent event)
        {
            // Builds the info text locally from the task and the current account; no request is
            // made.
            final TasksFragment fragment = getReferent();
            if (fragment == null)
            {
                return;
            }

            final TaskInfo task = event.task;

            final Account currentAccount = (Account) ViewModel.select(new ItemSelector(20));
            // Without a task or a current account there is nothing to show.
            if (task == null ||
                currentAccount == null)
            {
                return;
            }

            // Compares the current account with the task's issuer; a match picks the sender
            // wording, otherwise the recipient wording is used.
            final boolean senderIsAssignee = StringUtil.equalsNullSafe(currentAccount.getUuid(), task.getIssuer());

            // The pattern comes from the default language's medium date patterns; the fixed
            // pattern is used when that language has none.
            String datePattern = (String) Strings.mediumDatePatterns.get(Strings.getDefaultLanguageCode());
            if (datePattern == null)
            {
                datePattern = "MMM dd. yyyy";
            }

            final Locale locale = Strings.getCurrentLocale();
            final DateFormat simpleDate = new SimpleDateFormat(datePattern, locale);

            final String text = Strings.getString(senderIsAssignee ? R.string.task_dialog_screen_txtTask_senderText
                                                                   : R.string.task_dialog_screen_txtTask_recipientText);

            // A blank name falls back to the email address.
            final String assignee = StringUtil.isBlank(task.getName()) ? task.getEmail() : task.getName();

            // Device and action labels are each placed on their own line in the text.
            final List<String> devices = CollectionsUtil.select(task.getDevices(), new ItemSelector(21));
            final String deviceList = StringUtil.joinCollection(devices, "\n");

            final List<String> actions = CollectionsUtil.select(task.getActions(), new ItemSelector(22));
            final String actionList = StringUtil.joinCollection(actions, "\n");

            final String verb = Strings.getString(task.getStatus() == TaskStatus.Accepted ? R.string.task_dialog_screen_txtTask_verb_accepted
                                                                                          : R.string.task_dialog_screen_txtTask_verb_active);

            // String.replace swaps every occurrence of each placeholder and throws on a null
            // replacement, so email and location must be non-null when the template is filled.
            String dialogText = text.replace("{{name}}", assignee)
                               .replace("{{verb}}", verb)
                               .replace("{{email}}", task.getEmail())
                               .replace("{{location}}", task.getLocation())
                               .replace("{{devices}}", deviceList)
                               .replace("{{actions}}", actionList);

            // The optional start and end lines are appended after the filled template, each as
            // label, formatted date and newline; with both dates set, the start line comes first.
            if (task.getStartDate() != null)
            {
                dialogText = CoreUtils.newBuilderFrom(dialogText)
                                 .append(Strings.getString(R.string.task_dialog_screen_txtTask_startTime))
                                 .append(simpleDate.format(task.getStartDate()))
                                 .append("\n")
                                 .toString();
            }

            if (task.getEndDate() != null)
            {
                dialogText = CoreUtils.newBuilderFrom(dialogText)
                                 .append(Strings.getString(R.string.task_dialog_screen_txtTask_endTime))
                                 .append(simpleDate.format(task.getEndDate()))
                                 .append("\n")
                                 .toString();
            }

            CustomDialogFragment.showDialog(new InfoDialog(dialogText));
        }

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void handleShowEvent(@NonNull final NavigateToTaskEvent event)
        {
            // Opens navigation to the task's location. A missing app context, a null location or a
            // blank location throws an exception instead of returning.
            final TasksFragment fragment = getReferent();
            if (fragment == null)
            {
                return;
            }

            final TaskInfo task = event.task;
            if (task == null)
            {
                return;
            }

            final Context appContext = ApplicationContextProvider.getAppContext();
            final String address = task.getLocation();
            final Coordinates coordinates = task.getCoordinates();

            if (appContext == null)
            {
                throw new ArgumentNullException("context");
            }

            if (address == null)
            {
                throw new ArgumentNullException("query");
            }

            if (StringUtil.isBlank(address))
            {
                throw new IllegalArgumentException("Empty query");
            }

            final String uriFormat = "google.navigation:q=%s";
            // With coordinates, the query is "lat,lon (address)" with six decimals under
            // Locale.ROOT, so the separator is always a dot. For example, 52.52 and 13.405 with
            // "Main St" give "52.520000,13.405000 (Main St)". Without coordinates, the address
            // fills both parts.
            String query = (coordinates == null) ? String.format("%s (%s)", address, address)
                                                 : String.format(Locale.ROOT, "%.6f,%.6f (%s)", Double.valueOf(coordinates.getLatitude()),
                                                                 Double.valueOf(coordinates.getLongitude()),
                                                                 address);

            // The query is form-URL-encoded before insertion, so spaces become '+' and the comma
            // and parentheses are percent-escaped.
            String uriString = String.format(uriFormat, URLEncoder.encode(query));
            Uri mapUri = Uri.parse(uriString);
            final Intent intent = new Intent(Intent.ACTION_VIEW, mapUri);
            // The new-task flag allows the intent to start from a non-Activity context such as the
            // application context used here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The intent is handed to a runnable posted to the main thread, since POSTING mode may
            // run this handler on another thread.
            ApplicationContextProvider.postToMainThread(new DeferredActionRunnable(intent, 11));
        }
    }

    /**
     * Loads every actionable item in one request and rebuilds the list. Failures use the generic
     * request-error title with the default retry text.
     */
    public static final class GetActionableItemsExecutor extends FragmentRetryExecutor
    {
        public GetActionableItemsExecutor(final TasksFragment fragment)
        {
            super(fragment, null);

            setErrorTextId(R.string.request_error_dialog_title);
            setDefaultRetryText();
        }

        @Nullable
        @Override
        public final RequestToken startRequest(@NonNull final WaitDialog dialog, @NonNull final Callback callback)
        {
            // A missing controller yields a null token, so no request starts.
            final ControllerManager controllerManager = (ControllerManager) ViewModel.select(new UiCallbacks(2));
            return (controllerManager != null) ? controllerManager.getAggregation().getActionableSharedItems(callback) : null;
        }

        @Override
        public final void onResponse(
                final int requestId, @Nullable final Response response, @Nullable final BaseFragment provi, @Nullable final WaitDialog dialog)
        {
            // A null response, or a fragment that is gone, leaves the current list untouched.
            final ActionableSharedItems sharedItems = (GetActionableSharedItemsResponse) response;
            final TasksFragment fragment = (TasksFragment) provi;

            if (fragment != null && sharedItems != null)
            {
                final TasksFragmentData fragmentData = fragment.data;

                // Items are concatenated by kind in a fixed order: ownership transfers, shared
                // permissions, acknowledgable devices, then tasks. Each source collection is
                // mapped through its own selector.
                final ArrayList items = new ArrayList<>();
                items.addAll(CollectionsUtil.select(sharedItems.getOwnershipTransfers(), new UiCallbacks(6)));
                items.addAll(CollectionsUtil.select(sharedItems.getSharedPermissions(), new UiCallbacks(7)));
                items.addAll(CollectionsUtil.select(sharedItems.getAcknowledgableDevices(), new UiCallbacks(8)));
                items.addAll(CollectionsUtil.select(sharedItems.getTasks(), new UiCallbacks(9)));

                final ObservableArrayList taskItems = fragmentData.taskItems;
                // Clear followed by addAll replaces the contents in place, so bound views keep
                // observing the same observable list instance.
                taskItems.clear();
                taskItems.addAll(items);

                // The count is read from allItems after the replacement, and bindings are notified
                // only when it differs from the cached itemCount; for example, 3 before and 3
                // after gives no notification.
                final int size = fragmentData.allItems.size();
                if (size != fragmentData.itemCount)
                {
                    fragmentData.itemCount = size;
                    fragmentData.notifyPropertyChanged(5);
                }
            }
        }

        @Override
        public final void onRequestFailed(
                final int requestId, @NonNull final Throwable exception, @Nullable final BaseFragment fragment)
        {
            super.onRequestFailed(requestId, exception, (TasksFragment) fragment);
        }
    }

    /**
     * Acknowledges one device, then removes it from the list.
     */
    public static final class AcknowledgeDeviceExecutor extends FragmentRetryExecutor
    {
        public final UuidOwner target;

        public AcknowledgeDeviceExecutor(final TasksFragment fragment, final UuidOwner target)
        {
            super(fragment, null);

            this.target = target;

            setErrorTextId(R.string.request_error_dialog_title);
            setDefaultRetryText();
        }

        @Nullable
        @Override
        public final RequestToken startRequest(@NonNull final WaitDialog dialog, @NonNull final Callback callback)
        {
            // The callback is cast to WeakResponseCallback before the call, so it must be of that
            // type. A null controller or target yields no request.
            final ControllerManager controllerManager = (ControllerManager) ViewModel.select(new UiCallbacks(1));
            return (controllerManager != null && this.target != null)
                   ? controllerManager.getDevices().acknowledgeDevice(this.target.getUuid(), (WeakResponseCallback) callback) : null;
        }

        @Override
        public final void onResponse(
                final int requestId, @Nullable final Response response, @Nullable final BaseFragment provi, @Nullable final WaitDialog dialog)
        {
            final AcknowledgeDeviceResponse result = (AcknowledgeDeviceResponse) response;
            final TasksFragment fragment = (TasksFragment) provi;

            // Any delivered response removes the target, whatever its content; only a missing
            // fragment skips the removal.
            if (fragment != null)
            {
                fragment.data.removeItem(this.target);
            }
        }

        @Override
        public final void onRequestFailed(
                final int requestId, @NonNull final Throwable exception, @Nullable final BaseFragment provider)
        {
            super.onRequestFailed(requestId, exception, (TasksFragment) provider);
        }
    }

    /**
     * Resends the whole task with a new assignee. Actions, devices, remarks and dates are copied
     * from the current TaskInfo, so only the assignee differs.
     */
    public static final class ReassignTaskExecutor extends FragmentRetryExecutor
    {
        public final TaskInfo task;

        public final String assignee;

        public ReassignTaskExecutor(final TasksFragment fragment, final TaskInfo task, final String assignee)
        {
            super(fragment, null);

            this.task = task;
            this.assignee = assignee;

            setErrorTextId(R.string.request_error_dialog_title);
            setDefaultRetryText();
        }

        @Nullable
        @Override
        public final RequestToken startRequest(@NonNull final WaitDialog dialog, @NonNull final Callback callback)
        {
            final ControllerManager controllerManager = (ControllerManager) ViewModel.select(new UiCallbacks(4));
            // A missing controller, task or assignee means no request is made.
            if (controllerManager == null || this.task == null || this.assignee == null)
            {
                return null;
            }

            // EnumSet.copyOf takes the enum type from the elements, so it needs at least one
            // action unless it is given an EnumSet. Devices are turned into a hash set through
            // their selector.
            return controllerManager.getAggregation()
                                    .updateTask(this.task.getUuid(), this.assignee,
                                                EnumSet.copyOf(CollectionsUtil.copyReadOnly(this.task.getActions())),
                                                CollectionsUtil.toHashSet(this.task.getDevices(), new UiCallbacks(5)),
                                                this.task.getRemarks(), this.task.getStartDate(),
                                                this.task.getEndDate(), callback);
        }

        @Override
        public final void onResponse(
                final int requestId, @Nullable final Response response, @Nullable final BaseFragment provi, @Nullable final WaitDialog dialog)
        {
            final UpdateTaskResponse result = (UpdateTaskResponse) response;
            final TasksFragment fragment = (TasksFragment) provi;

            if (fragment != null)
            {
                // Refresh all data.
                if (fragment.actionableItemsExecutor != null)
                {
                    // The response body is not read. The whole list is reloaded instead, so the
                    // reassigned task shows its server state.
                    fragment.actionableItemsExecutor.cancel();
                }

                fragment.actionableItemsExecutor = new GetActionableItemsExecutor(fragment);
                fragment.actionableItemsExecutor.retry();
            }
        }

        @Override
        public final void onRequestFailed(
                final int requestId, @NonNull final Throwable exception, @Nullable final BaseFragment provider)
        {
            super.onRequestFailed(requestId, exception, (TasksFragment) provider);
        }
    }

    /**
     * Bridges the popup pick to ReassignTaskExecutor. The popup tag carries the TaskInfo passed to
     * PopupFactory.create, and the picked item is the assignee string.
     */
    public static final class ReassignmentSelectedListener extends DisposableCallback<TasksFragment> implements Popup.OnItemSelectedListener
    {
        public ReassignmentSelectedListener(@NonNull final TasksFragment fragment)
        {
            super(fragment);
        }

        @Override
        public final void onItemSelected(final Object item, @Nullable final Object tag)
        {
            final String assignee = (String) item;
            final TasksFragment fragment = getReferent();
            // The pick is ignored when the fragment is gone, nothing was picked, or the tag is not
            // a task.
            if (fragment == null || assignee == null || !(tag instanceof TaskInfo))
            {
                return;
            }

            final TaskInfo task = (TaskInfo) tag;
            if (fragment.reassignTaskExecutor != null)
            {
                fragment.reassignTaskExecutor.cancel();
            }

            fragment.reassignTaskExecutor = new ReassignTaskExecutor(fragment, task, assignee);
            fragment.reassignTaskExecutor.retry();
        }
    }

    /**
     * Looks up accounts that may take over a task, searching by one device's name and a path
     * derived from that device's full path.
     */
    public static final class GetKnownUsersExecutor extends FragmentRetryExecutor
    {
        public final String deviceName;

        public final String[] pathSegments;

        public final TaskInfo task;

        public GetKnownUsersExecutor(final TasksFragment fragment, final TaskInfo task)
        {
            super(fragment, null);

            this.task = task;

            // Use the shortest path among the task's devices.
            final ReadOnlyCollection<DeviceInfo> devices = task.getDevices();
            String fullPath = null;
            // The task must be non-null, since its devices are read unconditionally. Ties keep the
            // first device found, and an empty device collection leaves fullPath null, so the
            // constructor throws.
            for (DeviceInfo device : devices)
            {
                if (fullPath == null || device.getFullPath().length() < fullPath.length())
                {
                    fullPath = device.getFullPath();
                }
            }

            if (fullPath == null)
            {
                throw new ArgumentNullException("fullPath");
            }

            if (!PathValidator.isValidPath(fullPath))
            {
                throw new IllegalArgumentException("fullPath is invalid");
            }

            // The device name is the last backslash-separated segment; for example, A\B\C gives C.
            final String[] segments = StringUtil.splitBy(fullPath, "\\");
            this.deviceName = (segments.length > 0) ? segments[segments.length - 1] : null;

            if (!PathValidator.isValidPath(fullPath))
            {
                throw new IllegalArgumentException("fullPath is invalid");
            }

            // Search path: the inner segments; company paths keep their first segment and skip the next three.
            final String[] searchPath;
            final String[] parts = StringUtil.splitBy(fullPath, "\\");
            // A single segment gives an empty search path.
            if (parts.length == 1)
            {
                searchPath = new String[0];
            }
            else if (PathValidator.isCompaniesPath(fullPath))
            {
                // A companies path of five segments or fewer keeps only the second one; for
                // example, A\B\C\D\E gives [B].
                if ((parts.length - 1) < 5)
                {
                    searchPath = new String[] { parts[1] };
                }
                else
                {
                    // For the six segments A\B\C\D\E\F, the length is 6 - 4 = 2. Slot 0 is B, and
                    // arraycopy fills slot 1 from index 4, giving [B, E]; from index 4 onward, the
                    // last segment is included here.
                    searchPath = new String[(parts.length - 4)];

                    searchPath[0] = parts[1];
                    System.arraycopy(parts, 4, searchPath, 1, searchPath.length - 1);
                }
            }
            else
            {
                // Drops the first and last segment: A\B\C\D gives [B, C], and two segments give an
                // empty array.
                searchPath = new String[(parts.length - 2)];
                System.arraycopy(parts, 1, searchPath, 0, searchPath.length);
            }

            this.pathSegments = searchPath;

            setErrorTextId(R.string.request_error_dialog_title);
            setDefaultRetryText();
        }

        @Nullable
        @Override
        public final RequestToken startRequest(@NonNull final WaitDialog dialog, @NonNull final Callback callback)
        {
            final ControllerManager controllerManager = (ControllerManager) ViewModel.select(new UiCallbacks(3));
            // A missing controller, device name or search path means no request is made.
            if (controllerManager == null || this.deviceName == null || this.pathSegments == null)
            {
                return null;
            }

            return controllerManager.getAggregation().searchAccountPermissions(this.deviceName, this.pathSegments, callback);
        }

        @Override
        public final void onResponse(
                final int requestId, @Nullable final Response response, @Nullable final BaseFragment provi, @Nullable final WaitDialog waitDialog)
        {
            final SearchAccountPermissionsResponse result = (SearchAccountPermissionsResponse) response;
            final TasksFragment fragment = (TasksFragment) provi;

            if (fragment == null || result == null)
            {
                return;
            }

            // An empty result shows no popup and leaves the current listener in place.
            if (CollectionsUtil.isNotEmpty(result))
            {
                // Collect and sort the selectable assignees.
                final ArrayList names = CollectionsUtil.select(result, new ItemSelector(19));
                // Candidate names are shown in the order of the shared string comparator.
                Collections.sort(names, Comparators.stringComparator);

                // Only the newest listener stays live; the previous one is disposed before it is
                // replaced.
                if (fragment.reassignmentListener != null)
                {
                    fragment.reassignmentListener.dispose();
                }

                fragment.reassignmentListener = new ReassignmentSelectedListener(fragment);

                Popup.Builder.ListBuilder listBuilder = Popup.Builder.forList(names);
                listBuilder.setOnItemSelectedListener(fragment.reassignmentListener);
                listBuilder.setTextFormatter(new TypeSwitchAdapter(1));
                listBuilder.setTextColor(fragment.getResources().getColor(R.color.text_default));
                listBuilder.setTextAlignment(PopupTextAlignment.CENTER);
                // The task is passed as the popup tag, which is how ReassignmentSelectedListener
                // learns which task to update.
                fragment.popup = PopupFactory.create(fragment.getContext(), listBuilder.build(), task);
            }
        }
    }

    public static final class RetrieveDeviceRunnable implements Runnable
    {
        @Override
        public final void run()
        {
            // Posts a device request without a UUID, and only while a global ViewModel instance
            // exists.
            if (ViewModel.instance != null)
            {
                EventBus.getDefault().post(new GetDeviceEvent(null));
            }
        }
    }
}
