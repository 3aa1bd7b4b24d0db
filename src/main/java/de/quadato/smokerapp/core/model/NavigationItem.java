/*
 * Models one node of the location navigation tree as a data-binding observable built from the IoT
 * API's statistics objects. The node can be a container for all items, companies or private
 * houses, or a company, country, city, building or structure. The static factories create a root
 * item and its direct children, sort the children with itemComparator, and give each child a
 * fullPath made by appending its uuid to the root's backslash-separated path. Instances then
 * answer view bindings lazily: path, company, country, city and house come from fullPath,
 * pathUuids or the owning Navigation's fallback uuids, and alarms are gathered from the children
 * when the source supplied none. The selected tenant of each node lives in the static
 * tenantIndexByUuid map, so a node rebuilt with the same uuid shows the same tenant once
 * restoreTenantIndex runs. Click handlers open arming or edit popups, dial the current tenant, or
 * post device and fragment events on the default EventBus.
 */
package de.quadato.smokerapp.core.model;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableArrayList;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.collections.concurrency.ConcurrentArrayMap;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.globalization.Strings;
import de.quadato.common.types.Comparator;
import de.quadato.common.types.Comparators;
import de.quadato.common.types.Country;
import de.quadato.common.types.EqualityComparator;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.AlarmCollection;
import de.quadato.iotapi.AlarmCollectionFactory;
import de.quadato.iotapi.PathOwner;
import de.quadato.iotapi.PathUuidsOwner;
import de.quadato.iotapi.PermissionsOwner;
import de.quadato.iotapi.account.AccountType;
import de.quadato.iotapi.location.Address;
import de.quadato.iotapi.location.ArmState;
import de.quadato.iotapi.location.BuildingNode;
import de.quadato.iotapi.location.BuildingStatistics;
import de.quadato.iotapi.location.BuildingStatisticsEntry;
import de.quadato.iotapi.location.Buildings;
import de.quadato.iotapi.location.CityNode;
import de.quadato.iotapi.location.CompaniesStatistics;
import de.quadato.iotapi.location.CompanyNode;
import de.quadato.iotapi.location.CompanyStatistics;
import de.quadato.iotapi.location.CompanyStatisticsEntry;
import de.quadato.iotapi.location.CountryNode;
import de.quadato.iotapi.location.DeviceAlarm;
import de.quadato.iotapi.location.IconHolder;
import de.quadato.iotapi.location.NodeItem;
import de.quadato.iotapi.location.NodeParent;
import de.quadato.iotapi.location.NodeStatistics;
import de.quadato.iotapi.location.NodeStatisticsEntry;
import de.quadato.iotapi.location.NodeType;
import de.quadato.iotapi.location.PrivateHouses;
import de.quadato.iotapi.location.StructureIcon;
import de.quadato.iotapi.location.TasksOwner;
import de.quadato.iotapi.location.TreeChild;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.PathValidator;
import de.quadato.smokerapp.core.api.events.GetDeviceEvent;
import de.quadato.smokerapp.core.model.converter.TextViewBindingAdapter;
import de.quadato.views.popup.Popup;
import de.quadato.views.popup.PopupFactory;
import de.quadato.views.popup.PopupTextAlignment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import unnamed.CoreUtils;
import unnamed.DeviceStatisticsUtil;
import unnamed.NavigationItemSelectedListener;
import unnamed.UuidMatchPredicate;
import unnamed.ViewModelCallback;

/**
 * Its single-argument equals compares only uuid and type, so two items for the same node are equal
 * even if their data differs. The two-argument comparator form delegates to deepEquals, which also
 * compares flags, tenants, alarms, direct children and statistics.
 */
public final class NavigationItem extends BaseObservable implements NodeItem, IconHolder, PathOwner, PathUuidsOwner, TasksOwner, PermissionsOwner, EqualityComparator
{
	/**
	 * Owning navigation. It supplies the view model, the account type, the fallback company,
	 * country, city and building uuids, and the loaded buildings used by the name lookups.
	 */
	@NonNull
	private final Navigation root;

	/**
	 * Forms the item's identity together with the type. Container items use their NodeType value
	 * here, and branch nodes without a uuid use their name.
	 */
	private final String uuid;
	/**
	 * Backslash-separated path whose first segment is a container type value, followed by uuids.
	 * It stays null when buildFullPath rejected the path, and getFullPath fills it lazily. It is
	 * public and read directly by getCompany, getCountry, getCity and getHouseUuid without
	 * triggering that lazy build.
	 */
	public transient String fullPath;
	private boolean isLeaf;
	/**
	 * Raw uuid path from the source, which may use forward slashes. relativePath and getHouseUuid
	 * normalise it to backslashes before splitting it.
	 */
	private String pathUuids;
	private ReadOnlyCollection<String> tasks;
	private boolean armable;
	private ArmState armstate;
	private StructureIcon icon;
	private NodeType type;
	private String name;
	private ObservableDeviceStatistics statistics;
	private boolean isOwner;
	private Address address;
	/**
	 * Cache for hasEditActions. It is null until first asked and is never reset afterwards.
	 */
	private Boolean hasActions;
	private boolean hasAlarms;
	/**
	 * Direct parent from the source entry. Only the entry-based factories set it, and getLocation
	 * walks it to name the enclosing structures.
	 */
	@Nullable
	private NodeParent parent;
	/**
	 * Position in tenants of the tenant on show. restoreTenantIndex and cycleTenant keep it
	 * between 0 and tenants.length - 1.
	 */
	private int tenantIndex;
	private Tenant[] tenants;
	private ReadOnlyCollection<String> permissions;
	/**
	 * Observable so bound lists update. The factories fill it with one addAll of an already sorted
	 * list, which gives a single range insertion.
	 */
	private final ObservableArrayList<NavigationItem> children = new ObservableArrayList<>();
	/**
	 * Nullable. Null means the source gave no count, which is the case for every node that is not
	 * built as a company or company branch.
	 */
	private Integer numBuildings;
	private Integer numLocations;
	private boolean siaCovered;
	private boolean hasGateways;
	private boolean hasSirens;
	/**
	 * Either copied from the source or, when missing, gathered once from the children by
	 * getAlarmingDevices.
	 */
	private List<DeviceAlarm> alarmingDevices;

	/**
	 * Null until isCompanyBased decides. It is left null when the buildings are not loaded yet, so
	 * a later call can still decide.
	 */
	public transient Boolean companyBasedCache;
	/**
	 * Built once from alarmingDevices and returned from then on, so later changes to
	 * alarmingDevices are not reflected.
	 */
	public transient AlarmCollection alarmingDevicesCache;

	/**
	 * Shared by every item of every navigation. It remembers the chosen tenant per node uuid, so
	 * items recreated after a reload restore the same selection.
	 */
	public final static ConcurrentArrayMap<String, Integer> tenantIndexByUuid = new ConcurrentArrayMap<>();

	/**
	 * Orders items by the string property that MappingSelector(4) picks, and uses
	 * NavigationItemPropertyComparator for equality. Each factory sorts children with it, and
	 * deepEquals uses it for the items and their children.
	 */
	public static final Comparator<NavigationItem> itemComparator = Comparator.<NavigationItem>fromComparatorAndEquality(
			Comparators.byProperty(new MappingSelector(4), Comparators.stringComparator),
			new NavigationItemPropertyComparator());
	/**
	 * Registers the comparator for the NavigationItem class, so code that looks comparators up by
	 * class through Comparators uses this one.
	 */
	static
	{
		Comparators.register(NavigationItem.class, itemComparator);
	}

