/*
 * Holds the paging parameters for fetching the measurands of one device. Query renders page and
 * size as a query string such as "page=0&size=100".
 */
package de.quadato.iotapi.devices;

import androidx.annotation.IntRange;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
public final class MeasurandsQuery extends Query {
	public final String deviceUuid;

	public MeasurandsQuery(final String deviceUuid) {
		// Rejects a null device uuid at construction, so deviceUuid is never null.
		if (deviceUuid == null) throw new ArgumentNullException("deviceUuid");
		this.deviceUuid = deviceUuid;
	}

	/**
	 * Sets the current page to get
	 *
	 * @param page the page to get
	 */
	@SuppressWarnings("unused")
	public final void setPage(@IntRange(from = 0) final int page) {
		// Negative pages are clamped to 0. For example, setPage(-3) stores 0.
		this.page = Math.max(0, page);
	}
}
