/*
 * Sends every launch intent to the home screen, carrying over arguments from that intent. It
 * always reports the intent as handled.
 */
package works.jubilee.timetree.navigation

import android.content.Context
import android.content.Intent
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.core.navigation.LaunchHandler

@Singleton
class HomeNavigationHandler @Inject constructor(
    private val appIntentProvider: AppStarter,
) : LaunchHandler {
    override suspend fun handle(
        context: Context,
        launchIntent: Intent,
    ): Boolean {
        context.startActivity(appIntentProvider.homeIntentWithArgsFrom(launchIntent))
        return true
    }
}
