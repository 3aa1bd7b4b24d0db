/*
 * Checks whether all bits of a restriction appear in the given flags.
 */
package push;

public final class PushRestrictions {

	public static boolean hasFlags(final int appRestrictions, final @Restriction int restriction) {
		return (appRestrictions & restriction) == restriction;
	}
}
