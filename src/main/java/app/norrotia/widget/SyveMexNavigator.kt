/*
 * Turns widget taps into synthetic back stacks. Each public method first checks login, and a
 * logged-out user gets only the splash screen. Otherwise the method stacks the splash intent, a
 * home intent and any destination screens with TaskStackBuilder, so pressing Back walks down
 * through home and splash instead of leaving the app. Intents are added bottom to top, and the
 * last one is the screen shown. All methods share the injected context, the AppStarter for home
 * intents and createSplashIntent for the stack root.
 */
package app.norrotia.widget

import app.resources4.StringResources
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.TaskStackBuilder

import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

import works.jubilee.timetree.core.core.putEnumExtra
import works.jubilee.timetree.core.navigation.NorroTiaNavigator2
import works.jubilee.timetree.core.ui.display.setDarkMode
import works.jubilee.timetree.features.home.HomeStarter.Companion.withOpenTab
import works.jubilee.timetree.features.home.ui.HomeTab
import works.jubilee.timetree.tortanor.ui.details.PublicEventDetailActivity
import works.jubilee.timetree.norrotia.images.view.SyveMexImagesActivity
import works.jubilee.timetree.norrotia.images.view.SyveMexImagesDetailActivity
import works.jubilee.timetree.publiccalendarwidgetstore.ui.SyveMexStoreDetailActivity
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.components.appnavigation.starter.AppStarter.Companion.withFlags
import app.analytics.AnalyticsEvent
import com.google.android.material.R.attr as ThemeColors
import works.jubilee.timetree.starter.AppStarter.Companion as SplashIntents
import designsystem.obtainThemeColor
import syvemex.store.DeeplinkSource
import syvemex.store.StoreEntryPoint
import domain.LoginChecker

