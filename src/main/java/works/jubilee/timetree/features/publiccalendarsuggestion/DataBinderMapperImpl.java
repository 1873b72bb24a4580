/*
 * Maps layout resource ids to data-binding classes for this module. Only
 * view_trash_day_calendar_suggestion is known here: its root view must carry the exact tag string,
 * and then a ViewTrashDayCalendarSuggestionBinding is built, while any other id gives null.
 * getLayoutId maps a tag back to its resource id, and convertBrIdToString turns a binding variable
 * id into its name. collectDependencies lists the mappers of the libraries and modules this one
 * builds on.
 */
package works.jubilee.timetree.features.publiccalendarsuggestion;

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
   * Local index starts at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must mean
   * "not this module's layout".
   */
  private static final int LAYOUT_VIEWTRASHDAYCALENDARSUGGESTION = 1;

  private static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(works.jubilee.timetree.features.publiccalendarsuggestion.R.layout.view_trash_day_calendar_suggestion, LAYOUT_VIEWTRASHDAYCALENDARSUGGESTION);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.wada811.databindingktx.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.components.icontextview.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.components.webviewmodalbottomsheet.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.core.ui.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.dependencies.mavericks.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any unknown layout id yields 0 here, which skips the whole block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWTRASHDAYCALENDARSUGGESTION: {
          // The tag must match exactly, including the "_0" suffix. A known layout with any other
          // tag throws instead of returning null.
          if ("layout/view_trash_day_calendar_suggestion_0".equals(tag)) {
            return new bindings.ViewTrashDayCalendarSuggestionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_trash_day_calendar_suggestion is invalid. Received: " + tag);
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
    // Reverse of the lookup above: an unknown tag, like a null one, yields 0.
    Integer tmpVal = LayoutIdKeys.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. No case builds a binding from several views, so this
      // method returns null whenever it does not throw.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localeId) {
    // SparseArray.get returns null for any id other than 0.
    return BrIdKeys.sKeys.get(localeId);
  }

  private static class BrIdKeys {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class LayoutIdKeys {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/view_trash_day_calendar_suggestion_0", works.jubilee.timetree.features.publiccalendarsuggestion.R.layout.view_trash_day_calendar_suggestion);
    }
  }
}