	/**
	 * Shallow equality: identity by uuid and type plus the flags, arm state, address, tenants,
	 * tasks and alarms a row displays. It ignores children and statistics, which deepEquals adds.
	 */
	public static final class NavigationItemPropertyComparator implements EqualityComparator
	{
		@Override
		public boolean equals(Object o, Object o1)
		{
			// Arguments of any other type throw ClassCastException here.
			NavigationItem one = (NavigationItem) o;
			NavigationItem two = (NavigationItem) o1;
			if (one == two) return true;
			if (one == null || two == null) return false;

			// getAddress and getAlarmingDevices build and cache lazily, so comparing two items can
			// fill their address and alarm caches as a side effect.
			return one.equals(two) &&
					one.isSiaCovered() == two.isSiaCovered() &&
					one.hasAlarms() == two.hasAlarms() &&
					one.getArmState() == two.getArmState() &&
					one.isArmable() == two.isArmable() &&
					Objects.equals(one.getAddress(), two.getAddress()) &&
					Arrays.equals(getTenantsArray(one), getTenantsArray(two)) &&
					CollectionsUtil.sequenceEqual(one.getTasks(), two.getTasks()) &&
					CollectionsUtil.sequenceEqual(one.getAlarmingDevices(), two.getAlarmingDevices());
		}
	}

	//region Factories
	// Container objects
	public static NavigationItem createAllItem(Navigation navigation)
	{
		// Root for the combined view. Its name stays empty because refreshLocalizedNames only
		// localises the PrivateHouses and Companies containers.
		NavigationItem item = new NavigationItem(navigation, NodeType.All.getValue());
		item.icon = StructureIcon.None;
		item.type = NodeType.All;
		item.isOwner = true;
		item.name = "";
		return item;
	}

	public static NavigationItem createCompaniesItem(Navigation navigation)
	{
		NavigationItem item = new NavigationItem(navigation, NodeType.Companies.getValue());
		item.icon = StructureIcon.None;
		item.type = NodeType.Companies;
		// Starts with the enum's text; refreshLocalizedNames later replaces it with the localised
		// string.
		item.name = item.type.toString();
		item.isOwner = true;
		return item;
	}

	/**
	 * Builds the Companies container with one child per company. The children get statistics,
	 * permissions and alarms but no parent and no children of their own.
	 */
	public static NavigationItem companiesFromStatistics(Navigation navigation, CompaniesStatistics companies)
	{
		NavigationItem container = new NavigationItem(navigation, NodeType.Companies.getValue());
		container.icon = StructureIcon.None;
		container.type = NodeType.Companies;
		container.name = container.type.toString();
		container.isOwner = true;
		container.hasAlarms = companies.hasAlarms();
		container.pathUuids = companies.getPathUuids();
		container.statistics = new ObservableDeviceStatistics("", container.type, companies.getDeviceStatistics());
		container.parent = companies.getParent();
		// For the Companies type buildFullPath returns the type value itself, which becomes the
		// prefix of every child path.
		container.fullPath = buildFullPath(companies);
		List<NavigationItem> children = new ArrayList<>();
		for (CompanyStatistics company : companies.getChildren())
		{
			NavigationItem item = new NavigationItem(navigation, company.getUuid());
			item.statistics = ObservableDeviceStatistics.fromCompanyStatistics(company);
			item.icon = StructureIcon.Company;
			item.type = company.getType();
			item.name = company.getName();
			item.icon = StructureIcon.Company;
			item.pathUuids = company.getPathUuids();
			item.isOwner = company.isOwner();
			item.hasAlarms = company.hasAlarms();
			item.siaCovered = company.isSiaCovered();
			item.numBuildings = company.getTotalBuildings();
			item.permissions = company.getPermissions();
			item.alarmingDevices = CollectionsUtil.copyReadOnly(company.getAlarmingDevices());
			// Counts nodes of type Company for this company's uuid.
			item.numLocations = Navigation.countNodesForUuid(NodeType.Company, company.getUuid());
			// A child's path is the container path, a backslash and the child uuid, so container
			// path P and uuid "c1" give "P\c1". If the container path is null, every child path is
			// null too.
			item.fullPath = container.fullPath != null ? container.fullPath + '\\' + item.uuid : null;

			children.add(item);
		}
		// Sorting before addAll means the observable list sees one insertion of already ordered
		// items rather than one per item.
		Collections.sort(children, itemComparator);
		container.children.addAll(children);

		return container;
	}

	public static NavigationItem createPrivateHousesItem(Navigation navigation)
	{
		NavigationItem houses = new NavigationItem(navigation, NodeType.PrivateHouses.getValue());
		houses.icon = StructureIcon.None;
		houses.type = NodeType.PrivateHouses;
		houses.name = houses.type.toString();
		houses.isOwner = true;
		return houses;
	}

	/**
	 * Builds the private-houses container with one House child per building. The container path is
	 * set to the type value directly instead of through buildFullPath, and no parent is set.
	 */
	public static NavigationItem privateHousesFromStatistics(Navigation navigation, PrivateHouses privateHouses)
	{
		NavigationItem parent = new NavigationItem(navigation, NodeType.PrivateHouses.getValue());
		parent.type = NodeType.PrivateHouses;
		parent.name = parent.type.toString();
		parent.icon = StructureIcon.None;
		parent.isOwner = true;
		parent.hasAlarms = privateHouses.hasAlarms();
		parent.statistics = new ObservableDeviceStatistics(parent.type.getValue(), parent.type, privateHouses.getDeviceStatistics());
		parent.fullPath = parent.type.getValue();

		List<NavigationItem> children = new ArrayList<>();
		for (BuildingStatistics houseData : privateHouses.getChildren())
		{
			NavigationItem item = new NavigationItem(navigation, houseData.getUuid());
			item.type = houseData.getType();
			item.name = houseData.getName();
			item.icon = StructureIcon.House;
			item.address = houseData.getAddress();
			item.pathUuids = houseData.getPathUuids();
			item.permissions = houseData.getPermissions();
			item.isOwner = houseData.isOwner();
			item.hasAlarms = houseData.hasAlarms();
			item.siaCovered = houseData.isSiaCovered();
			item.armstate = houseData.getArmState();
			item.armable = houseData.isArmable();
			item.hasSirens = houseData.hasSirens();
			item.hasGateways = houseData.hasGateways();
			item.permissions = houseData.getPermissions();
			item.alarmingDevices = CollectionsUtil.copyReadOnly(houseData.getAlarmingDevices());
			item.tasks = houseData.getTasks();
			// Each house's statistics are tagged NodeType.Building, whatever type the house data
			// reports.
			item.statistics = new ObservableDeviceStatistics(houseData.getUuid(), NodeType.Building, houseData.getDeviceStatistics());
			item.fullPath = parent.fullPath != null ? parent.fullPath + '\\' + item.uuid : null;

			children.add(item);
		}
		Collections.sort(children, itemComparator);
		parent.children.addAll(children);
		return parent;
	}
	//endregion Factories

