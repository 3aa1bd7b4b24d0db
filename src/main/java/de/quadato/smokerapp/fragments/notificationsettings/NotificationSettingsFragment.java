/*
 * Shows and edits the user's push notification preferences for an account, or for one resource,
 * and reports which device settings may block push delivery. onCreate resolves the owner, company
 * and resource ids, and onCreateView copies them into a fresh bound data object. onStart then
 * fetches the effective preferences through a retrying executor, which keeps a clone as the
 * baseline and binds the original for editing. onSave compares the two and either sends the edited
 * set or just navigates back. Separately, a background task recomputes a restriction bitmask on
 * each resume and after returning from a settings screen, and the page callback turns a chosen
 * restriction into the matching system settings screen.
 */
package de.quadato.smokerapp.fragments.notificationsettings;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.IntentCompat;
import androidx.core.content.PackageManagerCompat;
import androidx.core.content.UnusedAppRestrictionsConstants;
import androidx.core.net.ConnectivityManagerCompat;
import androidx.databinding.DataBindingUtil;

import com.google.common.util.concurrent.ListenableFuture;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.threading.Executors;
import de.quadato.common.threading.ManualResetEvent;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.types.SimpleAsyncTask;
import de.quadato.common.types.WeakRunnable;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.account.AccountType;
import de.quadato.iotapi.location.NodeType;
import de.quadato.iotapi.notifications.GetEffectiveNotificationPreferencesResponse;
import de.quadato.iotapi.notifications.NotificationGroup;
import de.quadato.iotapi.notifications.NotificationOption;
import de.quadato.iotapi.notifications.NotificationOrigin;
import de.quadato.iotapi.notifications.NotificationPreferences;
import de.quadato.iotapi.notifications.NotificationType;
import de.quadato.iotapi.notifications.SetNotificationPreferencesResponse;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.FragmentRetryExecutor;
import de.quadato.smokerapp.core.RetryExecutor;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.api.events.FragmentInteractionEvent;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.NotificationSettingsScreenBinding;
import de.quadato.views.customswitch.CustomSwitch;

import java.util.EnumSet;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import push.PushRestrictions;

import unnamed.CommonHelpers;
import unnamed.CoreUtils;
import unnamed.DispatchRunnable;
import unnamed.ExecutionTask;

/**
 * Holds at most one live task or executor of each kind in its fields, so that a new one can cancel
 * the previous one and onStop can cancel outstanding requests.
 */
public class NotificationSettingsFragment extends BaseFragment {
	public static final int DEFAULT_FLAGS = 0;

	/**
	 * Built in the constructor so it exists before onCreateView hands it to the data object;
	 * onDestroy disposes it so later UI events no longer reach this fragment.
	 */
	public final PageDataCallback pageCallback;

	public NotificationSettingsScreenBinding binding;
	public NotificationSettingsData settingsData;

	/**
	 * Baseline clone of the fetched preferences; onSave compares it against
	 * settingsData.preferences, the instance given to the binding.
	 */
	public NotificationPreferences preferences;

	/**
	 * ownerUuid is required (onStart navigates back without it); resourceUuid and companyUuid may
	 * stay null and are then passed on as null.
	 */
	public String ownerUuid, companyUuid, resourceUuid;

	public UpdateRestrictionsTask restrictionsTask;
	public GetPreferencesExecutor getPreferencesExecutor;
	public SetPreferencesExecutor setPreferencesExecutor;

	public NotificationSettingsFragment() {
		pageCallback = new PageDataCallback(this);
	}

	/**
	 * Computes a bitmask of restrictions in doWork off the UI thread, then publishes a reduced
	 * mask and a single chosen restriction to settingsData in onResult.
	 */
	public static final class UpdateRestrictionsTask extends SimpleAsyncTask {
		public int restrictions;

		public UpdateRestrictionsTask(final NotificationSettingsFragment f) {
			super(f);
		}

