/*
 * A wizard dialog walks the user through six pages (0 to 5) to register a smoke detector. A page
 * change moves the pager and scrolls the header strip. Going from page 3 to 4 starts a background
 * registration, and going back from 4 to 3 cancels it. The code comes from a QR scan or from the
 * stored sender id. TryRegisterTask advances a progress chart for up to two minutes while a worker
 * thread retries the registration call. A successful result moves the wizard to page 5. The
 * dialog, its data object and its listener reach each other through weak or disposable references,
 * so late callbacks after teardown do nothing.
 */
package de.quadato.smokerapp.dialog.smokedetectorsetupdialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import de.quadato.common.application.AppSettings;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.messagedialog.MessageDialogs;
import de.quadato.common.network.controller.SynchronousControllerResult;
import de.quadato.common.security.permission.AppPermissions;
import de.quadato.common.threading.Executors;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.types.ReportingSimpleAsyncTask;
import de.quadato.common.types.WeakRunnable;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.devices.CreateDeviceRegistrationResponse;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.ScanProvider;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.api.events.UpdateStatisticsEvent;
import de.quadato.smokerapp.core.customdialog.CustomDialogFragment;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.qrcode.CodeFormat;
import de.quadato.smokerapp.core.qrcode.QRCode;
import de.quadato.smokerapp.core.qrcode.integrator.IntentIntegrator;
import de.quadato.smokerapp.core.qrcode.integrator.IntentResult;
import de.quadato.smokerapp.databinding.SmokeDeviceDialogScreenBinding;
import de.quadato.views.autosizeimageview.AutoSizeImageView;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.percentagechartview.PercentageChartView;
import de.quadato.views.staticviewpager.StaticViewPager;

import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

import unnamed.MultiInterfaceAdapter;
import unnamed.TouchConsumer;

public class SmokeDetectorSetupDialog extends CustomDialogFragment {

    // FIELDS //
    public static final int[] wizardImages = new int[]{
            R.drawable.smoke_wizard1,
            R.drawable.smoke_wizard2,
            R.drawable.smoke_wizard3,
            R.drawable.smoke_wizard4,
            0,
            R.drawable.smoke_wizard5
    };
    /**
     * Bindable state shared with the layout; its page field is the wizard's source of truth for
     * the current step.
     */
    public final SmokeDetectorSetupDialogData data;
    /**
     * Taken from ViewModel.instance when the dialog is built; it may be null, in which case name
     * and uuid stay unset.
     */
    public final ViewModel viewModel;
    /**
     * The six header labels, one per page; GotoPageRunnable scrolls the header strip to the left
     * edge of the label matching the target page.
     */
    public AutoSizeTextView pageLabel0;
    public AutoSizeTextView pageLabel1;
    public AutoSizeTextView pageLabel2;
    public AutoSizeTextView pageLabel3;
    public AutoSizeTextView pageLabel4;
    public AutoSizeTextView pageLabel5;
    public PercentageChartView chart;
    /**
     * At most one registration task is kept; it is disposed or cancelled before being replaced or
     * cleared.
     */
    public TryRegisterTask registerTask;
    public StaticViewPager pager;
    public HorizontalScrollView pageScroll;
    /**
     * Created in onViewCreated and installed as data.listener; disposed in onDestroyView so its
     * methods find no referent afterwards.
     */
    public DeviceDialogCallback callback;

    /**
     * Seeds device name and uuid from the current navigation item, or clears both when there is
     * none, then notifies bindings of both properties.
     */
    public SmokeDetectorSetupDialog() {
        this.setAllowEnterTransitionOverlap(true);
        this.setRetainInstance(false);
        this.waitDialogEnabled = true;
        this.data = new SmokeDetectorSetupDialogData();
        this.viewModel = ViewModel.instance;
        if (this.viewModel != null) {
            NavigationItem curr = this.viewModel.getCurrentItem();
            if (curr != null) {
                this.data.deviceName = curr.getName();
                this.data.uuid = curr.getUuid();
            } else {
                this.data.deviceName = null;
                this.data.uuid = null;
            }
            this.data.notifyPropertyChanged(243);
            this.data.notifyPropertyChanged(242);
        }
    }