	//region Derived factories
	// Derived factories
	public static NavigationItem companyFromEntry(Navigation navigation, CompanyStatisticsEntry company)
	{
		NavigationItem companyRoot = new NavigationItem(navigation, company.getUuid());
		companyRoot.type = company.getType();
		companyRoot.icon = iconFor(company);
		companyRoot.name = StringUtil.trimWhitespace(company.getName());
		companyRoot.pathUuids = company.getPathUuids();
		companyRoot.statistics = new ObservableDeviceStatistics(company.getUuid(), NodeType.Company,
				company.getDeviceStatistics());
		companyRoot.isOwner = company.isOwner();
		companyRoot.hasAlarms = company.hasAlarms();
		companyRoot.siaCovered = company.isSiaCovered();
		companyRoot.permissions = company.getPermissions();
		companyRoot.numBuildings = company.getTotalBuildings();
		companyRoot.parent = company.getParent();
		companyRoot.fullPath = buildFullPath(company);

		List<NavigationItem> children = new ArrayList<>();
		for (CompanyStatistics companyBranch : company.getChildren())
		{
			// A branch without a uuid takes its name as identity, so equals, hashCode and its
			// fullPath segment use the name.
			NavigationItem branchNode = new NavigationItem(navigation, StringUtil.hasText(companyBranch.getUuid()) ?
					companyBranch.getUuid() : companyBranch.getName());
			branchNode.type = companyBranch.getType();
			branchNode.icon = iconFor(companyBranch);
			branchNode.name = companyBranch.getName();
			branchNode.pathUuids = companyBranch.getPathUuids();

			if (branchNode.type != NodeType.Building)
			{
				branchNode.numBuildings = companyBranch.getTotalBuildings();
			}
			else
			{
				branchNode.hasSirens = companyBranch.hasSirens();
				branchNode.hasGateways = companyBranch.hasGateways();

				branchNode.address = companyBranch.getAddress();
				branchNode.armstate = companyBranch.getArmState();
				branchNode.armable = companyBranch.isArmable();
			}

			branchNode.isOwner = companyBranch.isOwner();
			branchNode.siaCovered = companyBranch.isSiaCovered();
			branchNode.hasAlarms = companyBranch.hasAlarms();
			branchNode.permissions = companyBranch.getPermissions();
			branchNode.statistics = ObservableDeviceStatistics.fromCompanyStatistics(companyBranch);
			branchNode.alarmingDevices = CollectionsUtil.copyReadOnly(companyBranch.getAlarmingDevices());
			// Counts Country nodes for the branch's uuid, whatever the branch's own type.
			branchNode.numLocations = Navigation.countNodesForUuid(NodeType.Country, branchNode.uuid);
			branchNode.fullPath = companyRoot.fullPath != null ? companyRoot.fullPath + '\\' + branchNode.uuid : null;

			children.add(branchNode);
		}
		Collections.sort(children, itemComparator);
		companyRoot.children.addAll(children);
		return companyRoot;
	}

	/**
	 * Builds a building root with one Structure child per node statistics entry. The children's
	 * icon comes from isLeaf: Room for leaves, Platform otherwise.
	 */
	public static NavigationItem buildingFromEntry(Navigation navigation, BuildingStatisticsEntry building)
	{
		NavigationItem buildingRoot = new NavigationItem(navigation, building.getUuid());
		buildingRoot.type = NodeType.Building;
		buildingRoot.pathUuids = building.getPathUuids();
		buildingRoot.icon = iconFor(building);
		buildingRoot.name = building.getName();
		buildingRoot.isOwner = building.isOwner();
		buildingRoot.hasAlarms = building.hasAlarms();
		buildingRoot.hasSirens = building.hasSirens();
		buildingRoot.hasGateways = building.hasGateways();
		buildingRoot.siaCovered = building.isSiaCovered();
		buildingRoot.parent = building.getParent();
		buildingRoot.address = building.getAddress();
		buildingRoot.permissions = building.getPermissions();
		buildingRoot.armstate = building.getArmState();
		buildingRoot.armable = building.isArmable();
		buildingRoot.statistics = new ObservableDeviceStatistics(building.getUuid(), buildingRoot.type, building.getDeviceStatistics());
		buildingRoot.fullPath = buildFullPath(building);

		List<NavigationItem> children = new ArrayList<>();
		for (NodeStatistics structureBranch : building.getChildren())
		{
			NavigationItem structureBranchNode = new NavigationItem(navigation, structureBranch.getUuid());
			structureBranchNode.type = NodeType.Structure;
			structureBranchNode.pathUuids = structureBranch.getPathUuids();
			structureBranchNode.name = structureBranch.getName();
			structureBranchNode.isOwner = structureBranch.isOwner();
			structureBranchNode.hasAlarms = structureBranch.hasAlarms();
			structureBranchNode.hasSirens = structureBranch.hasSirens();
			structureBranchNode.hasGateways = structureBranch.hasGateways();
			structureBranchNode.siaCovered = structureBranch.isSiaCovered();
			structureBranchNode.isLeaf = structureBranch.isLeaf();
			structureBranchNode.icon = iconFor(structureBranch);
			structureBranchNode.permissions = structureBranch.getPermissions();
			structureBranchNode.armstate = structureBranch.getArmState();
			structureBranchNode.armable = structureBranch.isArmable();
			structureBranchNode.alarmingDevices = CollectionsUtil.copyReadOnly(structureBranch.getAlarmingDevices());
			// Must be set before restoreTenantIndex, which returns at once while tenants is null.
			structureBranchNode.tenants = Tenant.fromCollection(structureBranch.getTenantInfo());
			structureBranchNode.tasks = structureBranch.getTasks();
			structureBranchNode.statistics = ObservableDeviceStatistics.fromNodeStatistics(structureBranch);
			structureBranchNode.fullPath = buildingRoot.fullPath != null ? buildingRoot.fullPath + '\\' + structureBranchNode.uuid : null;
			// Restores the tenant selection remembered for this uuid from an earlier instance, or
			// records 0 for a uuid seen for the first time.
			structureBranchNode.restoreTenantIndex();

			children.add(structureBranchNode);
		}
		Collections.sort(children, itemComparator);
		buildingRoot.children.addAll(children);

		return buildingRoot;
	}

	/**
	 * Builds a structure root with its sub-structures as children. The root's own tenant selection
	 * is restored as well as each child's.
	 */
	public static NavigationItem  structureFromEntry(Navigation navigation, NodeStatisticsEntry structure)
	{
		NavigationItem structureRoot = new NavigationItem(navigation, structure.getUuid());
		structureRoot.type = NodeType.Structure;
		structureRoot.name = structure.getName();
		structureRoot.isOwner = structure.isOwner();
		structureRoot.hasAlarms = structure.hasAlarms();
		structureRoot.hasSirens = structure.hasSirens();
		structureRoot.hasGateways = structure.hasGateways();
		structureRoot.siaCovered = structure.isSiaCovered();
		structureRoot.permissions = structure.getPermissions();
		structureRoot.pathUuids = structure.getPathUuids();
		structureRoot.isLeaf = structure.isLeaf();
		structureRoot.parent = structure.getParent();
		structureRoot.icon = iconFor(structure);
		structureRoot.armstate = structure.getArmState();
		structureRoot.armable = structure.isArmable();
		structureRoot.tasks = structure.getTasks();
		structureRoot.tenants = Tenant.fromCollection(structure.getTenantInfo());
		// The statistics take the entry's reported type, while the item's type is always
		// Structure.
		structureRoot.statistics = new ObservableDeviceStatistics(structure.getUuid(), structure.getType(), structure.getDeviceStatistics());
		structureRoot.fullPath = buildFullPath(structure);
		structureRoot.restoreTenantIndex();

		List<NavigationItem> children = new ArrayList<>();
		for (NodeStatistics structureBranch : structure.getChildrenStatistics())
		{
			NavigationItem structureBranchNode = new NavigationItem(navigation, structureBranch.getUuid());
			structureBranchNode.type = NodeType.Structure;
			structureBranchNode.name = structureBranch.getName();
			structureBranchNode.pathUuids = structureBranch.getPathUuids();
			structureBranchNode.isOwner = structureBranch.isOwner();
			structureBranchNode.hasAlarms = structureBranch.hasAlarms();
			structureBranchNode.hasSirens = structureBranch.hasSirens();
			structureBranchNode.hasGateways = structureBranch.hasGateways();
			structureBranchNode.siaCovered = structureBranch.isSiaCovered();
			structureBranchNode.permissions = structureBranch.getPermissions();
			structureBranchNode.icon = iconFor(structureBranch);
			structureBranchNode.isLeaf = structureBranch.isLeaf();
			structureBranchNode.armstate = structureBranch.getArmState();
			structureBranchNode.armable = structureBranch.isArmable();
			structureBranchNode.alarmingDevices = CollectionsUtil.copyReadOnly(structureBranch.getAlarmingDevices());
			structureBranchNode.statistics = ObservableDeviceStatistics.fromNodeStatistics(structureBranch);
			structureBranchNode.tenants = Tenant.fromCollection(structureBranch.getTenantInfo());
			structureBranchNode.tasks = structureBranch.getTasks();
			structureBranchNode.fullPath = structureRoot.fullPath != null ? structureRoot.fullPath + '\\' + structureBranchNode.uuid : null;
			structureBranchNode.restoreTenantIndex();

			children.add(structureBranchNode);
		}
		Collections.sort(children, itemComparator);
		structureRoot.children.addAll(children);

		return structureRoot;
	}
	//endregion Derived factories