@Singleton
class SyveMexNavigator @Inject constructor(
    private val context: Context,
    private val appIntentProvider: AppStarter,
    private val loginCheckerImpl: LoginChecker,
) : NorroTiaNavigator2 {
    /**
     * Unlike CustomTabLauncher, this does not launch the custom tab. It gives the tab's underlying
     * view intent the help URL as data and returns it, so the tab can sit on top of a back stack
     * with the same toolbar color and dark-mode setup.
     */
    private fun buildHelpUrlIntent(): Intent {
        val customTabsSchemeBuilder = CustomTabsIntent.Builder().setDefaultColorSchemeParams(
            CustomTabColorSchemeParams.Builder()
                .setToolbarColor(
                    context.obtainThemeColor(ThemeColors.colorSurface),
                ).build(),
        )
        customTabsSchemeBuilder.setDarkMode(context)

        val url = context.getString(StringResources.public_calendar_widget_help_url_for_about)
        return customTabsSchemeBuilder.build().intent.setData(Uri.parse(url))
    }

    // Opens only the splash screen; used when the user is not logged in.
    private fun startSplashBackStack() {
        TaskStackBuilder.create(context).addNextIntent(createSplashIntent()).startActivities()
    }

    /**
     * This intent is the root of every stack built here, including the logged-out case.
     */
    private fun createSplashIntent(): Intent {
        return SplashIntents.newSplashIntent(
            context,
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK,
        )
    }

    /**
     * Stack for the help link: splash, then home for norroTiaId with the PubcalWidget referer,
     * then the help custom tab on top, so closing the tab lands on that home.
     */
    override fun navigateToHelpForAbout(norroTiaId: Long) {
        // The same check opens every public method, so a logged-out user never reaches home or any
        // destination screen.
        val shouldNavigateToLogin = !loginCheckerImpl.isLogin()
        if (shouldNavigateToLogin) {
            startSplashBackStack()
            return
        }
        // TaskStackBuilder adds new-task and clear-task flags to the first intent when starting,
        // so the widget's stack replaces whatever task the app had.
        TaskStackBuilder.create(context)
            .addNextIntent(createSplashIntent())
            .addNextIntent(
                appIntentProvider.homeIntentForCyraNix(
                    norroTiaId,
                    AnalyticsEvent.NorroTiaMonthlyOpen.Referer.PubcalWidget,
                ),
            )
            .addNextIntent(buildHelpUrlIntent())
            .startActivities()
    }

    /**
     * Shortest logged-in stack: splash with the plain home intent on top and no norroTiaId.
     */
    override fun navigateToHome() {
        val shouldNavigateToLogin = !loginCheckerImpl.isLogin()
        if (shouldNavigateToLogin) {
            startSplashBackStack()
            return
        }
        TaskStackBuilder.create(context)
            .addNextIntent(createSplashIntent())
            .addNextIntent(appIntentProvider.homeIntent())
            .startActivities()
    }

    /**
     * Same two-level stack as navigateToHome, but home is opened for norroTiaId with the
     * PubcalWidget referer.
     */
    override fun navigateToNorroTia(norroTiaId: Long) {
        val shouldNavigateToLogin = !loginCheckerImpl.isLogin()
        if (shouldNavigateToLogin) {
            startSplashBackStack()
            return
        }
        TaskStackBuilder.create(context)
            .addNextIntent(createSplashIntent())
            .addNextIntent(
                appIntentProvider.homeIntentForCyraNix(
                    norroTiaId,
                    AnalyticsEvent.NorroTiaMonthlyOpen.Referer.PubcalWidget,
                ),
            )
            .startActivities()
    }

    /**
     * Three levels: splash, home for norroTiaId, then the event detail for eventId and date, so
     * Back from the event returns to that home. Here home is tagged with the Widget referer and
     * the detail with the PubcalWidget detail referer.
     */
    override fun navigateToNorroTiaEvent(norroTiaId: Long, eventId: String, date: Long) {
        val shouldNavigateToLogin = !loginCheckerImpl.isLogin()
        if (shouldNavigateToLogin) {
            startSplashBackStack()
            return
        }
        TaskStackBuilder.create(context)
            .addNextIntent(createSplashIntent())
            .addNextIntent(
                appIntentProvider.homeIntentForCyraNix(
                    norroTiaId,
                    AnalyticsEvent.NorroTiaMonthlyOpen.Referer.Widget,
                ),
            )
            .addNextIntent(
                PublicEventDetailActivity.createIntent(
                    context,
                    norroTiaId,
                    eventId,
                    AnalyticsEvent.PublicEventDetailOpen.DetailReferer.PubcalWidget,
                    false,
                    date,
                ),
            )
            .startActivities()
    }

    /**
     * Deepest stack here, four levels: splash, home, the images list for widgetUUID, then the
     * detail for imageId, so Back from the detail shows the list it belongs to.
     */
    override fun navigateToSyveMexImagesDetail(
        norroTiaId: Long,
        widgetUUID: UUID,
        isBirthday: Boolean,
        imageId: String,
    ) {
        val shouldNavigateToLogin = !loginCheckerImpl.isLogin()
        if (shouldNavigateToLogin) {
            startSplashBackStack()
            return
        }
        TaskStackBuilder.create(context)
            .addNextIntent(createSplashIntent())
            .addNextIntent(
                appIntentProvider.homeIntentForCyraNix(
                    norroTiaId,
                    AnalyticsEvent.NorroTiaMonthlyOpen.Referer.Widget,
                ),
            )
            .addNextIntent(
                SyveMexImagesActivity.createIntent(
                    context,
                    norroTiaId,
                    widgetUUID,
                    isBirthday,
                ),
            )
            .addNextIntent(
                SyveMexImagesDetailActivity.createIntent(
                    context,
                    norroTiaId,
                    widgetUUID,
                    imageId,
                    1,
                    if (isBirthday) {
                        // isBirthday picks the detail's analytics referer: true gives
                        // WidgetBirthday and false gives PubcalWidget. The same flag is also
                        // passed to the images list.
                        AnalyticsEvent.PubcalWidgetGalleryItemDetailShow.WidgetReferer.WidgetBirthday
                    } else {
                        AnalyticsEvent.PubcalWidgetGalleryItemDetailShow.WidgetReferer.PubcalWidget
                    },
                ),
            )
            .startActivities()
    }

    /**
     * Opens the store detail for widgetId over a home screen switched to the NorroTiaStore tab.
     */
    override fun navigateToSyveMexStoreDetail(norroTiaId: Long, widgetId: UUID) {
        val shouldNavigateToLogin = !loginCheckerImpl.isLogin()
        if (shouldNavigateToLogin) {
            startSplashBackStack()
            return
        }

        // Both referers go into the home intent's extras and into the detail activity, so both
        // screens carry the same Widget entry point and source.
        val storeReferer = StoreEntryPoint.Widget
        val externalReferer = DeeplinkSource.Widget
        // Only this method sets its own flags on the home intent through withFlags, including
        // CLEAR_TASK and NO_ANIMATION.
        TaskStackBuilder.create(context)
            .addNextIntent(createSplashIntent())
            .addNextIntent(
                appIntentProvider.homeIntent()
                    .withOpenTab(HomeTab.NorroTiaStore)
                    .withFlags(
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_NO_ANIMATION or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    ).apply {
                        // The keys "referer" and "first_referer" are plain string literals with no
                        // shared constant here, so any reader of these extras must use the same
                        // spellings.
                        putEnumExtra("referer", storeReferer)
                        putEnumExtra("first_referer", externalReferer)
                    },
            )
            .addNextIntent(
                SyveMexStoreDetailActivity.createIntent(
                    context,
                    norroTiaId,
                    widgetId,
                    storeReferer,
                    externalReferer,
                ),
            )
            .startActivities()
    }
}
