/*
 * Gives the decline-task response type a concrete class by inheriting all of TaskImplementation.
 */
package de.quadato.iotapi.aggregator;

class RejectTaskResponseImplementation extends TaskImplementation implements RejectTaskResponse {
    public RejectTaskResponseImplementation() {
    }
}
