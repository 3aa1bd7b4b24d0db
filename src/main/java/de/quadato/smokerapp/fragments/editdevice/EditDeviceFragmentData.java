/*
 * Holds the edit-device screen's form state as a data-binding observable and turns it into the
 * payloads sent for an OmsGateway device. Setters raise a change notification only when a value
 * really changes, and several of them keep related checkboxes mutually exclusive, so one click can
 * cascade into several setter calls. getWhiteList, buildUploadConfig and buildSwanSettings each
 * return null for any device type other than OmsGateway. They also return null when the edited
 * state matches the baseline held in whiteList, uploadConfig or swanState, so a non-null result
 * signals a difference from that baseline. Save and cancel clicks are handed to the PageCallback
 * given at construction.
 */
package de.quadato.smokerapp.fragments.editdevice;

import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.collections.observable.DiffObservableList;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.devices.DeviceType;
import de.quadato.iotapi.devices.ExtraData;
import de.quadato.iotapi.devices.RadioScanEntry;
import de.quadato.iotapi.devices.SwanSettings;
import de.quadato.iotapi.devices.SwanState;
import de.quadato.iotapi.devices.SwanUploadConfig;
import de.quadato.iotapi.devices.THSConfig;
import de.quadato.iotapi.devices.SwanSettingsFactory;
import de.quadato.iotapi.devices.SwanUploadConfigFactory;
import de.quadato.smokerapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

import unnamed.CommonHelpers;

public final class EditDeviceFragmentData extends BaseObservable {

    public final PageCallback callback;
    public boolean parsed;
    public boolean ftpEnabled;
    public String ftpAddress;
    public String ftpUsername;
    public String ftpPassword;
    public boolean emailEnabled;
    public String emails;

    /**
     * Baseline for buildSwanSettings: when present and its settings have an equal schedule to the
     * freshly built settings, that method returns null.
     */
    @Nullable
    public SwanState swanState;

    /**
     * Baseline for buildUploadConfig; while it is null, that method returns a new config for every
     * OmsGateway call.
     */
    @Nullable
    public SwanUploadConfig uploadConfig;
    /**
     * Collection schedule flags. Day, week and month may be combined with each other. Turning any
     * of them on clears both all-flags, and turning either all-flag on clears the other four.
     */
    public boolean collectDay;
    public boolean collectWeek;
    public boolean collectMonth;
    public boolean collectAllDays;
    public boolean collectAllHours;
    /**
     * While true, the upload setters ignore every call, and buildSwanSettings leaves the upload
     * fields as SwanSettingsFactory.createDefault returned them.
     */
    public boolean uploadAfterCollect;
    /**
     * Upload schedule flags, kept exclusive in the same way: day, week and month combine, while
     * uploadAllDays excludes the other three.
     */
    public boolean uploadDay;
    public boolean uploadWeek;
    public boolean uploadMonth;
    public boolean uploadAllDays;
    public DeviceType deviceType;
    public ExtraData extraData;
    public int selectedIndex;
    public float ratio;
    @Nullable
    public THSConfig thsConfigBackup;
    @Nullable
    public THSConfig thsConfig;
    public int detectionInterval;
    public int updateInterval;
    public int temperatureHighEvent;
    public int temperatureLowEvent;
    public int humidityHighEvent;
    public int humidityLowEvent;
    public boolean detectMold;
    public final ArrayList<RadioScanEntry> entries = new ArrayList<>();
    /**
     * Known white list that getWhiteList compares scanEntries against.
     */
    public final ArrayList<RadioScanEntry> whiteList = new ArrayList<>();
    /**
     * Entries edited on screen; getWhiteList offers them as the new white list when they differ
     * from whiteList.
     */
    public final DiffObservableList<RadioScanEntry> scanEntries = new DiffObservableList<>(false);
    public final DiffObservableList<RadioScanEntry> discoveredEntries = new DiffObservableList<>(false);
    public final ItemBinding<RadioScanEntry> itemBinding;

    /**
     * Each of the four has* getters returns false when thsConfig is null, and otherwise reports
     * whether the matching value is non-null.
     */
    @Bindable
    public boolean hasEventLow() {
        return thsConfig != null && thsConfig.getEventLow() != null;
    }

    @Bindable
    public boolean hasEventHigh() {
        return thsConfig != null && thsConfig.getEventHigh() != null;
    }

