/*
 * Holds a deserialized response that lists the automations attached to one resource, with Jackson
 * filling the three annotated fields after using the no-argument constructor. Each getter replaces
 * a missing field with a default on its first call and stores that default: an empty list,
 * ResourceType.Unknown or an empty string. Callers therefore never receive null. The automation
 * list is wrapped once in a read-only view, which is cached and reused.
 */
package de.quadato.iotapi.automation;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.iotapi.permissions.ResourceType;

import java.util.Collections;
import java.util.List;

@JsonClassDescription("AutomationsByResourceResponse")
@KeepConstructor
class GetAutomationsByResourceResponseImplementation implements GetAutomationsByResourceResponse {

    @JsonProperty("automations")
    private List<Automation> automations;

    @JsonProperty("resourceType")
    private ResourceType resourceType;

    @JsonProperty("resourceUuid")
    private String resourceUuid;

    /**
     * Has no JsonProperty, so Jackson never sets it; getAutomations builds it on first use.
     */
    private ReadOnlyCollection<Automation> automationsCollection;

    public GetAutomationsByResourceResponseImplementation() {
    }

    @NonNull
    @Override
    public ReadOnlyCollection<Automation> getAutomations() {
        if (this.automationsCollection == null) {
            if (this.automations == null) {
                this.automations = Collections.emptyList();
            }
            // Built only once, so every later call returns this same wrapper instance.
            this.automationsCollection = ReadOnlyCollections.asReadOnlyCollection(this.automations);
        }
        return this.automationsCollection;
    }

    @NonNull
    public ResourceType getResourceType() {
        if (this.resourceType == null) {
            this.resourceType = ResourceType.Unknown;
        }
        return this.resourceType;
    }

    @NonNull
    public String getResourceUuid() {
        if (this.resourceUuid == null) {
            this.resourceUuid = "";
        }
        return this.resourceUuid;
    }
}
