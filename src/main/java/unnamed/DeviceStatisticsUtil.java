/*
 * Compares two DeviceStatistics values field by field (active, decommissioned, faulty, warning and
 * gateways) with null handling.
 */
package unnamed;

import de.quadato.iotapi.location.DeviceStatistics;

public final class DeviceStatisticsUtil {

	/**
	 * Both objects are cast, so an argument of another type throws ClassCastException.
	 */
	public static boolean areEqual(final DeviceStatistics statistics, final Object first, final Object second) {
		return statistics.equals((DeviceStatistics) first, (DeviceStatistics) second);
	}

	/**
	 * The first parameter is not read.
	 */
	public static boolean statisticsEqualIgnoringFirst(final DeviceStatistics ignored, final DeviceStatistics first, final DeviceStatistics second) {
		return statisticsEqual(first, second);
	}

	public static boolean statisticsEqual(final DeviceStatistics first, final DeviceStatistics second) {
		// Two nulls are equal, but a null and a non-null are not.
		if (first == null || second == null) {
			return first == second;
		} else {
			return first.getActive() == second.getActive()
					&& (first.getDecommissioned() == second.getDecommissioned())
					&& first.getFaulty() == second.getFaulty()
					&& first.getWarning() == second.getWarning()
					&& second.getGateways() == first.getGateways();
		}
	}
}
