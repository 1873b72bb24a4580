/*
 * Routes launch intents marked by forNewActivities to the activity feed and returns false for any
 * intent without that mark. For a marked intent it starts a task stack with home at the bottom.
 * When gifts cannot be shown, the feed opens as the Activities tab inside home; otherwise
 * ActivitiesActivity is pushed on top of home.
 */
package works.jubilee.timetree.navigation

import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.activities.ui.ActivitiesActivity
import works.jubilee.timetree.core.navigation.LaunchHandler
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.features.home.HomeStarter
import works.jubilee.timetree.features.home.ui.HomeTab
import works.jubilee.timetree.gift.domain.GiftAvailabilityChecker
import works.jubilee.timetree.starter.AppStarter

@Singleton
class ActivitiesLaunchHandler @Inject constructor(
    private val appIntentProvider: AppStarter,
    private val giftConfig: GiftAvailabilityChecker,
) : LaunchHandler {
    companion object {
        private const val EXTRA_OPEN_NEW_ACTIVITIES = "EXTRA_OPEN_NEW_ACTIVITIES"

        /**
         * Changes the intent in place and returns the same instance, so it can be chained. handle
         * only checks that the key exists, not its value.
         */
        fun Intent.forNewActivities(): Intent {
            putExtra(EXTRA_OPEN_NEW_ACTIVITIES, true)
            return this
        }
    }

    override suspend fun handle(context: Context, launchIntent: Intent): Boolean {
        if (!launchIntent.hasExtra(EXTRA_OPEN_NEW_ACTIVITIES)) {
            return false
        }

        // Gift availability picks the layout. With gifts off, only home starts, with the
        // Activities tab selected and a notification referer.
        if (!giftConfig.canShowGift()) {
            TaskStackBuilder
                .create(context)
                .addNextIntent(
                    with(HomeStarter) {
                        appIntentProvider.homeIntent().withOpenActivitiesTab(
                            HomeTab.Activities,
                            app.analytics.AnalyticsEvent.ActivityFeed.ActivityFeedReferer.Notification,
                        )
                    },
                )
                .startActivities()
        } else {
            // Home sits under ActivitiesActivity, so going back from the feed lands on home.
            TaskStackBuilder.create(context)
                .addNextIntent(appIntentProvider.homeIntent())
                .addNextIntent(ActivitiesActivity.createIntent(context, AnalyticsEvent.ActivityFeed.Referer.Notification))
                .startActivities()
        }
        return true
    }
}
