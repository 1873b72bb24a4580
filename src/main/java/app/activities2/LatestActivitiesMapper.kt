/*
 * Converts server responses about recent calendar activity into domain LatestActivities lists.
 * Event snapshots become Event entries, and media-content responses become Album entries. The
 * injected class holds only a date formatter and a label-colour lookup, and it passes them into
 * the companion extension functions, which do all of the mapping. Event entries get per-activity
 * description sentences built from localized strings, plus relative display times. Album entries
 * convert every media timestamp into the supplied zone.
 */
package app.activities2

import android.content.Context
import app.activities.EventActivityType
import app.datetime.DateTimeFormatter2
import calendar.label.LabelInvoker
import app.footprint.CalendarType
import app.footprint.EventCategory
import app.footprint.UploadKind
import app.resources4.StringResources
import activities.response.ActivityResponse
import activities.response.EventsSnapshot
import activities.response.LatestEventsResponse
import activities.response.LatestMediaContentActivitiesResponse
import works.jubilee.timetree.model.EventAttendee
import works.jubilee.timetree.activities.domain.model.LatestActivities
import works.jubilee.timetree.activities.domain.model.LatestActivity
import works.jubilee.timetree.activities.domain.model.LatestMediaContentActivity
import works.jubilee.timetree.type.LatLngCoordinates
import javax.inject.Inject
import org.threeten.bp.ZoneId

/**
 * Neither public overload keeps any state of its own. Each call forwards the injected
 * collaborators to a companion mapper, so the two overloads can be called in any order.
 */