	//region Statics
	public static boolean deepEquals(NavigationItem one, NavigationItem two)
	{
		if (one == two)
			return true;
		if (one == null || two == null)
			return false;
		if (!itemComparator.equals(one, two))
			return false;

		boolean childrenEqual;
		// The size test comes first, so sequences of different lengths are rejected before the
		// pairwise comparison.
		if (one.children.size() != two.children.size())
			childrenEqual = false;
		else
			childrenEqual = CollectionsUtil.sequenceEqualWith(one.children.toArray(new NavigationItem[0]), two.children.toArray(new NavigationItem[0]), itemComparator);

		return childrenEqual && DeviceStatisticsUtil.statisticsEqual(one.statistics, two.statistics);
	}

	/**
	 * Maps a clicked button to the popup anchor in its row: the settings button maps to
	 * popupLayoutSettings and the lock button to popupLayoutLock. Both are found under the nearest
	 * RelativeLayout ancestor that ViewUtil finds within 3 levels. Any other id, or no such
	 * ancestor, gives null.
	 */
	@Nullable
	public static View findPopupLayout(View view)
	{
		if (view != null)
			if (view.getId() == R.id.imbSettings)
			{
				RelativeLayout contentLayout = ViewUtil.findAncestorOfClassWithin(RelativeLayout.class, view, 3);
				if (contentLayout != null)
					return contentLayout.findViewById(R.id.popupLayoutSettings);
			}
			else if (view.getId() == R.id.imbLock)
			{
				RelativeLayout contentLayout = ViewUtil.findAncestorOfClassWithin(RelativeLayout.class, view, 3);
				if (contentLayout != null)
					return contentLayout.findViewById(R.id.popupLayoutLock);
			}
		return null;
	}

	/**
	 * Container types return their own value. Any other node gets its parent chain from
	 * buildUuidPath, then a Companies prefix when the node is a Company or its direct parent is a
	 * Company, and a PrivateHouses prefix otherwise. Only those two levels are checked. For
	 * example, building "b1" whose parent is company "c1" with no parent gives the Companies value
	 * + "\c1\b1". A null source or a path PathValidator rejects gives null.
	 */
	@Nullable
	public static String buildFullPath(NodeItem source)
	{
		String fullPath = null;
		if (source != null)
			switch (source.getType())
			{
				case PrivateHouses:
				case Companies:
				case All:
					return source.getType().getValue();

				default:
					String parentPath = buildUuidPath(source.getParent());
					if (source.getType() == NodeType.Company || (source.getParent() != null && source.getParent().getType() == NodeType.Company))
					{
						// When there is no parent, the path is just the prefix and the node's own
						// uuid.
						fullPath = NodeType.Companies.getValue() + '\\' + (parentPath.isEmpty() ? source.getUuid() : parentPath + '\\' + source.getUuid());
					}
					else
					{
						fullPath = NodeType.PrivateHouses.getValue() + '\\' + (parentPath.isEmpty() ? source.getUuid() : parentPath + '\\' + source.getUuid());
					}
			}

		return PathValidator.isValidPath(fullPath) ? fullPath : null;
	}

	/**
	 * Joins the uuids with backslashes, starting with source and then its ancestors, nearest
	 * first. For example, P1 whose parent is P2 with no parent gives "P1\P2". A null source gives
	 * an empty string, which buildFullPath checks for.
	 */
	@NonNull
	public static String buildUuidPath(NodeParent source)
	{
		if (source != null)
		{
			if (source.getParent() != null)
			{
				String parentPath = buildUuidPath(source.getParent());
				if (parentPath.isEmpty())
					return source.getUuid();
				return source.getUuid() + '\\' + parentPath;
			}
			return source.getUuid();
		}
		return "";
	}

	/**
	 * A null item, and any type not listed, maps to None. A Structure maps to Room or Platform
	 * only when it is a TreeChild that can report isLeaf; otherwise it also maps to None.
	 */
	public static StructureIcon iconFor(NodeItem item)
	{
		if (item == null) return StructureIcon.None;

		switch (item.getType())
		{
			case Building:
				return StructureIcon.Building;
			case Structure:
				return item instanceof TreeChild? (((TreeChild)item).isLeaf() ? StructureIcon.Room : StructureIcon.Platform) : StructureIcon.None;
			case Country:
			case City:
				return StructureIcon.Location;
			case Company:
				return StructureIcon.Company;

			default:
				return StructureIcon.None;
		}
	}

	/**
	 * Turns forward slashes into backslashes, then removes a leading company uuid and then a
	 * leading house uuid, trimming backslashes after each cut. For example, "c1/h1/r1" with house
	 * "h1" and company "c1" becomes "c1\h1\r1", then "h1\r1", then "r1". The company goes first
	 * because it precedes the house in such paths.
	 */
	@NonNull
	public static String relativePath(@NonNull String path, @Nullable String houseUuid, @Nullable String companyUuid)
	{
		String result = StringUtil.replaceAll(path, "/", "\\");
		if (companyUuid != null)
		{
			if (result.startsWith(companyUuid))
				result = StringUtil.trimChars(result.substring(companyUuid.length()), '\\');
		}

		if (houseUuid != null)
		{
			if (result.startsWith(houseUuid))
				result = StringUtil.trimChars(result.substring(houseUuid.length()), '\\');
		}

		return result;
	}

	/**
	 * Walks up from source while the nodes are Structures and appends their names, nearest first.
	 * It stops at the first non-Structure ancestor such as a building, or at null.
	 */
	public static void collectStructureNames(ArrayList<String> names, NodeParent source)
	{
		if (source == null) return;
		if (source.getType() == NodeType.Structure)
		{
			names.add(source.getName());
			collectStructureNames(names, source.getParent());
		}
	}
	//endregion Statics

	//region Prebind statics
	public static Tenant[] getTenantsArray(NavigationItem navigationItem)
	{
		return navigationItem.tenants;
	}
	//endregion Prebind statics

	public NavigationItem(@NonNull Navigation root, @NonNull String uuid)
	{
		this.uuid = uuid;
		this.root = root;
		this.armstate = ArmState.Unspecified;
	}

	@Override
	@NonNull
	public String toString()
	{
		// A known path is shown in brackets after the name, such as "Name [path]"; otherwise only
		// the name is returned.
		return getName() + (fullPath == null ? "" : CoreUtils
				.appendTwoAndGet(new StringBuilder(" ["), fullPath, "]"));
	}

	/**
	 * Replaces the container names with strings for the current locale, recurses into every child,
	 * and notifies data binding of the changed properties by their generated ids. Type must be
	 * set, because a switch on a null enum throws NullPointerException.
	 */
	public void refreshLocalizedNames()
	{
		switch (type)
		{
			case PrivateHouses:
				name = Strings.getString(R.string.view_type_private);
				notifyPropertyChanged(233);
				break;

			case Companies:
				name = Strings.getString(R.string.view_type_companies);
				notifyPropertyChanged(233);
				break;
		}

		if (hasChildren())
			for (NavigationItem item : children)
			{
				item.refreshLocalizedNames();
			}
		notifyPropertyChanged(12);
		notifyPropertyChanged(323);
	}

