/*
 * Converts two server response shapes, media album activities and event activities, into the
 * LatestActivities domain list. The mapper only holds the injected date formatter and label-color
 * lookup and hands them to companion extension functions, which do the mapping and can be called
 * without a mapper instance. Timestamps are moved into the given zone, and display strings are
 * resolved through Context resources. Event entries are built with an empty reaction list, which
 * applyReactions can later merge into.
 */
package mediapreview.mapping

import activities.response.EventActivityResponse
import activities.response.LatestEventActivitiesResponse
import activities.response.LatestEventsResponse
import activities.response.LatestMediaContentActivitiesResponse
import activities.response.LatestMediaContentActivitiesResponse.AlbumActivity
import activities.type.ActivityType
import android.content.Context
import app.footprint.CalendarType
import app.footprint.EventCategory
import app.footprint.UploadKind
import app.format.AppEventDateFormat
import app.resources4.StringResources
import app.time.AppZoneId
import calendar.label.LabelInvoker
import javax.inject.Inject
import works.jubilee.timetree.activities.domain.model.LatestActivities
import works.jubilee.timetree.activities.domain.model.LatestActivity
import works.jubilee.timetree.activities.domain.model.LatestMediaContentActivity
import works.jubilee.timetree.activities.domain.model.ReactionDomainModel
import works.jubilee.timetree.model.EventAttendee
import works.jubilee.timetree.type.LatLngCoordinates

