/*
 * Matches and compares UuidOwner objects by UUID string. test checks one owner against the stored
 * uuid through StringUtil.equalsOptionalIgnoreCase, while equals and sameUuid compare two owners
 * through StringUtil.equalsNullSafe.
 */
package de.quadato.smokerapp.core.api;

import androidx.annotation.NonNull;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.types.EqualityComparator;
import de.quadato.common.types.Predicate;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.UuidOwner;

public final class UuidPredicate implements Predicate<UuidOwner>, EqualityComparator<UuidOwner> {

    public final String uuid;

    public static boolean sameUuid(UuidOwner lhs, UuidOwner rhs) {
        // Two nulls count as equal and one null as unequal; otherwise the UUIDs decide, so two
        // owners that both return "a1" match.
        return (lhs == null) ? (rhs == null) :
                (rhs != null && StringUtil.equalsNullSafe(lhs.getUuid(), rhs.getUuid()));
    }

    @NonNull
    public static UuidPredicate ofUuid(String value) {
        // Unlike the public constructors, this factory rejects null with ArgumentNullException.
        if (value == null) throw new ArgumentNullException("value");

        return new UuidPredicate(value);
    }

    @NonNull
    public static UuidPredicate ofOwner(UuidOwner value) {
        if (value == null) throw new ArgumentNullException("value");

        return new UuidPredicate(value);
    }

    public UuidPredicate(String uuid) {

        this.uuid = uuid;
    }

    public UuidPredicate(UuidOwner other) {

        // A null owner throws NullPointerException here, because getUuid is called on it.
        this(other.getUuid());
    }

    @Override
    public boolean test(UuidOwner obj) {

        // A null obj never matches; the comparison itself, including what the final true flag
        // selects, is up to StringUtil.
        return obj != null && StringUtil.equalsOptionalIgnoreCase(obj.getUuid(), uuid, true);
    }

    @Override
    public boolean equals(UuidOwner lhs, UuidOwner rhs) {

        // Delegates to sameUuid, so the stored uuid field plays no part in this comparison.
        return sameUuid(lhs, rhs);
    }
}
