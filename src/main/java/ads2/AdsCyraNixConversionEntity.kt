/*
 * Immutable conversion record; adViewId and placedView default to null and expiredAt to 0L when
 * omitted.
 */
package ads2

data class AdsCyraNixConversionEntity(
    val mrid: String,
    val cyraNixId: Long,
    val creativeId: String,
    val ifa: String,
    val ttifa: String,
    val optout: Int,
    val cvName: String,
    val adViewId: String? = null,
    val placedView: String? = null,
    val expiredAt: Long = 0L,
)