class LatestActivitiesMapper @Inject constructor(
    private val appEventDateFormat: AppEventDateFormat,
    private val getLabelColor: LabelInvoker
) {

    /**
     * The two overloads are chosen by the static response type; this one yields only Album
     * entries.
     */
    fun toLatestActivities(
        context: Context,
        zoneId: AppZoneId,
        latestActivities: LatestMediaContentActivitiesResponse
    ): List<LatestActivities> {
        return latestActivities.toLatestActivities(context, zoneId, appEventDateFormat)
    }

    /**
     * Yields only Event entries; the label-color lookup is needed here but not for albums.
     */
    fun toLatestActivities(
        context: Context,
        zoneId: AppZoneId,
        latestActivities: LatestEventActivitiesResponse
    ): List<LatestActivities> {
        return latestActivities.toLatestActivities(context, zoneId, appEventDateFormat, getLabelColor)
    }

    companion object {

        /**
         * The action resource is a format string that takes the category noun as its argument;
         * with no known activity type it falls back to the generic update text, so a null type on
         * a Memo gives the update template filled with the memo noun.
         */
        private fun buildActivityLabel(context: Context, activityType: ActivityType?, category: EventCategory): String {
            val action = activityType?.textResourceId
                ?: StringResources.event_activity_event_update
            // The when is exhaustive over EventCategory, so adding a category fails to compile
            // here until a noun is chosen.
            val type = when (category) {
                EventCategory.Schedule -> StringResources.common_event
                EventCategory.Memo -> StringResources.common_memo
            }
            return context.getString(action, context.getString(type))
        }

        /**
         * Relative text for a single activity group's update time, in the caller's zone.
         */
        private fun formatActivityUpdatedAt(
            activity: EventActivityResponse,
            context: Context,
            appEventDateFormat: AppEventDateFormat,
            zoneId: AppZoneId
        ): String {
            return appEventDateFormat.formatRelativeDateTime(context, activity.updatedAt, zoneId)
        }

        /**
         * Relative text for an album's update time, in the caller's zone.
         */
        private fun formatAlbumUpdatedAt(
            album: AlbumActivity,
            context: Context,
            appEventDateFormat: AppEventDateFormat,
            zoneId: AppZoneId
        ): String {
            return appEventDateFormat.formatRelativeDateTime(context, album.updatedAt, zoneId)
        }

        /**
         * Start and end go in as epoch milliseconds together with the all-day and lunar flags,
         * which the formatter uses to pick the range layout.
         */
        private fun formatEventDateRange(
            event: LatestEventsResponse,
            context: Context,
            appEventDateFormat: AppEventDateFormat
        ): String {
            return appEventDateFormat.getDateTimeFormatString(
                context,
                event.startAt.toEpochMilli(),
                event.endAt.toEpochMilli(),
                event.allDay,
                event.isLunar
            )
        }

        /**
         * Both the main and the sub birthday calendar types count as birthdays.
         */
        private fun isBirthday(event: LatestEventsResponse): Boolean {
            return event.type == CalendarType.BirthdayMain || event.type == CalendarType.BirthdaySub
        }

        fun LatestMediaContentActivitiesResponse.toLatestActivities(
            context: Context,
            zoneId: AppZoneId,
            appEventDateFormat: AppEventDateFormat
        ): List<LatestActivities> {
            // Each album becomes exactly one Album entry, in response order.
            return activities.map { album ->
                val uuid = album.uuid
                val calendarId = album.calendarId
                val userId = album.userId
                // The raw actionType is wrapped as-is; no validation happens here.
                val uploadKind = UploadKind(album.actionType)
                val mediaActivities = album.mediaContents.map { mediaContent ->
                    val id = mediaContent.id
                    val mediaCalendarId = mediaContent.calendarId
                    val mediaUuid = mediaContent.uuid
                    val mediaType = mediaContent.mediaType
                    val mediaId = mediaContent.mediaId
                    val url = mediaContent.url
                    val thumbnailUrl = mediaContent.thumbnailUrl
                    val width = mediaContent.width
                    val height = mediaContent.height
                    val mediaUserId = mediaContent.userId
                    val eventId = mediaContent.eventId
                    val locationLat = mediaContent.locationLat
                    val locationLon = mediaContent.locationLon
                    // Coordinates exist only when both latitude and longitude are present, so a
                    // lone value yields null.
                    val coordinates = if (locationLat != null && locationLon != null) {
                        LatLngCoordinates.from(locationLat, locationLon)
                    } else {
                        null
                    }
                    // Media timestamps are converted to local date-times in zoneId, so the zone is
                    // dropped; a null deactivatedAt stays null.
                    val takenAt = mediaContent.takenAt.atZone(zoneId).toLocalDateTime()
                    val createdAt = mediaContent.createdAt.atZone(zoneId).toLocalDateTime()
                    val updatedAt = mediaContent.updatedAt.atZone(zoneId).toLocalDateTime()
                    val deactivatedAt = mediaContent.deactivatedAt?.atZone(zoneId)
                        ?.toLocalDateTime()

                    LatestMediaContentActivity(
                        id = id,
                        calendarId = mediaCalendarId,
                        uuid = mediaUuid,
                        mediaType = mediaType,
                        mediaId = mediaId,
                        mediaUrl = url,
                        mediaThumbnailUrl = thumbnailUrl,
                        width = width,
                        height = height,
                        userId = mediaUserId,
                        coordinates = coordinates,
                        eventId = eventId,
                        takenAt = takenAt,
                        createdAt = createdAt,
                        updatedAt = updatedAt,
                        deactivatedAt = deactivatedAt
                    )
                }
                // mediaContentCount is taken from the response rather than computed from
                // mediaActivities.
                LatestActivities.Album(
                    calendarId = calendarId,
                    uuid = uuid,
                    userId = userId,
                    uploadKind = uploadKind,
                    mediaActivities = mediaActivities,
                    mediaContentCount = album.mediaContentCount,
                    updatedAt = formatAlbumUpdatedAt(album, context, appEventDateFormat, zoneId)
                )
            }
        }

        fun LatestEventActivitiesResponse.toLatestActivities(
            context: Context,
            zoneId: AppZoneId,
            appEventDateFormat: AppEventDateFormat,
            getLabelColor: LabelInvoker
        ): List<LatestActivities> {
            return events.map { event ->
                val id = event.id
                val calendarId = event.calendarId
                val category = event.category
                val type = event.type
                val title = event.title
                val allDay = event.allDay
                val isBirthday = isBirthday(event)
                val isLunar = event.isLunar
                // Event start and end keep their zone, unlike the album media timestamps.
                val startAt = event.startAt.atZone(zoneId)
                val endAt = event.endAt.atZone(zoneId)
                // The color depends on the calendar, the birthday flag and the event's label id.
                val labelColor = getLabelColor(
                    event.calendarId,
                    isBirthday(event),
                    event.labelId
                )
                val deactivatedAt = event.deactivatedAt?.atZone(zoneId)
                // Real attendees come first, followed by virtual ones; a null virtualAttendees
                // list is treated as empty.
                val attendees = event.attendees.map { userId -> EventAttendee.realUser(userId) }
                    .plus(event.attachment.virtualAttendees.orEmpty()
                        .map { id -> EventAttendee.welroLio(id) })
                val authorId = event.authorId
                val authorType = event.authorType
                // Each activity group becomes one LatestActivity; for example, statuses of an
                // unknown code, a type with priority 1 and a type with priority 3 resolve to the
                // priority-3 type.
                val activities = event.activities.map { activityGroup ->
                    // Unknown status codes are skipped; the known type with the highest priority wins.
                    val status = activityGroup.status
                        .mapNotNull { ActivityType.map[it] }
                        .maxByOrNull { it.priority }
                    // Shadows the outer calendarId with the same event value.
                    val calendarId = event.calendarId
                    val eventId = event.id
                    val activityId = activityGroup.activityId
                    val userId = activityGroup.userId
                    // When every status code is unknown, status is null and the label falls back
                    // to the generic update text.
                    val label = buildActivityLabel(
                        context = context,
                        activityType = status,
                        category = event.category
                    )
                    // The zoned time is kept for data, while updatedAtText holds the display form.
                    val updatedAt = activityGroup.updatedAt.atZone(zoneId)
                    val updatedAtText = formatActivityUpdatedAt(
                        activityGroup,
                        context,
                        appEventDateFormat,
                        zoneId
                    )
                    LatestActivity(
                        calendarId = calendarId,
                        eventId = eventId,
                        activityId = activityId,
                        userId = userId,
                        label = label,
                        updatedAt = updatedAt,
                        updatedAtText = updatedAtText
                    )
                }
                // Reactions are not part of this response and start empty.
                val reactions = emptyList<ReactionDomainModel>()
                // The Event's updatedAt field receives the event's date-range text, not an update
                // time.
                val updatedAt = formatEventDateRange(event, context, appEventDateFormat)
                LatestActivities.Event(
                    id = id,
                    calendarId = calendarId,
                    category = category,
                    type = type,
                    title = title,
                    allDay = allDay,
                    authorType = authorType,
                    authorId = authorId,
                    isBirthday = isBirthday,
                    isLunar = isLunar,
                    startAt = startAt,
                    endAt = endAt,
                    labelColor = labelColor,
                    deactivatedAt = deactivatedAt,
                    attendees = attendees,
                    activities = activities,
                    reactions = reactions,
                    updatedAt = updatedAt
                )
            }
        }
    }
}