    /**
     * Disposes any running task first so two registrations never poll at once, then starts a new
     * task with the uuid and code held at this moment.
     */
    public static void startRegistration(final SmokeDetectorSetupDialog self) {
        ReportingSimpleAsyncTask task = self.registerTask;
        if (task != null) {
            task.dispose();
        }

        final SmokeDetectorSetupDialogData data = self.data;
        self.registerTask = new TryRegisterTask(self, data.uuid, data.code);
        self.registerTask.executeOnExecutor(Executors.asyncExecutor, new Void[0]);
    }

    /**
     * Call if the dialog has been dismissed for any reason
     */
    @Override
    public final void notifyDismissed() {
        // Stops the registration so its result cannot reach a dismissed dialog.
        if (this.registerTask != null) {
            this.registerTask.dispose();
            this.registerTask = null;
        }
        super.notifyDismissed();
    }

    // COMMON //

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only results that IntentIntegrator recognises as a scan are handled; anything else, or a
        // scan with no contents, is ignored.
        final IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (intentResult == null) {
            return;
        }
        String codeStr = intentResult.contents;
        if (codeStr == null) {
            return;
        }

        // A payload such as "IMEI:123456;X" is reduced to the text between "IMEI:" and the next
        // ";", here "123456".
        if (codeStr.startsWith("IMEI:")) {
            codeStr = StringUtil.substringBetween(codeStr, "IMEI:", ";");
        }
        codeStr = StringUtil.trimWhitespace(codeStr);

