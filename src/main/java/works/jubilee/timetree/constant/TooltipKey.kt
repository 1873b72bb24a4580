/*
 * Lists each in-app tooltip as a constant with a stored name, a string-resource id for its message
 * and a showOnce flag. The enum declares no lookup, so callers read the three fields directly.
 * @JvmField lets Java code reach them as plain fields rather than through getters. Names are not
 * unique and some messages are reused, so neither field alone identifies an entry.
 */
package works.jubilee.timetree.constant

import resources.R
import kotlin.jvm.JvmField

/**
 * tooltipName is spelled out for each entry and does not always follow the constant's name, so it
 * cannot be derived from name or ordinal; messageId holds an R.string resource id.
 */
enum class TooltipKey(
    @JvmField val tooltipName: String,
    @JvmField val messageId: Int,
    @JvmField val showOnce: Boolean,
) {
    MY_SCHEDULE("my_schedule", R.string.tooltip_global_menu_my_schedule, true),
    EVENT_EDIT_COLOR("edit_color", R.string.tooltip_event_color, true),
    /**
     * Shares tooltipName "edit_option" with EVENT_EDIT_OPTION_2, and only the message differs, so
     * the two cannot be told apart by name alone.
     */
    EVENT_EDIT_OPTION_1("edit_option", R.string.tooltip_event_option_1, true),
    EVENT_EDIT_OPTION_2("edit_option", R.string.tooltip_event_option_2, true),
    EVENT_EDIT_CALENDAR("edit_calendar", R.string.calendar_selection_tooltip, true),
    ACCOUNT_REGIST("account_regist", R.string.tooltip_account_regist, true),
    MS_STATS_SHOW("ms_stat_show", R.string.tooltip_stats, true),
    EVENT_DRAG_AND_DROP("drag_and_drop", R.string.tooltip_drag_drop, true),
    EVENT_COMMENT("comment", R.string.tooltip_event_comment, true),
    EVENT_SHARE("share", R.string.tooltip_event_share, true),
    CALENDAR_ITEM("calendar_item", R.string.calendar_list_dummy_calendar_tooltip, true),
    SEARCH_EVENT_OPTION("search_event_option", R.string.search_event_tooltip_option, true),
    PUBLIC_CALENDAR_CREATE("public_calendar_create", R.string.public_calendar_tooltip_create, true),
    PUBLIC_CALENDAR_EVENT_CREATE("public_calendar_event_create", R.string.public_calendar_tooltip_event_create, true),
    /**
     * One of seven entries with showOnce false, along with PUBLIC_CALENDAR_ANALYTICS,
     * INVITED_CALENDAR_PROFILE_SELECT_CALENDAR_PROFILE, FAVORITE_BUTTON, STICKER_UPDATED_BY,
     * STICKER_MENU and SWITCH_PUBLIC_CALENDAR_TOOLBAR; every other entry sets it true.
     */
    PUBLIC_CALENDAR_SHARE("public_calendar_share", R.string.public_calendar_share_tooltip, false),
    PUBLIC_CALENDAR_ANALYTICS("public_calendar_analytics", R.string.public_calendar_analytics_tooltip, false),
    MEMBER_INVITE("member_invite", R.string.tooltip_member_invite, true),
    LEARNING_HOW_TO_INVITE("learning_how_to_invite", R.string.learning_how_to_invite_tooltip, true),
    LABEL_COLOR_BUTTON("label_color_button", R.string.label_color_button_tooltip, true),
    LABEL_NEW_COLOR("label_new_color", R.string.label_new_color_tooltip, true),
    LABEL_TUTORIAL("label_tutorial", R.string.event_label_tutorial_tooltip, true),
    ATTENDEES_DOUBLE_BOOKING("attendees_double_booking", R.string.tooltip_attendees_double_booking, true),
    EVENT_CREATE_TUTORIAL_TITLE("event_create_tutorial_title", R.string.event_create_tutorial_title, true),
    EVENT_CREATE_TUTORIAL_TAP("event_create_tutorial_tap", R.string.event_create_tutorial_tap, true),
    EVENT_CREATE_TUTORIAL_OPTION_1("event_create_tutorial_option_1", R.string.event_create_tutorial_option_1, true),
    EVENT_CREATE_TUTORIAL_ATTENDEE("event_create_tutorial_attendee", R.string.event_create_tutorial_attendee, true),
    EVENT_CREATE_TUTORIAL_LABEL("event_create_tutorial_label", R.string.event_create_tutorial_label, true),
    EVENT_CREATE_TUTORIAL_OPTION_2("event_create_tutorial_option_2", R.string.event_create_tutorial_option_2, true),
    PUBLIC_CALENDAR_TUTORIAL("public_calendar_tutorial", R.string.public_calendar_tutorial_tooltip_for_chat, true),
    PUBLIC_CALENDAR_TUTORIAL_MEMBER_BUTTON("public_calendar_tutorial_member_button", R.string.public_calendar_tutorial_tooltip_menber_button, true),
    PUBLIC_CALENDAR_TUTORIAL_MEMBER_LIST("public_calendar_tutorial_member_list", R.string.public_calendar_tutorial_tooltip_member_list, true),
    INVITED_CALENDAR_PROFILE_SELECT_CALENDAR_PROFILE(
        "invited_calendar_profile_select_calendar_profile",
        R.string.invited_calendar_profile_select_calendar_profile_tooltip,
        false
    ),
    TODAY("today", R.string.today_tooltip_title, true),
    DAILY_REPETITION_SUMMARY_EVENT("daily_repetition_summary_event", R.string.summary_event_tooltip, true),
    DAILY_PUBLIC_EVENT_COLUMN("daily_public_event_column", R.string.daily_public_event_tooltip, true),
    TODAY_NEWS_SETTINGS("today_news_settings", R.string.today_news_tooltip, true),
    TODAY_ARTICLE_LIST("today_article_list", R.string.today_article_list_tooltip, true),
    TODAY_MODULE_PIN("today_module_pin", R.string.today_module_pin_tooltip, true),
    FAVORITE_BUTTON("favorite_button", R.string.favorite_button_tooltip, false),
    MS_PREMIUM_BUTTON("ms_premium_button", R.string.premium_button_tooltip, true),
    MS_CALENDAR_STYLE("ms_calendar_style", R.string.calendar_style_tooltip, true),
    /**
     * The stored name carries a "tooltip_" prefix, and GIFT_TAB below stores "ms_gift_button", so
     * take names from the entry rather than rebuilding them from the constant.
     */
    CHAT_BUTTON("tooltip_chat_button", R.string.tooltip_chat_button, true),
    RETURN_TO_TODAY("return_to_today", R.string.tooltip_return_to_today, true),
    GIFT_TAB("ms_gift_button", R.string.tooltip_gift_button, true),
    CREATE_EVENT_FROM_TEMPLATE("create_event_from_template", R.string.tooltip_event_history_suggestion, true),
    /**
     * The monthly and daily sticker entries share one message resource but keep distinct names.
     */
    STICKER_CUSTOMIZE_MONTHLY("sticker_customize_monthly", R.string.tooltip_customize_sticker, true),
    STICKER_CUSTOMIZE_DAILY("sticker_customize_daily", R.string.tooltip_customize_sticker, true),
    STICKER_UPDATED_BY("sticker_updated_by", R.string.tooltip_sticker_updated_by, false),
    STICKER_MENU("sticker_menu", R.string.tooltip_sticker_menu, false),
    SWITCH_PUBLIC_CALENDAR_TOOLBAR(
        "switch_public_calendar_toolbar",
        R.string.tooltip_switch_followed_public_calendar,
        false
    ),
    /**
     * Both virtual-member entries reuse the same description message under distinct names.
     */
    VIRTUAL_MEMBER_HOME("virtual_member_home", R.string.virtual_member_feature_description_tooltip, true),
    /**
     * Adding constants after this one leaves earlier ordinals unchanged, but inserting one
     * mid-list shifts the ordinal of every later entry.
     */
    VIRTUAL_MEMBER_SETTINGS("virtual_member_settings", R.string.virtual_member_feature_description_tooltip, true),
}
