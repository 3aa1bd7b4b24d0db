/*
 * The templates reply is itself a List of TemplateEntry and a Response; Jackson builds it as
 * GetTemplatesResponseImplementation.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

import java.util.List;

@JsonDeserialize(as = GetTemplatesResponseImplementation.class)
public interface GetTemplatesResponse extends List<TemplateEntry>, Response
{
}
