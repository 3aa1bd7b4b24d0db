/*
 * Empty marker interface; NodeStatistics, which has getIcon, implements it.
 */
package de.quadato.iotapi.location;

public interface IconHolder
{
}
