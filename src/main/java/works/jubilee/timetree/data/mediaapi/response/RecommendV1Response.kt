/*
 * Models the top-level recommendation payload as four lists of categories, keywords, packs and
 * infos, each required and non-null, though a list may be empty.
 */
package works.jubilee.timetree.data.mediaapi.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

    @JsonClass(generateAdapter = true)
    data class RecommendV1Response(
        @Json(name = "recommend_categories") val recommendCategories: List<RecommendCategoryResponse>,
        @Json(name = "recommend_keywords") val recommendKeywords: List<RecommendKeywordResponse>,
        @Json(name = "recommend_packs") val recommendPacks: List<RecommendPackResponse>,
        @Json(name = "recommend_infos") val recommendInfos: List<RecommendInfoResponse>
    )
