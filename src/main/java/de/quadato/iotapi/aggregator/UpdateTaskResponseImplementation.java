/*
 * Takes every JSON field and getter from TaskImplementation unchanged.
 */
package de.quadato.iotapi.aggregator;

class UpdateTaskResponseImplementation extends TaskImplementation implements UpdateTaskResponse
{
	public UpdateTaskResponseImplementation()
	{
	}
}
