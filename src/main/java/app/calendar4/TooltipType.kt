/*
 * Enumerates in-app tooltips, pairing each with a stored name, a StringResources entry for its
 * message and a flag for whether it is shown only once. The enum has no lookup of its own, so
 * callers read its three public fields, which @JvmField exposes to Java as plain fields rather
 * than getters. Most entries set showOnce to true; four set it to false.
 */
package app.calendar4

import app.resources4.StringResources

/**
 * Each entry's values are fixed in its declaration, and messageId holds an Int from
 * StringResources rather than the message text.
 */
public enum class TooltipType(
    @JvmField public val tooltipName: String,
    @JvmField public val messageId: Int,
    @JvmField public val showOnce: Boolean
) {
    /**
     * tooltipName need not match the constant name, e.g. EVENT_EDIT_COLOR stores "edit_color".
     */
    MY_SCHEDULE("my_schedule", StringResources.tooltip_global_menu_my_schedule, true),
    EVENT_EDIT_COLOR("edit_color", StringResources.tooltip_event_color, true),
    /**
     * EVENT_EDIT_OPTION_1 and EVENT_EDIT_OPTION_2 share the tooltipName "edit_option" but have
     * different messages, so the name alone does not tell them apart.
     */
    EVENT_EDIT_OPTION_1("edit_option", StringResources.tooltip_event_option_1, true),
    EVENT_EDIT_OPTION_2("edit_option", StringResources.tooltip_event_option_2, true),
    EVENT_EDIT_CALENDAR("edit_calendar", StringResources.calendar_selection_tooltip, true),
    ACCOUNT_REGIST("account_regist", StringResources.tooltip_account_regist, true),
    EVENT_DRAG_AND_DROP("drag_and_drop", StringResources.tooltip_drag_drop, true),
    EVENT_COMMENT("comment", StringResources.tooltip_event_comment, true),
    EVENT_SHARE("share", StringResources.tooltip_event_share, true),
    CALENDAR_ITEM("calendar_item", StringResources.calendar_list_dummy_calendar_tooltip, true),
    SEARCH_EVENT_OPTION("search_event_option", StringResources.search_event_tooltip_option, true),
    MEMBER_INVITE("member_invite", StringResources.tooltip_member_invite, true),
    MEMO_BUTTON_MOVED("memo_button_moved", StringResources.tooltip_memo_button_moved, true),
    LEARNING_HOW_TO_INVITE("learning_how_to_invite", StringResources.learning_how_to_invite_tooltip, true),
    LABEL_COLOR_BUTTON("label_color_button", StringResources.label_color_button_tooltip, true),
    LABEL_NEW_COLOR("label_new_color", StringResources.label_new_color_tooltip, true),
    LABEL_TUTORIAL("label_tutorial", StringResources.event_label_tutorial_tooltip, true),
    ATTENDEES_DOUBLE_BOOKING("attendees_double_booking", StringResources.tooltip_attendees_double_booking, true),
    ALBUM_ONBOARDING("album_onboarding", StringResources.album_onboarding_plus_button_tooltip, true),
    /**
     * Each EVENT_CREATE_TUTORIAL_ entry uses the same string for its tooltipName and its resource
     * name.
     */
    EVENT_CREATE_TUTORIAL_TITLE("event_create_tutorial_title", StringResources.event_create_tutorial_title, true),
    EVENT_CREATE_TUTORIAL_OPTION_1("event_create_tutorial_option_1", StringResources.event_create_tutorial_option_1, true),
    EVENT_CREATE_TUTORIAL_ATTENDEE("event_create_tutorial_attendee", StringResources.event_create_tutorial_attendee, true),
    EVENT_CREATE_TUTORIAL_LABEL("event_create_tutorial_label", StringResources.event_create_tutorial_label, true),
    EVENT_CREATE_TUTORIAL_OPTION_2("event_create_tutorial_option_2", StringResources.event_create_tutorial_option_2, true),
    /**
     * The first entry with showOnce false; STICKER_UPDATED_BY, SWITCH_PUBLIC_CALENDAR_TOOLBAR and
     * CALENDAR_DISPLAY_SETTINGS also set it to false.
     */
    INVITED_CALENDAR_PROFILE_SELECT_CALENDAR_PROFILE("invited_calendar_profile_select_calendar_profile", StringResources.invited_calendar_profile_select_calendar_profile_tooltip, false),
    DAILY_REPETITION_SUMMARY_EVENT("daily_repetition_summary_event", StringResources.summary_event_tooltip, true),
    DAILY_PUBLIC_EVENT_COLUMN("daily_public_event_column", StringResources.daily_public_event_tooltip, true),
    RETURN_TO_TODAY("return_to_today", StringResources.tooltip_return_to_today, true),
    CREATE_EVENT_FROM_TEMPLATE("create_event_from_template", StringResources.tooltip_event_history_suggestion, true),
    STICKER_CUSTOMIZE_MONTHLY("sticker_customize_monthly", StringResources.tooltip_customize_sticker, true),
    STICKER_UPDATED_BY("sticker_updated_by", StringResources.tooltip_sticker_updated_by_ph2, false),
    SWITCH_PUBLIC_CALENDAR_TOOLBAR("switch_public_calendar_toolbar", StringResources.tooltip_switch_followed_public_calendar, false),
    /**
     * VIRTUAL_MEMBER_HOME and VIRTUAL_MEMBER_SETTINGS reuse one messageId under two different
     * tooltipNames, so the same text appears under two names.
     */
    VIRTUAL_MEMBER_HOME("virtual_member_home", StringResources.virtual_member_feature_description_tooltip, true),
    VIRTUAL_MEMBER_SETTINGS("virtual_member_settings", StringResources.virtual_member_feature_description_tooltip, true),
    VIRTUAL_MEMBER_MONTHLYCAL("virtual_member_monthlycal", StringResources.virtual_member_feature_birthday_monthly_cal_tooltip, true),
    CALENDAR_DISPLAY_SETTINGS("calendar_display_settings", StringResources.calendar_display_settings_tooltip, false),
    INTERESTED_EVENT("interested_event", StringResources.interested_public_event_tooltip, true),
    TOKUBAI("tokubai", StringResources.tokubai_tab_description, true),
    TODAY_NEWS_SETTINGS("today_news_settings", StringResources.today_news_tooltip, true),
    TODAY("today", StringResources.today_tooltip_title, true),
    TODAY_MODULE_PIN("today_module_pin", StringResources.today_module_pin_tooltip, true),
    TODAY_ARTICLE_LIST("today_article_list", StringResources.today_article_list_tooltip, true),
    /**
     * Unlike the other names, this one carries a "tooltip_" prefix.
     */
    CHAT_BUTTON("tooltip_chat_button", StringResources.tooltip_chat_button, true),
    /**
     * The stored name "ms_gift_button" differs from the constant GIFT_TAB, so the string and the
     * constant name cannot be swapped for each other.
     */
    GIFT_TAB("ms_gift_button", StringResources.tooltip_gift_button, true)

}
