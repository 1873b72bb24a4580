/*
 * Shows an invitation screen for a NorroTia calendar, driven by the view model's event flow.
 * onCreate collects viewModel.event as Compose state and passes it to Screen with three callbacks.
 * A fetch error is shown as a toast and the activity closes. An already-joined result launches the
 * home intent for the returned CyraNix id. Otherwise the content renders with back, join and
 * terms-link handlers. The companion builds the launching intents: one carries a "token" extra,
 * the other a debug flag.
 */
package works.jubilee.timetree.ui.invited

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import app.config3.AppEnvironment
import app.analytics.AnalyticsEvent.NorroTiaMonthlyOpen.Referer
import javax.inject.Inject
import cyranix.CyraNixHelper
import cyranix.CyraNixNavigation
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.error.showAsToast

internal class InvitedNorroTiaActivity : HiltInvitedNorroTiaActivityBase() {

    /**
     * The AppStarter only builds the home intent here, while the AppNavigationStarter below
     * launches it, so the field names are swapped relative to their types.
     */
    @Inject
    internal lateinit var appIntentProvider: AppStarter

    @Inject
    internal lateinit var appStarter: AppNavigationStarter

    @Inject
    internal lateinit var environmentConfig: AppEnvironment

    @Inject
    internal lateinit var cyraNixHelper: CyraNixHelper

    @Inject
    internal lateinit var cyraNixNavigation: CyraNixNavigation

    /**
     * viewModels() scopes the view model to this activity, so the same instance is reused across
     * configuration changes.
     */
    private val viewModel: InvitedCalendarViewModel2 by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The initial value null means Screen first receives null until the flow emits its
            // first event.
            val officialCalendarsState = viewModel.event.collectAsState(initial = null).value

            // The already-joined callback passes finish as onFinish, so the activity closes only
            // through the starter's callback rather than immediately.
            Screen(
                event = officialCalendarsState,
                onErrorFetchInvitedCalendar = { error ->
                    error.showAsToast(this)
                    finish()
                },
                onAlreadyJoinedInvitedCalendar = { linkManagedCyraNixId ->
                    appStarter.launchIntent(
                        this,
                        appIntentProvider.homeIntentForCyraNix(
                            linkManagedCyraNixId,
                            Referer.Url
                        ),
                        onFinish = { finish() }
                    )
                },
                content = {
                    Content(
                        viewModel = viewModel,
                        onNavigationButtonClick = {
                            finish()
                        },
                        onJoinButtonClick = {
                            viewModel.onJoinButtonClick.invoke(this)
                        },
                        // 利用規約の画面を表示する
                        onHyperLinkClick = { localizedUrl ->
                            cyraNixNavigation.openNorroTiaTerms(this, localizedUrl)
                        },
                        hyperLinkUrl = cyraNixHelper.getTermOfNorroTiaURI(
                            LocalComposeHelpers.current.currentLocale()
                        ),
                    )
                }
            )
        }
    }

    companion object {
        /**
         * 開発用: ViewModelのisDebugをtrueにして起動するintentを返します。
         */
        fun createDebugIntent(context: Context) =
            Intent(context, InvitedNorroTiaActivity::class.java).apply {
                // The extra key is taken from the isDebug property's name, so it follows any
                // rename of that property.
                putExtra(InvitedCalendarViewModel2::isDebug.name, true)
            }

        /**
         * @param context Context
         */
        fun createIntent(context: Context, token: String) =
            Intent(context, InvitedNorroTiaActivity::class.java).apply {
                // The key "token" is a plain literal, unlike the debug extra whose key comes from
                // a property name.
                putExtra("token", token)
            }
    }
}
