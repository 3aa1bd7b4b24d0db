/*
 * Plain Jackson target for the node details reply, mapping the JSON keys icon, leaf, name, parents
 * and uuid onto private fields through JsonProperty, with parents read as one string.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
class GetStructureDetailsResponseImplementation implements GetStructureDetailsResponse
{
	@JsonProperty( "icon" )
	private int mIcon;
	@JsonProperty( "leaf" )
	private boolean mLeaf;
	@JsonProperty( "name" )
	private String mName;
	@JsonProperty( "parents" )
	private String mParents;
	@JsonProperty( "uuid" )
	private String mUuid;

	public GetStructureDetailsResponseImplementation()
	{
	}
}
