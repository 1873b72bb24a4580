package works.jubilee.timetree.eventlogger

import works.jubilee.timetree.eventlogger.logger.AmplitudeEventLogger.AmplitudeEvent
import works.jubilee.timetree.eventlogger.logger.FirebaseEventLogger.FirebaseEvent

/**
 * Each event pairs a fixed snake_case name with its parameters, stored as key-to-value pairs. Both
 * fields are private, so subclasses only supply them through this constructor.
 */
sealed class AnalyticsEvent(
  private val id: String,
  private val params: Array<Pair<String, Any>>
) {
  /**
   * Enum parameters implement this so their string form comes from value, not from the enum
   * constant's name.
   */
  interface ParamValue {
    val value: String
  }

  /**
   * Events built with an empty arrayOf() carry a name and no parameters.
   */
  object AccountDeleteOk : AnalyticsEvent("account_delete_ok", arrayOf()), FirebaseEvent
  object AccountLogin : AnalyticsEvent("account_login", arrayOf()), FirebaseEvent
  /**
   * The values are mixed: id and infoId stay Long and the rest are String. Keys keep the order
   * they are listed in.
   */
  class RecommendImpression(
	uuid: String,
	eventId: String,
	eventDate: String,
	id: Long,
	infoId: Long,
	category: String,
	keyword: String,
	infoTitle: String,
  ) : AnalyticsEvent("recommend_impression", arrayOf("uuid" to uuid, "event_id" to eventId, "event_date" to eventDate, "id" to id, "info_id" to infoId, "category" to category, "keyword" to keyword, "info_title" to infoTitle)), FirebaseEvent
  /**
   * The three recommend id enums list the same entries, but each event takes its own enum type, so
   * a constant from one cannot be passed to another event.
   */
  class RecommendedCalendarClick(
	recommendId: RecommendedCalendarClickId,
  ) : AnalyticsEvent("recommended_calendar_click", arrayOf("recommend_id" to recommendId)), AmplitudeEvent, FirebaseEvent {
	/**
	 * Each entry's value is the string used for recommend_id. The last entry is the fallback for
	 * strings not in this list.
	 */
	enum class RecommendedCalendarClickId(override var value: String) : ParamValue {
	  Pta("pta"),
	  Class("class"),
	  SportsClub("sports_club"),
	  Summer("summer"),
	  Diet("diet"),
	  Training("training"),
	  Vaccination("vaccination"),
	  Oshi("oshi"),
	  GameClan("game_clan"),
	  Creator("creator"),
	  AccountBook("account_book"),
	  StudyGroup("study_group"),
	  Roommates("roommates"),
	  Family("family"),
	  Private("private"),
	  Lover("lover"),
	  Work("work"),
	  Friend("friend"),
	  WorkSchedule("work_schedule"),
	  Lesson("lesson"),
	  SchoolEvent("school_event"),
	  Circle("circle"),
	  Hobby("hobby"),
	  Personal("personal"),
	  SportsTeams("sports_teams"),
	  SororityFraternity("sorority_fraternity"),
	  ExtracurricularClubs("extracurricular_clubs"),
	  DynamicValueIfNotMatched("");

	  companion object {
		@JvmStatic
		fun get(value: String): RecommendedCalendarClickId {
		  // The match is exact and case-sensitive, against the entries in declaration order.
		  // Because every listed value is distinct, at most one listed entry can match. For
		  // example, "game_clan" returns GameClan.
		  var result = RecommendedCalendarClickId.entries.firstOrNull { recommendedCalendarClickId ->
			recommendedCalendarClickId.value == value
		  }
		  // A string that matches no entry returns the fallback constant with that string as its
		  // value. For example, get("camp") returns DynamicValueIfNotMatched with value "camp".
		  if (result == null) {
			// Unknown values are carried by the fallback entry
			result = RecommendedCalendarClickId.DynamicValueIfNotMatched
			result.value = value
		  }
		  return result
		}
	  }
	}
  }
  class RecommendedCalendarCreateClick(
	recommendId: RecommendedCalendarCreateClickId,
  ) : AnalyticsEvent("recommended_calendar_create_click", arrayOf("recommend_id" to recommendId)), AmplitudeEvent, FirebaseEvent {
	enum class RecommendedCalendarCreateClickId(override var value: String) : ParamValue {
	  Pta("pta"),
	  Class("class"),
	  SportsClub("sports_club"),
	  Summer("summer"),
	  Diet("diet"),
	  Training("training"),
	  Vaccination("vaccination"),
	  Oshi("oshi"),
	  GameClan("game_clan"),
	  Creator("creator"),
	  AccountBook("account_book"),
	  StudyGroup("study_group"),
	  Roommates("roommates"),
	  Family("family"),
	  Private("private"),
	  Lover("lover"),
	  Work("work"),
	  Friend("friend"),
	  WorkSchedule("work_schedule"),
	  Lesson("lesson"),
	  SchoolEvent("school_event"),
	  Circle("circle"),
	  Hobby("hobby"),
	  Personal("personal"),
	  SportsTeams("sports_teams"),
	  SororityFraternity("sorority_fraternity"),
	  ExtracurricularClubs("extracurricular_clubs"),
	  DynamicValueIfNotMatched("");

	  companion object {
		@JvmStatic
		fun get(value: String): RecommendedCalendarCreateClickId {
		  var result = RecommendedCalendarCreateClickId.entries.firstOrNull { recommendedCalendarCreateClickId ->
			recommendedCalendarCreateClickId.value == value
		  }
		  if (result == null) {
			// Unknown values are carried by the fallback entry
			result = RecommendedCalendarCreateClickId.DynamicValueIfNotMatched
			result.value = value
		  }
		  return result
		}
	  }
	}
  }
  class RecommendedCalendarDisplay(
	recommendId: RecommendedCalendarDisplayId,
  ) : AnalyticsEvent("recommended_calendar_display", arrayOf("recommend_id" to recommendId)), FirebaseEvent {
	enum class RecommendedCalendarDisplayId(override var value: String) : ParamValue {
	  Pta("pta"),
	  Class("class"),
	  SportsClub("sports_club"),
	  Summer("summer"),
	  Diet("diet"),
	  Training("training"),
	  Vaccination("vaccination"),
	  Oshi("oshi"),
	  GameClan("game_clan"),
	  Creator("creator"),
	  AccountBook("account_book"),
	  StudyGroup("study_group"),
	  Roommates("roommates"),
	  Family("family"),
	  Private("private"),
	  Lover("lover"),
	  Work("work"),
	  Friend("friend"),
	  WorkSchedule("work_schedule"),
	  Lesson("lesson"),
	  SchoolEvent("school_event"),
	  Circle("circle"),
	  Hobby("hobby"),
	  Personal("personal"),
	  SportsTeams("sports_teams"),
	  SororityFraternity("sorority_fraternity"),
	  ExtracurricularClubs("extracurricular_clubs"),
	  DynamicValueIfNotMatched("");

	  companion object {
		@JvmStatic
		fun get(value: String): RecommendedCalendarDisplayId {
		  var result = RecommendedCalendarDisplayId.entries.firstOrNull { recommendedCalendarDisplayId ->
			recommendedCalendarDisplayId.value == value
		  }
		  if (result == null) {
			// Unknown values are carried by the fallback entry
			result = RecommendedCalendarDisplayId.DynamicValueIfNotMatched
			result.value = value
		  }
		  return result
		}
	  }
	}
  }
  /**
   * The time parameter is passed through as given, and all_day is logged as a Boolean.
   */
  class RemindersEdit(
	time: String,
	allDay: Boolean,
  ) : AnalyticsEvent("reminders_edit", arrayOf("time" to time, "all_day" to allDay)), FirebaseEvent
  object SearchDetail : AnalyticsEvent("search_detail", arrayOf()), AmplitudeEvent, FirebaseEvent
  object SearchMonthly : AnalyticsEvent("search_monthly", arrayOf()), AmplitudeEvent, FirebaseEvent
  object ShareImagePreviewSaveTap : AnalyticsEvent("share_image_preview_save_tap", arrayOf()), FirebaseEvent
  object ShareImagePreviewShareTap : AnalyticsEvent("share_image_preview_share_tap", arrayOf()), FirebaseEvent
  object ShareImagePreviewShow : AnalyticsEvent("share_image_preview_show", arrayOf()), FirebaseEvent
  object ShareImageSettingShow : AnalyticsEvent("share_image_setting_show", arrayOf()), FirebaseEvent
  /**
   * Each flag is logged as a Boolean and each colour as the String given. The calendar style is
   * logged as an enum constant.
   */
  class ShareImageSettingUpdateOk(
	calendarName: Boolean,
	adminName: Boolean,
	textColor: String,
	headerImage: Boolean,
	backgroundColor: String,
	calendarStyle: ShareImageSettingCalendarStyle,
	timetreeLogo: Boolean,
  ) : AnalyticsEvent("share_image_setting_update_ok", arrayOf("calendar_name" to calendarName, "admin_name" to adminName, "text_color" to textColor, "header_image" to headerImage, "background_color" to backgroundColor, "calendar_style" to calendarStyle, "timetree_logo" to timetreeLogo)), FirebaseEvent {
	/**
	 * Light and Dark cover the known styles. Any other string passed to get() is carried by the
	 * fallback.
	 */
	enum class ShareImageSettingCalendarStyle(override var value: String) : ParamValue {
	  Light("light"),
	  Dark("dark"),
	  DynamicValueIfNotMatched("");

	  companion object {
		@JvmStatic
		fun get(value: String): ShareImageSettingCalendarStyle {
		  var result = ShareImageSettingCalendarStyle.entries.firstOrNull { shareImageSettingCalendarStyle ->
			shareImageSettingCalendarStyle.value == value
		  }
		  if (result == null) {
			// Unknown values are carried by the fallback entry
			result = ShareImageSettingCalendarStyle.DynamicValueIfNotMatched
			result.value = value
		  }
		  return result
		}
	  }
	}
  }
  object SharedCalendarCreateTap : AnalyticsEvent("shared_calendar_create_tap", arrayOf()), FirebaseEvent
  /**
   * Status and type take enum constants, while category stays a free String and stickerId stays a
   * Long.
   */
  class StickerSettingCloseTap(
	status: StickerSettingCloseStatus,
	type: StickerSettingCloseType,
	category: String,
	stickerId: Long,
  ) : AnalyticsEvent("sticker_setting_close_tap", arrayOf("status" to status, "type" to type, "category" to category, "sticker_id" to stickerId)), FirebaseEvent {
	/**
	 * The known values are new, change and cancel. Any other string passed to get() is carried by
	 * the fallback.
	 */
	enum class StickerSettingCloseStatus(override var value: String) : ParamValue {
	  New("new"),
	  Change("change"),
	  Cancel("cancel"),
	  DynamicValueIfNotMatched("");

	  companion object {
		@JvmStatic
		fun get(value: String): StickerSettingCloseStatus {
		  var result = StickerSettingCloseStatus.entries.firstOrNull { stickerSettingCloseStatus ->
			stickerSettingCloseStatus.value == value
		  }
		  if (result == null) {
			// Unknown values are carried by the fallback entry
			result = StickerSettingCloseStatus.DynamicValueIfNotMatched
			result.value = value
		  }
		  return result
		}
	  }
	}
	/**
	 * The known values are image and animation. Any other string passed to get() is carried by the
	 * fallback.
	 */
	enum class StickerSettingCloseType(override var value: String) : ParamValue {
	  Image("image"),
	  Animation("animation"),
	  DynamicValueIfNotMatched("");

	  companion object {
		@JvmStatic
		fun get(value: String): StickerSettingCloseType {
		  var result = StickerSettingCloseType.entries.firstOrNull { stickerSettingCloseType ->
			stickerSettingCloseType.value == value
		  }
		  if (result == null) {
			// Unknown values are carried by the fallback entry
			result = StickerSettingCloseType.DynamicValueIfNotMatched
			result.value = value
		  }
		  return result
		}
	  }
	}
  }
  object StickerSettingGuideTap : AnalyticsEvent("sticker_setting_guide_tap", arrayOf()), FirebaseEvent
}
