/*
 * Hands out a new SwanUploadConfigImplementation behind the SwanUploadConfig interface on each
 * create call.
 */
package de.quadato.iotapi.devices;

public final class SwanUploadConfigFactory
{
	public static SwanUploadConfig create()
	{
		return new SwanUploadConfigImplementation();
	}
}
