/*
 * Takes a snapshot of a provider list and its selection. Each non-placeholder wrapper is copied,
 * so the snapshot holds its own wrapper objects, and the selection is pointed at the matching
 * entry inside the snapshot.
 */
package de.quadato.smokerapp.fragments.manageregistrations;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.collections.CollectionsUtil;

import java.util.ArrayList;

import unnamed.ProviderPredicate;

final class ProvidersState {
    public final ProviderInfoWrapper selected;
    public final ArrayList<ProviderInfoWrapper> wrappers = new ArrayList<>();

    public ProvidersState(@NonNull final ArrayList<ProviderInfoWrapper> providers,
                   @Nullable final ProviderInfoWrapper selected){
        // placeholders are shared, all other entries are copied
        for(final ProviderInfoWrapper w : providers){
            wrappers.add(w.isPlaceholder ? w : new ProviderInfoWrapper(w));
        }

        // The selection is found among the copies with ProviderPredicate, and is null when
        // selected is null or nothing matches.
        this.selected = selected != null ? (ProviderInfoWrapper)CollectionsUtil.findFirst(wrappers, new ProviderPredicate(selected, 2)) : null;
    }
}
