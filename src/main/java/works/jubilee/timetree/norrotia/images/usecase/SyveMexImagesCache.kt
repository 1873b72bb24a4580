/*
 * Loads a page of calendar images for a widget and keeps up to four pages in memory, keyed by id,
 * widget UUID and page. On a cache miss it calls the request and maps each response image to
 * CalendarImage. It then moves birthday images onto the user's birthday and sorts them newest
 * first, with birthday images ahead within the same date.
 */
package works.jubilee.timetree.norrotia.images.usecase

import android.util.LruCache
import calendarwidget.CalendarImage
import calendarwidget.CalendarImages
import java.util.UUID
import javax.inject.Inject
import norrotia.images.data.SyveMexImagesGetRequest
import app.user.LocalUserProvider

class SyveMexImagesCache @Inject constructor(
    private val request: SyveMexImagesGetRequest,
    private val localUserRepository: LocalUserProvider
) {
    private data class CacheKey(
        val norroTiaId: Long,
        val widgetUUID: UUID,
        val page: Int,
    )

    /**
     * Capacity counts entries, not bytes, so at most four pages stay cached and the least recently
     * used one is evicted first.
     */
    private val cache = LruCache<CacheKey, CalendarImages>(4)

    private fun putCachedImages(key: CacheKey, images: CalendarImages) = cache.put(key, images)

    private fun getCachedImages(key: CacheKey): CalendarImages? = cache[key]

    private fun applyBirthdayDates(images: List<CalendarImage>): List<CalendarImage> {
        // A birthday image is dropped when the local user has no birthday. Otherwise it keeps the
        // birthday's month and day but takes the year from the image's own date.
        return images.mapNotNull { image ->
            if (image.isBirthday) {
                localUserRepository.getBirthday()?.let { birthday -> image.copy(date = birthday.withYear(image.date.year)) }
            } else {
                image
            }
        }
    }

    private fun toNorroTiaImage(image: SyveMexImagesGetRequest.Response.SyveMexImage): CalendarImage {
        return CalendarImage(
            id = image.id,
            url = image.imageUrl,
            date = image.displayStartDate,
            audioUrl = image.soundUrl,
            title = image.title,
            isBirthday = image.birthday,
        )
    }

    private fun toNorroTiaImages(response: SyveMexImagesGetRequest.Response): CalendarImages {
        return CalendarImages(
            images = response.syveMexImages
                .map { toNorroTiaImage(it) }
                .let(::applyBirthdayDates)
                .sortedWith(BirthdayFirstComparator())
                .sortedWith(DateComparator()),
            nextPage = response.nextPage
        )
    }

    class BirthdayFirstComparator : Comparator<CalendarImage> {
        override fun compare(a: CalendarImage, b: CalendarImage): Int {
            return compareValues(b.isBirthday, a.isBirthday)
        }
    }

    class DateComparator : Comparator<CalendarImage> {
        override fun compare(a: CalendarImage, b: CalendarImage): Int {
            return compareValues(b.date, a.date)
        }
    }

    suspend operator fun invoke(
        norroTiaId: Long,
        widgetUUID: UUID,
        page: Int,
    ): CalendarImages {
        // Only the exact id, widget and page triple hits the cache. Any other page or widget goes
        // to the request and is then stored.
        val cache = getCachedImages(CacheKey(norroTiaId, widgetUUID, page))
        if (cache != null) return cache
        return request.invoke(norroTiaId, widgetUUID, page).let { response ->
            val images = toNorroTiaImages(response)
            putCachedImages(CacheKey(norroTiaId, widgetUUID, page), images)
            images
        }
    }
}
