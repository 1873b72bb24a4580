package works.jubilee.timetree.publiccalendarwidgetsettings.ui

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import appserver.ApiStubServer
import launcher.AppLauncher
import launcher.SignedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import works.jubilee.timetree.norrotia.braletor.NorroTiaBraleTorReceiver
import works.jubilee.timetree.norrotia.braletor.NorroTiaBraleTorTest

/**
 * The large widget's settings: the host opens the widget's configure activity (the appwidget-provider's
 * android:configure) for a placed widget, which answers the host RESULT_CANCELED with the widget id until a widget
 * is saved.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppLauncher.ServiceBinding::class, NorroTiaBraleTorTest.HostAppWidgets::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NorroTiaBraleTorSettingsActivityTest {
    @After
    fun stop() = ApiStubServer.stop()

    @Test
    fun configureActivityAnswersCanceledUntilAWidgetIsSaved() {
        val app = RuntimeEnvironment.getApplication()
        SignedIn.home(EMAIL, "Quiet-Harbour-2026!")

        val provider = ComponentName(app, NorroTiaBraleTorReceiver::class.java)
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        widgets.addInstalledProvider(AppWidgetProviderInfo().apply { this.provider = provider })
        val widgetId = 41
        widgets.bindAppWidgetId(widgetId, provider)
        shadowOf(app).clearNextStartedActivities()
        // The host starts the widget's configure activity (appwidget-provider's android:configure) for the placed id.
        val settings = AppLauncher.open(Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .setComponent(ComponentName(app, NorroTiaBraleTorSettingsActivity::class.java))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        // Until a widget is saved, the host is answered RESULT_CANCELED for the placed id (leaving drops the widget).
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).resultCode)
        assertEquals(widgetId, shadowOf(settings).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
    }

    private companion object {
        const val EMAIL = "tide.widget@example.com"
    }
}
