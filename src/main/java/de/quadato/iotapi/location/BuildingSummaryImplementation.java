/*
 * Holds a building summary as read from JSON. The name and uuid are not stored here: they come
 * from the nested BuildingInfo, which is created empty on first access if the response had none.
 * The floors list is wrapped once in a cached read-only view. equals and hashCode both go through
 * getUuid, so they agree with each other and with the uuid held in BuildingInfo.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

@KeepConstructor
@JsonClassDescription("BuildingSummaryResponse")
class BuildingSummaryImplementation implements BuildingSummary, IBuilding
{
   private static final long serialVersionUID = 4387756160546748605L;
   /**
    * Source of getName and getUuid; replaced by a fresh BuildingInfo when it is null.
    */
   @JsonProperty("buildingInfo")
   private BuildingInfo buildingInfo;
   @JsonProperty("companyName")
   private String companyName;
   @JsonProperty("companyUuid")
   private String companyUuid;
   @JsonProperty("floors")
   private List<Structure> floors;
   @JsonIgnore
   private transient ReadOnlyCollection<Structure> floorsCollection;
   @JsonProperty("owned")
   private boolean owned;

   public BuildingSummaryImplementation() { }

   @Override
   public boolean equals(Object obj)
   {
      if (this != obj)
      {
         // Compares with any IBuilding by uuid, not just with other summaries.
         if (obj instanceof IBuilding)
            return StringUtil.equalsNullSafe(getUuid(), ((IBuilding)obj).getUuid());
         else
            return false;
      }

      return true;
   }

   @NonNull
   @Override
   public BuildingInfo getBuildingInfo()
   {
      // The default is stored, so later calls and the name or uuid lookups all see the same
      // instance.
      if (buildingInfo == null)
         buildingInfo = new BuildingInfo();

      return buildingInfo;
   }

   @NonNull
   @Override
   public String getCompanyName()
   {
      if (companyName == null)
         companyName = "";

      return companyName;
   }

   @NonNull
   @Override
   public String getCompanyUuid()
   {
      if (companyUuid == null)
         companyUuid = "";

      return companyUuid;
   }

   @NonNull
   @Override
   public ReadOnlyCollection<Structure> getFloors()
   {
      if (floorsCollection == null)
      {
         // An empty list guarantees a non-null view and a size of 0 in toString.
         if (floors == null)
            floors = new ArrayList<>();

         floorsCollection = ReadOnlyCollections.asReadOnlyCollection(floors);
      }

      return floorsCollection;
   }

   @NonNull
   @Override
   public String getName()
   {
      return getBuildingInfo().getName();
   }

   @NonNull
   @Override
   public String getUuid()
   {
      // Delegates to BuildingInfo, so a summary without building info takes its uuid from an empty
      // BuildingInfo.
      return getBuildingInfo().getUuid();
   }

   @Override
   public int hashCode()
   {
      return Objects.hashCode(getUuid());
   }

   @Override
   public boolean isOwned()
   {
      return owned;
   }

   @NonNull
   @Override
   public String toString()
   {
      // Locale.ROOT keeps the floor count in plain ASCII digits whatever the device locale is. For
      // example, "BuildingSummaryImplementation: Home {abc}, 3 Floors", or "0 Floors" when no
      // floors came back.
      return String.format(Locale.ROOT, "%s: %s {%s}, %d Floors", getClass().getSimpleName(), getName(), getUuid(), getFloors().getSize());
   }
}