    @Bindable
    public boolean hasDeltaLow() {
        return thsConfig != null && thsConfig.getDeltaLow() != null;
    }

    @Bindable
    public boolean hasDeltaHigh() {
        return thsConfig != null && thsConfig.getDeltaHigh() != null;
    }

    /**
     * Builds the item binding that renders each RadioScanEntry with the edit_device_oms_item
     * layout. It also passes this object as an extra binding variable, so item rows can reach the
     * form state.
     */
    public EditDeviceFragmentData(PageCallback callback) {
        final ItemBinding<RadioScanEntry> binding = ItemBinding.of(182, R.layout.edit_device_oms_item);
        binding.bindExtra(72, this);

        this.itemBinding = binding;
        this.callback = callback;
    }

    /**
     * Turning the flag on clears collectAllDays and collectAllHours; turning it off changes
     * nothing else.
     */
    public final void setCollectDay(boolean collectDay) {
        if (this.collectDay != collectDay) {
            this.collectDay = collectDay;
            this.notifyPropertyChanged(322);

            if (this.collectDay) {
                if (this.collectAllDays)
                    this.setCollectAllDays(false);

                if (this.collectAllHours)
                    this.setCollectAllHours(false);
            }
        }
    }

    public final void setCollectWeek(boolean collectWeek) {
        if (this.collectWeek != collectWeek) {
            this.collectWeek = collectWeek;
            this.notifyPropertyChanged(218);
            if (this.collectWeek) {
                if (this.collectAllDays)
                    this.setCollectAllDays(false);

                if (this.collectAllHours)
                    this.setCollectAllHours(false);
            }
        }
    }

    public final void setCollectMonth(boolean collectMonth) {
        if (this.collectMonth != collectMonth) {
            this.collectMonth = collectMonth;
            this.notifyPropertyChanged(108);
            if (this.collectMonth) {
                if (this.collectAllDays)
                    this.setCollectAllDays(false);

                if (this.collectAllHours)
                    this.setCollectAllHours(false);
            }
        }
    }

    /**
     * The equality guard is what stops the mutual calls between these setters from recursing: a
     * setter called with the value it already holds returns at once. Example: with collectDay
     * true, setCollectAllHours(true) calls setCollectDay(false), which only clears collectDay,
     * then setCollectAllDays(false), which returns at once if that flag is already false.
     */
    public final void setCollectAllHours(boolean collectAllHours) {
        if (this.collectAllHours != collectAllHours) {
            this.collectAllHours = collectAllHours;
            this.notifyPropertyChanged(116);
            if (this.collectAllHours) {
                this.setCollectDay(false);
                this.setCollectWeek(false);
                this.setCollectMonth(false);
                this.setCollectAllDays(false);
            }
        }
    }

    public final void setCollectAllDays(boolean collectAllDays) {
        if (this.collectAllDays != collectAllDays) {
            this.collectAllDays = collectAllDays;
            this.notifyPropertyChanged(115);
            if (this.collectAllDays) {
                this.setCollectDay(false);
                this.setCollectWeek(false);
                this.setCollectMonth(false);
                this.setCollectAllHours(false);
            }
        }
    }

    /**
     * Raises five notifications. Four of them are the ids that setUploadDay, setUploadWeek,
     * setUploadMonth and setUploadAllDays raise, so bindings on the upload flags re-read them when
     * this flag toggles, even though those flags keep their values.
     */
    public final void setUploadAfterCollect(boolean uploadAfterCollect) {
        if (uploadAfterCollect != this.uploadAfterCollect) {
            this.uploadAfterCollect = uploadAfterCollect;
            this.notifyPropertyChanged(359);
            this.notifyPropertyChanged(363);
            this.notifyPropertyChanged(362);

            this.notifyPropertyChanged(360);
            this.notifyPropertyChanged(361);
        }
    }

    /**
     * Ignored entirely while uploadAfterCollect is true, so stored upload flags cannot change
     * until it is turned off; turning the flag on clears uploadAllDays.
     */
    public final void setUploadDay(boolean uploadDay) {
        if (!this.uploadAfterCollect && this.uploadDay != uploadDay) {
            this.uploadDay = uploadDay;
            this.notifyPropertyChanged(363);
            if (uploadDay && uploadAllDays)
                setUploadAllDays(false);
        }
    }

