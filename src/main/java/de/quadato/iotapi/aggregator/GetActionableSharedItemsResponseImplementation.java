/*
 * Concrete response type; all data handling is inherited from ActionableSharedItemsImplementation.
 */
package de.quadato.iotapi.aggregator;

class GetActionableSharedItemsResponseImplementation extends ActionableSharedItemsImplementation implements GetActionableSharedItemsResponse {
    public GetActionableSharedItemsResponseImplementation() {
        super();
    }
}
