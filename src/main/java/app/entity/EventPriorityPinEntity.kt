package app.entity

/**
 * @param eventId イベントのid
 * @param pinnedAt ピン留めした日時
 * @param type ピン留めの種類
 */
data class EventPriorityPinEntity(
    val eventId: String,
    val pinnedAt: Long,
    val type: String,
)
