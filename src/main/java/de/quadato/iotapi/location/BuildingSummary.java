/*
 * Describes the summary of one building: its info, owning company, floors and ownership flag.
 * Jackson builds it as BuildingSummaryImplementation.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;

@JsonDeserialize(as = BuildingSummaryImplementation.class)
@JsonClassDescription("BuildingSummaryResponse")
public interface BuildingSummary extends IBuilding
{
   @NonNull
   BuildingInfo getBuildingInfo();

   @NonNull
   String getCompanyName();

   @NonNull
   String getCompanyUuid();

   /**
    * Floors are exposed read-only.
    */
   @NonNull
   ReadOnlyCollection<Structure> getFloors();

   @NonNull
   @Override
   String getUuid();

   boolean isOwned();
}
