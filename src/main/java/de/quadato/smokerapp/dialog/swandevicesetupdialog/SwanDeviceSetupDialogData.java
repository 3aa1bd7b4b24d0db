/*
 * Holds the editable state of a device setup dialog as a data-binding observable and turns it into
 * the payload sent to the device. Setters keep checkbox groups consistent and raise a binding
 * notification only when a value really changes. In the collect group and in the upload group, an
 * "all" option excludes the single-month options. send() builds a DataToSendImplementation
 * snapshot that encodes the checkboxes as month, day and hour bit masks in SwanSettings. It
 * compares the settings and the upload config with the device's current ones and leaves each null
 * when nothing changed. Button actions and the result of an operation are forwarded to the
 * listener.
 */
package de.quadato.smokerapp.dialog.swandevicesetupdialog;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.globalization.Strings;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.devices.Device;
import de.quadato.iotapi.devices.SwanSettings;
import de.quadato.iotapi.devices.SwanSettingsFactory;
import de.quadato.iotapi.devices.SwanState;
import de.quadato.iotapi.devices.SwanUploadConfig;
import de.quadato.iotapi.devices.SwanUploadConfigFactory;
import de.quadato.smokerapp.R;

import java.util.Objects;

import unnamed.CommonHelpers;

public final class SwanDeviceSetupDialogData extends BaseObservable
{
	/**
	 * Callbacks supplied by the hosting screen; every call from this class is skipped while
	 * listener is null.
	 */
	public interface SwanDeviceDialogListener
	{
		boolean validate();

		void onValidated();

		void onReset();

		void onSendData(@NonNull DataToSendImplementation data);

		void onSave();

		void onTest();

		void onCancel();

		void onFinish();
	}

	public SwanDeviceDialogListener listener;

	public String titleText;

	public String footerText;

	public String statusMessage;

	public String resultText;

	public Boolean result;

	public Device device;

	public SwanUploadConfig uploadConfig;

	public SwanState state;

	/**
	 * Starts checked, so a fresh dialog collects the current month unless the user changes it.
	 */
	public boolean collectCurrentMonth = true;

	public boolean collectPreviousMonth;

	public boolean collectLastMonth;

	public boolean collectAll;

	public boolean collectAllHours;

	public int selectedPeriod = 0;

	public String gatewayPassword;

	/**
	 * While true, the upload setters ignore every change and the payload leaves the upload
	 * schedule at the factory default.
	 */
	public boolean uploadAfterCollect = true;

	public boolean uploadCurrentMonth;

	public boolean uploadPreviousMonth;
	public boolean uploadLastMonth;
	public boolean uploadAll;
	public boolean parsedOutput;
	/**
	 * The FTP and e-mail strings start empty, and their setters turn null into "", so the payload
	 * builder never sees null from them.
	 */
	public String ftpPassword = "";

	public String ftpUsername = "";

	public String ftpAddress = "";
	public boolean ftpEnabled;

	public boolean emailEnabled;
	/**
	 * Semicolon-separated list; it is split on ";" into the upload config's e-mail list only when
	 * emailEnabled is set.
	 */
	public String emails = "";


	/////////////////////////////////////////////////////////////////
	//  E-Mail address
	/////////////////////////////////////////////////////////////////

	public void setEmails(String emails)
	{
		// Null is stored as "", so a cleared field and an empty field count as the same value and
		// raise no notification.
		if (emails == null)
			emails = "";
		if (!StringUtil.equalsNullSafe(this.emails, emails))
		{
			this.emails = emails;
			this.notifyPropertyChanged(103);
		}
	}

	/////////////////////////////////////////////////////////////////
	//  Callbacks
	/////////////////////////////////////////////////////////////////

	public void test()
	{
		if (this.listener != null)
			this.listener.onTest();
	}

	public void save()
	{

		if (this.listener != null)
			this.listener.onSave();
	}

	/**
	 * Each call builds a fresh payload from the current field values and hands it to onSendData.
	 */
	public void send()
	{

		if (this.listener != null)
			this.listener.onSendData(new DataToSendImplementation(this));
	}

	public interface DataToSend
	{

	}

	/**
	 * Payload built once from the dialog's fields: settings carries the collect/upload schedule
	 * plus any gateway password, config carries the FTP, e-mail and parsed-output options; each is
	 * null when it would not change the device.
	 */
	public static final class DataToSendImplementation implements DataToSend
	{
		public final SwanUploadConfig config;

