/*
 * Wraps a favorite-request failure and picks local text over the server's message.
 */
package works.jubilee.timetree.net

import android.content.res.Resources

data class FavoriteRequestError(
    val errorType: FavoriteRequestErrorType,
    val remoteMessage: String? = null,
    override val cause: Throwable? = null,
) : Exception(remoteMessage, cause) {
    fun message(resources: Resources): CharSequence? {
        val messageResId = errorType.messageResId
        // An id of 0 means there is no local text, so remoteMessage is returned, or null if that
        // is absent too.
        val localMessage = if (messageResId == 0) null else messageResId
        return localMessage?.let { resources.getString(it) } ?: remoteMessage
    }
}
