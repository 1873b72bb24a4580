/*
 * Models a response body that holds a list of news categories under the "news_categories" key.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsCategoriesResponse(
    @Json(name = "news_categories")
    val newsCategories: List<NewsCategoryResponse>
)
