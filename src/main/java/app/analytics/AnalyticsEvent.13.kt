package app.analytics

import analytics.Tracker

/**
 * name and params are plain constructor parameters, not properties, so an instance does not expose
 * them after construction.
 */
sealed class AnalyticsEvent(
    name: String,
    params: Array<out Pair<String, Any?>>,
) {
    /**
     * The params array holds the referer enum itself, not its value string.
     */
    data class EventLike(val referer: EventLikeReferer): AnalyticsEvent("event_like",
        arrayOf(
            "referer" to referer
        )
    ), Tracker.TrackableEvent {
      enum class EventLikeReferer(override var value: String): AnalyticsValue{
EventDetail("event_detail"),
      DynamicValueIfNotMatched("");
companion object {
/**
 * An unmatched value is written into the single DynamicValueIfNotMatched entry, and that entry is
 * returned, so every unmatched result carries whatever value was set last. The search also checks
 * that entry, so repeating the last unmatched value finds it directly.
 */
@JvmStatic fun get(value: String):EventLikeReferer = entries.find {
              it.value == value
} ?: DynamicValueIfNotMatched.also { it.value = value }}
      }
  }

  data class EventPinEditDisplay(val referer: EventPinEditDisplayReferer): AnalyticsEvent("event_pin_edit_display",
      arrayOf(
          "referer" to referer
      )
  ), Tracker.TrackableEvent {
enum class EventPinEditDisplayReferer(override var value: String): AnalyticsValue{
               MsGesture("ms_gesture"),
           DetailGesture("detail_gesture"),
           Settings("settings"),
      DynamicValueIfNotMatched("");
companion object {
@JvmStatic fun get(value: String):EventPinEditDisplayReferer = entries.find {
              it.value == value
} ?: DynamicValueIfNotMatched.also { it.value = value }}
  }
  }

  /**
   * This is a plain class, not a data class, so two saves with the same count are not equal.
   */
  class EventPinEditSave(val count: Long): AnalyticsEvent("event_pin_edit_save",
      arrayOf(
          "count" to count
      )
  ), Tracker.TrackableEvent

  /**
   * Events without parameters pass an empty array and are singletons.
   */
  data object AccountDeleteOk : AnalyticsEvent("account_delete_ok", arrayOf()), Tracker.TrackableEvent

  class FcmMarketingPushTap(val trackingId: String): AnalyticsEvent("fcm_marketing_push_tap",
      arrayOf(
          "tracking_id" to trackingId
      )
  ), Tracker.TrackableEvent

  data class GlobalMenuBannerShow(val bannerContent: GlobalMenuBannerShowContent): AnalyticsEvent("global_menu_banner_show",
      arrayOf(
          "banner_content" to bannerContent
      )
  ), Tracker.TrackableEvent {
enum class GlobalMenuBannerShowContent(override var value: String): AnalyticsValue{
               ReviewPromotion("review_promotion"),
           PremiumPromotion("premium_promotion"),
           PubcalPromotion("pubcal_promotion"),
           QuickStart("quick_start"),
           RakutenOnboarding("rakuten_onboarding"),
           Usages("usages"),
           PubcalUsages("pubcal_usages"),
      DynamicValueIfNotMatched("");
companion object {
@JvmStatic fun get(value: String):GlobalMenuBannerShowContent = entries.find {
              it.value == value
} ?: DynamicValueIfNotMatched.also { it.value = value }}
  }
  }

  data class GlobalMenuBannerTap(val bannerContent: GlobalMenuBannerTapContent): AnalyticsEvent("global_menu_banner_tap",
      arrayOf(
          "banner_content" to bannerContent
      )
  ), Tracker.TrackableEvent {
/**
 * These are the same entries and strings as GlobalMenuBannerShowContent, but in a separate type,
 * so a value of one cannot be passed where the other is expected.
 */
enum class GlobalMenuBannerTapContent(override var value: String): AnalyticsValue{
               ReviewPromotion("review_promotion"),
           PremiumPromotion("premium_promotion"),
           PubcalPromotion("pubcal_promotion"),
           QuickStart("quick_start"),
           RakutenOnboarding("rakuten_onboarding"),
           Usages("usages"),
           PubcalUsages("pubcal_usages"),
      DynamicValueIfNotMatched("");
companion object {
@JvmStatic fun get(value: String):GlobalMenuBannerTapContent = entries.find {
              it.value == value
} ?: DynamicValueIfNotMatched.also { it.value = value }}
  }
  }

  data object GlobalMenu : AnalyticsEvent("global_menu", arrayOf()), Tracker.TrackableEvent

  data object GlobalSetting : AnalyticsEvent("global_setting", arrayOf()), Tracker.TrackableEvent

  data object GlobalMenuCalendarCreateTap : AnalyticsEvent("global_menu_calendar_create_tap", arrayOf()), Tracker.TrackableEvent

  data object GlobalMenuCalendarPromotionClose : AnalyticsEvent("global_menu_calendar_promotion_close", arrayOf()), Tracker.TrackableEvent

  data class GlobalMenuCalendarPromotionTap(val purpose: GlobalMenuCalendarPromotionTapPurpose): AnalyticsEvent("global_menu_calendar_promotion_tap",
      arrayOf(
          "purpose" to purpose
      )
  ), Tracker.TrackableEvent {
enum class GlobalMenuCalendarPromotionTapPurpose(override var value: String): AnalyticsValue{
          Private("private"),
      DynamicValueIfNotMatched("");
companion object {
@JvmStatic fun get(value: String):GlobalMenuCalendarPromotionTapPurpose = entries.find {
              it.value == value
} ?: DynamicValueIfNotMatched.also { it.value = value }}
  }
  }

// Parameter value sent with an event; a lookup of an unknown value returns
// DynamicValueIfNotMatched carrying that value.
sealed interface AnalyticsValue { val value: String }
}
