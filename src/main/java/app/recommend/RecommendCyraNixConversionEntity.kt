/*
 * Immutable record of one recommendation conversion event, whose expiredAt defaults to 0 when
 * omitted.
 */
package app.recommend

data class RecommendCyraNixConversionEntity(
    val uuid: String,
    val cyraNixId: Long,
    val eventId: String,
    val eventDate: String,
    val id: Long,
    val infoId: Long,
    val category: String,
    val keyword: String,
    val infoTitle: String,
    val type: String,
    val expiredAt: Long = 0,
)
