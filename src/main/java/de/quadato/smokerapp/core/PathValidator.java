package de.quadato.smokerapp.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.globalization.Strings;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.location.NodeType;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * This class manages the input for paths traversed by the IoT-API.
 */
public final class PathValidator {
	public static final String allValue = NodeType.All.getValue();

	public static final String companiesValue = NodeType.Companies.getValue();

	public static final String privateHousesValue = NodeType.PrivateHouses.getValue();

	public static final Pattern uuidPattern
		= Pattern.compile("^[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}$");

	/**
	 * Resolves the building name of the full path.
	 *
	 * @param fullPath The full path of the entry.
	 *
	 * @return The building name that could be resolved or null if none was found.
	 */
	@Nullable
	public static String getBuildingName(final String fullPath) {
		// Every getter rejects a null path and an invalid path with an exception before splitting
		// it.
		if(fullPath == null) {
			throw new ArgumentNullException("fullPath");
		}

		if(!isValidPath(fullPath)) {
			throw new IllegalArgumentException("fullPath is invalid");
		}

		// In a companies path the levels are companies, company, country, city, building; in a
		// private-houses path the building sits at index 1.
		String[] parts = StringUtil.splitBy(fullPath, "\\");

		if(isCompaniesPath(fullPath)) {
			return parts.length > 4 ? parts[4] : null;
		}

		if(parts.length > 1) {
			return parts[1];
		}

		return null;
	}

	/**
	 * Resolves the city name out of the full path.
	 *
	 * @param fullPath The full path of an entry.
	 *
	 * @return The city name that could be resolved. Returns null as a default.
	 */
	@Nullable
	public static String getCityName(final String fullPath) {
		if(fullPath == null) {
			throw new ArgumentNullException("fullPath");
		}

		if(!isValidPath(fullPath)) {
			throw new IllegalArgumentException("fullPath is invalid");
		}

		if(isCompaniesPath(fullPath)) {

			String[] parts = StringUtil.splitBy(fullPath, "\\");
			if(parts.length > 3) {
				return parts[3];
			}
		}

		return null;
	}

	/**
	 * Resolves a country name from the full path.
	 *
	 * @param fullPath The full path of the entry.
	 *
	 * @return The country name that could be resolved. Returns null as a default.
	 */
	@Nullable
	public static String getCountryName(final String fullPath) {
		if(fullPath == null) {
			throw new ArgumentNullException("fullPath");
		}

		if(!isValidPath(fullPath)) {
			throw new IllegalArgumentException("fullPath is invalid");
		}

		String[] parts = StringUtil.splitBy(fullPath, "\\");
		if(parts.length > 2 && isCompaniesPath(fullPath)) {
			return parts[2];
		}

		return null;
	}

	/**
	 * Retrieves the node name from the full path.
	 *
	 * @param fullPath The full path of the entry.
	 *
	 * @return The entry name if available, otherwise null.
	 */
	@Nullable
	public static String getNodeName(final String fullPath) {
		if(fullPath == null) {
			throw new ArgumentNullException("fullPath");
		}

		if(!isValidPath(fullPath)) {
			throw new IllegalArgumentException("fullPath is invalid");
		}

		String[] parts = StringUtil.splitBy(fullPath, "\\");

		// Both branches return the last segment; the companies branch takes effect only past five
		// segments.
		if(parts.length > 5 && isCompaniesPath(fullPath)) {
			return parts[parts.length - 1];
		}

		if(parts.length > 2) {
			return parts[parts.length - 1];
		}

		return null;
	}

	/**
	 * Retrieves the type of node from the full path.
	 *
	 * @param fullPath The full path of the entry.
	 *
	 * @return The resolved node type.
	 */
	@NonNull
	@SuppressWarnings("IfCanBeSwitch")
	public static NodeType getNodeType(final String fullPath) {
		if(fullPath == null) {
			throw new ArgumentNullException("fullPath");
		}

		if(allValue.equals(fullPath)) {
			return NodeType.All;
		}

		// A path without a backslash comes out as Unknown unless it equals the all value or a
		// hierarchy root.
		if(fullPath.contains("\\") || companiesValue.equals(fullPath)
			|| privateHousesValue.equals(fullPath)) {
			String[] parts = StringUtil.splitBy(fullPath, "\\");
			if(parts.length > 0) {
				if(isCompaniesPath(fullPath)) {
					// Depth decides the type: 2 is company, 3 country, 4 city, 5 building, deeper
					// is structure.
					if(parts.length == 1) {
						return NodeType.Companies;
					} else if(parts.length == 2) {
						return NodeType.Company;
					} else if(parts.length == 3) {
						return NodeType.Country;
					} else if(parts.length == 4) {
						return NodeType.City;
					} else if(parts.length == 5) {
						return NodeType.Building;
					}

					return NodeType.Structure;
				} else {
					// A private house is equals to the buildings of a company.
					if(parts.length == 1) {
						return NodeType.PrivateHouses;
					} else if(parts.length == 2) {
						return NodeType.Building;
					}

					return NodeType.Structure;
				}
			}
		}

		return NodeType.Unknown;
	}

