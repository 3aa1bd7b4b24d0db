/*
 * Copies a possibly null list of ownership transfers into a new mutable list; null gives an empty
 * list.
 */
package de.quadato.smokerapp.fragments.permissions;

import androidx.annotation.Nullable;

import de.quadato.iotapi.aggregator.OwnershipTransfer;

import java.util.ArrayList;

final class OwnershipTransferList extends ArrayList<OwnershipTransfer> {

    public OwnershipTransferList(@Nullable ArrayList<OwnershipTransfer> transfers) {
        if (transfers != null){
            for (OwnershipTransfer transfer : transfers){add(transfer);}
        }
    }
}
