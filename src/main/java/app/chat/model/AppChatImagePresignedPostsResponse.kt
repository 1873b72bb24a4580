/*
 * Wraps the list of presigned upload targets returned in one response.
 */
package app.chat.model

data class AppChatImagePresignedPostsResponse(
    val presignedPosts: List<AppChatImagePresignedPost>
)
