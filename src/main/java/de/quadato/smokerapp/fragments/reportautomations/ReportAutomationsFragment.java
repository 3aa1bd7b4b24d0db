/*
 * Drives a screen for editing the automations of one resource, whose uuid and type arrive as
 * fragment arguments. onStart starts a DownloadAutomationsExecutor whose response refills the
 * shared ReportAutomationsFragmentData: the recorded time zone, savedWrappers and tempList. The
 * layout binds to that data through a two-page StaticViewPager; page 1 is shown while an
 * automation is selected. onSave joins tempList with the wrappers picked from mergedWrappers and
 * hands them to a SaveAutomationsExecutor. The saveEnabled flag, written by the save executor, its
 * dismiss handler and onStop, gates back navigation, and onStop cancels any running executor.
 */
package de.quadato.smokerapp.fragments.reportautomations;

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
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.ui.validation.ValidationTriggers;
import de.quadato.common.util.MiscUtil;
import de.quadato.iotapi.account.Account;
import de.quadato.iotapi.automation.Automation;
import de.quadato.iotapi.automation.AutomationTimeZone;
import de.quadato.iotapi.automation.DiffAutomationsResponse;
import de.quadato.iotapi.automation.GetAutomationsByResourceResponse;
import de.quadato.iotapi.automation.TimeMode;
import de.quadato.iotapi.automation.WeekDay;
import de.quadato.iotapi.permissions.ResourceType;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.FragmentRetryExecutor;
import de.quadato.smokerapp.core.RetryExecutor;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.ReportAutomationsScreenBinding;
import de.quadato.smokerapp.databinding.ReportAutomationsScreenPage2Binding;
import de.quadato.smokerapp.datasetviews.editablelist.EditableListView;
import de.quadato.smokerapp.datasetviews.editablelist.EditableListViewValidationRuleCollection;
import de.quadato.smokerapp.datasetviews.editablelist.EmailValidationRule;
import de.quadato.smokerapp.datasetviews.editablelist.NotEmptyValidationRule;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.combobox.ComboBox;
import de.quadato.views.combobox.ComboBoxValidationRule;
import de.quadato.views.staticviewpager.StaticViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.CoreUtils;
import unnamed.ItemSelector;

/**
 * Implements PageCallback and registers itself with its data object through a weak reference in
 * onCreate.
 */
public class ReportAutomationsFragment extends BaseFragment implements PageCallback
{
	/**
	 * Index of the pager's first page; onAutomationSelected shows it for a null selection and page
	 * 1 otherwise.
	 */
	public static final int DEFAULT_PAGE = 0;

	/**
	 * State bound to the layout and refilled by the download response; each fragment instance
	 * creates its own in the constructor.
	 */
	public final ReportAutomationsFragmentData data;
	public final ViewModel viewModel;
	/**
	 * Set in onStart and cancelled and cleared in onStop, so each start builds a fresh one.
	 */
	public DownloadAutomationsExecutor downloadExecutor;
	/**
	 * Set by onSave; onStop cancels it, clears it and gives back navigation back.
	 */
	public SaveAutomationsExecutor saveExecutor;
	public StaticViewPager pager;
	public String resourceUuid;
	public ResourceType resourceType;
	public ComboBox timeModeBox;
	public ComboBox timeZoneBox;
	public AutoSizeTextView emptyMessage;
	public EditableListView automationsList;
	public boolean saveEnabled = true;

	/**
	 * With setRetainInstance(false), a configuration change recreates the fragment and its data,
	 * and onCreate reads the arguments again.
	 */
	public ReportAutomationsFragment()
	{
		setAllowEnterTransitionOverlap(true);
		setRetainInstance(false);
		waitDialogEnabled = true;
		data = new ReportAutomationsFragmentData();
		viewModel = ViewModel.instance;
	}

