package app.analytics

import analytics.AnalyticsTracker

// Analytics events, each with its event name and its parameters.
sealed class AnalyticsEvent(
  val event: String,
  vararg val params: Pair<String, Any?>,
) {

  /**
   * Lets parameter enums expose their event string as value.
   */
  interface EventValue {
    val value: String
  }

  data object AccountDeleteOk : AnalyticsEvent("account_delete_ok"), AnalyticsTracker.TrackableEvent

  /**
   * The calendar_style pair holds the enum constant itself, not its value string.
   */
  data class ShareImageSettingUpdateOk(
    val calendarName: Boolean,
    val adminName: Boolean,
    val textColor: String,
    val headerImage: Boolean,
    val backgroundColor: String,
    val calendarStyle: ShareImageSettingUpdateOkCalendarStyle,
    val timetreeLogo: Boolean,
  ) : AnalyticsEvent(
    "share_image_setting_update_ok",
    "calendar_name" to calendarName,
    "admin_name" to adminName,
    "text_color" to textColor,
    "header_image" to headerImage,
    "background_color" to backgroundColor,
    "calendar_style" to calendarStyle,
    "timetree_logo" to timetreeLogo,
  ), AnalyticsTracker.TrackableEvent {
    /**
     * value is a var so that get can store an unmatched string on DynamicValueIfNotMatched.
     */
    enum class ShareImageSettingUpdateOkCalendarStyle(override var value: String) : EventValue {
      Light("light"),
      Dark("dark"),
      DynamicValueIfNotMatched("");

      companion object {
        // Unknown values are carried by DynamicValueIfNotMatched.
        @JvmStatic
        fun get(value: String): ShareImageSettingUpdateOkCalendarStyle {
          // Matching is exact and case-sensitive, so "Light" does not match "light".
          val item = ShareImageSettingUpdateOkCalendarStyle.entries.firstOrNull { it.value == value }
          if (item == null) {
            // This constant is one shared instance, so each unmatched call replaces the string
            // stored by the previous one, for every holder of it.
            DynamicValueIfNotMatched.value = value
            return DynamicValueIfNotMatched
          }
          return item
        }
      }
    }
  }

  /**
   * A plain class, so two taps with the same imageCount are not equal.
   */
  class SchedulingShareImageTap(val imageCount: Long) : AnalyticsEvent(
    "scheduling_share_image_tap",
    "image_count" to imageCount
  ), AnalyticsTracker.TrackableEvent

  /**
   * Same entries as SchedulingToastTapWhy, but a separate type, so the two are not
   * interchangeable.
   */
  data class SchedulingToastShow(val why: SchedulingToastShowWhy) :
    AnalyticsEvent("scheduling_toast_show", "why" to why), AnalyticsTracker.TrackableEvent {
    enum class SchedulingToastShowWhy(override var value: String) : EventValue {
      Screenshot("screenshot"),
      Reopen("reopen"),
      DynamicValueIfNotMatched("");

      companion object {
        // Unknown values are carried by DynamicValueIfNotMatched.
        @JvmStatic
        fun get(value: String): SchedulingToastShowWhy {
          val item = SchedulingToastShowWhy.entries.firstOrNull { it.value == value }
          if (item == null) {
            // Shared instance: a later unmatched value replaces this one everywhere it is held.
            DynamicValueIfNotMatched.value = value
            return DynamicValueIfNotMatched
          }
          return item
        }
      }
    }
  }

  data class SchedulingToastTap(val why: SchedulingToastTapWhy) :
    AnalyticsEvent(
      "scheduling_toast_tap",
      "why" to why
    ), AnalyticsTracker.TrackableEvent {
    enum class SchedulingToastTapWhy(override var value: String) : EventValue {
      Screenshot("screenshot"),
      Reopen("reopen"),
      DynamicValueIfNotMatched("");

      companion object {
        // Unknown values are carried by DynamicValueIfNotMatched.
        @JvmStatic
        fun get(value: String): SchedulingToastTapWhy {
          val item = SchedulingToastTapWhy.entries.firstOrNull { it.value == value }
          if (item == null) {
            // Shared instance: a later unmatched value replaces this one everywhere it is held.
            DynamicValueIfNotMatched.value = value
            return DynamicValueIfNotMatched
          }
          return item
        }
      }
    }
  }

  data object SearchDetail : AnalyticsEvent("search_detail"), AnalyticsTracker.TrackableEvent

  data object SearchMonthly : AnalyticsEvent("search_monthly"), AnalyticsTracker.TrackableEvent

  data object ShareImagePreviewSaveTap : AnalyticsEvent("share_image_preview_save_tap"), AnalyticsTracker.TrackableEvent

  data object ShareImagePreviewShareTap : AnalyticsEvent("share_image_preview_share_tap"), AnalyticsTracker.TrackableEvent

  data object ShareImagePreviewShow : AnalyticsEvent("share_image_preview_show"), AnalyticsTracker.TrackableEvent

  data object ShareImageSettingShow : AnalyticsEvent("share_image_setting_show"), AnalyticsTracker.TrackableEvent

  data object SharedCalendarCreateTap : AnalyticsEvent("shared_calendar_create_tap"), AnalyticsTracker.TrackableEvent
}
