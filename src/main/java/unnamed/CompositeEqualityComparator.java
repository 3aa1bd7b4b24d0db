/*
 * One class serves four callback interfaces, and each method casts target to the type it needs.
 * select needs a ViewModel, onEventsFiltered a NotificationSettingsData, equals a Comparator
 * array, and test an Address or a NavigationTreeView. Only test reads index. If target does not
 * match the method called, the first call fails with ClassCastException. Instances hold no mutable
 * state of their own, but onEventsFiltered writes into the muted sets inside target's preferences.
 */
package unnamed;

import de.quadato.common.types.Comparator;
import de.quadato.common.types.EqualityComparator;
import de.quadato.common.types.Predicate;
import de.quadato.common.types.Selector;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.location.Address;
import de.quadato.iotapi.location.BuildingNode;
import de.quadato.iotapi.notifications.EventType;
import de.quadato.iotapi.notifications.NotificationGroup;
import de.quadato.iotapi.notifications.NotificationOption;
import de.quadato.iotapi.notifications.NotificationOrigin;
import de.quadato.iotapi.notifications.NotificationType;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.datasetviews.navigationtreeview.NavigationTreeView;
import de.quadato.smokerapp.dialog.filternotificationeventsdialog.NotificationEventsFilteredListener;
import de.quadato.smokerapp.fragments.notificationsettings.NotificationSettingsData;

import java.util.Set;

/**
 * The branches of CompositeEqualityComparator.kt that the project uses (the Kotlin file also holds
 * library internals and stays out of the build); index selects the behaviour and the type that
 * target must have.
 */
public final class CompositeEqualityComparator implements EqualityComparator, Predicate, Selector, NotificationEventsFilteredListener {
    /**
     * Fixed at construction; its runtime type must match whichever interface method this instance
     * is handed to.
     */
    public final Object target;
    /**
     * Read only by test, where 17 picks the city match and every other value the prefix match.
     */
    public final int index;

    public CompositeEqualityComparator(final Object target, final int index) {
        this.target = target;
        this.index = index;
    }

    /**
     * target must be a ViewModel and value a permission uuid, or the casts throw.
     */
    @Override
    public Object select(final Object value) {
        return ((ViewModel) target).getPermission((String) value);
    }

    /**
     * Each muted set is cleared and refilled, so afterwards it holds exactly the passed events; an
     * empty set unmutes every event of that type. With no Platform group, or no option for a type,
     * that type stays unchanged.
     */
    @Override
    public void onEventsFiltered(final Set<EventType> emailEvents, final Set<EventType> pushEvents, final Set<EventType> webSocketEvents) {
        // Only the Platform origin's group is touched; the muted events of other origins stay as
        // they are.
        final NotificationGroup group = ((NotificationSettingsData) target).preferences.get(NotificationOrigin.Platform);
        if (group != null) {
            refill(group.get(NotificationType.Email), emailEvents);
            refill(group.get(NotificationType.Push), pushEvents);
            refill(group.get(NotificationType.WebSocket), webSocketEvents);
        }
    }

    private static void refill(final NotificationOption option, final Set<EventType> events) {
        if (option != null) {
            // Clearing before addAll replaces the contents in place, so whatever holds this same
            // set object sees the new muted events; e.g. muted {A, B} with events {B, C} ends as
            // {B, C}.
            option.getMutedEvents().clear();
            option.getMutedEvents().addAll(events);
        }
    }

    /**
     * Both values count as equal only if every comparator in the array agrees; an empty array yields
     * true.
     */
    @Override
    public boolean equals(final Object first, final Object second) {
        // Stops at the first comparator that disagrees, so the comparators after it are not
        // called.
        for (final Comparator comparator : (Comparator[]) target) {
            if (!comparator.equals(first, second)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Index 17 keeps nodes whose city matches the address's city; any other index keeps strings
     * starting with the view's value, so an empty value keeps all.
     */
    @Override
    public boolean test(final Object value) {
        switch (index) {
            case 17: {
                final Address address = (Address) target;
                final BuildingNode node = (BuildingNode) value;
                // node.getAddress() is dereferenced without a check, so a node with no address
                // throws NullPointerException.
                return StringUtil.equalsNullSafe(node.getAddress().getCity(), address.getCity());
            }
            default:
                // value must be a String and the match is case-sensitive; e.g. with the view's
                // value "Ber", "Berlin" passes and "Bremen" does not.
                return ((String) value).startsWith(((NavigationTreeView) target).value);
        }
    }
}
