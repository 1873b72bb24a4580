/*
 * Fixed list of action identifiers for tracking events; each constant carries the short string
 * that TrackingBuilder appends after the page path when it builds an event id. getId returns that
 * string, and get maps a string back to a constant by a linear scan over values(), falling back to
 * UNKNOWN when nothing matches.
 */
package works.jubilee.timetree.util;

import org.apache.commons.lang3.StringUtils;

// トラッキング用Actionの定義
public enum TrackingAction {
    /**
     * UNKNOWN is the fallback of get, and its own id "unknown" also maps back to it.
     */
    UNKNOWN("unknown"),
    SIGN_UP("signup"),
    SWIPE("swipe"),
    CAMERA("camera"),
    LIBRARY("library"),
    DELETE("delete"),
    CANCEL("cancel"),
    REMOVE("remove"),
    REJECT("reject"),
    NONE("none"),
    EDIT("edit"),
    SAVE("save"),
    IMPORT("import"),
    REFRESH("refresh"),
    LEAVE("leave"),
    OK("ok"),
    NEXT("next"),
    SUGGESTED("suggested"),
    ALERT("alert"),
    ALERT_CALCEL("alert_cancel"),
    REPEAT("repeat"),
    REPEAT_CANCEL("repeat_cancel"),
    OPEN("open"),
    VIEW_IMAGE("view_image"), // 画像を見る
    COMMENT("comment"),
    LONG_TITLE("long_title"),
    SEND("send"),
    VERSION("version"),
    REVIEW("review"),
    ANNOUNCE("announce"),
    NOTIFICATION("notification"),
    VIBE("vibe"),
    OFFICIAL_WEB("official_web"),
    SUPPORT("support"),
    HELP("help"),
    HELP_RECOMMEND("help_recommend"),
    HELP_RECOMMEND_URL("help_recommend_url"),
    HELP_TAB_URL("help_tab_url"),
    FOLLOW("follow"),
    FACEBOOK("facebook"),
    SHOP("shop"),
    STARTDAY("startday"),
    CHINESE_CALENDAR("chinese_calendar"),
    ROKUYO("rokuyo"),
    WEEK_NUM("week_num"),
    TODAY("today"),
    URL("url"),
    VENUE("venue"),
    COPY("copy"),
    COPY_DONE("copy_done"),
    SHARE("share"),
    SHARE_DONE("share_done"),
    TWEET("tweet"),
    TIMETREE("timetree"),
    REDOWNLOAD("redownload"),
    LOCAL("local"),
    /**
     * The id need not follow the constant name: MERGED is sent as "all", and likewise SUBSCRIBE as
     * "sub" and TAP_LOCAL as "tap_os".
     */
    MERGED("all"),
    INCREMENT("increment"),
    ERROR("error"),
    LATER("later"),
    NG("ng"),
    REGISTER("register"),
    SKIP("skip"),
    SKIP_IMPROVE("skip_improve"),
    FORGOT("forgot"),
    BACK("back"),
    CLOSE("close"),
    SHARE_LINE_P1("share_line_p1"),
    SHARE_LINE_P2("share_line_p2"),
    SHARE_OTHER_P1("share_other_p1"),
    SHARE_OTHER_P2("share_other_p2"),
    SORT_DATE("sort_date"),
    /**
     * SORT_NEW shares the id "sort_date" with SORT_DATE, so both log the same string and
     * get("sort_date") always returns SORT_DATE, the one declared first.
     */
    SORT_NEW("sort_date"),
    TAP_LOCAL("tap_os"),
    TAP_OVEN("tap_tt"),
    ACCOUNT_CREATE("create_account"),
    ACCOUNT_SETTING("account_setting"),
    ACCOUNT_CONFIRM("account_confirm"),
    FEEDBACK("feedback"),
    EVENT_CREATE("event_create"),
    NOTIFY("notify"),
    USAGE("usage"),
    NEW("new"),
    OLD("old"),
    AUTO("auto"),
    TODAY_ALARM("today_alarm"),
    PUSH_LAUNCH("push_launch"),
    QR("qr"),
    LINE("line"),
    LIKE("like"),
    UNLIKE("unlike"),
    CREATE("create"),
    CLICK_DATE("click_date"),
    CLICK_CREATE("click_create"),
    CLICK_DETAIL("click_detail"),
    COMPLETE("complete"),
    INQUIRY_SEND("inquiry_send"),
    FEEDBACK_SEND("feedback_send"),
    GUIDE("guide"),
    GUIDE_OK("guide_ok"),
    GUIDE_ON("guide_on"),
    GUIDE_OFF("guide_off"),
    LOGIN("login"),
    JOIN("join"),
    UNJOIN("unjoin"),
    EVENT_JOIN("event_join"),
    EVENT_UNJOIN("event_unjoin"),
    EVENT_INVITE("event_invite"),
    INVITE("invite"),
    INVITE_URL("invite_url"),
    ADVANCED("advanced"),
    DD_COPY("dd_copy"),
    DD_MOVE("dd_move"),
    DL1HOUR("dl1hour"),
    LONG_TAB("long_tab"),
    DISPLAY("display"),
    QUERY("query"),
    KEEP("keep"),
    EMAIL("email"),
    DIAGNOSIS("diagnosis"),
    REQUEST("request"),
    REQUEST_SUCCESS("request_success"),
    AD_INSERTED("ad_inserted"),
    AD_DISPLAY_STARTED("ad_display_started"),
    AD_IMPRESSION("ad_impression"),
    AD_IMPRESSION_CANCELED("ad_impression_canceled"),
    AD_LOAD_STARTED("ad_load_started"),
    AD_LOAD_SUCCESS("ad_load_success"),
    AD_LOAD_FAILED("ad_load_failed"),
    TAB_MOVED_AD_LOADING("tab_moved_ad_loading"),
    FINISH_LOADING("finish_loading"),
    OGP("ogp"),
    MAP("map"),
    IMAGE("image"),
    SUBSCRIBE("sub"),
    ADD("add"),
    PIC_SUGGEST_SHOW("pic_suggest"),
    PIC_SUGGEST_TAP("pic_suggest_tap"),
    PIC_SUGGEST_DONE("pic_suggest_done"),
    ;

    /**
     * Set once by the constructor and not changed anywhere else.
     */
    private String mId;
    TrackingAction(String id) {
        this.mId = id;
    }

    public String getId() {
        return mId;
    }

    /**
     * Declared as an instance method, so it has to be called on some constant; for example,
     * UNKNOWN.get("save") returns SAVE, and the receiver plays no part in the result.
     */
    public TrackingAction get(String action) {
        // values() builds a new array on each call, so every lookup scans all constants and the
        // first match in declaration order wins.
        for(TrackingAction page : TrackingAction.values()){
            // StringUtils.equals is null-safe, so a null action compares unequal to every id and
            // the scan falls through to UNKNOWN.
            if(StringUtils.equals(page.getId(), action)) {
                return page;
            }
        }
        return UNKNOWN;
    }
}
