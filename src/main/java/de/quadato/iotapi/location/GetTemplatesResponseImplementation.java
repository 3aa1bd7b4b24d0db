/*
 * Jackson reads the templates reply as a TemplateEntry array through the JsonCreator constructor,
 * and the array's items then fill this ArrayList, so callers use the response directly as a list.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.network.controller.KeepConstructor;

import java.util.ArrayList;

@KeepConstructor
class GetTemplatesResponseImplementation extends ArrayList<TemplateEntry> implements GetTemplatesResponse
{
	@JsonCreator
	public GetTemplatesResponseImplementation( @JsonDeserialize( as = TemplateEntry[].class )
	final
	TemplateEntry[] entrys )
	{
		super( CollectionsUtil.asArrayList( entrys ) );
	}
}
