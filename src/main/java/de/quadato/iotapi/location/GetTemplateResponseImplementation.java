/*
 * Concrete Jackson target for one template; TemplateImplementation supplies all of its content.
 */
package de.quadato.iotapi.location;

class GetTemplateResponseImplementation extends TemplateImplementation implements GetTemplateResponse
{
	public GetTemplateResponseImplementation()
	{
	}
}
