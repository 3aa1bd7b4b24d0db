/*
 * Lets the user view and change the settings of one device of one of three kinds: a
 * temperature/humidity sensor, an OMS gateway with its upload schedule, radio white list and
 * e-mail/FTP forwarding, or a heat cost allocator factor. onCreate takes the device id from the
 * arguments and the device kind from the shared view model. onStart starts the matching download
 * executor, whose onResponse hands the result to applyResponse, which fills the bound
 * fragmentData. onSave validates the text boxes for the loaded kind, checks whether anything
 * differs, and starts the matching upload executor, whose success response calls onBackKeyPressed.
 * Executors are disposed before being replaced and again in onDestroyView.
 */
package de.quadato.smokerapp.fragments.editdevice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.network.web.Schemes;
import de.quadato.common.ui.validation.ValidationRule;
import de.quadato.common.ui.validation.ValidationTriggers;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.devices.Device;
import de.quadato.iotapi.devices.DeviceType;
import de.quadato.iotapi.devices.ExtraData;
import de.quadato.iotapi.devices.GetExtraDataResponse;
import de.quadato.iotapi.devices.GetSwanConfigResponse;
import de.quadato.iotapi.devices.GetThsConfigResponse;
import de.quadato.iotapi.devices.RadioScanEntry;
import de.quadato.iotapi.devices.SetExtraDataResponse;
import de.quadato.iotapi.devices.SetSwanConfigResponse;
import de.quadato.iotapi.devices.SetThsConfigResponse;
import de.quadato.iotapi.devices.SimpleSwanSettings;
import de.quadato.iotapi.devices.SwanConfig;
import de.quadato.iotapi.devices.SwanSettings;
import de.quadato.iotapi.devices.SwanSettingsFactory;
import de.quadato.iotapi.devices.SwanUploadConfig;
import de.quadato.iotapi.devices.THSConfig;
import de.quadato.iotapi.devices.THSConfigCloner;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.datasetviews.editablelist.EmailValidationRule;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.FragmentRetryExecutor;
import de.quadato.smokerapp.core.RetryExecutor;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.EditDeviceScreenBinding;
import de.quadato.views.textbox.TextBox;
import de.quadato.views.textbox.TextBoxValidationRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import unnamed.CommonHelpers;
import unnamed.CoreUtils;
import unnamed.TypeSwitchAdapter;

/**
 * Holds the device identity, the bound screen data, one slot per request executor and the
 * validated text boxes. Download executors write into fragmentData and upload executors read from
 * it.
 */
public class EditDeviceFragment extends BaseFragment implements PageCallback
{
    /**
     * Read from the "DEVICE_UUID" argument in onCreate; if it is still null at onStart, the screen
     * goes back instead of loading.
     */
    public String deviceUuid;
    /**
     * The device kind taken from the view model in onCreate, which selects the download to run. It
     * is separate from fragmentData.deviceType, which applyResponse sets and which onSave uses.
     */
    public DeviceType deviceType;
    /**
     * The shared view model instance, also handed to the layout binding in onCreateView.
     */
    public final ViewModel viewModel = ViewModel.instance;
    /**
     * Bound to the layout, so both applyResponse and the user's edits go through this object.
     * onSave reads the edited values back from it.
     */
    public final EditDeviceFragmentData fragmentData = new EditDeviceFragmentData(this);

    /**
     * One slot per request kind; each is disposed and nulled before a new executor of that kind is
     * stored, and all are cleared in onDestroyView.
     */
    public DownloadThsConfigExecutor downloadThsExecutor;
    public UpdateThsConfigExecutor updateThsExecutor;
    public GetSwanSettingsExecutor getSwanSettingsExecutor;
    public SetSwanSettingsExecutor setSwanSettingsExecutor;
    public GetExtraDataExecutor getExtraDataExecutor;
    public SetExtraDataExecutor setExtraDataExecutor;

    /**
     * Set from the binding in onCreateView, so these remain null until the view exists. onSave
     * validates only the boxes relevant to the loaded device kind.
     */
    public TextBox detectionIntervalBox;
    public TextBox updateIntervalBox;
    public TextBox ftpAddressBox;
    public TextBox ftpUsernameBox;
    public TextBox emailBox;
    public TextBox whiteListBox;
    public TextBox hcaFactorBox;

