/*
 * Turns layout resources into data-binding objects through three lookups that share no state. The
 * tag lookup turns a layout tag string into a layout id, and returns 0 when the tag is null or
 * unknown. That id then picks a case in one of two binding factories. The single-view factory
 * covers every layout it lists. The view-array factory covers only the seven layouts whose
 * bindings are built from an array of root views. Both factories return null for an id they do not
 * list, so a caller that resolves a tag and then binds has to handle both 0 and null.
 */
package android.databinding;

import android.view.View;

/**
 * Holds no instance fields, so every result depends only on the arguments, and one instance can
 * answer any number of lookups. The class is package-private, so it can only be named from
 * android.databinding. The public modifiers on its members do not make them reachable by name from
 * other packages.
 */
class DataBinderMapper {
  /**
   * A static final int with a literal initializer is a constant expression. Any class that reads
   * it gets the value 15 copied in when that class is compiled. A new value here reaches those
   * readers only after they are recompiled too.
   */
  final static int a = 15;
  
  /**
   * Takes no arguments and sets nothing because the class keeps no state. Separate instances
   * behave identically.
   */
  public DataBinderMapper() {
  }
  
  // Creates the binding for a layout inflated as a single root view.
  public ViewDataBinding a(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Java requires case labels to be constant expressions and distinct from each other. So every
    // R.layout field used here must be a compile-time int, and two layouts with the same value
    // would stop this switch from compiling. Every case returns at once, so none falls through
    // into the next. The cases run in alphabetical order of layout name, which only helps reading:
    // a switch picks its target by value, so reordering them changes nothing.
    switch(layoutId) {
                // Most layouts go through the binding class's static bind method. Note the
                // argument order: bind takes the view first and the component second, the reverse
                // of this method's own parameters. A new case copied from one of the constructor
                // cases must swap them. The view is handed over as the layout's lone root. Nothing
                // here checks the view or the component for null, so null handling is left to
                // bind.
                case works.jubilee.timetree.R.layout.actionbar_account_login:
                    return works.jubilee.timetree.databinding.ActionbarAccountLoginBinding.bind(view, bindingComponent);
                // The component is forwarded unchanged in every case. This class neither reads it
                // nor keeps it, so what happens to it is decided inside each binding class.
                case works.jubilee.timetree.R.layout.actionbar_account_management:
                    return works.jubilee.timetree.databinding.ActionbarAccountManagementBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.actionbar_account_registration:
                    return works.jubilee.timetree.databinding.ActionbarAccountRegistrationBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.actionbar_account_settings:
                    return works.jubilee.timetree.databinding.ActionbarAccountSettingsBinding.bind(view, bindingComponent);
                // Only the id picks the binding class. Nothing here checks that the view was
                // really inflated from layoutId. Passing the root of one layout together with
                // another layout's id hands bind a view tree for the wrong layout.
                case works.jubilee.timetree.R.layout.actionbar_ended_shared_event:
                    return works.jubilee.timetree.databinding.ActionbarEndedSharedEventBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.actionbar_forgot_password:
                    return works.jubilee.timetree.databinding.ActionbarForgotPasswordBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.actionbar_friend_list:
                    return works.jubilee.timetree.databinding.ActionbarFriendListBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.actionbar_inbox:
                    return works.jubilee.timetree.databinding.ActionbarInboxBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.actionbar_leave:
                    return works.jubilee.timetree.databinding.ActionbarLeaveBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.actionbar_profile_edit:
                    return works.jubilee.timetree.databinding.ActionbarProfileEditBinding.bind(view, bindingComponent);
                // Activity layouts follow the same bind pattern as the action-bar ones; only the
                // id they match sets them apart. The return type is ViewDataBinding, so each
                // concrete binding class must extend it for these returns to compile. A caller
                // that needs the specific class has to cast the result.
                case works.jubilee.timetree.R.layout.activity_account_login:
                    return works.jubilee.timetree.databinding.ActivityAccountLoginBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.activity_account_registration:
                    return works.jubilee.timetree.databinding.ActivityAccountRegistrationBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.activity_account_settings:
                    return works.jubilee.timetree.databinding.ActivityAccountSettingsBinding.bind(view, bindingComponent);
                // Layouts with related names still get separate binding classes, one per id. The
                // create and edit cases here are independent, and changing one leaves the other
                // untouched.
                case works.jubilee.timetree.R.layout.activity_create_shared_event:
                    return works.jubilee.timetree.databinding.ActivityCreateSharedEventBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.activity_diagnose_usage:
                    return works.jubilee.timetree.databinding.ActivityDiagnoseUsageBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.activity_diagnosis_result:
                    return works.jubilee.timetree.databinding.ActivityDiagnosisResultBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.activity_edit_shared_event:
                    return works.jubilee.timetree.databinding.ActivityEditSharedEventBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.activity_forgot_password:
                    return works.jubilee.timetree.databinding.ActivityForgotPasswordBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.activity_image_preview:
                    return works.jubilee.timetree.databinding.ActivityImagePreviewBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.activity_inbox:
                    return works.jubilee.timetree.databinding.ActivityInboxBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.activity_intro:
                    return works.jubilee.timetree.databinding.ActivityIntroBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.activity_intro_profile_edit:
                    return works.jubilee.timetree.databinding.ActivityIntroProfileEditBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.activity_intro_signup:
                    return works.jubilee.timetree.databinding.ActivityIntroSignupBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.activity_notification:
                    return works.jubilee.timetree.databinding.ActivityNotificationBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.activity_public_event:
                    return works.jubilee.timetree.databinding.ActivityPublicEventBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.activity_public_event_detail:
                    return works.jubilee.timetree.databinding.ActivityPublicEventDetailBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.activity_required_primary_calendar_id:
                    return works.jubilee.timetree.databinding.ActivityRequiredPrimaryCalendarIdBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.activity_search_event:
                    return works.jubilee.timetree.databinding.ActivitySearchEventBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.activity_search_monthly:
                    return works.jubilee.timetree.databinding.ActivitySearchMonthlyBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.activity_select_friend:
                    return works.jubilee.timetree.databinding.ActivitySelectFriendBinding.bind(view, bindingComponent);
                // This layout and six others are built by constructor instead of bind:
                // button_progress, view_grid_image, view_horizontal_shared_event_users,
                // view_one_word, view_profile_information_section and view_setting_item. They are
                // exactly the layouts the view-array factory below accepts. Wrapping the single
                // view in a one-element array lets the same array-taking constructor serve both
                // entry points: here the layout arrives as one root, there as several. Each call
                // builds its own new array.
                case works.jubilee.timetree.R.layout.button_icon_text:
                    return new works.jubilee.timetree.databinding.ButtonIconTextBinding(bindingComponent, new View[]{view});
                // Same one-element wrapping as the case above. The constructor takes the component
                // first and the views second, which matches this method's parameter order, unlike
                // bind.
                case works.jubilee.timetree.R.layout.button_progress:
                    return new works.jubilee.timetree.databinding.ButtonProgressBinding(bindingComponent, new View[]{view});
                // Dialog layouts go back to the static bind path. Moving a layout between the bind
                // form and the constructor form also means adding or removing its entry in the
                // view-array factory, so the two factories stay consistent.
                case works.jubilee.timetree.R.layout.dialog_ad_menu_list:
                    return works.jubilee.timetree.databinding.DialogAdMenuListBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.dialog_ad_thank_you:
                    return works.jubilee.timetree.databinding.DialogAdThankYouBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.dialog_attendee_list:
                    return works.jubilee.timetree.databinding.DialogAttendeeListBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.dialog_confirm:
                    return works.jubilee.timetree.databinding.DialogConfirmBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.dialog_drop_menu:
                    return works.jubilee.timetree.databinding.DialogDropMenuBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.dialog_liked_users_list:
                    return works.jubilee.timetree.databinding.DialogLikedUsersListBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.dialog_memorialday_select:
                    return works.jubilee.timetree.databinding.DialogMemorialdaySelectBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.dialog_profile:
                    return works.jubilee.timetree.databinding.DialogProfileBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.dialog_remove_friend:
                    return works.jubilee.timetree.databinding.DialogRemoveFriendBinding.bind(view, bindingComponent);
                // Fragment layouts are matched the same way. An id with no case in this switch is
                // not an error: control leaves the switch and the method returns null.
                case works.jubilee.timetree.R.layout.fragment_account_email_setting:
                    return works.jubilee.timetree.databinding.FragmentAccountEmailSettingBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.fragment_account_login:
                    return works.jubilee.timetree.databinding.FragmentAccountLoginBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.fragment_account_password_setting:
                    return works.jubilee.timetree.databinding.FragmentAccountPasswordSettingBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.fragment_account_registration:
                    return works.jubilee.timetree.databinding.FragmentAccountRegistrationBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.fragment_base_shared_event_edit:
                    return works.jubilee.timetree.databinding.FragmentBaseSharedEventEditBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.fragment_calendar_sort:
                    return works.jubilee.timetree.databinding.FragmentCalendarSortBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.fragment_ended_shared_event:
                    return works.jubilee.timetree.databinding.FragmentEndedSharedEventBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.fragment_feed:
                    return works.jubilee.timetree.databinding.FragmentFeedBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.fragment_find_friends:
                    return works.jubilee.timetree.databinding.FragmentFindFriendsBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.fragment_find_friends_by_app:
                    return works.jubilee.timetree.databinding.FragmentFindFriendsByAppBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.fragment_find_friends_by_contacts:
                    return works.jubilee.timetree.databinding.FragmentFindFriendsByContactsBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.fragment_forgot_password:
                    return works.jubilee.timetree.databinding.FragmentForgotPasswordBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.fragment_friend_list:
                    return works.jubilee.timetree.databinding.FragmentFriendListBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.fragment_friend_requests:
                    return works.jubilee.timetree.databinding.FragmentFriendRequestsBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.fragment_global_menu:
                    return works.jubilee.timetree.databinding.FragmentGlobalMenuBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.fragment_global_menu_calendar:
                    return works.jubilee.timetree.databinding.FragmentGlobalMenuCalendarBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.fragment_global_menu_shared_event:
                    return works.jubilee.timetree.databinding.FragmentGlobalMenuSharedEventBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.fragment_leave:
                    return works.jubilee.timetree.databinding.FragmentLeaveBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.fragment_local_event_detail:
                    return works.jubilee.timetree.databinding.FragmentLocalEventDetailBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.fragment_oven_event_detail:
                    return works.jubilee.timetree.databinding.FragmentOvenEventDetailBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.fragment_profile_edit:
                    return works.jubilee.timetree.databinding.FragmentProfileEditBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.fragment_public_event_keep:
                    return works.jubilee.timetree.databinding.FragmentPublicEventKeepBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.fragment_public_event_keep_calendar:
                    return works.jubilee.timetree.databinding.FragmentPublicEventKeepCalendarBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.fragment_public_event_keep_friend:
                    return works.jubilee.timetree.databinding.FragmentPublicEventKeepFriendBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.fragment_public_event_keep_label:
                    return works.jubilee.timetree.databinding.FragmentPublicEventKeepLabelBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.fragment_purpose_select:
                    return works.jubilee.timetree.databinding.FragmentPurposeSelectBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.fragment_recommend_friends:
                    return works.jubilee.timetree.databinding.FragmentRecommendFriendsBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.fragment_select_friend:
                    return works.jubilee.timetree.databinding.FragmentSelectFriendBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.fragment_shared_event_requests:
                    return works.jubilee.timetree.databinding.FragmentSharedEventRequestsBinding.bind(view, bindingComponent);
                // From here to the end come the view_ layouts. Five of the seven constructor-built
                // layouts fall in this stretch, so read each return line rather than assuming
                // bind.
                case works.jubilee.timetree.R.layout.view_ad_menu_list_item:
                    return works.jubilee.timetree.databinding.ViewAdMenuListItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_attendee_user_list_label_item:
                    return works.jubilee.timetree.databinding.ViewAttendeeUserListLabelItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_attendee_user_list_member_item:
                    return works.jubilee.timetree.databinding.ViewAttendeeUserListMemberItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_bar_graph:
                    return works.jubilee.timetree.databinding.ViewBarGraphBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_calendars_select_calendar_item:
                    return works.jubilee.timetree.databinding.ViewCalendarsSelectCalendarItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_calendars_select_header_item:
                    return works.jubilee.timetree.databinding.ViewCalendarsSelectHeaderItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_calendars_select_shared_event_item:
                    return works.jubilee.timetree.databinding.ViewCalendarsSelectSharedEventItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_circle_graph:
                    return works.jubilee.timetree.databinding.ViewCircleGraphBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_contact_user_item:
                    return works.jubilee.timetree.databinding.ViewContactUserItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_ended_shared_event_header_item:
                    return works.jubilee.timetree.databinding.ViewEndedSharedEventHeaderItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_event_activity_list_channel_item:
                    return works.jubilee.timetree.databinding.ViewEventActivityListChannelItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_event_activity_list_empty_item:
                    return works.jubilee.timetree.databinding.ViewEventActivityListEmptyItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_event_activity_list_header_item:
                    return works.jubilee.timetree.databinding.ViewEventActivityListHeaderItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_event_activity_list_new_item:
                    return works.jubilee.timetree.databinding.ViewEventActivityListNewItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_event_detail:
                    return works.jubilee.timetree.databinding.ViewEventDetailBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_event_detail_menu_button:
                    return works.jubilee.timetree.databinding.ViewEventDetailMenuButtonBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_feed_ad_item:
                    return works.jubilee.timetree.databinding.ViewFeedAdItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_feed_item:
                    return works.jubilee.timetree.databinding.ViewFeedItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_friend_list_header:
                    return works.jubilee.timetree.databinding.ViewFriendListHeaderBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_friend_list_item:
                    return works.jubilee.timetree.databinding.ViewFriendListItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_friend_list_section_header:
                    return works.jubilee.timetree.databinding.ViewFriendListSectionHeaderBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_friend_request_item:
                    return works.jubilee.timetree.databinding.ViewFriendRequestItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_friend_select_item:
                    return works.jubilee.timetree.databinding.ViewFriendSelectItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_global_calendar_list_item:
                    return works.jubilee.timetree.databinding.ViewGlobalCalendarListItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_global_menu_shared_event_list_footer:
                    return works.jubilee.timetree.databinding.ViewGlobalMenuSharedEventListFooterBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_global_shared_event_create_button:
                    return works.jubilee.timetree.databinding.ViewGlobalSharedEventCreateButtonBinding.bind(view, bindingComponent);
                // Built from a one-element array, like button_icon_text. A call here and a call
                // through the view-array factory reach the same constructor and differ only in how
                // many root views it receives.
                case works.jubilee.timetree.R.layout.view_grid_image:
                    return new works.jubilee.timetree.databinding.ViewGridImageBinding(bindingComponent, new View[]{view});
                case works.jubilee.timetree.R.layout.view_horizontal_recommend_friends_item:
                    return works.jubilee.timetree.databinding.ViewHorizontalRecommendFriendsItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_horizontal_selected_friends_item:
                    return works.jubilee.timetree.databinding.ViewHorizontalSelectedFriendsItemBinding.bind(view, bindingComponent);
                // Another constructor-built layout. Keep this case and its twin in the view-array
                // factory together when renaming or removing the layout. Otherwise one entry point
                // would return null while the other still builds the binding.
                case works.jubilee.timetree.R.layout.view_horizontal_shared_event_users:
                    return new works.jubilee.timetree.databinding.ViewHorizontalSharedEventUsersBinding(bindingComponent, new View[]{view});
                case works.jubilee.timetree.R.layout.view_keep_item:
                    return works.jubilee.timetree.databinding.ViewKeepItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_keep_item_tag:
                    return works.jubilee.timetree.databinding.ViewKeepItemTagBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_label_and_message:
                    return works.jubilee.timetree.databinding.ViewLabelAndMessageBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_label_item:
                    return works.jubilee.timetree.databinding.ViewLabelItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_liked_user_list_label_item:
                    return works.jubilee.timetree.databinding.ViewLikedUserListLabelItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_liked_user_list_member_item:
                    return works.jubilee.timetree.databinding.ViewLikedUserListMemberItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_login_form:
                    return works.jubilee.timetree.databinding.ViewLoginFormBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_member_list_add:
                    return works.jubilee.timetree.databinding.ViewMemberListAddBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_memorialday_select_item_country:
                    return works.jubilee.timetree.databinding.ViewMemorialdaySelectItemCountryBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_memorialday_select_item_separator:
                    return works.jubilee.timetree.databinding.ViewMemorialdaySelectItemSeparatorBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_memorialday_select_item_title:
                    return works.jubilee.timetree.databinding.ViewMemorialdaySelectItemTitleBinding.bind(view, bindingComponent);
                // Trace for this layout: the tag lookup turns "layout/view_one_word_0" into
                // R.layout.view_one_word. Passing that id here with one root view builds
                // ViewOneWordBinding over a one-element array. Passing it to the view-array
                // factory with, say, three roots builds the same class over that three-element
                // array.
                case works.jubilee.timetree.R.layout.view_one_word:
                    return new works.jubilee.timetree.databinding.ViewOneWordBinding(bindingComponent, new View[]{view});
                case works.jubilee.timetree.R.layout.view_oval_users:
                    return works.jubilee.timetree.databinding.ViewOvalUsersBinding.bind(view, bindingComponent);
                // Also constructor-built; the single root becomes element 0 of the array the
                // constructor receives.
                case works.jubilee.timetree.R.layout.view_profile_information_section:
                    return new works.jubilee.timetree.databinding.ViewProfileInformationSectionBinding(bindingComponent, new View[]{view});
                case works.jubilee.timetree.R.layout.view_public_event_contact:
                    return works.jubilee.timetree.databinding.ViewPublicEventContactBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_public_event_date:
                    return works.jubilee.timetree.databinding.ViewPublicEventDateBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_public_event_demographics:
                    return works.jubilee.timetree.databinding.ViewPublicEventDemographicsBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_public_event_feed:
                    return works.jubilee.timetree.databinding.ViewPublicEventFeedBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_public_event_link:
                    return works.jubilee.timetree.databinding.ViewPublicEventLinkBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_public_event_location:
                    return works.jubilee.timetree.databinding.ViewPublicEventLocationBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_public_event_main:
                    return works.jubilee.timetree.databinding.ViewPublicEventMainBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_public_event_menu:
                    return works.jubilee.timetree.databinding.ViewPublicEventMenuBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_public_event_ogp:
                    return works.jubilee.timetree.databinding.ViewPublicEventOgpBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_public_event_summary:
                    return works.jubilee.timetree.databinding.ViewPublicEventSummaryBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_public_event_target:
                    return works.jubilee.timetree.databinding.ViewPublicEventTargetBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_purpose_list_item:
                    return works.jubilee.timetree.databinding.ViewPurposeListItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_purpose_select_list_item:
                    return works.jubilee.timetree.databinding.ViewPurposeSelectListItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_recommend_friend_list_item:
                    return works.jubilee.timetree.databinding.ViewRecommendFriendListItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_recommend_friends_item:
                    return works.jubilee.timetree.databinding.ViewRecommendFriendsItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_resizable_bottom:
                    return works.jubilee.timetree.databinding.ViewResizableBottomBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_search_event_attendee_select:
                    return works.jubilee.timetree.databinding.ViewSearchEventAttendeeSelectBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_search_event_attendee_select_head_item:
                    return works.jubilee.timetree.databinding.ViewSearchEventAttendeeSelectHeadItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_search_event_attendee_select_item:
                    return works.jubilee.timetree.databinding.ViewSearchEventAttendeeSelectItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_search_event_attendee_select_mine_item:
                    return works.jubilee.timetree.databinding.ViewSearchEventAttendeeSelectMineItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_search_event_head_item:
                    return works.jubilee.timetree.databinding.ViewSearchEventHeadItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_search_event_history_item:
                    return works.jubilee.timetree.databinding.ViewSearchEventHistoryItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_search_event_item:
                    return works.jubilee.timetree.databinding.ViewSearchEventItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_search_event_label_select:
                    return works.jubilee.timetree.databinding.ViewSearchEventLabelSelectBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_search_event_label_select_head_item:
                    return works.jubilee.timetree.databinding.ViewSearchEventLabelSelectHeadItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_search_event_label_select_item:
                    return works.jubilee.timetree.databinding.ViewSearchEventLabelSelectItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_search_event_menu_select:
                    return works.jubilee.timetree.databinding.ViewSearchEventMenuSelectBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_search_event_menu_select_item:
                    return works.jubilee.timetree.databinding.ViewSearchEventMenuSelectItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_search_event_select_common_title_item:
                    return works.jubilee.timetree.databinding.ViewSearchEventSelectCommonTitleItemBinding.bind(view, bindingComponent);
                // The last of the seven constructor-built layouts in this switch. The
                // view_setting_section case right after it uses bind, so neighbouring names do not
                // imply the same construction path.
                case works.jubilee.timetree.R.layout.view_setting_item:
                    return new works.jubilee.timetree.databinding.ViewSettingItemBinding(bindingComponent, new View[]{view});
                case works.jubilee.timetree.R.layout.view_setting_section:
                    return works.jubilee.timetree.databinding.ViewSettingSectionBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_shared_event_list_item:
                    return works.jubilee.timetree.databinding.ViewSharedEventListItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_shared_event_request_item:
                    return works.jubilee.timetree.databinding.ViewSharedEventRequestItemBinding.bind(view, bindingComponent);
                case works.jubilee.timetree.R.layout.view_slide_bottom:
                    return works.jubilee.timetree.databinding.ViewSlideBottomBinding.bind(view, bindingComponent);
                // Final case. To support a new layout, add a case here and a matching
                // "layout/<name>_0" case in the tag lookup. The tag table and this table each hold
                // 149 cases, so comparing the counts is a quick check that neither was missed.
                case works.jubilee.timetree.R.layout.view_tab_layout:
                    return works.jubilee.timetree.databinding.ViewTabLayoutBinding.bind(view, bindingComponent);
        }
        // Reached for any id without a case. That includes the 0 returned by a failed tag lookup,
        // since Android resource ids are never 0. Callers must test for null before using the
        // binding.
        return null;
  }
  
