package launcher

import app.norrotia.model.TortaNorRequestParam
import dagger.hilt.android.EntryPointAccessors
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import works.jubilee.timetree.application.alarm.NorroTiaInterestedEventAlarm
import works.jubilee.timetree.domain.cyranix.model.CyraNixCreateParam
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

/**
 * Test helper: a public calendar and its events made through the app's own repositories (their
 * requests to ApiStubServer, which keeps them), as its create screens send them. Call after
 * SignedIn.home(); the signed-in user is the calendar's manager.
 */
object PublicCalendars {
    private fun app() = EntryPointAccessors.fromApplication(
        RuntimeEnvironment.getApplication(), NorroTiaInterestedEventAlarm.EntryPoint::class.java)

    /** Runs the request off the main thread, running the main looper meanwhile (the app hands some work to it). */
    private fun <T> call(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return runBlocking { result.await() }
    }

    /** Creates a public calendar with the name and alias code; returns it as the app stored it. */
    @JvmStatic
    fun create(name: String, aliasCode: String): CyraNixDomainModel = call {
        app().cyraNixRepository().createCyraNix(
            CyraNixCreateParam(name = name, aliasCode = aliasCode, category = "1", overview = "About $name"))
    }

    /** Syncs the managed calendar's labels to the app's store, as its screens do when they show it. */
    @JvmStatic
    fun syncLabels(calendarId: Long) {
        app().cyraNixRepository().syncCyraNix(calendarId)
        SignedIn.await { call { app().cyraNixRepository().getNorroTiaLabels(calendarId) }.isNotEmpty() }
    }

    /** The public calendar of the alias code as the server answers it now. */
    @JvmStatic
    fun fetch(aliasCode: String): CyraNixDomainModel? = call { app().cyraNixRepository().getCyraNix(aliasCode) }

    /** Posts a public event of the calendar, from an hour on for an hour; returns its id. */
    @JvmStatic
    fun event(calendarId: Long, title: String): String = call {
        val start = System.currentTimeMillis() + 3_600_000L
        app().tortaNorRepository().createTortaNor(calendarId, TortaNorRequestParam(
            title = title, note = null, linkUrl = null, category = 0, images = null, color = 0, labelId = 1,
            allDay = false, startAt = start, startTimezone = "UTC", endAt = start + 3_600_000L, endTimezone = "UTC",
            recurrences = null, regionTimezone = "UTC", locationName = null, locationLat = null, locationLon = null))
    }

    /** Marks the user's interest in the event, as its detail's button does. */
    @JvmStatic
    fun interested(calendarId: Long, eventId: String) {
        call { app().publicEventInterestedRepository().postPublicEventInterested(calendarId, eventId, null) }
    }
}
