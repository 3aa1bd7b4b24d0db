/*
 * Concrete class that Jackson instantiates for the task-accept reply; every field comes from
 * TaskImplementation.
 */
package de.quadato.iotapi.aggregator;

class AcceptTaskResponseImplementation extends TaskImplementation implements AcceptTaskResponse {
    public AcceptTaskResponseImplementation() {}
}
