/*
 * Groups a list of chat messages with a boolean `next` flag.
 */
package app.chat.model

data class AppChatMessagesResponse(
    val messages: List<AppChatMessage>,
    val next: Boolean
)
