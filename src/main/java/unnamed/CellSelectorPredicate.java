/*
 * Serves both as a Selector that turns a location or statistics object into display text and as a
 * Predicate on CheckBox state, with kind choosing the variant. Each kind expects one argument
 * type, and a mismatched argument throws ClassCastException.
 */
package unnamed;

import android.widget.CheckBox;

import de.quadato.common.globalization.Strings;
import de.quadato.common.types.Predicate;
import de.quadato.common.types.Selector;
import de.quadato.iotapi.location.BuildingNode;
import de.quadato.iotapi.location.BuildingStatistics;
import de.quadato.iotapi.location.CityNode;
import de.quadato.iotapi.location.CompanyNode;
import de.quadato.iotapi.location.CompanyStatistics;
import de.quadato.iotapi.location.CountryNode;
import de.quadato.iotapi.location.StructureNode;

public final class CellSelectorPredicate implements Predicate, Selector {
    public final int kind;

    public CellSelectorPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public Object select(Object arg) {
        switch (kind) {
            // Kind 0 expects a String and passes "uuid=" and that string to
            // CommonHelpers.concatStrings.
            case 0: return CommonHelpers.concatStrings("uuid=", (String)arg);
            case 1: return ((StructureNode)arg).getName();
            case 2: return ((CompanyNode)arg).getName();
            case 3: return ((BuildingNode)arg).getName();
            case 4: return ((BuildingNode)arg).getName();
            case 5: return ((CompanyStatistics)arg).getName();
            // String.valueOf turns the lookup result into text and gives "null" if findCountry
            // returns null.
            case 6: return String.valueOf(Strings.findCountry(((CountryNode)arg).getName()));
            case 7: return ((CompanyStatistics)arg).getName();
            case 8: return ((CityNode)arg).getName();
        }
        // Every kind above 8 or below 0 treats the argument as BuildingStatistics.
        return ((BuildingStatistics)arg).getName();
    }

    @Override
    public boolean test(Object arg) {
        switch (kind) {
        	// Kind 0 is true for a disabled box; every other kind is true for a checked box.
        	case 0: return !((CheckBox)arg).isEnabled();
            case 1: return ((CheckBox)arg).isChecked();
        }
        return ((CheckBox)arg).isChecked();
    }
}
