/*
 * Fixed set of filter states for the device list, with no values or behaviour attached.
 */
package de.quadato.smokerapp.datasetviews.devicelistview;

public enum Filter {
    None,
    Active,
    Warning,
    Failure
}