    // Copies a downloaded device configuration into the screen data.
    public static void applyResponse(EditDeviceFragment instance, @NonNull Response response)
    {
        // Each branch first clears the kind-specific fields, so a response that yields no usable
        // config leaves fragmentData.deviceType null. onSave then neither validates nor sends
        // anything.
        if(response instanceof THSConfig)
        {
            THSConfig thsConfig = (THSConfig) response;

            instance.fragmentData.swanState = null;
            instance.fragmentData.uploadConfig = null;
            instance.fragmentData.deviceType = null;

            // The edit fields are reset only when the downloaded config differs from the current
            // one. Downloading an equal config again therefore keeps the user's unsaved edits.
            if(!Objects.equals(thsConfig, instance.fragmentData.thsConfig))
            {
                // Two separate clones are kept: thsConfig receives the edits, and thsConfigBackup
                // stays as the baseline that onSave compares against to decide whether to send.
                instance.fragmentData.thsConfig = THSConfigCloner.cloneConfig(thsConfig);
                instance.fragmentData.thsConfigBackup = THSConfigCloner.cloneConfig(thsConfig);

                // Only a non-null clone fills the edit fields and marks the data as a
                // temperature/humidity sensor.
                if(instance.fragmentData.thsConfig != null)
                {
                    instance.fragmentData.deviceType = DeviceType.TemperatureHumiditySensor;
                    instance.fragmentData.swanState = null;
                    instance.fragmentData.uploadConfig = null;
                    instance.fragmentData.detectionInterval = instance.fragmentData.thsConfig.getDetectionInterval();
                    instance.fragmentData.updateInterval = instance.fragmentData.thsConfig.getUpdateInterval();
                    // The event thresholds are shifted by +10 for the screen fields. For example,
                    // an eventHigh of -3 gives 7; a missing value gives 10, the same as a stored
                    // 0.
                    instance.fragmentData.temperatureHighEvent = instance.fragmentData.thsConfig.getEventHigh() != null ? instance.fragmentData.thsConfig.getEventHigh().intValue() + 10 : 10;
                    instance.fragmentData.temperatureLowEvent = instance.fragmentData.thsConfig.getEventLow() != null ? 10 + instance.fragmentData.thsConfig.getEventLow().intValue() : 10;
                    // The deltas are shifted by -1. For example, a deltaHigh of 5 gives 4; a
                    // missing value gives 9, the same as a stored 10.
                    instance.fragmentData.humidityHighEvent = instance.fragmentData.thsConfig.getDeltaHigh() != null ? instance.fragmentData.thsConfig.getDeltaHigh().intValue() - 1 : 9;
                    instance.fragmentData.humidityLowEvent = instance.fragmentData.thsConfig.getDeltaLow() != null ? instance.fragmentData.thsConfig.getDeltaLow().intValue() - 1 : 9;
                    instance.fragmentData.detectMold = instance.fragmentData.thsConfig.getMoldDetection();
                    // Raises a change notification for each field just set, so the bound views
                    // re-read them.
                    instance.fragmentData.notifyPropertyChanged(358);
                    instance.fragmentData.notifyPropertyChanged(81);
                    instance.fragmentData.notifyPropertyChanged(352);
                    instance.fragmentData.notifyPropertyChanged(353);
                    instance.fragmentData.notifyPropertyChanged(350);
                    instance.fragmentData.notifyPropertyChanged(351);
                    instance.fragmentData.notifyPropertyChanged(112);
                    instance.fragmentData.notifyPropertyChanged(114);
                    instance.fragmentData.notifyPropertyChanged(79);
                    instance.fragmentData.notifyPropertyChanged(80);
                    instance.fragmentData.notifyPropertyChanged(225);
                }
            }

            // These two notifications are sent whether or not the config changed, so the views
            // refresh after every download.
            instance.fragmentData.notifyPropertyChanged(93);
            instance.fragmentData.notifyPropertyChanged(87);
        }

        // Gateway branch. The entry and white-list collections are cleared before refilling, so a
        // repeated download does not append duplicates.
        if(response instanceof SwanConfig)
        {
            SwanConfig swanConfig = (SwanConfig) response;
            instance.fragmentData.swanState = null;
            instance.fragmentData.uploadConfig = null;
            instance.fragmentData.deviceType = null;
            instance.fragmentData.entries.clear();
            instance.fragmentData.whiteList.clear();

            if(swanConfig != null)
            {
                instance.fragmentData.deviceType = DeviceType.OmsGateway;
                instance.fragmentData.swanState = swanConfig.getEffective();
                instance.fragmentData.uploadConfig = swanConfig.getUploadConfig();
                // Dropping any sensor config means onSave's sensor comparison cannot apply to a
                // gateway.
                instance.fragmentData.thsConfig = null;
                instance.fragmentData.thsConfigBackup = null;

                if(instance.fragmentData.swanState != null)
                {
                    SimpleSwanSettings settings = instance.fragmentData.swanState.getSettings();

                    // A missing upload-after-collect flag counts as true, which switches off all
                    // four upload-day options below.
                    Boolean uploadAfterCollectValue = settings.getUploadAfterCollect();
                    boolean uploadAfterCollect = uploadAfterCollectValue == null ? true : uploadAfterCollectValue;
                    instance.fragmentData.setUploadAfterCollect(uploadAfterCollect);

                    if(uploadAfterCollect)
                    {
                        instance.fragmentData.setUploadDay(false);
                        instance.fragmentData.setUploadWeek(false);
                        instance.fragmentData.setUploadMonth(false);
                        instance.fragmentData.setUploadAllDays(false);
                    }
                    else
                    {
                        // A missing upload-days mask counts as 0, which ends in the else branch
                        // with the day, week and month flags all false.
                        long uploadDays = settings.getUploadDays() == null ? 0L : settings.getUploadDays();
                        // 0x7FFFFFFF marks every day as selected
                        boolean uploadAll = (uploadDays & 0x7fffffffL) == 0x7fffffffL;

                        // Only the low 31 bits decide "all days". For example, 0xFFFFFFFF counts
                        // as all days, while 0x80000000 alone gives month only. 0x4001 sets both
                        // day and week.
                        if(uploadAll)
                        {
                            instance.fragmentData.setUploadAllDays(true);
                            instance.fragmentData.setUploadDay(false);
                            instance.fragmentData.setUploadWeek(false);
                            instance.fragmentData.setUploadMonth(false);
                        }
                        else
                        {
                            instance.fragmentData.setUploadAllDays(false);
                            instance.fragmentData.setUploadDay((uploadDays & 1L) != 0);
                            instance.fragmentData.setUploadWeek((uploadDays & 0x4000L) != 0);
                            instance.fragmentData.setUploadMonth((uploadDays & 0x80000000L) != 0);
                        }
                    }

                    // Unlike the upload mask, this compares the whole value. So 0x7FFFFFFF means
                    // all days, but 0xFFFFFFFF falls to the else branch with day, week and month
                    // all true. A missing value of 0 sets no flags.
                    long collectDays = settings.getCollectDays() == null ? 0L : settings.getCollectDays();
                    if(collectDays == 2147483647L)
                    {
                        instance.fragmentData.setCollectAllDays(true);
                        instance.fragmentData.setCollectDay(false);
                        instance.fragmentData.setCollectWeek(false);
                        instance.fragmentData.setCollectMonth(false);
                    }
                    else
                    {
                        instance.fragmentData.setCollectAllDays(false);
                        instance.fragmentData.setCollectDay((collectDays & 1L) != 0);
                        instance.fragmentData.setCollectWeek((collectDays & 0x4000L) != 0);
                        instance.fragmentData.setCollectMonth((collectDays & 0x80000000L) != 0);
                    }

                    // 0xFFFFFF marks all 24 hours as selected
                    long collectHours = (settings.getCollectHours() == null ? 0L : settings.getCollectHours());
                    // Any value other than exactly 0xFFFFFF, including 0 when missing, leaves the
                    // all-hours flag off.
                    instance.fragmentData.setCollectAllHours(collectHours == 16777215L);

                    // The radio scan list is copied as is, while white-list items are converted
                    // through the adapter before being stored.
                    if(CollectionsUtil.hasAny(instance.fragmentData.swanState.getRadioScanList()))
                        instance.fragmentData.entries.addAll(CollectionsUtil.copyReadOnly(instance.fragmentData.swanState.getRadioScanList()));

                    if(CollectionsUtil.hasAny(instance.fragmentData.swanState.getWhiteList()))
                        instance.fragmentData.whiteList.addAll(CollectionsUtil.select(instance.fragmentData.swanState.getWhiteList(), new TypeSwitchAdapter(29)));

                    // The discovered list is the exceptList result of all scan entries against the
                    // white list. The white list itself feeds scanEntries.
                    List discoveredEntries = CollectionsUtil.exceptList(instance.fragmentData.entries, instance.fragmentData.whiteList);
                    instance.fragmentData.scanEntries.update(instance.fragmentData.whiteList);
                    instance.fragmentData.discoveredEntries.update(discoveredEntries);
                }
                else
                {
                    // Without an effective state, the screen falls back to uploading after
                    // collection and collecting daily, with every other schedule option off.
                    instance.fragmentData.setUploadAfterCollect(true);
                    instance.fragmentData.setCollectDay(true);
                    instance.fragmentData.setCollectWeek(false);
                    instance.fragmentData.setCollectMonth(false);
                    instance.fragmentData.setCollectAllDays(false);
                    instance.fragmentData.setCollectAllHours(false);
                    instance.fragmentData.setUploadDay(false);
                    instance.fragmentData.setUploadWeek(false);
                    instance.fragmentData.setUploadMonth(false);
                    instance.fragmentData.setUploadAllDays(false);
                }

                SwanUploadConfig uploadConfig = instance.fragmentData.uploadConfig;

                // The parsed, e-mail and FTP flags are written and notified only when they change.
                // The text fields are set every time.
                if(uploadConfig != null)
                {
                    boolean parsed = uploadConfig.getParsed();
                    if(instance.fragmentData.parsed != parsed)
                    {
                        instance.fragmentData.parsed = parsed;
                        instance.fragmentData.notifyPropertyChanged(265);
                    }

                    boolean uploadEmail = CollectionsUtil.isNotEmpty(instance.fragmentData.uploadConfig.getEmails());
                    if(instance.fragmentData.emailEnabled != uploadEmail)
                    {
                        instance.fragmentData.emailEnabled = uploadEmail;
                        instance.fragmentData.notifyPropertyChanged(102);
                    }

                    // Addresses are joined with ';', the separator that
                    // MultipleEmailAddresseTextBoxValidationRule splits on. For example, ["a@x",
                    // "b@y"] becomes "a@x;b@y".
                    instance.fragmentData.setEmails(uploadEmail ? StringUtil.joinCollection(instance.fragmentData.uploadConfig.getEmails(), ";") : "");

                    // FTP counts as enabled only when the address has text. Otherwise the username
                    // and password fields are blanked even if the config contains them.
                    boolean uploadFtp = StringUtil.hasText(instance.fragmentData.uploadConfig.getFtpAddress());

                    if(instance.fragmentData.ftpEnabled != uploadFtp)
                    {
                        instance.fragmentData.ftpEnabled = uploadFtp;
                        instance.fragmentData.notifyPropertyChanged(130);
                    }

                    instance.fragmentData.setFtpAddress(uploadFtp ? instance.fragmentData.uploadConfig.getFtpAddress() : "");
                    instance.fragmentData.setFtpUsername(uploadFtp ? instance.fragmentData.uploadConfig.getFtpUsername() : "");
                    instance.fragmentData.setFtpPassword(uploadFtp ? instance.fragmentData.uploadConfig.getFtpPassword() : "");
                }
                else
                {
                    // Without an upload config, every forwarding flag is turned off and every text
                    // field is emptied.
                    if(instance.fragmentData.parsed)
                    {
                        instance.fragmentData.parsed = false;
                        instance.fragmentData.notifyPropertyChanged(265);
                    }

                    if(instance.fragmentData.emailEnabled)
                    {
                        instance.fragmentData.emailEnabled = false;
                        instance.fragmentData.notifyPropertyChanged(102);
                    }

                    if(instance.fragmentData.ftpEnabled)
                    {
                        instance.fragmentData.ftpEnabled = false;
                        instance.fragmentData.notifyPropertyChanged(130);
                    }

                    instance.fragmentData.setEmails("");
                    instance.fragmentData.setFtpAddress("");
                    instance.fragmentData.setFtpUsername("");
                    instance.fragmentData.setFtpPassword("");
                }
            }

            instance.fragmentData.notifyPropertyChanged(93);
            instance.fragmentData.notifyPropertyChanged(87);
        }

        // Heat cost allocator branch. The received object is kept as is, and onSave later writes
        // the edited factor into it before sending.
        if(response instanceof ExtraData)
        {
            ExtraData extraData = (ExtraData) response;
            instance.fragmentData.deviceType = null;
            instance.fragmentData.extraData = null;

            if(extraData != null)
            {
                instance.fragmentData.extraData = extraData;
                instance.fragmentData.deviceType = DeviceType.OmsHeatCostAllocator;

                // A missing factor shows as 1.0. The binding is notified only when the value
                // differs from the one already held.
                float ratio = extraData.getHcaFactor() == null ? 1.0F : instance.fragmentData.extraData.getHcaFactor();

                if(ratio != instance.fragmentData.ratio)
                {
                    instance.fragmentData.ratio = ratio;
                    instance.fragmentData.notifyPropertyChanged(153);
                }
            }

            instance.fragmentData.notifyPropertyChanged(93);
            instance.fragmentData.notifyPropertyChanged(87);
        }
    }

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Both fields may stay null here; onStart then goes back instead of requesting anything.
        Bundle arguments = getArguments();

