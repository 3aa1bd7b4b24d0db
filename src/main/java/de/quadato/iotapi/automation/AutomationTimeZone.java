/*
 * Enumerates the time zones an automation can be scheduled in, each constant carrying its
 * abbreviation as the serialized value. parse turns text back into a constant with UTC as the
 * fallback, getValue gives the wire text, and toString shows the text from getDescription.
 */
package de.quadato.iotapi.automation;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonSetter;

import de.quadato.common.util.StringUtil;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;

public enum AutomationTimeZone {
	UTC("UTC"),
	BRT("BRT"),
	SCT("SCT"),
	NZT("NZT"),
	CLT("CLT"),
	ALMT("ALMT"),
	PETT("PETT"),
	NRT("NRT"),
	FJT("FJT"),
	SAKT("SAKT"),
	TVT("TVT"),
	CHOT("CHOT"),
	MHT("MHT"),
	NOVT("NOVT"),
	TAHT("TAHT"),
	GAMT("GAMT"),
	LINT("LINT"),
	PONT("PONT"),
	TFT("TFT"),
	HOVT("HOVT"),
	MYT("MYT"),
	PWT("PWT"),
	ULAT("ULAT"),
	FKT("FKT"),
	GMT("GMT"),
	UYT("UYT"),
	CET("CET"),
	GET("GET"),
	TOT("TOT"),
	EAT("EAT"),
	AZT("AZT"),
	PGT("PGT"),
	NCT("NCT"),
	ANAT("ANAT"),
	CVT("CVT"),
	VLAT("VLAT"),
	BTT("BTT"),
	ART("ART"),
	QYZT("QYZT"),
	CHAT("CHAT"),
	WET("WET"),
	IRT("IRT"),
	UZT("UZT"),
	SAMT("SAMT"),
	BDT("BDT"),
	GFT("GFT"),
	YAKT("YAKT"),
	LHT("LHT"),
	YEKT("YEKT"),
	ACWT("ACWT"),
	WFT("WFT"),
	SRET("SRET"),
	COT("COT"),
	PYT("PYT"),
	AKT("AKT"),
	NUT("NUT"),
	ChT("ChT"),
	IRKT("IRKT"),
	ACT("ACT"),
	ORAT("ORAT"),
	VUT("VUT"),
	ECT("ECT"),
	KGT("KGT"),
	ICT("ICT"),
	RET("RET"),
	SGT("SGT"),
	VET("VET"),
	WGT("WGT"),
	BNT("BNT"),
	FNT("FNT"),
	TRT("TRT"),
	WITA("WITA"),
	OMST("OMST"),
	WAKT("WAKT"),
	NFT("NFT"),
	TJT("TJT"),
	MAGT("MAGT"),
	XJT("XJT"),
	GYT("GYT"),
	BOT("BOT"),
	AMT("AMT"),
	MUT("MUT"),
	AQTT("AQTT"),
	CIT("CIT"),
	AET("AET"),
	HKT("HKT"),
	WIB("WIB"),
	MMT("MMT"),
	EET("EET"),
	CAT("CAT"),
	PKT("PKT"),
	TKT("TKT"),
	MET("MET"),
	AZOT("AZOT"),
	WIT("WIT"),
	GALT("GALT"),
	SAT("SAT"),
	MVT("MVT"),
	GILT("GILT"), 
	WAT("WAT"),
	AFT("AFT"),
	NPT("NPT"),
	SRT("SRT"),
	QOST("QOST"),
	CHUT("CHUT"),
	EAST("EAST"),
	TLT("TLT"),
	AWT("AWT"),
	SBT("SBT"),
	KOST("KOST"),
	CKT("CKT"),
	IOT("IOT"),
	EGT("EGT"),
	MART("MART"),
	CCT("CCT"),
	PMT("PMT"),
	PHOT("PHOT"),
	WST("WST"),
	KRAT("KRAT"),
	TMT("TMT"),
	PET("PET");

	private static final Map<AutomationTimeZone, String> ZoneDescription = Collections.emptyMap();

	private final String value;

	AutomationTimeZone(String value) {
		this.value = value;
	}
	
	@JsonSetter
	@NonNull
	public static AutomationTimeZone parse(String value) {
		if (value == null) {
			return UTC;
		}

		AutomationTimeZone res = null;
		try {
			// Enum.valueOf throws IllegalArgumentException for an unknown name; the catch leaves
			// res null so the value search runs.
			res = Enum.valueOf(AutomationTimeZone.class, value);
		} catch (Throwable e) {
			// not a constant name, fall back to matching the serialized values
		}
		if (res == null) {
			for (AutomationTimeZone roleName : EnumSet.allOf(AutomationTimeZone.class)) {
				if (StringUtil.equalsNullSafe(value, roleName.value)) {
					res = roleName;
					break;
				}
			}
		}
		if (res == null) {
			res = UTC;
		}

		return res;
	}
	
	@NonNull
	public String getDescription() {
		// Falls back to the abbreviation when the map has no text for this zone.
		String res = ZoneDescription.get(this);
		return res == null ? this.value : res;
	}

	@JsonGetter
	@NonNull
	public String getValue() {
		return this.value;
	}

	@NonNull
	@Override
	public String toString() {
		// Because toString returns the description, use getValue rather than toString when the
		// wire code is needed.
		return getDescription();
	}
}
