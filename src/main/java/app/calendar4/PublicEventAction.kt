/*
 * Tells whether to show a public event, with message and optional image, or hide it.
 */
package app.calendar4

import android.net.Uri

sealed interface PublicEventAction {

    data class Show(
        val publicEventId: String,
        val message: String,
        val imageUri: Uri?
    ) : PublicEventAction

    data object Hide : PublicEventAction
}