	/**
	 * Checks whether the path belongs to the companies hierarchy.
	 *
	 * @param fullPath The full path of the entry.
	 *
	 * @return True if the path starts with the companies node.
	 */
	public static boolean isCompaniesPath(@NonNull final String fullPath) {
		return fullPath.startsWith(NodeType.Companies.getValue());
	}

	/**
	 * Checks whether the path is a private house path.
	 *
	 * @param fullPath The full path of the entry.
	 *
	 * @return True if it'll be a private house entry, otherwise false.
	 */
	public static boolean isPrivateHousesPath(final String fullPath) {
		if(fullPath == null) {
			throw new ArgumentNullException("fullPath");
		}

		if(!isValidPath(fullPath)) {
			throw new IllegalArgumentException("fullPath is invalid");
		}

		return fullPath.startsWith(NodeType.PrivateHouses.getValue());
	}

	/**
	 * Validates the full path string.
	 *
	 * @param fullPath Full path string from the backslash hierarchy.
	 *
	 * @return
	 *     True if the path was successfully built.
	 */
	public static boolean isValidPath(final String fullPath) {
		if(fullPath == null) {
			return false;
		}

		// Rebuilds the path one segment at a time, typing each prefix with getNodeType, until it
		// matches the input.
		String constructedPath = "";
		String[] parts = StringUtil.splitBy(fullPath, "\\");
		for(String part : parts) {
			constructedPath += constructedPath.isEmpty() ? part : "\\" + part;

			NodeType type = getNodeType(constructedPath);
			switch(type) {
				case All:
					// Only a prefix equal to the all value returns early as valid; any other path is
					// valid only when every segment passes and the rebuilt path equals the input.
					return true;
				case Companies:
					if(!isCompaniesPath(constructedPath)) {
						return false;
					}

					break;
				case PrivateHouses:
					if(!constructedPath.startsWith(NodeType.PrivateHouses.getValue())) {
						return false;
					}

					break;
				case Country:
					boolean knownCountry = false;
					if(part.length() == 2) {
						// Country node.
						if(part.toUpperCase(Locale.ROOT).equals(part)) {
							knownCountry = Strings.findCountry(part) != null;
						}
					}

					if(!knownCountry) {
						return false;
					}

					break;
				case City:
					String with = null;
					String[] parts2 = StringUtil.splitBy(fullPath, "\\");

					if(parts2.length > 3 && isCompaniesPath(fullPath)) {
						with = parts2[3];
					}

					if(!StringUtil.equalsNullSafe(with, part)) {
						return false;
					}
					break;
				case Company:
				case Building:
				case Structure:
					if(!uuidPattern.matcher(part).find()) {
						return false;
					}
					break;
				default:
					break;
			}
		}

		return StringUtil.equalsNullSafe(constructedPath, fullPath);
	}

	/**
	 * Resolves the name that the given node type has within the selected path.
	 *
	 * @param cursorNode The node type to resolve.
	 * @param currentSelectedPath The selected full path.
	 *
	 * @return The resolved name or null.
	 */
	@Nullable
	public static String resolvePath(final NodeType cursorNode, final String currentSelectedPath) {
		// A null path always gives null, whatever the node type.
		if(currentSelectedPath != null) {
			switch(cursorNode) {
				case All:
					// For All, the result is the root of whichever hierarchy the path belongs to.
					return isPrivateHousesPath(currentSelectedPath) ? privateHousesValue : companiesValue;
				case Unknown:
					break;
				case PrivateHouses:
					return isPrivateHousesPath(currentSelectedPath) ? privateHousesValue : null;
				case Companies:
					return isPrivateHousesPath(currentSelectedPath) ? null : companiesValue;
				case Company:
					break;
				case Country:
					return isPrivateHousesPath(currentSelectedPath) ? null
					                                                : getCountryName(
						                                                currentSelectedPath);
				case City:
					return isPrivateHousesPath(currentSelectedPath) ? null
					                                                : getCityName(
						                                                currentSelectedPath);
				case Building:
					return getBuildingName(currentSelectedPath);
				case Structure:
					return getNodeName(currentSelectedPath);
			}
		}

		return null;
	}
}
