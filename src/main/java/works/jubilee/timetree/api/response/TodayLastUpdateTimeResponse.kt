/*
 * Holds the last-update times for yum and fun articles as offset date-times, both read from
 * snake_case JSON keys.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class TodayLastUpdateTimeResponse(
  // yumの記事最終更新日時
  @Json(name = "yum_articles_last_updated_at")
  val yumArticlesLastUpdatedAt: OffsetDateTime,
  // funの記事最終更新日時
  @Json(name = "fun_articles_last_updated_at")
  val funArticlesLastUpdatedAt: OffsetDateTime
)