	/**
	 * Builds the lock popup. Arming actions are offered only when the node is armable and the user
	 * may arm it, and their set depends on the current state. For example, an armed, permitted
	 * node that no tile matches gets DisarmLocation, ArmingAutomations, a null entry and Pin.
	 * Unpin follows a null entry whenever a tile matches, whether or not arming is offered.
	 */
	public void showPinnedActions(@NonNull View view)
	{
		View popupLayout = findPopupLayout(view);
		final Navigation navigation = this.root;
		if (navigation != null && popupLayout != null)
		{
			boolean choice = false;
			List<EditAction> menuItems = new ArrayList<>();

			// True when any of the view model's tiles matches this item through ViewModelCallback.
			choice = CollectionsUtil.anyMatch(navigation.viewModel.getTiles(), new ViewModelCallback(this, 1));

			if (armable && canManageLocationsArming())
			{
				switch (armstate)
				{
					case Armed:
						menuItems.addAll(List.of(EditAction.DisarmLocation, EditAction.ArmingAutomations));
						if (popupLayout instanceof TextView)
							TextViewBindingAdapter.setLargestText((TextView)popupLayout, EditAction.DisarmLocation);
						break;
					case Disarmed:
						menuItems.addAll(List.of(EditAction.ArmLocation, EditAction.ArmingAutomations));
						if (popupLayout instanceof TextView)
							TextViewBindingAdapter.setLargestText((TextView)popupLayout, EditAction.ArmLocation);
						break;
					default:
						menuItems.addAll(List.of(EditAction.ArmLocation, EditAction.DisarmLocation, EditAction.ArmingAutomations));
						if (popupLayout instanceof TextView)
							TextViewBindingAdapter.setLargestText((TextView)popupLayout, EditAction.DisarmLocation);
						break;
				}
				if (!choice)
					menuItems.addAll(CollectionsUtil.asArrayList((EditAction)null, EditAction.Pin));
			}

			if (choice)
				menuItems.addAll(CollectionsUtil.asArrayList((EditAction)null, EditAction.Unpin));

			if (CollectionsUtil.isNotEmpty(menuItems))
			{
				// The actions are copied into an array so the posted lambda works on a fixed list.
				EditAction[] actions = menuItems.toArray(new EditAction[0]);
				NavigationItemSelectedListener listener = new NavigationItemSelectedListener(navigation, 0);
				View finalPopupLayout1 = popupLayout;
				Runnable finalPopupLayout = () ->
						{
							Popup.Builder.ListBuilder<EditAction> builder = Popup.Builder.forList(Arrays.asList(actions));
							builder.setOnItemSelectedListener(listener);
							builder.setTextFormatter(EditAction.AdapterTextFormatter);
							builder.setTextColor(finalPopupLayout1.getResources().getColor(R.color.text_default));
							builder.setTextAlignment(PopupTextAlignment.START);
							PopupFactory.createForView(finalPopupLayout1, builder.build(), NavigationItem.this);
						};
				// The popup is built inside a Runnable posted to the anchor view, so it runs later
				// on the UI thread's message queue rather than inside this call.
				popupLayout.post(finalPopupLayout);
			}
		}
	}

	/**
	 * Shows the edit actions from Navigation.getEditActions in a popup at the settings anchor.
	 * Unlike the lock popup it is built at once, and nothing is shown when no action applies.
	 */
	public void showEditMenu(@NonNull View view)
	{
		View popupLayout = findPopupLayout(view);
		final Navigation navigation = this.root;
		if (navigation != null && popupLayout != null)
		{
			EditAction[] actions = Navigation.getEditActions(this);
			if (actions.length > 0)
			{
				Popup.Builder.ListBuilder<EditAction> builder = Popup.Builder.forList(Arrays.asList(actions));
				builder.setOnItemSelectedListener(new NavigationItemSelectedListener(navigation, 1));
				builder.setTextFormatter(EditAction.AdapterTextFormatter);
				builder.setTextColor(popupLayout.getResources().getColor(R.color.text_default));
				builder.setTextAlignment(PopupTextAlignment.START);
				PopupFactory.createForView(popupLayout, builder.build(), this);
			}
		}
	}

	/**
	 * A uuid seen for the first time records 0 and leaves tenantIndex as it is, which is 0 on a
	 * new item. A saved index past the end of tenants falls back to 0 without updating the map;
	 * for example, saved 3 with 2 tenants gives index 0.
	 */
	public void restoreTenantIndex()
	{
		if (tenants == null)
			return;

		Integer savedIndex = tenantIndexByUuid.get(uuid);
		if (savedIndex == null)
		{
			tenantIndexByUuid.put(uuid, 0);
		}
		else
		{
			int index = savedIndex;
			if (index >= tenants.length)
			{
				index = 0;
			}
			tenantIndex = index;
		}
	}

	/**
	 * Any NodeItem with the same uuid and type is equal, not only NavigationItems. hashCode uses
	 * the same two fields, so the two stay consistent.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;

		if (!(o instanceof NodeItem))
			return false;

		NodeItem item = (NodeItem)o;
		// Reads as "uuids equal and types equal"; getType maps a null type to Unknown on this
		// side.
		return !(!StringUtil.equalsNullSafe(uuid, item.getUuid()) || getType() != item.getType());
	}

	@Override
	public boolean equals(Object o, Object o1)
	{
		return deepEquals((NavigationItem) o, (NavigationItem) o1);
	}

	@Override
	public int hashCode() {
		return Objects.hash(uuid, getType());
	}

	/**
	 * A null icon field is reported as None.
	 */
	@Bindable
	@NonNull
	public StructureIcon getIcon()
	{
		StructureIcon icon = this.icon;
		if (icon == null)
			icon = StructureIcon.None;
		return icon;
	}

	@Bindable
	@NonNull
	public ObservableArrayList<NavigationItem> getChildren()
	{
		return children;
	}

	@Bindable
	@NonNull
	public ObservableDeviceStatistics getStatistics()
	{
		return statistics;
	}

	public boolean hasChildren()
	{
		return !children.isEmpty();
	}

	/**
	 * Without a source address, it builds one from the country and city derived from the path. The
	 * city is filled only when Strings.findCountry recognises the country, and the country is
	 * stored by its display name. The built address is cached, and callers receive Address.Clone
	 * of it rather than the field.
	 */
	@Bindable
	@NonNull
	public Address getAddress()
	{
		// create lazy
		if (address == null)
		{
			address = new Address();
			String countryName = getCountry();
			if (countryName != null)
			{
				Country country = Strings.findCountry(countryName);
				if (country != null)
				{
					address.setCountry(country.displayName);
					String cityName = getCity();
					if (cityName != null)
					{
						address.setCity(cityName);
					}
				}
			}
		}
		return Address.Clone(address);
	}

	public boolean hasMultipleTenants()
	{
		return tenants != null && tenants.length > 1;
	}

	@IntRange(from = 0)
	public int getTenantCount()
	{
		return tenants == null ? 0 : tenants.length;
	}

	/**
	 * Relies on tenantIndex being in range, which restoreTenantIndex and cycleTenant keep.
	 */
	@Bindable
	@Nullable
	public Tenant getCurrentTenant()
	{
		if (tenants == null)
			return null;

		return tenants[tenantIndex];
	}

	/**
	 * Moves to the next tenant and wraps at the end; with 3 tenants, index 2 becomes 3, which
	 * equals the length, so it resets to 0. The choice is saved in the shared map for rebuilt
	 * items, and two bound properties are notified. Nodes with fewer than two tenants are left
	 * unchanged.
	 */
	public void cycleTenant()
	{
		if (hasMultipleTenants())
		{
			if (++tenantIndex == tenants.length)
			{
				tenantIndex = 0;
			}
			tenantIndexByUuid.put(uuid, tenantIndex);
			notifyPropertyChanged(336);
			notifyPropertyChanged(335);
		}
	}