		@Override
		public final boolean doWork(
				@Nullable final Object owner,
				@NonNull final Object[] params
		) {
			// Stays false when the owner or its context is gone, so onResult gets a failure and
			// the mask is not computed.
			boolean ret = false;
			final NotificationSettingsFragment f = (NotificationSettingsFragment) owner;

			Context context;
			if (
					(f != null)
					&&
					(f.getContext() != null)
			) {
				context = f.getContext();
				if (context != null) {
					// Each check adds a distinct power of two at most once, so the sum equals a
					// bitwise OR; for example, notifications off plus active battery optimization
					// gives 1 + 4 = 5.
					int restrictions = 0;

					// 1: notifications are disabled
					if (!NotificationManagerCompat.from(context).areNotificationsEnabled())
						restrictions += 1;

					// isBackgroundRestricted exists only from API 28, so older devices never get
					// flag 2.
					boolean mustCheckBackgroundRestriction = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P);
					if (mustCheckBackgroundRestriction) {
						final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
						boolean backgroundRestricted = ((am != null) && am.isBackgroundRestricted());

						// 2: the app is background restricted
						if (backgroundRestricted)
							restrictions += 2;
					}

					boolean mustCheckDataSaver = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);

					if (mustCheckDataSaver) {
						final ConnectivityManager cm =
								(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

						// Starts false, so a missing ConnectivityManager counts as restricted;
						// only the disabled and whitelisted statuses clear flag 8.
						boolean backgroundDataAllowed = false;
						if (cm != null) {
							final int status = ConnectivityManagerCompat.getRestrictBackgroundStatus(cm);
							backgroundDataAllowed =
									(status == ConnectivityManagerCompat.RESTRICT_BACKGROUND_STATUS_DISABLED)
									||
									(status == ConnectivityManagerCompat.RESTRICT_BACKGROUND_STATUS_WHITELISTED);
						}

						// 8: background data is restricted
						if (!backgroundDataAllowed)
							restrictions += 8;
					}

					boolean mustCheckDoNotDisturb = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);

					if (mustCheckDoNotDisturb) {
						NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

						boolean doNotDisturbAccess = ((nm != null) && nm.isNotificationPolicyAccessGranted());

						// 16: no notification policy access
						if (!doNotDisturbAccess)
							restrictions += 16;
					}

					// canDrawOverlays needs API 23; short-circuiting keeps older devices from
					// calling it and leaves flag 32 unset there.
					final boolean overlayRestricted = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)&&!Settings.canDrawOverlays(context);

					// 32: drawing overlays is not allowed
					if (overlayRestricted)
						restrictions += 32;

					boolean doNotOptimizeBatteryOn = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);

					if (doNotOptimizeBatteryOn) {
						final PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

						// A null PowerManager counts as not ignoring optimizations, so flag 4 is
						// then set.
						final boolean doNotOptimizeBattery =
								((pm != null) && pm.isIgnoringBatteryOptimizations(context.getPackageName()));

						// 4: battery optimization is active
						if (!doNotOptimizeBattery)
							restrictions += 4;
					}

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						// One-element array so code outside this method can write the status; if
						// nothing writes it, the initial 0 matches none of the restricted
						// constants and flag 64 stays clear.
						final int[] unusedAppRestrictionsStatus = { 0 };

						try {
							final ManualResetEvent futureDone = new ManualResetEvent();
							try {
								final ListenableFuture<Integer> future = PackageManagerCompat.getUnusedAppRestrictionsStatus(context);
								final ExecutionTask onStatus = new ExecutionTask(4, unusedAppRestrictionsStatus, futureDone);
								future.addListener(
										new DispatchRunnable(19, future, onStatus),
										Executors.asyncExecutor
								);
								// Blocks this worker thread until the event is signalled; this is
								// only acceptable because doWork runs on the async executor, not
								// the UI thread.
								CoreUtils.awaitSignal(futureDone);
							} catch (final Throwable e) {
								// Disposes the event on the failure path too, attaching any
								// dispose failure to the original error as suppressed so that
								// error is what propagates.
								try {
									futureDone.dispose();
								} catch (final Throwable e1) {
									e.addSuppressed(e1);
								}
								throw e;
							}
							futureDone.dispose();
						} catch (final Exception e) {
						}

						final int status = unusedAppRestrictionsStatus[0];
						// Only the backport, API 30 and API 31 statuses count as restricted; any
						// other value leaves flag 64 clear.
						final boolean appBackgroundActivitiesRestricted = (status == UnusedAppRestrictionsConstants.API_30_BACKPORT
								|| status == UnusedAppRestrictionsConstants.API_30
								|| status == UnusedAppRestrictionsConstants.API_31);

