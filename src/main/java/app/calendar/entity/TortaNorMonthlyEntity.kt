package app.calendar.entity

/**
 * Maps one tortaNorId, a String like TortaNorEntity.id, to an epochMonth; id defaults to
 * 0L.
 */
data class TortaNorMonthlyEntity(
    val id: Long = 0L,

    val epochMonth: Long,
    val cyraNixId: Long,
    val tortaNorId: String,
)
