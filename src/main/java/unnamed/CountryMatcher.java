package unnamed;

import de.quadato.common.types.Country;
import de.quadato.common.types.Predicate;
import de.quadato.common.util.StringUtil;

/**
 * Tests a country against the stored name; kind selects between an exact code match and a looser
 * match.
 */
public final class CountryMatcher implements Predicate {
    public final int kind;
    public final String name;

    public CountryMatcher(String name, int kind) {
        this.kind = kind;
        this.name = name;
    }

    @Override
    public final boolean test(Object object) {
        switch (this.kind) {
            case 0: {
                Country country = (Country)object;
                // A null country never matches; the code comparison is null-safe.
                return country != null && StringUtil.equalsNullSafe(country.code, name);
            }
            case 1: {
                Country country = (Country)object;
                return country != null && StringUtil.equalsNullSafe(country.code, name);
            }
            // Unlike kinds 0 and 1, a null country throws NullPointerException here; it matches on
            // either the code or the display name, ignoring case.
            default: {
                Country country = (Country)object;
                return StringUtil.equalsOptionalIgnoreCase(country.code, name, true) || StringUtil.equalsOptionalIgnoreCase(country.displayName, name, true);
            }
        }
    }
}