  // Creates the binding for a layout whose root is a merge of several views.
  ViewDataBinding a(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Lists only the seven layouts whose bindings are built from an array of root views. Any other
    // id falls through to null here, even one the single-view factory handles, such as
    // activity_intro. This method neither checks nor copies the array. A null or empty array goes
    // straight to the constructor, and what happens then is up to that class.
    switch(layoutId) {
                // Each constructor here receives the caller's array reference itself. The
                // single-view factory reaches these same constructors by wrapping its one view. So
                // a one-element array passed here and a single view passed there give the
                // constructor input of the same shape.
                case works.jubilee.timetree.R.layout.button_icon_text:
                    return new works.jubilee.timetree.databinding.ButtonIconTextBinding(bindingComponent, views);
                case works.jubilee.timetree.R.layout.button_progress:
                    return new works.jubilee.timetree.databinding.ButtonProgressBinding(bindingComponent, views);
                case works.jubilee.timetree.R.layout.view_grid_image:
                    return new works.jubilee.timetree.databinding.ViewGridImageBinding(bindingComponent, views);
                case works.jubilee.timetree.R.layout.view_horizontal_shared_event_users:
                    return new works.jubilee.timetree.databinding.ViewHorizontalSharedEventUsersBinding(bindingComponent, views);
                case works.jubilee.timetree.R.layout.view_one_word:
                    return new works.jubilee.timetree.databinding.ViewOneWordBinding(bindingComponent, views);
                case works.jubilee.timetree.R.layout.view_profile_information_section:
                    return new works.jubilee.timetree.databinding.ViewProfileInformationSectionBinding(bindingComponent, views);
                // Last accepted layout. A new multi-root layout needs a case here and its
                // constructor case in the single-view factory; without the second, binding it from
                // a single root would return null.
                case works.jubilee.timetree.R.layout.view_setting_item:
                    return new works.jubilee.timetree.databinding.ViewSettingItemBinding(bindingComponent, views);
        }
        // An id outside the seven above ends here with null. This also covers the 0 the tag lookup
        // returns for an unknown tag.
        return null;
  }
  
