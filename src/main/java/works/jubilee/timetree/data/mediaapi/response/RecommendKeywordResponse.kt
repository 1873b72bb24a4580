/*
 * Holds one recommended keyword entry: its keyword, category, integer priority, matching rule and
 * deletion flag. The Json annotations tie each property to its snake_case key.
 */
package works.jubilee.timetree.data.mediaapi.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RecommendKeywordResponse(
    @param:Json(name = "keyword")
    public val keyword: String,
    @param:Json(name = "category_id")
    public val categoryId: String,
    @param:Json(name = "priority")
    public val priority: Int,
    @param:Json(name = "matching_rule")
    public val matchingRule: String,
    @param:Json(name = "is_deleted")
    public val isDeleted: Boolean,
)
