/*
 * Serves three interfaces from one stored string. format treats the string as a format pattern for
 * an int. getInterpolation treats it as an Easing specification. test uses the selector to choose
 * how an object is matched against the string. Objects used as a formatter or interpolator ignore
 * the selector.
 */
package unnamed;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.motion.utils.Easing;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import de.quadato.common.collections.concurrency.ConcurrentDoubleLinkedHashMap;
import de.quadato.common.globalization.Strings;
import de.quadato.common.types.Country;
import de.quadato.common.types.Predicate;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.location.BuildingNode;
import de.quadato.iotapi.location.DeviceAlarm;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.datasetviews.navigationtreeview.NavigationTreeView;
import de.quadato.views.numberpicker.NumberPicker;
import de.quadato.views.treeview.TreeNode;

import java.util.Locale;

public final class StringMatchFilter implements Interpolator, Predicate, NumberPicker.Formatter {
    public final String pattern;
    public final int selector;

    public StringMatchFilter(final String pattern, final int selector) {
        this.selector = selector;
        this.pattern = pattern;
    }

    @Override
    public final String format(final int n) {
        // Formats in the default locale, so its digits appear. Example: pattern "%02d" and n = 5
        // give "05", while a pattern without a conversion ignores n.
        return String.format(Locale.getDefault(), this.pattern, n);
    }

    @Override
    public final float getInterpolation(final float n) {
        // The interpolator is obtained from the string again on every call and is not kept.
        return (float) Easing.getInterpolator(this.pattern).get(n);
    }

    @Override
    public final boolean test(final Object o) {
        final boolean noMatch = false;
        boolean matches = false;
        // Selectors 5 and 8 to 14, and every value not listed, test whether the DeviceAlarm's full
        // path starts with the pattern. Example: pattern "A/B" matches "A/B/C" and also "A/BC",
        // since startsWith does not look for a separator.
        switch (selector) {
            case 14: {
                return ((DeviceAlarm) o).getFullPath().startsWith(pattern);
            }
            case 13: {
                return ((DeviceAlarm) o).getFullPath().startsWith(pattern);
            }
            case 12: {
                return ((DeviceAlarm) o).getFullPath().startsWith(pattern);
            }
            case 11: {
                return ((DeviceAlarm) o).getFullPath().startsWith(pattern);
            }
            case 10: {
                return ((DeviceAlarm) o).getFullPath().startsWith(pattern);
            }
            case 9: {
                return ((DeviceAlarm) o).getFullPath().startsWith(pattern);
            }
            case 8: {
                return ((DeviceAlarm) o).getFullPath().startsWith(pattern);
            }
            case 7: {
                return NavigationTreeView.isUnderPathSibling((TreeNode)o, pattern);
            }
            case 6: {
                return NavigationTreeView.isUnderPath((TreeNode)o, pattern);
            }
            case 5: {
                return ((DeviceAlarm)o).getFullPath().startsWith(pattern);
            }
            case 4: {
                // A null node gives false; otherwise the node's uuid is compared with the pattern
                // through equalsNullSafe.
                final BuildingNode buildingNode = (BuildingNode)o;
                matches = noMatch;
                if (buildingNode != null) {
                    matches = noMatch;
                    if (StringUtil.equalsNullSafe(buildingNode.getUuid(), pattern)) {
                        matches = true;
                    }
                }
                return matches;
            }
            case 3: {
                final NavigationItem navigationItem = (NavigationItem)o;
                // The item must not be null, since getUuid is called on it before any check.
                return StringUtil.equalsOptionalIgnoreCase(navigationItem.getUuid(), pattern, true);
            }
            case 2: {
                ((AutocompletePrediction)o).getFullText(null).toString();
                // The full text is taken with no styling (null) and trimmed, then searched for the
                // pattern as a case-sensitive substring.
                return ((AutocompletePrediction)o).getFullText(null).toString().trim().contains(pattern);
            }
            case 1: {
                final ConcurrentDoubleLinkedHashMap monthNames = Strings.monthNames;
                final Country country = (Country)o;
                boolean codeMatches = noMatch;
                // A null country gives false instead of throwing.
                if (o != null) {
                    codeMatches = StringUtil.equalsOptionalIgnoreCase(country.code, pattern, true);
                }
                return codeMatches;
            }
        }
        return ((DeviceAlarm)o).getFullPath().startsWith(pattern);
    }
}
