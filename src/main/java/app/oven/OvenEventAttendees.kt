/*
 * Stores an oven event's attendees as a JSON array of attendee string keys in its attendees field,
 * and reads them back, also accepting older rows that hold plain numeric user IDs. Each writer
 * rewrites the whole field, and readers decode it through attendeesAsStringList before splitting
 * it into real and virtual attendees by type. Separate JSONObject readers build attendees from a
 * payload, and smaller helpers cover the author type, the calendar ID and passing an OvenEvent
 * through an Intent extra.
 */
package app.oven

import android.annotation.SuppressLint
import android.content.Intent
import androidx.core.content.IntentCompat
import app.calendar.domain.CalendarId
import app.calendar4.CalendarIds
import app.calendar4.ShareTarget
import kotlin.reflect.typeOf
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONArray
import org.json.JSONObject
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty
import works.jubilee.timetree.core.core.update
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.model.EventAttendee
import works.jubilee.timetree.model.EventAttendee.Companion.asStringKey
import works.jubilee.timetree.model.EventAttendee.Companion.toAttendee

/**
 * Shared by getOvenEventExtra and putOvenEventExtra, so an event put on an Intent is read back
 * under the same key.
 */
private const val EXTRA_OVEN_EVENT = "oven_event"

internal fun OvenEvent.addAttendee(eventAttendee: EventAttendee) {
    val attendeeKey = eventAttendee.asStringKey()
    val attendeeKeys = attendeesAsStringList.update {
        // Skips a key already present, so adding the same attendee twice leaves one entry.
        if (!it.contains(attendeeKey)) {
            it.add(attendeeKey)
        }
    }
    attendees = Json.encodeToString(attendeeKeys)
}

internal fun JSONObject.attendees(): List<EventAttendee> {
    return realUserAttendees() + virtualAttendees()
}

internal fun OvenEvent.clearAttendees() {
    attendees = Json.encodeToString(emptyList<String>())
}

// Older rows store plain real-user IDs instead of attendee keys.
private val OvenEvent.attendeesAsStringList: List<String>
    get() {
        // A null or empty field yields an empty list rather than a parse error.
        val raw = attendees.takeIf { it.isNotNullAndNotEmpty() }
            ?: return emptyList()
        return runCatching {
            Json.decodeFromString<List<String>>(raw)
        }.getOrElse {
            Json.decodeFromString<List<Long>>(raw).map { attendeeId ->
                EventAttendee.realUser(attendeeId).asStringKey()
            }
        }
    }

private fun Long.realUser(): EventAttendee {
    return EventAttendee.realUser(this)
}

private fun String.virtualAttendee(): EventAttendee {
    return EventAttendee.welroLio(this.toLong())
}

val OvenEvent.allAttendees: List<EventAttendee>
    get() = attendeesAsStringList.map { encodedAttendee ->
        encodedAttendee.toAttendee()
    }

val OvenEvent.authorTypeEnum: ShareTarget
    get() = ShareTarget(authorType)

internal val OvenEvent.calendarIdActual: CalendarId
    get() {
        // -10 marks a local calendar built from localCalendarId and its color, single-user
        // calendar IDs map to a TimeTree calendar, and any other value throws
        // IllegalArgumentException.
        return when {
            calendarId == -10L ->
                CalendarId.from(CalendarId.LocalCalendarId(localCalendarId), localCalendarColor)

            CalendarIds.isSingleUserCalendar(calendarId) ->
                CalendarId.from(CalendarId.TimeTreeCalendarId(calendarId))

            else -> null
        } ?: throw IllegalArgumentException("Unsupported calendar ID : $calendarId")
    }

internal fun Intent.getOvenEventExtra(): OvenEvent? {
    return IntentCompat.getParcelableExtra(this, EXTRA_OVEN_EVENT, OvenEvent::class.java)
}

internal fun Intent.putOvenEventExtra(ovenEvent: OvenEvent) {
    putExtra(EXTRA_OVEN_EVENT, ovenEvent)
}

internal fun OvenEvent.realUserAttendees(): List<EventAttendee.RealUserAttendee> {
    return allAttendees.filterIsInstance<EventAttendee.RealUserAttendee>()
}

@SuppressLint("VisibleForTests")
internal fun OvenEvent.setAttendees(eventAttendees: List<EventAttendee>) {
    // The list is replaced, not merged: keys follow the given order and duplicates are kept.
    clearAttendees()
    attendees = Json.encodeToString(eventAttendees.map { eventAttendee ->
        eventAttendee.asStringKey()
    })
}

internal fun OvenEvent.setAuthorTypeEnum(v: ShareTarget) {
    authorType = v.value
}

internal fun OvenEvent.setRealUserAttendee(attendeeId: Long) {
    clearAttendees()
    addAttendee(EventAttendee.realUser(attendeeId))
}

internal fun OvenEvent.virtualAttendees(): List<EventAttendee.VirtualAttendee> {
    return allAttendees.filterIsInstance<EventAttendee.VirtualAttendee>()
}

// Reads the element at index with the getter that matches T.
private inline fun <reified T> JSONArray.typedValueAt(index: Int): T {
    // Compares full reified types, so only the listed types get a typed getter; Float is read as a
    // double and narrowed, and anything else falls back to get(index) with an unchecked cast.
    val type = typeOf<T>()
    return when (type) {
        typeOf<Int>() -> getInt(index)
        typeOf<Long>() -> getLong(index)
        typeOf<String>() -> getString(index)
        typeOf<Boolean>() -> getBoolean(index)
        typeOf<Double>() -> getDouble(index)
        typeOf<Float>() -> getDouble(index).toFloat()
        typeOf<JSONArray>() -> getJSONArray(index)
        typeOf<JSONObject>() -> getJSONObject(index)
        else -> get(index)
    } as T
}

internal fun JSONObject.realUserAttendees(): List<EventAttendee> {
    // getJSONArray throws a JSONException when "attendees" is missing, unlike virtualAttendees,
    // which returns an empty list.
    val jsonArray = getJSONArray("attendees")
    return (0 until jsonArray.length()).map { index ->
        jsonArray.typedValueAt<Long>(index).realUser()
    }
}

internal fun JSONObject.virtualAttendees(): List<EventAttendee> {
    val array = optJSONObject("attachment")
        ?.optJSONArray("virtual_user_attendees")
        ?: return emptyList()
    // Each entry must be a numeric string, since virtualAttendee converts it with toLong.
    return (0 until array.length()).map { index ->
        array.typedValueAt<String>(index).virtualAttendee()
    }
}
