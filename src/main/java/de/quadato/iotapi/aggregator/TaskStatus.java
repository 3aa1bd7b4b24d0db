/*
 * Task states, each paired with the wire text that Jackson writes through getValue and that
 * toString also returns. Jackson reads values through Parse, which accepts a constant name or a
 * wire text.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.util.EnumSet;

public enum TaskStatus implements Serializable
{
	Announced("ANNOUNCED"),
	Active("ACTIVE"),
	Accepted("ACCEPTED"),
	Declined("DECLINED"),
	Finished("FINISHED"),
	InArrears("IN_ARREARS");

	private static final long serialVersionUID = 145050000100146763L;

	@JsonCreator
	@NonNull
	public static TaskStatus Parse(@Nullable final String value)
	{
		if (value == null) return TaskStatus.Announced;
		TaskStatus result = null;
		try
		{
			// A constant name such as "InArrears" matches here; any other text makes valueOf
			// throw, and that is caught.
			result = Enum.valueOf(TaskStatus.class, value);
		}
		catch (final Throwable ignored)
		{
			// not a constant name, the values are compared below
		}
		if (result == null)
		{
			// Wire texts are tried next, so "IN_ARREARS" yields InArrears; an unmatched value,
			// like null, yields Announced.
			for (final TaskStatus status : EnumSet.allOf(TaskStatus.class))
			{
				if (StringUtil.equalsNullSafe(value, status.getValue()))
				{
					result = status;
					break;
				}
			}
		}
		return result == null ? TaskStatus.Announced : result;
	}

	private final String value;

	TaskStatus(final String value)
	{
		this.value = value;
	}

	@JsonValue
	@NonNull
	public String getValue()
	{
		return this.value;
	}

	@NonNull
	@Override
	public String toString()
	{
		return this.value;
	}
}
