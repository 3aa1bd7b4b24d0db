/*
 * A postal address with optional latitude and longitude. Jackson maps it to and from JSON, and
 * Android data binding observes it through the @Bindable getters. The constructor starts the five
 * text fields as empty strings, and each text setter turns null into an empty string. equals and
 * hashCode ignore the coordinates. toString formats the text fields and shows the country by its
 * display name when one is found.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.globalization.Strings;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.types.Country;

import java.io.Serializable;
import java.util.Objects;

@JsonClassDescription("AddressDto")
@KeepConstructor
public class Address extends BaseObservable implements Serializable, Cloneable
{
	private static final long serialVersionUID = 4387756160546748600L;

	@JsonProperty("latitude")
	private Float latitude;
	@JsonProperty("longitude")
	private Float longitude;

	@JsonProperty("country")
	private String country;
	@JsonProperty("city")
	private String city;
	@JsonProperty("zipCode")
	private String zip;
	@JsonProperty("streetAddress")
	private String streetAddress;
	@JsonProperty("number")
	private String number;

	public Address()
	{
		super();
		city = "";
		country = "";
		streetAddress = "";
		number = "";
		zip = "";
	}

	/**
	 * Null-tolerant static copy. It returns null for null input, and also when clone throws
	 * CloneNotSupportedException, which Address.clone itself does not throw.
	 */
	public static Address Clone(final Address Input)
	{
		if (Input == null)
			return null;
		try
		{
			return (Address) Input.clone();
		}
		catch (CloneNotSupportedException e)
		{
			return null;
		}
	}

	@NonNull
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Builds a new Address rather than calling super.clone, so the copy is an Address even
		// when called on a subclass. The coordinates are assigned directly because the float
		// setters could not take a null coordinate; this way a null coordinate stays null.
		final Address myClone = new Address();

		myClone.setCity(city);
		myClone.setStreetAddress(streetAddress);
		myClone.setNumber(number);
		myClone.setCountry(country);
		myClone.setZipCode(zip);

		myClone.latitude = latitude;
		myClone.longitude = longitude;
		return myClone;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;

		if (!(o instanceof Address))
			return false;

		final Address address = (Address) o;
		// True only when city, country, street, number and zip all match under Objects.equals. Two
		// addresses with different coordinates can therefore be equal.
		return !((!Objects.equals(this.city, address.city)) ||
			(!Objects.equals(this.country, address.country)) ||
			(!Objects.equals(this.streetAddress, address.streetAddress)) ||
			(!Objects.equals(this.number, address.number)) ||
			(!Objects.equals(this.zip, address.zip)));
	}

	@Nullable
	public Float getLatitude()
	{
		return latitude;
	}

	@Nullable
	public Float getLongitude()
	{
		return longitude;
	}

	@Bindable
	@NonNull
	public String getCity()
	{
		return city;
	}

	@Bindable
	@NonNull
	public String getCountry()
	{
		return country;
	}

	@Bindable
	@NonNull
	public String getZipCode()
	{
		return zip;
	}

	@Bindable
	@NonNull
	public String getStreetAddress()
	{
		return streetAddress;
	}

	@Bindable
	@NonNull
	public String getNumber()
	{
		return number;
	}
	
	@Override
	public int hashCode()
	{
		// Hashes four of the five fields that equals compares, leaving out zip. Every hashed field
		// is also compared, so equal addresses still produce equal hashes.
		return Objects.hash(getCity(), getCountry(), getStreetAddress(), getNumber());
	}

	/**
	 * Takes a primitive float, so this setter can never put a coordinate back to null.
	 */
	public void setLatitude(final float value)
	{
		this.latitude = value;
	}

	public void setLongitude(final float value)
	{
		this.longitude = value;
	}

	/**
	 * After setCity(null), getCity returns an empty string rather than null. The four setters
	 * below follow the same rule.
	 */
	public void setCity(String value)
	{
		if (value == null)
			value = "";
		city = value;
	}

	public void setCountry(String value)
	{
		if (value == null)
			value = "";
		country = value;
	}

	public void setZipCode(String value)
	{
		if (value == null)
			value = "";
		zip = value;
	}

	public void setStreetAddress(String value)
	{
		if (value == null)
			value = "";
		streetAddress = value;
	}

	public void setNumber(String value)
	{
		if (value == null)
			value = "";
		number = value;
	}

	@Override
	@NonNull
	public String toString()
	{
		final String countryDisplayName;
		final String countryCode = getCountry();

		// The stored code is looked up as a Country, and the raw code is shown when no Country is
		// found. For example, street "Main St", number "5", zip "12345", city "Town" and an
		// unknown code "XX" give "Main St 5, 12345 Town, XX".
		final Country country = Strings.findCountry(countryCode);

		if (country != null)
			countryDisplayName = country.displayName;
		else
			countryDisplayName = countryCode;
		return String.format(
			"%s %s, %s %s, %s",
			streetAddress,
			number,
			zip,
			city,
			countryDisplayName);
	}
}
