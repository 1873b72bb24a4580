package calendar.sticker

/**
 * 특정 날짜의 스티커
 *
 * @property campaignId 스티커 이벤트 ID
 * @property epochDay 날짜(epoch 일)
 * @property stickerUrl 스티커 경로
 * @property requestId 요청 ID
 * @property type 스티커 tier
 * @property placement 스티커가 나타나는 곳(월간 달력, 일간 달력)
 * @property position 스티커 위치
 * @property playedAt 스티커를 재생한 시간
 * @property disabledAt 스티커가 비활성화된 시간
 */
data class TargetDayStickerEntity(
    val campaignId: String,
    val epochDay: Long,
    val stickerUrl: String,
    val requestId: String,
    val type: Tier,
    val placement: Placement,
    val position: Position,
    val playedAt: Long? = null,
    val disabledAt: Long? = null,
) {
    /**
     * Each of these enums includes Unknown with id "unknown", alongside lowercase ids matching the
     * entry names.
     */
    enum class Placement(val id: String) {
        Monthly("monthly"),
        Daily("daily"),
        Unknown("unknown");
    }

    enum class Position(val id: String) {
        Main("main"),
        Date("date"),
        Unknown("unknown");
    }

    /**
     * A Tier value is held in the constructor property named type, not one named tier.
     */
    enum class Tier(val id: String) {
        Default("default"),
        Plus("plus"),
        Unknown("unknown");
    }
}
