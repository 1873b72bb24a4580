/*
 * Tooltips, each pairing a name string with a message resource and a showOnce flag held in public
 * final fields; the enum has no lookup method and exposes these fields directly. All names are
 * distinct, but NEW_GLOBAL_BADGE and NEW_GLOBAL_MENU share one message resource.
 */
package works.jubilee.timetree.constant;

import works.jubilee.timetree.R;

public enum TooltipType {

    /**
     * Names often differ from the constant name: EVENT_LIST_JOIN is "event_join", STATS_SHOW is
     * "stat_show" and EVENT_COMMENT is just "comment".
     */
    MY_SCHEDULE("my_schedule", R.string.tooltip_my_schedule, true),
    EVENT_LIST_JOIN("event_join", R.string.tooltip_event_list_join, true),
    EVENT_EDIT_COLOR("edit_color", R.string.tooltip_event_edit_color, true),
    ACCOUNT_REGIST("account_regist", R.string.tooltip_account_regist, true),
    STATS_SHOW("stat_show", R.string.tooltip_stat_show, true),
    EVENT_DRAG_AND_DROP("drag_and_drop", R.string.tooltip_drag_and_drop, true),
    EVENT_DELETE("event_delete", R.string.tooltip_delete, true),
    EVENT_COMMENT("comment", R.string.tooltip_comment, true),
    EVENT_SHARE("share", R.string.tooltip_share, true),

    FRIEND_LIST_ITEM("friend_list_item", R.string.tooltip_friend_list_item, true),
    FRIEND_REQUEST_ITEM("friend_request_item", R.string.tooltip_friend_request_item, true),
    SHARED_EVENT_REQUEST_ITEM("shared_event_request_item", R.string.tooltip_shared_event_request_item, true),
    SHARED_EVENT_ITEM("shared_event_item", R.string.tooltip_shared_event_item, true),
    CALENDAR_ITEM("calendar_item", R.string.tooltip_calendar_item, true),


    SUB_TAB_MENU("sub_tab_menu", R.string.tooltip_sub_tab_menu, true),
    SEARCH_EVENT("search_event", R.string.tooltip_search_event, true),
    SEARCH_EVENT_OPTION("search_event_option", R.string.tooltip_search_event_option, true),
    PUBLIC_EVENT_KEEP("public_event_keep", R.string.tooltip_public_event_keep, true),
    PUBLIC_EVENT_SCHEDULED("public_event_scheduled", R.string.tooltip_public_event_scheduled, true),

    NEW_GLOBAL_BADGE("new_global_badge", R.string.tooltip_new_global, true),
    NEW_GLOBAL_MENU("new_global_menu", R.string.tooltip_new_global, true),


    PUBLIC_CALENDAR_CREATE("public_calendar_create", R.string.tooltip_public_calendar_create, true),

    PUBLIC_CALENDAR_EVENT_CREATE("public_calendar_event_create", R.string.tooltip_public_calendar_event_create, true),
    PUBLIC_CALENDAR_BLOG("public_calendar_blog", R.string.tooltip_public_calendar_blog, true),

    PUBLIC_CALENDAR_SHARE("public_calendar_share", R.string.tooltip_public_calendar_share, false),

    HAS_OFFLINE_ITEM("has_offline_item", R.string.tooltip_has_offline_item, false),
    PUBLIC_CALENDAR_ANALYTICS("public_calendar_analytics", R.string.tooltip_public_calendar_analytics, false),
    ;

    public final String tooltipName;
    public final int messageId;
    /**
     * True for every entry except PUBLIC_CALENDAR_SHARE, HAS_OFFLINE_ITEM and
     * PUBLIC_CALENDAR_ANALYTICS.
     */
    public final boolean showOnce;

    private TooltipType(String tooltipName, int messageId, boolean showOnce) {
        this.tooltipName = tooltipName;
        this.messageId = messageId;
        this.showOnce = showOnce;
    }
}