    public final void setUploadWeek(boolean uploadWeek) {
        if (!this.uploadAfterCollect && this.uploadWeek != uploadWeek) {
            this.uploadWeek = uploadWeek;
            this.notifyPropertyChanged(362);
            if (uploadWeek && uploadAllDays)
                setUploadAllDays(false);
        }
    }

    public final void setUploadMonth(boolean uploadMonth) {
        if (!this.uploadAfterCollect && this.uploadMonth != uploadMonth) {
            this.uploadMonth = uploadMonth;
            this.notifyPropertyChanged(360);
            if (uploadMonth && uploadAllDays)
                setUploadAllDays(false);
        }
    }

    /**
     * Turning this on clears the day, week and month upload flags. Each of those setters is passed
     * false, so none of them calls back here.
     */
    public final void setUploadAllDays(boolean uploadAllDays) {
        if (!this.uploadAfterCollect && this.uploadAllDays != uploadAllDays) {
            this.uploadAllDays = uploadAllDays;
            this.notifyPropertyChanged(361);
            if (uploadAllDays) {
                setUploadDay(false);
                setUploadWeek(false);
                setUploadMonth(false);
            }
        }
    }

    /**
     * Null is stored as an empty string, so the field is never null once a setter has run, though
     * it starts as null. The username, password and email setters follow the same pattern.
     */
    public final void setFtpAddress(String ftpAddress) {
        if (ftpAddress == null)
            ftpAddress = "";

        if (!StringUtil.equalsNullSafe(this.ftpAddress, ftpAddress)) {
            this.ftpAddress = ftpAddress;
            this.notifyPropertyChanged(131);
        }
    }

    public final void setFtpUsername(String ftpUsername) {
        if (ftpUsername == null)
            ftpUsername = "";

        if (!StringUtil.equalsNullSafe(this.ftpUsername, ftpUsername)) {
            this.ftpUsername = ftpUsername;
            this.notifyPropertyChanged(133);
        }
    }

    public final void setFtpPassword(String ftpPassword) {
        if (ftpPassword == null)
            ftpPassword = "";

        if (!StringUtil.equalsNullSafe(this.ftpPassword, ftpPassword)) {
            this.ftpPassword = ftpPassword;
            this.notifyPropertyChanged(132);
        }
    }

    /**
     * Holds every address in one string; buildUploadConfig splits it on semicolons.
     */
    public final void setEmails(String emails) {
        if (emails == null)
            emails = "";

        if (!StringUtil.equalsNullSafe(this.emails, emails)) {
            this.emails = emails;
            this.notifyPropertyChanged(103);
        }
    }

    /**
     * cancel and save do nothing when no callback was supplied.
     */
    public final void cancel() {
        if (callback != null)
            callback.onCancel();
    }

    public final void save() {
        if (callback != null)
            callback.onSave();
    }

    /**
     * Returns a read-only view of scanEntries only when CollectionsUtil.sequenceEqualList finds it
     * unequal to whiteList. Null means either a non-OmsGateway device or no change.
     */
    @Nullable
    public final ReadOnlyCollection<RadioScanEntry> getWhiteList() {
        if (this.deviceType != DeviceType.OmsGateway)
            return null;

        final ReadOnlyCollection<RadioScanEntry> collection = ReadOnlyCollections.asReadOnlyCollection(this.scanEntries);
        final boolean unchanged;

        // The white list is only returned when it differs from the known one.
        if ((Object) collection == whiteList)
            unchanged = true;
        else if (whiteList == null)
            unchanged = false;
        else {
            final ArrayList<RadioScanEntry> current = new ArrayList<>();
            final ArrayList<RadioScanEntry> known = new ArrayList<>();
            final Iterator<RadioScanEntry> iterator = collection.iterator();
            while (iterator.hasNext())
                current.add(iterator.next());

            for (RadioScanEntry entry : whiteList)
                known.add(entry);

            unchanged = CollectionsUtil.sequenceEqualList(current, known);
        }

        if (unchanged)
            return null;

        return collection;
    }

    /** Trimmed text, or null for blank text. */
    @Nullable
    private static String normalize(@Nullable String value) {
        return StringUtil.isBlank(value) ? null : StringUtil.trimWhitespace(value);
    }

