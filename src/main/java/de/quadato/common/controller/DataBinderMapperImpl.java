/*
 * Data-binding mapper for this module that owns no layouts of its own. The layout-id and tag
 * tables are created empty, so those lookups resolve to 0, while InnerBrLookup maps binding ids to
 * property names. collectDependencies returns the base-adapters mapper and the de.quadato.common
 * mapper for the caller to search as well. Both getDataBinder overloads check for a view tag only
 * when bindingTagRequired holds a positive entry for the layout, then return null.
 */
package de.quadato.common.controller;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps a layout id to whether it needs a tag. SparseIntArray.get returns 0 for absent keys, so
     * a layout without an entry needs no tag.
     */
    public static final SparseIntArray bindingTagRequired;

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 2 fits the two dependency mappers. Each call builds a new list with new mapper
        // instances.
        final List<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new de.quadato.common.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final String convertBrIdToString(final int localId) {
        // Yields null for ids outside 0 to 21, because SparseArray.get returns null for absent
        // keys.
        return InnerBrLookup.brNames.get(localId);
    }

    @Override
    public final ViewDataBinding getDataBinder(final DataBindingComponent bindingComponent, final View view, final int layoutId) {
        final int tag = bindingTagRequired.get(layoutId);
        // Only a positive entry demands a tag. With no entries added here, the lookup gives 0 and
        // the view is not inspected.
        if (tag > 0) {
            final Object viewTag = view.getTag();
            if (viewTag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // The result is null for every layout id, so this mapper supplies no binding itself.
        return null;
    }

    @Override
    public final int getLayoutId(final String tag) {
        // Null and unknown tags both map to layout id 0, and layoutIds starts empty.
        if (tag == null) {
            return 0;
        }
        final Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
        return (tmpVal == null) ? 0 : tmpVal;
    }

    @Override
    public final ViewDataBinding getDataBinder(final DataBindingComponent bindingComponent, final View[] views, final int layoutId) {
        // Follows the same rule as the single-view overload but checks only the first view's tag.
        // A null or empty array skips the check.
        if (views != null && views.length != 0 && bindingTagRequired.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    static {
        bindingTagRequired = new SparseIntArray(0);
    }

    public static final class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> layoutIds;

        static {
            layoutIds = new HashMap<>(0);
        }
    }

    public static final class InnerBrLookup {
        /**
         * Capacity 22 matches ids 0 to 21 filled below, and id 0 is "_all".
         */
        public static final SparseArray<String> brNames;

        static {
            (brNames = new SparseArray<>(22)).put(0, "_all");
            DataBinderMapperImpl.InnerBrLookup.brNames.put(1, "city");
            DataBinderMapperImpl.InnerBrLookup.brNames.put(2, "country");
            DataBinderMapperImpl.InnerBrLookup.brNames.put(3, "date");
            DataBinderMapperImpl.InnerBrLookup.brNames.put(4, "dayOfMonth");
            DataBinderMapperImpl.InnerBrLookup.brNames.put(5, "dayOfWeek");
            DataBinderMapperImpl.InnerBrLookup.brNames.put(6, "empty");
            DataBinderMapperImpl.InnerBrLookup.brNames.put(7, "hourOfDay");
            DataBinderMapperImpl.InnerBrLookup.brNames.put(8, "milliSeconds");
            DataBinderMapperImpl.InnerBrLookup.brNames.put(9, "minutes");
            DataBinderMapperImpl.InnerBrLookup.brNames.put(10, "month");
            DataBinderMapperImpl.InnerBrLookup.brNames.put(11, "notificationType");
            DataBinderMapperImpl.InnerBrLookup.brNames.put(12, "number");
            DataBinderMapperImpl.InnerBrLookup.brNames.put(13, "seconds");
            DataBinderMapperImpl.InnerBrLookup.brNames.put(14, "streetAddress");
            DataBinderMapperImpl.InnerBrLookup.brNames.put(15, "time");
            DataBinderMapperImpl.InnerBrLookup.brNames.put(16, "timeOfDay");
            DataBinderMapperImpl.InnerBrLookup.brNames.put(17, "timeZone");
            DataBinderMapperImpl.InnerBrLookup.brNames.put(18, "value");
            DataBinderMapperImpl.InnerBrLookup.brNames.put(19, "week");
            DataBinderMapperImpl.InnerBrLookup.brNames.put(20, "year");
            DataBinderMapperImpl.InnerBrLookup.brNames.put(21, "zipCode");
        }
    }
}
