/*
 * Models one pending change to an interest message: a create, an update or a delete. Only a delete
 * carries no message text and passes null up.
 */
package calendar.interest

import android.net.Uri

sealed class InterestMessageEdit private constructor(
    open val message: String?,
) {

    data class Create(
        override val message: String,
        val imageUrl: Uri?,
    ) : InterestMessageEdit(message)

    data class Update(
        val id: Long,
        override val message: String,
        val imageUrl: Uri?,
        val isDeleteImage: Boolean,
    ) : InterestMessageEdit(message)

    data class Delete(
        val id: Long,
    ) : InterestMessageEdit(null)
}