						// 64: unused app restrictions are enabled
						if (appBackgroundActivitiesRestricted)
							restrictions += 64;
					}

					// Written only after all checks finish, so onResult never sees a partial mask.
					this.restrictions = restrictions;
					ret = true;
				} else
					throw new ArgumentNullException("context");
			}

			return ret;
		}

		/**
		 * Does nothing for a cancelled task apart from clearing the fragment's reference; property
		 * notifications fire only when a value really changes.
		 */
		@Override
		public final void onResult(@Nullable final Object owner, final boolean success) {
			final NotificationSettingsFragment f = (NotificationSettingsFragment) owner;

			if (f != null) {
				if (!isCancelled()) {
					final NotificationSettingsData data = f.settingsData;
					// drop the notification policy (16) and overlay (32) flags
					int restrictions = (this.restrictions&~(16 | 32));
					// Comparison is on the reduced mask, so a change in flags 16 or 32 alone
					// triggers no update.
					if (data.pushRestrictions != restrictions) {
						data.pushRestrictions = restrictions;
						data.notifyPropertyChanged(283);

						// The checks run in a fixed priority order and the first set flag wins;
						// for example, a reduced mask of 4 | 64 = 68 selects 4, and 1 | 2 = 3
						// selects 1.
						int oldRestriction = data.pushRestriction;
						int newRestriction;

						// pick the most important restriction to describe
						if (PushRestrictions.hasFlags(data.pushRestrictions, 1))
							newRestriction = 1;
						else if (PushRestrictions.hasFlags(data.pushRestrictions, 8))
							newRestriction = 8;
						else if (PushRestrictions.hasFlags(data.pushRestrictions, 32))
							newRestriction = 32;
						else if (PushRestrictions.hasFlags(data.pushRestrictions, 2))
							newRestriction = 2;
						else if (PushRestrictions.hasFlags(data.pushRestrictions, 4))
							newRestriction = 4;
						else if (PushRestrictions.hasFlags(data.pushRestrictions, 64))
							newRestriction = 64;
						else if (PushRestrictions.hasFlags(data.pushRestrictions, 16))
							newRestriction = 16;
						else
							newRestriction = 0;

						// Both notifications fire only when the chosen restriction differs, even
						// if the full mask changed.
						if (oldRestriction != newRestriction) {
							data.pushRestriction = newRestriction;
							data.notifyPropertyChanged(121);
							data.notifyPropertyChanged(282);
						}
					}
				}
				// Cleared whether or not the task was cancelled.
				f.restrictionsTask = null;
			}
		}
	}

	/**
	 * Runs the restriction check again after any started activity returns, such as the
	 * unused-app-restrictions screen, so the page reflects what the user changed there.
	 */
	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancels any task still running so that a stale result cannot overwrite the new one.
		if (restrictionsTask != null)
			restrictionsTask.cancel(true);

		(restrictionsTask = new UpdateRestrictionsTask(this)).executeOnExecutor(Executors.asyncExecutor, new Void[0]);
	}

	@Override
	public final void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments resourceUuid stays null, and preferences are then read and written at
		// the account level.
		final Bundle args = getArguments();
		if (args != null)
			resourceUuid = args.getString("RESOURCE_UUID");

		final ViewModel vm = ViewModel.instance;

		if (vm != null) {
			//grab user uuid to later query for preferences
			final UuidOwner owner = vm.getAccount();
			if (owner != null)
				ownerUuid = owner.getUuid();

			//grab company uuid if we deal with a company account and a resource
			if (
					(vm.getNavigation().accountType == AccountType.Company) &&
					(resourceUuid != null)
			) {
				final NavigationItem item = vm.getCurrentItem();

				if (item != null) {
					if (
							(item.getType() == NodeType.Company) &&
							!StringUtil.equalsNullSafe(resourceUuid, item.getUuid())
					)
						companyUuid = item.getUuid();
					else if (!StringUtil.equalsNullSafe(resourceUuid, item.getCompany()))
						companyUuid = item.getCompany();
				}
			}
		}
	}

	@Nullable
	@Override
	public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
		// Inflates through a new inflater built from the fragment's context rather than the one
		// passed in.
		binding = (NotificationSettingsScreenBinding) DataBindingUtil.inflate(
				LayoutInflater.from(getContext()),
				R.layout.notification_settings_screen,
				container,
				false
		);

		// A fresh data object per view has null preferences, which is what makes onStart fetch
		// them again after the view is recreated.
		settingsData = new NotificationSettingsData();
		// Each id is copied and notified only when it differs, so unchanged properties cause no
		// rebind.
		if (!Objects.equals(settingsData.ownerUuid, ownerUuid)) {
			settingsData.ownerUuid = ownerUuid;
			settingsData.notifyPropertyChanged(3);
		}
		if (!Objects.equals(settingsData.companyUuid, companyUuid)) {
			settingsData.companyUuid = companyUuid;
			settingsData.notifyPropertyChanged(59);
		}
		if (!Objects.equals(settingsData.resourceUuid, resourceUuid)) {
			settingsData.resourceUuid = resourceUuid;
			settingsData.notifyPropertyChanged(281);
		}
		settingsData.callback = pageCallback;
		binding.setViewModel(ViewModel.instance);
		binding.setSettings(settingsData);

		return binding.getRoot();
	}

	@Override
	public final void onDestroy() {
		if (pageCallback != null)
			pageCallback.dispose();
		super.onDestroy();
	}

	/**
	 * Refreshes the restriction flags every time the screen becomes visible, which covers
	 * returning from settings screens opened with startActivity.
	 */
	@Override
	public final void onResume() {
		super.onResume();

		if (restrictionsTask != null)
			restrictionsTask.cancel(true);

		(restrictionsTask = new UpdateRestrictionsTask(this)).executeOnExecutor(Executors.asyncExecutor, new Void[0]);
	}

	@Override
	public final void onStart() {
		super.onStart();

		// Relies on onCreateView having already created settingsData; a missing owner id leaves
		// the screen at once because no preferences can be requested.
		if (ownerUuid != null) {
			// Skips the fetch when preferences are already bound, so a stop and start without
			// recreating the view keeps local edits.
			if (settingsData.preferences == null) {
				if (getPreferencesExecutor != null) {
					getPreferencesExecutor.cancel();
					getPreferencesExecutor = null;
				}

				(getPreferencesExecutor = new GetPreferencesExecutor(this, ownerUuid, resourceUuid, companyUuid)).retry();
			}
		} else
			goBackwards();
	}

	/**
	 * Cancels both requests and drops the references so no response is delivered after the
	 * fragment stops; onStart then fetches again if needed.
	 */
	@Override
	public final void onStop() {
		if (getPreferencesExecutor != null) {
			getPreferencesExecutor.cancel();
			getPreferencesExecutor = null;
		}

		if (setPreferencesExecutor != null) {
			setPreferencesExecutor.cancel();
			setPreferencesExecutor = null;
		}

		super.onStop();
	}

	@Override
	public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Receives UI actions from the bound page and resolves the fragment through getReferent,
	 * returning silently once the fragment is gone.
	 */
	public static final class PageDataCallback extends DisposableCallback<NotificationSettingsFragment> implements PageCallback {
		public PageDataCallback(final NotificationSettingsFragment f) {
			super(f);
		}

		@Override
		public final void onValueSelected(final int restriction) {
			final NotificationSettingsFragment f = getReferent();

			if (f != null) {
				switch (restriction) {

					case 0:

						break;

					case 1: {
						final Context context = f.getActivity();

						if (context != null) {
							final Intent intent = new Intent();
							final String packageName = context.getPackageName();

							// API 28+ uses the app notification screen with a new task; API 26–27
							// opens one fixed channel's settings; older versions use the app
							// screen with the "app_package" and "app_uid" extras.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
								intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
							} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
								intent.putExtra(Settings.EXTRA_CHANNEL_ID, "LUPUS");
								intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
							} else {
								intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
								intent.putExtra("app_package", packageName);
								intent.putExtra("app_uid", context.getApplicationInfo().uid);
							}

							f.startActivity(intent);
						}
					}

					break;

					case 16:
						f.startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
						break;

					case 4:
						// If the app is not yet exempt, it asks directly for exemption for this
						// package; otherwise it opens the general battery optimization list. A
						// null context yields a null PowerManager, and the short-circuit then
						// avoids calling getPackageName on null.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							final Context context = f.getContext();
							final PowerManager pm = (context != null)
									? (PowerManager) context.getSystemService(Context.POWER_SERVICE)
									: null;
							final boolean isIgnoringBatteryOptimizations = ((pm != null) && pm.isIgnoringBatteryOptimizations(context.getPackageName()));
							if (!isIgnoringBatteryOptimizations) {
								Activity activity = f.getActivity();
								if (activity != null) {
									final Intent intent = new Intent();
									String packageName = activity.getPackageName();
									PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
									intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
									intent.setData(Uri.parse("package:" + packageName));
									activity.startActivity(intent);
								}
							} else {
								final Activity activity = f.getActivity();
								if (
										(activity != null) &&
										((PowerManager) activity.getSystemService(Context.POWER_SERVICE)) != null
								)
									f.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
							}
						}

						break;

					case 8:
						// The per-app background data screen exists from API 24; older devices get
						// no action.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							Activity activity = f.getActivity();
							if (
									(activity != null) &&
									((PowerManager) activity.getSystemService(Context.POWER_SERVICE)) != null
							) {
								final Intent intent = new Intent();
								String packageName = activity.getPackageName();
								intent.setAction(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS);
								intent.setData(Uri.parse("package:" + packageName));
								activity.startActivity(intent);
							}
						}

						break;

					case 32: {
						Activity activity = f.getActivity();
						if (activity != null) {
							final String packageName = activity.getPackageName();
							final Intent intent = new Intent();
							intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
							intent.setData(Uri.parse("package:" + packageName));
							activity.startActivity(intent);
						}
					}

					break;

					case 2: {
						// App details are opened only on API 28+, matching the API level from
						// which flag 2 can be set.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
							Activity activity = f.getActivity();
							if (activity != null) {
								activity.startActivity(new Intent(
										Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
										Uri.fromParts("package", activity.getPackageName(), null)
								));
							}
						}
					}

					break;

					case 64: {
						Context context = f.getContext();
						// Started for a result so that onActivityResult reruns the restriction
						// check when the user comes back.
						if (context != null)
							f.startActivityForResult(IntentCompat.createManageUnusedAppRestrictionsIntent(context, context.getPackageName()), 1179);
					}

					break;
				}
			}
		}

		@Override
		public final void onSave() {
			final NotificationSettingsFragment f = getReferent();

			if (f != null) {
				final NotificationPreferences preferences = f.preferences;
				final NotificationPreferences settings = f.settingsData.preferences;
				boolean changed = true;

				// The same reference, including both null, means nothing changed; exactly one null
				// leaves changed true.
				if (preferences == settings)
					changed = false;
				else if (
						(preferences != null) &&
						(settings != null)
				) {
					// Leaving the labelled block early keeps changed true; finishing every
					// origin/type pair, excluding Unknown origins and Unknown or Sia types, falls
					// through to changed = false.
					done:
					{
						for (final NotificationOrigin origin :
								EnumSet.complementOf(EnumSet.of(NotificationOrigin.Unknown))) {
							for (final NotificationType type :
									EnumSet.complementOf(EnumSet.of(NotificationType.Unknown, NotificationType.Sia))) {
								final NotificationGroup group =
										preferences.get(origin);
								final NotificationGroup sGroup =
										settings.get(origin);

								if (
										!Objects.equals(
												group,
												sGroup
										) ||
										(sGroup == null)
								)
									break done;
								else {
									final NotificationOption option = group.get(type);
									final NotificationOption sOption = sGroup.get(type);

									// A pair counts as changed when the options differ, the
									// baseline option is null, or the muted events differ ignoring
									// order.
									if (
											!Objects.equals(
													option,
													sOption
											) ||
											(option == null) ||
											!CollectionsUtil.equalsUnordered(
													option.getMutedEvents(),
													sOption.getMutedEvents(),
													null
											)
									)
										break done;
								}
							}
						}

						changed = false;
					}
				}

				// If the controller manager, data, owner id or preferences are missing, the save
				// does nothing and the screen stays open.
				if (changed) {
					final ControllerManager controllerManager = ViewModel.hasInstance()
							? ViewModel.getInstance().getControllerManager()
							: null;

					if (controllerManager != null) {
						final NotificationSettingsData data = f.settingsData;
						if (data != null) {
							final NotificationPreferences prefs = data.preferences;
							final String ownerUuid = data.ownerUuid;
							final String resourceUuid = data.resourceUuid;

							if (
									(ownerUuid != null) &&
									(prefs != null)
							) {
								// Cancels a fetch still in flight so its response cannot replace
								// the preferences being saved.
								if (f.getPreferencesExecutor != null) {
									f.getPreferencesExecutor.cancel();
									f.getPreferencesExecutor = null;
								}

								(f.setPreferencesExecutor = new SetPreferencesExecutor(f, ownerUuid, resourceUuid, prefs)).retry();
							}
						}
					}
				} else
					f.goBackwards();
			}
		}

		@Override
		public final void onReset() {

		}

		@Override
		public final void onCancel() {
			// Cancel is handled the same way as the back key.
			final BaseFragment f = getReferent();

			if (f != null)
				f.onBackKeyPressed();
		}

		/**
		 * For each origin's tagged layout, disables the only checked switch so at least one stays
		 * on; if none or several are checked, it applies the helper to the layout's switch
		 * children and to every view inside nested groups.
		 */
		public static final class ValidationRunnable extends WeakRunnable {
			@Override
			public final void runWith(@NonNull final Object reference) {
				final NotificationSettingsFragment f = (NotificationSettingsFragment) reference;
				final NotificationPreferences preferences = f.settingsData.preferences;

				if (preferences != null) {
					for (final NotificationOrigin origin : EnumSet.allOf(NotificationOrigin.class)) {
						View root;
						final View parent = ((origin != null) && ((root = f.getView()) != null))
								? root.findViewWithTag(origin)
								: null;
						// The view tagged with the origin is cast to LinearLayout, so it must be
						// one; origins without a tagged view are skipped.
						final LinearLayout layout = (LinearLayout) parent;
						if (layout == null)
							continue;

						final Iterable<NotificationOption> options = preferences.get(origin);

						if (options != null) {
							CustomSwitch checkedSwitch = null;
							boolean singleChecked = true;

							// Stops counting at the second checked switch, because that already
							// rules out the single-checked case.
							for (final NotificationOption option : options) {
								final CustomSwitch notificationSwitch = (CustomSwitch) layout.findViewWithTag(option.getNotificationType());

								if (
										(notificationSwitch != null) &&
										notificationSwitch.isChecked()
								) {
									if (checkedSwitch == null)
										checkedSwitch = notificationSwitch;
									else {
										singleChecked = false;
										break;
									}
								}
							}

							// a single checked switch gets disabled so it cannot be unchecked,
							// otherwise every switch of the layout is handled by the helper
							if (singleChecked && (checkedSwitch != null))
								MiscUtil.setEnabledIfChanged(checkedSwitch, false);
							else {
								final CommonHelpers switchAction = new CommonHelpers();
								try {
									if (layout.getClass().equals(CustomSwitch.class))
										switchAction.handle(layout);
								} catch (final Throwable e) {
								}

								final int childCount = layout.getChildCount();
								for (int i = 0; i < childCount; i++) {
									final View child = layout.getChildAt(i);
									// Helper failures are swallowed for each child so that one
									// failing switch does not stop the rest.
									try {
										if (child.getClass().equals(CustomSwitch.class))
											switchAction.handle(child);
									} catch (final Throwable e) {
									}
									if (child instanceof ViewGroup)
										ViewUtil.forEachView(child, switchAction);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Loads the effective preferences for owner, resource and company; its dismiss continuation
	 * leaves the screen for the dashboard.
	 */
	public static final class GetPreferencesExecutor extends FragmentRetryExecutor {
		public final String ownerUuid, resourceUuid, companyUuid;

		public GetPreferencesExecutor(final NotificationSettingsFragment f, final String ownerUuid, @Nullable final String resourceUuid, @Nullable final String companyUuid) {
			super(f, new DismissContinuation());

			setErrorTextId(R.string.request_error_dialog_title);
			setDefaultRetryText();

			this.ownerUuid = ownerUuid;
			this.resourceUuid = resourceUuid;
			this.companyUuid = companyUuid;
		}

		@Override
		public final RequestToken startRequest(@NonNull final WaitDialog waitDialog, @NonNull final Callback callback) {
			final ControllerManager controllerManager = ViewModel.hasInstance()
					? ViewModel.getInstance().getControllerManager()
					: null;

			// Returns null without showing the wait dialog when there is no controller manager or
			// owner id.
			if ((controllerManager != null) && (ownerUuid != null)) {
				waitDialog.setTitle(null);
				waitDialog.setMessage(Strings.getString(R.string.default_retrieving));
				waitDialog.show();
				return controllerManager.getNotifications()
						.getEffectiveNotificationPreferences(
								ownerUuid,
								resourceUuid,
								companyUuid,
								callback
						);
			}

			return null;
		}

		@Override
		public final void onRequestFailed(final int result, @NonNull final Throwable error, @Nullable final BaseFragment referent) {
			super.onRequestFailed(result, error, (NotificationSettingsFragment) referent);
		}

		@Override
		public final void onResponse(final int result, @Nullable final Response response, @Nullable final BaseFragment referent, @Nullable final WaitDialog waitDialog) {
			// The response type is itself a NotificationPreferences, so it is used directly as the
			// preference set.
			final NotificationPreferences preferences = (GetEffectiveNotificationPreferencesResponse) response;
			final NotificationSettingsFragment fragment = (NotificationSettingsFragment) referent;

			if (waitDialog != null)
				waitDialog.dismiss();

			if (
					(fragment != null)
					&&
					(preferences != null)
			) {
				// The clone becomes the baseline for onSave, while the original is bound and
				// edited; this keeps user edits from changing the baseline.
				fragment.preferences = (NotificationPreferences) preferences.clone();
				fragment.runOnUiThread(new WeakRunnable(fragment) {
					@Override
					public final void runWith(@NonNull final Object reference) {
						final NotificationSettingsFragment f = (NotificationSettingsFragment) reference;

						final NotificationSettingsData settingsData = f.settingsData;
						// Binding changes must happen on the UI thread. executePendingBindings
						// applies them right away instead of on the next frame.
						if (!Objects.equals(settingsData.preferences, preferences)) {
							settingsData.preferences = preferences;
							settingsData.notifyPropertyChanged(0);
						}
						f.binding.executePendingBindings();
					}
				});
			}
		}

		public static final class DismissContinuation implements RetryExecutor.DismissContinuation {
			@Override
			public final boolean handleDismiss(@NonNull final Object referent, @NonNull final WaitDialog dialog) {
				// Dismissing the failure dialog posts a navigation event to the dashboard instead
				// of leaving an empty settings screen; returning true reports the dismissal as
				// handled.
				EventBus.getDefault().post(new FragmentInteractionEvent("Dashboard"));

				dialog.dismiss();

				return true;
			}
		}
	}

	/**
	 * Sends the edited preferences and leaves the screen once a non-null response arrives;
	 * companyUuid is not part of this request.
	 */
	public static final class SetPreferencesExecutor extends FragmentRetryExecutor {
		public final String ownerUuid, resourceUuid;

		public final NotificationPreferences preferences;

		public SetPreferencesExecutor(final NotificationSettingsFragment f, final String ownerUuid, @Nullable final String resourceUuid, final NotificationPreferences preferences) {
			super(f, CommonHelpers.createDismissContinuation());

			setErrorTextId(R.string.request_error_dialog_title);
			setDefaultRetryText();

			this.ownerUuid = ownerUuid;
			this.resourceUuid = resourceUuid;
			this.preferences = preferences;
		}

		@Override
		public final RequestToken startRequest(@NonNull final WaitDialog waitDialog, @NonNull final Callback callback) {
			final ControllerManager controllerManager = ViewModel.hasInstance()
					? ViewModel.getInstance().getControllerManager()
					: null;

			if ((controllerManager != null) && (ownerUuid != null)) {
				waitDialog.setTitle(null);
				waitDialog.setMessage(Strings.getString(R.string.default_sending));
				waitDialog.show();
				// A resource id selects the resource-level endpoint; without one, the preferences
				// are saved for the owner account as a whole.
				return (resourceUuid != null)
						? controllerManager.getNotifications()
						.setResourceNotificationPreferences(
								ownerUuid,
								resourceUuid,
								preferences,
								callback
						)
						: controllerManager.getNotifications()
						.setNotificationPreferences(
								ownerUuid,
								preferences,
								callback
						);
			}

			return null;
		}

		@Override
		public final void onResponse(final int result, @Nullable final Response response, @Nullable final BaseFragment referent, @Nullable final WaitDialog waitDialog) {
			final SetNotificationPreferencesResponse setResponse = (SetNotificationPreferencesResponse) response;
			final BaseFragment fragment = (NotificationSettingsFragment) referent;

			if (waitDialog != null)
				waitDialog.dismiss();

			// A null response or a missing fragment only dismisses the dialog and keeps the screen
			// open.
			if (
					(fragment != null)
					&&
					(setResponse != null)
			) {
				fragment.goBackwards();
			}
		}
	}
}