    /**
     * Builds a fresh upload config from the form and returns it only if it differs from
     * uploadConfig in the parsed flag, any FTP field or the email set; otherwise it returns null.
     * FTP fields are written only while ftpEnabled is set, each trimmed or turned into null when
     * blank, so with FTP disabled they keep what the factory created.
     */
    @Nullable
    public final SwanUploadConfig buildUploadConfig() {
        if (this.deviceType != DeviceType.OmsGateway)
            return null;

        final SwanUploadConfig config = SwanUploadConfigFactory.create();
        config.setParsed(parsed);

        if (ftpEnabled) {
            config.setFtpAddress(normalize(this.ftpAddress));
            config.setFtpUsername(normalize(this.ftpUsername));
            config.setFtpPassword(normalize(this.ftpPassword));
        }

        if (emailEnabled) {
            // Splits the email text on semicolons via splitAndFilter; select maps each item to
            // itself before adding it.
            config.getEmails().addAll(CollectionsUtil.select(Arrays.asList(StringUtil.splitAndFilter(this.emails, ";")), item -> item));
        }

        if (uploadConfig == null || uploadConfig.getParsed() != config.getParsed() || !Objects.equals(uploadConfig.getFtpAddress(), config.getFtpAddress()) || !Objects.equals(uploadConfig.getFtpUsername(), config.getFtpUsername()) || !Objects.equals(uploadConfig.getFtpPassword(), config.getFtpPassword())) {
            return config;
        }

        // Emails are compared without regard to order, so the same addresses reordered in the text
        // count as unchanged.
        if (!CollectionsUtil.equalsUnordered(uploadConfig.getEmails(), config.getEmails(), null))
            return config;

        return null;
    }

    /**
     * Starts from the factory default settings. It always overwrites the collect fields, and
     * overwrites the upload fields only when uploadAfterCollect is false. It returns null when
     * swanState's settings have an equal schedule according to CommonHelpers.schedulesEqual.
     */
    @Nullable
    public final SwanSettings buildSwanSettings() {
        if (deviceType != DeviceType.OmsGateway)
            return null;

        final SwanSettings settings = SwanSettingsFactory.createDefault();
        settings.setUploadAfterCollect(uploadAfterCollect);

        if (collectDay || collectWeek || collectMonth || collectAllDays || collectAllHours) {
            settings.setCollectMonths(4095L);

            long uploadDays;

            // collectAllDays uses its own mask; otherwise the day, week and month bits are ORed
            // together. Example: collectDay and collectMonth together give 1 | 0x80000000 =
            // 0x80000001, and collectWeek alone gives 0x4000.
            if (collectAllDays)
                uploadDays = 2147483647L;
            else {
                uploadDays = (collectDay) ? 1L : 0L;
                uploadDays |= (collectWeek) ? 0x4000L : 0L;
                uploadDays |= (collectMonth) ? 0x80000000L : 0L;
            }

            settings.setCollectDays(uploadDays);

            // Without collectAllHours, the hour mask, start hour and start minute are all zeroed;
            // with it, start hour and minute keep their defaults.
            if (collectAllHours)
                settings.setCollectHours(16777215L);
            else {
                settings.setCollectHours(0L);
                settings.setCollectStartHour(0L);
                settings.setCollectStartMinute(0L);
            }
        } else {
            // With no collect flag set, the month, day and hour masks are zeroed.
            settings.setCollectMonths(0L);
            settings.setCollectDays(0L);
            settings.setCollectHours(0L);
        }

        if (!this.uploadAfterCollect) {
            if (this.uploadDay || this.uploadWeek || this.uploadMonth || this.uploadAllDays) {
                settings.setUploadMonths(4095L);

                long uploadDays;

                // Upload days follow the same mask scheme as collect days.
                if (!this.uploadAfterCollect && this.uploadAllDays)
                    uploadDays = 2147483647L;
                else {
                    uploadDays = (!this.uploadAfterCollect && this.uploadDay) ? 1L : 0L;
                    uploadDays |= (!this.uploadAfterCollect && this.uploadWeek) ? 0x4000L : 0L;
                    uploadDays |= (!this.uploadAfterCollect && this.uploadMonth) ? 0x80000000L : 0L;
                }

                settings.setUploadDays(uploadDays);
            } else {
                // With no upload flag set, upload months, days and hours are zeroed; when some
                // flag is set, upload hours keep the factory default.
                settings.setUploadMonths(0L);
                settings.setUploadDays(0L);
                settings.setUploadHours(0L);
            }
        }

        if (swanState != null && CommonHelpers.schedulesEqual(swanState.getSettings(), settings))
            return null;

        return settings;
    }
}
