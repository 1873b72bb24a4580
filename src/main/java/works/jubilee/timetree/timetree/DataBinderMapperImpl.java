/*
 * Owns no layouts itself and serves as an aggregation point: collectDependencies returns twelve
 * module mappers so that each can answer for its own layouts. Its layout table and tag table are
 * both empty. As a result, getDataBinder and getLayoutId can only answer "not found", or throw
 * when a tag is missing. Most of its own content is the BR table, which turns binding-variable ids
 * 0 through 54 into their property names.
 */
package works.jubilee.timetree.timetree;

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
   * Capacity 0 and no entries, so every get returns 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity 12 matches the twelve mappers added below; the list lists this module's
    // calendar-suggestion mapper alongside the others.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(12);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.wada811.databinding.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.calendarheadline.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.chat.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.component.profileicon.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.icontextview.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.mavericks.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.notificationpopup.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.publiccalendarsuggestion.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.sylara.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.webviewmodalbottomsheet.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Because the lookup is empty, localizedLayoutId is always 0, the tag check below never runs,
    // and null is returned for every layoutId.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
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
    // The map is empty, so any non-null tag also results in 0.
    Integer tmpVal = InnerEmptyLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array is rejected before views[0] is read; past that point, the result is
    // null just as in the single-view overload.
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
    // Ids 0 to 54 return a name; 55 or a negative id returns null.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerEmptyLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }

  private static class InnerBrLookup {
    /**
     * Capacity 55 equals the count of entries put below, one per id from 0 to 54.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(55);

    static {
      // Entries are put in name order rather than id order, which is why id 1 comes before id 0;
      // SparseArray keeps its keys sorted, so the insertion order does not change lookups.
      sKeys.put(1, "RoundCommentView");
      sKeys.put(0, "_all");
      sKeys.put(2, "activity");
      sKeys.put(3, "adapter");
      sKeys.put(4, "allItemInput");
      sKeys.put(5, "anchorStart");
      sKeys.put(6, "anniversary");
      sKeys.put(7, "backgroundResource");
      sKeys.put(8, "calendarData");
      sKeys.put(9, "calendarRecommend");
      sKeys.put(10, "calendarStyle");
      sKeys.put(11, "callback");
      sKeys.put(12, "category");
      sKeys.put(13, "childrenSelectedIdx");
      sKeys.put(14, "color");
      sKeys.put(15, "dataItem");
      sKeys.put(16, "dateColor");
      sKeys.put(17, "descriptionString");
      sKeys.put(18, "diagnoseUsageShow");
      sKeys.put(19, "dialog");
      sKeys.put(20, "directoryItem");
      sKeys.put(21, "displayGenderText");
      sKeys.put(22, "email");
      sKeys.put(23, "emailVisibility");
      sKeys.put(24, "eventActivity");
      sKeys.put(25, "fragment");
      sKeys.put(26, "fragmentViewModel");
      sKeys.put(27, "genderSelectedIdx");
      sKeys.put(28, "iconRes");
      sKeys.put(29, "isBackgroundImage");
      sKeys.put(30, "isExpanded");
      sKeys.put(31, "isMonthlyOrWeekly");
      sKeys.put(32, "isSyncFailed");
      sKeys.put(33, "isSyncUnsync");
      sKeys.put(34, "isVertical");
      sKeys.put(35, "item");
      sKeys.put(36, "itemViewModel");
      sKeys.put(37, "message");
      sKeys.put(38, "messageRes");
      sKeys.put(39, "news");
      sKeys.put(40, "newsArticle");
      sKeys.put(41, "oauthApplication");
      sKeys.put(42, "onChangeCalendarStyle");
      sKeys.put(43, "onSubmitClicked");
      sKeys.put(44, "position");
      sKeys.put(45, "purpose");
      sKeys.put(46, "relationshipSelectedIdx");
      sKeys.put(47, "selectedGenderCustomText");
      sKeys.put(48, "selectedPurposes");
      sKeys.put(49, "subtitleRes");
      sKeys.put(50, "titleRes");
      sKeys.put(51, "userNameColor");
      sKeys.put(52, "view");
      sKeys.put(53, "viewModel");
      sKeys.put(54, "withBackgroundImage");
    }
  }
}
