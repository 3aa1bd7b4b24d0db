/*
 * Map marker model carrying an id, a fixed position, a state and a count, plus mutable title and
 * snippet text. The create factory rejects missing or NaN coordinates and fills title and snippet
 * only when a date string is given. Against another LocationClusterItem, equality and hashing use
 * uuid and state. Ordering compares snippet first, then uuid.
 */
package de.quadato.views.maps;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.types.Comparator;
import de.quadato.common.types.Comparators;

import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

public final class LocationClusterItem implements StatefulClusterItem, Comparable {
    public static final int DEFAULT_STATE = 0;

    public final String uuid;
    public final LatLng position;
    public final int count;
    public final int state;
    public String title;
    public String snippet;

    static {
        // This runs once at class load, so the ordering is registered before any instance exists.
        Comparators.register(LocationClusterItem.class, Comparator.naturalOrder());
    }

    public LocationClusterItem(@Nullable String uuid, @NonNull LatLng position, @IntRange(from = 0L, to = 2L) int state, int count) {
        // A null uuid is replaced by a random UUID string, so equals can call uuid.equals without
        // a null check.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
        }
        this.uuid = uuid;
        this.position = position;
        this.state = state;
        this.count = count;
    }

    @Nullable
    public static LocationClusterItem create(String uuid, Float latitude, Float longitude, @Nullable String eventCountString, @Nullable String eventDateString, int eventCount, int eventState) {
        // Null or NaN coordinates yield null instead of an item, and the Float unboxing into
        // LatLng below needs both values to be non-null.
        if (latitude == null || longitude == null || Float.isNaN(latitude) || Float.isNaN(longitude)) {
            return null;
        }
        final LatLng position = new LatLng(latitude, longitude);
        final LocationClusterItem item = new LocationClusterItem(uuid, position, eventState, eventCount);
        // Title holds the count text and snippet the date text; both stay null when the date is
        // absent, even if a count string was passed.
        if (eventDateString != null) {
            item.title = eventCountString;
            item.snippet = eventDateString;
        }
        return item;
    }

    public static IconGenerator<LocationClusterItem> createIconGenerator(Context context) {
        if (context == null) {
            throw new ArgumentNullException("context");
        }
        return new StatefulIconGenerator<>(context);
    }

    @Override
    public final boolean isClusterable() {
        // Only a count of -1 reports as clusterable, so for example a count of 0 or 5 returns
        // false.
        return this.count == -1;
    }

    @Override
    public final int getState() {
        return this.state;
    }

    @Override
    public final int getCount() {
        return this.count;
    }

    @Override
    public final double getLongitude() {
        return this.position.longitude;
    }

    @Override
    public final double getLatitude() {
        return this.position.latitude;
    }

    @Nullable
    @Override
    public final String getTitle() {
        return title;
    }

    @Nullable
    @Override
    public final String getSnippet() {
        return snippet;
    }

    @NonNull
    @Override
    public final LatLng getPosition() {
        return this.position;
    }

    @Override
    @SuppressWarnings("EqualsReplaceableByObjectsCall")
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Two LocationClusterItems match on state and uuid alone; position and count are ignored.
        if (object instanceof LocationClusterItem) {
            final LocationClusterItem other = (LocationClusterItem) object;
            return this.state == other.state
                    && this.uuid.equals(other.uuid);
        } else if (object instanceof StatefulClusterItem) {
            final StatefulClusterItem other = (StatefulClusterItem) object;
            return this.position.latitude == other.getLatitude()
                    && this.position.longitude == other.getLongitude()
                    && this.state == other.getState();
        } else {
            return false;
        }
    }

    /**
     * Null-safe equality of two cluster items.
     */
    @Override
    public final boolean equals(ClusterItem first, ClusterItem second) {
        if (first == second) {
            return true;
        }
        // Delegates to first.equals, so the branches above decide whenever first is a
        // LocationClusterItem.
        return first != null && second != null && first.equals(second);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(uuid, state);
    }

    @NonNull
    @Override
    public final String toString() {
        // Locale.ROOT keeps the number formatting independent of the device locale, e.g. "id:
        // {state: 1, count: 3}".
        return String.format(Locale.ROOT, "%s: {state: %d, count: %d}", this.uuid, this.state, this.count);
    }

    @Override
    public final int compareTo(@NonNull Object obj) {
        // Anything other than a LocationClusterItem throws ClassCastException here.
        LocationClusterItem other = (LocationClusterItem) obj;
        // The snippet, which is the date text from create, decides first; equal snippets fall back
        // to uuid.
        int result = Comparators.stringComparator
                .compare(this.snippet, other.snippet);
        if (result == 0) {
            result = Comparators.stringComparator
                    .compare(this.uuid, other.uuid);
        }
        return result;
    }

}
