package app.analytics

import analytics.FirebaseEventLogger.FirebaseEventType

// Analytics events: account deletion, subscription, suggestion dialog and animation events.
sealed class AnalyticsEvent(eventName: String, vararg props: Pair<String, Any>) {

  /**
   * Implemented by the plan and referer enums so that each constant exposes its string value.
   */
  interface EventValue {
    val value: String
  }
  class UploadAlbumMediaFail(val calendarId: Long) :
      AnalyticsEvent("upload_album_media_fail", "calendar_id" to calendarId), FirebaseEventType

  data object AccountDeleteOk : AnalyticsEvent("account_delete_ok"), FirebaseEventType

  class TargetDayMonthlyAnimation(val time: Long, val requestId: String) :
      AnalyticsEvent("targetday_monthly_animation", "time" to time, "request_id" to requestId),
      FirebaseEventType

  class TargetDayPlusMonthlyAnimation(val time: Long, val rccId: String) :
      AnalyticsEvent("targetdayplus_monthly_animation", "time" to time, "rcc_id" to rccId),
      FirebaseEventType

  data class SuggestDialog(val referer: SuggestDialogReferer) :
      AnalyticsEvent("suggest_dialog", "referer" to referer), FirebaseEventType {
    /**
     * value is var only because the lookup below overwrites it on DynamicValueIfNotMatched.
     */
    enum class SuggestDialogReferer(override var value: String) : EventValue {
      FileAttachment("file_attachment"),
      EventPin("event_pin"),
      Vertical("vertical"),
      /**
       * Declared last. It starts with an empty value and takes on any string that matched no other
       * constant.
       */
      DynamicValueIfNotMatched("");

      companion object SuggestDialogRefererLookup {
        // Unknown values are carried by DynamicValueIfNotMatched
        @JvmStatic
        fun get(value: String): SuggestDialogReferer {
          // An enum constant is one shared instance, so every holder of DynamicValueIfNotMatched
          // sees the value from the latest unmatched lookup. Matching is exact and case-sensitive,
          // and the first constant in declaration order wins.
          return values().firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
            this.value = value
          }
        }
      }
    }
  }

  data class SubscribeClick(val plan: SubscribeClickPlan) :
      AnalyticsEvent("subscribe_click", "plan" to plan), FirebaseEventType {
    /**
     * [プラン]プラン情報
     *
     * @param value plus_monthly
     * * plus_annual
     */
    enum class SubscribeClickPlan(override var value: String) : EventValue {
      PlusMonthly("plus_monthly"),
      PlusAnnual("plus_annual"),
      DynamicValueIfNotMatched("");

      companion object SubscribeClickPlanLookup {
        @JvmStatic
        fun get(value: String): SubscribeClickPlan {
          // Same rule as the referer lookup: an exact match, or else DynamicValueIfNotMatched with
          // its value replaced by the input.
          return values().firstOrNull { it.value == value } ?: DynamicValueIfNotMatched.apply {
            this.value = value
          }
        }
      }
    }
  }

  data class SubscribeSuccess(
      val purchaseId: String,
      val orderId: String,
      val plan: SubscribeSuccessPlan,
      val referer: SubscribeSuccessReferer,
  ) :
      AnalyticsEvent(
          "subscribe_success",
          "purchase_id" to purchaseId,
          "order_id" to orderId,
          "plan" to plan,
          "referer" to referer,
      ),
      FirebaseEventType {
    enum class SubscribeSuccessPlan(override var value: String) : EventValue {
      PlusMonthly("plus_monthly"),
      PlusAnnual("plus_annual"),
      DynamicValueIfNotMatched("");

      companion object SubscribeSuccessPlanLookup {
        @JvmStatic
        fun get(value: String): SubscribeSuccessPlan {
          // enumValues gives the same constants as values(). With no match, the input is stored on
          // the shared DynamicValueIfNotMatched.
          return enumValues<SubscribeSuccessPlan>().firstOrNull { it.value == value }
              ?: DynamicValueIfNotMatched.apply { this.value = value }
        }
      }
    }

    enum class SubscribeSuccessReferer(override var value: String) : EventValue {
      Account("account"),
      Banner("banner"),
      AdMenu("ad_menu"),
      Notification("notification"),
      Url("url"),
      TopAdToast("top_ad_toast"),
      FileAttachment("file_attachment"),
      EventPin("event_pin"),
      Monthly("monthly"),
      Start14dModal("start_14d_modal"),
      Start30dModal("start_30d_modal"),
      PromotionDialog("promotion_dialog"),
      Start15dDialog("start_15d_dialog"),
      CalendarVertical("calendar_vertical"),
      AnnounceDialog("announce_dialog"),
      PromotionLpGeneral("promotion_lp_general"),
      PromotionLpFileAttachment("promotion_lp_file_attachment"),
      PromotionLpEventPin("promotion_lp_event_pin"),
      PromotionLpVertical("promotion_lp_vertical"),
      AdFileAttachment("ad_file_attachment"),
      AdEventPin("ad_event_pin"),
      AdVertical("ad_vertical"),
      MsPromotion("ms_promotion"),
      AppStorePromotion("app_store_promotion"),
      GlobalMenu("global_menu"),
      OtherTab("other_tab"),
      AdMonthly("ad_monthly"),
      AdActivity("ad_activity"),
      AdEventDetail("ad_event_detail"),
      Recommend("recommend"),
      Unknown("unknown"),
      NoAdPremium("no_ad_premium"),
      DynamicValueIfNotMatched("");

      companion object SubscribeSuccessRefererLookup {
        @JvmStatic
        fun get(value: String): SubscribeSuccessReferer {
          // A new referer string needs its own constant. Without one, the string is carried only
          // by the shared fallback and is replaced by the next unmatched lookup.
          return enumValues<SubscribeSuccessReferer>().firstOrNull { it.value == value }
              ?: DynamicValueIfNotMatched.apply { this.value = value }
        }
      }
    }
  }
}