	@Override
	public boolean canNavigateBack()
	{
		// This is false from the moment a SaveAutomationsExecutor is built until the save response
		// arrives, its dialog is dismissed or the screen stops, so the user cannot leave mid-save.
		return saveEnabled;
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Both keys must be present. If either is missing, or the type is not a ResourceType, the
		// matching field stays null and onStart leaves the screen.
		final Bundle arguments = getArguments();
		if (arguments != null)
		{
			if (arguments.containsKey("RESOURCE_UUID") && arguments.containsKey("RESOURCE_TYPE"))
			{
				resourceUuid = arguments.getString("RESOURCE_UUID");
				final Object resourceTypeObject = arguments.getSerializable("RESOURCE_TYPE");
				if (resourceTypeObject instanceof ResourceType)
					resourceType = (ResourceType) resourceTypeObject;
			}
		}

		// The old reference is cleared before being replaced, so anything still holding it gets
		// null instead of this fragment.
		if (data.callbackRef != null)
			data.callbackRef.clear();
		data.callbackRef = new WeakReference<>(this);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState)
	{
		final LayoutInflater framentInflater = LayoutInflater.from(getContext());

		// attachToRoot is false because the fragment manager adds the returned root view to the
		// container itself.
		final ReportAutomationsScreenBinding reportAutomationsScreenBinding = DataBindingUtil.inflate(framentInflater,
				R.layout.report_automations_screen, container, false);
		reportAutomationsScreenBinding.setViewModel(viewModel);
		reportAutomationsScreenBinding.setAutomationsData(data);

		// Views of the nested second-page binding are kept in fields because validate and
		// onAutomationSelected read them later.
		pager = reportAutomationsScreenBinding.viewPager;
		final ReportAutomationsScreenPage2Binding subBinding = reportAutomationsScreenBinding.page2Binding;
		automationsList = subBinding.listView;
		emptyMessage = subBinding.textView;

		// Rules are appended at the end of the list's rule collection
		final EditableListViewValidationRuleCollection validationRules = automationsList.validationRules;
		// An empty entry is flagged only when validation is triggered explicitly, while the email
		// rule also runs on every value change.
		validationRules.insert(validationRules.size(), new NotEmptyValidationRule(ValidationTriggers.Trigger.Explicit));
		validationRules.insert(validationRules.size(), new EmailValidationRule(ValidationTriggers.Trigger.ValueChanged, ValidationTriggers.Trigger.Explicit));

		timeModeBox = subBinding.firstComboBox;
		timeModeBox.setItems(EnumSet.allOf(TimeMode.class));
		timeZoneBox = subBinding.secondComboBox;
		timeZoneBox.setItems(new ArrayList<>(EnumSet.allOf(AutomationTimeZone.class)));
		final ComboBoxValidationRule.Builder builder = new ComboBoxValidationRule.Builder();
		// validate runs these rules through timeZoneBox.validate() and shows the text it returns.
		builder.addEqualityRule(null);
		timeZoneBox.addValidations(builder.rules);

		return reportAutomationsScreenBinding.getRoot();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Leaves the screen when either argument was missing. Otherwise a new download executor is
		// built on each start and kicked off with retry().
		boolean escapeFromScreen = true;
		if (resourceType != null && resourceUuid != null)
		{
			escapeFromScreen = false;
			downloadExecutor = new DownloadAutomationsExecutor(this, resourceType, resourceUuid);
			downloadExecutor.retry();
		}

		if (escapeFromScreen)
			goBackwards();
	}

	@Override
	public void onStop()
	{
		// A save in flight is abandoned here, and saveEnabled is reset so the user is not left
		// unable to navigate back.
		if (downloadExecutor != null)
		{
			downloadExecutor.cancel();
			downloadExecutor = null;
		}

		if (saveExecutor != null)
		{
			saveExecutor.cancel();
			saveExecutor = null;
			saveEnabled = true;
		}

		super.onStop();
	}

	@Override
	public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public boolean onBackKeyPressed()
	{
		// On the editor page, back re-applies the current edited wrapper and consumes the key
		// instead of leaving the screen. On page 0 the base class handles it.
		if (pager.getCurrentItem() > 0)
		{
			data.setEditedWrapper(data.editedWrapper);
			return true;
		}
		return super.onBackKeyPressed();
	}

	@Override
	public void onAutomationSelected(@Nullable final AutomationWrapper automationWrapper)
	{
		// Errors on both combo boxes are cleared only when the selected wrapper is not yet in
		// mergedWrappers; a null selection just returns to page 0.
		if (automationWrapper != null && !data.mergedWrappers.contains(automationWrapper))
		{
			timeModeBox.setError(null);
			timeZoneBox.setError(null);
		}
		pager.setCurrentItem(automationWrapper != null ? 1 : 0);
	}

	@Override
	public void onSave()
	{
		// The request list is tempList followed by the wrappers the selector picks from
		// mergedWrappers. When an account is found, each picked wrapper gets its uuid through
		// setRunAs first. For example, 2 tempList entries and 3 picked wrappers send 5
		// automations.
		final ResourceType pResourceType = resourceType;
		final String pResourceUuid = resourceUuid;
		ArrayList<AutomationWrapper> automations = new ArrayList<>(data.tempList);
		final ItemSelector selector = new ItemSelector(5);
		List<AutomationWrapper> selected = CollectionsUtil.filter(data.mergedWrappers, selector);
		final Account account = (Account) ViewModel.select(new ItemSelector(6));
		if (account != null)
		{
			for (final AutomationWrapper automation : selected)
				automation.setRunAs(account.getUuid());
		}

		automations.addAll(selected);

		// Building the executor sets saveEnabled to false, then retry() sends the diff request.
		saveExecutor = new SaveAutomationsExecutor(this, pResourceType, pResourceUuid, automations);
		saveExecutor.retry();
	}

