/*
 * Persists a multi-language name as the JSON object string of its names map and rebuilds it by
 * parsing that string. Malformed JSON makes JSONObject throw, and any non-string value fails the
 * String cast.
 */
package app.room.converter

import app.column.ColumnConverter
import app.json.toJsonObject
import app.json.toMap
import calendar.sticker.StickerEntity
import org.json.JSONObject

object JsonMapConverter : ColumnConverter<StickerEntity.MultiLanguageName, String>(
    column = { value -> value.names.toJsonObject().toString() },
    property = { value ->
        val map: Map<String, String> = JSONObject(value).toMap().mapValues { it.value as String }
        StickerEntity.MultiLanguageName(map)
    }
)
