/*
 * Empty concrete type that Jackson instantiates whenever DeleteTaskResponse is deserialized.
 */
package de.quadato.iotapi.aggregator;

class DeleteTaskResponseImplementation implements DeleteTaskResponse {

    public DeleteTaskResponseImplementation() {
    }
}
