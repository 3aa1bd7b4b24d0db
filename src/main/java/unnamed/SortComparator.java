/*
 * One Comparator whose ordering is picked by kind. It orders Doubles numerically, Files by name in
 * three ways, Locales by their string form, and Countries by display name or code. It also orders
 * Comparables by natural order, values by nullness, and Strings by collation order or
 * case-insensitively. Kind 5 and any unlisted kind compare lower-cased File names. Each case casts
 * both arguments, so they must be of the type the kind expects.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import de.quadato.common.types.Comparators;
import de.quadato.common.types.Country;

import java.io.File;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class SortComparator implements Comparator {
  public final int kind;

  public SortComparator(int kind) {
    this.kind = kind;
  }

    @Override
    public final int compare(Object left, Object right) {
        int result;
        switch (this.kind) {
            case 0: {
                Double leftValue = (Double) left;
                Double rightValue = (Double) right;
                // Double.compareTo puts -0.0 before 0.0 and NaN after every other value, unlike
                // the < operator.
                result = leftValue.compareTo(rightValue);
                break;
            }
            case 1: {
                File leftFile = (File) left;
                File rightFile = (File) right;

                // The arguments are swapped, so names sort in descending order: "b.txt" comes
                // before "a.txt".
                result = rightFile.getName().compareTo(leftFile.getName());
                break;
            }
            case 2: {
                File leftFile = (File) left;
                File rightFile = (File) right;
                String leftName = leftFile.getName();
                // CrashlyticsReportPersistence.EVENT_NAME_LENGTH (private): "event" and a 10-digit counter
                int prefixLength = "event".length() + 10;
                // Only the first 15 characters are compared, so event0000000001_a and
                // event0000000001_b give 0. A name shorter than 15 characters makes substring
                // throw StringIndexOutOfBoundsException.
                result = leftName.substring(0, prefixLength).compareTo(rightFile.getName().substring(0, prefixLength));
                break;
            }
            case 3: {
                Locale leftLocale = (Locale) left;
                Locale rightLocale = (Locale) right;
                // Equal locales, including two nulls, give 0. Otherwise their toString forms are
                // compared, with null rendered as "null"; for example, "de_DE" sorts before
                // "en_US".
                result = !Objects.equals(leftLocale, rightLocale) ? String.valueOf(leftLocale).compareTo(String.valueOf(rightLocale)) : 0;
                break;
            }
            case 4: {
                Country leftCountry = (Country) left;
                Country rightCountry = (Country) right;

                result = Comparators.stringComparator.compare(leftCountry.displayName, rightCountry.displayName);
                break;
            }
            case 6: {
                Comparable leftComparable = (Comparable) left;
                Comparable rightComparable = (Comparable) right;
                // Natural order is used, and compareTo is called on left, so left must not be
                // null.
                result = leftComparable.compareTo(rightComparable);
                break;
            }
            case 7: {
                de.quadato.common.types.Comparator<Integer> integerComparator = Comparators.integerComparator;
                // Only nullness is compared: null sorts before non-null, and any two non-null
                // values give 0.
                if (left == null) {
                    result = right == null ? 0 : -1;
                } else {
                    result = right == null ? 1 : 0;
                }
                break;
            }
            case 8: {
                String leftString = (String) left;
                String rightString = (String) right;
                de.quadato.common.types.Comparator<Integer> integerComparator = Comparators.integerComparator;

                result = 0;
                // Null strings are treated as empty, so null and "" compare equal.
                char[] leftChars = (leftString == null ? "" : leftString).toCharArray();
                char[] rightChars = (rightString != null ? rightString : "").toCharArray();
                int loopIndex = 0;

                // The loop walks the common prefix and compares each character's index in
                // Comparators.collationOrder; the first index that differs decides the result.
                for (int length = Math.min(leftChars.length, rightChars.length); loopIndex < length; ++loopIndex) {
                    List<Character> collationOrder = Comparators.collationOrder;
                    int leftCollationIndex = collationOrder.indexOf(leftChars[loopIndex]);
                    int rightCollationIndex = collationOrder.indexOf(rightChars[loopIndex]);
                    // A character missing from collationOrder has index -1, so it sorts before
                    // every listed character.
                    if (leftCollationIndex != rightCollationIndex) {
                        if (leftCollationIndex <= rightCollationIndex) {
                            result = -1;
                            break;
                        }
                        result = 1;
                        break;
                    }

                    // Characters outside the collation order are compared by their code
                    if (leftCollationIndex == -1 && leftChars[loopIndex] != rightChars[loopIndex]) {
                        if (leftChars[loopIndex] <= rightChars[loopIndex]) {
                            result = -1;
                            break;
                        }
                        result = 1;
                        break;
                    }
                    result = 0;
                }

                // When the common prefix ties, the shorter string comes first: "ab" before "abc".
                if (result == 0) {
                    result = Integer.compare(leftChars.length, rightChars.length);
                }
                break;
            }
            case 9: {
                String leftString = (String) left;
                String rightString = (String) right;
                de.quadato.common.types.Comparator<String> comparator = Comparators.stringComparator;
                String leftText = leftString == null ? "" : leftString;
                // Null becomes "", and both sides are lower-cased with Locale.ROOT, so "Apple" and
                // "apple" tie whatever the device locale.
                result = comparator.compare(leftText.toLowerCase(Locale.ROOT), (rightString != null ? rightString : "").toLowerCase(Locale.ROOT));
                break;
            }
            case 10: {
                Country leftCountry = (Country) left;
                Country rightCountry = (Country) right;

                // A null left sorts first; otherwise a null right sorts last. Two non-null
                // countries compare their code strings with String.compareTo.
                if (leftCountry == null) {
                    return -1;
                } else if (rightCountry == null) {
                    return 1;
                } else {
                    result = leftCountry.code.compareTo(rightCountry.code);
                }
                break;
            }
            default: {
                File leftFile = (File) left;
                File rightFile = (File) right;

                // This case handles kind 5 and any kind without its own case. toLowerCase uses the
                // default locale, so the order of some non-ASCII names depends on the device
                // locale.
                result = leftFile.getName().toLowerCase().compareTo(rightFile.getName().toLowerCase());
            }
        }

        return result;
    }
}
