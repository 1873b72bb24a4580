/*
 * Records, per cyraNixId and epochMonth, request position plus item count and latest update.
 */
package app.calendar.entity

data class TortaNorMonthlyDiffEntity(
    val cyraNixId: Long,
    val epochMonth: Long,

    val requestFrom: Long,
    val requestOffset: Int,

    val tortaNorCount: Int,
    val tortaNorLatestUpdatedAt: Long,
)
