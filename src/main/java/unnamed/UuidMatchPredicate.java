/*
 * Predicate matching an object's UUID against a stored uuid through StringUtil.equalsNullSafe,
 * reading the object as a building, city, company, country or navigation item. Several modes
 * repeat one check: 0, 2, 4, 6 and 7 read a BuildingNode, 1 a CityNode, 3 a CompanyNode and 5 a
 * CountryNode, while 8, 9 and every other value, negative ones included, read a NavigationItem.
 */
package unnamed;

import de.quadato.common.types.Predicate;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.location.BuildingNode;
import de.quadato.iotapi.location.CityNode;
import de.quadato.iotapi.location.CompanyNode;
import de.quadato.iotapi.location.CountryNode;
import de.quadato.smokerapp.core.model.NavigationItem;

public final class UuidMatchPredicate implements Predicate {

	// Selects the type of the tested object
	public final  int matchMode;
	public final  String uuid;

	public UuidMatchPredicate(final String uuid, int matchMode) {
		super();
		this.matchMode = matchMode;
		this.uuid = uuid;
	}

	@Override
	public final boolean test(final Object object) {
		// A mode that doesn't fit the object's type throws ClassCastException, for example mode 1
		// given a BuildingNode.
		switch (matchMode) {
			case 0:
				BuildingNode building = (BuildingNode) object;
				return StringUtil.equalsNullSafe(uuid, building.getUuid());
			case 1:
				CityNode city = (CityNode) object;
				return StringUtil.equalsNullSafe(uuid, city.getUuid());
			case 2:
				BuildingNode building2 = (BuildingNode) object;
				return StringUtil.equalsNullSafe(uuid, building2.getUuid());
			case 3:
				CompanyNode company = (CompanyNode) object;
				return StringUtil.equalsNullSafe(uuid, company.getUuid());
			case 4:
				BuildingNode building3 = (BuildingNode) object;
				return StringUtil.equalsNullSafe(uuid, building3.getUuid());
			case 5:
				CountryNode country = (CountryNode) object;
				return StringUtil.equalsNullSafe(uuid, country.getUuid());
			case 6:
				BuildingNode building4 = (BuildingNode) object;
				return StringUtil.equalsNullSafe(uuid, building4.getUuid());
			case 7:
				BuildingNode building5 = (BuildingNode) object;
				return StringUtil.equalsNullSafe(uuid, building5.getUuid());
			case 8:
				NavigationItem item = (NavigationItem) object;
				// The navigation-item modes return false for a null object, while modes 0 to 7
				// need a non-null one.
				if (item != null && StringUtil.equalsNullSafe(item.getUuid(), uuid)) {
					return true;
				}
				return false;
			case 9:
				NavigationItem item2 = (NavigationItem) object;
				if (item2 != null && StringUtil.equalsNullSafe(item2.getUuid(), uuid)) {
					return true;
				}
				return false;
			default:
				NavigationItem item3 = (NavigationItem) object;
				if (item3 != null && StringUtil.equalsNullSafe(item3.getUuid(), uuid)) {
					return true;
				}
				return false;
		}
	}
}
