/*
 * Groups a user's buildings into company nodes and private houses, together with the devices in
 * alarm. Jackson builds it as BuildingsImplementation.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.iotapi.AlarmCollection;

import java.io.Serializable;

@JsonDeserialize(as = BuildingsImplementation.class)
@JsonClassDescription("Buildings")
public interface Buildings extends Serializable
{
   /**
    * The alarming devices, returned as an AlarmCollection rather than as a plain read-only
    * collection.
    */
   @NonNull
   AlarmCollection getAlarmingDevices();

   @NonNull
   ReadOnlyCollection<CompanyNode> getCompanies();

   @NonNull
   ReadOnlyCollection<BuildingNode> getPrivateHouses();
}
