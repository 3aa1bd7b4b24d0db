/*
 * Data binding mapper for this module that registers no layouts of its own. Layout lookups yield
 * 0, and both getDataBinder overloads return null after an optional tag check. collectDependencies
 * hands the base adapters mapper to the framework, and convertBrIdToString translates binding ids
 * 0 to 14 through the InnerBrLookup table.
 */
package de.quadato.common;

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
   * Empty here, and SparseIntArray.get returns 0 for an absent key, so a layout needs a positive
   * entry before the tag checks below can throw.
   */
  public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final String convertBrIdToString(int id) {
    // Ids outside the table give null: 5 yields "hourOfDay" and 15 yields null.
    return InnerBrLookup.brNames.get(id);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    // Unknown tags also map to 0, because the HashMap returns null and the ternary never unboxes
    // it.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any tag check; otherwise only the first view's tag
    // is examined.
    if (views == null || views.length == 0) {
      return null;
    }
    if (tagRequiredIds.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  public static final class InnerBrLookup {
    public static final SparseArray<String> brNames = new SparseArray<String>(15);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "date");
      brNames.put(2, "dayOfMonth");
      brNames.put(3, "dayOfWeek");
      brNames.put(4, "empty");
      brNames.put(5, "hourOfDay");
      brNames.put(6, "milliSeconds");
      brNames.put(7, "minutes");
      brNames.put(8, "month");
      brNames.put(9, "seconds");
      brNames.put(10, "time");
      brNames.put(11, "timeOfDay");
      brNames.put(12, "timeZone");
      brNames.put(13, "week");
      brNames.put(14, "year");
    }
  }

  public static final class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
