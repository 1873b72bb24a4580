/*
 * Resolves data-binding layouts for the eighteen layouts of this module in two steps. getLayoutId
 * maps a "layout/<name>_0" tag to a layout resource id through LayoutKeys, and getDataBinder maps
 * that id to a local code 1 to 18 through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag
 * against the expected string and constructs the generated binding. The tables and the switch must
 * stay in step: each layout needs a LAYOUT_ constant, a lookup entry, a switch case and a
 * LayoutKeys entry, or its tag or id resolves to 0 or null. collectDependencies lists five other
 * mappers, and convertBrIdToString names four binding-variable ids.
 */
package works.jubilee.timetree.chat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import works.jubilee.timetree.features.chat.databinding.DialogChatActionBinding;
import works.jubilee.timetree.chat.databinding.DialogChatCalendarActivityBinding;
import works.jubilee.timetree.chat.databinding.FeatureChatViewReactionPickerBinding;
import works.jubilee.timetree.chat.databinding.FeatureChatViewReactionPickerListItemBinding;
import works.jubilee.timetree.chat.databinding.FragmentChatMainBinding;
import works.jubilee.timetree.features.chat.databinding.ViewAttachmentBinding;
import works.jubilee.timetree.features.chat.databinding.ViewChatCalendarActivityEventItemBinding;
import works.jubilee.timetree.chat.databinding.ViewChatCalendarActivitySummaryItemBinding;
import works.jubilee.timetree.features.chat.databinding.ViewChatComponentEventBinding;
import works.jubilee.timetree.chat.databinding.ViewChatMainMemberChatCalendarActivityItemBinding;
import works.jubilee.timetree.features.chat.databinding.ViewChatMainMemberChatCommentItemBinding;
import works.jubilee.timetree.chat.databinding.ViewChatMainMemberChatImageItemBinding;
import works.jubilee.timetree.chat.databinding.ViewChatMainSystemChatDateItemBinding;
import works.jubilee.timetree.chat.databinding.ViewChatMainSystemChatNewItemBinding;
import works.jubilee.timetree.chat.databinding.ViewChatMainUserChatCalendarActivityItemBinding;
import works.jubilee.timetree.chat.databinding.ViewChatMainUserChatCommentItemBinding;
import works.jubilee.timetree.chat.databinding.ViewChatMainUserChatImageItemBinding;
import works.jubilee.timetree.chat.databinding.ViewReactionItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
 /**
  * Codes run from 1 to 18 in alphabetical order of layout name. None is 0, since
  * SparseIntArray.get returns 0 for a key it doesn't hold and the callers read 0 as an unknown
  * layout.
  */
 private static final int LAYOUT_DIALOGCHATACTION = 1;

  private static final int LAYOUT_DIALOGCHATCALENDARACTIVITY = 2;

  private static final int LAYOUT_FEATURECHATVIEWREACTIONPICKER = 3;

  private static final int LAYOUT_FEATURECHATVIEWREACTIONPICKERLISTITEM = 4;

  private static final int LAYOUT_FRAGMENTCHATMAIN = 5;

  private static final int LAYOUT_VIEWATTACHMENT = 6;

  private static final int LAYOUT_VIEWCHATCALENDARACTIVITYEVENTITEM = 7;

  private static final int LAYOUT_VIEWCHATCALENDARACTIVITYSUMMARYITEM = 8;

  private static final int LAYOUT_VIEWCHATCOMPONENTEVENT = 9;

  private static final int LAYOUT_VIEWCHATMAINMEMBERCHATCALENDARACTIVITYITEM = 10;

  private static final int LAYOUT_VIEWCHATMAINMEMBERCHATCOMMENTITEM = 11;

  private static final int LAYOUT_VIEWCHATMAINMEMBERCHATIMAGEITEM = 12;

  private static final int LAYOUT_VIEWCHATMAINSYSTEMCHATDATEITEM = 13;

  private static final int LAYOUT_VIEWCHATMAINSYSTEMCHATNEWITEM = 14;

  private static final int LAYOUT_VIEWCHATMAINUSERCHATCALENDARACTIVITYITEM = 15;

  private static final int LAYOUT_VIEWCHATMAINUSERCHATCOMMENTITEM = 16;

  private static final int LAYOUT_VIEWCHATMAINUSERCHATIMAGEITEM = 17;

  /**
   * 18 is the highest code and equals the number of layouts, the capacity given to both lookup
   * tables.
   */
  private static final int LAYOUT_VIEWREACTIONITEM = 18;

  /**
   * Keys are layout resource ids from LayoutIds and values are the local codes above; the switch
   * in the single-view getDataBinder branches on these values.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Each put pairs one layout with its code; a layout left out here makes getDataBinder return
    // null for it even if LayoutKeys knows its tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_chat_action, LAYOUT_DIALOGCHATACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_chat_calendar_activity, LAYOUT_DIALOGCHATCALENDARACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.feature_chat_view_reaction_picker, LAYOUT_FEATURECHATVIEWREACTIONPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.feature_chat_view_reaction_picker_list_item, LAYOUT_FEATURECHATVIEWREACTIONPICKERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_chat_main, LAYOUT_FRAGMENTCHATMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_attachment, LAYOUT_VIEWATTACHMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_chat_calendar_activity_event_item, LAYOUT_VIEWCHATCALENDARACTIVITYEVENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_chat_calendar_activity_summary_item, LAYOUT_VIEWCHATCALENDARACTIVITYSUMMARYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_chat_component_event, LAYOUT_VIEWCHATCOMPONENTEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_chat_main_member_chat_calendar_activity_item, LAYOUT_VIEWCHATMAINMEMBERCHATCALENDARACTIVITYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_chat_main_member_chat_comment_item, LAYOUT_VIEWCHATMAINMEMBERCHATCOMMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_chat_main_member_chat_image_item, LAYOUT_VIEWCHATMAINMEMBERCHATIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_chat_main_system_chat_date_item, LAYOUT_VIEWCHATMAINSYSTEMCHATDATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_chat_main_system_chat_new_item, LAYOUT_VIEWCHATMAINSYSTEMCHATNEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_chat_main_user_chat_calendar_activity_item, LAYOUT_VIEWCHATMAINUSERCHATCALENDARACTIVITYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_chat_main_user_chat_comment_item, LAYOUT_VIEWCHATMAINUSERCHATCOMMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_chat_main_user_chat_image_item, LAYOUT_VIEWCHATMAINUSERCHATIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_reaction_item, LAYOUT_VIEWREACTIONITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list holding new mapper instances is built on every call; capacity 5 matches the
    // entries added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.wada811.databinding.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.component.profileicon.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.icontextview.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.mavericks.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, LayoutIds.fragment_chat_main gives 5 and reaches the LAYOUT_FRAGMENTCHATMAIN
    // case, while an id not in the table gives 0 and goes straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read from the root view passed in and checked for null once, before any case,
      // so a missing tag throws RuntimeException whatever the layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case compares the tag by equals against one literal. Only the "_0" form of the
        // layout's tag is accepted, and any other tag throws IllegalArgumentException naming the
        // layout and the tag received.
        case  LAYOUT_DIALOGCHATACTION: {
          if ("layout/dialog_chat_action_0".equals(tag)) {
            // Per the imports, binding classes come from two packages: this one,
            // ViewAttachmentBinding, ViewChatCalendarActivityEventItemBinding,
            // ViewChatComponentEventBinding and ViewChatMainMemberChatCommentItemBinding come from
            // features.chat.databinding, and the rest come from chat.databinding.
            return new DialogChatActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_chat_action is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHATCALENDARACTIVITY: {
          if ("layout/dialog_chat_calendar_activity_0".equals(tag)) {
            return new DialogChatCalendarActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_chat_calendar_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FEATURECHATVIEWREACTIONPICKER: {
          if ("layout/feature_chat_view_reaction_picker_0".equals(tag)) {
            return new FeatureChatViewReactionPickerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for feature_chat_view_reaction_picker is invalid. Received: " + tag);
        }
        // The list-item case is separate from the picker case above: the two literals differ by
        // the "_list_item" suffix, and each binding class is constructed only for its own tag.
        case  LAYOUT_FEATURECHATVIEWREACTIONPICKERLISTITEM: {
          if ("layout/feature_chat_view_reaction_picker_list_item_0".equals(tag)) {
            return new FeatureChatViewReactionPickerListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for feature_chat_view_reaction_picker_list_item is invalid. Received: " + tag);
        }
        // Worked path: getLayoutId("layout/fragment_chat_main_0") gives
        // LayoutIds.fragment_chat_main, the lookup turns that into 5, this case matches the same
        // literal, and a FragmentChatMainBinding wraps the view.
        case  LAYOUT_FRAGMENTCHATMAIN: {
          if ("layout/fragment_chat_main_0".equals(tag)) {
            return new FragmentChatMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_main is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWATTACHMENT: {
          if ("layout/view_attachment_0".equals(tag)) {
            return new ViewAttachmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_attachment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHATCALENDARACTIVITYEVENTITEM: {
          if ("layout/view_chat_calendar_activity_event_item_0".equals(tag)) {
            return new ViewChatCalendarActivityEventItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_chat_calendar_activity_event_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHATCALENDARACTIVITYSUMMARYITEM: {
          if ("layout/view_chat_calendar_activity_summary_item_0".equals(tag)) {
            return new ViewChatCalendarActivitySummaryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_chat_calendar_activity_summary_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHATCOMPONENTEVENT: {
          if ("layout/view_chat_component_event_0".equals(tag)) {
            return new ViewChatComponentEventBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_chat_component_event is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHATMAINMEMBERCHATCALENDARACTIVITYITEM: {
          if ("layout/view_chat_main_member_chat_calendar_activity_item_0".equals(tag)) {
            return new ViewChatMainMemberChatCalendarActivityItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_chat_main_member_chat_calendar_activity_item is invalid. Received: " + tag);
        }
        // Member and user variants of the comment, image and calendar-activity items are distinct
        // layouts with distinct codes (10 to 12 and 15 to 17). A member-item tag passed with a
        // user-item layout id reaches the user case and throws.
        case  LAYOUT_VIEWCHATMAINMEMBERCHATCOMMENTITEM: {
          if ("layout/view_chat_main_member_chat_comment_item_0".equals(tag)) {
            return new ViewChatMainMemberChatCommentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_chat_main_member_chat_comment_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHATMAINMEMBERCHATIMAGEITEM: {
          if ("layout/view_chat_main_member_chat_image_item_0".equals(tag)) {
            return new ViewChatMainMemberChatImageItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_chat_main_member_chat_image_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHATMAINSYSTEMCHATDATEITEM: {
          if ("layout/view_chat_main_system_chat_date_item_0".equals(tag)) {
            return new ViewChatMainSystemChatDateItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_chat_main_system_chat_date_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHATMAINSYSTEMCHATNEWITEM: {
          if ("layout/view_chat_main_system_chat_new_item_0".equals(tag)) {
            return new ViewChatMainSystemChatNewItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_chat_main_system_chat_new_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHATMAINUSERCHATCALENDARACTIVITYITEM: {
          if ("layout/view_chat_main_user_chat_calendar_activity_item_0".equals(tag)) {
            return new ViewChatMainUserChatCalendarActivityItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_chat_main_user_chat_calendar_activity_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHATMAINUSERCHATCOMMENTITEM: {
          if ("layout/view_chat_main_user_chat_comment_item_0".equals(tag)) {
            return new ViewChatMainUserChatCommentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_chat_main_user_chat_comment_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHATMAINUSERCHATIMAGEITEM: {
          if ("layout/view_chat_main_user_chat_image_item_0".equals(tag)) {
            return new ViewChatMainUserChatImageItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_chat_main_user_chat_image_item is invalid. Received: " + tag);
        }
        // This is the last case, code 18. A code with no case would fall out of the switch to the
        // null return, but the lookup holds only codes 1 to 18.
        case  LAYOUT_VIEWREACTIONITEM: {
          if ("layout/view_reaction_item_0".equals(tag)) {
            return new ViewReactionItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_reaction_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag, without touching the map.
    if (tag == null) {
      return 0;
    }
    // Returns the layout resource id for an exact tag match. A missing key yields null, which is
    // mapped to 0 instead of being unboxed, since unboxing null would throw NullPointerException.
    Integer tmpVal = LayoutKeys.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the tag of views[0] is checked. With no switch after it, a tagged
    // first view still reaches the null return, as does any unknown layout id.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry; for example 2 gives "userNameColor"
    // and 4 gives null.
    String tmpVal = BrKeys.sKeys.get(localId);
    return tmpVal;
  }

  private static class BrKeys {
    /**
     * Binding-variable ids 0 to 3 and their names; capacity 4 matches the entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Id 0 is "_all", and the other names follow in alphabetical order at 1 to 3.
      sKeys.put(0, "_all");
      sKeys.put(1, "dateColor");
      sKeys.put(2, "userNameColor");
      sKeys.put(3, "viewModel");
    }
  }

  private static class LayoutKeys {
    /**
     * Maps tag strings to layout resource ids, the reverse of the switch literals. Each key here
     * must equal the literal its case compares against, or getLayoutId and getDataBinder disagree
     * about the layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      // Keys put the "layout/" prefix and "_0" suffix around the layout name, in the same
      // alphabetical order as the codes.
      sKeys.put("layout/dialog_chat_action_0", LayoutIds.dialog_chat_action);
      sKeys.put("layout/dialog_chat_calendar_activity_0", LayoutIds.dialog_chat_calendar_activity);
      sKeys.put("layout/feature_chat_view_reaction_picker_0", LayoutIds.feature_chat_view_reaction_picker);
      sKeys.put("layout/feature_chat_view_reaction_picker_list_item_0", LayoutIds.feature_chat_view_reaction_picker_list_item);
      sKeys.put("layout/fragment_chat_main_0", LayoutIds.fragment_chat_main);
      sKeys.put("layout/view_attachment_0", LayoutIds.view_attachment);
      sKeys.put("layout/view_chat_calendar_activity_event_item_0", LayoutIds.view_chat_calendar_activity_event_item);
      sKeys.put("layout/view_chat_calendar_activity_summary_item_0", LayoutIds.view_chat_calendar_activity_summary_item);
      sKeys.put("layout/view_chat_component_event_0", LayoutIds.view_chat_component_event);
      sKeys.put("layout/view_chat_main_member_chat_calendar_activity_item_0", LayoutIds.view_chat_main_member_chat_calendar_activity_item);
      sKeys.put("layout/view_chat_main_member_chat_comment_item_0", LayoutIds.view_chat_main_member_chat_comment_item);
      sKeys.put("layout/view_chat_main_member_chat_image_item_0", LayoutIds.view_chat_main_member_chat_image_item);
      sKeys.put("layout/view_chat_main_system_chat_date_item_0", LayoutIds.view_chat_main_system_chat_date_item);
      sKeys.put("layout/view_chat_main_system_chat_new_item_0", LayoutIds.view_chat_main_system_chat_new_item);
      sKeys.put("layout/view_chat_main_user_chat_calendar_activity_item_0", LayoutIds.view_chat_main_user_chat_calendar_activity_item);
      sKeys.put("layout/view_chat_main_user_chat_comment_item_0", LayoutIds.view_chat_main_user_chat_comment_item);
      sKeys.put("layout/view_chat_main_user_chat_image_item_0", LayoutIds.view_chat_main_user_chat_image_item);
      sKeys.put("layout/view_reaction_item_0", LayoutIds.view_reaction_item);
    }
  }
}
