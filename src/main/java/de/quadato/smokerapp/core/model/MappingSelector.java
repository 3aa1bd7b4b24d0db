/*
 * Acts as both a filter and a mapping, with the mapping picked by kind. As a predicate it keeps
 * tiles whose hasState flag is set. As a selector it wraps devices as alarm entries, builds
 * tenants from tenant info, or reads a navigation item's alarming devices or name. Kind 2 and any
 * unlisted kind return a view model's tiles.
 */
package de.quadato.smokerapp.core.model;

import de.quadato.common.types.Predicate;
import de.quadato.common.types.Selector;
import de.quadato.iotapi.location.AugmentedDevice;
import de.quadato.iotapi.location.TenantInfo;

public final class MappingSelector implements Selector, Predicate {
	public final int kind;

	public MappingSelector(int kind) {
		this.kind = kind;
	}

	@Override
	public boolean test(Object o) {
		TileDefinitionImplementation t = (TileDefinitionImplementation) o;
		return t.hasState;
	}

	@Override
	public Object select(Object item) {
		switch (kind) {
			case 0:
				AugmentedDevice d = (AugmentedDevice) item;
				return new GetAlarmsRequest.DeviceAlarmImplementation(d);
			case 2:
				ViewModel account = (ViewModel) item;
				return account.getTiles();
			case 3:
				NavigationItem i = (NavigationItem) item;
				return i.getAlarmingDevices();
			case 4:
				NavigationItem r = (NavigationItem) item;
				return r.getName();
			case 5:
				TenantInfo tenantInfo = (TenantInfo) item;
				return new Tenant(tenantInfo);
			default:
				ViewModel a = (ViewModel) item;
				return a.getTiles();
		}
	}
}
