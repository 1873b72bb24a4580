/*
 * Defines the fixed set of screen and action tags used for tracking, and each tag carries a full
 * page path and a short page path. Constants built with one argument reuse that path as the short
 * path, while two-argument constants give a separate short form, so several constants can share a
 * short path such as "keep" or "feed". Lookup from a string goes only through the full path in
 * get. It scans the constants in declaration order and falls back to UNKNOWN, so declaration order
 * decides which constant wins when full paths repeat.
 */
package works.jubilee.timetree.util;

import org.apache.commons.lang3.StringUtils;

 /**
 * スクリーントラッキング用に内部利用するタグ
 * Client でのアクション毎にタグを定義する。
 */
public enum TrackingPage {
	/**
	 * Returned by get for any path that matches no constant, including a null path, since no
	 * constant holds a null path.
	 */
	UNKNOWN        				("unknown"),
	UNDEFINED      				("undefined"),
	ERROR      					("error"),

	INTRO							  ("intro/concept"),
	INTRO_PROFILE					("intro/profile"),
	CALENDAR						  ("calendar"),
	/**
	 * The second argument becomes the short path, so here "monthly" differs from the full path
	 * "calendar/monthly"; a one-argument constant reports the same string from both getters.
	 */
	CALENDAR_MONTHLY		  ("calendar/monthly", "monthly"), // 月ビュー
	CALENDAR_WEEKLY			  ("calendar/weekly",  "weekly"),  // 週ビュー
	CALENDAR_SUMMARY      ("calendar/summary", "summary"),
	CALENDAR_DAILY        ("calendar/m_daily", "day"),    // 日ビュー
	CALENDAR_LIST         ("calendar/list",    "list"),
	CALENDAR_KEEP         ("calendar/keep",    "keep"),
	CALENDAR_FEED         ("calendar/feed",    "feed"),   // Newsfeed screen
	CALENDAR_MORE         ("calendar/member",  "member"),
	MERGED_CALENDAR			  ("allcalendar"),
	MERGED_CALENDAR_MONTHLY("allcalendar/monthly"),
	MERGED_CALENDAR_WEEKLY("allcalendar/weekly"),
	MERGED_CALENDAR_SUMMARY("allcalendar/summary"),
	MERGED_CALENDAR_DAILY ("allcalendar/m_daily"),
	MERGED_CALENDAR_LIST  ("allcalendar/list"),
	/**
	 * Shares the short path "keep" with CALENDAR_KEEP and with KEEP's full path, so only the full
	 * path tells these apart.
	 */
	MERGED_CALENDAR_KEEP  ("allcalendar/keep", "keep"),
  MERGED_CALENDAR_FEED  ("allcalendar/feed", "feed"),
	MERGED_CALENDAR_SETTING("allcalendar/setting"),
	MERGED_CALENDAR_SELECT("allcalendar/select"),
  /**
   * Its full path "feed" is also the short path of CALENDAR_FEED and MERGED_CALENDAR_FEED; because
   * get compares full paths only, get("feed") returns FEED.
   */
  FEED                    ("feed"),
  TODAY_ITEM              ("today-item"),
	COVER									("calendar/member/cover"),
	CALENDAR_SETTING			("calendar/setting"),
	CALENDAR_SETTING_PROFILE("calendar/setting_profile"),
	CALENDAR_SETTING_LOCAL  ("calendar/setting_local"),
	CALENDAR_ORDER			  ("calendar/order"),
	IMPORT						    ("calendar/m_import"),

	EVENT_CREATE					("event/create"),
	EVENT_EDIT						("event/edit"),

	KEEP_CREATE           ("keep/create"),
	/**
	 * Has the same full path as KEEP_CREATE, and get("keep/create") returns KEEP_CREATE because it
	 * is declared first. This constant and KEEP_CREATE_QUICK are reached only by direct reference
	 * and differ in reports only by their short paths "plus" and "quick".
	 */
	KEEP_CREATE_PLUS      ("keep/create", "plus"),
	KEEP_CREATE_QUICK     ("keep/create", "quick"),
	KEEP_EDIT             ("keep/edit"),

	EVENT_AT_EDIT					("event/time_edit"),
	EVENT_DETAIL					("event/detail"),
	KEEP_DETAIL           ("keep/detail"),
	EVENT_LABEL						("event/label"),
	EVENT_LABEL_SETTING		("event/label_setting"),
	EVENT_SHARE						("event/share"),
	CALENDAR_CREATE				("calendar/create"),
	CALENDAR_INVITE				("calendar/invite"),
	CALENDAR_JOIN					("calendar/m_join"),
	PROFILE_DIALOG        ("profile", "dialog"),

