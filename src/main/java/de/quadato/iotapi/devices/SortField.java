/*
 * Lists the sortable device columns, each mapped to an upper-case code that toString returns and
 * Jackson writes as the JSON value.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonValue;

public enum SortField {
  Id("ID"),
  Device("DEVICE_ID"),
  Status("STATUS"),
  Location("LOCATION"),
  Type("DEVICE_TYPE");
  private final String value;

  SortField(String value) {
    this.value = value;
  }

  @NonNull
  @Override
  public String toString() {
    return value;
  }

  @JsonValue
  @NonNull
  public String getValue() {
    return value;
  }
}
