package works.jubilee.timetree.data.mediaapi.response

import im.g_2
import im.i_2

    /**
     * All four lists are required. An empty array passes, but null or an absent key throws.
     */
    @i_2(generateAdapter = true)
    data class RecommendV1Response(
        @g_2(name = "recommend_categories") val recommendCategories: List<RecommendCategoryResponse>,
        @g_2(name = "recommend_keywords") val recommendKeywords: List<RecommendKeywordResponse>,
        @g_2(name = "recommend_packs") val recommendPacks: List<RecommendPackResponse>,
        @g_2(name = "recommend_infos") val recommendInfos: List<RecommendInfoResponse>
    )
