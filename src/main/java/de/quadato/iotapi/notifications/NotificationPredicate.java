/*
 * Adapts one of two static matching helpers to the single-argument Predicate interface. The kind
 * code given at construction picks the helper, the enum target stays fixed, and the tested value
 * arrives with each call.
 */
package de.quadato.iotapi.notifications;

import de.quadato.common.types.Predicate;

public final class NotificationPredicate implements Predicate {

    public final int kind;

    public final Enum target;

    public NotificationPredicate(Enum target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean test(Object value) {
        // Kind 0 selects type matching; 1 and every other value fall through to origin matching,
        // so target and value are then cast to origin and group, and a mismatched object fails
        // with ClassCastException.
        switch (this.kind) {
            case 0:
                return NotificationGroupImplementation.matchesType(((NotificationType) target), ((NotificationOption) value));
            case 1:
            default:
                return  NotificationPreferencesImplementation.matchesOrigin(((NotificationOrigin) target), ((NotificationGroup) value));
        }
    }
}
