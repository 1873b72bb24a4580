/*
 * Resolves data-binding layouts for two layouts of this module. getLayoutId turns a view tag into
 * a layout resource id through LayoutKeys. getDataBinder turns that id into a small local code
 * through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag, and constructs the matching
 * generated binding. collectDependencies names the mappers of other modules, and
 * convertBrIdToString maps binding-variable ids to names through BrKeys.
 */
package works.jubilee.timetree.calendarheadline;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.ViewCalendarHeadlineBinding;
import databinding.ViewMainStreetTopAdItemPlaceholderBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
 /**
  * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
  * layout id is not one of this module's.
  */
 private static final int LAYOUT_VIEWCALENDARHEADLINE = 1;

  private static final int LAYOUT_VIEWMAINSTREETTOPADITEMPLACEHOLDER = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_calendar_headline, LAYOUT_VIEWCALENDARHEADLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_main_street_top_ad_item_placeholder, LAYOUT_VIEWMAINSTREETTOPADITEMPLACEHOLDER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.wada811.databinding.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layout ids skip straight to the null return at the end.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWCALENDARHEADLINE: {
          // Only this exact tag string is accepted. For example, layoutId view_calendar_headline
          // gives code 1, and the tag "layout/view_calendar_headline_0" yields the binding, while
          // any other non-null tag throws IllegalArgumentException.
          if ("layout/view_calendar_headline_0".equals(tag)) {
            return new ViewCalendarHeadlineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_calendar_headline is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMAINSTREETTOPADITEMPLACEHOLDER: {
          if ("layout/view_main_street_top_ad_item_placeholder_0".equals(tag)) {
            return new ViewMainStreetTopAdItemPlaceholderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_main_street_top_ad_item_placeholder is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag missing from LayoutKeys gives null, which is returned as 0 rather than unboxed, so
    // unknown tags and null tags both give 0.
    Integer tmpVal = LayoutKeys.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout only the first view's tag is checked; no switch follows, so a tagged
      // first view still reaches the null return below.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for ids not in BrKeys; here only 0 is mapped, to "_all".
    String tmpVal = BrKeys.sKeys.get(localId);
    return tmpVal;
  }

  private static class BrKeys {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class LayoutKeys {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/view_calendar_headline_0", LayoutIds.view_calendar_headline);
      sKeys.put("layout/view_main_street_top_ad_item_placeholder_0", LayoutIds.view_main_street_top_ad_item_placeholder);
    }
  }
}
