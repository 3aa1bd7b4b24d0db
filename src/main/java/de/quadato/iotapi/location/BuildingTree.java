/*
 * Describes a whole building with its structure hierarchy, address, company, owner and template.
 * It can find a structure by uuid and report a full path. Jackson builds it as
 * BuildingTreeImplementation.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.iotapi.PathOwner;

import java.io.Serializable;

@JsonDeserialize(as = BuildingTreeImplementation.class)
@JsonClassDescription("BuildingTreeDto")
public interface BuildingTree extends IBuilding, PathOwner, Serializable
{
   @NonNull
   Address getAddress();

   @NonNull
   String getCompanyUuid();

   @NonNull
   String getDescription();

   /**
    * The path is required to be non-null.
    */
   @NonNull
   @Override
   String getFullPath();

   @NonNull
   @Override
   String getName();

   @NonNull
   String getOwnerUuid();

   /**
    * Returns null when no structure matches the given uuid.
    */
   @Nullable
   Structure getStructureByUuid(String uuid);

   @NonNull
   ReadOnlyCollection<Structure> getStructures();

   @NonNull
   String getTemplateUuid();

   @NonNull
   @Override
   String getUuid();

   boolean hasDevices();
}
