package giftnotification

/**
 * What a gift reminder suggests a gift for (GiftNotification.type).
 */
enum class GiftType(val type: Int) {
    Birthday(1),
    Memorialday(2),
    Everyday(3);

    companion object {
        fun get(type: Int): GiftType? = entries.firstOrNull { it.type == type }
    }
}
