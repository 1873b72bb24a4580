/*
 * Data-binding mapper for this module, which has no binding layouts of its own. Its layout and BR
 * tables are empty except for id 0, so its lookups find nothing and the real work is left to the
 * five mappers it lists as dependencies. The getDataBinder overloads check the layout lookup and
 * then return null, getLayoutId returns 0 and convertBrIdToString resolves only id 0.
 */
package works.jubilee.timetree.features.gift;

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
   * Created empty and never filled, so get returns SparseIntArray's default of 0 for every layout
   * id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is rebuilt on each call, with capacity matching the five mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.wada811.databindingktx.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.core.composables.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.core.ui.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.dependencies.mavericks.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A localized id of 0 means the layout is not one of this module's; with the table empty, the
    // tag check is skipped and the method falls through to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so an empty array never causes
    // an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = LayoutIdLookup.sKeys.get(tag);
    // LayoutIdLookup holds no entries, so an unknown tag gives null here and the method returns 0,
    // the same result as a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids it does not hold, so any id other than 0 gives null.
    String tmpVal = BrIdLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class LayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }

  private static class BrIdLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);
    static {
      // BR id 0 is the "_all" entry; it is the only id this mapper can turn into a string.
      sKeys.put(0, "_all");
    }
  }
}
