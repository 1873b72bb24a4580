/*
 * Turns views inflated from chat layouts into their binding classes for the data-binding runtime.
 * A static table maps each of the sixteen ChatLayouts ids to a local number from 1 to 16.
 * getDataBinder looks the layout up, checks the root view's tag against one expected string and
 * constructs the matching binding. Layouts not in the table yield null and are left to other
 * mappers, such as those collectDependencies lists. getLayoutId maps tag strings back to layout
 * ids, and convertBrIdToString names the bindable variables this module uses.
 */
package works.jubilee.timetree.features.chat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import works.jubilee.timetree.features.chat.databinding.ChatMainFragmentBindingImpl;
import works.jubilee.timetree.features.chat.databinding.ChatMainUserChatUnknownItemBindingImpl;
import works.jubilee.timetree.features.chat.databinding.ChatMemberItemBindingImpl;
import works.jubilee.timetree.features.chat.databinding.ChatMemberUnknownItemBindingImpl;
import works.jubilee.timetree.features.chat.databinding.ChatSystemDividerItemBindingImpl;
import works.jubilee.timetree.features.chat.databinding.ChatUserCommentItemBindingImpl;
import works.jubilee.timetree.features.chat.databinding.DialogChatActionBindingImpl;
import works.jubilee.timetree.features.chat.databinding.ReactionItemBindingImpl;
import works.jubilee.timetree.features.chat.databinding.ReactionPickerBindingImpl;
import works.jubilee.timetree.features.chat.databinding.ReactionPickerListItemBindingImpl;
import works.jubilee.timetree.features.chat.databinding.SyncIndicatorBindingImpl;
import works.jubilee.timetree.features.chat.databinding.UserChatImageItemBindingImpl;
import works.jubilee.timetree.features.chat.databinding.ViewAttachmentBindingImpl;
import works.jubilee.timetree.features.chat.databinding.ViewChatCalendarActivityEventItemBindingImpl;
import works.jubilee.timetree.features.chat.databinding.ViewChatComponentEventBindingImpl;
import works.jubilee.timetree.features.chat.databinding.ViewChatMainMemberChatCommentItemBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * "not a layout of this module". Each constant must stay distinct and have exactly one matching
   * switch case in getDataBinder.
   */
  private static final int LAYOUT_DIALOGCHATACTION = 1;

  private static final int LAYOUT_FEATURECHATVIEWREACTIONPICKER = 2;

  private static final int LAYOUT_FEATURECHATVIEWREACTIONPICKERLISTITEM = 3;

  private static final int LAYOUT_FRAGMENTCHATMAIN = 4;

  private static final int LAYOUT_VIEWATTACHMENT = 5;

  private static final int LAYOUT_VIEWCHATCALENDARACTIVITYEVENTITEM = 6;

  private static final int LAYOUT_VIEWCHATCOMPONENTEVENT = 7;

  private static final int LAYOUT_VIEWCHATMAINMEMBERCHATCOMMENTITEM = 8;

  private static final int LAYOUT_VIEWCHATMAINMEMBERCHATIMAGESINGLEITEM = 9;

  private static final int LAYOUT_VIEWCHATMAINMEMBERCHATUNKNOWNITEM = 10;

  private static final int LAYOUT_VIEWCHATMAINSYSTEMDIVIDERITEM = 11;

  private static final int LAYOUT_VIEWCHATMAINUSERCHATCOMMENTITEM = 12;

  private static final int LAYOUT_VIEWCHATMAINUSERCHATIMAGEITEMSYNCINDICATOR = 13;

  private static final int LAYOUT_VIEWCHATMAINUSERCHATIMAGESINGLEITEM = 14;

  private static final int LAYOUT_VIEWCHATMAINUSERCHATUNKNOWNITEM = 15;

  private static final int LAYOUT_VIEWREACTIONITEM = 16;

  /**
   * The capacity of 16 equals the number of put calls below. Adding a layout takes four steps: a
   * new constant, a put here, a switch case, and its tag entry in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Keys are ChatLayouts ids and values are local numbers. For example,
    // ChatLayouts.fragment_chat_main maps to 4, which the switch turns into
    // ChatMainFragmentBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.dialog_chat_action, LAYOUT_DIALOGCHATACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.feature_chat_view_reaction_picker, LAYOUT_FEATURECHATVIEWREACTIONPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.feature_chat_view_reaction_picker_list_item, LAYOUT_FEATURECHATVIEWREACTIONPICKERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.fragment_chat_main, LAYOUT_FRAGMENTCHATMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.view_attachment, LAYOUT_VIEWATTACHMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.view_chat_calendar_activity_event_item, LAYOUT_VIEWCHATCALENDARACTIVITYEVENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.view_chat_component_event, LAYOUT_VIEWCHATCOMPONENTEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.view_chat_main_member_chat_comment_item, LAYOUT_VIEWCHATMAINMEMBERCHATCOMMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.view_chat_main_member_chat_image_single_item, LAYOUT_VIEWCHATMAINMEMBERCHATIMAGESINGLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.view_chat_main_member_chat_unknown_item, LAYOUT_VIEWCHATMAINMEMBERCHATUNKNOWNITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.view_chat_main_system_divider_item, LAYOUT_VIEWCHATMAINSYSTEMDIVIDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.view_chat_main_user_chat_comment_item, LAYOUT_VIEWCHATMAINUSERCHATCOMMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.view_chat_main_user_chat_image_item_sync_indicator, LAYOUT_VIEWCHATMAINUSERCHATIMAGEITEMSYNCINDICATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.view_chat_main_user_chat_image_single_item, LAYOUT_VIEWCHATMAINUSERCHATIMAGESINGLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.view_chat_main_user_chat_unknown_item, LAYOUT_VIEWCHATMAINUSERCHATUNKNOWNITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ChatLayouts.view_reaction_item, LAYOUT_VIEWREACTIONITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout missing from the table gives 0, which skips the whole block and returns null at the
    // end. A layout in the table gives a number from 1 to 16 and must then pass the tag checks.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails here rather than returning null, so the
      // mismatch is reported instead of leaving the view unbound.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only one exact tag string, ending in _0. Any other tag, even for the
      // right layout id, throws IllegalArgumentException naming the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGCHATACTION: {
          // equals is called on the literal, so a tag that is not a String simply compares false
          // and reaches the throw rather than causing a ClassCastException.
          if ("layout/dialog_chat_action_0".equals(tag)) {
            return new DialogChatActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_chat_action is invalid. Received: " + tag);
        }
        case  LAYOUT_FEATURECHATVIEWREACTIONPICKER: {
          if ("layout/feature_chat_view_reaction_picker_0".equals(tag)) {
            // Binding class names do not always follow the layout name:
            // feature_chat_view_reaction_picker builds ReactionPickerBindingImpl.
            return new ReactionPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feature_chat_view_reaction_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_FEATURECHATVIEWREACTIONPICKERLISTITEM: {
          if ("layout/feature_chat_view_reaction_picker_list_item_0".equals(tag)) {
            return new ReactionPickerListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feature_chat_view_reaction_picker_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATMAIN: {
          if ("layout/fragment_chat_main_0".equals(tag)) {
            return new ChatMainFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_main is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWATTACHMENT: {
          if ("layout/view_attachment_0".equals(tag)) {
            return new ViewAttachmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_attachment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHATCALENDARACTIVITYEVENTITEM: {
          if ("layout/view_chat_calendar_activity_event_item_0".equals(tag)) {
            return new ViewChatCalendarActivityEventItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_chat_calendar_activity_event_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHATCOMPONENTEVENT: {
          if ("layout/view_chat_component_event_0".equals(tag)) {
            return new ViewChatComponentEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_chat_component_event is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHATMAINMEMBERCHATCOMMENTITEM: {
          if ("layout/view_chat_main_member_chat_comment_item_0".equals(tag)) {
            return new ViewChatMainMemberChatCommentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_chat_main_member_chat_comment_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHATMAINMEMBERCHATIMAGESINGLEITEM: {
          if ("layout/view_chat_main_member_chat_image_single_item_0".equals(tag)) {
            // The member image layout builds ChatMemberItemBindingImpl, not a class named after
            // the layout. Keep this pairing matched to that layout's binding class.
            return new ChatMemberItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_chat_main_member_chat_image_single_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHATMAINMEMBERCHATUNKNOWNITEM: {
          if ("layout/view_chat_main_member_chat_unknown_item_0".equals(tag)) {
            return new ChatMemberUnknownItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_chat_main_member_chat_unknown_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHATMAINSYSTEMDIVIDERITEM: {
          if ("layout/view_chat_main_system_divider_item_0".equals(tag)) {
            return new ChatSystemDividerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_chat_main_system_divider_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHATMAINUSERCHATCOMMENTITEM: {
          if ("layout/view_chat_main_user_chat_comment_item_0".equals(tag)) {
            return new ChatUserCommentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_chat_main_user_chat_comment_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHATMAINUSERCHATIMAGEITEMSYNCINDICATOR: {
          if ("layout/view_chat_main_user_chat_image_item_sync_indicator_0".equals(tag)) {
            // The sync indicator layout builds SyncIndicatorBindingImpl, again under a shorter
            // name than the layout.
            return new SyncIndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_chat_main_user_chat_image_item_sync_indicator is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHATMAINUSERCHATIMAGESINGLEITEM: {
          if ("layout/view_chat_main_user_chat_image_single_item_0".equals(tag)) {
            return new UserChatImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_chat_main_user_chat_image_single_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHATMAINUSERCHATUNKNOWNITEM: {
          if ("layout/view_chat_main_user_chat_unknown_item_0".equals(tag)) {
            return new ChatMainUserChatUnknownItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_chat_main_user_chat_unknown_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWREACTIONITEM: {
          if ("layout/view_reaction_item_0".equals(tag)) {
            return new ReactionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_reaction_item is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only for layouts missing from the table, because every case from 1 to 16
    // either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This is the overload for layouts with several root views. The guard keeps views[0] from
    // being read on null or empty input, and such input returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout only the first view's tag is checked. A tagged view still falls through
    // to null, because no binding is built on this path.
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
    // A null tag returns 0, the same as an unknown tag, so callers cannot tell the two apart.
    if (tag == null) {
      return 0;
    }
    // This is the reverse of the switch: "layout/view_reaction_item_0" gives
    // ChatLayouts.view_reaction_item. The ternary turns a missing key into 0 instead of unboxing a
    // null Integer, which would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 6 return names, so 6 gives "viewModel". Any other id returns null, which is what
    // SparseArray.get gives for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 9 matches the nine mappers added. The list and its mappers are created anew
    // on every call, so callers never share instances through this method.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.wada811.databindingktx.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.components.icontextview.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.components.permissiondialog.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.components.profileicon.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.core.composables.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.core.ui.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.dependencies.mavericks.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.features.photopicker.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeping the table in a nested class means it is built only when convertBrIdToString first
   * reads sKeys, since the JVM initializes a class on its first use.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 7 covers keys 0 to 6, and key 0 is _all, the id data binding uses for every
     * property at once. This numbering belongs to this table alone: it does not match
     * DataBindingIds, where viewModel is 30 rather than 6.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "backgroundColor");
      sKeys.put(2, "dateColor");
      sKeys.put(3, "readColor");
      sKeys.put(4, "textColor");
      sKeys.put(5, "userNameColor");
      sKeys.put(6, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The capacity of 16 gives one key per layout. The tag strings must match those the switch in
     * getDataBinder accepts, so that getLayoutId and getDataBinder agree about every layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      sKeys.put("layout/dialog_chat_action_0", ChatLayouts.dialog_chat_action);
      sKeys.put("layout/feature_chat_view_reaction_picker_0", ChatLayouts.feature_chat_view_reaction_picker);
      sKeys.put("layout/feature_chat_view_reaction_picker_list_item_0", ChatLayouts.feature_chat_view_reaction_picker_list_item);
      sKeys.put("layout/fragment_chat_main_0", ChatLayouts.fragment_chat_main);
      sKeys.put("layout/view_attachment_0", ChatLayouts.view_attachment);
      sKeys.put("layout/view_chat_calendar_activity_event_item_0", ChatLayouts.view_chat_calendar_activity_event_item);
      sKeys.put("layout/view_chat_component_event_0", ChatLayouts.view_chat_component_event);
      sKeys.put("layout/view_chat_main_member_chat_comment_item_0", ChatLayouts.view_chat_main_member_chat_comment_item);
      sKeys.put("layout/view_chat_main_member_chat_image_single_item_0", ChatLayouts.view_chat_main_member_chat_image_single_item);
      sKeys.put("layout/view_chat_main_member_chat_unknown_item_0", ChatLayouts.view_chat_main_member_chat_unknown_item);
      sKeys.put("layout/view_chat_main_system_divider_item_0", ChatLayouts.view_chat_main_system_divider_item);
      sKeys.put("layout/view_chat_main_user_chat_comment_item_0", ChatLayouts.view_chat_main_user_chat_comment_item);
      sKeys.put("layout/view_chat_main_user_chat_image_item_sync_indicator_0", ChatLayouts.view_chat_main_user_chat_image_item_sync_indicator);
      sKeys.put("layout/view_chat_main_user_chat_image_single_item_0", ChatLayouts.view_chat_main_user_chat_image_single_item);
      sKeys.put("layout/view_chat_main_user_chat_unknown_item_0", ChatLayouts.view_chat_main_user_chat_unknown_item);
      sKeys.put("layout/view_reaction_item_0", ChatLayouts.view_reaction_item);
    }
  }
}