	/**
	 * When the source gave no alarm list, it flattens the lists that MappingSelector(3) picks from
	 * the direct children, skipping nulls. A node without children gets an empty list. The result
	 * is stored in alarmingDevices and wrapped once by AlarmCollectionFactory, and that wrapper is
	 * returned from then on.
	 */
	@Bindable
	@NonNull
	public AlarmCollection getAlarmingDevices()
	{
		if (this.alarmingDevicesCache == null)
		{
			if (alarmingDevices == null)
			{
				List<DeviceAlarm> totalAlarms = null;

				if (hasChildren())
				{
					// flatten the alarming devices of all children, skipping null results
					ArrayList<Iterable<DeviceAlarm>> childAlarms = CollectionsUtil.select(children, new MappingSelector(3));
					totalAlarms = new ArrayList<>();
					for (Iterable<DeviceAlarm> alarms : childAlarms)
					{
						if (alarms != null)
						{
							for (DeviceAlarm alarm : alarms)
							{
								totalAlarms.add(alarm);
							}
						}
					}
				}
				else
				{
					totalAlarms = Collections.emptyList();
				}
				alarmingDevices = totalAlarms;
			}
			this.alarmingDevicesCache = AlarmCollectionFactory.createAlarmCollection(this.alarmingDevices);
		}
		return this.alarmingDevicesCache;
	}

	@Bindable
	public boolean hasAlarms()
	{
		return hasAlarms;
	}

	/**
	 * Each of these checks goes through getAlarmingDevices, so the first one may gather the
	 * children's alarms and build the cache.
	 */
	public boolean hasActiveAlarms()
	{
		return getAlarmingDevices().hasMotionAlarms();
	}

	public boolean hasMutedAlarms()
	{
		return getAlarmingDevices().hasPanicAlarms();
	}

	public boolean hasPendingAlarms()
	{
		return getAlarmingDevices().hasAlarms();
	}

	public boolean hasUnacknowledgedAlarms()
	{
		return getAlarmingDevices().hasTemperatureAlarms();
	}

	public boolean hasAlarmsSilenced()
	{
		return getAlarmingDevices().hasOtherAlarms();
	}

	@Bindable
	@NonNull
	public ArmState getArmState()
	{
		return armstate;
	}

	@Bindable
	public boolean isArmable()
	{
		return armable;
	}

	@Bindable
	public boolean hasGateways()
	{
		return hasGateways;
	}

	@Bindable
	public boolean hasSirens()
	{
		return hasSirens;
	}

	@Bindable
	public boolean isLeaf()
	{
		return isLeaf;
	}

	@Bindable
	public boolean isSiaCovered()
	{
		return siaCovered;
	}

	/**
	 * A Company node is its own company. Otherwise the second segment of a companies path is used;
	 * for example, a companies path with segments Companies, "x1", ... gives "x1". A non-null
	 * fullPath that fails validation throws IllegalArgumentException. Company accounts fall back
	 * to the navigation's companyUuid.
	 */
	@Nullable
	public String getCompany()
	{
		String company = null;
		if (type == NodeType.Company)
		{
			company = uuid;
		}
		else
		{
			String path = fullPath;
			if (path != null)
			{
				if (!PathValidator.isValidPath(path))
					throw new IllegalArgumentException("fullPath is invalid");

				String[] parts = StringUtil.splitBy(path, "\\");
				if (parts.length > 1 && PathValidator.isCompaniesPath(path))
				{
					company = parts[1];
				}
			}
		}

		if (company == null && root.accountType == AccountType.Company)
		{
			company = root.companyUuid;
		}

		return company;
	}

	/**
	 * Looks first for an item with this uuid on the company navigation stack and returns its name.
	 * Otherwise it searches the loaded buildings' companies. When neither matches it returns the
	 * uuid itself, which may be null.
	 */
	public String getCompanyName()
	{
		String companyUuid = getCompany();
		if (companyUuid != null)
		{
			NavigationStack companyStack = root.getStackForType(AccountType.Company);
			if (companyStack != null && !companyStack.isEmpty())
			{
				//noinspection ForLoopReplaceableByForEach
				for (int i = 0; i < companyStack.size(); i++)
				{
					NavigationItem companyItem = companyStack.get(i);
					if (StringUtil.equalsNullSafe(companyItem.uuid, companyUuid))
					{
						return companyItem.getName();
					}
				}
			}
		}

		Buildings intermediate = root.getBuildings();
		if (intermediate != null)
		{
			intermediate.getCompanies();
			CompanyNode item = CollectionsUtil.findFirst(intermediate.getCompanies(), new UuidMatchPredicate(companyUuid, 3));
			if (item != null)
			{
				companyUuid = item.getName();
			}
		}

		return companyUuid;
	}

	/**
	 * A Country node is its own country. Otherwise PathValidator extracts the country from
	 * fullPath. Only company accounts fall back to the navigation's countryUuid.
	 */
	@Nullable
	public String getCountry()
	{
		String country = null;
		if (type == NodeType.Country)
		{
			country = uuid;
		}
		else
		{
			String path = fullPath;
			if (path != null)
			{
				country = PathValidator.getCountryName(path);
			}
		}

		if (country == null && root.accountType == AccountType.Company)
		{
			country = root.countryUuid;
		}

		return country;
	}

	/**
	 * Same scheme as getCountry: a City node uses its own uuid, then PathValidator reads fullPath,
	 * then company accounts fall back to the navigation's cityUuid.
	 */
	@Nullable
	public String getCity()
	{
		String city = null;
		if (type == NodeType.City)
		{
			city = uuid;
		}
		else
		{
			String path = fullPath;
			if (path != null)
			{
				city = PathValidator.getCityName(path);
			}
		}

		if (city == null && root.accountType == AccountType.Company)
		{
			city = root.cityUuid;
		}

		return city;
	}

	/**
	 * A Building node is its own house. A Structure takes the first segment of its normalised
	 * pathUuids after cutting the company uuid and one separator. For example, "c1/h1/r1" with
	 * company "c1" gives "h1\r1" and then "h1". Other types read fullPath through PathValidator.
	 * Unlike the other lookups, every account type falls back to the navigation's buildingUuid.
	 */
	@Nullable
	public String getHouseUuid()
	{
		String house = null;
		if (type == NodeType.Building)
		{
			house = uuid;
		}
		else if (type == NodeType.Structure)
		{
			String companyUuid = getCompany();
			String path = StringUtil.replaceAll(getPathUuids(), "/", "\\");

			if (StringUtil.hasText(companyUuid) && path.startsWith(companyUuid))
			{
				path = path.substring(companyUuid.length() + 1);
			}

			if (path.contains("\\"))
			{
				house = StringUtil.substringBefore(path, "\\", false);
			}
			else
			{
				house = path;
			}
		}
		else
		{
			String path = fullPath;
			if (path != null)
			{
				house = PathValidator.getBuildingName(path);
			}
		}

		if (house == null)
		{
			house = root.buildingUuid;
		}

		return house;
	}

	/**
	 * Builds the path once when it is null and caches it in fullPath. Unlike buildFullPath, the
	 * result is not validated.
	 */
	@Override
	@NonNull
	public String getFullPath()
	{
		if (fullPath == null)
		{
			switch (type)
			{
				case All:
					fullPath = NodeType.All.getValue();
					break;

				case Companies:
					fullPath = NodeType.Companies.getValue();
					break;

				case Company:
					fullPath = NodeType.Companies.getValue() + '\\' + uuid;
					break;

				// The helpers called here read the fullPath field, which is still null at this
				// point, so they resolve from type, pathUuids or the navigation's values without
				// recursing.
				case Country:
					String companyUuid = getCompany();
					fullPath = StringUtil.join("\\", NodeType.Companies.getValue(), companyUuid, uuid);
					break;

				case City:
					companyUuid = getCompany();
					String countryUuid = getCountry();
					fullPath = StringUtil.join("\\", NodeType.Companies.getValue(), companyUuid, countryUuid, uuid);
					break;

				case PrivateHouses:
					fullPath = NodeType.PrivateHouses.getValue();
					break;

				default:
					// Company-based nodes chain company, country, city, house and the rest of
					// pathUuids, stopping at the first missing segment. For example, company c1,
					// country x, city y, house h1 and pathUuids "c1/h1/r1" give the Companies
					// value + "\c1\x\y\h1\r1".
					if (isCompanyBased())
					{
						String joined = NodeType.Companies.getValue();
						companyUuid = getCompany();
						if (companyUuid != null)
						{
							joined = CoreUtils.concatThreeSimple(joined, "\\", companyUuid);
							countryUuid = getCountry();
							if (countryUuid != null)
							{
								joined = CoreUtils.concatThreeSimple(joined, "\\", countryUuid);
								String cityUuid = getCity();
								if (cityUuid != null)
								{
									joined = CoreUtils.concatThreeSimple(joined, "\\", cityUuid);
									String houseUuid = getHouseUuid();
									if (houseUuid != null)
									{
										joined = CoreUtils.concatThreeSimple(joined, "\\", houseUuid);
										String path = relativePath(pathUuids, houseUuid, companyUuid);
										if (StringUtil.hasText(path))
											joined = CoreUtils.concatThreeSimple(joined, "\\", path);
									}
								}
							}
						}
						fullPath = joined;
					}
					else
					{
						// Private nodes use the PrivateHouses value followed by their normalised
						// pathUuids, or by their own uuid when pathUuids is empty.
						String joined = NodeType.PrivateHouses.getValue();

						if (StringUtil.hasText(pathUuids))
						{
							String path = relativePath(pathUuids, null, null);
							joined += '\\' + path;
						}
						else
						{
							if (uuid != null)
							{
								joined += '\\' + uuid;
							}
						}
						fullPath = joined;
					}
			}
		}

		return fullPath;
	}

