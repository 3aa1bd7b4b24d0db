/*
 * Three-state arm status tied to a nullable Boolean: true is Armed, false is Disarmed and null is
 * Unspecified. Jackson builds it from a JSON boolean through FromBoolean. toString returns a
 * localized label taken from string resources.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;

import de.quadato.common.controller.R;
import de.quadato.common.globalization.Strings;

public enum ArmState
{
	/**
	 * Covers a missing value; getValue returns null for it.
	 */
	Unspecified(null),
	Armed(true),
	Disarmed(false);

	private final Boolean value;

	ArmState(final Boolean value)
	{
		this.value = value;
	}

	@Nullable
	public Boolean getValue()
	{
		return value;
	}

	@NonNull
	@JsonCreator
	public static ArmState FromBoolean(@Nullable final Boolean input)
	{
		if (null == input)
			return Unspecified;
		else if (Boolean.TRUE == input)
			return Armed;
		else
			return Disarmed;
	}

	@NonNull
	@Override
	public String toString()
	{
		final Boolean b = getValue();
		if (null == b)
			return Strings.getString(R.string.armState_unspecified);
		else if (true == b)
			return Strings.getString(R.string.armState_armed);
		else
			return Strings.getString(R.string.armState_disarmed);
	}
}
