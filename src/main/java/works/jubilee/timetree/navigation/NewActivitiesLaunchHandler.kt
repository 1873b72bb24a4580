/*
 * Sends launches whose intent carries the new-activities key to the home screen, opened on the
 * Activities tab with the notification referer. The forNewActivities extension adds that key to an
 * intent, and handle later checks for it on launch. The home intent comes from AppStarter and is
 * changed through HomeStarter's withOpenActivitiesTab before TaskStackBuilder starts it.
 */
package works.jubilee.timetree.navigation

import app.analytics.AnalyticsEvent.ActivityFeed.ActivityFeedReferer
import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.core.navigation.LaunchHandler
import works.jubilee.timetree.features.home.HomeStarter
import works.jubilee.timetree.features.home.ui.HomeTab

@Singleton
class NewActivitiesLaunchHandler @Inject constructor(
    private val appIntentProvider: AppStarter
) : LaunchHandler {
    override suspend fun handle(
        context: Context,
        launchIntent: Intent
    ): Boolean {
        // Only the presence of the key is tested, not its boolean value; an intent without it
        // returns false and nothing is started.
        if (launchIntent.hasExtra(EXTRA_OPEN_NEW_ACTIVITIES)) {
            val parentStack = appIntentProvider.homeIntent()

            // The stack holds a single intent: the home intent set to the Activities tab, started
            // through startActivities.
            TaskStackBuilder.create(context)
                .addNextIntent(
                    with(HomeStarter) {
                        parentStack.withOpenActivitiesTab(
                            HomeTab.Activities,
                            ActivityFeedReferer.Notification
                        )
                    }
                )
                .startActivities()

            return true
        }

        return false
    }

    companion object {
        private const val EXTRA_OPEN_NEW_ACTIVITIES = "EXTRA_OPEN_NEW_ACTIVITIES"

        /**
         * Changes the receiver in place and returns that same instance, so it can be chained when
         * building an intent.
         */
        fun Intent.forNewActivities(): Intent {
            putExtra(EXTRA_OPEN_NEW_ACTIVITIES, true)
            return this
        }
    }
}
