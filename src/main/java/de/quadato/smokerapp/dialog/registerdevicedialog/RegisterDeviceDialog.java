/*
 * Shows a dialog that keeps trying to register a device with the backend for up to one minute and
 * charts the elapsed share of that minute. onResume starts a TryRegisterTask, and its doWork
 * starts a WorkerThread. The worker sends a registration request every 2.5 seconds while doWork
 * polls every 333 ms, and the two share the running and succeeded flags. The task ends on success,
 * cancellation or timeout, then dismisses the dialog and shows a success or failure message.
 * onStop disposes the task, which in turn ends the worker.
 */
package de.quadato.smokerapp.dialog.registerdevicedialog;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.messagedialog.MessageDialogs;
import de.quadato.common.network.controller.SynchronousControllerResult;
import de.quadato.common.threading.Executors;
import de.quadato.common.types.ReportingSimpleAsyncTask;
import de.quadato.common.util.MiscUtil;
import de.quadato.iotapi.devices.CreateDeviceRegistrationResponse;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.customdialog.CustomDialogFragment;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.views.percentagechartview.PercentageChartView;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.DialogActionRunnable;
import unnamed.MultiInterfaceAdapter;

public class RegisterDeviceDialog extends CustomDialogFragment {

	public static final int STATUS_NONE = 0;

	public ViewModel viewModel;

	public String deviceId;

	public String deviceUuid;

	/**
	 * Holds the current attempt; it is replaced on every resume and disposed on stop.
	 */
	public TryRegisterTask registerTask;

	public PercentageChartView chartView;

	public RegisterDeviceDialog() {
		super();
		this.setAllowEnterTransitionOverlap(true);
		this.setRetainInstance(false);
		this.waitDialogEnabled = true;
	}

	@Nullable
	@Override
	public final View onCreateView(
		@NonNull final LayoutInflater inflater,
		@Nullable final ViewGroup container,
		@Nullable final Bundle savedInstanceState) {

		return inflater.inflate(R.layout.register_device_dialog_screen, container, false);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Disposing the old task first means a resumed dialog gets a fresh one-minute window and a
		// new worker rather than a second one running alongside.
		if (this.registerTask != null) {
			this.registerTask.dispose();
		}
		this.registerTask = new TryRegisterTask(this, this.deviceUuid, this.deviceId);
		this.registerTask.executeOnExecutor(Executors.asyncExecutor);
	}

	@Override
	public final void onStop() {
		if (this.registerTask != null) {
			this.registerTask.dispose();
		}
		super.onStop();
	}

