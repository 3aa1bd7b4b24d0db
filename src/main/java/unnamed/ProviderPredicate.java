/*
 * Predicate whose stored value's type depends on kind. Kind 0 tests whether a String input is in a
 * stored Collection, kind 1 compares a wrapper's UUID with a stored String, and other kinds test
 * equality with a stored ProviderInfoWrapper.
 */
package unnamed;

import de.quadato.common.types.Predicate;
import de.quadato.common.util.StringUtil;
import de.quadato.smokerapp.fragments.manageregistrations.ProviderInfoWrapper;

import java.util.Collection;

public final class ProviderPredicate implements Predicate {
    public final int kind;
    public final Object value;
    public ProviderPredicate(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final boolean test(Object obj) {
        switch (kind) {
            case 0:
                return ((Collection) this.value).contains((String) obj);
            case 1:
                String str = (String) this.value;
                return StringUtil.equalsNullSafe(((ProviderInfoWrapper) obj).getUuid(), str);
            default:
                // Uses ProviderInfoWrapper.equals with the stored wrapper as the receiver.
                return ((ProviderInfoWrapper) this.value).equals((ProviderInfoWrapper) obj);
        }
    }
}
