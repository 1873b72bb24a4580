package works.jubilee.timetree.publiccalendarwidgetsettings.ui

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import app.resources4.StringResources
import appserver.ApiStubServer
import domain.publiccalendarwidget.model.loadSyveMexSettingModel
import java.util.UUID
import kotlinx.coroutines.runBlocking
import launcher.AppLauncher
import launcher.ComposeTree
import launcher.OtherUser
import launcher.SignedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * Job 9, the large widget's settings: the host opens the widget's configure activity for a placed widget; it lists
 * the user's subscribed widgets, a tapped one opens its detail (preview, event visibility), whose save keeps the
 * setting in the widget id's Glance state; the list then answers the host RESULT_OK with the widget id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppLauncher.ServiceBinding::class, NorroTiaBraleTorTest.HostAppWidgets::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NorroTiaBraleTorSettingsActivityTest {
    @After
    fun stop() = ApiStubServer.stop()

    @Test
    fun chosenWidgetIsSavedForThePlacedWidget() {
        val app = RuntimeEnvironment.getApplication()
        val calendarId = OtherUser.signUp().call("POST", "/v1/public_calendars",
            "{\"public_calendar\":{\"name\":\"Tide club\",\"alias_code\":\"tideclub\"}}")
            .getJSONObject("public_calendar").getLong("id")
        val widget = ApiStubServer.addWidget(calendarId, "Tide tables", "tide_daily")
        ApiStubServer.subscribeWidget(EMAIL, widget, System.currentTimeMillis() - 86_400_000L)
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
        assertTrue(ComposeTree.texts(settings).toString(), SignedIn.await { ComposeTree.click(settings, "Tide tables") })

        val request = AppLauncher.nextStarted(app)
        val detail = AppLauncher.open(request)
        val save = app.getString(StringResources.common_save)
        assertTrue(ComposeTree.texts(detail).toString(), SignedIn.await { ComposeTree.click(detail, save) })
        assertTrue(SignedIn.await { detail.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        val glanceId = GlanceAppWidgetManager(app).getGlanceIdBy(widgetId)
        val setting = runBlocking { getAppWidgetState(app, PreferencesGlanceStateDefinition, glanceId) }.loadSyveMexSettingModel()
        assertEquals(UUID.fromString(widget), setting?.widgetUuid)
        assertEquals(calendarId, setting?.norroTiaId)

        shadowOf(settings).receiveResult(request, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        assertTrue(settings.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)
        assertEquals(widgetId, shadowOf(settings).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
    }

    private companion object {
        const val EMAIL = "tide.widget@example.com"
    }
}
