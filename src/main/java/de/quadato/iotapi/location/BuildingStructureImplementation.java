/*
 * Holds one node of a building's structure as read from JSON. The string fields start as "" so
 * that the getters can return them directly. The icon and the permissions are guarded in their
 * getters instead. Identity is the uuid, which is compared against buildings and structures alike.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@KeepConstructor
@JsonClassDescription("BuildingStructureDto")
public class BuildingStructureImplementation implements BuildingStructure
{
   private static final long serialVersionUID = 4387756160546748604L;
   @JsonProperty("icon")
   private StructureIcon icon;
   @JsonProperty("leaf")
   private boolean leaf;
   @JsonProperty("permissions")
   private List<String> permissions;
   @JsonProperty("triggerAlarm")
   private boolean triggerAlarm;
   @JsonProperty("uuid")
   private String uuid = "";
   @JsonProperty("name")
   private String name = "";
   @JsonProperty("description")
   private String description = "";
   @JsonProperty("templateNodeType")
   private String templateNodeType = "";
   @JsonProperty("templateNodeUuid")
   private String templateNodeUuid = "";
   /**
    * Kept as a raw string; getParents still turns a null into "".
    */
   @JsonProperty("parents")
   private String parents = "";

   @Override
   public boolean equals(Object o)
   {
      if (this == o)
         return true;

      // Matches another object by uuid if it is an IBuilding, otherwise only if it is a Structure;
      // anything else is unequal.
      return o instanceof IBuilding ?
            StringUtil.equalsNullSafe(getUuid(), ((IBuilding)o).getUuid()) :
            o instanceof Structure && StringUtil.equalsNullSafe(getUuid(), ((Structure)o).getUuid());
   }

   @NonNull
   @Override
   public StructureIcon getIcon()
   {
      return icon == null ? StructureIcon.None : icon;
   }

   @NonNull
   @Override
   public String getName()
   {
      return name;
   }

   @NonNull
   public String getParents()
   {
      return parents == null ? "" : parents;
   }

   @NonNull
   public List<String> getPermissions()
   {
      // Creates the list on first use and returns the mutable field itself, so callers' changes
      // are kept in this object.
      if (permissions == null)
         permissions = new ArrayList<>();

      return permissions;
   }

   @NonNull
   public String getTemplateNodeType()
   {
      return templateNodeType;
   }

   /**
    * Returns the "templateNodeUuid" value.
    */
   @NonNull
   public String getTypeUuid()
   {
      return templateNodeUuid;
   }

   @NonNull
   @Override
   public String getUuid()
   {
      return uuid;
   }

   @Override
   public int hashCode()
   {
      return Objects.hashCode(uuid);
   }

   @Override
   public boolean isLeaf()
   {
      return leaf;
   }

   public void setName(String name)
   {
      // Stores "" for null so that getName keeps to its @NonNull contract.
      this.name = name == null ? "" : name;
   }

   @NonNull
   @Override
   public String toString()
   {
      return String.format("%s: %s {%s}", getClass().getSimpleName(), getName(), getUuid());
   }
}