	@Bindable
	@NonNull
	public String getName()
	{
		String name = this.name;
		if (name == null)
			name = "";
		return name;
	}

	/**
	 * The answer is cached after the first decision. Container, company and location types are
	 * fixed by type. For other types with a known path, the node is company-based when the third
	 * non-empty segment has exactly two characters; for example, the Companies value, "c1", "ab"
	 * passes. Without a path, the node is company-based unless its house uuid matches one of the
	 * navigation's private houses.
	 */
	public boolean isCompanyBased()
	{
		if (companyBasedCache == null)
		{
			switch (type)
			{
				case PrivateHouses:
				case All:
				case Unknown:
					companyBasedCache = false;
					break;
				case Company:
				case Companies:
				case Country:
				case City:
					companyBasedCache = true;
					break;
				default:
					if (fullPath != null)
					{
						String[] split = StringUtil.splitAndFilter(getFullPath(), "\\");
						companyBasedCache = split.length > 2 && split[2].length() == 2;
					}
					else
					{
						String houseUuid = getHouseUuid();
						Buildings list = root.getBuildings();
						if (list != null)
						{
							for (BuildingNode house : list.getPrivateHouses())
							{
								if (StringUtil.equalsNullSafe(house.getUuid(), houseUuid))
								{
									companyBasedCache = false;
									break;
								}
							}
							if (companyBasedCache == null)
							{
								companyBasedCache = true;
							}
						}
						else
						{
							// not cached, the buildings may not be loaded yet
							return true;
						}
					}
					break;
			}
		}

		return companyBasedCache;
	}

	@Override
	@Nullable
	public NodeParent getParent()
	{
		return parent;
	}

	/**
	 * Computed on first call and cached, so later permission changes on this item are not
	 * reflected.
	 */
	public boolean hasEditActions()
	{
		if (hasActions == null)
			hasActions = Navigation.getEditActions(this).length > 0;
		return hasActions;
	}

	/**
	 * Opens the dialer for the current tenant's phone number. It does nothing when there are no
	 * tenants or the number is blank, and a missing dialer raises ActivityNotFoundException, which
	 * is ignored. FLAG_ACTIVITY_NEW_TASK lets the call start from a context that is not an
	 * Activity.
	 */
	public void dialTenant(@NonNull View clickedView)
	{
		if (tenants == null || !StringUtil.hasText(tenants[tenantIndex].phone))
			return;

		Context context = clickedView.getContext();
		if (context != null)
		{
			String phoneNumber = tenants[tenantIndex].phone;
			if (phoneNumber == null)
				throw new ArgumentNullException("phoneNumber");
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			try
			{
				context.startActivity(intent);
			}
			catch (ActivityNotFoundException anfe)
			{
				// no dialer available
			}
		}
	}

	/**
	 * With exactly one alarming device, it posts a GetDeviceEvent for that device's uuid. With
	 * several, it posts the "Alarms" fragment event. With none, it does nothing. Each
	 * getAlarmingDevices call returns the same cached collection.
	 */
	public void onAlarmsClicked(@NonNull View view)
	{
		if (root != null && view != null)
		{
			if (!getAlarmingDevices().isEmpty())
			{
				if (getAlarmingDevices().getSize() == 1)
				{
					EventBus.getDefault().post(new GetDeviceEvent(getAlarmingDevices().get(0).getUuid(), true));
				}
				else
				{
					CoreUtils.postFragmentEvent("Alarms", EventBus.getDefault());
				}
			}
		}
	}

	/**
	 * Owners pass every check of this family. Anyone else needs the named permission string in
	 * permissions, and null or empty permissions deny.
	 */
	@Bindable
	public boolean canManageLocationsAdd()
	{
		return isOwner || (permissions != null && !permissions.isEmpty() && permissions.contains("MANAGE_LOCATIONS_ADD"));
	}

	@Bindable
	public boolean canManageLocationsDelete()
	{
		return isOwner || (permissions != null && !permissions.isEmpty() && permissions.contains("MANAGE_LOCATIONS_DELETE"));
	}

	@Bindable
	public boolean canManageLocationsEdit()
	{
		return isOwner || (permissions != null && !permissions.isEmpty() && permissions.contains("MANAGE_LOCATIONS_EDIT"));
	}

	@Bindable
	public boolean canManageLocationsArming()
	{
		return isOwner || (permissions != null && !permissions.isEmpty() && permissions.contains("MANAGE_LOCATIONS_ARMING"));
	}

	public boolean canManageCmsView()
	{
		return isOwner || (permissions != null && !permissions.isEmpty() && permissions.contains("MANAGE_CMS_VIEW"));
	}

	public boolean canManageCmsAdd()
	{
		if (isOwner)
			return true;
		if (permissions != null && !permissions.isEmpty() && permissions.contains("MANAGE_CMS_ADD"))
			return true;
		return false;
	}

	public void canManageCmsDelete()
	{
		if (!isOwner && permissions != null && !permissions.isEmpty())
			permissions.contains("MANAGE_CMS_DELETE");
	}

	public boolean canManageCmsEdit()
	{
		if (isOwner)
			return true;
		if (permissions != null && !permissions.isEmpty() && permissions.contains("MANAGE_CMS_EDIT"))
			return true;
		return false;
	}

	@Bindable
	public boolean canManageTenantInfoView()
	{
		return isOwner || (permissions != null && !permissions.isEmpty() && permissions.contains("MANAGE_TENANT_INFO_VIEW"));
	}

	@Bindable
	public boolean canManageTenantInfoEdit()
	{
		return isOwner || (permissions != null && !permissions.isEmpty() && permissions.contains("MANAGE_TENANT_INFO_EDIT"));
	}

	@Bindable
	public boolean canManageTenantInfoDelete()
	{
		return isOwner
				|| (permissions != null && !permissions.isEmpty() && permissions.contains("MANAGE_TENANT_INFO_DELETE"));
	}

	public boolean canManagePermissionsView()
	{
		return isOwner || (permissions != null && !permissions.isEmpty() && permissions.contains("MANAGE_PERMISSIONS_VIEW"));
	}

	public boolean canManagePermissionsShare()
	{
		return isOwner || (permissions != null && !permissions.isEmpty() && permissions.contains("MANAGE_PERMISSIONS_SHARE"));
	}

	public boolean canManagePermissionsRevoke()
	{
		return isOwner || (permissions != null && !permissions.isEmpty() && permissions.contains("MANAGE_PERMISSIONS_REVOKE"));
	}

	@Bindable
	public boolean canManageDevicesAdd()
	{
		return isOwner || (permissions != null && !permissions.isEmpty() && permissions.contains("MANAGE_DEVICES_ADD"));
	}

