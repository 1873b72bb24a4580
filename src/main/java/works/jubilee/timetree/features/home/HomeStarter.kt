/*
 * Builds intents that launch HomeActivity and attaches optional start-up arguments to them. The
 * default intent is single-top, and the restore variant also clears the activities above an
 * existing HomeActivity. The extension functions each read the Args parcelable under the
 * "mavericks:arg" extra, change some fields and write it back, so calls can be chained on one
 * intent.
 */
package works.jubilee.timetree.features.home

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.core.content.IntentCompat
import app.analytics.AnalyticsEvent.ActivityFeed
import app.analytics.AnalyticsEvent.NorroTiaDetailShow
import app.analytics.AnalyticsEvent.NorroTiaMonthlyOpen
import org.threeten.bp.LocalDate
import kotlinx.parcelize.Parcelize
import works.jubilee.timetree.features.home.presentation.HomeActivity
import works.jubilee.timetree.features.home.ui.HomeTab
import works.jubilee.timetree.mavericks.copyMavericksArgsFrom
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HomeStarter @Inject constructor(private val context: Context) {
    fun getDefaultIntent(): Intent {
        return defaultIntent(context)
    }

    /**
     * The getter builds a fresh intent on every access, so adding flags or extras to one result
     * does not affect later ones.
     */
    val restoreToFrontIntent: Intent
        get() = getDefaultIntent().also {
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

    /**
     * The returned intent carries both the single-top and clear-top flags before the other
     * intent's args are copied onto it.
     */
    fun startIntentWithArgsFrom(otherIntent: Intent): Intent {
        return restoreToFrontIntent.copyMavericksArgsFrom(otherIntent)
    }

    /**
     * Every field defaults to null, meaning that option was not requested.
     */
    @Parcelize
    data class Args(
        val openDailyAt: LocalDate? = null,
        val openTab: HomeTab? = null,
        val activityFeedReferer: ActivityFeed.ActivityFeedReferer? = null,
        val norroTiaMonthlyOpenReferer: NorroTiaMonthlyOpen.Referer? = null,
        val norroTiaDetailShowReferer: NorroTiaDetailShow.Referer? = null,
    ) : Parcelable

    companion object {
        fun defaultIntent(context: Context): Intent {
            return Intent(context, HomeActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        }

        /**
         * Returns null when no Args extra has been stored on this intent.
         */
        internal fun Intent.getHomeArgs(): Args? =
            IntentCompat.getParcelableExtra(this, "mavericks:arg", Args::class.java)

        fun Intent.withOpenDailyDate(date: LocalDate) = apply {
            applyArgsUpdate { args -> args.copy(openDailyAt = date) }
        }

        fun Intent.withOpenTab(tab: HomeTab) = apply {
            applyArgsUpdate { args -> args.copy(openTab = tab) }
        }

        fun Intent.withOpenActivitiesTab(tab: HomeTab, activityFeedReferer: ActivityFeed.ActivityFeedReferer) = apply {
            applyArgsUpdate { args ->
                args.copy(
                    openTab = tab,
                    activityFeedReferer = activityFeedReferer,
                )
            }
        }

        /**
         * Forces the Calendar tab, replacing any tab set by an earlier call in the chain.
         */
        fun Intent.withOpenNorroTiaMonthly(referer: NorroTiaMonthlyOpen.Referer) = apply {
            applyArgsUpdate { args ->
                args.copy(
                    openTab = HomeTab.Calendar,
                    norroTiaMonthlyOpenReferer = referer,
                )
            }
        }

        fun Intent.withOpenNorroTiaInfo(referer: NorroTiaDetailShow.Referer) = apply {
            applyArgsUpdate { args ->
                args.copy(
                    openTab = HomeTab.NorroTiaInfo,
                    norroTiaDetailShowReferer = referer,
                )
            }
        }

        // Reads the current Mavericks args (or defaults) and stores the updated copy back in the intent.
        private fun Intent.applyArgsUpdate(block: (Args) -> Args): Intent = apply {
            // Falling back to default Args lets the first call work on a bare intent; for example,
            // withOpenTab(tab) then withOpenDailyDate(date) leaves both openTab and openDailyAt
            // set.
            val currentArgs = IntentCompat.getParcelableExtra(this, "mavericks:arg", Args::class.java) ?: Args()
            putExtra("mavericks:arg", block(currentArgs))
        }
    }
}
