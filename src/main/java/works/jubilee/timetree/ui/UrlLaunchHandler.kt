package works.jubilee.timetree.ui

import android.content.Context
import android.net.Uri
import app.navigation2.NavigationHandler
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Sorts a link that is tapped inside the app's pages: the app's own links go to the screen that
 * [NavigationHandler] opens for them, every other link is a web page.
 */
class UrlLaunchHandler @Inject constructor(
    @ApplicationContext private val context: Context,
    private val navigationHandler: NavigationHandler,
) {
    fun handle(uri: Uri): UrlLaunchResult {
        val launcher = navigationHandler.handle(context, uri, true)
        return if (launcher == NotLaunch) UrlLaunchResult.WebUrlResult else UrlLaunchResult.AppUrlResult(launcher)
    }
}
