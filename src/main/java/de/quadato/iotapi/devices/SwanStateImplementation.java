/*
 * Implements SwanState as a Jackson target. JSON fills the annotated fields, with the three dates
 * read as epoch-millisecond longs. The getters lazily turn nulls into empty strings, empty lists
 * or empty settings, wrap the longs in Date objects, and cache each result in a field. The copy
 * constructor rebuilds a state from any SwanState. The second constructor then overlays a pending
 * gateway config and stamps each overlaid part with Long.MAX_VALUE, so its date equals
 * SwanState.Pending. Caches fill on the first getter call, so a field changed after that call is
 * not seen through the getter.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * These server bookkeeping properties are skipped during deserialization rather than handled as
 * unknown properties.
 */
@JsonClassDescription("SwanStateDto")
@JsonIgnoreProperties({ 
		"nfcAccessTime",    
		"rslCrc",    
		"configCrc",    
		"logicallyDeleted", 
		"createdBy",        
		"lastModifiedBy",    
		"deletedBy",        
		"createdDate",      
		"lastModifiedDate",  
		"deletedDate"})
@KeepConstructor
class SwanStateImplementation implements SwanState {

	@JsonIgnore
	private transient Date configDate;
	@JsonIgnore
	private transient Date radioScanListDate;
	@JsonIgnore
	private transient Date whiteListDate;
	@JsonIgnore
	private transient ReadOnlyCollection<String> whiteListCollection;
	@JsonIgnore
	private transient ReadOnlyCollection<RadioScanEntry> scanEntriesCollection;

	@JsonProperty("uuid")
	private String uuid;

	@JsonProperty("deviceId")
	private String deviceId;

	@JsonProperty("config")
	private SwanSettings settings;

	@JsonProperty("whiteList")
	private List<String> whiteList;

	@JsonSetter("radioScanList")
	private List<RadioScanEntry> scanEntryList;

	// A date absent from the JSON leaves its long at 0, so the matching getter returns new
	// Date(0), which equals SwanState.None.
	@JsonSetter("radioScanListDate")
	private long radioScanListLong;

	@JsonSetter("whiteListDate")
	private long whiteListLong;

	@JsonSetter("configDate")
	private long configLong;

	@JsonProperty("firmwareVersion")
	private String firmwareVersion;

	public SwanStateImplementation() {
	}

	@Override
	@NonNull
	public Date getConfigDate() {
		// Built once from configLong; if configLong changes after the first call, this getter
		// still returns the earlier Date.
		if(configDate == null) {
			configDate = new Date(configLong);
		}
		return configDate;
	}

	@Override
	@NonNull
	public String getDeviceId() {
		if(deviceId == null) {
			deviceId = "";
		}
		return deviceId;
	}
	
	@Override
	@NonNull
	public String getFirmwareVersion() {
		if(firmwareVersion == null) {
			firmwareVersion = "";
		}
		return firmwareVersion;
	}

	@Override
	@NonNull
	public ReadOnlyCollection<RadioScanEntry> getRadioScanList() {
		// The empty list is stored back in scanEntryList, so the field and the cached wrapper
		// refer to the same list from then on.
		if(scanEntriesCollection == null) {
			if(scanEntryList == null) {
				scanEntryList = new ArrayList<>();
			}
			scanEntriesCollection = ReadOnlyCollections.asReadOnlyCollection(scanEntryList);
		}
		return scanEntriesCollection;
	}

	@Override
	@NonNull
	public Date getRadioScanListDate() {
		if(radioScanListDate == null) {
			radioScanListDate = new Date(radioScanListLong);
		}
		return radioScanListDate;
	}

	@Override
	@NonNull
	public SwanSettings getSettings() {
		if(settings == null) {
			settings = new SwanSettingsImplementation();
		}
		return settings;
	}

	@Override
	@NonNull
	public String getUuid() {
		if(uuid == null) {
			uuid = "";
		}
		return uuid;
	}

	@Override
	@NonNull
	public ReadOnlyCollection<String> getWhiteList() {
		if(whiteListCollection == null) {
			if(whiteList == null) {
				whiteList = new ArrayList<>();
			}
			whiteListCollection = ReadOnlyCollections.asReadOnlyCollection(whiteList);
		}
		return whiteListCollection;
	}

	@Override
	@NonNull
	public Date getWhiteListDate() {
		if(whiteListDate == null) {
			whiteListDate = new Date(whiteListLong);
		}
		return whiteListDate;
	}

	public SwanStateImplementation(SwanState object) {
		// With a null source every field stays null or 0, and the getters later supply "", empty
		// lists, empty settings and Date(0).
		if(object != null) {
			this.uuid = object.getUuid();
			this.deviceId = object.getDeviceId();
			this.firmwareVersion = object.getFirmwareVersion();
			this.settings = SwanSettingsFactory.copy(object.getSettings());
			this.whiteList = CollectionsUtil.copyReadOnly(object.getWhiteList());
			this.scanEntryList = CollectionsUtil.copyReadOnly(object.getRadioScanList());
			// Dates are copied as milliseconds, so a source whose date is Pending yields
			// Long.MAX_VALUE again here.
			this.radioScanListLong = object.getRadioScanListDate().getTime();
			this.whiteListLong = object.getWhiteListDate().getTime();
			this.configLong = object.getConfigDate().getTime();
		}
	}

	public SwanStateImplementation(SwanState object, @Nullable SwanGatewayConfig pendingConfig) {
		this(object);
		if(pendingConfig != null) {
			// Long.MAX_VALUE marks the value as pending (see SwanState.Pending)
			if(pendingConfig instanceof SwanGatewayConfigImplementation) {
				SwanGatewayConfigImplementation internalConfig = (SwanGatewayConfigImplementation)pendingConfig;
				// The white list is overlaid only when the config is a
				// SwanGatewayConfigImplementation whose hasWhiteList is true; any other config
				// leaves the copied list in place.
				if(internalConfig.hasWhiteList()) {
					whiteListLong = Long.MAX_VALUE;
					// No getter has run on this object yet, so the whitelist and date caches are
					// still null and get built from this list and Long.MAX_VALUE; reversing this
					// order with a getter call would freeze the copied values.
					whiteList = new ArrayList<>(pendingConfig.getWhiteList());
				}
			}
			// A null settings object fails instanceof, so it is skipped like a non-SwanSettings
			// one.
			if(pendingConfig.getSettings() instanceof SwanSettings) {
				if(!pendingConfig.getSettings().isDefault()) {
					configLong = Long.MAX_VALUE;
					// this.getSettings() guarantees a non-null base even when the source had no
					// settings; the pending settings are passed second, after the current ones.
					settings = new SwanSettingsImplementation(this.getSettings(), (SwanSettings)pendingConfig.getSettings());
				}
			}
		}
	}


}
