/*
 * Builds the building list reply from a JSON array. The @JsonCreator constructor receives the
 * entries as a BuildingEntry array and passes them through CollectionsUtil.asArrayList to the
 * ArrayList copy constructor, so the reply object is the list itself.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.network.controller.KeepConstructor;

import java.util.ArrayList;
import java.util.List;

@KeepConstructor
class GetBuildingsResponseImplementation extends ArrayList<BuildingEntry> implements GetBuildingsResponse
{
    private List<BuildingEntry> existing;
    private List<BuildingEntry> deleted;

    @JsonCreator
    public GetBuildingsResponseImplementation(@JsonDeserialize(as = BuildingEntry[].class) BuildingEntry[] entrys)
    {
        super(CollectionsUtil.asArrayList(entrys));
    }
}
