/*
 * Enumerates push categories keyed by the integer id found in payloads; serialization goes through
 * PushTypeSerializer, so the id, not the name, is what is read and written.
 */
package works.jubilee.timetree.application.push

import kotlinx.serialization.Serializable

@Serializable(with = PushTypeSerializer::class)
enum class PushType(
    val id: Int,
) {
    NOTIFICATION(100),
    EVENT_CREATE(200),
    EVENT_EDIT(201),
    EVENT_DELETE(202),
    ACTIVITY_CREATE(300),
    CALENDAR_JOIN(301),
    ACTIVITY_UPDATE(303),
    PUBLIC_CALENDAR_NEW_EVENT(306),
    CALENDAR_SUMMARY(307),
    VIRTUAL_MEMBER_UPDATE(309),
    REACTION_CREATE(310),
    PUBLIC_CALENDAR_LUCKY_NUMBER(507),
    ALBUM_CREATE(900),
    ALBUM_DELETE(902),
    ALBUM_UPLOADED(903),
    PUBLIC_EVENT_UPDATED(508),
    INTERESTED_EVENT_UPDATE(510),
    INTERESTED_EVENT_DELETE(511),
    UNKNOWN(-1),
;

    companion object {
        /**
         * Linear scan by id: get(900) gives ALBUM_CREATE, while an unlisted id such as 305 gives
         * UNKNOWN.
         */
        fun get(value: Int) = values().firstOrNull { value == it.id } ?: UNKNOWN
    }
}
