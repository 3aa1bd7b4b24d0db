/*
 * Runs a five-step wizard that registers a panic device. The device IMEI comes from the app
 * settings sender id or from a scanned QR code. The account number is checked through the Sia
 * controller, and then a background task retries device registration for up to two minutes while a
 * chart shows progress. PanicButtonSetupDialogData holds the page index and the entered values.
 * DeviceDialogCallback is installed as its listener and turns next and previous requests into page
 * changes, which GotoPageRunnable applies to the pager and tab strip on the UI thread. Moving from
 * page 2 to page 3 starts TryRegisterTask, moving from page 3 back to page 2 cancels it, and the
 * task's outcome is written back into the data object.
 */
package de.quadato.smokerapp.dialog.panicbuttonsetupdialog;

import android.annotation.SuppressLint;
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

import de.quadato.common.application.AppSettings;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.messagedialog.MessageDialogs;
import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.network.controller.SynchronousControllerResult;
import de.quadato.common.security.permission.AppPermissions;
import de.quadato.common.threading.Executors;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.types.ReportingSimpleAsyncTask;
import de.quadato.common.types.WeakRunnable;
import de.quadato.common.ui.validation.ValidationTriggers;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.devices.CreateDeviceRegistrationResponse;
import de.quadato.iotapi.sia.SiaResponse;
import de.quadato.iotapi.sia.TestAccountResponse;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.FragmentRetryExecutor;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.api.events.UpdateStatisticsEvent;
import de.quadato.smokerapp.core.customdialog.CustomDialogFragment;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.qrcode.CodeFormat;
import de.quadato.smokerapp.core.qrcode.QRCode;
import de.quadato.smokerapp.core.qrcode.integrator.IntentIntegrator;
import de.quadato.smokerapp.core.qrcode.integrator.IntentResult;
import de.quadato.smokerapp.databinding.PanicDeviceDialogScreenBinding;
import de.quadato.views.autosizeimageview.AutoSizeImageView;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.percentagechartview.PercentageChartView;
import de.quadato.views.staticviewpager.StaticViewPager;
import de.quadato.views.textbox.TextBox;
import de.quadato.views.textbox.TextBoxValidationRule;

import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

import unnamed.CommonHelpers;
import unnamed.MultiInterfaceAdapter;
import unnamed.TouchConsumer;

public class PanicButtonSetupDialog extends CustomDialogFragment {
    /**
     * Shared state for the whole wizard; the layout binding, the callbacks and the registration
     * task all read and write this one instance.
     */
    public final PanicButtonSetupDialogData dialogData;

    /**
     * Taken from the global ViewModel.instance at construction, so it may be null; onFinish checks
     * for that before notifying.
     */
    public final ViewModel viewModel;
    public PercentageChartView progressChart;
    public HorizontalScrollView scrollView;
    public StaticViewPager pager;

    /**
     * Tab labels for steps one to five; GotoPageRunnable scrolls the tab strip to the left edge of
     * the label for the target page.
     */
    public AutoSizeTextView step1Label;
    public AutoSizeTextView step2Label;
    public AutoSizeTextView step3Label;
    public AutoSizeTextView step4Label;
    public AutoSizeTextView step5Label;
    public TextBox accountInput;
    /**
     * Created in onViewCreated and disposed in onDestroyView, so page navigation stops reaching
     * this fragment once its view is gone.
     */
    public DeviceDialogCallback deviceCallback;
    public AccountActionListener accountActionListener;
    /**
     * At most one registration task is kept; startRegistration disposes the previous one before
     * replacing it, and notifyDismissed disposes it when the dialog closes.
     */
    public TryRegisterTask registerTask;
    /**
     * Replaced on each account check, and the previous instance is cancelled first, so only the
     * latest account number can report a result.
     */
    public AccountValidationExecutor validationExecutor;

