package app.calendar.navigation

import androidx.fragment.app.Fragment

/**
 * Opens what a chat message points at, from the chat fragment: an event or memo, an image
 * preview, a member's profile. ChatActionRequester implements it.
 */
interface ContentNavigator {
    fun openEventDetail(fragment: Fragment, eventId: String, isMemo: Boolean)

    fun openImagePreview(
        fragment: Fragment,
        imageUrls: List<String>,
        imageTitles: List<String>,
        imageDescriptions: List<String>,
        initialImageIndex: Int,
    )

    fun openUserProfile(fragment: Fragment, calendarId: Long, userId: Long)
}