class LatestActivitiesMapper @Inject constructor(
  private val appEventDateFormat: DateTimeFormatter2,
  private val getLabelColor: LabelInvoker,
) {
  /**
   * Snapshot overload: the result holds only LatestActivities.Event entries, one per snapshot
   * event, in snapshot order.
   */
  fun toLatestActivities(
    context: Context,
    zoneId: ZoneId,
    latestActivities: EventsSnapshot,
  ): List<LatestActivities> {
    // The label-colour lookup is passed only on this path, because album entries carry no label
    // colour.
    return latestActivities.toLatestActivities(context, zoneId, appEventDateFormat, getLabelColor)
  }

  /**
   * Media overload: the result holds only LatestActivities.Album entries, so callers wanting both
   * kinds must call both overloads and combine the lists.
   */
  fun toLatestActivities(
    context: Context,
    zoneId: ZoneId,
    latestActivities: LatestMediaContentActivitiesResponse,
  ): List<LatestActivities> {
    return latestActivities.toLatestActivities(context, zoneId, appEventDateFormat)
  }

  companion object {
    /**
     * Builds a description by inserting the localized noun for the event's category into the
     * activity's format string. A null activityType, meaning no recognized status, falls back to
     * the event-update text. For example, a memo with no known status gives the update sentence
     * with the memo noun.
     */
    private fun formatActivityLabel(
      context: Context,
      activityType: EventActivityType?,
      category: EventCategory,
    ): String {
      val label = activityType?.textResourceId
        ?: StringResources.event_activity_event_update
      // There is no else branch, so adding an EventCategory value stops this when from compiling until
      // it is handled here.
      val eventType = when (category) {
        EventCategory.Schedule -> StringResources.common_event
        EventCategory.Memo -> StringResources.common_memo
      }
      // The chosen label resource takes one format argument, and context.getString fills it with
      // the already-resolved category noun.
      return context.getString(label, context.getString(eventType))
    }

    /**
     * Gives the relative time of the activity's own updatedAt, not the event's, in the caller's
     * zone. It is used as each LatestActivity's displayTime.
     */
    private fun formatUpdatedAt(
      activity: ActivityResponse,
      context: Context,
      appEventDateFormat: DateTimeFormatter2,
      zoneId: ZoneId,
    ): String {
      return appEventDateFormat.formatRelativeDateTime(context, activity.updatedAt, zoneId)
    }

    /**
     * Formats the event's start-to-end span for eventDisplayTime. The instants are passed as epoch
     * milliseconds, along with the all-day and lunar flags that the formatter receives to shape
     * the text.
     */
    private fun formatEventDateTime(
      event: LatestEventsResponse,
      context: Context,
      appEventDateFormat: DateTimeFormatter2,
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
     * True only for the two birthday calendar types. It is called twice per event, once for the
     * isBirthday field and once for the label-colour lookup, so both always see the same answer.
     */
    private fun isBirthday(event: LatestEventsResponse): Boolean {
      return (event.type === CalendarType.BirthdayMain
        || event.type === CalendarType.BirthdaySub)
    }

    /**
     * Each event becomes one LatestActivities with reactions left empty. Attendees list real users
     * first, then virtual members. A null virtualAttendees counts as empty, so ids [1, 2] and
     * virtual [5] give realUser(1), realUser(2), welroLio(5).
     */
    fun EventsSnapshot.toLatestActivities(
      context: Context,
      zoneId: ZoneId,
      appEventDateFormat: DateTimeFormatter2,
      getLabelColor: LabelInvoker,
    ): List<LatestActivities> {
      // Statuses missing from EventActivityType.map are dropped, and if none
      // remain the label falls back to the event-update text.
      return events.map { event ->
        LatestActivities.Event(
          id = event.id,
          calendarId = event.calendarId,
          category = event.category,
          type = event.type,
          title = event.title,
          allDay = event.allDay,
          isBirthday = isBirthday(event),
          isLunar = event.isLunar,
          startAt = event.startAt.atZone(zoneId),
          endAt = event.endAt.atZone(zoneId),
          labelColor = getLabelColor.invoke(event.calendarId, isBirthday(event), event.labelId.toLong()),
          deactivatedAt = event.deactivatedAt?.atZone(zoneId),
          attendees = event.attendees.map { EventAttendee.realUser(it.toLong()) } +
            (event.attachment.virtualAttendees ?: emptyList())
              .map { EventAttendee.welroLio(it.toLong()) },
          authorId = event.authorId,
          authorType = event.authorType,
          activities = event.activities.map { activity ->
            LatestActivity(
              calendarId = event.calendarId,
              eventId = event.id,
              activityId = activity.activityId,
              userId = activity.userId,
              description = formatActivityLabel(
                context,
                // highest-priority known status of the activity
                activity.status.mapNotNull(EventActivityType.map::get)
                  .maxByOrNull(EventActivityType::priority),
                event.category,
              ),
              updatedAt = activity.updatedAt.atZone(zoneId),
              displayTime = formatUpdatedAt(activity, context, appEventDateFormat, zoneId),
            )
          },
          reactions = emptyList(),
          eventDisplayTime = formatEventDateTime(event, context, appEventDateFormat),
        )
      }
    }

    /**
     * One album per response entry, in response order. Media times become local date-times in the
     * zone; mediaContentCount is the server's count, which can exceed the media contents sent.
     */
    fun LatestMediaContentActivitiesResponse.toLatestActivities(
      context: Context,
      zoneId: ZoneId,
      appEventDateFormat: DateTimeFormatter2,
    ): List<LatestActivities> {
      // Each album keeps its server fields. Its actionType is wrapped in UploadKind, and its
      // activityDisplayTime is the relative form of the album's updatedAt, independent of any
      // media item's times.
      return activities.map { album ->
        LatestActivities.Album(
          calendarId = album.calendarId,
          uuid = album.uuid,
          userId = album.userId,
          actionType = UploadKind(album.actionType),
          mediaContents = album.mediaContents.map { media ->
            LatestMediaContentActivity(
              id = media.id,
              calendarId = media.calendarId,
              uuid = media.uuid,
              mediaType = media.mediaType,
              mediaId = media.mediaId,
              url = media.url,
              thumbnailUrl = media.thumbnailUrl,
              width = media.width,
              height = media.height,
              userId = media.userId,
              latLngCoordinates = LatLngCoordinates.from(media.locationLat, media.locationLon),
              eventId = media.eventId,
              takenAt = media.takenAt.atZone(zoneId).toLocalDateTime(),
              createdAt = media.createdAt.atZone(zoneId).toLocalDateTime(),
              updatedAt = media.updatedAt.atZone(zoneId).toLocalDateTime(),
              deactivatedAt = media.deactivatedAt?.atZone(zoneId)?.toLocalDateTime(),
            )
          },
          mediaContentCount = album.mediaContentCount,
          activityDisplayTime = appEventDateFormat.formatRelativeDateTime(context, album.updatedAt, zoneId),
        )
      }
    }
  }
}
