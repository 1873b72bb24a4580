package works.jubilee.timetree.repository.todayarticles

import org.joda.time.DateTimeZone
import org.threeten.bp.OffsetDateTime
import works.jubilee.timetree.api.response.GenericArticleV2Response
import works.jubilee.timetree.constant.Article
import works.jubilee.timetree.db.OvenCheckListItem
import works.jubilee.timetree.db.OvenEvent

/**
 * Makes the app's [Article] of an article that the media server sends, with the event that a memo
 * or an event made from it starts from.
 */
object ArticleMapper {

    /** isDarkMode picks the providers' logos for a dark background. */
    fun toArticle(response: GenericArticleV2Response, isDarkMode: Boolean): Article = with(response) {
        Article(
            id = id.orEmpty(),
            title = title,
            description = description,
            imageUrl = image,
            url = url,
            copyright = provider,
            smallLogoUrl = if (isDarkMode) providerSmallLogoDark else providerSmallLogo,
            mediumLogoUrl = if (isDarkMode) providerMediumLogoDark else providerMediumLogo,
            moreReadText = moreReadText,
            publishedAt = publishedAt,
            unpublishedAt = unpublishedAt,
            forceOrder = forceOrder,
            event = toEvent(),
        )
    }

    private fun GenericArticleV2Response.toEvent(): OvenEvent = OvenEvent().also { event ->
        event.setTitle(eventTitle)
        event.setAllDay(eventAllDay)
        // An all-day event keeps its day in UTC, as the app's own all-day events do.
        val zone = if (eventAllDay) DateTimeZone.UTC else DateTimeZone.getDefault()
        val startAt = eventStartAt ?: eventEndAt
        startAt?.let { event.setStartAt(it.epochMillis()) }
        (eventEndAt ?: startAt)?.let { event.setEndAt(it.epochMillis()) }
        event.setStartTimezone(zone.id)
        event.setEndTimezone(zone.id)
        event.setLocation(eventLocation)
        event.setLocationLat(eventLocationLat?.toDouble())
        event.setLocationLon(eventLocationLon?.toDouble())
        event.setUrl(eventUrl)
        event.setNote(eventNote)
        eventChecklist?.let { items -> event.setCheckListItems(items.map { OvenCheckListItem(it) }) }
    }

    private fun OffsetDateTime.epochMillis(): Long = toInstant().toEpochMilli()
}
