package de.quadato.iotapi.sia;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Interface for the basic provider representation
 */
public interface IProvider extends Serializable {

    /**
     * Get the name of the provider
     *
     * @return the name of the provider
     */
    @NonNull
    String getName();

    /**
     * Get the host name or address
     *
     * @return the address or host name
     */
    @NonNull
    String getHost();

    /**
     * Get the account id of the provider
     *
     * @return the account id of the provider
     */
    @NonNull
    String getAccount();

    /**
     * Get the port of the provider [1, 65_535]
     *
     * @return the port of the provider
     */
    @IntRange(from = 1, to = 65535)
    int getPort();

}
