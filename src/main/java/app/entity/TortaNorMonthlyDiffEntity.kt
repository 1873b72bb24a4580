/*
 * Per-month summary for a cyraNixId: requestFrom and requestOffset values plus a tortaNor count
 * and latest update time.
 */
package app.entity

data class TortaNorMonthlyDiffEntity(

    val cyraNixId: Long,

    val epochMonth: Long,

    val requestFrom: Long,

    val requestOffset: Int,

    val tortaNorCount: Int,

    val tortaNorLatestUpdatedAt: Long,
)