		public final SwanSettings settings;

		@SuppressWarnings({"ConstantConditions", "deprecation"})
		public DataToSendImplementation(@NonNull SwanDeviceSetupDialogData data)
		{
			super();

			// Starts from factory defaults, so any field not set below keeps its default, such as
			// the upload schedule when uploadAfterCollect is true.
			SwanSettings settings = SwanSettingsFactory.createDefault();

			settings.setUploadAfterCollect(data.uploadAfterCollect);

			// True when any collect checkbox is ticked; with none ticked the else branch zeroes
			// months, days and hours.
			boolean all = data.collectCurrentMonth || data.collectPreviousMonth
					|| data.collectLastMonth || data.collectAll
					|| data.collectAllHours;

			// Masks with every bit below the shift set: days 0x7FFFFFFF (31 bits), months 0x0FFF
			// (12 bits), hours 0xFFFFFF (24 bits).
			long daysOfCollect = (1L << 31) - 1;
			long monthsOfCollect = 0x0FFF;
			long hoursOfCollect = (1L << 24) - 1;

			if (all)
			{
				settings.setCollectMonths(monthsOfCollect);

				if (data.collectAll)
				{
					daysOfCollect = 0x7FFFFFFF;
				}
				else
				{
					// Builds the day mask bit by bit: current month alone gives 1, current plus
					// previous gives 1 | 16384 = 16385, and last month ORs in 2147483648.
					daysOfCollect = 0;
					if (data.collectCurrentMonth)
						daysOfCollect |= 1L;
					if (data.collectPreviousMonth)
						daysOfCollect |= ((long) 0x1) << 14;
					if (data.collectLastMonth)
						daysOfCollect |= ((long) 0x1) << 31;
				}

				settings.setCollectDays(daysOfCollect);

				if (data.collectAllHours)
				{
					settings.setCollectHours(hoursOfCollect);
				}
				else
				{
					// Without the all-hours option, hours are zeroed and the start time is reset
					// to 00:00.
					settings.setCollectHours(0L);
					settings.setCollectStartHour(0L);
					settings.setCollectStartMinute(0L);
				}
			}
			else
			{
				settings.setCollectMonths(0L);
				settings.setCollectDays(0L);
				settings.setCollectHours(0L);
			}

			// Upload choices count only when uploading is not tied to collecting; each up* flag
			// repeats that gate, so checkbox values kept from before uploadAfterCollect was
			// switched on are ignored.
			boolean upload = !data.uploadAfterCollect && (data.uploadCurrentMonth || data.uploadPreviousMonth ||
					data.uploadLastMonth || data.uploadAll);

			boolean upAll = !data.uploadAfterCollect && data.uploadAll;
			boolean upCurrent = !data.uploadAfterCollect && data.uploadCurrentMonth;
			boolean upPrevious = !data.uploadAfterCollect && data.uploadPreviousMonth;
			boolean upLast = !data.uploadAfterCollect && data.uploadLastMonth;

			// Resets the masks reused from the collect section so the upload section starts again
			// from the full-range values.
			daysOfCollect = (1L << 31) - 1;
			monthsOfCollect = 0x0FFF;

			if (upload)
			{
				settings.setUploadMonths(monthsOfCollect);

				if (upAll)
				{
					daysOfCollect = 0x7FFFFFFF;
				}
				else
				{
					daysOfCollect = 0;
					if (upCurrent)
						daysOfCollect |= 1L;
					if (upPrevious)
						daysOfCollect |= ((long) 0x1) << 14;
					if (upLast)
						daysOfCollect |= ((long) 0x1) << 31;
				}

				settings.setUploadDays(daysOfCollect);
			}
			else if (!data.uploadAfterCollect)
			{
				settings.setUploadMonths(0L);
				settings.setUploadDays(0L);
				settings.setUploadHours(0L);
			}

			// Drop the schedule if it matches the device's current one, unless a gateway password
			// goes with it. data.state must be non-null here, or this call throws.
			if (CommonHelpers.schedulesEqual(data.state.getSettings(), settings)
					&& !StringUtil.hasText(data.gatewayPassword))
			{
				settings = null;
			}

			SwanUploadConfig config = SwanUploadConfigFactory.create();

			config.setParsed(data.parsedOutput);

			if (data.ftpEnabled)
			{
				config.setFtpAddress(StringUtil.trimWhitespace(data.ftpAddress));
				config.setFtpUsername(StringUtil.trimWhitespace(data.ftpUsername));
				config.setFtpPassword(StringUtil.trimWhitespace(data.ftpPassword));
			}

			if (data.emailEnabled)
			{
				// Each ";"-separated part goes into the list unchanged, since selectArray is given
				// an identity mapping.
				config.getEmails().addAll(CollectionsUtil.selectArray(StringUtil.splitBy(data.emails, ";"), val -> val));
			}

			// config is kept when there is no current config or when the parsed flag, an FTP field
			// or the e-mail set differs; e-mails are compared ignoring order, so reordering them
			// alone sends nothing.
			if (data.uploadConfig == null || data.uploadConfig.getParsed() != config.getParsed()
					|| !Objects.equals(data.uploadConfig.getFtpAddress(), config.getFtpAddress())
					|| !Objects.equals(data.uploadConfig.getFtpUsername(), config.getFtpUsername())
					|| !Objects.equals(data.uploadConfig.getFtpPassword(), config.getFtpPassword())
					|| !CollectionsUtil.equalsUnordered(data.uploadConfig.getEmails(), config.getEmails(), null))
			{
				this.config = config;
			}
			else
			{
				this.config = null;
			}

			// A gateway password forces settings to be sent, even when the schedule is unchanged;
			// it goes with the schedule built above.
			if (StringUtil.hasText(data.gatewayPassword))
			{
				if (settings == null)
					settings = SwanSettingsFactory.createDefault();
				settings.setGatewayPassword(data.gatewayPassword);
			}

			this.settings = settings;
		}

	}