	@Override
	public boolean validate()
	{
		// Every check runs without stopping early, so each widget shows its own error; the method
		// returns true only if none failed.
		boolean validationPassed = true;
		if (timeModeBox != null)
		{
			TimeMode timeMode = (TimeMode) timeModeBox.getSelection();
			if (timeMode == null)
				timeModeBox.setError(Strings.getString(R.string.report_automations_error_invalid_input));
			else
				switch (timeMode)
				{
					case Weekday:
						// Weekday mode needs a day other than WeekDay.None. An empty set fails,
						// and so does a set holding just None; {None, Monday} has size 2 and
						// passes.
						if (data.getDays().size() == 0 || (data.getDays().size() == 1 && data.getDays().toArray()[0] == WeekDay.None))
							timeModeBox.setError(Strings.getString(R.string.report_automations_error_no_weekdays_selected));
						else
							timeModeBox.setError(null);
						break;

					// These three modes all need a day; data.day of 0 is reported as no date
					// selected. Any other mode leaves the box's current error untouched.
					case Date:
					case Monthly:
					case Annually:
						if (data.day == 0)
							timeModeBox.setError(Strings.getString(R.string.report_automations_error_no_date_selected));
						else
							timeModeBox.setError(null);
						break;
				}

			if (timeModeBox.hasError())
				validationPassed = false;
		}

		if (timeZoneBox != null)
		{
			// The box's own rules produce the text, which is shown, or cleared when null comes
			// back, before hasError is checked.
			final String timeZoneBoxValidationError = timeZoneBox.validate();
			timeZoneBox.setError(timeZoneBoxValidationError);
			if (timeZoneBox.hasError())
				validationPassed = false;
		}

		// An empty list shows the empty message and fails. Otherwise the message becomes
		// INVISIBLE, which keeps its layout space.
		if (automationsList.getList().isEmpty())
		{
			MiscUtil.setVisibilityByFlag(emptyMessage, true);
			validationPassed = false;
		}
		else
			MiscUtil.setVisibilityIfChanged(View.INVISIBLE, emptyMessage);

		// Each item is checked against the rules added in onCreateView.
		if (automationsList != null)
			if (!automationsList.validateItems())
				validationPassed = false;

		return validationPassed;
	}

	/**
	 * Fetches the resource's automations and, when any are returned, rebuilds the fragment's data
	 * from them.
	 */
	public static final class DownloadAutomationsExecutor extends FragmentRetryExecutor
	{
		public final ResourceType resourceType;
		public final String resourceUuid;

		/**
		 * Creates a new RetryExecutor instance.
		 *
		 * @param f The fragment which uses the retry executor.
		 */
		public DownloadAutomationsExecutor(final ReportAutomationsFragment f, final ResourceType resourceType, final String resourceUuid)
		{
			// Its dismiss handler closes the dialog and posts the Dashboard event.
			super(f, new DismissContinuation());
			setErrorTextId(R.string.request_error_dialog_title);
			setDefaultRetryText();
			this.resourceUuid = resourceUuid;
			this.resourceType = resourceType;
		}

		@Override
		public void initialize(@Nullable final BaseFragment source)
		{
			// The base class runs first; a missing fragment is then rejected with an exception.
			super.initialize(source);
			if (source == null)
				throw new IllegalStateException("instance is null");
		}

		@Nullable
		@Override
		public RequestToken startRequest(@NonNull final WaitDialog waitDialog, @NonNull final Callback callback)
		{
			// Returns null, sending no request, when the selector yields no ControllerManager.
			final ControllerManager controllerManager = (ControllerManager) ViewModel.select(new ItemSelector(2));
			if (controllerManager != null)
			{
				return controllerManager.getAutomation().requestAutomationsByResource(resourceType, resourceUuid, callback);
			}
			return null;
		}

		@Override
		public void onResponse(final int functionId, @Nullable final Response result, @Nullable final BaseFragment source, @Nullable final WaitDialog waitDialog)
		{
			final GetAutomationsByResourceResponse response = (GetAutomationsByResourceResponse) result;
			final ReportAutomationsFragment fragment = (ReportAutomationsFragment) source;
			if (fragment != null && response != null)
			{
				final ReadOnlyCollection<Automation> data = response.getAutomations();
				// A response without automations leaves the previous data as it was. Otherwise the
				// time zone and both lists are reset before being refilled.
				if (CollectionsUtil.hasAny(data))
				{
					fragment.data.recordedTimeZone = null;
					fragment.data.savedWrappers.clear();
					fragment.data.tempList.clear();

					if (CollectionsUtil.hasAny(data))
					{
						// The screen's recorded time zone is that of the first automation in
						// iteration order.
						Automation firstAutomation = null;
						if (data != null)
						{
							final Iterator<Automation> iterator = data.iterator();
							if (iterator.hasNext())
								firstAutomation = iterator.next();
						}
						if (firstAutomation != null)
							fragment.data.recordedTimeZone = firstAutomation.getTimeZone();
					}

					// Automations passing the buffer filter are mapped through the selector into
					// savedWrappers. filterNot with the same buffer sends the rest unchanged into
					// tempList.
					final Collection wrappers = CollectionsUtil.select(CollectionsUtil.filter(data, fragment.data.buffer),
							new ItemSelector(7));

					fragment.data.savedWrappers.addAll(wrappers);

					final Collection automations = CollectionsUtil.filterNot(data, fragment.data.buffer);
					fragment.data.tempList.addAll(automations);

					// Runs last, once savedWrappers holds the new wrappers.
					fragment.data.distributeWrappers(fragment.data.savedWrappers);
				}
			}
		}

