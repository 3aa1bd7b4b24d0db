/*
 * Account kinds paired with their wire strings. Jackson reads them through Parse and writes them
 * through getValue, and toString also yields the wire string.
 */
package de.quadato.iotapi.account;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.util.EnumSet;

public enum AccountType implements Serializable {
	Unknown("UNKNOWN"),
	Company("COMPANY"),
	Personal("PERSONAL");

	@NonNull
	@JsonCreator
	public static AccountType Parse(@NonNull String value) {
		AccountType out = null;

		//noinspection TryWithIdenticalCatches
		try {
			// Tries the constant name first, so "Company" matches here. A wire string such as
			// "COMPANY" throws instead and falls through to the loop.
			out = Enum.valueOf(AccountType.class, value);
		} catch (IllegalArgumentException e) {
			// Continue
		} catch (NullPointerException ignored) {
		} catch (Throwable e) {
		}
		if(out == null) {
			for(AccountType c : EnumSet.allOf(AccountType.class)) {
				if(StringUtil.equalsOptionalIgnoreCase(value, c.toString(), true)) {
					out = c;
					break;
				}
			}
		}
		// Input matching neither step yields Unknown, so the result is never null.
		return MiscUtil.defaultIfNull(out, AccountType.Unknown);
	}

	private static final long serialVersionUID = -1901369625484657594L;

	private final String value;

	AccountType(String value) {
		this.value = value;
	}

	@NonNull
	@JsonValue
	public String getValue() {
		return value;
	}

	@NonNull
	@Override
	public String toString() {
		return value;
	}
}
