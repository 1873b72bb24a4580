/*
 * Resolves layout ids and root-view tags to binding classes for DataBindingUtil. The constructor
 * queues the app layout table ahead of three feature-module mappers, and the merged base asks each
 * mapper in turn, taking the first non-null binding or nonzero layout id. AppLayouts returns a
 * binding only when both the layout id and the root view's tag match. It returns null or 0
 * otherwise so the lookup moves on. getLayoutId maps tags back to the same id constants that
 * getDataBinder compares, so a tag-to-id round trip lands on the same branch.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads (the data binding compiler makes it): it merges the app's
 * mapper and those that it collects. The app module's own, works.jubilee.timetree.DataBinderMapperImpl,
 * does not build yet, so the module mappers that it collects and that build are added here, and
 * AppLayouts holds its entries whose bindings build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private, since DataBindingUtil, in this same package, creates the mapper directly.
   */
  DataBinderMapperImpl() {
    // Added first, so its entries answer before a feature mapper that knows the same layout id.
    addMapper(new AppLayouts());
    addMapper(new works.jubilee.timetree.features.activities.DataBinderMapperImpl());
    addMapper(new works.jubilee.timetree.features.chat.DataBinderMapperImpl());
    addMapper(new works.jubilee.timetree.features.gift.DataBinderMapperImpl());
  }

  static class AppLayouts extends DataBinderMapper {
    /**
     * The "_0" tag is the one that data binding writes on a layout's root view. Keeping it in one
     * constant shared by the binder check and getLayoutId stops the two from drifting apart.
     */
    private static final String FORGOT_PASSWORD = "layout/fragment_account_forgot_password_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, android.view.View view, int layoutId) {
      // Both the id and the tag must match. A view with another tag, or with no tag, falls through
      // every branch and ends in null.
      if (layoutId == works.jubilee.timetree.LayoutIds.fragment_account_forgot_password && FORGOT_PASSWORD.equals(view.getTag())) {
        return new works.jubilee.timetree.databinding.FragmentAccountForgotPasswordBinding2(component, view);
      }
      if (layoutId == works.jubilee.timetree.R.layout.activity_required_primary_calendar_id && "layout/activity_required_primary_calendar_id_0".equals(view.getTag())) {
        return new works.jubilee.timetree.databinding.RequiredPrimaryCalendarIdBinding(component, view);
      }
      if (layoutId == works.jubilee.timetree.R.layout.activity_enquete_nps && "layout/activity_enquete_nps_0".equals(view.getTag())) {
        return new works.jubilee.timetree.databinding.ActivityEnqueteNpsBinding(component, view);
      }
      if (layoutId == works.jubilee.timetree.R.layout.activity_intro_tour && "layout/activity_intro_tour_0".equals(view.getTag())) {
        return new works.jubilee.timetree.databinding.IntroTourBinding(component, view);
      }
      if (layoutId == works.jubilee.timetree.R.layout.view_event_at_singel_text && "layout/view_event_at_singel_text_0".equals(view.getTag())) {
        return new works.jubilee.timetree.databinding.EventAtSingleTextBindingImpl(component, view);
      }
      if (layoutId == works.jubilee.timetree.R.layout.activity_connected_services && "layout/activity_connected_services_0".equals(view.getTag())) {
        return new works.jubilee.timetree.databinding.ConnectedServicesBinding(component, view);
      }
      if (layoutId == works.jubilee.timetree.R.layout.view_friend_list_section_header && "layout/view_friend_list_section_header_0".equals(view.getTag())) {
        return new works.jubilee.timetree.databinding.ViewFriendListSectionHeaderBindingImpl(component, view);
      }
      if (layoutId == works.jubilee.timetree.R.layout.view_friend_select_item && "layout/view_friend_select_item_0".equals(view.getTag())) {
        return new works.jubilee.timetree.databinding.ViewFriendSelectItemBindingImpl(component, view);
      }
      if (layoutId == works.jubilee.timetree.R.layout.view_horizontal_selected_friends_item && "layout/view_horizontal_selected_friends_item_0".equals(view.getTag())) {
        return new works.jubilee.timetree.databinding.ViewHorizontalSelectedFriendsItemBindingImpl(component, view);
      }
      if (layoutId == works.jubilee.timetree.R.layout.fragment_news_list && "layout/fragment_news_list_0".equals(view.getTag())) {
        return new works.jubilee.timetree.databinding.RecyclerListBinding2(component, view);
      }
      // This id comes from LayoutIds rather than R.layout, like the forgot-password and picker
      // layouts; getLayoutId returns the same LayoutIds constant for its tag.
      if (layoutId == works.jubilee.timetree.LayoutIds.view_daily_public_event_column_header && "layout/view_daily_public_event_column_header_0".equals(view.getTag())) {
        return new works.jubilee.timetree.databinding.TooltipDisplaySettingsBindingImpl(component, view);
      }
      if (layoutId == works.jubilee.timetree.LayoutIds.dialog_event_at_picker && "layout/dialog_event_at_picker_0".equals(view.getTag())) {
        return new works.jubilee.timetree.databinding.EventAtTabsBinding(component, view);
      }
      // Null lets MergedDataBinderMapper try the next mapper; if none answers, DataBindingUtil
      // gets no binding for the view.
      return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, android.view.View[] views, int layoutId) {
      // button_progress is a merge layout: its two views are the binding's roots.
      if (layoutId == works.jubilee.timetree.R.layout.button_progress) {
        // Unlike the single-root branches, no tag is checked here; the layout id alone decides.
        return new works.jubilee.timetree.databinding.ButtonProgressBindingImpl(component, views);
      }
      // Any other multi-root layout is left to the other mappers.
      return null;
    }

    /**
     * DataBindingUtil reads a root view's tag and asks for its layout id; 0 means this mapper does
     * not know the tag. For example, "layout/activity_intro_tour_0" gives
     * R.layout.activity_intro_tour, which getDataBinder then turns into IntroTourBinding.
     */
    @Override
    public int getLayoutId(String tag) {
      if ("layout/activity_required_primary_calendar_id_0".equals(tag)) return works.jubilee.timetree.R.layout.activity_required_primary_calendar_id;
      if ("layout/activity_enquete_nps_0".equals(tag)) return works.jubilee.timetree.R.layout.activity_enquete_nps;
      if ("layout/activity_intro_tour_0".equals(tag)) return works.jubilee.timetree.R.layout.activity_intro_tour;
      if ("layout/view_event_at_singel_text_0".equals(tag)) return works.jubilee.timetree.R.layout.view_event_at_singel_text;
      if ("layout/activity_connected_services_0".equals(tag)) return works.jubilee.timetree.R.layout.activity_connected_services;
      if ("layout/view_friend_list_section_header_0".equals(tag)) return works.jubilee.timetree.R.layout.view_friend_list_section_header;
      if ("layout/view_friend_select_item_0".equals(tag)) return works.jubilee.timetree.R.layout.view_friend_select_item;
      if ("layout/view_horizontal_selected_friends_item_0".equals(tag)) return works.jubilee.timetree.R.layout.view_horizontal_selected_friends_item;
      if ("layout/fragment_news_list_0".equals(tag)) return works.jubilee.timetree.R.layout.fragment_news_list;
      if ("layout/view_daily_public_event_column_header_0".equals(tag)) return works.jubilee.timetree.LayoutIds.view_daily_public_event_column_header;
      if ("layout/dialog_event_at_picker_0".equals(tag)) return works.jubilee.timetree.LayoutIds.dialog_event_at_picker;
      // The forgot-password tag is checked last, through the shared constant. Any other tag,
      // including null, gives 0, since equals on null is false. button_progress has no tag entry,
      // so only the view-array path reaches it.
      return FORGOT_PASSWORD.equals(tag) ? works.jubilee.timetree.LayoutIds.fragment_account_forgot_password : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
      // No BR field names are resolved here; null lets the merged mapper ask the others.
      return null;
    }
  }
}