		public static final class DismissContinuation implements RetryExecutor.DismissContinuation
		{

			/**
			 * Invoked when the user dismissed the dialog.
			 *
			 * @param source     The fragment which owns the dialog.
			 * @param waitDialog The dialog which requested the dismiss continuation.
			 */
			@Override
			public boolean handleDismiss(@NonNull final Object source, @NonNull final WaitDialog waitDialog)
			{
				final ReportAutomationsFragment f = (ReportAutomationsFragment) source;
				waitDialog.dismiss();
				// After the dialog closes, a fragment event named Dashboard is posted on the
				// default EventBus.
				CoreUtils.postFragmentEvent("Dashboard", EventBus.getDefault());
				return true;
			}
		}
	}

	/**
	 * Sends the whole automation list for the resource as a diff request. A response re-enables
	 * back navigation and leaves the screen.
	 */
	public static final class SaveAutomationsExecutor extends FragmentRetryExecutor
	{
		public final ResourceType resourceType;
		public final ReadOnlyCollection<Automation> automations;
		public final String resourceUuid;

		public SaveAutomationsExecutor(final ReportAutomationsFragment f, final ResourceType resourceType, final String resourceUuid, final ArrayList automationList)
		{
			super(f, new DismissContinuation());
			// Back navigation is blocked as soon as a save is prepared. A response, a dismiss or
			// stopping the screen re-enables it.
			f.saveEnabled = false;
			setErrorTextId(R.string.request_error_dialog_title);
			setDefaultRetryText();
			this.resourceUuid = resourceUuid;
			this.resourceType = resourceType;
			// onSave builds a new list for each save, so this executor keeps its own read-only
			// view of it.
			this.automations = ReadOnlyCollections.asReadOnlyCollection(automationList);
		}

		@Override
		public void initialize(@Nullable final BaseFragment source)
		{
			super.initialize(source);
			if (source == null)
				throw new IllegalStateException("instance is null");
		}

		@Nullable
		@Override
		public RequestToken startRequest(@NonNull final WaitDialog waitDialog, @NonNull final Callback callback)
		{
			// As in the download executor, no ControllerManager means null is returned and nothing
			// is sent.
			final ControllerManager controllerManager = (ControllerManager) ViewModel.select(new ItemSelector(3));
			if (controllerManager != null)
				return controllerManager.getAutomation().requestDiffAutomations(resourceType, resourceUuid, automations, callback);
			return null;
		}

		@Override
		public void onRequestFailed(final int functionId, @NonNull final Throwable error, @Nullable final BaseFragment source)
		{
			// Only casts the source before delegating; failure handling stays in the base class.
			super.onRequestFailed(functionId, error, (ReportAutomationsFragment) source);
		}

		@Override
		public void onResponse(final int functionId, @Nullable final Response result, @Nullable final BaseFragment source, @Nullable final WaitDialog waitDialog)
		{
			final DiffAutomationsResponse response = (DiffAutomationsResponse) result;
			final ReportAutomationsFragment fragment = (ReportAutomationsFragment) source;
			if (fragment != null && response != null)
			{
				// saveEnabled is restored before goBackwards is called. A null fragment or
				// response leaves it false.
				fragment.saveEnabled = true;
				fragment.goBackwards();
			}
		}

		public static final class DismissContinuation implements RetryExecutor.DismissContinuation
		{

			/**
			 * Invoked when the user dismissed the dialog.
			 *
			 * @param source     The fragment which owns the dialog.
			 * @param waitDialog The dialog which requested the dismiss continuation.
			 */
			@Override
			public boolean handleDismiss(@NonNull final Object source, @NonNull final WaitDialog waitDialog)
			{
				((ReportAutomationsFragment) source).saveEnabled = true;
				// Unlike the download variant, this handler re-enables back navigation before
				// dismissing the dialog and posting the Dashboard event.
				waitDialog.dismiss();
				CoreUtils.postFragmentEvent("Dashboard", EventBus.getDefault());
				return true;
			}
		}
	}
}
