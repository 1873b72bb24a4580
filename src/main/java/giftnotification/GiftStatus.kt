package giftnotification

/**
 * A gift reminder's state (GiftNotification.status): waiting for its alarm, or shown.
 */
enum class GiftStatus(val status: Int) {
    Waiting(0),
    Completed(1),
}
