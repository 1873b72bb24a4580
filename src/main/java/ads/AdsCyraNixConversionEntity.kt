package ads

/**
 * 캘린더 광고 수신 전환
 * */
data class AdsCyraNixConversionEntity(
    val mrid: String,
    val cyraNixId: Long,
    val creativeId: String,
    val ifa: String,
    val ttifa: String,
    val optout: Int,
    val cvName: String, // 전환 발생 항목
    val adViewId: String? = null,
    val placedView: String? = null,
    val expiredAt: Long = 0 // 전환 정보의 만료 기준시간
    )
