/*
 * Extension helpers convert between org.json and kotlinx.serialization objects and plain Kotlin
 * maps, and read keys without throwing. The optional readers return null on a missing or
 * unreadable key, while requireString throws.
 */
package app.json

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import org.json.JSONException
import org.json.JSONObject

fun JSONObject.optIntOrNull(name: String): Int? {
    // Any exception from getInt, whether the key is missing or the value is not numeric, becomes
    // null.
    return runCatching { this.getInt(name) }.getOrNull()
}

fun JSONObject.optLongOrNull(name: String): Long? {
    return runCatching { this.getLong(name) }.getOrNull()
}

fun JSONObject.optStringOrNull(name: String): String? {
    return if (this.has(name) && !this.isNull(name)) this.getString(name) else null
}

fun JSONObject.requireString(name: String): String {
    // isNull is true both for an absent key and for a JSON null, so both throw.
    if (this.isNull(name)) {
        throw JSONException(String.format("The specified %s key could not be found.", name))
    }
    return this.getString(name)
}

fun Map<String, Any>.toJsonObject(): JSONObject {
    return JSONObject().also {
        for ((k, v) in this) {
            // Lists become arrays; every other value is stored unchanged.
            if (v is List<*>) {
                it.put(k, v.toJSONArray())
            } else
                it.put(k, v)
        }
    }
}

fun JSONObject.toMap(): Map<String, Any> {
    return buildMap {
        for (k in this@toMap.keys()) {
            // Only the top level is copied, so nested values stay org.json types.
            put(k, this@toMap.get(k))
        }
    }
}

/**
 * Objects, arrays and JSON null map to null.
 */
fun JsonObject.toStringMap(): Map<String, String?> {
    return mapValues {
        (it.value as? JsonPrimitive)?.contentOrNull
    }
}
