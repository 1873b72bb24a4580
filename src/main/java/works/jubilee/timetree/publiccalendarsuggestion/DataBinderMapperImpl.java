/*
 * Resolves binding objects for the single layout in this module,
 * view_trash_day_calendar_suggestion, and hands every other layout to the five mappers listed in
 * collectDependencies. A framework layout id is first translated through INTERNAL_LAYOUT_ID_LOOKUP
 * into a local id. Only then is the root view's tag checked before the binding is built.
 * getLayoutId runs the opposite way, from a tag string to the framework layout id.
 * convertBrIdToString knows only id 0, "_all".
 */
package works.jubilee.timetree.publiccalendarsuggestion;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.ViewTrashDayCalendarSuggestionBinding;
import works.jubilee.timetree.features.publiccalendarsuggestion.R;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 is what
   * marks a layout as not belonging here.
   */
  private static final int LAYOUT_VIEWTRASHDAYCALENDARSUGGESTION = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    // Maps the framework resource id to local id 1; the lookup is filled once, when the class
    // loads.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_trash_day_calendar_suggestion, LAYOUT_VIEWTRASHDAYCALENDARSUGGESTION);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each mapper listed here is consulted for layouts this one does not handle.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.wada811.databinding.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.icontextview.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.mavericks.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.webviewmodalbottomsheet.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an unknown layoutId this yields 0, so the method falls through and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root view has no tag is treated as an error rather than answered with
      // null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWTRASHDAYCALENDARSUGGESTION: {
          // The tag must match this exact string; any other tag on this layout, such as one naming
          // a different variant, raises IllegalArgumentException.
          if ("layout/view_trash_day_calendar_suggestion_0".equals(tag)) {
            return new ViewTrashDayCalendarSuggestionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_trash_day_calendar_suggestion is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller this mapper does not own the layout.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags give null from the HashMap, which becomes 0, the same "not found" value used
    // for a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This multi-view overload can only throw for a missing tag or return null; it never builds a
    // binding here.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      // This is the reverse of the table above: the same tag string that getDataBinder insists on
      // maps back to the layout resource.
      sKeys.put("layout/view_trash_day_calendar_suggestion_0", R.layout.view_trash_day_calendar_suggestion);
    }
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }
}
