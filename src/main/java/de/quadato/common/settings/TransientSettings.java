/*
 * Keeps arbitrary values in memory in one lazily created shared instance, under string keys
 * namespaced by prefix: "GLOBAL!:" for global values, the fragment's simple class name plus ":"
 * for fragment values, and "UserDataFragment:" for user data.
 */
package de.quadato.common.settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.quadato.common.collections.concurrency.ConcurrentDoubleLinkedHashMap;
import de.quadato.common.exceptions.ArgumentNullException;

public final class TransientSettings {

	public static TransientSettings INSTANCE;

	@NonNull
	public static Object getForcedPermissionRequest(final Boolean defaultValue) {

		if(defaultValue == null) {

			throw new ArgumentNullException("defaultValue");

		}

		if(isBlank("FORCED_PERMISSION_REQUEST")) {

			throw new IllegalArgumentException("key is Blank");

		}

		final TransientSettings instance = getInstance();

		// Reads the key that putGlobal writes for FORCED_PERMISSION_REQUEST; a missing entry,
		// including one cleared by a null putGlobal, yields defaultValue.
		final String finalKey = "GLOBAL!:" + "FORCED_PERMISSION_REQUEST";
		final Object stored = instance.entries.get(finalKey);

		return stored == null ? defaultValue : stored;

	}


	@NonNull
	public static TransientSettings getInstance() {

		if(INSTANCE == null) {

			INSTANCE = new TransientSettings();

		}

		return INSTANCE;

	}

	public static void putForFragment(final Fragment fragment, final String key,
		@Nullable final Object object) {

		if(fragment == null) {

			throw new ArgumentNullException("fragment");

		}

		if(isBlank(key)) {

			throw new IllegalArgumentException("key is Blank");

		}

		final TransientSettings instance = getInstance();

		// A SettingsFragment with key x maps to "SettingsFragment:x"; fragment classes with the
		// same simple name in other packages share entries.
		final String finalKey = fragment.getClass().getSimpleName() + ":" + key;

		instance.entries.put(finalKey, object);

	}

	public static void putGlobal(@Nullable final Object value, final String key) {

		if(isBlank(key)) {

			throw new IllegalArgumentException("key is Blank");

		}

		final TransientSettings instance = getInstance();

		final String finalKey = "GLOBAL!:" + key;

		// A null value removes the entry rather than storing it.
		if(value == null) {

			instance.entries.remove(finalKey);

		} else {

			instance.entries.put(finalKey, value);

		}

	}

	public static void removeUserData(final String key) {

		if(isBlank(key)) {

			throw new IllegalArgumentException("key is Blank");

		}

		final TransientSettings instance = getInstance();

		// Matches the keys that putForFragment writes from a fragment whose simple class name is
		// UserDataFragment.
		final String finalKey = "UserDataFragment:" + key;

		instance.entries.remove(finalKey);

	}

	// true if the key is empty or consists only of whitespace code points
	private static boolean isBlank(final String key) {

		final int length = key.length();

		for(int i = 0; i < length; ) {

			final int codePoint = key.codePointAt(i);

			if(!Character.isWhitespace(codePoint)) {

				return false;

			}

			// Advances two chars past a surrogate pair, so supplementary code points are tested
			// whole rather than as halves.
			i += Character.charCount(codePoint);

		}

		return true;

	}

	public final ConcurrentDoubleLinkedHashMap<String, Object> entries = new ConcurrentDoubleLinkedHashMap<>();

}
