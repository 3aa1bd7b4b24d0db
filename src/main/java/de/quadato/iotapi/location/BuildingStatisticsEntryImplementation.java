/*
 * Holds one building's statistics entry as read from JSON: Jackson fills the annotated fields
 * through the no-argument constructor, and the getters then stand in defaults for anything the
 * response left out. Most getters write their default back into the field on first use, so reading
 * an entry also changes its state. The list getters wrap the backing data once in a read-only view
 * that is cached in a transient field, which Jackson skips. Identity is the node uuid, used by
 * both equals and hashCode.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@KeepConstructor
@JsonClassDescription("BuildingStatisticsResponse")
class BuildingStatisticsEntryImplementation implements BuildingStatisticsEntry
{
   @JsonProperty("address")
   private Address address;
   /**
    * Raw list from JSON; getAlarmingDevices replaces null with an empty list before wrapping it.
    */
   @JsonProperty("alarmingDevices")
   private List<String> alarming;
   /**
    * Cached view over the list object present at the first getAlarmingDevices call; later
    * reassigning the list does not update it.
    */
   @JsonIgnore
   private transient ReadOnlyCollection<String> alarmingCollection;
   @JsonProperty("armed")
   private ArmState armState;
   @JsonProperty("armable")
   private boolean armable;
   @JsonProperty("children")
   private List<NodeStatistics> children;
   @JsonIgnore
   private transient ReadOnlyCollection<NodeStatistics> childrenCollection;
   @JsonProperty("hasAlarms")
   private boolean hasAlarms;
   @JsonProperty("hasGateways")
   private boolean hasGateways;
   @JsonProperty("hasSirens")
   private boolean hasSirens;
   @JsonProperty("nodeName")
   private String name;
   @JsonProperty("owner")
   private boolean owner;
   @JsonProperty("parents")
   private NodeParent parent;
   @JsonProperty("pathUuids")
   private String pathUuids;
   /**
    * Kept as an array; getPermissions turns it into a list before wrapping it in the cached view.
    */
   @JsonProperty("permissions")
   private String[] permissions;
   @JsonIgnore
   private transient ReadOnlyCollection<String> permissionsCollection;
   @JsonProperty("siaCovered")
   private boolean siaCovered;
   @JsonProperty("deviceStatistics")
   private DeviceStatistics stats;
   @JsonProperty("nodeType")
   private NodeType type;
   @JsonProperty("nodeUuid")
   private String uuid;

   /**
    * Jackson needs this constructor to create the object before it sets the fields.
    */
   public BuildingStatisticsEntryImplementation() { }

   /**
    * Equality is by uuid only, against any IBuilding; two entries with different
    * names but the same uuid are equal. A null uuid compares equal to an empty one, since
    * getUuid() turns null into "".
    */
   @Override
   public boolean equals(Object obj)
   {
      if (this != obj)
         return obj instanceof IBuilding && Objects.equals(((IBuilding)obj).getUuid(), getUuid());

      return true;
   }

   @NonNull
   @Override
   public Address getAddress()
   {
      // The default is stored, so every later call returns the same Address instance.
      if (address == null)
         address = new Address();

      return address;
   }

   @NonNull
   @Override
   public ReadOnlyCollection<String> getAlarmingDevices()
   {
      if (alarmingCollection == null)
      {
         // An empty list here keeps the view non-null even when the response had no alarming
         // devices.
         if (alarming == null)
            alarming = new ArrayList<>();

         alarmingCollection = ReadOnlyCollections.asReadOnlyCollection(alarming);
      }

      return alarmingCollection;
   }

   @NonNull
   @Override
   public ArmState getArmState()
   {
      // A missing "armed" value reads as Unspecified and stays so from then on.
      if (armState == null)
         armState = ArmState.Unspecified;

      return armState;
   }

   @NonNull
   @Override
   public ReadOnlyCollection<NodeStatistics> getChildren()
   {
      if (childrenCollection == null)
      {
         if (children == null)
            children = new ArrayList<>();

         childrenCollection = ReadOnlyCollections.asReadOnlyCollection(children);
      }

      return childrenCollection;
   }

   @NonNull
   @Override
   public DeviceStatistics getDeviceStatistics()
   {
      // Creates and keeps an empty statistics object when the response had none.
      if (stats == null)
         stats = new DeviceStatisticsImplementation();

      return stats;
   }

   @NonNull
   @Override
   public String getName()
   {
      if (name == null)
         name = "";

      return name;
   }

   @Nullable
   @Override
   public NodeParent getParent()
   {
      // The only getter with no default; a missing parent stays null.
      return parent;
   }

   @NonNull
   @Override
   public String getPathUuids()
   {
      // Unlike getName and getUuid, the empty default is not written back to the field.
      return pathUuids == null ? "" : pathUuids;
   }

   @NonNull
   @Override
   public ReadOnlyCollection<String> getPermissions()
   {
      if (permissionsCollection == null)
      {
         // An empty array still yields an empty view rather than null.
         if (permissions == null)
            permissions = new String[0];

         permissionsCollection = ReadOnlyCollections.asReadOnlyCollection(CollectionsUtil.asArrayList(permissions));
      }

      return permissionsCollection;
   }

   @NonNull
   @Override
   public NodeType getType()
   {
      if (type == null)
         type = NodeType.Unknown;

      return type;
   }

   @NonNull
   @Override
   public String getUuid()
   {
      // Storing "" does not change hashCode, because Objects.hashCode(null) and "".hashCode() are
      // both 0.
      if (uuid == null)
         uuid = "";

      return uuid;
   }

   @Override
   public boolean hasAlarms()
   {
      return hasAlarms;
   }

   @Override
   public boolean hasGateways()
   {
      return hasGateways;
   }

   @Override
   public boolean hasSirens()
   {
      return hasSirens;
   }

   @Override
   public int hashCode()
   {
      // Reads the field directly, so the result is the same before and after getUuid fills in a
      // default.
      return Objects.hashCode(uuid);
   }

   @Override
   public boolean isArmable()
   {
      return armable;
   }

   @Override
   public boolean isOwner()
   {
      return owner;
   }

   @Override
   public boolean isSiaCovered()
   {
      return siaCovered;
   }

   @NonNull
   @Override
   public String toString()
   {
      // Calls getName and getUuid, so it fills those defaults. For example, with both missing it
      // prints "BuildingStatisticsEntryImplementation:  {}".
      return String.format("%s: %s {%s}", getClass().getSimpleName(), getName(), getUuid());
   }
}
