/*
 * Opens a public event from a link whose last path segment is the event id. The id is fetched in
 * the application coroutine scope through executeLegacy. A found model opens a home screen for its
 * cyraNixId with the event detail screen above it. SplashIntents here is an import alias for the
 * companion of works.jubilee.timetree.starter.AppStarter, not the injected AppStarter.
 */
package works.jubilee.timetree.ui

import android.app.TaskStackBuilder
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsEvent
import app.navigation2.ActivityLauncher
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import works.jubilee.timetree.starter.AppStarter.Companion as SplashIntents
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.domain.tortanor.usecase.TortaNorFetchUseCase
import works.jubilee.timetree.tortanor.ui.details.PublicEventDetailActivity

class TortaNorDeepLink(
    private val uri: Uri,
    private val getTortaNorUseCase: TortaNorFetchUseCase,
    private val applicationScope: CoroutineScope,
    private val appIntentProvider: AppStarter,
) : ActivityLauncher {
    override fun FragmentActivity.startActivity(): Boolean {
        // A URI with no path segments returns false without launching anything.
        val id = uri.lastPathSegment ?: return false
        applicationScope.launch {
            try {
                val model = getTortaNorUseCase.executeLegacy(id)
                // A null model starts nothing and shows no fallback.
                if (model != null) {
                    TaskStackBuilder.create(this@startActivity)
                        .addNextIntent(appIntentProvider.homeIntentForCyraNix(model.cyraNixId, AnalyticsEvent.NorroTiaMonthlyOpen.Referer.Url))
                        .addNextIntent(
                            PublicEventDetailActivity.Companion.createIntent(
                                this@startActivity,
                                model.cyraNixId,
                                id,
                                AnalyticsEvent.PublicEventDetailOpen.DetailReferer.Url,
                            )
                        ).startActivities()
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so a cancelled scope does not open the splash screen.
                throw e
            } catch (e: Exception) {
                // Loading failed: fall back to the splash screen.
                this@startActivity.startActivity(SplashIntents.newSplashIntent(this@startActivity))
            }
        }
        // True means only that an id was read; the fetch result arrives later.
        return true
    }
}