        if (StringUtil.hasText(codeStr)) {
            // Codes longer than 20 characters or containing non-digits are rejected with a message
            // dialog, shown 200 ms later on the UI thread.
            if (codeStr.length() > 20 || !StringUtil.containsOnlyChars(codeStr, (List) StringUtil.getDigits())) {
                this.runOnUiThreadDelayed(200, new WeakRunnable(this) {
                    @Override
                    public void runWith(@NonNull final Object ref) {
                        MessageDialogs.showMessageDialog(Strings.getString(R.string.invalid_code_dialog_title), Strings.getString(R.string.invalid_code_dialog_body), null, null, null);
                    }
                });
            } else {
                // A valid code is stored (left-padded to 20 digits by setCode), then the wizard
                // advances one page after the same 200 ms delay.
                this.data.setCode(codeStr);
                this.runOnUiThreadDelayed(200, new WeakRunnable(this) {
                    @Override
                    public void runWith(@NonNull final Object ref) {
                        ((SmokeDetectorSetupDialog) ref).data.notifyNext();
                    }
                });
            }
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        // The binding wires the view model and data into the layout; the views kept below are used
        // later for paging, scrolling and progress.
        final SmokeDeviceDialogScreenBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()),
                R.layout.smoke_device_dialog_screen, container, false);
        binding.setViewModel(this.viewModel);
        binding.setData(this.data);

        this.pager = binding.pager;
        this.pageScroll = binding.scrollView;
        this.pageLabel0 = binding.headerText;
        this.pageLabel1 = binding.titleText;
        this.pageLabel2 = binding.hintText;
        this.pageLabel3 = binding.valueText;
        this.pageLabel4 = binding.labelText;
        this.pageLabel5 = binding.captionText;
        this.chart = binding.page5.chart;

        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        if (this.callback != null) {
            this.callback.dispose();
            this.callback = null;
        }
        super.onDestroyView();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener must exist before the first page runnable and any button press, since all
        // navigation goes through data.listener.
        this.callback = new DeviceDialogCallback(this);
        this.data.listener = this.callback;

        if (this.pageScroll != null) {
            this.pageScroll.setOnTouchListener(new TouchConsumer(1));
        }

        if (this.chart != null) {
            this.chart.setTextFormatter(new MultiInterfaceAdapter(21));
        }
        // Starts on page 0, which also loads page 0's wizard image.
        this.runOnUiThread(new GotoPageRunnable(this, 0));

        // A stored sender id pre-fills the code, so the user need not scan.
        final String defSenderId = AppSettings.senderId;
        if (defSenderId != null) {
            this.data.setCode(defSenderId);
        }
    }

    @Override
    public final boolean onBackKeyPressed() {
        // Always consumes the back key. Page 5 ignores it, page 0 cancels the dialog, and pages 1
        // to 4 step back one page.
        switch (this.data.page) {
            case 5:
                // can not cancel here
                return true;
            default:
                if (this.data.page > 0) {
                    final SmokeDetectorSetupDialogData.SmokeDeviceDialogListener listener = this.data.listener;
                    if (listener != null) {
                        listener.onBack();
                    }
                } else {
                    final SmokeDetectorSetupDialogData.SmokeDeviceDialogListener listener = this.data.listener;
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
                return true;
        }
    }

    /**
     * Moves the wizard to one page. Held through a weak reference, so it does nothing once the
     * dialog is gone or its views are not yet bound.
     */
    public static final class GotoPageRunnable extends WeakRunnable {

        public final int page;

        public GotoPageRunnable(@NonNull final SmokeDetectorSetupDialog sender, final int page) {
            super(sender);
            this.page = page;
        }

        @Override
        public void runWith(@NonNull final Object sender) {
            final SmokeDetectorSetupDialog ref = (SmokeDetectorSetupDialog) sender;
            final ViewPager pager = ref.pager;
            final HorizontalScrollView scrollView = ref.pageScroll;
            // Views are null before onCreateView and may be gone after teardown.
            if (pager == null || scrollView == null) {
                return;
            }
            int scroll;
            switch (this.page) {
                default:
                    scroll = 0;
                    break;
                case 0:
                    scroll = ref.pageLabel0.getLeft();
                    break;
                case 1:
                    scroll = ref.pageLabel1.getLeft();
                    break;
                case 2:
                    scroll = ref.pageLabel2.getLeft();
                    break;
                case 3:
                    // The pager still shows the old page at this point, because setCurrentItem
                    // runs later. A current item of 4 therefore means the user is going back from
                    // the registration page, so the task is cancelled.
                    if (pager.getCurrentItem() == 4 && ref.registerTask != null) {
                        ref.registerTask.cancel(false);
                        ref.registerTask = null;
                    }
                    scroll = ref.pageLabel3.getLeft();
                    break;
                case 4:
                    // Registration starts only when moving forward from page 3. Landing on page 4
                    // from anywhere else does not start it.
                    if (pager.getCurrentItem() == 3) {
                        SmokeDetectorSetupDialog.startRegistration(ref);
                    }
                    scroll = ref.pageLabel4.getLeft();
                    break;
                case 5:
                    scroll = ref.pageLabel5.getLeft();
                    break;
            }

            // Images load lazily, only when the page has none yet. The page number indexes
            // wizardImages, whose entry at index 4 is 0 rather than a drawable.
            final View view = ref.pager.getPageView(this.page);
            if (view != null) {
                final AutoSizeImageView imageView = view.findViewById(R.id.aivImage);
                if (imageView != null && imageView.getDrawable() == null) {
                    imageView.setImageResource(SmokeDetectorSetupDialog.wizardImages[this.page]);
                }
            }

            final int scrollFinal = scroll;
            // The pager switch and header scroll run 100 ms later on the UI thread, again through
            // a weak reference.
            ref.runOnUiThreadDelayed(100, new WeakRunnable(ref) {
                @Override
                public void runWith(@NonNull final Object ref) {
                    ((SmokeDetectorSetupDialog) ref).pager.setCurrentItem(GotoPageRunnable.this.page, true);
                    ((SmokeDetectorSetupDialog) ref).pageScroll.smoothScrollTo(scrollFinal, 0);
                }
            });
        }
    }

    /**
     * Drives one registration attempt window. doWork reports progress while a separate
     * WorkerThread makes the network calls. The two share the running and success flags.
     */
    public static final class TryRegisterTask extends ReportingSimpleAsyncTask {
        public final AtomicBoolean running = new AtomicBoolean(false);
        public final AtomicBoolean success = new AtomicBoolean(false);
        public final WorkerThread workerThread;

        public TryRegisterTask(@NonNull final SmokeDetectorSetupDialog sender, final String uuid,
                               final String code) {
            super(sender);
            this.workerThread = new WorkerThread(uuid, code, this.success, this.running);
        }

        /**
         * Clears any earlier result and resets the chart before work begins. The task does not
         * start if the dialog is gone or the task was already cancelled.
         */
        @Override
        public boolean canStart(@Nullable final Object sender) {
            final SmokeDetectorSetupDialog ref = (SmokeDetectorSetupDialog) sender;
            if (ref == null || this.isCancelled()) {
                return false;
            }
            ref.data.setResult(null);
            ref.chart.setProgress(0.0f, false);
            return true;
        }

        @Override
        public void onProgress(@Nullable final Object sender, @Nullable final Object progress) {
            final SmokeDetectorSetupDialog ref = (SmokeDetectorSetupDialog) sender;
            Float aFloat = (Float) progress;
            // Clamps progress to 0–100 before showing it; a null value counts as 0.
            if (aFloat == null || aFloat <= 0.0f) {
                aFloat = 0.0f;
            }
            if (aFloat > 100.0f) {
                aFloat = 100.0f;
            }
            if (ref != null) {
                ref.chart.setProgress(aFloat, true);
            }
        }

        @Override
        public boolean doWork(@Nullable final Object sender, @NonNull final Object[] params) {
            final SmokeDetectorSetupDialog ref = (SmokeDetectorSetupDialog) sender;
            // The attempt window is 120000 ms from the start of doWork.
            final long endTime = System.currentTimeMillis() + 120000L;
            this.running.set(true);
            this.workerThread.start();
            try {
                while (true) {
                    if (ref != null) {
                        Float time = (float) (endTime - System.currentTimeMillis());
                        if (time == null || time <= 0.0f) {
                            time = 0.0f;
                        } else if (time > 120000.0f) {
                            time = 120000.0f;
                        }
                        // Remaining time maps to percent elapsed: with 60000 ms left, (120000 −
                        // 60000) / 1200 = 50. Progress is published about every 333 ms.
                        this.publishProgress((120000.0f - time) / 1200.0f);

                        SystemClock.sleep(333);
                    }

                    // The loop ends on timeout, on cancellation, or as soon as the worker reports
                    // success.
                    if (System.currentTimeMillis() >= endTime || this.isCancelled() || this.success.get()) {
                        break;
                    }
                }
                return this.success.get();
            } catch (final Throwable tr) {
                tr.printStackTrace();
            } finally {
                // Clearing running makes the worker thread stop looping after its current call or
                // sleep.
                this.running.set(false);
            }
            return this.success.get();
        }

        @Override
        public void onPostResult(@Nullable final Object sender, final boolean result) {
            final SmokeDetectorSetupDialog ref = (SmokeDetectorSetupDialog) sender;
            // A cancelled task reports nothing. Otherwise the result goes to setResult, which
            // advances to page 5 on success.
            if (ref != null && !this.isCancelled()) {
                ref.data.setResult(result);
            }
        }

        @Override
        public void onCancelled() {
            // Cancelling also stops the worker thread's retry loop.
            this.running.set(false);
            super.onCancelled();
        }

        /**
         * Calls createDeviceRegistration with the code and uuid every 2.5 s until it succeeds or
         * running is cleared. It is a daemon thread, so it does not keep the process alive.
         */
        public static final class WorkerThread extends Thread {

            public final String code;
            public final String uuid;
            public final AtomicBoolean success;
            public final AtomicBoolean running;

            public WorkerThread(final String uuid, final String code, @NonNull final AtomicBoolean success,
                                @NonNull final AtomicBoolean running) {
                this.setDaemon(true);
                this.code = code;
                this.uuid = uuid;
                this.success = success;
                this.running = running;
            }

            @Override
            public void run() {
                final ControllerManager controllerManager = (ControllerManager) ViewModel.select(new MultiInterfaceAdapter(22));
                // running is already true when the thread starts, because doWork sets it before
                // calling start.
                while (this.running.get()) {
                    if (controllerManager != null) {
                        try {
                            final SynchronousControllerResult<CreateDeviceRegistrationResponse> result =
                                    controllerManager.getDevices()
                                            .createDeviceRegistration(this.code, this.uuid, null);
                            if (result != null && result.isSuccess()) {
                                this.success.set(true);
                                return;
                            }
                        } catch (final Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // Failed or thrown attempts, and a missing controller manager, all wait 2500
                    // ms before the next try.
                    SystemClock.sleep(2500);
                }
            }
        }
    }

    /**
     * Receives the wizard's button actions from the data object. Each method first resolves the
     * dialog and does nothing if it has been disposed or released.
     */
    public static final class DeviceDialogCallback extends DisposableCallback<SmokeDetectorSetupDialog> implements SmokeDetectorSetupDialogData.SmokeDeviceDialogListener {

        public DeviceDialogCallback(SmokeDetectorSetupDialog referent) {
            super(referent);
        }

        @Override
        public void onStartRegistration() {
            final SmokeDetectorSetupDialog ref = this.getReferent();
            if (ref == null) {
                return;
            }
            SmokeDetectorSetupDialog.startRegistration(ref);
        }

        @Override
        public void onNext() {
            final SmokeDetectorSetupDialog ref = this.getReferent();
            if (ref == null) {
                return;
            }
            final SmokeDetectorSetupDialogData data = ref.data;
            // Advances one page and notifies bindings, then moves the pager. On page 4 this is
            // reached from setResult(true), giving page 5.
            final int oldPage = data.page;
            final int page = oldPage + 1;

            if (data.page != page) {
                data.page = page;
                data.notifyPropertyChanged(264);
            }
            ref.runOnUiThread(new GotoPageRunnable(ref, page));
        }

        @Override
        public void onScanCode() {
            final SmokeDetectorSetupDialog ref = this.getReferent();
            if (ref == null) {
                return;
            }
            // If camera permission is not yet granted, the scan is not started here.
            if (!AppPermissions.requestCameraPermission(ref)) {
                return;
            }
            QRCode.startScan(ref, EnumSet.of(CodeFormat.QR));
        }

        @Override
        public void onBack() {
            final SmokeDetectorSetupDialog ref = this.getReferent();
            if (ref == null) {
                return;
            }
            final SmokeDetectorSetupDialogData data = ref.data;
            final int oldPage = data.page;

            if (oldPage > 0) {
                int page = oldPage;
                if (page < 5) {
                    page--;
                    if (data.page != page) {
                        data.page = page;
                        data.notifyPropertyChanged(264);
                    }
                    ref.runOnUiThread(new GotoPageRunnable(ref, page));
                }
            } else {
                final SmokeDetectorSetupDialogData.SmokeDeviceDialogListener listener = data.listener;
                if (listener != null) {
                    listener.onCancel();
                }
            }
        }

        @Override
        public void scannerClosed() {
            final SmokeDetectorSetupDialog ref = this.getReferent();
            if (ref == null) {
                return;
            }
            // The context is read before dismissing, so the scan can be handed to the hosting
            // activity once the dialog closes.
            final Context context = ref.getContext();
            ref.dismiss();
            if (context instanceof ScanProvider) {
                final ScanProvider scanProvider = (ScanProvider) context;
                scanProvider.startScan();
            }
        }

        @Override
        public void done() {
            final SmokeDetectorSetupDialog ref = this.getReferent();
            if (ref == null) {
                return;
            }
            ViewModel viewModel = ref.viewModel;
            // Statistics and alarm updates are sent only when a current item exists. The dialog is
            // dismissed in every case.
            if (viewModel != null && viewModel.getCurrentItem() != null) {
                viewModel.notifyAlarmsChanged();
                EventBus.getDefault().post(new UpdateStatisticsEvent(viewModel.getCurrentItem()));
            }
            ref.dismiss();
        }

        @Override
        public void onCancel() {
            final SmokeDetectorSetupDialog ref = this.getReferent();
            if (ref == null) {
                return;
            }
            // Dismissal is posted to the UI thread through a weak reference, so callers on other
            // threads can cancel.
            ref.runOnUiThread(new WeakRunnable(ref) {
                @Override
                public void runWith(@NonNull final Object ref) {
                    ((SmokeDetectorSetupDialog) ref).dismiss();
                }
            });
        }
    }
}
