/*
 * Describes a building-structure node. Jackson builds it as BuildingStructureImplementation, and
 * it can be serialized and placed in a tree as a child.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;

@JsonDeserialize(as = BuildingStructureImplementation.class)
@JsonClassDescription("BuildingStructureDto")
public interface BuildingStructure extends IBuilding, IStructure, IconHolder, TreeChild, Serializable
{
   /**
    * Must never be null; the implementation falls back to StructureIcon.None.
    */
   @NonNull
   StructureIcon getIcon();

   @NonNull
   @Override
   String getUuid();

   @Override
   boolean isLeaf();
}
