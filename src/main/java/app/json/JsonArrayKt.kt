/*
 * Adds collection-style helpers to org.json arrays: index-based mapping, object mapping that drops
 * null results, typed extraction chosen by the reified element type, and conversion of a list back
 * into a JSONArray. The typed helpers compare typeOf<T>() against a fixed set of types, fall back
 * to the untyped get for anything else, and then cast the value to T.
 */
package app.json

import org.json.JSONArray
import org.json.JSONObject
import kotlin.reflect.typeOf

/**
 * Passes the array itself and each index, so the caller picks the getter.
 */
fun <T> JSONArray.mapIndexed(map: (JSONArray, Int) -> T): List<T> =
    (0 until length()).map { map(this, it) }

/**
 * getJSONObject throws JSONException for a non-object element, and null results from transform are
 * skipped.
 */
fun <T> JSONArray.mapObjects(transform: (JSONObject) -> T?): List<T> =
    (0 until length()).mapNotNull { transform(getJSONObject(it)) }

// Picks the typed JSONArray getter matching the reified element type
inline fun <reified T> JSONArray.mapTo(): List<T> = (0 until length()).map {
    when (typeOf<T>()) {
        typeOf<Int>() -> getInt(it)
        typeOf<Long>() -> getLong(it)
        typeOf<String>() -> getString(it)
        typeOf<Boolean>() -> getBoolean(it)
        typeOf<Double>() -> getDouble(it)
        // Float has no dedicated getter, so the double value is narrowed.
        typeOf<Float>() -> getDouble(it).toFloat()
        typeOf<JSONArray>() -> getJSONArray(it)
        typeOf<JSONObject>() -> getJSONObject(it)
        else -> get(it)
    } as T
}

/**
 * Uses the same extraction as the single-type mapTo, then applies transform to each value.
 */
inline fun <reified T, O> JSONArray.mapTo(transform: (T) -> O): List<O> = (0 until length()).map {
    val target = when (typeOf<T>()) {
        typeOf<Int>() -> getInt(it)
        typeOf<Long>() -> getLong(it)
        typeOf<String>() -> getString(it)
        typeOf<Boolean>() -> getBoolean(it)
        typeOf<Double>() -> getDouble(it)
        typeOf<Float>() -> getDouble(it).toFloat()
        typeOf<JSONArray>() -> getJSONArray(it)
        typeOf<JSONObject>() -> getJSONObject(it)
        else -> get(it)
    }
    transform(target as T)
}

/**
 * Builds the whole typed list before running block, so a failing element stops the call before
 * block sees any element.
 */
inline fun <reified T> JSONArray.forEach(block: (T) -> Unit) {
    (0 until length()).map {
        when (typeOf<T>()) {
            typeOf<Int>() -> getInt(it)
            typeOf<Long>() -> getLong(it)
            typeOf<String>() -> getString(it)
            typeOf<Boolean>() -> getBoolean(it)
            typeOf<Double>() -> getDouble(it)
            typeOf<Float>() -> getDouble(it).toFloat()
            typeOf<JSONArray>() -> getJSONArray(it)
            typeOf<JSONObject>() -> getJSONObject(it)
            else -> get(it)
        } as T
    }.forEach(block)
}

/**
 * Elements are appended in list order via put.
 */
fun List<*>.toJSONArray(): JSONArray = JSONArray().also { array ->
    forEach { array.put(it) }
}