  // Maps a layout tag to its layout id, or 0 when unknown.
  int a(String tag) {
    // A switch on a String calls hashCode on the value, so a null tag would throw
    // NullPointerException. Checking first turns null into the same 0 result as an unrecognised
    // tag.
    if (tag == null) {
      // 0 works as the no-match result because no Android resource id is 0. Callers can therefore
      // tell it apart from every layout id returned below.
      return 0;
    }
    // Java matches String cases by hash and then by equals. Two tags with the same hash never go
    // to the wrong case, and matching is exact and case-sensitive: "Layout/fragment_feed_0", or a
    // tag with a trailing space, returns 0. The cases are in no particular order; order has no
    // effect here.
    switch(tag) {
            // Every tag below is "layout/" followed by the layout's name and the suffix "_0", and
            // maps to the R.layout constant with that same name. Only the "_0" form is listed. So
            // "layout/view_recommend_friends_item_1" finds no case and yields 0, and so does the
            // bare "view_recommend_friends_item" without its prefix.
            case "layout/view_recommend_friends_item_0":
                return works.jubilee.timetree.R.layout.view_recommend_friends_item;
            case "layout/fragment_shared_event_requests_0":
                return works.jubilee.timetree.R.layout.fragment_shared_event_requests;
            case "layout/view_event_detail_menu_button_0":
                return works.jubilee.timetree.R.layout.view_event_detail_menu_button;
            case "layout/fragment_public_event_keep_friend_0":
                return works.jubilee.timetree.R.layout.fragment_public_event_keep_friend;
            case "layout/view_public_event_date_0":
                return works.jubilee.timetree.R.layout.view_public_event_date;
            case "layout/fragment_public_event_keep_calendar_0":
                return works.jubilee.timetree.R.layout.fragment_public_event_keep_calendar;
            case "layout/view_shared_event_list_item_0":
                return works.jubilee.timetree.R.layout.view_shared_event_list_item;
            case "layout/view_public_event_feed_0":
                return works.jubilee.timetree.R.layout.view_public_event_feed;
            case "layout/view_recommend_friend_list_item_0":
                return works.jubilee.timetree.R.layout.view_recommend_friend_list_item;
            // Three layouts ending in forgot_password appear in these tables, under the fragment_,
            // activity_ and actionbar_ prefixes. Each has its own tag and id, so a tag must carry
            // its full prefix to resolve to the intended layout.
            case "layout/fragment_forgot_password_0":
                return works.jubilee.timetree.R.layout.fragment_forgot_password;
            case "layout/fragment_calendar_sort_0":
                return works.jubilee.timetree.R.layout.fragment_calendar_sort;
            case "layout/fragment_friend_requests_0":
                return works.jubilee.timetree.R.layout.fragment_friend_requests;
            case "layout/activity_search_monthly_0":
                return works.jubilee.timetree.R.layout.activity_search_monthly;
            case "layout/view_public_event_link_0":
                return works.jubilee.timetree.R.layout.view_public_event_link;
            case "layout/view_public_event_main_0":
                return works.jubilee.timetree.R.layout.view_public_event_main;
            case "layout/view_public_event_menu_0":
                return works.jubilee.timetree.R.layout.view_public_event_menu;
            case "layout/view_search_event_select_common_title_item_0":
                return works.jubilee.timetree.R.layout.view_search_event_select_common_title_item;
            case "layout/view_search_event_menu_select_0":
                return works.jubilee.timetree.R.layout.view_search_event_menu_select;
            case "layout/activity_notification_0":
                return works.jubilee.timetree.R.layout.activity_notification;
            case "layout/fragment_ended_shared_event_0":
                return works.jubilee.timetree.R.layout.fragment_ended_shared_event;
            case "layout/view_slide_bottom_0":
                return works.jubilee.timetree.R.layout.view_slide_bottom;
            case "layout/view_keep_item_tag_0":
                return works.jubilee.timetree.R.layout.view_keep_item_tag;
            case "layout/view_search_event_menu_select_item_0":
                return works.jubilee.timetree.R.layout.view_search_event_menu_select_item;
            case "layout/view_public_event_location_0":
                return works.jubilee.timetree.R.layout.view_public_event_location;
            // button_progress is one of the layouts the view-array factory also builds. The id
            // returned here is the same int that either factory switches on, so the tag lookup
            // does not decide which factory is used.
            case "layout/button_progress_0":
                return works.jubilee.timetree.R.layout.button_progress;
            case "layout/actionbar_leave_0":
                return works.jubilee.timetree.R.layout.actionbar_leave;
            case "layout/view_purpose_list_item_0":
                return works.jubilee.timetree.R.layout.view_purpose_list_item;
            case "layout/fragment_find_friends_by_app_0":
                return works.jubilee.timetree.R.layout.fragment_find_friends_by_app;
            case "layout/view_contact_user_item_0":
                return works.jubilee.timetree.R.layout.view_contact_user_item;
            case "layout/view_circle_graph_0":
                return works.jubilee.timetree.R.layout.view_circle_graph;
            case "layout/view_public_event_target_0":
                return works.jubilee.timetree.R.layout.view_public_event_target;
            case "layout/fragment_public_event_keep_0":
                return works.jubilee.timetree.R.layout.fragment_public_event_keep;
            case "layout/fragment_local_event_detail_0":
                return works.jubilee.timetree.R.layout.fragment_local_event_detail;
            case "layout/view_global_menu_shared_event_list_footer_0":
                return works.jubilee.timetree.R.layout.view_global_menu_shared_event_list_footer;
            case "layout/fragment_leave_0":
                return works.jubilee.timetree.R.layout.fragment_leave;
            case "layout/view_public_event_contact_0":
                return works.jubilee.timetree.R.layout.view_public_event_contact;
            case "layout/fragment_feed_0":
                return works.jubilee.timetree.R.layout.fragment_feed;
            case "layout/view_setting_section_0":
                return works.jubilee.timetree.R.layout.view_setting_section;
            case "layout/activity_select_friend_0":
                return works.jubilee.timetree.R.layout.activity_select_friend;
            case "layout/dialog_ad_thank_you_0":
                return works.jubilee.timetree.R.layout.dialog_ad_thank_you;
            case "layout/activity_public_event_0":
                return works.jubilee.timetree.R.layout.activity_public_event;
            case "layout/view_grid_image_0":
                return works.jubilee.timetree.R.layout.view_grid_image;
            case "layout/actionbar_profile_edit_0":
                return works.jubilee.timetree.R.layout.actionbar_profile_edit;
            case "layout/dialog_ad_menu_list_0":
                return works.jubilee.timetree.R.layout.dialog_ad_menu_list;
            case "layout/dialog_memorialday_select_0":
                return works.jubilee.timetree.R.layout.dialog_memorialday_select;
            case "layout/view_label_and_message_0":
                return works.jubilee.timetree.R.layout.view_label_and_message;
            case "layout/fragment_purpose_select_0":
                return works.jubilee.timetree.R.layout.fragment_purpose_select;
            case "layout/fragment_oven_event_detail_0":
                return works.jubilee.timetree.R.layout.fragment_oven_event_detail;
            case "layout/view_search_event_label_select_0":
                return works.jubilee.timetree.R.layout.view_search_event_label_select;
            case "layout/view_search_event_attendee_select_item_0":
                return works.jubilee.timetree.R.layout.view_search_event_attendee_select_item;
            case "layout/view_calendars_select_calendar_item_0":
                return works.jubilee.timetree.R.layout.view_calendars_select_calendar_item;
            case "layout/view_horizontal_shared_event_users_0":
                return works.jubilee.timetree.R.layout.view_horizontal_shared_event_users;
            case "layout/view_liked_user_list_label_item_0":
                return works.jubilee.timetree.R.layout.view_liked_user_list_label_item;
            case "layout/fragment_find_friends_by_contacts_0":
                return works.jubilee.timetree.R.layout.fragment_find_friends_by_contacts;
            case "layout/actionbar_friend_list_0":
                return works.jubilee.timetree.R.layout.actionbar_friend_list;
            case "layout/view_oval_users_0":
                return works.jubilee.timetree.R.layout.view_oval_users;
            case "layout/view_liked_user_list_member_item_0":
                return works.jubilee.timetree.R.layout.view_liked_user_list_member_item;
            case "layout/view_setting_item_0":
                return works.jubilee.timetree.R.layout.view_setting_item;
            // Trace: "layout/activity_diagnosis_result_0" returns
            // R.layout.activity_diagnosis_result. Handing that id to the single-view factory calls
            // ActivityDiagnosisResultBinding.bind. Handing it to the view-array factory returns
            // null, because that factory lists only seven layouts.
            case "layout/activity_diagnosis_result_0":
                return works.jubilee.timetree.R.layout.activity_diagnosis_result;
            case "layout/view_ad_menu_list_item_0":
                return works.jubilee.timetree.R.layout.view_ad_menu_list_item;
            case "layout/view_member_list_add_0":
                return works.jubilee.timetree.R.layout.view_member_list_add;
            case "layout/activity_account_registration_0":
                return works.jubilee.timetree.R.layout.activity_account_registration;
            case "layout/view_public_event_ogp_0":
                return works.jubilee.timetree.R.layout.view_public_event_ogp;
            case "layout/view_memorialday_select_item_title_0":
                return works.jubilee.timetree.R.layout.view_memorialday_select_item_title;
            case "layout/actionbar_account_login_0":
                return works.jubilee.timetree.R.layout.actionbar_account_login;
            case "layout/view_search_event_item_0":
                return works.jubilee.timetree.R.layout.view_search_event_item;
            case "layout/view_event_activity_list_header_item_0":
                return works.jubilee.timetree.R.layout.view_event_activity_list_header_item;
            case "layout/view_global_shared_event_create_button_0":
                return works.jubilee.timetree.R.layout.view_global_shared_event_create_button;
            case "layout/view_search_event_label_select_item_0":
                return works.jubilee.timetree.R.layout.view_search_event_label_select_item;
            case "layout/view_attendee_user_list_member_item_0":
                return works.jubilee.timetree.R.layout.view_attendee_user_list_member_item;
            case "layout/view_public_event_demographics_0":
                return works.jubilee.timetree.R.layout.view_public_event_demographics;
            case "layout/view_event_activity_list_empty_item_0":
                return works.jubilee.timetree.R.layout.view_event_activity_list_empty_item;
            case "layout/activity_required_primary_calendar_id_0":
                return works.jubilee.timetree.R.layout.activity_required_primary_calendar_id;
            case "layout/view_search_event_head_item_0":
                return works.jubilee.timetree.R.layout.view_search_event_head_item;
            case "layout/view_friend_request_item_0":
                return works.jubilee.timetree.R.layout.view_friend_request_item;
            case "layout/view_search_event_history_item_0":
                return works.jubilee.timetree.R.layout.view_search_event_history_item;
            case "layout/fragment_base_shared_event_edit_0":
                return works.jubilee.timetree.R.layout.fragment_base_shared_event_edit;
            case "layout/view_one_word_0":
                return works.jubilee.timetree.R.layout.view_one_word;
            case "layout/view_friend_list_header_0":
                return works.jubilee.timetree.R.layout.view_friend_list_header;
            case "layout/activity_account_settings_0":
                return works.jubilee.timetree.R.layout.activity_account_settings;
            case "layout/view_friend_select_item_0":
                return works.jubilee.timetree.R.layout.view_friend_select_item;
            case "layout/view_profile_information_section_0":
                return works.jubilee.timetree.R.layout.view_profile_information_section;
            case "layout/fragment_friend_list_0":
                return works.jubilee.timetree.R.layout.fragment_friend_list;
            case "layout/fragment_find_friends_0":
                return works.jubilee.timetree.R.layout.fragment_find_friends;
            case "layout/actionbar_ended_shared_event_0":
                return works.jubilee.timetree.R.layout.actionbar_ended_shared_event;
            case "layout/view_friend_list_section_header_0":
                return works.jubilee.timetree.R.layout.view_friend_list_section_header;
            case "layout/actionbar_inbox_0":
                return works.jubilee.timetree.R.layout.actionbar_inbox;
            case "layout/view_purpose_select_list_item_0":
                return works.jubilee.timetree.R.layout.view_purpose_select_list_item;
            case "layout/fragment_account_login_0":
                return works.jubilee.timetree.R.layout.fragment_account_login;
            case "layout/view_memorialday_select_item_country_0":
                return works.jubilee.timetree.R.layout.view_memorialday_select_item_country;
            case "layout/view_keep_item_0":
                return works.jubilee.timetree.R.layout.view_keep_item;
            case "layout/fragment_account_email_setting_0":
                return works.jubilee.timetree.R.layout.fragment_account_email_setting;
            case "layout/view_search_event_attendee_select_mine_item_0":
                return works.jubilee.timetree.R.layout.view_search_event_attendee_select_mine_item;
            case "layout/activity_edit_shared_event_0":
                return works.jubilee.timetree.R.layout.activity_edit_shared_event;
            case "layout/activity_search_event_0":
                return works.jubilee.timetree.R.layout.activity_search_event;
            case "layout/view_label_item_0":
                return works.jubilee.timetree.R.layout.view_label_item;
            case "layout/fragment_profile_edit_0":
                return works.jubilee.timetree.R.layout.fragment_profile_edit;
            case "layout/view_search_event_label_select_head_item_0":
                return works.jubilee.timetree.R.layout.view_search_event_label_select_head_item;
            case "layout/view_login_form_0":
                return works.jubilee.timetree.R.layout.view_login_form;
            case "layout/dialog_remove_friend_0":
                return works.jubilee.timetree.R.layout.dialog_remove_friend;
            case "layout/dialog_liked_users_list_0":
                return works.jubilee.timetree.R.layout.dialog_liked_users_list;
            case "layout/view_shared_event_request_item_0":
                return works.jubilee.timetree.R.layout.view_shared_event_request_item;
            // Tags are compared whole. "layout/fragment_global_menu_0" matches only this case,
            // even though two other tags start with "layout/fragment_global_menu_". There is no
            // partial or prefix matching.
            case "layout/fragment_global_menu_0":
                return works.jubilee.timetree.R.layout.fragment_global_menu;
            case "layout/view_public_event_summary_0":
                return works.jubilee.timetree.R.layout.view_public_event_summary;
            case "layout/view_resizable_bottom_0":
                return works.jubilee.timetree.R.layout.view_resizable_bottom;
            case "layout/dialog_drop_menu_0":
                return works.jubilee.timetree.R.layout.dialog_drop_menu;
            case "layout/fragment_global_menu_shared_event_0":
                return works.jubilee.timetree.R.layout.fragment_global_menu_shared_event;
            case "layout/dialog_attendee_list_0":
                return works.jubilee.timetree.R.layout.dialog_attendee_list;
            case "layout/actionbar_account_settings_0":
                return works.jubilee.timetree.R.layout.actionbar_account_settings;
            case "layout/actionbar_account_registration_0":
                return works.jubilee.timetree.R.layout.actionbar_account_registration;
            case "layout/actionbar_forgot_password_0":
                return works.jubilee.timetree.R.layout.actionbar_forgot_password;
            case "layout/view_memorialday_select_item_separator_0":
                return works.jubilee.timetree.R.layout.view_memorialday_select_item_separator;
            case "layout/actionbar_account_management_0":
                return works.jubilee.timetree.R.layout.actionbar_account_management;
            case "layout/activity_intro_profile_edit_0":
                return works.jubilee.timetree.R.layout.activity_intro_profile_edit;
            case "layout/activity_create_shared_event_0":
                return works.jubilee.timetree.R.layout.activity_create_shared_event;
            case "layout/view_horizontal_selected_friends_item_0":
                return works.jubilee.timetree.R.layout.view_horizontal_selected_friends_item;
            case "layout/view_friend_list_item_0":
                return works.jubilee.timetree.R.layout.view_friend_list_item;
            case "layout/activity_diagnose_usage_0":
                return works.jubilee.timetree.R.layout.activity_diagnose_usage;
            case "layout/view_ended_shared_event_header_item_0":
                return works.jubilee.timetree.R.layout.view_ended_shared_event_header_item;
            case "layout/activity_inbox_0":
                return works.jubilee.timetree.R.layout.activity_inbox;
            case "layout/activity_intro_0":
                return works.jubilee.timetree.R.layout.activity_intro;
            case "layout/fragment_account_password_setting_0":
                return works.jubilee.timetree.R.layout.fragment_account_password_setting;
            case "layout/button_icon_text_0":
                return works.jubilee.timetree.R.layout.button_icon_text;
            case "layout/view_event_detail_0":
                return works.jubilee.timetree.R.layout.view_event_detail;
            case "layout/view_feed_item_0":
                return works.jubilee.timetree.R.layout.view_feed_item;
            case "layout/activity_intro_signup_0":
                return works.jubilee.timetree.R.layout.activity_intro_signup;
            case "layout/activity_public_event_detail_0":
                return works.jubilee.timetree.R.layout.activity_public_event_detail;
            case "layout/view_event_activity_list_channel_item_0":
                return works.jubilee.timetree.R.layout.view_event_activity_list_channel_item;
            case "layout/activity_image_preview_0":
                return works.jubilee.timetree.R.layout.activity_image_preview;
            case "layout/view_calendars_select_shared_event_item_0":
                return works.jubilee.timetree.R.layout.view_calendars_select_shared_event_item;
            case "layout/view_attendee_user_list_label_item_0":
                return works.jubilee.timetree.R.layout.view_attendee_user_list_label_item;
            case "layout/fragment_account_registration_0":
                return works.jubilee.timetree.R.layout.fragment_account_registration;
            case "layout/view_event_activity_list_new_item_0":
                return works.jubilee.timetree.R.layout.view_event_activity_list_new_item;
            case "layout/fragment_public_event_keep_label_0":
                return works.jubilee.timetree.R.layout.fragment_public_event_keep_label;
            case "layout/view_horizontal_recommend_friends_item_0":
                return works.jubilee.timetree.R.layout.view_horizontal_recommend_friends_item;
            case "layout/view_feed_ad_item_0":
                return works.jubilee.timetree.R.layout.view_feed_ad_item;
            case "layout/dialog_profile_0":
                return works.jubilee.timetree.R.layout.dialog_profile;
            case "layout/fragment_global_menu_calendar_0":
                return works.jubilee.timetree.R.layout.fragment_global_menu_calendar;
            case "layout/view_search_event_attendee_select_0":
                return works.jubilee.timetree.R.layout.view_search_event_attendee_select;
            case "layout/fragment_select_friend_0":
                return works.jubilee.timetree.R.layout.fragment_select_friend;
            case "layout/view_bar_graph_0":
                return works.jubilee.timetree.R.layout.view_bar_graph;
            case "layout/view_tab_layout_0":
                return works.jubilee.timetree.R.layout.view_tab_layout;
            case "layout/activity_forgot_password_0":
                return works.jubilee.timetree.R.layout.activity_forgot_password;
            case "layout/dialog_confirm_0":
                return works.jubilee.timetree.R.layout.dialog_confirm;
            case "layout/view_calendars_select_header_item_0":
                return works.jubilee.timetree.R.layout.view_calendars_select_header_item;
            case "layout/fragment_recommend_friends_0":
                return works.jubilee.timetree.R.layout.fragment_recommend_friends;
            case "layout/activity_account_login_0":
                return works.jubilee.timetree.R.layout.activity_account_login;
            case "layout/view_search_event_attendee_select_head_item_0":
                return works.jubilee.timetree.R.layout.view_search_event_attendee_select_head_item;
            // Last case. A new layout needs its tag here and its id case in the single-view
            // factory. A tag that resolves to an id neither factory lists still ends as null
            // there.
            case "layout/view_global_calendar_list_item_0":
                return works.jubilee.timetree.R.layout.view_global_calendar_list_item;
        }
        // Reached only for a non-null tag with no matching case. The caller gets the same 0 as for
        // a null tag and cannot tell the two apart.
        return 0;
  }
}
