/*
 * Builds a backslash-separated path for a building tree and finds a structure by uuid by searching
 * each top-level structure in list order.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.location.BuildingTree;
import de.quadato.iotapi.location.NodeType;
import de.quadato.iotapi.location.Structure;

public final class BuildingTreeUtil {
    @NonNull
    public static String buildPath(BuildingTree buildingTree) {
        // A blank company uuid marks a private house and gives two segments; otherwise the path
        // has five and needs a non-null address, e.g. company "c1", country "DE", city "Ulm" and
        // uuid "b7" give the Companies value followed by \c1\DE\Ulm\b7.
        if (StringUtil.isBlank(buildingTree.getCompanyUuid()))
            return NodeType.PrivateHouses.getValue() + "\\" + buildingTree.getUuid();
        else
            return NodeType.Companies.getValue() + "\\" + buildingTree.getCompanyUuid() + "\\" + buildingTree.getAddress().getCountry() + "\\" + buildingTree.getAddress().getCity() + "\\" + buildingTree.getUuid();
    }

    @Nullable
    public static Structure findStructure(BuildingTree buildingTree, String uuid) {
        if (uuid == null)
            throw new ArgumentNullException("uuid");
        Structure structure = null;
        // The first structure whose getByUuid returns a match ends the loop; with no match, or no
        // structures at all, the method returns null.
        for (Structure s : buildingTree.getStructures()) {
            structure = s.getByUuid(uuid);
            if (structure != null)
                break;
        }
        return structure;

    }
}
