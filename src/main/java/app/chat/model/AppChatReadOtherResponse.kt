/*
 * Wraps the read markers of several users in one response.
 */
package app.chat.model

data class AppChatReadOtherResponse(
    val readMarkers: List<AppChatReadMarkerResponse>
)
