package de.quadato.views.maps;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

import de.quadato.common.types.EqualityComparator;

/**
 * Interface that clusters items must implement
 */
public interface ClusterItem extends QuadTreePoint, EqualityComparator<ClusterItem>
{
	/**
	 * Defines if the current item can be clustered with others or not
	 * @return if true the item can be clustered, else false
	 */
	boolean isClusterable();

	/**
	 * Re-declared here so the coordinates from QuadTreePoint are part of this interface's own
	 * contract.
	 */
	@Override
	double getLongitude();
	@Override
	double getLatitude();

	LatLng getPosition();
	@Nullable String getTitle();
	@Nullable String getSnippet();
}
