/*
 * Matches tile definitions that belong to a given resource and carry a given action. A definition
 * passes only when its resource UUID equals the resource's UUID, compared null-safely. Its action
 * must also be the stored action.
 */
package unnamed;

import de.quadato.common.types.Predicate;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.UuidOwner;
import de.quadato.smokerapp.core.model.TileAction;
import de.quadato.smokerapp.core.model.TileDefinition;
import de.quadato.smokerapp.core.model.ViewModel;

public final class TileActionPredicate implements Predicate {
    public final UuidOwner resource;
    public final TileAction action;

    public TileActionPredicate(UuidOwner resource, TileAction action) {
        this.resource = resource;
        this.action = action;
    }

    @Override
    public final boolean test(Object other) {
        TileDefinition definition = (TileDefinition) other;
        ViewModel viewModel = ViewModel.instance;
        if (StringUtil.equalsNullSafe(definition.getResourceUuid(), resource.getUuid())) {
            TileAction tileAction = definition.getAction();
            // This is a reference comparison, so the action must be the very same object.
            if (action == tileAction) {
                return true;
            }
        }
        return false;
    }
}