	GLOBAL_MENU						("menu"),
	GLOBAL_MENU_ANNOUNCE	("menu/announce"),
	PROFILE_EDIT		      ("menu/profile_edit"),
	/**
	 * Push constants carry compact short paths such as "push_r", distinct from the general PUSH
	 * tag, whose full and short paths are both "push".
	 */
	PUSH_REMINDER         ("push/reminder",      "push_r"),
	PUSH_USER_ACTION      ("push/user_action",   "push_a"),
	PUSH_FACEBOOK         ("push/facebook",      "push_f"),
	PUSH_CHANNEL          ("push/channel",       "push_c"),

	GLOBAL_SETTING				("setting"),
	NOTICE								("m_notice"),
	IMAGE									("image"),
	INQUIRY								("inquiry"),
  FEEDBACK              ("feedback"),
  ASSISTANT_SURVEY      ("assistant/survey"),
  HELP_RECOMMEND        ("help/recommend"),

  NOTIFICATION          ("notification"),
  NOTIFICATION_BACKGROUND("notification/background"),
  NOTIFICATION_BRIEF    ("notification/brief"),
  NOTIFICATION_RECOMMEND_INVITE("push/recommend_invite"),
  NOTIFICATION_TODAY("push/today"),
  NOTIFICATION_PUBLIC_CALENDAR_ANALYTICS("push/public_calendar_analytics"),
  REVIEW                ("review"),
	SETTING_ACCOUNT				("setting/account"),

	ACCOUNT_LOGIN					("account/login"),
	ACCOUNT_FORGOT_PASSWORD ("account/pwd_reset"),
	ACCOUNT_REGISTRATION	("account/create"),
	ACCOUNT_CONFIRM				("account/confirm"),
	ACCOUNT_EMAIL_SETTING	("account/change_mail"),
	ACCOUNT_PASSWORD_SETTING("account/change_pwd"),
	ACCOUNT_LOGOUT				("account/m_logout"),
	ACCOUNT_LEAVE     	  ("account/leave"),

  REVIEW_UPDATE         ("review/update"),
  MEMBER_HIDE           ("calendar/member/hide"),
  MEMBER_SHOW           ("calendar/member/show"),
  MEMBER_DELETE         ("calendar/member/delete"),

  CHEER_ENERGY          ("cheer/energy"),
  USAGE_CREATE          ("usage/create"),
  USAGE_CREATE_QUICK     ("usage/create/quick"),
  USAGE                 ("usage"),
  MENU_USAGE_BANNER    ("menu/usage_banner"),
  MENU_USAGE_BANNER_CONFIRM("menu/usage_banner/confirm"),

  DIAGNOSE_USAGE          ("diagnose_usage"),
  MENU_DIAGNOSE_USAGE_BANNER    ("menu/diagnose_usage_banner"),
  OFFLINE_INTRO           ("offline_intro"),
  OFFLINE_INTRO_QR        ("offline_intro/qr"),
  OFFLINE_INTRO_NOTIFICATION("push/offline_intro"),
  INCENTIVE_AVIARY        ("incentive_aviary"),

  NO_INVITE             ("noninvite"),
  NO_INVITE_SELECT      ("noninvite/select"),
  NO_INVITE_CREATE      ("noninvite/create"),

  TODAY_EVENTS         ("today_event"),    // 今日の予定
  REMINDER         ("remind"),    // 予定のリマインド
  ACCOUNT_REMINDER     ("account_reminder"),
  WIDGET     ("widget"),    // ウィジェット
  UPDATE_REVIEW     ("update/review"),
  NPS     ("nps"),
  NPS_COMMENT     ("nps_comment"),
  STATS           ("stats"), // 統計機能
  STATS_LABEL     ("stats/label"),
  CALENDAR_SHARED ("calendar/shared"),
  CALENDAR_SORT ("calendar/sort"), // カレンダーの並び替え
  CALENDAR_FAB_PLUS ("button"), // カレンダー画面で表示されるFABのタップ
  CALENDAR_FAB_PLUS_LONG ("button_long"), // カレンダー画面で表示されるFABの長押し
  SHARED_EVENT_LIST ("shared_event_list"),
  SHARED_EVENT_LIST_ENDED ("shared_event_list/ended"),
  SHARED_EVENT_CREATE_FRIEND ("shared_event/create/friend"),
  SHARED_EVENT_CREATE ("shared_event/create"),
  SHARED_EVENT_DETAIL ("shared_event/detail"),
  SHARED_EVENT_DETAIL_MEMBER ("shared_event/detail/member"),
  SHARED_EVENT_INVITE ("shared_event/invite"),
  FRIEND_LIST ("friend_list"), // ともだち画面
  FRIEND_LIST_EDIT ("friend_list/edit"), // ともだち一覧の編集
  SUGGESTED ("suggested"),
  SUGGESTED_LIST ("suggested_list"),
  FRIEND_LIST_FIND ("friend_list/find"),
  FRIEND_REQUEST ("friend/request"),
  FRIEND_ACCOUNT_REMINDER ("friend/account_reminder"),
  INBOX_INVITATION ("inbox/invitation"), // 受信ボックス画面
  INBOX_INVITATION_DETAIL ("inbox/invitation/detail"), // 受信ボックス画面
  INBOX_REQUEST ("inbox/request"), // 受信ボックス画面
  SHARED_EVENT_SHARED ("shared_event/shared"),
  FRIEND_ADDED ("friend/added"),
  START_GUIDE ("start_guide"), // スタートガイド
  BEGINNER ("beginner"),
  BEGINNER_INVITE ("beginner/invite"),
  BEGINNER_EVENTS ("beginner/events"),
  BEGINNER_USAGE ("beginner/usage"),

