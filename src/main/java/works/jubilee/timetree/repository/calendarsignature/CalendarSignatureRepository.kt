/*
 * Supplies signed sharing links for calendars, fetching them from the calendar API and keeping
 * each one in an in-memory cache for a fixed lifetime. getCalendarSignature first asks
 * getFreshCachedSignature for a cached entry. On a miss it reads signature, url and expire_date
 * from the JSON response, rewrites the link in debug builds, stamps the fetch time and stores the
 * result. The map is shared state, and every access to it locks on the map itself.
 */
package works.jubilee.timetree.repository.calendarsignature

import android.content.Context
import android.net.Uri
import app.config3.AppEnvironment
import app.config3.BuildType
import app.resources.AppStrings
import calendar.CalendarSignature
import calendarapi.CalendarSignatureService
import org.json.JSONObject
import works.jubilee.timetree.application.AppInfo
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.net.CalendarApi
import works.jubilee.timetree.type.MicroTimestamp
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CalendarSignatureRepository @Inject constructor(
  private val context: Context,
  private val applicationInfo: AppInfo,
  private val environmentConfig: AppEnvironment,
  private val requestService: CalendarApi,
  private val currentTimeProvider: DateTimeProvider,
) : CalendarSignatureService {

  companion object {
    /**
     * Cache lifetime of 600 s, which becomes 600,000 ms when compared with an entry's age.
     */
    const val SIGNATURE_VALIDITY_SECONDS: Long = 600L
  }

  /**
   * Keyed by calendar id, with one entry per calendar that each fetch replaces.
   */
  private val cachedSignatures: MutableMap<Long, CalendarSignature> = mutableMapOf()

  // Returns the cached signature while it is still valid; an expired or missing entry is removed.
  private fun getFreshCachedSignature(calendarId: Long): CalendarSignature? =
    synchronized(cachedSignatures) {
      // Age counts from fetchedAt, not from expiredAt. An entry fetched at 0 ms is returned at
      // 599,999 ms and dropped at 600,000 ms.
      cachedSignatures[calendarId]
        ?.takeIf { (currentTimeProvider.get().toEpochMilli() - it.fetchedAt.toEpochMilli()) < TimeUnit.SECONDS.toMillis(SIGNATURE_VALIDITY_SECONDS) }
        ?: run {
          cachedSignatures.remove(calendarId)
          null
        }
    }

  override suspend fun getCalendarSignature(calendarId: Long): CalendarSignature {
    // The lock is released before the network call, so concurrent misses for one calendar each
    // fetch, and the later store replaces the earlier one.
    getFreshCachedSignature(calendarId)?.let {
      return it
    }

    val response: JSONObject = requestService.getCalendarSignature(calendarId)
    // getString and getLong throw when a key is absent, so nothing is cached for such a response.
    val signature = response.getString("signature")
    val baseUrl = response.getString("url")

    // Debug builds rebuild the link on the configured web short URL host.
    val sharingUri = Uri.parse(baseUrl).let { uri ->
      if (environmentConfig.buildType == BuildType.DEBUG) {
        val schemeUri = Uri.parse(environmentConfig.webShortUrl).buildUpon().apply {
          appendPath("s")
          appendPath("p")
          // Takes the second path segment of the server URL, so that URL needs at least two
          // segments.
          appendPath(uri.pathSegments[1])
          query(uri.query)
          appendQueryParameter("scheme", context.getString(AppStrings.custom_scheme))
          appendQueryParameter("package", applicationInfo.packageName)
        }.build()
        schemeUri
      } else {
        uri
      }
    }

    // Stored with the signature for callers; the cache check does not consult it.
    val expireDate = MicroTimestamp(response.getLong("expire_date"))

    val calendarSignature = CalendarSignature(
      calendarId = calendarId,
      url = sharingUri,
      signature = signature,
      expiredAt = expireDate,
      fetchedAt = currentTimeProvider.get(),
    )

    synchronized(cachedSignatures) {
      cachedSignatures[calendarId] = calendarSignature
    }

    return calendarSignature
  }
}