	@Override
	public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.chartView = view.findViewById(R.id.pcvChart);
		if (this.chartView != null) {
			this.chartView.setTextFormatter(new MultiInterfaceAdapter(20));
		}
		// The id text is written only when this call returns true.
		if (MiscUtil.setVisibilityByFlag(view.findViewById(R.id.txtDeviceId), false)) {
			final TextView txtDeviceId = view.findViewById(R.id.txtDeviceId);
			MiscUtil.setTextIfChanged(txtDeviceId, this.deviceId);
		}
	}

	public RegisterDeviceDialog(final @NonNull String pDeviceId, final @Nullable String paramDeviceUuid) {
		this();
		cancelable = true;
		this.viewModel = ViewModel.instance;
		// When no uuid is passed, it is taken from the shared model's current item; if either is
		// missing, deviceUuid stays null.
		if (paramDeviceUuid == null) {
			if (this.viewModel != null && this.viewModel.getCurrentItem() != null) {
				this.deviceUuid = this.viewModel.getCurrentItem().getUuid();
			}
		} else {
			this.deviceUuid = paramDeviceUuid;
		}
		this.deviceId = pDeviceId;
	}

	public static final class TryRegisterTask extends ReportingSimpleAsyncTask {

		public final WorkerThread worker;

		/**
		 * Set true while doWork loops; the worker keeps retrying only while it stays true, so
		 * clearing it stops the requests.
		 */
		public final AtomicBoolean running = new AtomicBoolean(false);

		/**
		 * Written by the worker on the first successful request and read by doWork to end its loop
		 * early and as its result.
		 */
		public final AtomicBoolean succeeded = new AtomicBoolean(false);

		public TryRegisterTask(final @NonNull RegisterDeviceDialog reference, final String uuid, final String deviceId) {
			super(reference);
			this.worker = new WorkerThread(uuid, deviceId, this.succeeded, this.running);
		}

		@Override
		public final boolean canStart(@Nullable final Object target) {
			final RegisterDeviceDialog dialog = (RegisterDeviceDialog) target;
			final boolean result = dialog != null && !this.isCancelled();
			if (result) {
				dialog.chartView.setProgress(0.0f, false);
			}
			return result;
		}

		@Override
		public final void onProgress(@Nullable final Object target, @Nullable final Object value) {
			final RegisterDeviceDialog dialog = (RegisterDeviceDialog) target;
			Float rest = (Float) value;
			// Clamps to 0..100, so a null or negative value draws as 0.
			if (rest == null || rest <= 0) {
				rest = 0f;
			}
			if (rest > 100) {
				rest = 100f;
			}
			if (dialog != null) {
				dialog.chartView.setProgress(rest, true);
			}
		}

		@Override
		public final boolean doWork(@Nullable final Object target, @NonNull final Object[] params) {
			final RegisterDeviceDialog dialog = (RegisterDeviceDialog) target;
			// One minute in milliseconds; it is also the base of the percentage below.
			final float timeOut = 1000 * 60;
			final long maxTime = System.currentTimeMillis() + (long) timeOut;
			float diff;
			Float remaining;
			this.running.set(true);
			this.worker.start();
			try {
				while (true) {
					if (dialog != null) {
						remaining = (float) (maxTime - System.currentTimeMillis());
						// Clamps remaining to 0..timeOut so the percentage stays within 0..100
						// even if the clock jumps.
						if (remaining != null && remaining > 0) {
							if (remaining > timeOut) {
								remaining = timeOut;
							}
						} else {
							remaining = 0f;
						}
						diff = remaining;
						// elapsed part of the timeout in percent
						this.publishProgress((timeOut - diff) / 600f);
						SystemClock.sleep(333);
					}
					// Checked after each sleep, so a cancel or success is noticed within about 333
					// ms.
					if (System.currentTimeMillis() >= maxTime || isCancelled() || this.succeeded.get()) {
						break;
					}
				}
			} catch (final Throwable ex) {
				ex.printStackTrace();
			} finally {
				// Clearing the flag here tells the worker to stop after its current request or
				// sleep, even when the loop exits through an exception.
				this.running.set(false);
			}
			return this.succeeded.get();
		}

		@Override
		public final void onPostResult(@Nullable final Object target, final boolean result) {
			final RegisterDeviceDialog dialog = (RegisterDeviceDialog) target;
			// A cancelled task does not dismiss the dialog or show any message.
			if (dialog != null && !this.isCancelled()) {
				dialog.dismiss();
				if (result) {
					MessageDialogs.showMessageDialog(
						Strings.getString(de.quadato.smokerapp.R.string.create_device_success_dialog_body),
						Strings.getString(de.quadato.smokerapp.R.string.device_dialog_success),
						null,
						new DialogActionRunnable(dialog.viewModel, 1),
						null);
				} else {
					MessageDialogs.showMessageDialog(
						Strings.getString(de.quadato.smokerapp.R.string.default_request_error_text),
						Strings.getString(de.quadato.smokerapp.R.string.device_dialog_failure),
						Strings.getString(de.quadato.smokerapp.R.string.retry),
						new DialogActionRunnable(dialog, 2),
						null);
				}
			}
		}

		@Override
		public final void dispose() {
			// Cancels without interrupting, so doWork notices through isCancelled and leaves its
			// loop by itself.
			if (this.getStatus() == AsyncTask.Status.RUNNING) {
				this.cancel(false);
			}
			super.dispose();
		}

		@Override
		public final void onCancelled() {
			this.running.set(false);
			super.onCancelled();
		}

		public static final class WorkerThread extends Thread {

			public final AtomicBoolean succeeded;

			public final AtomicBoolean running;

			public final String deviceId;

			public final String uuid;

			public WorkerThread(final String uuid, final String deviceId, final AtomicBoolean succeeded, final AtomicBoolean running) {
				// As a daemon, this thread does not keep the process alive.
				this.setDaemon(true);
				this.deviceId = deviceId;
				this.uuid = uuid;
				this.succeeded = succeeded;
				this.running = running;
			}

			@Override
			public final void run() {
				final ViewModel viewModel = ViewModel.instance;
				if (viewModel != null) {
					while (this.running.get()) {
						final ControllerManager controllerManager = viewModel.getControllerManager();
						// Without a controller manager the worker gives up at once, and succeeded
						// stays false until doWork times out.
						if (controllerManager == null) {
							break;
						}
						try {
							final SynchronousControllerResult<CreateDeviceRegistrationResponse> result = controllerManager.getDevices().createDeviceRegistration(this.deviceId, this.uuid, null);
							if (result != null && result.isSuccess()) {
								this.succeeded.set(true);
								break;
							}
						} catch (final Exception ex) {
							// A failed or throwing request is only logged; the loop waits 2500 ms
							// and retries until running is cleared.
							ex.printStackTrace();
						}
						SystemClock.sleep(2500);
					}
				}
			}
		}

	}

}
