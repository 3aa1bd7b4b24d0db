/*
 * Tree item for a node that already has a UUID; it keeps that UUID and is deletable only if the
 * node had no devices when the item was created.
 */
package de.quadato.smokerapp.datasetviews.buildingtreeview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.iotapi.location.Template;

final class KnownIconTreeItem extends IconTreeItem
{
    public final boolean deletable;
    public       String  uuid;
    
    public KnownIconTreeItem(@NonNull Template template, @Nullable String label,
                             @NonNull String uuid, boolean hasDevices)
    {
        super(template, label);
        this.uuid = uuid;
        deletable = !hasDevices;
    }
    
    @Override
    public final boolean isDeletable()
    {
        return deletable;
    }
}
