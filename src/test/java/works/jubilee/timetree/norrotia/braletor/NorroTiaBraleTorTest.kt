package works.jubilee.timetree.norrotia.braletor

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import app.resources4.StringResources
import appserver.ApiStubServer
import domain.publiccalendarwidget.model.loadSyveMexContentModel
import domain.syvemex.model.SyveMexContentModel
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.UUID
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import launcher.AppLauncher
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAppWidgetManager
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowToast
import works.jubilee.timetree.features.home.presentation.HomeActivity
import works.jubilee.timetree.ui.SplashActivity

/**
 * Public-calendar image widgets: the user subscribed to a public calendar's widget, whose admins posted
 * this week's image, and places the large widget (the host binds an id to the receiver and sends
 * APPWIDGET_UPDATE). The receiver's configure PendingIntent, sent with the placed widget's id filled in, hands the
 * widget to SyveMexScheduler (from the graph's entry point); SyveMexWorker (made by the app's HiltWorkerFactory)
 * saves the widget's setting, fetches the widget's current image from the server, stores it and keeps the widget's
 * content in the widget id's Glance state. The widget's home action opens home above the splash screen
 * (SyveMexNavigator, the graph's NorroTiaNavigator2).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppLauncher.ServiceBinding::class, NorroTiaBraleTorTest.HostAppWidgets::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NorroTiaBraleTorTest {
    @After
    fun stop() = ApiStubServer.stop()

    @Test
    fun placedWidgetKeepsTheWidgetsImageOfToday() {
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.processName = app.packageName
        ShadowApplication.setProcessName(app.packageName)
        val calendarId = OtherUser.signUp().call("POST", "/v1/public_calendars",
            "{\"public_calendar\":{\"name\":\"Moon club\",\"alias_code\":\"moonclub\"}}")
            .getJSONObject("public_calendar").getLong("id")
        val widget = ApiStubServer.addWidget(calendarId, "Moon phases", "moon_monthly")
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(12, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        val today = java.time.LocalDate.now()
        val imageId = ApiStubServer.addWidgetImage(widget, png.toByteArray(), today.minusDays(1).toString(), today.plusDays(6).toString())
        ApiStubServer.subscribeWidget(EMAIL, widget, System.currentTimeMillis() - 86_400_000L)
        SignedIn.home(EMAIL, "Quiet-Harbour-2026!")

        val provider = ComponentName(app, NorroTiaBraleTorReceiver::class.java)
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        widgets.addInstalledProvider(AppWidgetProviderInfo().apply { this.provider = provider })
        val widgetId = 31
        widgets.bindAppWidgetId(widgetId, provider)
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId)))
        shadowOf(Looper.getMainLooper()).idle()
        // The network is up, as Android tells the app that asks for the active network's capabilities (the image loader).
        val network = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, NetworkCapabilities.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED).build())
        // The receiver's configure action, as Android sends its mutable PendingIntent with the placed widget's id filled in.
        NorroTiaBraleTorReceiver.newConfigurePendingIntent(app, UUID.fromString(widget), calendarId)
            .send(app, 0, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(StringResources.public_calendar_widget_add_from_modal), ShadowToast.getTextOfLatestToast())

        val glanceId = GlanceAppWidgetManager(app).getGlanceIdBy(widgetId)
        var content: SyveMexContentModel? = null
        // Up to 20 s: the worker waits for the network, then fetches and downloads.
        assertTrue((1..2).any {
            SignedIn.await {
                SignedIn.networkUp()
                content = runBlocking { getAppWidgetState(app, PreferencesGlanceStateDefinition, glanceId) }.loadSyveMexContentModel()
                content?.image != null
            }
        })
        assertEquals(SyveMexContentModel.Status.AVAILABLE, content!!.status)
        assertEquals(imageId, content!!.image!!.id)
        assertEquals(12, BitmapFactory.decodeFile(content!!.image!!.filePath).width)

        // The widget's home action: home, above the splash screen.
        shadowOf(app).clearNextStartedActivities()
        NorroTiaBraleTorReceiver.newNavigateHomePendingIntent(app).send()
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric hands the started activities back most recent first.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList().reversed()
        assertEquals(listOf(SplashActivity::class.java.name, HomeActivity::class.java.name), started)
    }

    /**
     * Android's AppWidgetManager asks the one widget service of the device; Robolectric keeps the placed widgets per
     * Context's manager, and the app's graph hands out a fresh locale Context per injection: each manager answers a
     * widget's provider as the application's manager (the host's bindings) does.
     */
    @Implements(AppWidgetManager::class)
    class HostAppWidgets : ShadowAppWidgetManager() {
        @Implementation
        override fun getAppWidgetInfo(appWidgetId: Int): AppWidgetProviderInfo? {
            val host = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())
            return if (Shadow.extract<ShadowAppWidgetManager>(host) === this) super.getAppWidgetInfo(appWidgetId)
            else host.getAppWidgetInfo(appWidgetId)
        }
    }

    private companion object {
        const val EMAIL = "moon.widget@example.com"
    }
}
