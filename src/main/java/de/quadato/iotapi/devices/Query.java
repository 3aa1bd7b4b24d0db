package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.KeepConstructor;

import java.util.Locale;

@KeepConstructor
abstract class Query {
	public int size = 100;
	public int page = 0;

	public Query() {
	}

	/**
	 * Returns a string that represents the current object.
	 *
	 * @return A string that represents the current object.
	 */
	@NonNull
	@Override
	public String toString() {
		// Builds the query string. Locale.ROOT keeps the digits ASCII whatever the device locale,
		// for example "page=0&size=100".
		return String.format(Locale.ROOT, "page=%d&size=%d", page, size);
	}
}
