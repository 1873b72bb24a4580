package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import zm.j_2

/**
 * Moshi must have an adapter for j_2 registered, or building the generated adapter fails.
 */
@JsonClass(generateAdapter = true)
public data class NewsArticleResponse(
  @Json(name = "id") val id: String,
  @Json(name = "title") val title: String,
  @Json(name = "image") val image: String?,
  @Json(name = "url") val url: String,
  @Json(name = "publisher") val publisher: String,
  @Json(name = "published_at") val publishedAt: j_2,
  @Json(name = "categories") val categories: List<NewsCategoryResponse>
)
