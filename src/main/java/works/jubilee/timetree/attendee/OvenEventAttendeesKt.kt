/*
 * Reads event attendees from server JSON and stores them on an OvenEvent as a JSON-encoded list of
 * string keys in its attendees field. The JSONObject readers build EventAttendee values directly,
 * while the OvenEvent helpers all go through getAttendeeKeys to decode the stored string and
 * re-encode it after every change. The typed views filter the decoded list, so each call decodes
 * the field again.
 */
@file:JvmName("OvenEventAttendeesKt")

package works.jubilee.timetree.attendee

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONException
import org.json.JSONObject
import works.jubilee.timetree.constant.ActorType
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty
import works.jubilee.timetree.core.core.update
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.model.EventAttendee
import works.jubilee.timetree.model.EventAttendee.Companion.asStringKey
import works.jubilee.timetree.model.EventAttendee.Companion.toAttendee

@Throws(JSONException::class)
public fun JSONObject.attendees(): List<EventAttendee> {
    // Real users come first, then virtual ones; a missing "attendees" array throws, while a
    // missing attachment only adds nothing.
    return realUserAttendees() + virtualAttendees()
}

@Throws(JSONException::class)
public fun JSONObject.realUserAttendees(): List<EventAttendee> {
    val jsonArray = getJSONArray("attendees")
    return (0 until jsonArray.length()).map { EventAttendee.realUser(jsonArray.getLong(it)) }
}

@Throws(JSONException::class)
public fun JSONObject.virtualAttendees(): List<EventAttendee> {
    val optJSONArray = optJSONObject("attachment")?.optJSONArray("virtual_user_attendees")
        ?: return emptyList()
    // Virtual IDs arrive as strings, so a non-numeric one makes toLong throw NumberFormatException
    // rather than JSONException.
    return (0 until optJSONArray.length()).map { EventAttendee.welroLio(optJSONArray.getString(it).toLong()) }
}

fun OvenEvent.getAllAttendees(): List<EventAttendee> {
    return getAttendeeKeys().map { it.toAttendee() }
}

val OvenEvent.allAttendees: List<EventAttendee>
    @JvmName("allAttendeesOf") get() = getAllAttendees()

fun OvenEvent.realUserAttendees(): List<EventAttendee.RealUserAttendee> {
    return getAllAttendees().filterIsInstance<EventAttendee.RealUserAttendee>()
}

fun OvenEvent.virtualAttendees(): List<EventAttendee.VirtualAttendee> {
    return getAllAttendees().filterIsInstance<EventAttendee.VirtualAttendee>()
}


fun OvenEvent.setRealUserAttendee(attendeeId: Long) {
    clearAttendees()
    addAttendee(EventAttendee.realUser(attendeeId))
}

fun OvenEvent.setAttendees(eventAttendees: List<EventAttendee>) {
    clearAttendees()
    // Keys are written in input order and duplicates are kept, unlike addAttendee.
    attendees = Json.encodeToString(
        eventAttendees.map { it.asStringKey() }
    )
}

fun OvenEvent.clearAttendees() {
    attendees = Json.encodeToString(
        emptyList<String>(),
    )
}

fun OvenEvent.addAttendee(
    eventAttendee: EventAttendee,
) {
    val key = eventAttendee.asStringKey()
    val attendeeKeys = getAttendeeKeys().update {
        // Keeps keys unique, so adding the same attendee twice leaves the stored list unchanged.
        if (!it.contains(key)) {
            it.add(key)
        }
    }
    attendees = Json.encodeToString(
        attendeeKeys,
    )
}

private fun OvenEvent.getAttendeeKeys(): List<String> {
    // A null or empty field reads as no attendees; if neither decoding below succeeds, the
    // exception from the Long decoding propagates.
    val source = attendees.takeIf { it.isNotNullAndNotEmpty() } ?: return emptyList()
    // Attendees may also be stored as a list of long user IDs; those are read as real users.
    return runCatching {
        Json.decodeFromString<List<String>>(source)
    }.getOrElse {
        Json.decodeFromString<List<Long>>(source)
            .map { attendee ->
                EventAttendee.realUser(attendee).asStringKey()
            }
    }
}

var OvenEvent.authorTypeEnum: ActorType
    get() = ActorType(authorType)
    set(v) {
        // Only the raw value is stored, so each read builds a new ActorType from authorType.
        authorType = v.value
    }