        if(arguments != null)
            deviceUuid = arguments.getString("DEVICE_UUID");

        Device device = viewModel.getDevice();

        if(device != null)
            deviceType = device.getDeviceType();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Both the view model and fragmentData are bound before the text boxes are taken from the
        // binding. Every box field below is assigned only here.
        EditDeviceScreenBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.edit_device_screen, container, false);
        binding.setViewModel(viewModel);
        binding.setFragmentData(fragmentData);

        detectionIntervalBox = binding.textBox1;
        // Both interval boxes accept whole values from 60 to 65535, checked when focus is lost and
        // on explicit validation. For example, 59 fails and 60 passes.
        TextBoxValidationRule.Builder textBoxValidationRuleBuilder = new TextBoxValidationRule.Builder();
        textBoxValidationRuleBuilder.range(60L, 65535L, R.string.edit_device_integer_validation_error,
                                       ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit);
        detectionIntervalBox.addValidations(textBoxValidationRuleBuilder.rules);

        updateIntervalBox = binding.textBox6;
        textBoxValidationRuleBuilder = new TextBoxValidationRule.Builder();
        textBoxValidationRuleBuilder.range(60L, 65535L, R.string.edit_device_integer_validation_error,
                                       ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit);
        updateIntervalBox.addValidations(textBoxValidationRuleBuilder.rules);

        emailBox = binding.textBox4;
        textBoxValidationRuleBuilder = new TextBoxValidationRule.Builder();
        // The e-mail box must be non-empty on explicit validation. In addition, each ';'-separated
        // address is checked by the multi-address rule.
        textBoxValidationRuleBuilder.nonEmpty(R.string.edit_device_txbEmailAddresses_nonEmpty_validation, ValidationTriggers.Trigger.Explicit);
        textBoxValidationRuleBuilder.add(new MultipleEmailAddresseTextBoxValidationRule());
        emailBox.addValidations(textBoxValidationRuleBuilder.rules);

        // Sets the triggers on which this box runs its rules: a changed value or an explicit
        // validate call.
        emailBox.setTriggers(ValidationTriggers.Trigger.ValueChanged, ValidationTriggers.Trigger.Explicit);

        ftpAddressBox = binding.textBox2;
        textBoxValidationRuleBuilder = new TextBoxValidationRule.Builder();
        textBoxValidationRuleBuilder.nonEmpty(R.string.edit_device_txbFtpAddress_nonEmpty_validation, ValidationTriggers.Trigger.Explicit);
        // The FTP address rule also runs on value changes, so a bad address is reported while
        // typing rather than only on save.
        textBoxValidationRuleBuilder.add(new FtpAddressTextBoxValidationRule(), ValidationTriggers.Trigger.Explicit, ValidationTriggers.Trigger.ValueChanged);
        ftpAddressBox.addValidations(textBoxValidationRuleBuilder.rules);

        ftpAddressBox.setTriggers(ValidationTriggers.Trigger.ValueChanged, ValidationTriggers.Trigger.Explicit);

        ftpUsernameBox = binding.textBox3;
        textBoxValidationRuleBuilder = new TextBoxValidationRule.Builder();
        textBoxValidationRuleBuilder.nonEmpty(R.string.edit_device_txbFtpUsername_nonEmpty_validation, ValidationTriggers.Trigger.Explicit);
        ftpUsernameBox.addValidations(textBoxValidationRuleBuilder.rules);

        ftpUsernameBox.setTriggers(ValidationTriggers.Trigger.ValueChanged, ValidationTriggers.Trigger.Explicit);

        hcaFactorBox = binding.textBox7;
        textBoxValidationRuleBuilder = new TextBoxValidationRule.Builder();
        // The factor must be non-empty and at least 0.01. For example, 0 or 0.005 fails, and 0.01
        // passes.
        textBoxValidationRuleBuilder.nonEmpty(R.string.edit_device_txbHcaFactor_nonEmpty_validation, ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit);
        textBoxValidationRuleBuilder.minimum(0.01, ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit);
        hcaFactorBox.addValidations(textBoxValidationRuleBuilder.rules);

        hcaFactorBox.setTriggers(ValidationTriggers.Trigger.ValueChanged, ValidationTriggers.Trigger.Explicit);

        // The FTP password box, which onSave validates with the other FTP boxes; no rules are added
        // here, so that relies on whatever the layout defines. (The e-mail box, textBox4, has its
        // own check, which runs only while forwarding by e-mail is on.)
        whiteListBox = binding.textBox5;

        return binding.getRoot();
    }

    @Override
    public final void onDestroyView()
    {
        // Each executor is disposed and forgotten before the view goes away, and the base class
        // runs last.
        if(downloadThsExecutor != null)
        {
            downloadThsExecutor.dispose();
            downloadThsExecutor = null;
        }

        if(updateThsExecutor != null)
        {
            updateThsExecutor.dispose();
            updateThsExecutor = null;
        }

        if(getSwanSettingsExecutor != null)
        {
            getSwanSettingsExecutor.dispose();
            getSwanSettingsExecutor = null;
        }

        if(setSwanSettingsExecutor != null)
        {
            setSwanSettingsExecutor.dispose();
            setSwanSettingsExecutor = null;
        }

        if(getExtraDataExecutor != null)
        {
            getExtraDataExecutor.dispose();
            getExtraDataExecutor = null;
        }

        if(setExtraDataExecutor != null)
        {
            setExtraDataExecutor.dispose();
            setExtraDataExecutor = null;
        }

        super.onDestroyView();
    }

    @Override
    public final void onStart()
    {
        super.onStart();

        // Without a device id or kind there is nothing to load, so the screen goes back.
        if(deviceUuid != null && deviceType != null)
        {
            // Earlier download executors are disposed first, so a second onStart does not leave
            // two downloads of the same kind running.
            if(downloadThsExecutor != null)
            {
                downloadThsExecutor.dispose();
                downloadThsExecutor = null;
            }

            if(getSwanSettingsExecutor != null)
            {
                getSwanSettingsExecutor.dispose();
                getSwanSettingsExecutor = null;
            }

            if(getExtraDataExecutor != null)
            {
                getExtraDataExecutor.dispose();
                getExtraDataExecutor = null;
            }

            if(deviceType == DeviceType.TemperatureHumiditySensor)
            {
                downloadThsExecutor = new DownloadThsConfigExecutor(this, deviceUuid);
                // Calling retry() is what starts the first request attempt. The return ensures
                // that only one download is started per start.
                downloadThsExecutor.retry();

                return;
            }

            if(deviceType == DeviceType.OmsGateway)
            {
                getSwanSettingsExecutor = new GetSwanSettingsExecutor(this, deviceUuid);
                getSwanSettingsExecutor.retry();

                return;
            }

            // For any other kind nothing is requested and the screen stays open.
            if(deviceType == DeviceType.OmsHeatCostAllocator)
            {
                getExtraDataExecutor = new GetExtraDataExecutor(this, deviceUuid);
                getExtraDataExecutor.retry();
            }

            return;
        }

        goBackwards();
    }

    @Override
    public final boolean onBackKeyPressed()
    {
        // Leaving a sub page first returns to the first page
        if(fragmentData.selectedIndex > 0)
        {
            // Resetting the index and notifying the binding switches the view back to the first
            // page. Returning true consumes the key.
            fragmentData.selectedIndex = 0;
            fragmentData.notifyPropertyChanged(264);
            return true;
        }

        return super.onBackKeyPressed();
    }

    @Override
    public final void onSave()
    {
        // Starting from false means that while fragmentData.deviceType is still null (no data
        // applied yet), saving does nothing at all.
        boolean valid = false;

        if(fragmentData.deviceType == DeviceType.TemperatureHumiditySensor)
        {
            valid = true;

            String errorMessage = null;

            // Both boxes are validated without stopping at the first error, so every error is
            // shown at once.
            if(detectionIntervalBox != null && (errorMessage = detectionIntervalBox.validate()) != null)
            {
                valid = false;
                detectionIntervalBox.setError(errorMessage);
            }

            if(updateIntervalBox != null && (errorMessage = updateIntervalBox.validate()) != null)
            {
                valid = false;
                updateIntervalBox.setError(errorMessage);
            }
        }
        else if(fragmentData.deviceType == DeviceType.OmsGateway)
        {
            valid = true;

            // The FTP boxes are checked only while FTP forwarding is on, and the e-mail box only
            // while e-mail forwarding is on. A disabled section never blocks saving.
            if(fragmentData.ftpEnabled)
            {
                if(ftpAddressBox != null)
                {
                    String errorMessage = ftpAddressBox.validate();

                    if(errorMessage != null)
                    {
                        ftpAddressBox.setError(errorMessage);
                        valid = false;
                    }
                }

                if(ftpUsernameBox != null)
                {
                    String errorMessage = ftpUsernameBox.validate();

                    if(errorMessage != null)
                    {
                        ftpUsernameBox.setError(errorMessage);
                        valid = false;
                    }
                }

                if(whiteListBox != null)
                {
                    String errorMessage = whiteListBox.validate();

                    if(errorMessage != null)
                    {
                        whiteListBox.setError(errorMessage);
                        valid = false;
                    }
                }
            }

            if(fragmentData.emailEnabled && emailBox != null)
            {
                String errorMessage = emailBox.validate();

                if(errorMessage != null)
                {
                    emailBox.setError(errorMessage);
                    valid = false;
                }
            }
        }
        else if(fragmentData.deviceType == DeviceType.OmsHeatCostAllocator)
        {
            String errorMessage = hcaFactorBox.validate();

            if(errorMessage != null)
            {
                hcaFactorBox.setError(errorMessage);
                valid = false;
            }
            else
            {
                valid = true;
            }
        }

        if(valid)
        {
            boolean ok = false;

            // ok means there is something to send. For the sensor, the edited config is compared
            // field by field with the downloaded baseline. For example, toggling only mold
            // detection makes ok true.
            if(fragmentData.deviceType == DeviceType.TemperatureHumiditySensor && fragmentData.thsConfigBackup != null && fragmentData.thsConfig != null)
            {
                ok = !(fragmentData.thsConfigBackup.getUpdateInterval() == fragmentData.thsConfig.getUpdateInterval()
                       && fragmentData.thsConfigBackup.getDetectionInterval() == fragmentData.thsConfig.getDetectionInterval()
                       && Objects.equals(fragmentData.thsConfigBackup.getEventHigh(), fragmentData.thsConfig.getEventHigh())
                       && Objects.equals(fragmentData.thsConfigBackup.getEventLow(), fragmentData.thsConfig.getEventLow())
                       && Objects.equals(fragmentData.thsConfigBackup.getDeltaHigh(), fragmentData.thsConfig.getDeltaHigh())
                       && Objects.equals(fragmentData.thsConfigBackup.getDeltaLow(), fragmentData.thsConfig.getDeltaLow())
                       && fragmentData.thsConfigBackup.getMoldDetection() == fragmentData.thsConfig.getMoldDetection());
            }
            else if(fragmentData.deviceType == DeviceType.OmsGateway)
            {
                // For the gateway, a send happens when any of the three built values (upload
                // config, settings, white list) is non-null.
                ok = !(fragmentData.buildUploadConfig() == null && fragmentData.buildSwanSettings() == null && fragmentData.getWhiteList() == null);
            }
            else if(fragmentData.deviceType == DeviceType.OmsHeatCostAllocator)
            {
                // For the allocator, a send happens only when extra data was loaded and its factor
                // differs from the edited ratio. For example, a stored 1.0 with a ratio of 1.5
                // sends; equal values do not.
                ok = !(fragmentData.extraData == null || Objects.equals(fragmentData.extraData.getHcaFactor(), Float.valueOf(fragmentData.ratio)));
            }

            if(ok)
            {
                // Any earlier save executors are disposed first, so only the newest save can
                // complete.
                if(updateThsExecutor != null)
                {
                    updateThsExecutor.dispose();
                    updateThsExecutor = null;
                }

                if(setSwanSettingsExecutor != null)
                {
                    setSwanSettingsExecutor.dispose();
                    setSwanSettingsExecutor = null;
                }

                if(setExtraDataExecutor != null)
                {
                    setExtraDataExecutor.dispose();
                    setExtraDataExecutor = null;
                }

                if(fragmentData.deviceType == DeviceType.TemperatureHumiditySensor)
                {
                    THSConfig thsConfig = fragmentData.deviceType == DeviceType.TemperatureHumiditySensor ? fragmentData.thsConfig : null;

                    if(thsConfig != null)
                    {
                        updateThsExecutor = new UpdateThsConfigExecutor(this, deviceUuid, fragmentData.deviceType == DeviceType.TemperatureHumiditySensor ? fragmentData.thsConfig : null);
                        updateThsExecutor.retry();
                    }
                }
                else if(fragmentData.deviceType == DeviceType.OmsGateway)
                {
                    SwanSettings swanSettings = fragmentData.buildSwanSettings();
                    SwanUploadConfig uploadConfig = fragmentData.buildUploadConfig();
                    ReadOnlyCollection<RadioScanEntry> whiteList = fragmentData.getWhiteList();

                    if(swanSettings != null || uploadConfig != null || whiteList != null)
                    {
                        if(swanSettings != null)
                            SwanSettingsFactory.createFromSimple(fragmentData.buildSwanSettings());

                        // White-list entries are converted through the adapter before being handed
                        // to the executor. A null list stays null.
                        ArrayList whitelist = whiteList == null ? null : CollectionsUtil.select(whiteList, new TypeSwitchAdapter(22));

                        setSwanSettingsExecutor = new SetSwanSettingsExecutor(this, deviceUuid, swanSettings, whitelist, uploadConfig);
                        setSwanSettingsExecutor.retry();
                    }
                }
                else if(fragmentData.deviceType == DeviceType.OmsHeatCostAllocator)
                {
                    ExtraData extraData = fragmentData.deviceType == DeviceType.OmsHeatCostAllocator && fragmentData.extraData != null ? fragmentData.extraData : null;

                    if(extraData != null)
                    {
                        // The edited ratio is written into the loaded ExtraData object, and that
                        // same object is what gets sent.
                        fragmentData.extraData.setHcaFactor(fragmentData.ratio);
                        setExtraDataExecutor = new SetExtraDataExecutor(this, fragmentData.extraData);
                        setExtraDataExecutor.retry();
                    }
                }

                // The screen stays open while the request runs. The executor's onResponse calls
                // onBackKeyPressed once the save succeeds.
                return;
            }
        }

        // With nothing to send this returns to the first page or leaves the screen; when validation
        // fails the screen stays, showing the errors set above.
        if(valid)
            onBackKeyPressed();
    }

    /**
     * Downloads the sensor config for one device id behind a wait dialog. On failure it uses the
     * request-error title and the default retry text.
     */
    public final static class DownloadThsConfigExecutor extends FragmentRetryExecutor
    {
        public final String deviceUuid;

        public DownloadThsConfigExecutor(EditDeviceFragment instance, String deviceUuid)
        {
            super(instance, new DismissContinuation());
            setErrorTextId(R.string.request_error_dialog_title);
            setDefaultRetryText();

            this.deviceUuid = deviceUuid;
        }

        /**
         * Dismissing the wait dialog closes it and posts a "Dashboard" fragment event on the
         * default EventBus, leaving this screen. Returning true marks the dismissal as handled.
         */
        public final static class DismissContinuation implements RetryExecutor.DismissContinuation
        {
            @Override
            public final boolean handleDismiss(@NonNull Object instance, @NonNull WaitDialog dialog)
            {
                dialog.dismiss();
                CoreUtils.postFragmentEvent("Dashboard", EventBus.getDefault());
                return true;
            }
        }

        @Override
        public final void initialize(final BaseFragment fragment)
        {
            EditDeviceFragment instance = (EditDeviceFragment) fragment;
            // The base class is initialized before the null check, so a null fragment still
            // reaches super.initialize before the exception.
            super.initialize(instance);

            if(instance == null)
                throw new IllegalStateException("instance is null");
        }

        @Override
        public final RequestToken startRequest(@NonNull WaitDialog waitDialog, @NonNull Callback callback)
        {
            // Without a controller manager no request is made and null is returned in place of a
            // token.
            ControllerManager manager = (ControllerManager) ViewModel.select(new TypeSwitchAdapter(23));

            if(manager != null)
            {
                // The dialog is shown directly only when the helper reports it did not show it.
                if(!CommonHelpers.showWaitDialog(waitDialog, null, R.string.edit_device_downloading_settings))
                    waitDialog.show();

                return manager.getDevices().getThsConfig(deviceUuid, callback);
            }

            return null;
        }

        @Override
        public final void onResponse(final int requestId, @Nullable final Response response, @Nullable final BaseFragment fragment, @Nullable final WaitDialog dialog)
        {
            GetThsConfigResponse getThsConfigResponse = (GetThsConfigResponse) response;
            EditDeviceFragment instance = (EditDeviceFragment) fragment;

            // Only a non-null response with a live fragment is applied. The dialog is dismissed in
            // either case.
            if(getThsConfigResponse != null && instance != null)
                applyResponse(instance, getThsConfigResponse);

            if(dialog != null)
                dialog.dismiss();
        }

        @Override
        public final void onRequestFailed(final int requestId, @NonNull final Throwable error, @Nullable final BaseFragment fragment)
        {
            super.onRequestFailed(requestId, error, (EditDeviceFragment) fragment);
        }
    }

    public final static class UpdateThsConfigExecutor extends FragmentRetryExecutor
    {
        public final String deviceUuid;
        public final THSConfig config;

        public UpdateThsConfigExecutor(EditDeviceFragment instance, String deviceUuid, THSConfig config)
        {
            // Stores the cloneConfig result of the given config rather than the fragment's live
            // object, and sends that on every attempt.
            super(instance, new DismissContinuation());
            this.deviceUuid = deviceUuid;
            this.config = THSConfigCloner.cloneConfig(config);
            setErrorTextId(R.string.request_error_dialog_title);
            setDefaultRetryText();
        }

        public final static class DismissContinuation implements RetryExecutor.DismissContinuation
        {
            @Override
            public final boolean handleDismiss(@NonNull Object instance, @NonNull WaitDialog dialog)
            {
                dialog.dismiss();
                CoreUtils.postFragmentEvent("Dashboard", EventBus.getDefault());
                return true;
            }
        }

        @Override
        public final void initialize(final BaseFragment fragment)
        {
            EditDeviceFragment instance = (EditDeviceFragment) fragment;
            super.initialize(instance);

            if(instance == null)
                throw new IllegalStateException("instance is null");
        }

        @Override
        public final RequestToken startRequest(@NonNull WaitDialog waitDialog, @NonNull Callback callback)
        {
            ControllerManager manager = (ControllerManager) ViewModel.select(new TypeSwitchAdapter(28));

            if(manager != null)
            {
                if(!CommonHelpers.showWaitDialog(waitDialog, null, R.string.edit_device_sending_settings))
                    waitDialog.show();

                return manager.getDevices().setThsConfig(deviceUuid, config, callback);
            }

            return null;
        }

        @Override
        public final void onResponse(final int requestId, @Nullable final Response response, @Nullable final BaseFragment fragment, @Nullable final WaitDialog dialog)
        {
            SetThsConfigResponse setThsConfigResponse = (SetThsConfigResponse) response;
            EditDeviceFragment instance = (EditDeviceFragment) fragment;

            // A successful save navigates back: to the first page if a sub page is open, otherwise
            // through the base class.
            if(setThsConfigResponse != null && instance != null)
                instance.onBackKeyPressed();

            if(dialog != null)
                dialog.dismiss();
        }
    }

    /**
     * Downloads the gateway config. Unlike the sensor executors, it sets no error or retry text
     * and shows no wait text of its own.
     */
    public final static class GetSwanSettingsExecutor extends FragmentRetryExecutor
    {
        public final String deviceUuid;

        public GetSwanSettingsExecutor(EditDeviceFragment instance, String deviceUuid)
        {
            super(instance, new DismissContinuation());
            this.deviceUuid = deviceUuid;
        }

        public final static class DismissContinuation implements RetryExecutor.DismissContinuation
        {
            @Override
            public final boolean handleDismiss(@NonNull Object instance, @NonNull WaitDialog dialog)
            {
                dialog.dismiss();
                CoreUtils.postFragmentEvent("Dashboard", EventBus.getDefault());
                return true;
            }
        }

        @Override
        public final RequestToken startRequest(@NonNull WaitDialog waitDialog, @NonNull Callback callback)
        {
            ControllerManager manager = (ControllerManager) ViewModel.select(new TypeSwitchAdapter(25));

            // The result passes through onResponse into applyResponse, which rebuilds every
            // gateway field.
            if(manager != null)
                return manager.getDevices().getSwanConfig(deviceUuid, callback);

            return null;
        }

        @Override
        public final void onResponse(final int requestId, @Nullable final Response response, @Nullable final BaseFragment fragment, @Nullable final WaitDialog dialog)
        {
            GetSwanConfigResponse getSwanConfigResponse = (GetSwanConfigResponse) response;
            EditDeviceFragment instance = (EditDeviceFragment) fragment;

            if(getSwanConfigResponse != null && instance != null)
                applyResponse(instance, getSwanConfigResponse);

            if(dialog != null)
                dialog.dismiss();
        }
    }

    /**
     * Sends gateway settings, the converted white list and the upload config in one request. Any
     * of the three may be null.
     */
    public final static class SetSwanSettingsExecutor extends FragmentRetryExecutor
    {
        public final String deviceUuid;
        public final SimpleSwanSettings settings;
        public final ArrayList whiteList;
        public final SwanUploadConfig uploadConfig;

        public SetSwanSettingsExecutor(EditDeviceFragment instance, String deviceUuid, @Nullable SwanSettings settings, @Nullable ArrayList whiteList, @Nullable SwanUploadConfig uploadConfig)
        {
            super(instance, new DismissContinuation());
            this.deviceUuid = deviceUuid;
            this.settings = settings;
            // The white list is copied into a new ArrayList, so later changes to the caller's list
            // do not alter what is sent.
            this.whiteList = whiteList == null ? null : new ArrayList<>(whiteList);
            this.uploadConfig = uploadConfig;
        }

        public final static class DismissContinuation implements RetryExecutor.DismissContinuation
        {
            @Override
            public final boolean handleDismiss(@NonNull Object instance, @NonNull WaitDialog dialog)
            {
                dialog.dismiss();
                CoreUtils.postFragmentEvent("Dashboard", EventBus.getDefault());
                return true;
            }
        }

        @Override
        public final RequestToken startRequest(@NonNull WaitDialog waitDialog, @NonNull Callback callback)
        {
            ControllerManager manager = (ControllerManager) ViewModel.select(new TypeSwitchAdapter(27));

            if(manager != null)
                return manager.getDevices().setSwanConfig(deviceUuid, settings, whiteList, uploadConfig, callback);

            return null;
        }

        @Override
        public final void onResponse(final int requestId, @Nullable final Response response, @Nullable final BaseFragment fragment, @Nullable final WaitDialog dialog)
        {
            SetSwanConfigResponse setSwanConfigResponse = (SetSwanConfigResponse) response;
            EditDeviceFragment instance = (EditDeviceFragment) fragment;

            // On success it leaves the screen the same way as the sensor save.
            if(setSwanConfigResponse != null && instance != null)
                instance.onBackKeyPressed();

            if(dialog != null)
                dialog.dismiss();
        }
    }

    /**
     * Downloads the allocator's extra data, which applyResponse turns into the editable factor.
     */
    public final static class GetExtraDataExecutor extends FragmentRetryExecutor
    {
        public final String deviceUuid;

        public GetExtraDataExecutor(EditDeviceFragment instance, String deviceUuid)
        {
            super(instance, new DismissContinuation());
            this.deviceUuid = deviceUuid;
        }

        public final static class DismissContinuation implements RetryExecutor.DismissContinuation
        {
            @Override
            public final boolean handleDismiss(@NonNull Object instance, @NonNull WaitDialog dialog)
            {
                dialog.dismiss();
                CoreUtils.postFragmentEvent("Dashboard", EventBus.getDefault());
                return true;
            }
        }

        @Override
        public final RequestToken startRequest(@NonNull WaitDialog waitDialog, @NonNull Callback callback)
        {
            ControllerManager manager = (ControllerManager) ViewModel.select(new TypeSwitchAdapter(24));

            if(manager != null)
                return manager.getDevices().getExtraData(deviceUuid, callback);

            return null;
        }

        @Override
        public final void onResponse(final int requestId, @Nullable final Response response, @Nullable final BaseFragment fragment, @Nullable final WaitDialog dialog)
        {
            GetExtraDataResponse getExtraDataResponse = (GetExtraDataResponse) response;
            EditDeviceFragment instance = (EditDeviceFragment) fragment;

            if(getExtraDataResponse != null && instance != null)
                applyResponse(instance, getExtraDataResponse);

            if(dialog != null)
                dialog.dismiss();
        }
    }

    /**
     * Sends the ExtraData object as received from onSave; no device id is passed, only the object
     * itself.
     */
    public final static class SetExtraDataExecutor extends FragmentRetryExecutor
    {
        public final ExtraData extraData;

        public SetExtraDataExecutor(EditDeviceFragment instance, ExtraData extraData)
        {
            super(instance, new DismissContinuation());
            this.extraData = extraData;
        }

        public final static class DismissContinuation implements RetryExecutor.DismissContinuation
        {
            @Override
            public final boolean handleDismiss(@NonNull Object instance, @NonNull WaitDialog dialog)
            {
                dialog.dismiss();
                CoreUtils.postFragmentEvent("Dashboard", EventBus.getDefault());
                return true;
            }
        }

        @Override
        public final RequestToken startRequest(@NonNull WaitDialog waitDialog, @NonNull Callback callback)
        {
            ControllerManager manager = (ControllerManager) ViewModel.select(new TypeSwitchAdapter(26));

            if(manager != null)
                return manager.getDevices().setExtraData(extraData, callback);

            return null;
        }

        @Override
        public final void onResponse(final int requestId, @Nullable final Response response, @Nullable final BaseFragment fragment, @Nullable final WaitDialog dialog)
        {
            SetExtraDataResponse setExtraDataResponse = (SetExtraDataResponse) response;
            EditDeviceFragment instance = (EditDeviceFragment) fragment;

            // On success it leaves the screen the same way as the other saves.
            if(setExtraDataResponse != null && instance != null)
                instance.onBackKeyPressed();

            if(dialog != null)
                dialog.dismiss();
        }
    }

    /**
     * Accepts an FTP address with or without a scheme, reusing a single ftp-only URL rule built
     * once for all instances.
     */
    public static class FtpAddressTextBoxValidationRule extends TextBoxValidationRule
    {
        public final static ValidationRule<String> ftpAddressValidator;

        static
        {
            Builder builder = new Builder();
            builder.url(R.string.edit_device_ftp_address_custom_validation, Collections.singleton(Schemes.Ftp),
                      ValidationTriggers.Trigger.Explicit, ValidationTriggers.Trigger.ValueChanged);
            // The builder holds just the one URL rule here, which is why the first element is
            // taken.
            ftpAddressValidator = builder.rules.get(0);
        }

        public FtpAddressTextBoxValidationRule()
        {
            super(false);
        }

        // Addresses without a scheme are checked as ftp addresses
        @Nullable
        @Override
        public final String validate(@NonNull final Object value)
        {
            String ftpAddress = (String) value;
            String errorMessage;

            if (!StringUtil.containsOptionalIgnoreCase(ftpAddress, "://", false))
                errorMessage = ftpAddressValidator.validate(Schemes.Ftp + ftpAddress);
            else
                errorMessage = ftpAddressValidator.validate(ftpAddress);

            return errorMessage;
        }
    }

    /**
     * Checks a ';'-separated list of addresses with one shared e-mail rule built once for all
     * instances.
     */
    public static class MultipleEmailAddresseTextBoxValidationRule extends TextBoxValidationRule
    {
        public final static ValidationRule<String> emailValidator;

        static
        {
            emailValidator = new EmailValidationRule(ValidationTriggers.Trigger.Explicit, ValidationTriggers.Trigger.ValueChanged);
        }

        public MultipleEmailAddresseTextBoxValidationRule()
        {
            super(false);
        }

        // Validates each ';'-separated address and reports the first error
        @Nullable
        @Override
        public final String validate(@NonNull final Object value)
        {
            String input = (String) value;
            String errorMesage = null;

            if (StringUtil.containsOptionalIgnoreCase(input, ";", false))
            {
                // Each part is trimmed before checking, so "a@x; b@y" is validated as "a@x" and
                // "b@y". The loop stops at the first failing part.
                String[] parts = StringUtil.splitBy(input, ";");

                for (String part : parts)
                {
                    String trimmedPart = StringUtil.trimWhitespace(part);

                    if ((errorMesage = emailValidator.validate(trimmedPart)) != null)
                        break;
                }
            }
            else
            {
                // Input without ';' is checked as a single address, without trimming.
                errorMesage = emailValidator.validate(input);
            }

            return errorMesage;
        }
    }
}
