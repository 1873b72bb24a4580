/*
 * Converts check-list items to and from a JSON array of title/checked objects, and parses Ogp text
 * together with its url. Blank input or parse errors become empty or null results instead of
 * exceptions.
 */
package app.oven

import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty
import works.jubilee.timetree.db.Ogp
import works.jubilee.timetree.db.OvenCheckListItem
import kotlin.jvm.JvmStatic

object OvenJsonMapper {
    @JvmStatic
    fun getCheckListItems(checkList: String?): List<OvenCheckListItem> {
        // Null or empty input returns an empty list without any parsing.
        val json = checkList.takeIf { checkList.isNotNullAndNotEmpty() } ?: return emptyList()
        // Any malformed element, such as one missing its title, discards the whole list rather
        // than returning the items already read.
        return runCatching {
            val array = JSONArray(json)
            (0 until array.length()).map {
                val obj = array.getJSONObject(it)
                OvenCheckListItem(
                    obj.getString("title"),
                    obj.getBoolean("checked"),
                )
            }
        }.getOrDefault(emptyList())
    }

    @JvmStatic
    fun getCheckListString(checkListItems: List<OvenCheckListItem>): String {
        // An empty list gives an empty string rather than "[]", which matches the empty-input case
        // of getCheckListItems.
        if (checkListItems.isEmpty()) return ""

        val json =
            runCatching {
                JSONArray(
                    checkListItems.map {
                        JSONObject().apply {
                            put("title", it.title)
                            put("checked", it.checked)
                        }
                    },
                ).toString()
            }.getOrNull()
        return json ?: ""
    }

    @JvmStatic
    fun getOgpObject(
        ogp: String?,
        url: String?,
    ): Ogp? =
        ogp
            ?.takeIf { ogp.isNotNullAndNotEmpty() }
            ?.let {
                // Parse failures are logged and then mapped to null.
                runCatching { Ogp.parse(it, url) }
                    .onFailure { Timber.e(it) }
                    .getOrNull()
            }
}
