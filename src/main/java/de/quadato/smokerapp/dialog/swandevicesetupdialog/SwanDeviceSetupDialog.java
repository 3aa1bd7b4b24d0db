/*
 * Runs a six-page setup wizard for a device inside a dialog. The user scans the device's code, the
 * app polls the backend until the device is registered against the current navigation item, and
 * then it loads, edits and uploads the device's collect and upload settings and a gateway
 * password. SwanDeviceSetupDialogData holds the wizard state, and its selectedPeriod doubles as
 * the current page index. DeviceDialogCallback receives that data's events and moves between pages
 * through gotoPage and GotoPageRunnable. Registration runs as TryRegisterTask with a daemon
 * WorkerThread, and the settings travel through the Get and Set executors. The callback and
 * listeners exist only between onViewCreated and onDestroyView, while background work lives until
 * notifyDismissed.
 */
package de.quadato.smokerapp.dialog.swandevicesetupdialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.messagedialog.MessageDialogs;
import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.navigation.waitdialog.WaitDialogs;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.network.controller.SynchronousControllerResult;
import de.quadato.common.network.web.Schemes;
import de.quadato.common.security.permission.AppPermissions;
import de.quadato.common.threading.Executors;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.types.ReportingSimpleAsyncTask;
import de.quadato.common.types.WeakRunnable;
import de.quadato.common.ui.validation.Validation;
import de.quadato.common.ui.validation.ValidationException;
import de.quadato.common.ui.validation.ValidationRule;
import de.quadato.common.ui.validation.ValidationTriggers;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.devices.Device;
import de.quadato.iotapi.devices.GetSwanConfigResponse;
import de.quadato.iotapi.devices.SetSwanConfigResponse;
import de.quadato.iotapi.devices.SimpleSwanSettings;
import de.quadato.iotapi.devices.SwanState;
import de.quadato.iotapi.devices.SwanUploadConfig;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.FragmentRetryExecutor;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.datasetviews.editablelist.EmailValidationRule;
import de.quadato.smokerapp.core.customdialog.CustomDialogFragment;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.qrcode.CodeFormat;
import de.quadato.smokerapp.core.qrcode.QRCode;
import de.quadato.smokerapp.core.qrcode.integrator.IntentIntegrator;
import de.quadato.smokerapp.core.qrcode.integrator.IntentResult;
import de.quadato.smokerapp.databinding.SwanDeviceDialogPage4Binding;
import de.quadato.smokerapp.databinding.SwanDeviceDialogPage5Binding;
import de.quadato.smokerapp.databinding.SwanDeviceDialogScreenBinding;
import de.quadato.smokerapp.datasetviews.devicelistview.ReloadDeviceListEvent;
import de.quadato.views.autosizeimageview.AutoSizeImageView;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.percentagechartview.PercentageChartView;
import de.quadato.views.staticviewpager.StaticViewPager;
import de.quadato.views.textbox.TextBox;
import de.quadato.views.textbox.TextBoxValidationRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;

/**
 * The dialog fragment and its helper classes all reach the dialog through its public fields, so
 * these fields are the state the nested classes share.
 */
public class SwanDeviceSetupDialog extends CustomDialogFragment {

    /**
     * Holds wizard image resource IDs indexed by page (0 to 5), with entries 2 to 4 set to 0.
     * GotoPageRunnable reads an entry only when the target page has an image view that has no
     * drawable yet.
     */
    public static final int[] wizardImages;

    static {
        wizardImages = new int[]{R.drawable.swan_wizard1, R.drawable.swan_wizard2, 0, 0, 0, R.drawable.swan_wizard6};
    }

    /**
     * Holds the wizard state that is bound into the layout and read by every nested callback. Its
     * listener is attached in onViewCreated.
     */
    public final SwanDeviceSetupDialogData data;
    /**
     * Taken from ViewModel.instance when the dialog is constructed and may be null. In that case
     * the title and footer are left unset and finishWithReload skips the reload.
     */
    public final ViewModel model;
    public StaticViewPager pager;
    public HorizontalScrollView scrollView;
    public PercentageChartView progressChart;
    public AutoSizeTextView step1Label, step2Label, step3Label, step4Label, step5Label, step6Label;
    public TextBox emailField, ftpAddressField, ftpUsernameField, ftpPasswordField;
    /**
     * At most one registration task is kept here. startRegistration replaces it, and
     * GotoPageRunnable and notifyDismissed stop and clear it.
     */
    public TryRegisterTask registerTask;
    public GetSwanSettingsExecutor getSettingsExecutor;
    public SetSwanSettingsExecutor setSettingsExecutor;
    public TextBox newPasswordField, confirmPasswordField;
    public AutoSizeTextView minLengthLabel, caseRequirementLabel,
            digitRequirementLabel, symbolRequirementLabel;
    /**
     * The password listeners, the editor action listener and the callback are created in
     * onViewCreated and released in onDestroyView.
     */
    public Pass1ValidatingListener pass1Listener;
    public Pass2ValidatingListener pass2Listener;
    public CloseEditorActionListener editorActionListener;
    public DeviceDialogCallback callback;


    /**
     * Copies the current navigation item's name into titleText and its uuid into footerText.
     * footerText is later passed as the item uuid when a device registration is created.
     */
    public SwanDeviceSetupDialog() {
        super();
        this.setAllowEnterTransitionOverlap(true);
        this.fullWidth = true;
        this.hasPendingState = false;
        this.setRetainInstance(false);
        this.waitDialogEnabled = true;
        this.data = new SwanDeviceSetupDialogData();
        this.model = ViewModel.instance;
        if (model != null) {
            NavigationItem currentItem = model.getCurrentItem();
            if (currentItem != null) {
                this.data.titleText = currentItem.getName();
                this.data.footerText = currentItem.getUuid();
            } else {
                this.data.titleText = null;
                this.data.footerText = null;
            }
            // The two change notifications are sent only when a model exists, whether or not a
            // current item was found.
            data.notifyPropertyChanged(243);
            data.notifyPropertyChanged(242);
        }
    }

    /**
     * Tells the model about alarm changes and posts a device-list reload event, but only when a
     * model with a current item exists. The dialog is dismissed in every case.
     */
    public static void finishWithReload(SwanDeviceSetupDialog host) {
        ViewModel model = host.model;
        if (model != null && model.getCurrentItem() != null) {
            model.notifyAlarmsChanged();
            EventBus.getDefault().post(new ReloadDeviceListEvent());
        }
        host.dismiss();
    }

    /**
     * Restarts device registration. Any earlier task is disposed first, which cancels it if its
     * polling loop is still running, so two polling loops do not overlap through this field.
     */
    public static void startRegistration(SwanDeviceSetupDialog host) {
        if (host.registerTask != null) {
            host.registerTask.dispose();
        }
        // The footer holds the navigation item's uuid and statusMessage holds the scanned numeric
        // code, which the worker sends as the IMEI.
        host.registerTask = new TryRegisterTask(host, host.data.footerText, host.data.statusMessage);
        // The empty Void array matches the cast that doWork applies to its custom arguments.
        host.registerTask.executeOnExecutor(Executors.asyncExecutor, new Void[0]);
    }

