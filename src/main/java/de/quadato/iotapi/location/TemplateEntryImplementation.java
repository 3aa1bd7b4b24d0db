/*
 * Flat template entry that Jackson reads from JSON and that is identified by its uuid. Equality
 * and hashing both rest on the uuid, and each getter replaces a missing value with a default. The
 * icon, type and uuid getters store that default back into the field on the first call, so later
 * reads see the same value.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.MiscUtil;

import java.util.ArrayList;
import java.util.Objects;

@JsonClassDescription("TemplateStructureDto")
@KeepConstructor
public class TemplateEntryImplementation implements TemplateEntry {

  private static final long serialVersionUID = -948923497600006701L;

  @JsonProperty("icon")
  private StructureIcon icon;

  @JsonProperty("language")
  private String language;

  @JsonProperty("type")
  private String type;

  @JsonProperty("uuid")
  private String uuid;

  /**
   * Equal to itself, or to any ITemplate whose getUuid matches this entry's raw uuid field; an
   * unset field only matches a uuid that is also null.
   */
  @Override
  public boolean equals(Object object) {
    if (this != object) {
      if (object instanceof ITemplate) {
        return Objects.equals(uuid, ((ITemplate) object).getUuid());
      } else {
        return false;
      }
    }

    return true;
  }

  @Override
  public @NonNull String getDescription() {
    String language = this.language;
    ArrayList items = MiscUtil.defaultItems;
    // An unset language falls back to "EN", and unlike the other getters this one does not write
    // the default back.
    return language == null ? "EN" : language;
  }

  @Override
  public @NonNull StructureIcon getIcon() {
    if (icon == null) {
      icon = StructureIcon.None;
    }

    return icon;
  }

  @Override
  public @NonNull String getType() {
    if (type == null) {
      type = "";
    }

    return type;
  }

  @Override
  public @NonNull String getUuid() {
    if (uuid == null) {
      uuid = "";
    }

    return uuid;
  }

  @Override
  public int hashCode() {
    return Objects.hash(getUuid());
  }

  @Override
  public @NonNull String toString() {
    return String.format("%s: %s {%s}", getClass().getSimpleName(), getType(), getUuid());
  }
}