    public PanicButtonSetupDialog() {
        super();
        setAllowEnterTransitionOverlap(true);
        setRetainInstance(false);
        waitDialogEnabled = true;
        dialogData = new PanicButtonSetupDialogData();
        // Name and uuid are copied once from the current navigation item, so a later change of
        // selection does not reach an open dialog.
        viewModel = ViewModel.instance;
        if (viewModel != null) {
            NavigationItem item = viewModel.getCurrentItem();
            if (item != null) {
                dialogData.name = item.getName();
                dialogData.uuid = item.getUuid();
            } else {
                dialogData.name = null;
                dialogData.uuid = null;
            }
            // Raises the change notifications so that bound views re-read the name and uuid just
            // assigned.
            dialogData.notifyPropertyChanged(243);
            dialogData.notifyPropertyChanged(242);
        }
    }

    /**
     * Indexed by page number 0 to 4; GotoPageRunnable sets the page's image only if none is set
     * yet, so each drawable is loaded on first visit.
     */
    public static final int[] pageImages = new int[] {
        0,
        0,
        R.drawable.panic_wizard3,
        0,
        R.drawable.panic_wizard5
    };

    @Override
    public final boolean onBackKeyPressed() {
        // Page 5 swallows the back key without moving; every path returns true, so the back key
        // never reaches the default dismiss handling.
        if (dialogData.page == 5) {
            return true;
        }
        // Back steps one page through the listener, whose onPrevious ignores pages 4 and up; on
        // the first page it cancels the wizard instead.
        if (dialogData.page > 0) {
            dialogData.goToPreviousPage();
        } else {
            PanicButtonSetupDialogData.PanicButtonDialogListener listener = dialogData.listener;
            if (listener != null) {
                listener.onCancel();
            }
        }
        return true;
    }


    /**
     * Disposes the running registration task so its later callbacks no longer touch this dialog.
     */
    @Override
    public final void notifyDismissed() {
        if (registerTask != null) {
            registerTask.dispose();
            registerTask = null;
        }
        super.notifyDismissed();
    }

