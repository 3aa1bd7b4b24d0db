/*
 * Serializable type with a single email getter, annotated as never null.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;

import java.io.Serializable;

@JsonClassDescription("UserInfo")
public interface UserInfo extends Serializable
{
	@NonNull
	String getEmail();
}
