/*
 * Wraps the news_articles array; reading requires it present and non-null.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class NewsArticlesResponse(
  @Json(name = "news_articles") val newsArticles: List<NewsArticleResponse>
)
