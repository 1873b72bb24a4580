/*
 * Reads an alias code, an event id and optional date and UTM values from a link URI, then looks up
 * a record by the alias in the application coroutine scope. If the lookup finds one, it opens the
 * home screen for that record's id with a public event detail screen above it. The Boolean result
 * reflects only the parsing done before the lookup starts.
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
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import splash.SplashIntents
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase
import works.jubilee.timetree.tortanor.ui.details.PublicEventDetailActivity

class CyraNixDeepLink(
    private val uri: Uri,
    private val getCyraNixUserCase: GetCyraNixUseCase,
    private val applicationScope: CoroutineScope,
    private val isNewScheme: Boolean,
    private val appIntentProvider: AppStarter,
) : ActivityLauncher {

    override fun FragmentActivity.startActivity(): Boolean {
        // Missing UTM parameters become empty strings, so the detail intent always gets non-null
        // values.
        val utmCampaign = uri.getQueryParameter("utm_campaign") ?: ""
        val utmSource = uri.getQueryParameter("utm_source") ?: ""
        val utmMedium = uri.getQueryParameter("utm_medium") ?: ""
        val pathSegments = uri.pathSegments

        val id = pathSegments.lastOrNull() ?: return false

        // The alias is the third segment from the end when isNewScheme is set, and the second
        // otherwise. For segments [p, q, r], that is p or q. A path too short for the index throws
        // inside runCatching and the method returns false.
        val aliasCode = runCatching { pathSegments[pathSegments.size - if (isNewScheme) 3 else 2] }.getOrNull() ?: return false

        // A yyyy-MM-dd value becomes epoch milliseconds at local midnight in the device's zone. A
        // missing or unparsable value yields 0.
        val date = runCatching {
            uri.getQueryParameter("date")
                ?.let { date -> LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() }
                ?: 0L
        }.getOrElse { 0L }

        applicationScope.launch {
            try {
                // A null result starts nothing and shows no fallback.
                getCyraNixUserCase.execute(aliasCode)?.also {
                    TaskStackBuilder.create(this@startActivity)
                        .addNextIntent(appIntentProvider.homeIntentForCyraNix(it.id, AnalyticsEvent.NorroTiaMonthlyOpen.Referer.Url))
                        .addNextIntent(
                            PublicEventDetailActivity.Companion.createIntent(
                                this@startActivity,
                                it.id,
                                id,
                                AnalyticsEvent.PublicEventDetailOpen.DetailReferer.Url,
                                date = date,
                                utmCampaign = utmCampaign,
                                utmSource = utmSource,
                                utmMedium = utmMedium,
                            )
                        ).startActivities()
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope ends the coroutine instead of opening the
                // splash screen.
                throw e
            } catch (e: Exception) {
                // Loading failed: fall back to the splash screen.
                this@startActivity.startActivity(SplashIntents.newSplashIntent(this@startActivity))
            }
        }
        // True is returned before the lookup finishes, whatever its outcome.
        return true
    }
}
