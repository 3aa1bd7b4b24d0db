/*
 * Case-insensitive name filter for UserItem rows, used by PermissionsData.loadItems to narrow the
 * visible user list.
 */
package de.quadato.smokerapp.fragments.permissions;

import de.quadato.common.types.Predicate;
import de.quadato.common.util.StringUtil;

final class FilterPredicate implements Predicate {

  /**
   * Must already be lower case, because the lower-cased name is compared with it as is; loadItems
   * sets it that way.
   */
  public String filterText = "";

  public FilterPredicate() {}

  @Override
  public boolean test(Object objToEvaluate) {
    boolean result = false;
    // A null item gives false, and any other type fails this cast with ClassCastException.
    UserItem item = (UserItem)objToEvaluate;
    if (item != null){
      if (filterText.isEmpty()){
        result = true;
      } else {
        String name = item.getName();
        // Items without name text never match a non-empty filter, though an empty filter matches
        // them.
        if (StringUtil.hasText(name)){
          String lower = name.toLowerCase();
          result = lower.contains(filterText);
        }
      }
    }
    return result;
  }
}
