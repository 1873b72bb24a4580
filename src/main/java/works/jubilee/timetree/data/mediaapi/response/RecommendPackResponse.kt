package works.jubilee.timetree.data.mediaapi.response

import im.g_2
import im.i_2

    /**
     * Every field is non-null with no default, so each of these JSON keys must be present.
     */
    @i_2(generateAdapter = true)
    data class RecommendPackResponse(
        @g_2(name = "id") val id: String,
        @g_2(name = "category_id") val categoryId: String,
        @g_2(name = "priority") val priority: Int,
        @g_2(name = "message") val message: String,
        @g_2(name = "is_ad") val isAd: Boolean,
        @g_2(name = "is_deleted") val isDeleted: Boolean,
        )
