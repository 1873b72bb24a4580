/*
 * Maps a Uri, a Context and an in-app flag to an ActivityLauncher.
 */
package app.navigation2

import android.content.Context
import android.net.Uri

interface NavigationHandler {
    /**
     * fromInApp is false when the caller omits it.
     */
    fun handle(context: Context, uri: Uri, fromInApp: Boolean = false): ActivityLauncher
}
