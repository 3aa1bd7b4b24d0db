/*
 * Concrete finish reply; all task fields come from TaskImplementation.
 */
package de.quadato.iotapi.aggregator;

class FinishTaskResponseImplementation extends TaskImplementation implements FinishTaskResponse {

    public FinishTaskResponseImplementation() {
        super();
    }
}
