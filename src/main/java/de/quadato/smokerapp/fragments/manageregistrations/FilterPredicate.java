/*
 * Accepts a provider wrapper when its name, user detail or host contains the query, comparing
 * against lower-cased text.
 */
package de.quadato.smokerapp.fragments.manageregistrations;

import de.quadato.common.types.Predicate;
import de.quadato.common.util.StringUtil;

final class FilterPredicate implements Predicate<ProviderInfoWrapper> {
    /**
     * The caller sets this before testing and must already have lower-cased it, because only the
     * candidate texts are lower-cased. An empty query accepts every non-null wrapper.
     */
    public String query = "";

    public FilterPredicate() {
    }

    @Override
    public boolean test(final ProviderInfoWrapper o) {
        boolean result = o != null;

        if (result && !query.isEmpty()) {
            result = false;

            final String[] searchText = new String[]{
                    o.getName(),
                    o.getUserDetail(),
                    o.getHost()
            };

            for (final String st : searchText) {
                if (StringUtil.hasText(st) && st.toLowerCase().contains(query)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }
}
