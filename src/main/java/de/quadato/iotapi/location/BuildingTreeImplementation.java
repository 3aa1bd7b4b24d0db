/*
 * Holds a building tree as read from JSON, with the top-level structures taken from
 * "buildingStructure". Jackson fills the fields, and the getters write empty defaults back into
 * them on first read. Looking up a structure and building the full path are both handed to
 * BuildingTreeUtil, with this object passed in. The full path and the read-only structures view
 * are computed once and cached in transient fields. After Java deserialization those fields are
 * null again, so they are rebuilt on the next call. equals and hashCode both use getUuid.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.BuildingTreeUtil;

@KeepConstructor
@JsonClassDescription("BuildingTreeDto")
class BuildingTreeImplementation implements BuildingTree
{
   private static final long serialVersionUID = 4387756160546748606L;

   @JsonProperty("address")
   private Address address;
   /**
    * The JSON key is spelled "companyUUID", unlike the other uuid keys.
    */
   @JsonProperty("companyUUID")
   private String companyUuid;
   @JsonProperty("description")
   private String description;
   /**
    * Cache for getFullPath. Once set, it does not follow later changes to the structures.
    */
   @JsonIgnore
   private transient String fullPath;
   @JsonProperty("hasDevices")
   private boolean hasDevices;
   @JsonProperty("name")
   private String name;
   @JsonProperty("ownerUuid")
   private String ownerUuid;
   /**
    * Top-level structures of the building; getStructureByUuid searches through BuildingTreeUtil
    * rather than through this list directly.
    */
   @JsonProperty("buildingStructure")
   private List<Structure> structures;
   @JsonIgnore
   private transient ReadOnlyCollection<Structure> structuresCollection;
   @JsonProperty("templateUuid")
   private String templateUuid;
   @JsonProperty("uuid")
   private String uuid;

   @JsonProperty("permissions") //unused
   private final List<String> permissions = new ArrayList<>();

   public BuildingTreeImplementation() { }

   @Override
   public boolean equals(Object obj)
   {
      if (this != obj)
      {
         // Any IBuilding with the same uuid is equal, so trees and summaries of one building
         // compare equal.
         if (obj instanceof IBuilding)
            return Objects.equals(((IBuilding)obj).getUuid(), getUuid());
         else
            return false;
      }

      return true;
   }

   @NonNull
   @Override
   public Address getAddress()
   {
      if (address == null)
         address = new Address();

      return address;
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
   public String getDescription()
   {
      if (description == null)
         description = "";

      return description;
   }

   @NonNull
   @Override
   public String getFullPath()
   {
      // Builds the path on the first call only.
      if (fullPath == null)
         fullPath = BuildingTreeUtil.buildPath(this);

      return fullPath;
   }

   @NonNull
   @Override
   public String getName()
   {
      if (name == null)
         name = "";

      return name;
   }

   @NonNull
   @Override
   public String getOwnerUuid()
   {
      if (ownerUuid == null)
         ownerUuid = "";

      return ownerUuid;
   }

   @Override
   public final Structure getStructureByUuid(final String uuid)
   {
      // Final, so subclasses cannot change the lookup; returns whatever BuildingTreeUtil finds,
      // possibly null.
      return BuildingTreeUtil.findStructure(this, uuid);
   }

   @NonNull
   @Override
   public ReadOnlyCollection<Structure> getStructures()
   {
      if (structuresCollection == null)
      {
         // An empty list keeps the view non-null when the JSON had no structure.
         if (structures == null)
            structures = new ArrayList<>();

         structuresCollection = ReadOnlyCollections.asReadOnlyCollection(structures);
      }

      return structuresCollection;
   }

   @NonNull
   @Override
   public String getTemplateUuid()
   {
      if (templateUuid == null)
         templateUuid = "";

      return templateUuid;
   }

   @NonNull
   @Override
   public String getUuid()
   {
      // Filling "" here keeps hashCode and equals consistent for a tree read without a uuid.
      if (uuid == null)
         uuid = "";

      return uuid;
   }

   @Override
   public boolean hasDevices()
   {
      return hasDevices;
   }

   @Override
   public int hashCode()
   {
      return Objects.hashCode(getUuid());
   }

   @NonNull
   @Override
   public String toString()
   {
      return String.format("%s: %s {%s}", getClass().getSimpleName(), getName(), getUuid());
   }
}