	URL_SHARED_EVENT_INVITATION   ("url/shared_event_invitation"),
	URL_FRIEND_REQUEST   ("url/friend_request"),
  MEMBER                		("member"),
	EVENT                  ("event"),
	COMMENT                ("comment"),
	SEARCH						 			("search"),
	SEARCH_DETAIL						("search/detail"),
  SEARCH_MONTHLY          ("search/monthly"),
  SEARCH_MONTHLY_DETAIL   ("search/monthly/detail"),
  MENU_PUBLIC_CALENDAR_DESCRIPTION ("menu/pcdescription_banner"),
  MENU_PUBLIC_CALENDAR_NOTICE ("menu/pcnotice"),

  ADS                    ("ads"),             // 広告

  CATEGORY_FEEDBACK      ("category_feedback"),
  // 公式カレンダー関連
  PUBLIC_CALENDAR                 ("public_calendar"),
  PUBLIC_CALENDAR_CALENDAR_DETAIL ("public_calendar/calendar_detail"), //公式カレンダー詳細
  PUBLIC_CALENDAR_CALENDAR_CREATE ("public_calendar/calendar_create", "public_calendar_create"), //公式カレンダー作成
  PUBLIC_CALENDAR_CALENDAR_LIST   ("public_calendar/calendar_list", "public_calendar_list"), //公式カレンダーリスト
  PUBLIC_CALENDAR_BANNER          ("public_calendar/banner", "banner"),
  PUBLIC_CALENDAR_CALENDAR_CALENDAR  ("public_calendar/calendar_calendar", "public_calendar_calendar"),
  PUBLIC_CALENDAR_EVENT_DETAIL ("public_calendar/event_detail", "public_event"),
  PUBLIC_CALENDAR_EVENT_CREATE ("public_calendar/event_create"),
  PUBLIC_CALENDAR_ANALYTICS     ("public_calendar/analytics"), //公式カレンダー統計
  KEEP("keep"),
  PUSH("push"),
  URL("url"),
  /**
   * Last constant, and the semicolon below ends the list, so new constants go before it; their
   * position matters to get if they reuse an existing full path.
   */
  OVERVIEW("overview")
  ;

	/**
	 * Full path, the only value get matches against.
	 */
	private String mPagePath;
	/**
	 * Short form, equal to mPagePath unless the two-argument constructor supplied another string.
	 */
	private String mShortPagePath;
	/**
	 * Used by constants with one argument, so both getters return the same string.
	 */
	TrackingPage(String pagePathArg) {
		mPagePath = pagePathArg;
		mShortPagePath = pagePathArg;
	}
	/**
	 * Used where a report needs a shorter or different label than the full path; the short path is
	 * never used for lookup.
	 */
	TrackingPage(String pagePathArg, String shortPagePathArg) {
		mPagePath = pagePathArg;
		mShortPagePath = shortPagePathArg;
	}
	public String getPagePath() {
		return mPagePath;
	}
	public String getShortPagePath() {
		return mShortPagePath;
	}

	/**
	 * Linear scan over values() comparing full paths with null-safe equality. The first match in
	 * declaration order is returned, or UNKNOWN when nothing matches, so callers never receive
	 * null. For example, "calendar/weekly" gives CALENDAR_WEEKLY, while the short form "weekly"
	 * gives UNKNOWN.
	 */
	public static TrackingPage get(String pagePath) {
		for (TrackingPage trackingPage: TrackingPage.values()) {
			if (StringUtils.equals(trackingPage.getPagePath(), pagePath)) {
				return trackingPage;
			}
		}
		return TrackingPage.UNKNOWN;
	}
}
