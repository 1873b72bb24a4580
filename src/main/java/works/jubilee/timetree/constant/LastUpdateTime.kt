package works.jubilee.timetree.constant

import org.threeten.bp.OffsetDateTime
import works.jubilee.timetree.api.response.TodayLastUpdateTimeV2Response

/** When each articles module of the Today tab was last updated. */
data class LastUpdateTime(val contents: List<ArticleUpdateTime>) {
    constructor(response: TodayLastUpdateTimeV2Response) :
        this(response.modules.map { ArticleUpdateTime(it.type, it.lastUpdatedAt) })
}

/** [type] is the articles module's type. */
data class ArticleUpdateTime(val type: String, val lastUpdatedAt: OffsetDateTime)
