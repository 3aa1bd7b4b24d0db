/*
 * Tests a tenant's dates against the stored timestamp. A tenant with no move-out date always
 * passes; otherwise the timestamp must lie strictly between move-in and move-out, so move-in 100
 * and move-out 200 accept 150 but not 100 or 200.
 */
package unnamed;

import de.quadato.common.types.Predicate;
import de.quadato.iotapi.location.TenantInfo;

public final class TenantOccupancyPredicate implements Predicate {
    public final long timestamp;
    public TenantOccupancyPredicate(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final boolean test(Object obj) {
        TenantInfo tenantInfo = (TenantInfo) obj;
        return tenantInfo.getMoveOutDate() == null || (this.timestamp > tenantInfo.getMoveInDate().getTime() && this.timestamp < tenantInfo.getMoveOutDate().getTime());
    }
}