	/////////////////////////////////////////////////////////////////
	//  Collect fields
	/////////////////////////////////////////////////////////////////

	public void setSelectedCollectCurrentMonth(boolean value)
	{
		// Only a change to true clears the two "all" options; unchecking leaves them alone. The
		// equality guard also ends the mutual calls with setSelectedAll and setSelectedAllHours.
		if (this.collectCurrentMonth != value)
		{
			this.collectCurrentMonth = value;
			this.notifyPropertyChanged(322);

			if (this.collectCurrentMonth)
			{
				if (this.collectAll)
					setSelectedAll(false); //disable "collect everything" checkbox if user wants to collect only one option
				if (this.collectAllHours)
					setSelectedAllHours(false); //disable "collect everything" hours checkbox if user wants to collect only one option
			}
		}
	}

	public void setSelectedCollectPreviousMonth(boolean value)
	{
		if (this.collectPreviousMonth != value)
		{
			this.collectPreviousMonth = value;
			this.notifyPropertyChanged(218);

			if (this.collectPreviousMonth)
			{
				if (this.collectAll)
					setSelectedAll(false); //disable "collect everything" checkbox if user wants to collect only one option
				if (this.collectAllHours)
					setSelectedAllHours(false); //disable "collect everything" hours checkbox if user wants to collect only one option
			}
		}
	}

	public void setSelectedCollectLastMonth(boolean value)
	{
		if (this.collectLastMonth != value)
		{
			this.collectLastMonth = value;
			this.notifyPropertyChanged(108);

			if (this.collectLastMonth)
			{
				if (this.collectAll)
					setSelectedAll(false); //disable "collect everything" checkbox if user wants to collect only one option
				if (this.collectAllHours)
					setSelectedAllHours(false); //disable "collect everything" hours checkbox if user wants to collect only one option
			}
		}
	}

	/**
	 * Checking this clears the three single-month options and all-hours; those calls pass false,
	 * which never cascades back, so the chain stops after one level.
	 */
	public void setSelectedAll(boolean value)
	{
		if (this.collectAll != value)
		{
			this.collectAll = value;
			this.notifyPropertyChanged(115);

			if (this.collectAll)
			{
				setSelectedCollectCurrentMonth(false);
				setSelectedCollectPreviousMonth(false);
				setSelectedCollectLastMonth(false);
				setSelectedAllHours(false);
			}
		}
	}

	/**
	 * Checking all-hours clears collect-all and every single-month option, so through these
	 * setters at most one of the two "all" options is set.
	 */
	public void setSelectedAllHours(boolean value)
	{
		if (this.collectAllHours != value)
		{
			this.collectAllHours = value;
			this.notifyPropertyChanged(116);

			if (this.collectAllHours)
			{
				setSelectedAll(false); //disable "collect everything" checkbox if user wants to collect only hours, not a whole days month
				setSelectedCollectCurrentMonth(false);
				setSelectedCollectPreviousMonth(false);
				setSelectedCollectLastMonth(false);
			}
		}
	}

