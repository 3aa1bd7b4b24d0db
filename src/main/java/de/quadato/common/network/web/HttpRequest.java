/*
 * HTTP request type that adds no members to WebRequest.
 */
package de.quadato.common.network.web;

@SuppressWarnings("unused")
public interface HttpRequest extends WebRequest
{
}
