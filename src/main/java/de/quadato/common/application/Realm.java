package de.quadato.common.application;

import androidx.annotation.Nullable;

import de.quadato.common.util.StringUtil;

import java.util.EnumSet;

import lombok.val;

/**
 * Stored in preferences through toString, so renaming a constant breaks stored values.
 */
public enum Realm {
	Debug,
	Development,
	Production;

	@Nullable
	public static Realm Parse(@Nullable String realmString) {
		// Tries an exact name first, then a case-insensitive match; null or unknown input gives
		// null.
		Realm parsed = null;
		if (realmString != null) {
			try {
				parsed = Realm.valueOf(realmString);
			} catch (Throwable th) {
				// ignored. The value does not match any realm.
			} if (parsed == null) // The environment is not case sensitive.
				for (val realm : EnumSet.allOf(Realm.class))
					if (StringUtil.equalsOptionalIgnoreCase(realmString, realm.toString(), true)) {
						parsed = realm;
						break;
					}
		}
		return parsed;
	}
}
