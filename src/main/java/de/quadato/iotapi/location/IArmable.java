/*
 * Arming contract: the current arm state plus whether the item can be armed at all.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

public interface IArmable
{
    @NonNull ArmState getArmState();

    boolean isArmable();
}
