/*
 * Picks which PushMessageExtras subtype a JSON push payload decodes into, based on its numeric
 * type code. Four codes get their own serializers. Every other code, UNKNOWN included, falls back
 * to the General shape.
 */
package works.jubilee.timetree.application.push

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import works.jubilee.timetree.application.push.PushType.*

internal object PushMessageSerializer : JsonContentPolymorphicSerializer<PushMessageExtras>(
    PushMessageExtras::class
) {
    // Only inspects the element. The returned strategy then decodes this same whole object. A
    // missing "t" key makes getValue throw, and a non-integer value makes int throw.
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<PushMessageExtras> {
        // Arrays and primitives are rejected first, because the type code can only be read from an
        // object's keys.
        if (element !is JsonObject) throw IllegalArgumentException("unknown type")
        // the "t" field holds the numeric push type code
        return when (PushType.get(element.getValue("t").jsonPrimitive.int)) {
            ALBUM_UPLOADED -> PushMessageExtras.AlbumUploaded.serializer()
            ALBUM_CREATE -> PushMessageExtras.AlbumCreate.serializer()
            ALBUM_DELETE -> PushMessageExtras.AlbumDelete.serializer()
            PUBLIC_EVENT_UPDATED -> PushMessageExtras.PublicEventUpdate.serializer()
            // These cases are listed instead of using else, so the when stays exhaustive and a
            // newly added PushType fails to compile until it is routed here.
            NOTIFICATION,
            EVENT_CREATE,
            EVENT_EDIT,
            EVENT_DELETE,
            ACTIVITY_CREATE,
            CALENDAR_JOIN,
            ACTIVITY_UPDATE,
            PUBLIC_CALENDAR_NEW_EVENT,
            CALENDAR_SUMMARY,
            VIRTUAL_MEMBER_UPDATE,
            REACTION_CREATE,
            PUBLIC_CALENDAR_LUCKY_NUMBER,
            INTERESTED_EVENT_UPDATE,
            INTERESTED_EVENT_DELETE,
            UNKNOWN -> PushMessageExtras.General.serializer()
        }
    }
}
