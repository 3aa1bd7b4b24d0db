/*
 * A data binding mapper for this module that builds no bindings itself. Both getDataBinder
 * variants return null after an optional tag check, and collectDependencies hands binding work to
 * two other mappers. The layout lookup table is empty, so getLayoutId gives 0 for any tag.
 * convertBrIdToString maps binding ids to property names through a fixed table of 20 entries.
 */
package de.quadato.views;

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
     * This table is empty, so get returns 0 for every layout id and the tag checks below never
     * throw.
     */
    public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new de.quadato.common.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
      int localizedLayoutId = tagRequiredIds.get(layoutId);
      // Only layouts mapped to a positive id require their root view to carry a tag.
      if(localizedLayoutId > 0) {
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
      }
      return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
      // A null or empty array returns before views[0] is read.
      if(views == null || views.length == 0) {
          return null;
      }
      int localizedLayoutId = tagRequiredIds.get(layoutId);
      if(localizedLayoutId > 0) {
        final Object tag = views[0].getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
      }
      return null;
    }

    @Override
    public final int getLayoutId(String tag) {
      if (tag == null) {
        return 0;
      }
      // An unknown tag returns 0, the same as a null tag.
      final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
      return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final String convertBrIdToString(int localId) {
      // An id not in the table returns null.
      String tmpVal = InnerBrLookup.sKeys.get(localId);
      return tmpVal;
    }

    public static final class InnerBrLookup {
      public static final SparseArray<String> sKeys = new SparseArray<String>(20);

      static {
        // Ids 0 to 19 map to property names, with 0 as "_all".
        sKeys.put(0, "_all");
        sKeys.put(1, "date");
        sKeys.put(2, "dayOfMonth");
        sKeys.put(3, "dayOfWeek");
        sKeys.put(4, "editing");
        sKeys.put(5, "empty");
        sKeys.put(6, "expandable");
        sKeys.put(7, "expanded");
        sKeys.put(8, "hourOfDay");
        sKeys.put(9, "milliSeconds");
        sKeys.put(10, "minutes");
        sKeys.put(11, "month");
        sKeys.put(12, "seconds");
        sKeys.put(13, "selectable");
        sKeys.put(14, "selected");
        sKeys.put(15, "time");
        sKeys.put(16, "timeOfDay");
        sKeys.put(17, "timeZone");
        sKeys.put(18, "week");
        sKeys.put(19, "year");
      }
    }

    public static final class InnerLayoutIdLookup {
      public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
    }
}
