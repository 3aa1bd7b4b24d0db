/*
 * Decides whether a RevocablePermission matches a search query when filtering the revoke lists.
 * The query is used as given and compared against lowercased fields, so callers must lowercase it
 * first, as RevokePermissionsData.refreshFilters does.
 */
package de.quadato.smokerapp.fragments.revoke;

import de.quadato.common.types.Predicate;
import de.quadato.common.util.StringUtil;

final class FilterPredicate implements Predicate
{
   public String query = "";

   @Override
   public final boolean test(Object obj) {
      boolean result = false;

      RevocablePermission permission = (RevocablePermission)obj;

      if (permission != null) {
         result = true;

         // An empty query accepts every non-null item; otherwise one non-blank field containing
         // the query suffices, e.g. query "berl" matches a location "Berlin".
         if (!query.isEmpty()) {
            result = false;

            String[] texts = new String[] {
               permission.getOriginator(),
               permission.getCompanyName(),
               permission.getGrantee(),
               permission.getLocationName()
            };

            for (String text : texts) {
               if (StringUtil.hasText(text)) {
                  if (text.toLowerCase().contains(query)) {
                     result = true;
                     break;
                  }
               }
            }
         }
      }

      return result;
   }
}
