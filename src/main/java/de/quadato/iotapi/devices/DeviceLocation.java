package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.iotapi.PathOwner;

/**
 * Location references of a device. The getters return "" rather than null.
 */
public interface DeviceLocation
        extends PathOwner {

    /**
     * Reference on the city
     */
    @NonNull
    String getCityRef();

    /**
     * Reference on the company
     */
    @NonNull
    String getCompanyRef();

    /**
     * Reference on the country
     */
    @NonNull
    String getCountryRef();

    /**
     * Name of the node
     */
    @NonNull
    String getNodeName();

    /**
     * Parent nodes
     */
    @NonNull
    String getNodeParents();

    /**
     * Reference on the node
     */
    @NonNull
    String getNodeRef();
}
