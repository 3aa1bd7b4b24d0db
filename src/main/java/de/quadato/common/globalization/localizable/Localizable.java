package de.quadato.common.globalization.localizable;

/**
 * Simple interface, which can be applied for objects, which can localize their content.
 *
 * @see LocalizationLayoutInflater
 */
public interface Localizable {
    /**
     * Forces localizing of the content.
     */
    void localize();
}