	public void setSelectedPeriod(int value)
	{
		if (this.selectedPeriod != value)
		{
			this.selectedPeriod = value;
			this.notifyPropertyChanged(264);
		}
	}

	/**
	 * Besides its own id, raises the same ids the four upload setters use, so their bindings
	 * re-read together with this flag.
	 */
	public void setUploadAfterCollect(boolean value)
	{
		if (value != uploadAfterCollect)
		{
			uploadAfterCollect = value;
			notifyPropertyChanged(359);
			notifyPropertyChanged(363);
			notifyPropertyChanged(362);
			notifyPropertyChanged(360);
			notifyPropertyChanged(361);
		}
	}

	/**
	 * Ignored entirely while uploadAfterCollect is true; checking it clears uploadAll.
	 */
	public void setUploadCurrentMonth(boolean value)
	{
		if (uploadAfterCollect)
			return;
		if (uploadCurrentMonth != value)
		{
			uploadCurrentMonth = value;
			notifyPropertyChanged(363);
			if (uploadCurrentMonth && uploadAll)
				this.setUploadAll(false);
		}
	}

	public void setUploadPreviousMonth(boolean value)
	{
		if (uploadAfterCollect)
			return;
		if (uploadPreviousMonth != value)
		{
			uploadPreviousMonth = value;
			notifyPropertyChanged(362);
			if (uploadPreviousMonth && uploadAll)
				this.setUploadAll(false);
		}
	}

	/**
	 * Checking uploadAll clears the three single-month upload flags; they pass false, which never
	 * calls back into setUploadAll.
	 */
	public void setUploadAll(boolean value)
	{
		if (uploadAfterCollect)
			return;
		if (uploadAll != value)
		{
			uploadAll = value;
			notifyPropertyChanged(361);

			if (uploadAll)
			{
				setUploadCurrentMonth(false);
				setUploadPreviousMonth(false);
				setUploadLastMonth(false);
			}
		}
	}

	public void setUploadLastMonth(boolean value)
	{
		if (uploadAfterCollect)
			return;
		if (uploadLastMonth != value)
		{
			uploadLastMonth = value;
			notifyPropertyChanged(360);
			if (uploadLastMonth && uploadAll)
				this.setUploadAll(false);
		}
	}

	/////////////////////////////////////////////////////////////////
	//  FTP settings
	/////////////////////////////////////////////////////////////////

	public void setFtpPassword(String password)
	{
		// Each FTP setter stores null as "" and notifies only on a real change.
		if (password == null)
			password = "";
		if (!StringUtil.equalsNullSafe(ftpPassword, password))
		{
			this.ftpPassword = password;
			this.notifyPropertyChanged(132);
		}
	}

	public void setFtpUsername(String userName)
	{
		if (userName == null)
			userName = "";
		if (!StringUtil.equalsNullSafe(ftpUsername, userName))
		{
			this.ftpUsername = userName;
			this.notifyPropertyChanged(133);
		}
	}

	public void setFtpAddress(String address)
	{
		if (address == null)
			address = "";
		if (!StringUtil.equalsNullSafe(ftpAddress, address))
		{
			this.ftpAddress = address;
			this.notifyPropertyChanged(131);
		}
	}

	/////////////////////////////////////////////////////////////////
	//  Controls
	/////////////////////////////////////////////////////////////////

	public void setResult(Boolean value)
	{
		// A change to true sets the success text and then runs submit(), so success goes straight
		// into the listener's validate/onValidated step; false only sets the failure text, and
		// null clears it. Both ids are raised in every case.
		if (result != value)
		{
			result = value;
			if (result == null)
				resultText = null;
			else if (result)
			{
				resultText = Strings.getString(R.string.device_dialog_success);
				submit();
			}
			else
			{
				resultText = Strings.getString(R.string.device_dialog_failure);
			}

			notifyPropertyChanged(284);
			notifyPropertyChanged(285);
		}
	}

	/**
	 * onValidated runs only when validate() returns true.
	 */
	public void submit()
	{

		if (this.listener != null)
		{
			if (this.listener.validate())
				this.listener.onValidated();
		}
	}

	public void reset()
	{
		if (this.listener != null)
			this.listener.onReset();
	}

	public void finish()
	{

		if (this.listener != null)
			this.listener.onFinish();
	}

}
