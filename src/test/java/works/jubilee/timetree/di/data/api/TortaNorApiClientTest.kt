/*
 * Checks that getOfficialEvents reports failure, not an empty success, when the server cannot be
 * reached. It signs in, seeds a public calendar with one event, and reads the repository's private
 * data source by reflection. It then stops ApiStubServer so the seeded data exists but the request
 * has nothing to answer it. The fetch runs on an IO coroutine while the test thread drives the
 * main looper, and a successful result fails the test.
 */
package works.jubilee.timetree.di.data.api

import android.os.Looper
import appserver.ApiStubServer
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import launcher.AppLauncher
import launcher.PublicCalendars
import launcher.SignedIn
import org.junit.After
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import works.jubilee.timetree.application.alarm.NorroTiaInterestedEventAlarm

/** A page of official events that cannot be fetched fails the fetch instead of passing as an empty list. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppLauncher.ServiceBinding::class])
class TortaNorApiClientTest {

    @After
    fun stopServer() {
        ApiStubServer.stop()
    }

    @Test
    fun officialEventsFailWhenThePageFails() {
        SignedIn.home()
        val calendarId = PublicCalendars.create("Cooking club", "cooking").id
        PublicCalendars.event(calendarId, "Tasting night")
        // The app's TortaNorApiClient, through the data source that the official events' sync reads.
        val sync = EntryPointAccessors.fromApplication(
            RuntimeEnvironment.getApplication(), NorroTiaInterestedEventAlarm.EntryPoint::class.java).tortaNorRepository()
        // Reflection reaches the field by its name "tortaNorApiDataSource", so renaming that field
        // makes this line throw NoSuchFieldException.
        val api = sync.javaClass.getDeclaredField("tortaNorApiDataSource").apply { isAccessible = true }
            .get(sync) as app.tortanor.TortaNorRepository
        ApiStubServer.stop()

        val result = CoroutineScope(Dispatchers.IO).async {
            // runCatching turns a thrown failure into a failed Result, so the await below rethrows
            // nothing and only a success is checked.
            runCatching { api.getOfficialEvents(calendarId, 0L, Long.MAX_VALUE / 2, 0, true) }
        }
        // Work the fetch posts to the main thread runs only when its looper is idled, so this loop
        // idles it every 20 ms until the coroutine finishes.
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        runBlocking { result.await() }.onSuccess { fail("the fetch passed as a success with $it") }
    }
}