    /**
     * Validates the new password box, then the confirmation box, and then checks that the two
     * texts are equal. Any failure shows a message dialog. When both pass, the new text is stored
     * in data.gatewayPassword and the method returns true. If either box is not bound, it returns
     * false without showing anything.
     */
    public static boolean validatePasswordPage(SwanDeviceSetupDialog dialog) {
        TextBox newPasswordField = dialog.newPasswordField;
        boolean result = false;
        if (newPasswordField != null && dialog.confirmPasswordField != null) {
            // The error is written back to the box here so the field shows it, even though the
            // new-password box hides its error text.
            String error = newPasswordField.validate();
            newPasswordField.setError(error);
            String message = "";
            if (error != null) {
                message = (StringUtil.hasText(message) ? "\n" : "")
                        + Strings.getFormattedString(R.string.swan_device_dialog_validation_failed_dialog_body_new_pw_fmt,
                        StringUtil.join("\n", dialog.newPasswordField.getValidationErrors()));
            }
            // The confirmation box is always validated as well, so both boxes show their state
            // after a single call.
            TextBox confirmPasswordField = dialog.confirmPasswordField;
            confirmPasswordField.setError(confirmPasswordField.validate());
            // Equality is checked only after both boxes pass their own rules, so the mismatch
            // dialog never hides a rule failure.
            if (dialog.newPasswordField.getError() == null && dialog.confirmPasswordField.getError() == null) {
                if (!StringUtil.equalsNullSafe(dialog.newPasswordField.getText(), dialog.confirmPasswordField.getText())) {
                    MessageDialogs.showMessageDialog(dialog.getString(R.string.swan_device_dialog_validation_failed_dialog_title),
                            dialog.getString(R.string.swan_device_dialog_validation_failed_dialog_body),
                            null, null, null);
                } else {
                    // A null text is stored as the empty string, so after a successful check
                    // gatewayPassword is never null.
                    String text = dialog.newPasswordField.getText();
                    SwanDeviceSetupDialogData data = dialog.data;
                    if (text == null) {
                        text = "";
                    }
                    if (!StringUtil.equalsNullSafe(data.gatewayPassword, text)) {
                        data.gatewayPassword = text; data.notifyPropertyChanged(135);
                    }
                    result = true;
                }
            } else {
                // The message is built only from the new password's errors, so if only the
                // confirmation box failed, the dialog body is empty.
                MessageDialogs.showMessageDialog(dialog.getString(R.string.swan_device_dialog_validation_failed_dialog_title), message,
                        null, null, null);
            }
        }
        return result;
    }

    @Override
    public final void notifyDismissed() {
        if (this.registerTask != null) {
            this.registerTask.dispose();
            this.registerTask = null;
        }
        if (this.getSettingsExecutor != null) {
            this.getSettingsExecutor.dispose();
            this.getSettingsExecutor = null;
        }
        if (this.setSettingsExecutor != null) {
            this.setSettingsExecutor.dispose();
            this.setSettingsExecutor = null;
        }
        super.notifyDismissed();
    }

    /**
     * Handles a scanned code. A null, blank or unparsable result does nothing. A code wrapped as
     * "IMEI:...;" is cut down to the part between the markers, then trimmed. For example,
     * "IMEI:12345;" becomes "12345".
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            String contents = result.contents;
            if (contents != null) {
                if (contents.startsWith("IMEI:")) {
                    contents = StringUtil.substringBetween(contents, "IMEI:", ";");
                }
                contents = StringUtil.trimWhitespace(contents);
                if (StringUtil.hasText(contents)) {
                    // Only digit strings of at most 20 characters are accepted. Anything longer,
                    // or containing any other character, shows the invalid-code dialog after 200
                    // ms and leaves statusMessage unchanged.
                    if (contents.length() > 20 || !StringUtil.containsOnlyChars(contents, StringUtil.getDigits())) {
                        this.runOnUiThreadDelayed(200, new WeakRunnable(this) {
                            @Override
                            public final void runWith(@NonNull Object host) {
                                MessageDialogs.showMessageDialog(Strings.getString(R.string.invalid_code_dialog_title),
                                        Strings.getString(R.string.invalid_code_dialog_body), null, null, null);
                            }
                        });
                        return;
                    }
                    // The accepted code becomes statusMessage, which startRegistration later
                    // passes to the worker as the IMEI.
                    if (!StringUtil.equalsNullSafe(contents, this.data.statusMessage)) {
                        this.data.statusMessage = contents;
                    }
                    // The submit is deferred by 200 ms through a WeakRunnable that holds the
                    // dialog.
                    this.runOnUiThreadDelayed(200, new WeakRunnable(this) {
                        @Override
                        public final void runWith(@NonNull Object host) {
                            ((SwanDeviceSetupDialog) host).data.submit();
                        }
                    });
                }
            }
        }
    }

    /**
     * Inflates the wizard layout, binds the model and the setup data to it, keeps references to
     * the pager, tab strip, progress chart and step labels, and attaches validation rules to the
     * page-4 and page-5 boxes. onViewCreated relies on these references being set here first.
     */
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater contextInflater = LayoutInflater.from(this.getContext());
        SwanDeviceDialogScreenBinding binding = DataBindingUtil.inflate(contextInflater, R.layout.swan_device_dialog_screen, container, false);
        binding.setViewModel(this.model);
        binding.setSetupData(this.data);

        this.pager = binding.pager;
        this.scrollView = binding.tabScrollView;
        this.progressChart = binding.page3.progressChart;
        this.step1Label = binding.tabTitle1;
        this.step2Label = binding.tabTitle2;
        this.step3Label = binding.tabTitle3;
        this.step4Label = binding.tabTitle4;
        this.step5Label = binding.tabTitle5;
        this.step6Label = binding.tabTitle6;

        SwanDeviceDialogPage4Binding page4 = binding.page4;
        this.emailField = page4.textBoxInput1;
        // The e-mail box requires a non-empty value on the Explicit trigger and checks each
        // semicolon-separated address with MultipleEmailAddresseTextBoxValidationRule.
        TextBoxValidationRule.Builder emailRules = new TextBoxValidationRule.Builder();
        emailRules.nonEmpty(R.string.swan_device_dialog_txbEmailAddresses_nonEmpty_validation, ValidationTriggers.Trigger.Explicit);
        emailRules.add(new MultipleEmailAddresseTextBoxValidationRule());
        this.emailField.addValidations(emailRules.rules);
        this.emailField.setTriggers(ValidationTriggers.Trigger.ValueChanged, ValidationTriggers.Trigger.Explicit);

        this.ftpAddressField = page4.textBoxInput2;
        TextBoxValidationRule.Builder ftpAddressRules = new TextBoxValidationRule.Builder();
        ftpAddressRules.nonEmpty(R.string.swan_device_dialog_txbFtpAddress_nonEmpty_validation, ValidationTriggers.Trigger.Explicit);
        // The FTP address rule runs on both Explicit and ValueChanged, so format errors show up
        // while typing, while the empty check runs only on Explicit.
        ftpAddressRules.add(new FtpAddressTextBoxValidationRule(), ValidationTriggers.Trigger.Explicit, ValidationTriggers.Trigger.ValueChanged);
        this.ftpAddressField.addValidations(ftpAddressRules.rules);
        this.ftpAddressField.setTriggers(ValidationTriggers.Trigger.ValueChanged, ValidationTriggers.Trigger.Explicit);

