/*
 * Builds a public calendar through the stub server with two widgets and one day's image for each,
 * then signs in as a user subscribed to only one of them. It registers the small receiver, binds
 * two widget ids to it and sends an update broadcast. With a validated internet network reported,
 * it configures each id through its PendingIntent and polls each widget's Glance preferences until
 * the loaded content settles. Last, it sends the home PendingIntent and reads back the activities
 * that were started.
 */
package works.jubilee.timetree.smallwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowToast
import works.jubilee.timetree.features.home.presentation.HomeActivity
import works.jubilee.timetree.norrotia.braletor.NorroTiaBraleTorTest
import works.jubilee.timetree.ui.SplashActivity

/**
 * The small widget: the user places two small widgets of a public calendar's widgets, one that they subscribe
 * to and one that they don't. The small receiver's configure PendingIntent (sent with the placed widget's id filled
 * in) hands each to SyveMexScheduler through WidgetEntryPoints; SyveMexWorker keeps today's image of the subscribed
 * widget in its Glance state, and unavailable content for the other. The small widget's home action opens home above
 * the splash screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppLauncher.ServiceBinding::class, NorroTiaBraleTorTest.HostAppWidgets::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NorroTiaSmallWidgetTest {
    @After
    fun stop() = ApiStubServer.stop()

    @Test
    fun placedSmallWidgetsKeepTodaysImageOnlyWhenSubscribed() {
        val app = RuntimeEnvironment.getApplication()
        // The application info and Robolectric's process record both get the package name as the
        // process name, which is the pairing the main process has on Android.
        app.applicationInfo.processName = app.packageName
        ShadowApplication.setProcessName(app.packageName)
        val calendarId = OtherUser.signUp().call("POST", "/v1/public_calendars",
            "{\"public_calendar\":{\"name\":\"Tide club\",\"alias_code\":\"tideclub\"}}")
            .getJSONObject("public_calendar").getLong("id")
        val subscribed = ApiStubServer.addWidget(calendarId, "Tides", "tide_monthly")
        val other = ApiStubServer.addWidget(calendarId, "Waves", "wave_monthly")
        // A blank 9 by 9 RGB image encoded as PNG is the image for both widgets, so only the
        // subscription makes their results differ.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(9, 9, BufferedImage.TYPE_INT_RGB), "png", it) }
        val today = java.time.LocalDate.now()
        // Each image runs from today to tomorrow as ISO dates, so it is the current day's image
        // while the test runs, and only the subscribed widget's image id is kept for the final
        // check.
        val imageId = ApiStubServer.addWidgetImage(subscribed, png.toByteArray(), today.toString(), today.plusDays(1).toString())
        ApiStubServer.addWidgetImage(other, png.toByteArray(), today.toString(), today.plusDays(1).toString())
        // The subscription is dated one hour (3,600,000 ms) before now.
        ApiStubServer.subscribeWidget(EMAIL, subscribed, System.currentTimeMillis() - 3_600_000L)
        SignedIn.home(EMAIL, "Tide-Table-2026!")

        val provider = ComponentName(app, NorroTiaSmallWidgetReceiver::class.java)
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        widgets.addInstalledProvider(AppWidgetProviderInfo().apply { this.provider = provider })
        // Widget ids 41 and 42 are arbitrary, but the same ids must be bound here, filled into the
        // configure intents and used for the Glance lookups.
        val placed = mapOf(41 to subscribed, 42 to other)
        placed.keys.forEach { widgets.bindAppWidgetId(it, provider) }
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, placed.keys.toIntArray()))
        // Idling delivers the update broadcast to the receiver before any configure intent is
        // sent.
        shadowOf(Looper.getMainLooper()).idle()
        val network = app.getSystemService(ConnectivityManager::class.java)!!
        // Reports the active network as having validated internet, which the worker's wait for the
        // network needs before it can finish.
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, NetworkCapabilities.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED).build())
        // Widgets are configured one at a time, and after each one the latest toast must be the
        // add-from-modal message.
        placed.forEach { (widgetId, uuid) ->
            NorroTiaSmallWidgetReceiver.newConfigurePendingIntent(app, UUID.fromString(uuid), calendarId)
                .send(app, 0, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(app.getString(StringResources.public_calendar_widget_add_from_modal), ShadowToast.getTextOfLatestToast())
        }

        val content = placed.keys.associateWith { widgetId ->
            val glanceId = GlanceAppWidgetManager(app).getGlanceIdBy(widgetId)
            var kept: SyveMexContentModel? = null
            // The worker waits for the network, then fetches and downloads (up to 20 s).
            assertTrue((1..2).any {
                SignedIn.await {
                    SignedIn.networkUp()
                    kept = runBlocking { getAppWidgetState(app, PreferencesGlanceStateDefinition, glanceId) }.loadSyveMexContentModel()
                    kept?.status == SyveMexContentModel.Status.UNAVAILABLE || kept?.image != null
                }
            })
            // A poll can only return true after setting kept to a non-null value, so the !! holds
            // whenever the assertion above passed.
            kept!!
        }
        // Widget 41 is the subscribed one and must carry the stub's image, while 42 must be
        // unavailable with no image.
        assertEquals(SyveMexContentModel.Status.AVAILABLE, content.getValue(41).status)
        assertEquals(imageId, content.getValue(41).image!!.id)
        assertEquals(SyveMexContentModel.Status.UNAVAILABLE, content.getValue(42).status)
        assertNull(content.getValue(42).image)

        // The small widget's home action: home, above the splash screen.
        shadowOf(app).clearNextStartedActivities()
        NorroTiaSmallWidgetReceiver.newNavigateHomePendingIntent(app).send()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity pops the most recent start first and returns null once none are
        // left, which ends the sequence. Reversing restores start order, so the splash must be
        // started before home, leaving home on top.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList().reversed()
        assertEquals(listOf(SplashActivity::class.java.name, HomeActivity::class.java.name), started)
    }

    private companion object {
        const val EMAIL = "tide.widget@example.com"
    }
}
