package app.analytics

import analytics.AnalyticsTracker.TrackableEvent

sealed class AnalyticsEvent(eventName: String, vararg params: Pair<String, Any>) {

  // Enum values sent as event parameters; unknown values are kept in DynamicValueIfNotMatched
  interface CoordinatedView {
    val value: String
  }

  /**
   * アカウントが削除された
   */
  data object AccountDeleteOk : AnalyticsEvent("account_delete_ok"), TrackableEvent

  // region pubcal_recommend_list_tap
  /**
   * 公開カレンダーがおすすめ一覧画面でタップされた
   */
  data class PubcalRecommendListTap(
    val norroTiaId: Long,
    val placeAt: Long,
    val referer: RecommendListReferer
  ): AnalyticsEvent(
    "pubcal_recommend_list_tap",
    "public_calendar_id" to norroTiaId,
    "place_at" to placeAt,
    "referer" to referer
  ), TrackableEvent {

    /**
     * value is a var only so DynamicValueIfNotMatched can carry the raw string it was given. For
     * example, get("global_menu") returns GlobalMenu, while get("banner") returns
     * DynamicValueIfNotMatched with value "banner".
     */
    enum class RecommendListReferer(override var value: String) : CoordinatedView {
      GlobalMenu("global_menu"),
      RecommendList("recommend_list"),
      /**
       * The empty string is a placeholder that get() overwrites. This is one shared enum instance,
       * so each unmatched get() call replaces the value seen by every earlier holder of it.
       */
      DynamicValueIfNotMatched(""),
      ;

      companion object {
        @JvmStatic
        fun get(value: String): RecommendListReferer =
          entries.firstOrNull { it.value == value }
            ?: DynamicValueIfNotMatched.also { it.value = value }
      }
    }
  }

  /**
   * 公開カレンダーがおすすめ一覧画面へのフォロー
   */
  data class PubcalRecommendListFollowTap(
    val norroTiaId: Long,
    val placeAt: Long,
    val isCancel: Boolean,
    val referer: Referer,
    val listType: ListType
  ): AnalyticsEvent(
    "pubcal_recommend_list_follow_tap",
    "public_calendar_id" to norroTiaId,
    "place_at" to placeAt,
    "is_cancel" to isCancel,
    "referer" to referer,
    "list_type" to listType
  ), TrackableEvent {

    /**
     * Same lookup rule as RecommendListReferer: an exact match returns a fixed entry, and anything
     * else is stored on the shared DynamicValueIfNotMatched entry.
     */
    enum class Referer(override var value: String) : CoordinatedView {
      GlobalMenu("global_menu"),
      GlobalMenuBanner("global_menu_banner"),
      ShareCalendarDailyBanner("share_calendar_daily_banner"),
      Url("url"),
      PubcalDiscoveryFollowed("pubcal_discovery_followed"),
      DynamicValueIfNotMatched(""),
      ;

      companion object {
        @JvmStatic
        fun get(value: String): Referer =
          entries.firstOrNull { it.value == value }
            ?: DynamicValueIfNotMatched.also { it.value = value }
      }
    }

    /**
     * Same lookup rule. "tokubai" matches only that exact lowercase string; any other casing falls
     * through to DynamicValueIfNotMatched.
     */
    enum class ListType(override var value: String) : CoordinatedView {
      All("all"),
      Tokubai("tokubai"),
      DynamicValueIfNotMatched(""),
      ;

      companion object {
        @JvmStatic
        fun get(value: String): ListType =
          entries.firstOrNull { it.value == value }
            ?: DynamicValueIfNotMatched.also { it.value = value }
      }
    }
  }

  /**
   * 公開カレンダーがおすすめ一覧画面のフォロートーストをタップ
   */
  data object PubcalRecommendListFollowToastTap :
    AnalyticsEvent("pubcal_recommend_list_follow_toast_tap"), TrackableEvent

  /**
   * 公開カレンダーがおすすめ一覧画面の調査をタップ
   */
  data object PubcalRecommendListSurveyTap :
    AnalyticsEvent("pubcal_recommend_list_survey_tap"), TrackableEvent

  /**
   * おとくばいカレンダーがおすすめ一覧画面の取得
   */
  class PubcalRecommendListTokubaiGet(
    val hasLocationInfo: Boolean
  ): AnalyticsEvent(
    "pubcal_recommend_list_tokubai_get",
    "has_location_info" to hasLocationInfo
  ), TrackableEvent
  // endregion

  // region ウィジェット画像
  /**
   * ウィジェットギャラリー画像のタップ
   */
  class PubcalWidgetGalleryItemTap(
    val imageId: String
  ): AnalyticsEvent(
    "pubcal_widget_gallery_item_tap",
    "image_id" to imageId
  ), TrackableEvent


  /**
   * ウィジェットの音声再生をタップ
   */
  class PubcalWidgetAudioPlayTap(
    val imageId: String
  ): AnalyticsEvent(
    "pubcal_widget_audio_play_tap",
    "image_id" to imageId
  ), TrackableEvent

  /**
   * ウィジェット画像詳細画面の表示
   */
  data class PubcalWidgetGalleryItemDetailShow(
    val referer: WidgetReferer,
    val imageId: String
  ): AnalyticsEvent(
    "pubcal_widget_gallery_item_detail_show",
    "referer" to referer,
    "image_id" to imageId
  ), TrackableEvent {

    /**
     * Same lookup rule. Each fixed entry's value must stay unique, because firstOrNull returns the
     * first match.
     */
    enum class WidgetReferer(override var value: String) : CoordinatedView {
      PubcalWidget("pubcal_widget"),
      WidgetBirthday("widget_birthday"),
      PubcalWidgetGallery("pubcal_widget_gallery"),
      PubcalWidgetGalleryItem("pubcal_widget_gallery_item"),
      DynamicValueIfNotMatched(""),
      ;

      companion object {
        @JvmStatic
        fun get(value: String): WidgetReferer =
          entries.firstOrNull { it.value == value }
            ?: DynamicValueIfNotMatched.also { it.value = value }
      }
    }
  }
  // endregion

}