	@Bindable
	public boolean canManageDevicesView()
	{
		return isOwner || (permissions != null && !permissions.isEmpty() && permissions.contains("MANAGE_DEVICES_VIEW"));
	}

	@Bindable
	public boolean canManageNotificationsSetup()
	{
		return isOwner
				|| (permissions != null && !permissions.isEmpty() && permissions.contains("MANAGE_NOTIFICATIONS_SETUP"));
	}

	/**
	 * Requires at least one active or decommissioned device. Unlike the other checks, null or
	 * empty permissions allow the download here, as does the named permission or ownership.
	 */
	@Bindable
	public boolean canDownloadReports()
	{
		return (statistics.getTotalCount() + statistics.getDecommissioned() > 0)
				&& (isOwner || permissions == null || permissions.isEmpty() || permissions.contains("MANAGE_REPORTS_DOWNLOAD"));
	}

	/**
	 * Asks the owning navigation to navigate to this item again.
	 */
	public void requestRefresh()
	{
		if (root != null)
		{
			root.navigateTo(this);
		}
	}

	/**
	 * A null type is reported as Unknown. Methods that switch on the type field directly do not
	 * get this fallback.
	 */
	@Bindable
	@Override
	@NonNull
	public NodeType getType()
	{
		NodeType type = this.type;
		if (type == null)
		{
			type = NodeType.Unknown;
		}
		return type;
	}

	@Override
	@NonNull
	public String getUuid()
	{
		return uuid;
	}

	/**
	 * Replaces a null list with an empty read-only one on first call. The permission checks treat
	 * null and empty alike, so their results do not change.
	 */
	@NonNull
	public ReadOnlyCollection<String> getPermissions()
	{
		if (permissions == null)
		{
			permissions = ReadOnlyCollections.asReadOnlyCollection(CollectionsUtil.<String>asArrayList());
		}
		return permissions;
	}

	@NonNull
	public String getPathUuids()
	{
		String pathUuids = this.pathUuids;
		if (pathUuids == null)
			pathUuids = "";
		return pathUuids;
	}

	@NonNull
	public ReadOnlyCollection<String> getTasks()
	{
		if (tasks == null)
		{
			tasks = ReadOnlyCollections.<String>empty();
		}
		return tasks;
	}

	@Bindable
	public boolean isOwner()
	{
		return isOwner;
	}

	@Bindable
	@Nullable
	public Integer getNumBuildings()
	{
		return numBuildings;
	}

	@Bindable
	@Nullable
	public Integer getNumLocations()
	{
		return numLocations;
	}

	@NonNull
	public ViewModel getViewModel()
	{
		return root.viewModel;
	}

	/**
	 * Builds a " > "-separated breadcrumb. Buildings give city and street, preceded by company and
	 * country when company-based. Structures add the enclosing structure names and then their own
	 * name. Cities and countries give a crumb only when company-based, and companies give their
	 * name. Every other type returns an empty string.
	 */
	@NonNull
	public String getLocation()
	{
		ArrayList<String> location = new ArrayList<>();

		switch (type)
		{
			case Building:
			{
				if (isCompanyBased())
				{
					String companyName = getCompanyName();
					String countryName = findCountryName();
					location.add(companyName);
					location.add(countryName);

				}
				location.add(findCityName());
				location.add(findStreetAddress());
				break;
			}
			case Structure:
			{
				if (isCompanyBased())
				{
					String companyName = getCompanyName();
					String countryName = findCountryName();
					location.add(companyName);
					location.add(countryName);

				}
				location.add(findCityName());
				location.add(findStreetAddress());

				// names of the enclosing structures, outermost last
				ArrayList<String> streets = new ArrayList<>();
				NodeParent branch = parent;
				if (branch != null)
					collectStructureNames(streets, branch);
				streets.add(getName());

				location.addAll(streets);

				break;
			}
			case City:
			{
				if (isCompanyBased())
				{
					String companyName = getCompanyName();
					String countryName = findCountryName();

					location.add(companyName);
					location.add(countryName);
					location.add(getName());
				}

				break;
			}
			case Country:
			{
				if (isCompanyBased())
				{
					String companyName = getCompanyName();

					location.add(companyName);

					String countryName = getName();
					// A recognised country shows its display name; otherwise the stored name is
					// used as is.
					Country country = Strings.findCountry(countryName);
					if (country != null)
					{
						location.add(country.displayName);
					}
					else
					{
						location.add(countryName);
					}
				}

				break;
			}
			case Company:
			{
				location.add(getName());
				break;
			}
			default:
			{
				return "";
			}
		}

		return StringUtil.join(" > ", location.toArray(new String[0]));
	}

	/**
	 * Company-based nodes search every company's countries for the city uuid and return that
	 * city's name. Private nodes find their house among the private houses and return the city of
	 * its address. The result is "" when nothing matches or the buildings are not loaded.
	 */
	public String findCityName()
	{
		Buildings buildings = root.getBuildings();
		if (buildings != null)
		{
			if (isCompanyBased())
			{
				String cityUuid = type == NodeType.City ? uuid : getCity();
				CollectionsUtil.findFirst(buildings.getPrivateHouses(), new UuidMatchPredicate(cityUuid, 0));

				for (CompanyNode erp : buildings.getCompanies())
					for (CountryNode country : erp.getChildren())
					{
						CityNode city = CollectionsUtil.findFirst(country.getChildren(), new UuidMatchPredicate(cityUuid, 1));
						if (city != null)
							return city.getName();
					}
			}
			else
			{
				String buildingUuid = type == NodeType.Building ? uuid : getHouseUuid();

				BuildingNode privateHouse = CollectionsUtil.findFirst(buildings.getPrivateHouses(), new UuidMatchPredicate(buildingUuid, 2));
				if (privateHouse != null)
					return privateHouse.getAddress().getCity();
			}
		}

		return "";
	}

	/**
	 * Starts from getCountry. For company-based nodes with loaded buildings, it looks for a
	 * country node with that uuid under any company and returns its name, as a localised display
	 * name when recognised. Otherwise the raw value from getCountry is returned.
	 */
	public String findCountryName()
	{
		String countryName = getCountry();

		Buildings buildings = root.getBuildings();
		if (buildings != null && isCompanyBased())
		{
			CollectionsUtil.findFirst(buildings.getPrivateHouses(), new UuidMatchPredicate(countryName, 4));

			CountryNode validatedCountry = null;
			for (CompanyNode erp : buildings.getCompanies())
			{
				validatedCountry = CollectionsUtil.findFirst(erp.getChildren(), new UuidMatchPredicate(countryName, 5));
				if (validatedCountry != null)
					break;
			}

			if (validatedCountry == null)
				return countryName;

			countryName = validatedCountry.getName();
			Country c = Strings.findCountry(countryName);
			if (c != null)
				countryName = c.displayName;
		}

		return countryName;
	}

	/**
	 * Searches the private houses first and then every company's country and city nodes for the
	 * house uuid. A match is formatted as street, a space and the number, such as "Street 5". With
	 * no match or no loaded buildings, the house uuid itself is returned.
	 */
	public String findStreetAddress()
	{
		String houseUuid = type == NodeType.Building ? uuid : getHouseUuid();

		Buildings buildings = root.getBuildings();
		if (buildings != null)
		{
			BuildingNode store = CollectionsUtil.findFirst(buildings.getPrivateHouses(), new UuidMatchPredicate(houseUuid, 6));
			if (store != null)
				return store.getAddress().getStreetAddress() + ' ' + store.getAddress().getNumber();

			for (CompanyNode erp : buildings.getCompanies())
				for (CountryNode country : erp.getChildren())
					for (CityNode city : country.getChildren())
					{
						BuildingNode privateHouse = CollectionsUtil.findFirst(city.getChildren(), new UuidMatchPredicate(houseUuid, 7));
						if (privateHouse != null)
						{
							return privateHouse.getAddress().getStreetAddress() + ' ' + privateHouse.getAddress().getNumber();
						}
					}
		}

		return houseUuid;
	}
}
