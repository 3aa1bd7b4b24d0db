package de.quadato.smokerapp.datasetviews.locationview;

import de.quadato.common.exceptions.ArgumentNullException;

/**
 * Name is the link text and path is the navigation target passed to navigateToItem.
 */
final class NodeDescriptor {
	public final String name;
	public final String path;

	/**
	 * Instantiates a new Node descriptor.
	 *
	 * @param name the name
	 * @param path the path
	 */
	public NodeDescriptor(String name, String path) {
		// Both fields are guaranteed non-null, so link text and tags never hold null.
		if (name == null) {
			throw new ArgumentNullException("name");
		}
		if (path == null) {
			throw new ArgumentNullException("path");
		}
		this.name = name;
		this.path = path;
	}
}
