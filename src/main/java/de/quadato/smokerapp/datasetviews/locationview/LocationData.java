/*
 * Turns a Device or NavigationItem into breadcrumb entries. It pairs each part of the
 * human-readable location, whose parts are joined by " > ", with the backslash-separated prefix of
 * the full path that the part links to. Both constructors run the same steps: one reads the
 * device's node name, the other the item's location. Full paths that start with the Companies node
 * value keep every name part as its own entry. Other paths merge the first two name parts into one
 * entry. A null source gives an empty array, which LocationView treats as nothing to show.
 */
package de.quadato.smokerapp.datasetviews.locationview;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.devices.Device;
import de.quadato.iotapi.location.NodeType;
import de.quadato.smokerapp.core.model.NavigationItem;

import java.util.Collection;

final class LocationData {

	/**
	 * Entries run from the outermost node to the node itself. In both branches the last entry's
	 * path is built from all path parts, because deviceOffset plus the last index equals the
	 * number of path parts.
	 */
	public final NodeDescriptor[] nodes;

	public LocationData(Device device) {
		if (device != null) {
			if (device.getFullPath().startsWith(NodeType.Companies.getValue())) {
				String[] nameParts = StringUtil.splitAndFilter(device.getNodeName(), " > ");
				String[] partsForLinks = StringUtil.splitAndFilter(device.getNodeName(), " > ");
				String fullPath = device.getFullPath();
				String[] pathparts = StringUtil.splitAndFilter(device.getFullPath(), "\\");
				int parts = nameParts.length;
				NodeDescriptor[] rv = new NodeDescriptor[parts];
				// Example: a name with 3 parts and a path with 5 parts give an offset of 3. Entry
				// 1 joins the first 4 parts and entry 2 joins all 5.
				int deviceOffset = pathparts.length - nameParts.length + 1; //node i's path consists of the first (deviceOffset + i) path parts
				// The first entry always links to exactly the first two path segments, whatever
				// the offset, so this branch needs at least two path parts.
				rv[0] = new NodeDescriptor(nameParts[0], pathparts[0] + "\\" + pathparts[1]);
				for (int i = nameParts.length - 1; i >= 1; i--) {
					rv[i] = new NodeDescriptor(nameParts[i], StringUtil.joinCollection(CollectionsUtil.takeFirst(deviceOffset + i, pathparts), "\\"));
				}
				nodes = rv;
				String dev = StringUtil.substringAfterLast(nodes[0].path, "\\");
				if (parts > 2) {
					String ent = StringUtil.substringAfterLast(nodes[2].path, "\\");
				}
			} else {
				// This branch needs at least two name parts, since the first two are merged into a
				// single link.
				String[] nameParts = StringUtil.splitAndFilter(device.getNodeName(), " > ");
				// Example: "A > B > C > D" becomes ["A > B", "C", "D"]. With 4 path parts the
				// offset is 4 - 3 + 1 = 2, so the links get the first 2, 3 and 4 path parts.
				String[] partsForLinks = new String[nameParts.length - 1];
				partsForLinks[0] = nameParts[0] + " > " + nameParts[1];
				System.arraycopy(nameParts, 2, partsForLinks, 1, partsForLinks.length - 1);
				String fullPath = device.getFullPath();
				String[] pathparts = StringUtil.splitAndFilter(device.getFullPath(), "\\");
				NodeDescriptor[] rv = new NodeDescriptor[partsForLinks.length];
				int deviceOffset = pathparts.length - partsForLinks.length + 1; //node i's path consists of the first (deviceOffset + i) path parts
				for (int i = partsForLinks.length - 1; i >= 0; i--) {
					rv[i] = new NodeDescriptor(partsForLinks[i], StringUtil.joinCollection(CollectionsUtil.takeFirst(deviceOffset + i, pathparts), "\\"));
				}
				nodes = rv;
				String dev = StringUtil.substringAfterLast(nodes[0].path, "\\");
			}
		} else {
			nodes = new NodeDescriptor[0];
		}
	}

	/**
	 * Same algorithm as the Device constructor, but the names come from the item's location
	 * instead of a node name.
	 */
	public LocationData(NavigationItem navItem) {
		if (navItem != null) {
			if (navItem.getFullPath().startsWith(NodeType.Companies.getValue())) {
				String[] nameParts = StringUtil.splitAndFilter(navItem.getLocation(), " > ");
				String fullPath = navItem.getFullPath();
				String[] pathparts = StringUtil.splitAndFilter(navItem.getFullPath(), "\\");
				int parts = nameParts.length;
				NodeDescriptor[] rv = new NodeDescriptor[parts];
				int deviceOffset = pathparts.length - nameParts.length + 1; //node i's path consists of the first (deviceOffset + i) path parts

				rv[0] = new NodeDescriptor(nameParts[0], pathparts[0] + "\\" + pathparts[1]);
				for (int i = nameParts.length - 1; i >= 1; i--) {
					rv[i] = new NodeDescriptor(nameParts[i], StringUtil.joinCollection(CollectionsUtil.takeFirst(deviceOffset + i, pathparts), "\\"));
				}
				nodes = rv;
				String dev = StringUtil.substringAfterLast(nodes[0].path, "\\");
				if (parts > 2) {
					String ent = StringUtil.substringAfterLast(nodes[2].path, "\\");
				}
			} else {
				String[] nameParts = StringUtil.splitAndFilter(navItem.getLocation(), " > ");
				String[] partsForLinks = new String[nameParts.length - 1];
				partsForLinks[0] = nameParts[0] + " > " + nameParts[1];
				System.arraycopy(nameParts, 2, partsForLinks, 1, partsForLinks.length - 1);
				String fullPath = navItem.getFullPath();
				String[] pathparts = StringUtil.splitAndFilter(navItem.getFullPath(), "\\");
				NodeDescriptor[] rv = new NodeDescriptor[partsForLinks.length];
				int deviceOffset = pathparts.length - partsForLinks.length + 1; //node i's path consists of the first (deviceOffset + i) path parts
				for (int i = partsForLinks.length - 1; i >= 0; i--) {
					rv[i] = new NodeDescriptor(partsForLinks[i], StringUtil.joinCollection(CollectionsUtil.takeFirst(deviceOffset + i, pathparts), "\\"));
				}
				nodes = rv;
				String dev = StringUtil.substringAfterLast(nodes[0].path, "\\");
			}
		} else {
			nodes = new NodeDescriptor[0];
		}
	}

}
