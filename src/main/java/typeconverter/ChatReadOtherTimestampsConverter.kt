package typeconverter

import org.json.JSONArray
import works.jubilee.timetree.type.MicroTimestamp

/**
 * Stores the other members' chat read timestamps of a calendar as one JSON array of their
 * microsecond values (ChatReadOther.timestamps).
 */
class ChatReadOtherTimestampsConverter {
    fun toString(timestamps: List<MicroTimestamp>): String =
        JSONArray(timestamps.map { it.value }).toString()

    fun fromString(text: String): List<MicroTimestamp> {
        val jsonArray = JSONArray(text)
        return (0 until jsonArray.length()).map { MicroTimestamp(jsonArray.getLong(it)) }
    }
}
