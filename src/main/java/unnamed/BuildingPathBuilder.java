/*
 * Turns a building entry into a backslash-separated location path. It picks the short
 * private-house form or the longer company form depending on whether the entry has a company uuid.
 */
package unnamed;

import androidx.annotation.NonNull;

import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.location.BuildingEntry;
import de.quadato.iotapi.location.NodeType;

public final class BuildingPathBuilder {
    @NonNull
    public static String buildPath(final BuildingEntry building) {
        final StringBuilder sb = new StringBuilder();
        // A blank company uuid gives the PrivateHouses value followed by the building uuid.
        // Otherwise the path is the Companies value, company uuid, country, city and building
        // uuid; for example, company c1, country AT, city Graz and uuid b7 give <Companies
        // value>\c1\AT\Graz\b7.
        if (StringUtil.isBlank(building.getCompanyUuid())) {
            sb.append(NodeType.PrivateHouses.getValue());
            sb.append("\\");
            sb.append(building.getUuid());
        } else {
            sb.append(NodeType.Companies.getValue());
            sb.append("\\");
            sb.append(building.getCompanyUuid());
            sb.append("\\");
            sb.append(building.getCountry());
            sb.append("\\");
            sb.append(building.getCity());
            sb.append("\\");
            sb.append(building.getUuid());
        }
        return sb.toString();
    }
}
