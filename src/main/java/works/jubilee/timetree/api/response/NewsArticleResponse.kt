package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime

/**
 * Moshi must have an adapter for OffsetDateTime registered, or building the generated adapter fails.
 */
@JsonClass(generateAdapter = true)
public data class NewsArticleResponse(
  @Json(name = "id") val id: String,
  @Json(name = "title") val title: String,
  @Json(name = "image") val image: String?,
  @Json(name = "url") val url: String,
  @Json(name = "publisher") val publisher: String,
  @Json(name = "published_at") val publishedAt: OffsetDateTime,
  @Json(name = "categories") val categories: List<NewsCategoryResponse>
)
