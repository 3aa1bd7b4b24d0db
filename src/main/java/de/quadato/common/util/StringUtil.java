package de.quadato.common.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.exceptions.ArgumentNullException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public final class StringUtil
{
    public static final Pattern DOMAIN_NAME_PATTERN = Pattern.compile("^((?!-)[A-Za-z0-9-]{1,63}(?<!-)\\.)+[A-Za-z]{2,6}$");
    public static final Pattern DIGITS_PATTERN = Pattern.compile("[0-9]*");
    public static final Pattern UUID_PATTERN = Pattern.compile(
            "^[0-9a-f]{8}-(?:[0-9a-f]{4}-){3}[0-9a-f]{12}$");

    public static final char[] HEX_CHARS =
            "000102030405060708090A0B0C0D0E0F101112131415161718191A1B1C1D1E1F202122232425262728292A2B2C2D2E2F303132333435363738393A3B3C3D3E3F404142434445464748494A4B4C4D4E4F505152535455565758595A5B5C5D5E5F606162636465666768696A6B6C6D6E6F707172737475767778797A7B7C7D7E7F808182838485868788898A8B8C8D8E8F909192939495969798999A9B9C9D9E9FA0A1A2A3A4A5A6A7A8A9AAABACADAEAFB0B1B2B3B4B5B6B7B8B9BABBBCBDBEBFC0C1C2C3C4C5C6C7C8C9CACBCCCDCECFD0D1D2D3D4D5D6D7D8D9DADBDCDDDEDFE0E1E2E3E4E5E6E7E8E9EAEBECEDEEEFF0F1F2F3F4F5F6F7F8F9FAFBFCFDFEFF"
                    .toCharArray();

    public static final List<Character> DIGITS = CollectionsUtil.toCharacterList("1234567890".toCharArray());
    public static final List<Character> UPPER_CASE_LETTERS = CollectionsUtil.toCharacterList("abcdefghijklmnopqrstuvwxyz"
            .toUpperCase()
            .toCharArray());
    public static final List<Character> LOWER_CASE_LETTERS = CollectionsUtil.toCharacterList("abcdefghijklmnopqrstuvwxyz"
            .toLowerCase()
            .toCharArray());

    public static final List<Character> PUNCTUATION = CollectionsUtil.toCharacterList("\"-;:<>/).($?_".toCharArray());

    /**
     * Characters treated as whitespace by the trim and blank checks of this class.
     */
    public static final List<Character> WHITESPACE = CollectionsUtil.asUnmodifiable(new ArrayList<Character>() {{
        add('\t');
        add('\n');
        add('\u000B');
        add('\f');
        add('\r');
        add(' ');
        add('\u0085');
        add('\u00A0');
    }});
    public static final char[] WHITESPACE_CHARS;

    static {
        Character[] characters = WHITESPACE.toArray(new Character[WHITESPACE.size()]);
        char[] chars;
        if (characters == null) {
            chars = null;
        } else {
            int length = characters.length;
            chars = new char[length];
            for (int i = 0; i < length; i++) {
                chars[i] = characters[i];
            }
        }
        WHITESPACE_CHARS = chars;
    }

    public static String replaceAll(final String value, final String searchText, final String substitution) {
        if (value == null) {
            throw new NullPointerException("value");
        }
        if (searchText == null) {
            throw new NullPointerException("searchText");
        }
        if (substitution == null) {
            throw new NullPointerException("substitution");
        }
        if (searchText.isEmpty()) {
            return value;
        }

        String[] sections = StringUtil.splitBy(value, searchText);
        return join(substitution, sections);
    }

    @NonNull
    public static String[] splitAndFilter(final String value, final String splitBy) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        String[] parts = splitBy(value, splitBy);

        List<String> filteredParts = CollectionsUtil.filter(Arrays.asList(parts), part -> !isNullOrEmpty(part));

        return filteredParts.toArray(new String[0]);
    }

    @NonNull
    public static String[] splitBy(final String value, final String seperator) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (seperator == null) {
            throw new ArgumentNullException("seperator");
        }

        ArrayList<String> results = new ArrayList<String>();
        String stringToSplit = value;

        while (!seperator.isEmpty() && stringToSplit.contains(seperator)) {
            int delimiterIndex = stringToSplit.indexOf(seperator);
            results.add(stringToSplit.substring(0, delimiterIndex));
            stringToSplit = stringToSplit.substring(delimiterIndex + seperator.length());
        }

        results.add(stringToSplit);

        return results.toArray(new String[results.size()]);
    }

    @NonNull
    public static ArrayList<String> splitByAll(final String input, final String[] seperators, final int seperatorIdx) {
        ArrayList<String> results = new ArrayList<>();
        String seperator = seperators[seperatorIdx];
        String[] split;
        if (seperator == null) {
            split = new String[]{input};
        } else {
            split = splitBy(input, seperator);
        }
        if ((seperatorIdx + 1) < seperators.length) {
            int segmentCount = split.length;
            for (int i = 0; i < segmentCount; i++) {
                String segment = split[i];
                results.addAll(splitByAll(segment, seperators, seperatorIdx + 1));
            }
        } else {
            results.addAll(Arrays.asList(split));
        }
        return results;
    }

    @NonNull
    public static String trimWhitespace(final String value) {
        if (value == null) {
            throw new NullPointerException("value");
        }
        return trimChars(value, WHITESPACE_CHARS);
    }

    /**
     * Removes the specified characters (and the null character) from the beginning and the end of the value.
     *
     * @param value the string value
     * @param chars all characters to trim
     * @return string with trimmed chars
     */
    @NonNull
    public static String trimChars(final String value, final char... chars) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        int len = value.length();
        if (len == 0) {
            return value;
        }

        char[] val = value.toCharArray();
        List<Character> trimChars = CollectionsUtil.toCharacterList(chars);
        trimChars.add('\u0000');
        int st = 0;
        while ((st < len) && trimChars.contains(val[st])) {
            st++;
        }
        while ((st < len) && trimChars.contains(val[len - 1])) {
            len--;
        }
        return (st < len) ? value.substring(st, len) : value.substring(st);
    }

    /**
     * Removes the specified character from the beginning chain of characters of the current instance.
     *
     * @param value the string value
     * @param chars all characters to trim from the beginning of the string
     * @return string with trimmed chars
     */
    @NonNull
    public static String trimStartChars(final String value, final char... chars) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        int len = value.length();
        if (len == 0) {
            return value;
        }

        char[] val = value.toCharArray();
        List<Character> trimChars = CollectionsUtil.toCharacterList(chars);
        trimChars.add('\u0000');

        int st = 0;
        while ((st < len) && trimChars.contains(val[st])) {
            st++;
        }

        return value.substring(st);
    }

    public static <T extends Number> T parseNumber(String value, T defaultValue) {
        try {
            String trimmedValue = StringUtil.trimChars(value, StringUtil.WHITESPACE_CHARS);

            if (defaultValue instanceof Byte) {
                return (T) Byte.valueOf(Byte.parseByte(trimmedValue));
            } else if (defaultValue instanceof Float) {
                return (T) Float.valueOf(Float.parseFloat(trimmedValue));
            } else if (defaultValue instanceof Double) {
                return (T) Double.valueOf(Double.parseDouble(trimmedValue));
            } else if (defaultValue instanceof Short) {
                return (T) Short.valueOf(Short.parseShort(trimmedValue));
            } else if (defaultValue instanceof Integer) {
                return (T) Integer.valueOf(Integer.parseInt(trimmedValue));
            } else if (defaultValue instanceof Long) {
                return (T) Long.valueOf(Long.parseLong(trimmedValue));
            }
        } catch (Exception e) {
            return defaultValue;
        }
        return defaultValue;
    }

    @Nullable
    public static String substringAfter(final String source, final String startString, final boolean include) {
        if (startString == null) {
            throw new ArgumentNullException("startString");
        }

        int index = source.indexOf(startString);
        if (index < 0) {
            return null;
        }

        return source.substring(include ? index : index + startString.length());
    }

    @Nullable
    public static String substringAfterLast(final String source, final String startString) {
        if (source == null) {
            return null;
        }

        int index = source.lastIndexOf(startString);
        if (index < 0) {
            return null;
        }

        return source.substring(index + startString.length());
    }

    @Nullable
    public static String substringBefore(final String source, final String endString, final boolean include) {
        if (source == null) {
            return null;
        }

        int index = source.indexOf(endString);
        if (index < 0) {
            return null;
        }

        return source.substring(0, include ? index + endString.length() : index);
    }

    @Nullable
    public static String substringBeforeLast(final String source, final String endString, final boolean include) {
        if (endString == null) {
            throw new ArgumentNullException("endString");
        }

        int index = source.lastIndexOf(endString);
        if (index < 0) {
            return null;
        }

        return source.substring(0, include ? index + endString.length() : index);
    }

    public static boolean containsOptionalIgnoreCase(final String value, final String searchString,
                                                     final boolean ignoreCase) {
        if (value == null) {
            return false;
        }

        if (value.length() == 0 && searchString.length() == 0) {
            return false;
        }

        if (ignoreCase) {
            return value.toLowerCase(Locale.ROOT).contains(searchString.toLowerCase(Locale.ROOT));
        } else {
            return value.contains(searchString);
        }
    }

    public static boolean containsAnyChar(final String value, List<Character> chars) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (chars.isEmpty()) {
            return false;
        }

        for (Character character : chars) {
            if (value.contains(Character.toString(character))) {
                return true;
            }
        }

        return false;
    }

    public static boolean containsOnlyChars(final String input, final List<Character> validChars) {
        if (validChars == null) {
            throw new ArgumentNullException("validChars");
        }

        if (isNullOrEmpty(input)) {
            // the empty string contains only valid characters :)
            return true;
        }

        List<Character> chars = CollectionsUtil.distinct(new ArrayList<>(validChars));
        List<Character> validCharsCopy = CollectionsUtil.asUnmodifiable(chars);
        for (int i = 0; i < input.length(); i++) {
            char inputChar = input.charAt(i);
            if (!validCharsCopy.contains(inputChar)) {
                return false;
            }
        }

        return true;
    }

    public static boolean equalsNullSafe(@Nullable String value, @Nullable String expectedString) {
        if (value == null) {
            return expectedString == null;
        }

        return value.equals(expectedString);
    }

    public static boolean equalsOptionalIgnoreCase(@Nullable final String value, @Nullable final String other,
                                                   final boolean ignoreCase) {
        if (ignoreCase) {
            if (value == null) {
                return other == null;
            }
            return value.toLowerCase().equals(other == null ? null : other.toLowerCase());
        } else {
            if (value == null) {
                return other == null;
            }
            return value.equals(other);
        }
    }

    public static String toHexString(final byte[] data) {
        if (data == null) {
            return "<null>";
        }

        int length = data.length;
        final char[] out = new char[length << 1];
        for (int i = 0, j = 0; i < length; i++) {
            int offset = (data[i] & 0xFF) << 1;
            out[j++] = HEX_CHARS[offset];
            out[j++] = HEX_CHARS[offset + 1];
        }
        return new String(out);
    }

    @Nullable
    public static String substringBetween(final String source, final String startString, final String endString) {
        if (source == null) {
            throw new ArgumentNullException("source");
        }

        if (startString.isEmpty()) {
            throw new IllegalArgumentException("startString is empty");
        }
        if (endString.isEmpty()) {
            throw new IllegalArgumentException("endString is empty");
        }

        int startIndex = source.indexOf(startString);
        if (startIndex < 0) {
            return null;
        }

        // we have found the startString
        startIndex = startIndex + startString.length();

        int endIndex = source.indexOf(endString, startIndex);
        if (endIndex < 0) {
            return null;
        }

        return source.substring(startIndex, endIndex);
    }

    public static boolean isIpv4Address(final String value) {
        if (StringUtil.isNullOrEmpty(value)) {
            return false;
        } else {
            String[] valueParts = trimWhitespace(value).split("(\\.)");
            if (valueParts.length != 4) {
                return false;
            } else {
                for (int i = 0; i < 4; i++) {
                    String currentPart = valueParts[i];
                    if (currentPart.isEmpty()) {
                        return false;
                    }

                    int parsedValue = parseNumber(currentPart, -1);
                    if (parsedValue < (i == 3 ? 1 : 0) || parsedValue > 255) {
                        return false;
                    }
                }

                return true;
            }
        }
    }

    public static boolean hasCharSequenceText(final CharSequence charSequence) {
        return charSequence != null && !isBlank(charSequence.toString());
    }

    public static boolean hasText(String str) {
        return str != null && !isBlank(str);
    }

    public static boolean isNullOrEmpty(final String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Checks whether the given {@code String} is {@code null}, empty or contains only characters
     * of {@link #WHITESPACE}.
     * <p><pre class="code">
     * StringUtil.isBlank(null) = true
     * StringUtil.isBlank("") = true
     * StringUtil.isBlank(" ") = true
     * StringUtil.isBlank("12345") = false
     * StringUtil.isBlank(" 12345 ") = false
     * </pre>
     *
     * @param str the {@code String} to check (may be {@code null})
     * @return {@code true} if the {@code String} is {@code null}, empty or consists of whitespace only
     */
    public static boolean isBlank(@Nullable final String str) {
        if (str == null) {
            return true;
        }

        if (str.isEmpty()) {
            return true;
        }

        int strLen = str.length();
        for (int i = 0; i < strLen; i++) {
            if (!WHITESPACE.contains(str.toCharArray()[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Joins multiple string values with a specified separator.
     *
     * @param separator the separator inserted between the values
     * @param values    the values to join
     * @return the joined string, or an empty string if {@code values} is empty
     */
    @NonNull
    public static String join(final String separator, final String... values) {
        if (separator == null) {
            throw new ArgumentNullException("separator");
        }

        if (values.length == 0) {
            return "";
        }

        StringBuilder result = new StringBuilder(values[0]);

        for (int i = 1; i < values.length; i++) {
            result.append(separator).append(values[i]);
        }

        return result.toString();
    }

    @NonNull
    public static String join(String separator, Object[] values) {
        if (values.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder(String.valueOf(values[0]));

        for (int i = 1; i < values.length; i++) {
            builder.append(separator).append(values[i]);
        }

        return builder.toString();
    }

    /**
     * Joins a collection of string values with a specified delimiter.
     *
     * @param values    The collection.
     * @param separator The separator
     * @return String a collection of all elements or if {@code values} is {@code null} or empty then an empty string
     * is returned.
     */
    @NonNull
    public static String joinCollection(Collection<String> values, String separator) {
        if (values == null) {
            return "";
        }

        Iterator<String> itr = values.iterator();
        StringBuilder builder = new StringBuilder(itr.hasNext() ? itr.next() : "");

        while (itr.hasNext()) {
            final String next = itr.next();
            builder.append(separator).append(next);
        }

        return builder.toString();
    }

    @NonNull
    public static String joinValues(String separator, Object[] values) {
        if ((values != null) && (values.length > 0)) {
            Object firstElement = values[0];
            StringBuilder builder = new StringBuilder(firstElement != null ? firstElement.toString() : "");

            for (int i = 1; i < values.length; i++) {
                Object value = values[i];
                if (value instanceof String) {
                    builder.append(separator).append((String) value);
                } else {
                    builder.append(separator).append(value != null ? value.toString() : "");
                }
            }

            return builder.toString();
        }

        return "";
    }

    /**
     * Joins a list of string values with a specified delimiter.
     *
     * @param values    The list.
     * @param separator The separator
     * @return String a collection of all elements or if {@code values} is {@code null} then an empty string
     * is returned.
     */
    @NonNull
    public static String joinList(List<?> values, String separator) {
        if (values == null) {
            return "";
        }

        Iterator<?> itr = values.iterator();
        Object firstValue = itr.hasNext() ? itr.next() : null;
        StringBuilder builder = new StringBuilder(firstValue != null ? firstValue.toString() : "");

        while (itr.hasNext()) {
            Object next = itr.next();
            if (next instanceof String) {
                builder.append(separator).append((String) next);
            } else {
                builder.append(separator).append(next != null ? next.toString() : "");
            }
        }

        return builder.toString();
    }

    /**
     * Pads the value with spaces on the right if it is shorter than the given length
     */
    public static String padRight(int length, String value) {
        if (value == null) {
            throw new NullPointerException("value");
        }
        if (length < 0) {
            throw new IllegalArgumentException("length");
        }
        int valueLength = length - value.length();
        if (valueLength > 0) {
            char[] zeros = new char[valueLength];
            Arrays.fill(zeros, ' ');
            value = value.concat(new String(zeros));
        }
        return value;
    }

    public static List<Character> getLowerCaseLetters() {
        return CollectionsUtil.asUnmodifiable(LOWER_CASE_LETTERS);
    }

    public static List<Character> getDigits() {
        return CollectionsUtil.asUnmodifiable(DIGITS);
    }

    public static List<Character> getUpperCaseLetters() {
        return CollectionsUtil.asUnmodifiable(UPPER_CASE_LETTERS);
    }

    @Nullable
    public static String getTrailingDigits(final String input) {
        if (isBlank(input)) {
            return null;
        }

        final String trimmedValue = trimWhitespace(input);
        if (trimmedValue.length() == 0) {
            return "";
        }

        String result = "";
        for (int i = trimmedValue.length() - 1; i >= 0; i--) {
            String temp = trimmedValue.substring(i);
            char currentChar = temp.charAt(0);
            if (DIGITS.contains(currentChar)) {
                result = temp;
            } else {
                break;
            }
        }

        return result;
    }

    /**
     * Replaces each character that a file name may not hold with '_'.
     */
    @NonNull
    public static String toFileName(@NonNull final String value) {
        return value.replaceAll("[\\\\/:*?\"<>|]", "_");
    }
}
