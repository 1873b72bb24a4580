/*
 * Links one tortaNorId to a cyraNixId within a given epochMonth, with an id defaulting to 0.
 */
package app.entity

data class TortaNorMonthlyEntity(
    val id: Long = 0,

    val epochMonth: Long,


    val cyraNixId: Long,

    val tortaNorId: String,
)
