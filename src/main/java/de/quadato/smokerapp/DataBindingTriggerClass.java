package de.quadato.smokerapp;

import androidx.databinding.BindingBuildInfo;

/**
 * Marker class for the data binding annotation processor.
 */
@BindingBuildInfo
public final class DataBindingTriggerClass {
}