    /**
     * Receives the QR scanner result started by onScanQr.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Returns null for results that do not belong to the scanner, and those are ignored.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null) {
            String resultString = scanResult.contents;
            if (resultString != null) {
                // A code such as "IMEI:0123;..." yields the text between "IMEI:" and the next ";",
                // while any other code is taken whole; both are trimmed of whitespace.
                String imei = StringUtil.trimWhitespace(resultString.startsWith("IMEI:") ? StringUtil.substringBetween(resultString, "IMEI:", ";") : resultString);
                if (StringUtil.hasText(imei)) {
                    // An IMEI is accepted only if it has at most 20 characters, all digits,
                    // matching the 20-character zero padding that setImei applies.
                    if (imei.length() > 20 || !StringUtil.containsOnlyChars(imei, StringUtil.getDigits())) {
                        // invalid code was sent, show instruction dialog
                        this.runOnUiThreadDelayed(200, new WeakRunnable(this) {
                            @Override
                            public void runWith(@NonNull Object o) {
                                String header = Strings.getString(R.string.invalid_code_dialog_title);
                                String message = Strings.getString(R.string.invalid_code_dialog_body);
                                MessageDialogs.showMessageDialog(
                                    header,
                                    message,
                                    null,
                                    null,
                                    null
                                );
                            }
                        });
                    } else {
                        // set imei
                        dialogData.setImei(imei);
                        // The 200 ms delay and the weak reference let the scanner activity return
                        // first, and a dialog already gone is not advanced.
                        this.runOnUiThreadDelayed(200, new WeakRunnable(this) {
                            @Override
                            public void runWith(@NonNull Object o) {
                                PanicButtonSetupDialog ctx = (PanicButtonSetupDialog) o;
                                PanicButtonSetupDialogData.PanicButtonDialogListener listener = ctx.dialogData.listener;
                                if (listener != null) {
                                    listener.onNext();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Inflates the data-bound layout and keeps direct references to the views that code outside
     * the binding has to drive.
     */
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PanicDeviceDialogScreenBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()),
                R.layout.panic_device_dialog_screen, container, false);
        binding.setViewModel(viewModel);
        binding.setDialogData(dialogData);
        pager = binding.pager;
        scrollView = binding.scrollView;
        step1Label = binding.tabText1;
        step2Label = binding.tabText2;
        step3Label = binding.tabText3;
        step4Label = binding.tabText4;
        step5Label = binding.tabText5;

        // The progress chart and the account box sit in included page layouts, so they are reached
        // through the nested bindings.
        progressChart = binding.page4Binding.progressChart;
        accountInput = binding.page2Binding.accountInput;

        return binding.getRoot();
    }

    /**
     * Disposes the callbacks before the views go away, so queued events cannot act on a destroyed
     * view hierarchy.
     */
    @Override
    public final void onDestroyView() {
        if (deviceCallback != null) {
            deviceCallback.dispose();
            deviceCallback = null;
        }
        if (accountActionListener != null) {
            accountActionListener.dispose();
            accountActionListener = null;
        }

        super.onDestroyView();
    }

    /**
     * Wires listeners and validation once the view exists, then shows page 0 and prefills the
     * IMEI.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        deviceCallback = new DeviceDialogCallback(this);
        // From here on, page changes raised by the data object, such as a successful registration
        // calling onNext, reach this fragment.
        dialogData.listener = deviceCallback;
        if (scrollView != null) {
            scrollView.setOnTouchListener(new TouchConsumer(0));
        }
        if (progressChart != null) {
            progressChart.setTextFormatter(new MultiInterfaceAdapter(17));
        }
        if (accountInput != null) {
            TextBoxValidationRule.Builder builder = new TextBoxValidationRule.Builder();
            // Account numbers shorter than 4 characters fail on the send editor action, on focus
            // loss or on an explicit validate call; isAccountNumberValid uses the same minimum of
            // 4.
            builder.minLength(4, R.string.panic_device_dialog_page2_txbAccount_minLengthValidationRule_validation,
                    ValidationTriggers.Trigger.EditorActionSend, ValidationTriggers.Trigger.FocusLost,
                    ValidationTriggers.Trigger.Explicit);
            accountInput.addValidations(builder.rules);
            if (accountActionListener == null) {
                accountActionListener = new AccountActionListener(this);
            }
            accountInput.setOnEditorActionListener(accountActionListener);
        }
        // init to first page
        runOnUiThread(new GotoPageRunnable(this, 0));

        // A known sender id prefills the IMEI, which setImei left-pads with zeros to 20
        // characters.
        String senderId = AppSettings.senderId;
        if (senderId != null) {
            dialogData.setImei(senderId);
        }
    }

    /**
     * Listener for the data object that holds the dialog weakly through DisposableCallback; every
     * method does nothing once the referent is gone.
     */
    public static final class DeviceDialogCallback extends DisposableCallback<PanicButtonSetupDialog> implements PanicButtonSetupDialogData.PanicButtonDialogListener {
        public DeviceDialogCallback(PanicButtonSetupDialog payload) {
            super(payload);
        }

        /**
         * Starts a fresh registration with the current uuid, IMEI and account number.
         */
        @Override
        public final void onRetry() {
            PanicButtonSetupDialog ctx = getReferent();
            if (ctx != null) {
                PanicButtonSetupDialog.startRegistration(ctx);
            }
        }

        /**
         * Advances the page index by one and then moves the pager; no upper bound is enforced
         * here.
         */
        @Override
        public final void onNext() {
            PanicButtonSetupDialog ctx = getReferent();
            if (ctx != null) {
                PanicButtonSetupDialogData dialogData = ctx.dialogData;
                int newPage = dialogData.page + 1;
                if (dialogData.page != newPage) {
                    dialogData.page = newPage;
                    // Raises the page change notification so bound views follow the new index.
                    dialogData.notifyPropertyChanged(264);
                }

                // The pager moves after the index changes, so GotoPageRunnable compares the
                // pager's old item with the target page to detect the step from page 2 to page 3.
                ctx.runOnUiThread(new GotoPageRunnable(ctx, newPage));
            }
        }

        /**
         * On page 0 or below this cancels the wizard; on pages 1 to 3 it steps back one page; on
         * page 4 or above it does nothing, so the last page cannot be left backwards.
         */
        @Override
        public final void onPrevious() {
            PanicButtonSetupDialog ctx = getReferent();
            if (ctx != null) {
                PanicButtonSetupDialogData dialogData = ctx.dialogData;
                int newPage = dialogData.page - 1;
                if (dialogData.page <= 0) {
                    PanicButtonSetupDialogData.PanicButtonDialogListener listener = dialogData.listener;
                    if (listener != null) {
                        listener.onCancel();
                    }
                } else if (dialogData.page < 4) {
                    if (dialogData.page != newPage) {
                        dialogData.page = newPage;
                        dialogData.notifyPropertyChanged(264);
                    }

                    ctx.runOnUiThread(new GotoPageRunnable(ctx, newPage));
                }
            }
        }

        /**
         * Completes the wizard by refreshing alarms and posting an UpdateStatisticsEvent for the
         * current item, then dismisses; without a current item it just dismisses.
         */
        @Override
        public final void onFinish() {
            final PanicButtonSetupDialog ctx = getReferent();
            if (ctx != null) {
                final ViewModel viewModel = ctx.viewModel;
                if (viewModel != null && viewModel.getCurrentItem() != null) {
                    viewModel.notifyAlarmsChanged();
                    EventBus.getDefault().post(new UpdateStatisticsEvent(viewModel.getCurrentItem()));
                }
                ctx.dismiss();
            }
        }

        /**
         * Dismissal is posted to the UI thread because onCancel can be reached from the back key
         * and from onPrevious.
         */
        @Override
        public final void onCancel() {
            final PanicButtonSetupDialog ctx = getReferent();
            if (ctx != null) {
                ctx.runOnUiThread(new WeakRunnable(ctx) {
                    @Override
                    public void runWith(@NonNull Object o) {
                        PanicButtonSetupDialog ctx = (PanicButtonSetupDialog) o;
                        ctx.dismiss();
                    }
                });
            }
        }

        /**
         * Starts a QR-only scan; the result arrives in onActivityResult.
         */
        @Override
        public final void onScanQr() {
            PanicButtonSetupDialog ctx = getReferent();
            // The scan starts only if requestCameraPermission returns true for the dialog.
            if (ctx != null && AppPermissions.requestCameraPermission(ctx)) {
                QRCode.startScan(ctx, EnumSet.of(CodeFormat.QR));
            }
        }
    }

    /**
     * Handles editor actions on the account box, holding the dialog weakly.
     */
    public static final class AccountActionListener extends DisposableCallback<PanicButtonSetupDialog> implements TextBox.OnEditorActionListener {
        public AccountActionListener(PanicButtonSetupDialog payload) {
            super(payload);
        }


        /**
         * Only action code 2 is acted on; it validates the input, shows or clears the error, and
         * on success starts the server check. Every action is reported as handled.
         */
        @Override
        public final boolean onImeAction(@NonNull TextBox view, int action) {
            PanicButtonSetupDialog ctx = getReferent();
            if (ctx != null) {
                switch (action) {
                    case 2:
                        ctx.hideKeyboardFromFocus();
                        // Returns null when the input passes all rules, otherwise the message to
                        // show.
                        String errorMessage = ctx.accountInput.validate();
                        if (errorMessage == null) {
                            ctx.accountInput.setError(null);
                            // The dialog is reached again through the device callback's weak
                            // reference, so the check is skipped once that callback is disposed.
                            if (ctx.deviceCallback != null) {
                                PanicButtonSetupDialog dialog = ctx.deviceCallback.getReferent();
                                if (dialog != null) {
                                    dialog.updateAccountNumberValid();
                                }
                            }
                        } else {
                            ctx.accountInput.setError(errorMessage);
                        }
                        break;
                }
            }
            return true;
        }
    }

    /**
     * Moves the wizard to one page and carries out the side effects of that move.
     */
    public static final class GotoPageRunnable extends WeakRunnable {
        public final int page;

        public GotoPageRunnable(PanicButtonSetupDialog payload, int page) {
            super(payload);
            this.page = page;
        }

        @Override
        public final void runWith(@NonNull Object o) {
            PanicButtonSetupDialog ctx = (PanicButtonSetupDialog) o;
            // Does nothing before onCreateView has bound the pager and scroll view.
            if (ctx.pager != null && ctx.scrollView != null) {
                final int scrollTo;
                switch (page) {
                    case 4:
                        scrollTo = ctx.step5Label.getLeft();
                        break;
                    case 3:
                        // Registration starts only when the pager is still on item 2, so the step
                        // from page 2 to page 3 starts it, while redrawing page 3 does not start
                        // it again.
                        final boolean startRegistration = ctx.pager.getCurrentItem() == 2;
                        if (startRegistration) {
                            startRegistration(ctx);
                        }
                        scrollTo = ctx.step4Label.getLeft();
                        break;
                    case 2:
                        // Going back from page 3 to page 2 cancels the running registration and
                        // drops the task.
                        final boolean cancelRegistration = ctx.pager.getCurrentItem() == 3;
                        if (cancelRegistration && ctx.registerTask != null) {
                            ctx.registerTask.cancel(false);
                            ctx.registerTask = null;
                        }
                        scrollTo = ctx.step3Label.getLeft();
                        break;
                    case 1:
                        scrollTo = ctx.step2Label.getLeft();
                        break;
                    case 0:
                        scrollTo = ctx.step1Label.getLeft();
                        break;
                    default:
                        scrollTo = 0;
                        break;
                }

                // Sets the page image from pageImages only when the image view has no drawable
                // yet, so it is applied once per page.
                View pagePage = ctx.pager.getPageView(page);
                if (pagePage != null) {
                    AutoSizeImageView imageView = pagePage.findViewById(R.id.aivImage);
                    if (imageView != null) {
                        if (imageView.getDrawable() == null) {
                            imageView.setImageResource(pageImages[page]);
                        }
                    }
                }

                // The pager and the tab strip are moved after 100 ms in one runnable, so both
                // animate together toward the new step.
                ctx.runOnUiThreadDelayed(100, new WeakRunnable(ctx) {
                    @Override
                    public void runWith(@NonNull Object o) {
                        PanicButtonSetupDialog ctx = (PanicButtonSetupDialog) o;
                        ctx.pager.setCurrentItem(page, true);
                        ctx.scrollView.smoothScrollTo(scrollTo, 0);
                    }
                });
            }
        }
    }

    /**
     * Registers the device in the background for at most two minutes. A worker thread polls the
     * server while doWork publishes elapsed-time progress as a percentage.
     */
    public static final class TryRegisterTask extends ReportingSimpleAsyncTask {
        public TryRegisterTask(PanicButtonSetupDialog payload, String uuid, String ime, String accountNumber) {
            super(payload);
            // The worker shares the three flags, so stopping doWork or cancelling the task stops
            // its polling loop.
            worker = new WorkerThread(uuid, ime, accountNumber, success, running, invalidAccount);
        }

        public final WorkerThread worker;
        /**
         * Cleared by doWork's finally block and by onCancelled; the worker polls only while it is
         * set.
         */
        public final AtomicBoolean running = new AtomicBoolean(false);
        public final AtomicBoolean success = new AtomicBoolean(false);
        /**
         * Set when the server rejects the account number; the dialog then marks the account
         * unregistered and goes back two pages.
         */
        public final AtomicBoolean invalidAccount = new AtomicBoolean(false);

        /**
         * Daemon thread that repeatedly calls createDeviceRegistration until one call succeeds,
         * the account is rejected, or running is cleared.
         */
        public static final class WorkerThread extends Thread {
            public final String imei;
            public final String uuid;
            public final String accountNumber;

            public final AtomicBoolean success;
            public final AtomicBoolean running;
            public final AtomicBoolean invalidAccount;

            public WorkerThread(String uuid, String imei, String accountNumber, AtomicBoolean success, AtomicBoolean running, AtomicBoolean invalidAccount) {
                super();
                this.setDaemon(true);
                this.imei = imei;
                this.uuid = uuid;
                this.accountNumber = accountNumber;
                this.success = success;
                this.running = running;
                this.invalidAccount = invalidAccount;
            }

            @Override
            public final void run() {
                // The controller manager is looked up once; if it is null the loop only sleeps
                // until running is cleared.
                ControllerManager manager = (ControllerManager) ViewModel.select(new MultiInterfaceAdapter(19));
                while (running.get()) {
                    if (manager != null) {
                        try {
                            SynchronousControllerResult<CreateDeviceRegistrationResponse> deviceRegistration = manager.getDevices().createDeviceRegistration(imei, uuid, accountNumber);
                            // A successful call sets success and ends the loop, which lets doWork
                            // finish on its next check.
                            if (deviceRegistration != null && deviceRegistration.isSuccess()) {
                                success.set(true);
                                break;
                            } else if (deviceRegistration != null) {
                                Throwable error = deviceRegistration.getError();
                                if (error != null) {
                                    String message = error.getMessage();
                                    if (message != null) {
                                        // Only an error message containing this exact text counts
                                        // as an invalid account; any other error or exception is
                                        // retried after the pause.
                                        if (message.contains("Account number is invalid")) {
                                            invalidAccount.set(true);
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                    // Each attempt is followed by a 2.5 s pause, so roughly 48 attempts fit into
                    // the two-minute window.
                    SystemClock.sleep(2500L);
                }
            }

        }

        /**
         * Total registration window of two minutes; progress is the elapsed part of this window
         * divided by 1200, giving 0 to 100.
         */
        private static final float DURATION_MILLIS = 120000.0f;

        /**
         * Resets any earlier result to null and the chart to zero before work begins; the task
         * does not start if the dialog is gone or the task is already cancelled.
         */
        @Override
        public final boolean canStart(@Nullable Object o) {
            PanicButtonSetupDialog context = (PanicButtonSetupDialog) o;
            if (context != null && !isCancelled()) {
                context.dialogData.updateRegistrationResult(null, true);
                context.progressChart.setProgress(0.f, false);
                return true;
            }
            return false;
        }

        /**
         * Clamps the published value to 0 to 100 before it is drawn; a null or negative value
         * shows as 0.
         */
        @Override
        public final void onProgress(@Nullable Object o, @Nullable Object value) {
            PanicButtonSetupDialog context = (PanicButtonSetupDialog) o;
            Float progress = (Float) value;
            float percentage = 0f;
            if (progress != null && progress > 0) {
                percentage = progress;
            }
            if (percentage > 100) {
                percentage = 100;
            }
            if (context != null) {
                context.progressChart.setProgress(percentage, true);
            }
        }

        /**
         * Starts the worker and reports progress about every 333 ms until the window ends, the
         * task is cancelled, or the worker reports success or an invalid account.
         */
        @Override
        public final boolean doWork(@Nullable Object o, @NonNull Object[] params) {
            PanicButtonSetupDialog context = (PanicButtonSetupDialog) o;
            long startTime = System.currentTimeMillis();
            long endTime = startTime + (long) DURATION_MILLIS;
            running.set(true);
            worker.start();
            try {
                while (true) {
                    if (context != null) {
                        // Remaining time is clamped to 0 to 120000 ms.
                        Float remainingTime = (float) (endTime - System.currentTimeMillis());
                        if (remainingTime == null || remainingTime <= 0f) {
                            remainingTime = 0f;
                        }
                        if (remainingTime > PanicButtonSetupDialog.TryRegisterTask.DURATION_MILLIS) {
                            remainingTime = PanicButtonSetupDialog.TryRegisterTask.DURATION_MILLIS;
                        }
                        // For example, 60000 ms elapsed leaves 60000 ms remaining, and (120000 -
                        // 60000) / 1200 = 50 percent.
                        publishProgress((PanicButtonSetupDialog.TryRegisterTask.DURATION_MILLIS - remainingTime) / 1200.0f);
                        SystemClock.sleep(333L);
                    }
                    // Ends at the deadline, on cancellation, or as soon as the worker sets success
                    // or invalidAccount.
                    if (System.currentTimeMillis() >= endTime || isCancelled() || success.get() || invalidAccount.get()) {
                        break;
                    }
                }
            } catch (Throwable throwable) {
            } finally {
                // Clearing running here also ends the worker's loop after its current call or
                // pause.
                running.set(false);
            }
            // False covers a timeout, a cancellation and a rejected account; onPostResult uses
            // invalidAccount to tell these apart.
            return success.get();
        }

        /**
         * Hands the outcome to the data object unless the task was cancelled or the dialog is
         * gone.
         */
        @Override
        public final void onPostResult(@Nullable Object o, boolean result) {
            PanicButtonSetupDialog context = (PanicButtonSetupDialog) o;
            if (context != null && !isCancelled()) {
                context.dialogData.updateRegistrationResult(result, invalidAccount.get());
            }
        }

        @Override
        public final void onCancelled() {
            // Stops the worker's polling as well as the task.
            running.set(false);
            super.onCancelled();
        }
    }

    /**
     * Checks one account number through the Sia controller's testAccount call, with the wait
     * dialog and retry handling of FragmentRetryExecutor.
     */
    public static final class AccountValidationExecutor extends FragmentRetryExecutor {
        public final String accountNumber;

        public AccountValidationExecutor(PanicButtonSetupDialog ctx, String accountNumber) {
            super(ctx, CommonHelpers.createDismissContinuation());
            this.accountNumber = accountNumber;
        }


        /**
         * Returns null when no controller manager is available, so no request is issued.
         */
        @Override
        public final RequestToken startRequest(@NonNull WaitDialog dlg, @NonNull Callback callback) {
            ControllerManager manager = (ControllerManager) ViewModel.select(new MultiInterfaceAdapter(18));
            if (manager != null) {
                return manager.getSia().testAccount(accountNumber, callback);
            } else {
                return null;
            }
        }

        @Override
        public final void onResponse(int requestId, @Nullable Response response, @Nullable BaseFragment baseFragment, @Nullable WaitDialog dlg) {
            TestAccountResponse testResponse = (TestAccountResponse) response;
            PanicButtonSetupDialog fragment = (PanicButtonSetupDialog) baseFragment;
            if (fragment != null && testResponse != null) {
                // Ack stores the account as valid; Nak and any other response mark the account
                // unregistered, and page 2 shows the unregistered message for it.
                if (testResponse.getResponse() == SiaResponse.Ack) {
                    fragment.dialogData.setValidationResult(accountNumber, true);
                } else {
                    fragment.dialogData.setValidationResult(accountNumber, false);
                }
            }
        }

    }


    /**
     * Records the result of the last account check by sending the trimmed account number to the
     * server.
     */
    private void updateAccountNumberValid() {
        String accountNumber = dialogData.accountNumber;
        // Raises the validation-result notifications at once, before the server check starts.
        dialogData.setValidationResult(null, false);
        if (StringUtil.hasText(accountNumber)) {
            // Cancels the check still in progress so that an earlier account number cannot report
            // over the new one.
            if (validationExecutor != null) {
                validationExecutor.cancel();
            }
            validationExecutor = new AccountValidationExecutor(this, accountNumber.trim());
            validationExecutor.retry();
        }
    }

    /**
     * Replaces any earlier registration task with a new one built from the current uuid, IMEI and
     * account number, and runs it on the shared async executor.
     */
    public static void startRegistration(PanicButtonSetupDialog ctx) {
        if (ctx.registerTask != null) {
            // The old task is disposed, not cancelled, so its callbacks no longer reach the
            // dialog.
            ctx.registerTask.dispose();
        }
        ctx.registerTask = new TryRegisterTask(ctx, ctx.dialogData.uuid, ctx.dialogData.imei, ctx.dialogData.accountNumber);
        ctx.registerTask.executeOnExecutor(Executors.asyncExecutor);
    }
}
