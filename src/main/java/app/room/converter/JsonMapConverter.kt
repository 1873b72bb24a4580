package app.room.converter

import app.column.ColumnConverter
import app.json.toJsonObject
import app.json.toMap
import app.model.sticker.StickerEntity
import org.json.JSONObject

object JsonMapConverter : ColumnConverter<StickerEntity.MultiLanguageName, String>(
    toStore = { value -> value.names.toJsonObject().toString() },
    toRetrieve = { value ->
        val map: Map<String, String> = JSONObject(value).toMap().mapValues { it.value as String }
        StickerEntity.MultiLanguageName(map)
    }
)
