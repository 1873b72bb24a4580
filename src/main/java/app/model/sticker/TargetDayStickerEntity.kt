/*
 * Ties a campaign sticker URL to one day, held as an epoch day, with a request id, a placement
 * frequency and optional played and disabled times that default to null.
 */
package app.model.sticker

data class TargetDayStickerEntity(
    val campaignId: String,
    val epochDay: Long,
    val stickerUrl: String,
    val requestId: String,
    val placement: Frequency,
    val playedAt: Long? = null,
    val disabledAt: Long? = null,
) {
    enum class Frequency(val id: String) {
        Monthly("monthly"),
        Daily("daily"),
        Unknown("unknown");
    }
}
