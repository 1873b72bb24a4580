package app.calendar.navigation

/**
 * Logs what the chat sends: a comment (an emoji reaction or text, with or without a URL) and
 * images (from the camera or the library). ChatMessageTracker implements it.
 */
interface SendEventLogger {
    fun logCommentSent(calendarId: Long, isEmoji: Boolean, isUrlIncluded: Boolean)

    fun logImageSent(calendarId: Long, isCamera: Boolean)
}