        this.ftpUsernameField = page4.textBoxInput4;
        TextBoxValidationRule.Builder ftpUsernameRules = new TextBoxValidationRule.Builder();
        ftpUsernameRules.nonEmpty(R.string.swan_device_dialog_txbFtpUsername_nonEmpty_validation, ValidationTriggers.Trigger.Explicit);
        this.ftpUsernameField.addValidations(ftpUsernameRules.rules);
        this.ftpUsernameField.setTriggers(ValidationTriggers.Trigger.ValueChanged, ValidationTriggers.Trigger.Explicit);

        // The bindings cross over here: textBoxInput3 is the FTP password and textBoxInput4 is the
        // username. The password box gets no rules in this method.
        this.ftpPasswordField = page4.textBoxInput3;

        SwanDeviceDialogPage5Binding page5 = binding.page5;
        // The four requirement labels on page 5 act as a checklist that Pass1ValidatingListener
        // switches on and off, and their texts double as its error messages.
        this.newPasswordField = page5.newPasswordBox1;
        this.confirmPasswordField = page5.newPasswordBox2;
        this.minLengthLabel = page5.validationLengthText;
        this.caseRequirementLabel = page5.validationMixedLettersText;
        this.digitRequirementLabel = page5.validationNumbersText;
        this.symbolRequirementLabel = page5.validationSpecialCharactersText;
        return binding.getRoot();
    }

    /**
     * Releases the view-bound callback and listeners before the base teardown. onViewCreated
     * creates fresh ones when a view is created again.
     */
    @Override
    public final void onDestroyView() {
        if (this.callback != null) {
            this.callback.dispose();
            this.callback = null;
        }
        if (this.pass1Listener != null) {
            this.pass1Listener.dispose();
            this.pass1Listener = null;
        }
        if (this.pass2Listener != null) {
            this.pass2Listener.dispose();
            this.pass2Listener = null;
        }
        if (this.editorActionListener != null) {
            this.editorActionListener.dispose();
            this.editorActionListener = null;
        }
        super.onDestroyView();
    }

    /**
     * Wires the wizard to the freshly created views and shows page 0.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wizard events from the data reach the dialog only from this point on, because
        // data.listener was unset before.
        this.callback = new DeviceDialogCallback(this);
        this.data.listener = this.callback;
        if (this.scrollView != null) {
            // Returning true consumes every touch, so the user cannot scroll the tab strip. Only
            // the smoothScrollTo in GotoPageRunnable moves it.
            this.scrollView.setOnTouchListener((view1, motionEvent) -> true);
        }
        if (this.progressChart != null) {
            this.progressChart.setTextFormatter(PercentageChartView::getDefaultFormattedText);
        }
        if (this.newPasswordField != null) {
            // The new-password box hides its error text, and the requirement labels that
            // Pass1ValidatingListener activates give the feedback instead.
            this.newPasswordField.setShowErrorText(false);
            this.pass1Listener = new Pass1ValidatingListener(this);
            this.newPasswordField.setOnTextBoxValidatingListener(this.pass1Listener);
        }
        if (this.confirmPasswordField != null) {
            this.editorActionListener = new CloseEditorActionListener(this);
            this.pass2Listener = new Pass2ValidatingListener(this);
            // The confirmation box gets a non-empty check on FocusLost and Explicit, while
            // Pass2ValidatingListener adds the equality check.
            TextBoxValidationRule.Builder confirmRules = new TextBoxValidationRule.Builder();
            confirmRules.nonEmpty(R.string.swan_device_dialog_txbNewPassword2_nonEmpty_validation,
                    ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit);
            this.confirmPasswordField.addValidations(confirmRules.rules);
            this.confirmPasswordField.setOnTextBoxValidatingListener(this.pass2Listener);
            this.confirmPasswordField.setOnEditorActionListener(this.editorActionListener);
        }
        // Every newly created view starts at the first page, whatever the data's selectedPeriod
        // holds.
        this.gotoPage(0);
    }

    /**
     * Posts the page change to the UI thread. GotoPageRunnable then waits another 100 ms before
     * the pager actually switches.
     */
    public final void gotoPage(@IntRange(from = 0, to = 5) final int targetPage) {
        runOnUiThread(new GotoPageRunnable(this, targetPage));
    }

    /**
     * Always consumes the back key. When selectedPeriod is 6, back does nothing. Above 0, back
     * resets the data. At 0, it goes to the listener's onCancel, which dismisses the dialog.
     */
    @Override
    public final boolean onBackKeyPressed() {
        if (this.data.selectedPeriod == 6) {
            return true;
        }
        if (this.data.selectedPeriod > 0) {
            this.data.reset();
        } else {
            if (this.data.listener != null) {
                this.data.listener.onCancel();
            }
        }
        return true;
    }

    /**
     * Polls for up to two minutes while its worker thread tries to create the device registration,
     * and reports the elapsed time to progressChart as a percentage. The three atomics are shared
     * with WorkerThread: workerActive keeps the worker polling, while registered and
     * registeredDevice carry its result back.
     */
    public static final class TryRegisterTask extends ReportingSimpleAsyncTask {
        public final WorkerThread workerThread;
        public final AtomicBoolean workerActive = new AtomicBoolean(false);
        public final AtomicBoolean registered = new AtomicBoolean(false);
        public final AtomicReference<Device> registeredDevice = new AtomicReference<>(null);

        /**
         * itemUuid is the navigation item's uuid and imei is the scanned code. Both are passed
         * unchanged to WorkerThread.
         */
        public TryRegisterTask(SwanDeviceSetupDialog host, String itemUuid, String imei) {
            super(host);
            this.workerThread = new WorkerThread(itemUuid, imei, registered, workerActive, registeredDevice);
        }

        /**
         * Refuses to start if the dialog is gone or the task is already cancelled. Otherwise it
         * clears the previous result and resets the chart to 0 without animation.
         */
        @Override
        public final boolean canStart(@Nullable Object host) {
            SwanDeviceSetupDialog dialog = (SwanDeviceSetupDialog) host;
            if (dialog != null && !this.isCancelled()) {
                dialog.data.setResult(null);
                dialog.progressChart.setProgress(0f, false);
                return true;
            }
            return false;
        }

        /**
         * Clamps the reported value into the range 0 to 100, with null or negative values treated
         * as 0, before animating the chart.
         */
        @Override
        public final void onProgress(@Nullable Object host, @Nullable Object progress) {
            SwanDeviceSetupDialog dialog = (SwanDeviceSetupDialog) host;
            Float p = (Float) progress;
            if (p == null || p <= 0f) {
                p = 0f;
            }
            if (p > 100f) {
                p = 100f;
            }
            if (dialog != null) {
                dialog.progressChart.setProgress(p, true);
            }
        }

        /**
         * Starts the worker and then reports progress about three times a second until the
         * deadline passes, the task is cancelled, or the worker reports success. Returns whether
         * registration succeeded.
         */
        @Override
        public final boolean doWork(@Nullable Object host, @NonNull Object[] customArgs) {
            SwanDeviceSetupDialog dialog = (SwanDeviceSetupDialog) host;
            @SuppressWarnings("unused")
            Void[] args = (Void[]) customArgs;
            // The overall limit is 2 × 60 × 1000 = 120000 ms.
            final float totalMaxWaitTime = 2 * 60 * 1000f;
            final long startTime = System.currentTimeMillis();
            final long abortTime = startTime + (long) totalMaxWaitTime;
            // The flag is set before the thread starts, so the worker's first loop check already
            // sees it as true.
            this.workerActive.set(true);
            this.workerThread.start();
            try {
                while (true) {
                    if (dialog != null) {
                        Float remainingTime = (float) (abortTime - System.currentTimeMillis());
                        if (remainingTime <= 0f) {
                            remainingTime = 0f;
                        }
                        if (remainingTime > +totalMaxWaitTime) {
                            remainingTime = +totalMaxWaitTime;
                        }
                        // Elapsed time as a percentage of the limit. For example, 30000 ms in, the
                        // remaining time is 90000, and (120000 − 90000) / 1200 gives 25.
                        Float percent = (totalMaxWaitTime - remainingTime) / (totalMaxWaitTime / 100);
                        this.publishProgress(percent);
                        // The 333 ms sleep also bounds how late a success found by the worker is
                        // noticed.
                        SystemClock.sleep(333);
                    }
                    // There are three ways out: the deadline, cancellation, and the registered
                    // flag that the worker sets.
                    if (System.currentTimeMillis() >= abortTime || this.isCancelled() || this.registered.get()) {
                        break;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // Clearing workerActive on every exit path, including exceptions, ends the
                // worker's polling loop after its current request or 2500 ms sleep.
                this.workerActive.set(false);
            }
            // Returns false on timeout or cancellation unless the worker had already succeeded.
            return this.registered.get();
        }

        /**
         * Stores the registered device when registration succeeded, then hands the outcome to the
         * data. Nothing happens if the dialog is gone or the task was cancelled.
         */
        @Override
        public final void onPostResult(@Nullable Object host, boolean result) {
            SwanDeviceSetupDialog dialog = (SwanDeviceSetupDialog) host;
            if (dialog != null && !this.isCancelled()) {
                SwanDeviceSetupDialogData data = dialog.data;
                if (result) {
                    Device newDevice = this.registeredDevice.get();
                    // The device field and its change notification are touched only when the
                    // device actually differs.
                    if (!Objects.equals(data.device, newDevice)) {
                        data.device = newDevice; data.notifyPropertyChanged(82);
                    }
                }
                // The result is set for both outcomes. canStart had cleared it to null, so null
                // stands for a run that is still in progress.
                data.setResult(result);
            }
        }

        /**
         * Cancels only while the polling loop is active, which stops doWork at its next check. The
         * base dispose runs in every case.
         */
        @Override
        public final void dispose() {
            if (this.workerActive.get()) {
                this.cancel(false);
            }
            super.dispose();
        }

        /**
         * Clearing the flag here also stops WorkerThread, which polls on this same AtomicBoolean.
         */
        @Override
        public final void onCancelled() {
            this.workerActive.set(false);
            super.onCancelled();
        }

        /**
         * Repeatedly asks the backend to create the registration for the IMEI and item, and
         * publishes the first successful device through the shared atomics.
         */
        public static final class WorkerThread extends Thread {
            public final String itemUuid, imei;
            public final AtomicBoolean resultFlag, pollingFlag;
            public final AtomicReference<Device> deviceResult;

            public WorkerThread(String itemUuid, String imei,
                                AtomicBoolean resultFlag, AtomicBoolean pollingFlag,
                                AtomicReference<Device> deviceResult) {
                super();
                // As a daemon thread it does not keep the JVM alive on its own.
                this.setDaemon(true);
                this.imei = imei;
                this.itemUuid = itemUuid;
                this.resultFlag = resultFlag;
                this.pollingFlag = pollingFlag;
                this.deviceResult = deviceResult;
            }

            @Override
            public final void run() {
                // The controller manager is looked up once. If it is null, the loop only sleeps
                // until the polling flag is cleared.
                ControllerManager manager = (ControllerManager) ViewModel.select(ViewModel::getControllerManager);
                while (this.pollingFlag.get()) {
                    if (manager != null) {
                        try {
                            SynchronousControllerResult synchronousControllerResult = manager.getDevices().createDeviceRegistration(this.imei, this.itemUuid, null);
                            // Success needs a non-null result that reports success and carries a
                            // non-null payload. Anything else, including an exception, is retried
                            // after 2500 ms. Within the 120 s window that allows at most 48
                            // attempts.
                            if (synchronousControllerResult != null && synchronousControllerResult.isSuccess() && synchronousControllerResult.getResult() != null) {
                                this.deviceResult.set((Device) synchronousControllerResult.getResult());
                                this.resultFlag.set(true);
                                return;
                            }
                        } catch (Exception exc) {
                            exc.printStackTrace();
                        }
                    }
                    SystemClock.sleep(2500);
                }
            }
        }
    }

    /**
     * Loads the device's current settings and upload configuration, copies them into the wizard
     * data, and moves the wizard to page 3. DeviceDialogCallback.onValidated starts it on page 2.
     */
    public static final class GetSwanSettingsExecutor extends FragmentRetryExecutor {
        public final String uuid;

        public GetSwanSettingsExecutor(SwanDeviceSetupDialog host, String uuid) {
            super(host);
            this.uuid = uuid;
        }

        /**
         * Returns null, and so starts no request, when no controller manager is available.
         */
        @Nullable
        @Override
        public final RequestToken startRequest(@NonNull WaitDialog waitDialog, @NonNull Callback callback) {
            ControllerManager manager = (ControllerManager) ViewModel.select(ViewModel::getControllerManager);
            if (manager != null) {
                return manager.getDevices().getSwanConfig(this.uuid, callback);
            }
            return null;
        }

        /**
         * Applies the loaded configuration to the data. Only a 200 response with a body changes
         * anything.
         */
        @Override
        public final void onResponse(int statusCode, @Nullable Response response, @Nullable BaseFragment fragment, @Nullable WaitDialog waitDialog) {
            GetSwanConfigResponse resp = (GetSwanConfigResponse) response;
            SwanDeviceSetupDialog dialog = (SwanDeviceSetupDialog) fragment;
            // The wait dialog is dismissed for every response, before the status is checked, so a
            // failed load does not leave it showing.
            if (waitDialog != null) {
                waitDialog.dismiss();
            }
            if (dialog != null && statusCode == 200 && resp != null) {
                SwanState effective = resp.getEffective();
                SwanUploadConfig uploadConfig = resp.getUploadConfig();
                SwanDeviceSetupDialogData data = dialog.data;
                if (!Objects.equals(data.state, effective)) {
                    data.state = effective;
                }
                if (!Objects.equals(data.uploadConfig, uploadConfig)) {
                    data.uploadConfig = uploadConfig;
                }
                // The collect and upload choices are reset to fixed defaults on every load. Upload
                // after collect and collecting the current and previous month are switched on, and
                // every other choice is switched off.
                data.setUploadAfterCollect(true);
                data.setSelectedCollectCurrentMonth(true);
                data.setSelectedCollectPreviousMonth(true);
                data.setSelectedCollectLastMonth(false);
                data.setSelectedAll(false);
                data.setSelectedAllHours(false);
                data.setUploadCurrentMonth(false);
                data.setUploadPreviousMonth(false);
                data.setUploadLastMonth(false);
                data.setUploadAll(false);
                // The e-mail and FTP switches are derived from the loaded upload configuration
                // rather than stored separately.
                if (data.uploadConfig != null) {
                    boolean parsed = data.uploadConfig.getParsed();
                    if (data.parsedOutput != parsed) {
                        data.parsedOutput = parsed;
                    }
                    // E-mail is enabled exactly when the configuration lists at least one address.
                    // The addresses are joined with ";", which is the separator
                    // MultipleEmailAddresseTextBoxValidationRule splits on. For example, two
                    // entries become one string with a single ";" between them.
                    boolean emailEnabled = CollectionsUtil.isNotEmpty(data.uploadConfig.getEmails());
                    if (data.emailEnabled != emailEnabled) {
                        data.emailEnabled = emailEnabled;
                    }
                    data.setEmails(emailEnabled ? StringUtil.joinCollection(data.uploadConfig.getEmails(), ";") : "");
                    // FTP is enabled exactly when the address has text. The username and password
                    // are taken over only in that case and are otherwise blanked.
                    boolean ftpEnabled = StringUtil.hasText(data.uploadConfig.getFtpAddress());
                    if (data.ftpEnabled != ftpEnabled) {
                        data.ftpEnabled = ftpEnabled;
                    }
                    data.setFtpAddress(ftpEnabled ? data.uploadConfig.getFtpAddress() : "");
                    data.setFtpUsername(ftpEnabled ? data.uploadConfig.getFtpUsername() : "");
                    data.setFtpPassword(ftpEnabled ? data.uploadConfig.getFtpPassword() : "");
                } else {
                    // Without an upload configuration, parsed output, e-mail and FTP are all
                    // switched off and the text fields are emptied.
                    boolean email = false;
                    if (data.parsedOutput != email) {
                        data.parsedOutput = email;
                    }
                    if (data.emailEnabled != email) {
                        data.emailEnabled = email;
                    }
                    boolean ftp = false;
                    if (data.ftpEnabled != ftp) {
                        data.ftpEnabled = ftp;
                    }
                    data.setEmails("");
                    data.setFtpAddress("");
                    data.setFtpUsername("");
                    data.setFtpPassword("");
                }

                // Sets selectedPeriod and the visible page to 3 together, so that later validate
                // and onValidated calls run the page-3 branches.
                data.setSelectedPeriod(3);
                dialog.gotoPage(3);

            }
        }
    }

    /**
     * Sends the edited settings and/or upload configuration for the device and closes the dialog
     * with a reload on success.
     */
    public static final class SetSwanSettingsExecutor extends FragmentRetryExecutor {
        public final String uuid;
        public final SimpleSwanSettings settings;
        public final ArrayList extraItems;
        public final SwanUploadConfig uploadConfig;

        public SetSwanSettingsExecutor(SwanDeviceSetupDialog host, String uuid, @Nullable SimpleSwanSettings settings, @Nullable SwanUploadConfig uploadConfig) {
            super(host);
            this.uuid = uuid;
            this.settings = settings;
            // extraItems is always null, so the request never carries extra items.
            this.extraItems = null;
            this.uploadConfig = uploadConfig;
        }

        /**
         * Returns null, and so sends nothing, when no controller manager is available.
         */
        @Nullable
        @Override
        public final RequestToken startRequest(@NonNull WaitDialog waitDialog, @NonNull Callback callback) {
            ControllerManager manager = (ControllerManager) ViewModel.select(ViewModel::getControllerManager);
            if (manager != null) {
                return manager.getDevices().setSwanConfig(this.uuid, this.settings, this.extraItems, this.uploadConfig, callback);
            }
            return null;
        }

        @Override
        public final void onResponse(int statusCode, @Nullable Response response, @Nullable BaseFragment fragment, @Nullable WaitDialog waitDialog) {
            SetSwanConfigResponse resp = (SetSwanConfigResponse) response;
            SwanDeviceSetupDialog dialog = (SwanDeviceSetupDialog) fragment;
            // Only a 200 response with a body dismisses the dialog through finishWithReload. Any
            // other response leaves it open as far as this method is concerned.
            if (dialog != null && statusCode == 200 && resp != null) {
                SwanDeviceSetupDialog.finishWithReload(dialog);
            }
        }
    }

    /**
     * Validates the new-password box against four requirements: a digit, mixed case, a length of
     * at least 8, and a symbol. It switches each requirement label on or off so the labels act as
     * a live checklist, and it uses each failing label's trimmed text as the error message. Any
     * requirement whose label is not bound is skipped.
     */
    public static final class Pass1ValidatingListener extends DisposableCallback<SwanDeviceSetupDialog> implements TextBox.OnTextBoxValidating {

        /**
         * Lower-case letters, upper-case letters and digits together. Any character of the input
         * outside this set counts as a symbol.
         */
        public static final ArrayList passwordCharClasses;

        static {
            passwordCharClasses = CollectionsUtil.concat(
                    StringUtil.getLowerCaseLetters(),
                    StringUtil.getUpperCaseLetters(),
                    StringUtil.getDigits());
        }

        /**
         * Constructor.
         *
         * @param referent the referent whose reference is held.
         */
        public Pass1ValidatingListener(SwanDeviceSetupDialog referent) {
            super(referent);
        }

        /**
         * Returns the text of every failing requirement, in the order digit, case, length, symbol.
         * For example, "Abcdefg1" passes the first three checks (8 > 7) and yields only the symbol
         * label's text. The result is empty when the dialog is gone.
         */
        @NonNull
        @Override
        public final String[] validateAllText(@NonNull String input, ValidationTriggers.Trigger trigger) {
            ArrayList result = new ArrayList<>();
            SwanDeviceSetupDialog dialog = this.getReferent();
            if (dialog != null) {
                if (dialog.digitRequirementLabel != null) {
                    boolean digitRequirementPassed = StringUtil.containsAnyChar(input, StringUtil.getDigits());
                    dialog.digitRequirementLabel.setActivated(digitRequirementPassed);
                    if (!digitRequirementPassed) {
                        result.add(dialog.digitRequirementLabel.getText().toString().trim());
                    }
                }
                if (dialog.caseRequirementLabel != null) {
                    boolean caseRequirementPassed = (
                            StringUtil.containsAnyChar(input, StringUtil.getLowerCaseLetters()) &&
                                    StringUtil.containsAnyChar(input, StringUtil.getUpperCaseLetters()));
                    dialog.caseRequirementLabel.setActivated(caseRequirementPassed);
                    if (!caseRequirementPassed) {
                        result.add(dialog.caseRequirementLabel.getText().toString().trim());
                    }
                }
                if (dialog.minLengthLabel != null) {
                    // A length greater than 7 means at least 8 characters.
                    boolean minLenOk = input.length() > 7;
                    dialog.minLengthLabel.setActivated(minLenOk);
                    if (!minLenOk) {
                        result.add(dialog.minLengthLabel.getText().toString().trim());
                    }
                }
                // exceptList applied to the input's characters and the letter-and-digit set leaves
                // the characters outside that set. A non-empty remainder means a symbol is
                // present.
                if (dialog.symbolRequirementLabel != null) {
                    List errors = CollectionsUtil.exceptList(
                            CollectionsUtil.toCharacterList(input.toCharArray()),
                            passwordCharClasses);
                    dialog.symbolRequirementLabel.setActivated(!errors.isEmpty());
                    if (errors.isEmpty()) {
                        result.add(dialog.symbolRequirementLabel.getText().toString().trim());
                    }
                }
            }
            // Converts the collected messages to the String array that the TextBox interface
            // expects.
            return (String[]) result.toArray(new String[0]);
        }

        /**
         * Returns one message: the first failure among digit, case and length. If the symbol check
         * fails, its label text replaces that choice. All four labels are updated either way. An
         * empty input fails all four checks and returns the symbol label's text.
         */
        @Nullable
        @Override
        public final String validateText(@NonNull String input, ValidationTriggers.Trigger trigger) {
            String result = null;
            SwanDeviceSetupDialog dialog = this.getReferent();
            if (dialog != null) {
                if (dialog.digitRequirementLabel != null) {
                    boolean digitRequirementPassed = StringUtil.containsAnyChar(input, StringUtil.getDigits());
                    dialog.digitRequirementLabel.setActivated(digitRequirementPassed);
                    if (!digitRequirementPassed) {
                        result = dialog.digitRequirementLabel.getText().toString().trim();
                    }
                }
                if (dialog.caseRequirementLabel != null) {
                    boolean caseRequirementPassed = (
                            StringUtil.containsAnyChar(input, StringUtil.getLowerCaseLetters()) &&
                                    StringUtil.containsAnyChar(input, StringUtil.getUpperCaseLetters()));
                    dialog.caseRequirementLabel.setActivated(caseRequirementPassed);
                    if (!caseRequirementPassed && result == null) {
                        result = dialog.caseRequirementLabel.getText().toString().trim();
                    }
                }
                if (dialog.minLengthLabel != null) {
                    boolean minLenOk = input.length() > 7;
                    dialog.minLengthLabel.setActivated(minLenOk);
                    if (!minLenOk && result == null) {
                        result = dialog.minLengthLabel.getText().toString().trim();
                    }
                }
                if (dialog.symbolRequirementLabel != null) {
                    List errors = CollectionsUtil.exceptList(
                            CollectionsUtil.toCharacterList(input.toCharArray()),
                            passwordCharClasses);
                    dialog.symbolRequirementLabel.setActivated(!errors.isEmpty());
                    if (errors.isEmpty()) {
                        result = dialog.symbolRequirementLabel.getText().toString().trim();
                    }
                }
            }
            return result;
        }
    }

    /**
     * Checks that the confirmation box matches the new-password box.
     */
    public static final class Pass2ValidatingListener extends DisposableCallback<SwanDeviceSetupDialog> implements TextBox.OnTextBoxValidating {

        /**
         * Constructor.
         *
         * @param referent the referent whose reference is held.
         */
        public Pass2ValidatingListener(SwanDeviceSetupDialog referent) {
            super(referent);
        }

        /**
         * Returns a single "passwords differ" message whenever the two texts differ, whatever the
         * trigger. Returns an empty array when they match or when the dialog is gone.
         */
        @NonNull
        @Override
        public final String[] validateAllText(@NonNull String input, ValidationTriggers.Trigger trigger) {
            SwanDeviceSetupDialog dialog = this.getReferent();
            if (dialog != null && !StringUtil.equalsNullSafe(dialog.newPasswordField.getText(), dialog.confirmPasswordField.getText())) {
                return new String[]{Strings.getString(R.string.swan_device_dialog_customvalidation_passwords_differ)};
            }
            return new String[0];
        }

        @Nullable
        @Override
        public final String validateText(@NonNull String input, ValidationTriggers.Trigger trigger) {
            String result = null;
            SwanDeviceSetupDialog dialog = this.getReferent();
            if (dialog != null) {
                // FocusLost and Explicit report a mismatch. ValueChanged never reports an error,
                // so typing does not flag a half-entered confirmation.
                switch (trigger) {
                    case FocusLost:
                    case Explicit:
                        if (!StringUtil.equalsNullSafe(dialog.newPasswordField.getText(), dialog.confirmPasswordField.getText())) {
                            result = Strings.getString(R.string.swan_device_dialog_customvalidation_passwords_differ);
                        }
                        break;
                    // While typing, an existing error on the confirmation box is cleared once the
                    // input equals a non-empty new password that has no error of its own.
                    case ValueChanged:
                        if (dialog.newPasswordField != null && !dialog.newPasswordField.isTextEmpty() && !dialog.newPasswordField.hasError()) {
                            if (dialog.confirmPasswordField != null && dialog.confirmPasswordField.hasError()) {
                                if (StringUtil.equalsNullSafe(dialog.newPasswordField.getText(), input)) {
                                    dialog.confirmPasswordField.setError(null);
                                }
                            }
                        }
                        break;
                }
            }
            return result;
        }
    }

    /**
     * When the confirmation box fires editor action 4, it hides the keyboard and validates the
     * password page, and on success it advances to page 5. Any other action ID, or a missing box,
     * is ignored.
     */
    public static final class CloseEditorActionListener extends DisposableCallback<SwanDeviceSetupDialog> implements TextBox.OnEditorActionListener {
        /**
         * Constructor.
         *
         * @param referent the referent whose reference is held.
         */
        public CloseEditorActionListener(SwanDeviceSetupDialog referent) {
            super(referent);
        }


        @Override
        public final boolean onImeAction(@NonNull TextBox textBox, int actionId) {
            SwanDeviceSetupDialog dialog = this.getReferent();
            if (dialog != null &&
                    actionId == 4 &&
                    dialog.newPasswordField != null &&
                    dialog.confirmPasswordField != null) {
                dialog.hideKeyboardFromFocus();
                if (validatePasswordPage(dialog)) {
                    String s = dialog.newPasswordField.getText();
                    SwanDeviceSetupDialogData data = dialog.data;
                    if (s == null) {
                        s = "";
                    }
                    if (!StringUtil.equalsNullSafe(data.gatewayPassword, s)) {
                        data.gatewayPassword = s; data.notifyPropertyChanged(135);
                    }
                    data.setSelectedPeriod(5);
                    dialog.gotoPage(5);
                }
            }
            // Returns false in every case.
            return false;
        }
    }

    /**
     * Receives the wizard data's events and turns them into validation, page changes, scanning,
     * registration and the final upload. Every handler does nothing once its referent is no longer
     * available.
     */
    public static final class DeviceDialogCallback extends DisposableCallback<SwanDeviceSetupDialog> implements SwanDeviceSetupDialogData.SwanDeviceDialogListener {

        /**
         * Constructor.
         *
         * @param referent the referent whose reference is held.
         */
        public DeviceDialogCallback(SwanDeviceSetupDialog referent) {
            super(referent);
        }

        /**
         * Validates the current page's input. Page 4 uses validatePasswordPage. Page 3 checks the
         * FTP boxes only when FTP is enabled and the e-mail box only when e-mail is enabled.
         * Returns false when the dialog is gone.
         */
        @Override
        public final boolean validate() {
            SwanDeviceSetupDialog dialog = this.getReferent();
            boolean result = false;
            if (dialog != null) {
                SwanDeviceSetupDialogData data = dialog.data;
                // pages without input fields are always valid
                result = true;
                // Every box on page 3 is validated, not just up to the first failure, so all
                // failing boxes show their errors at once.
                switch (data.selectedPeriod) {
                    case 4: {
                        result = validatePasswordPage(dialog);
                    }
                    break;
                    case 3: {
                        if (data.ftpEnabled) {
                            if (dialog.ftpAddressField != null) {
                                String val = dialog.ftpAddressField.validate();
                                if (val != null) {
                                    dialog.ftpAddressField.setError(val);
                                    result = false;
                                }
                            }
                            if (dialog.ftpUsernameField != null) {
                                String val = dialog.ftpUsernameField.validate();
                                if (val != null) {
                                    dialog.ftpUsernameField.setError(val);
                                    result = false;
                                }
                            }
                            if (dialog.ftpPasswordField != null) {
                                String val = dialog.ftpPasswordField.validate();
                                if (val != null) {
                                    dialog.ftpPasswordField.setError(val);
                                    result = false;
                                }
                            }
                        }
                        if (data.emailEnabled) {
                            if (dialog.emailField != null) {
                                String val = dialog.emailField.validate();
                                if (val != null) {
                                    dialog.emailField.setError(val);
                                    result = false;
                                }
                            }
                        }
                    }
                    break;
                }
            }
            return result;
        }

        /**
         * Moves forward after a successful validation. Page 2 does not advance here. It loads the
         * device settings behind a wait dialog, and GetSwanSettingsExecutor.onResponse moves the
         * wizard to page 3. Without a registered device, page 2 stays where it is.
         */
        @Override
        public final void onValidated() {
            SwanDeviceSetupDialog dialog = this.getReferent();
            if (dialog != null) {
                SwanDeviceSetupDialogData data = dialog.data;
                int selected = data.selectedPeriod;
                switch (selected) {
                    case 2: {
                        if (dialog.getSettingsExecutor != null) {
                            dialog.getSettingsExecutor.dispose();
                            dialog.getSettingsExecutor = null;
                        }
                        if (data.device != null) {
                            WaitDialogs.showWaitDialog(Strings.getString(R.string.swan_device_dialog_step3_waitDialog_text));
                            dialog.getSettingsExecutor = new GetSwanSettingsExecutor(dialog, data.device.getUuid());
                            dialog.getSettingsExecutor.retry();
                        }
                    }
                    break;
                    // Every other page advances by one, with the data and the pager kept in step.
                    // For example, page 3 becomes page 4.
                    default: {
                        data.setSelectedPeriod(++selected);
                        dialog.gotoPage(selected);
                    }
                    break;
                }
            }
        }

        /**
         * Starts a new registration attempt, disposing any running one first.
         */
        @Override
        public final void onSave() {
            SwanDeviceSetupDialog dialog = this.getReferent();
            if (dialog != null) {
                startRegistration(dialog);
            }
        }

        @Override
        public final void onTest() {
            SwanDeviceSetupDialog dialog = this.getReferent();
            if (dialog != null) {
                // The DataMatrix scan starts only when requestCameraPermission returns true. The
                // scanned code comes back through onActivityResult.
                if (AppPermissions.requestCameraPermission(dialog)) {
                    QRCode.startScan(dialog, EnumSet.of(CodeFormat.DataMatrix));
                }
            }
        }

        /**
         * Steps back one page, but only from pages 1 to 3, and leaves pages 4 and 5 unchanged. At
         * page 0 it cancels the wizard. Going back from 3 to 2 does not restart registration,
         * because GotoPageRunnable starts it only when coming from page 1.
         */
        @Override
        public final void onReset() {
            SwanDeviceSetupDialog dialog = this.getReferent();
            if (dialog != null) {
                SwanDeviceSetupDialogData data = dialog.data;
                if (data.selectedPeriod > 0) {
                    if (data.selectedPeriod < 4) {
                        int selected = data.selectedPeriod;
                        data.setSelectedPeriod(--selected);
                        dialog.gotoPage(selected);
                    }
                } else {
                    if (data.listener != null) {
                        data.listener.onCancel();
                    }
                }
            }
        }

        /**
         * Jumps straight to the last page (index 5).
         */
        @Override
        public final void onFinish() {
            SwanDeviceSetupDialog dialog = this.getReferent();
            if (dialog != null) {
                SwanDeviceSetupDialogData data = dialog.data;
                data.setSelectedPeriod(5);
                dialog.gotoPage(5);
            }
        }

        /**
         * Dismisses the dialog on the UI thread through a WeakRunnable holding the dialog.
         */
        @Override
        public final void onCancel() {
            SwanDeviceSetupDialog dialog = this.getReferent();
            if (dialog != null) {
                dialog.runOnUiThread(new WeakRunnable(dialog) {
                    @Override
                    public final void runWith(@NonNull Object host) {
                        ((SwanDeviceSetupDialog) host).dismiss();
                    }
                });
            }
        }

        /**
         * Uploads whatever the data prepared. If there are neither settings nor an upload
         * configuration, it closes with a reload straight away. Otherwise it needs a registered
         * device's uuid, and without one nothing is sent and the dialog stays open.
         */
        @Override
        public final void onSendData(@NonNull SwanDeviceSetupDialogData.DataToSendImplementation data) {
            SwanDeviceSetupDialog dialog = this.getReferent();
            if (dialog != null) {
                SwanUploadConfig uploadConfig = data.config;
                SimpleSwanSettings settings = data.settings;
                if (settings != null || uploadConfig != null) {
                    String deviceUuid = dialog.data.device != null ? dialog.data.device.getUuid() : null;
                    if (deviceUuid != null) {
                        // Any earlier upload executor is disposed before the new one is created
                        // and started with retry().
                        if (dialog.setSettingsExecutor != null) {
                            dialog.setSettingsExecutor.dispose();
                            dialog.setSettingsExecutor = null;
                        }
                        dialog.setSettingsExecutor = new SetSwanSettingsExecutor(dialog, deviceUuid, settings, uploadConfig);
                        dialog.setSettingsExecutor.retry();
                    }
                } else {
                    finishWithReload(dialog);
                }
            }
        }
    }

    /**
     * Changes the page on the UI thread. It computes the tab strip's scroll offset from the target
     * page's step label, runs side effects for certain page transitions, and prepares the target
     * page's view. After 100 ms it switches the pager with animation and scrolls the tab strip.
     */
    public static final class GotoPageRunnable extends WeakRunnable {
        public final int pageIndex;

        public GotoPageRunnable(SwanDeviceSetupDialog host, int targetPage) {
            super(host);
            this.pageIndex = targetPage;
        }

        @Override
        public final void runWith(@NonNull Object host) {
            SwanDeviceSetupDialog dialog = (SwanDeviceSetupDialog) host;
            // Does nothing until onCreateView has set the pager and the scroll view.
            if (dialog.pager != null && dialog.scrollView != null) {
                int scrollLeft = 0;
                switch (this.pageIndex) {
                    case 5:
                        scrollLeft = dialog.step6Label.getLeft();
                        break;
                    case 4:
                        scrollLeft = dialog.step5Label.getLeft();
                        break;
                    // Entering page 3 disposes any registration task, but only when the MiscUtil
                    // presence check holds.
                    case 3: {
                        if (MiscUtil.isTestFairyPresent()) {
                            if (dialog.registerTask != null) {
                                dialog.registerTask.dispose();
                                dialog.registerTask = null;
                            }
                        }
                        scrollLeft = dialog.step4Label.getLeft();
                        break;
                    }
                    case 2: {
                        // Registration starts only when moving from page 1 to page 2, so reaching
                        // page 2 any other way does not poll again.
                        if (dialog.pager.getCurrentItem() == 1) {
                            startRegistration(dialog);
                        }
                        scrollLeft = dialog.step3Label.getLeft();
                        break;
                    }
                    case 1: {
                        // Going back from page 2 to page 1 cancels the registration polling and
                        // drops the task.
                        if (dialog.pager.getCurrentItem() == 2) {
                            //cancel workers
                            if (dialog.registerTask != null) {
                                dialog.registerTask.cancel(false);
                                dialog.registerTask = null;
                            }
                        }
                        scrollLeft = dialog.step2Label.getLeft();
                    }
                    break;
                    case 0:
                        scrollLeft = dialog.step1Label.getLeft();
                        break;
                }
                // The anonymous runnable below needs an effectively final copy of the offset.
                final int scrollLeft2 = scrollLeft;
                // The target page is made visible and given its image before the delayed switch,
                // so its content is in place when the slide animation runs.
                View view = dialog.pager.getPageView(this.pageIndex);
                if (view != null) {
                    MiscUtil.setVisibilityByFlag(view, true);
                    AutoSizeImageView imageView = view.findViewById(R.id.aivImage);
                    // The image is set only if the view has no drawable yet, so each page loads
                    // its wizard image once.
                    if (imageView != null && imageView.getDrawable() == null) {
                        imageView.setImageResource(wizardImages[this.pageIndex]);
                    }
                }
                // The pager switch and the scroll run 100 ms later, using this runnable's
                // pageIndex and the offset captured above.
                dialog.runOnUiThreadDelayed(100, new WeakRunnable(dialog) {
                    @Override
                    public final void runWith(@NonNull Object host2) {
                        SwanDeviceSetupDialog da = (SwanDeviceSetupDialog) host2;
                        da.pager.setCurrentItem(GotoPageRunnable.this.pageIndex, true);
                        da.scrollView.smoothScrollTo(scrollLeft2, 0);
                    }
                });
            }
        }
    }

    /**
     * A standalone password check for mixed case, a digit and a symbol, returning one combined
     * requirements message. Length is not checked. "Abcdefg1" fails for lack of a symbol, while
     * "Ab1!" passes.
     */
    public static final class MatchRequirementsValidation implements Validation {
        public static final ArrayList passwordCharClasses;

        static {
            passwordCharClasses = CollectionsUtil.concat(
                    StringUtil.getLowerCaseLetters(),
                    StringUtil.getUpperCaseLetters(),
                    StringUtil.getDigits());
        }

        @Nullable
        @Override
        public final String validate(Object object) throws ValidationException {
            String tv = (String) object;
            boolean caseRequirementPassed = (
                    StringUtil.containsAnyChar(tv, StringUtil.getLowerCaseLetters()) &&
                            StringUtil.containsAnyChar(tv, StringUtil.getUpperCaseLetters()));
            boolean digitRequirementPassed = StringUtil.containsAnyChar(tv, StringUtil.getDigits());
            // A symbol is present when at least one input character falls outside the
            // letter-and-digit set.
            boolean symbolRequirementPassed = CollectionsUtil.exceptList(
                    CollectionsUtil.toCharacterList(tv.toCharArray()),
                    passwordCharClasses).size() > 0;
            return caseRequirementPassed &&
                    digitRequirementPassed &&
                    symbolRequirementPassed
                    ? null
                    : Strings.getString(R.string.swan_device_dialog_txbNewPassword1_requirements);
        }
    }

    /**
     * Validates the FTP address as a URL restricted to the Ftp scheme.
     */
    public static class FtpAddressTextBoxValidationRule extends TextBoxValidationRule {
        public static final ValidationRule<String> ftpUrlRule;

        static {
            // The builder produces a single URL rule that allows only Schemes.Ftp, and that rule
            // is taken from index 0.
            TextBoxValidationRule.Builder builder = new TextBoxValidationRule.Builder();
            builder.url(R.string.swan_device_dialog_ftp_address_custom_validation,
                    Collections.singleton(Schemes.Ftp), ValidationTriggers.Trigger.Explicit,
                    ValidationTriggers.Trigger.ValueChanged);
            ftpUrlRule = builder.rules.get(0);
        }

        /**
         * Constructor
         */
        public FtpAddressTextBoxValidationRule() {
            super(false);
        }

        @Nullable
        @Override
        public final String validate(@NonNull Object object) {
            String value = (String) object;
            // A value without "://" is prefixed with Schemes.Ftp, so a bare host name is checked
            // as an FTP URL. A value that already names a scheme is checked as typed, and the
            // rule's scheme set decides whether that scheme is accepted.
            if (!StringUtil.containsOptionalIgnoreCase(value, "://", false)) {
                return ftpUrlRule.validate(Schemes.Ftp + value);
            }
            return ftpUrlRule.validate(value);
        }
    }

    /**
     * Validates a semicolon-separated list of e-mail addresses using one shared single-address
     * rule.
     */
    public static class MultipleEmailAddresseTextBoxValidationRule extends TextBoxValidationRule {
        public static final ValidationRule<String> singleEmailRule;

        static {
            // The one e-mail rule built here is shared by all instances and applied to each list
            // entry.
            singleEmailRule = new EmailValidationRule(ValidationTriggers.Trigger.Explicit, ValidationTriggers.Trigger.ValueChanged);
        }

        /**
         * Constructor
         */
        public MultipleEmailAddresseTextBoxValidationRule() {
            super(false);
        }

        /**
         * When the value contains ";", each piece is trimmed and checked, and the first failing
         * piece's message is returned. Null means every piece passed. Without ";", the whole value
         * is checked untrimmed.
         */
        @Nullable
        @Override
        public final String validate(@NonNull Object object) {
            String value = (String) object;
            if (StringUtil.containsOptionalIgnoreCase(value, ";", false)) {
                for (String sub : StringUtil.splitBy(value, ";")) {
                    sub = StringUtil.trimWhitespace(sub);
                    String vr = singleEmailRule.validate(sub);
                    if (vr != null) {
                        return vr;
                    }
                }
                return null;
            }
            return singleEmailRule.validate(value);
        }
    }
}
