/*
 * Converts between org.json objects, Kotlin maps and kotlinx JsonObject, and reads keys that
 * return null instead of throwing.
 */
package app.json

import kotlinx.serialization.json.JsonElementKt
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.json.JSONException
import org.json.JSONObject

/**
 * Any exception from getInt, such as a missing or non-numeric value, becomes null.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun JSONObject.optIntOrNull(
    name: String
): Int? = runCatching { getInt(name) }.getOrNull()

@Suppress("NOTHING_TO_INLINE")
inline fun JSONObject.optLongOrNull(
    name: String
): Long? = runCatching { getLong(name) }.getOrNull()

/**
 * Returns null both for an absent key and for an explicit JSON null.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun JSONObject.optStringOrNull(
    name: String
): String? = if (has(name) && !isNull(name)) getString(name) else null

@Throws(JSONException::class)
@Suppress("NOTHING_TO_INLINE")
inline fun JSONObject.requireString(name: String): String {
    // isNull is also true for an absent key, so both cases throw here.
    if (isNull(name)) {
        throw JSONException(
            String.format("The specified %s key could not be found.", name)
        )
    }

    return getString(name)
}

@Suppress("NOTHING_TO_INLINE")
inline fun Map<String, Any>.toJsonObject(): JSONObject {
    val json = JSONObject()

    forEach { (k, v) ->
        if (v is List<*>) json.put(k, toJSONArray(v))
        else json.put(k, v)
    }

    return json
}

@Throws(JSONException::class)
@Suppress("NOTHING_TO_INLINE")
inline fun <T> JSONObject.toMap(): Map<String, T> = buildMap {
    val iterator = keys()

    while (iterator.hasNext()) {
        val key = iterator.next()
        // T is not reified, so this cast checks nothing; a wrong type fails only where the caller
        // uses the value.
        @Suppress("UNCHECKED_CAST")
        val value = get(key) as T
        put(key, value)
    }
}

/**
 * Objects and arrays map to null, as does JSON null.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun JsonObject.toStringMap(): Map<String, String?> = entries.associate { (k, v) ->
    k to (v as? JsonPrimitive)?.let { JsonElementKt.getContentOrNull(it) }
}
