package de.quadato.iotapi.devices;

import androidx.annotation.IntRange;

import de.quadato.common.network.controller.KeepConstructor;

@KeepConstructor
public final class SearchAlarmDevicesQuery extends DevicesQuery {
	public SearchAlarmDevicesQuery() {
	}

	/**
	 * Sets the current page to get
	 *
	 * @param page the page to get
	 */
	@SuppressWarnings("unused")
	public final void setPage(@IntRange(from = 0) final int page) {
		// Negative pages are clamped to 0.
		this.page = Math.max(0, page);
	}

	/**
	 * The int argument is ignored; the page is always reset to 0.
	 */
	public SearchAlarmDevicesQuery(int i) {
		setPage(0);
	}
}
