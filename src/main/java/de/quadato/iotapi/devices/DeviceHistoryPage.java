/*
 * One page of heartbeat events, exposed as a read-only collection plus paging numbers: the
 * zero-based page index, total pages, total elements and the count on this page. Jackson builds it
 * as DeviceHistoryPageImplementation.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;

@JsonDeserialize(as = DeviceHistoryPageImplementation.class)
@JsonClassDescription("Page«HeartbeatEventDto»")
public interface DeviceHistoryPage extends ReadOnlyCollection<HeartbeatEvent>
{
	boolean isEmpty();

	int getTotalPages();

	int getTotalSize();

	int getPage();

	@IntRange(from = 0) int getSize();

	boolean contains(HeartbeatEvent o);

	@Override
	@NonNull
	Object[] toArray();

	@Override
	@NonNull
	HeartbeatEvent[] toArray(HeartbeatEvent[] objectArray);

	HeartbeatEvent get(@IntRange(from = 0) int index);

	@IntRange(from = -1) <U extends HeartbeatEvent> int indexOf(U object);

	boolean isFirst();

	boolean isLast();
}
