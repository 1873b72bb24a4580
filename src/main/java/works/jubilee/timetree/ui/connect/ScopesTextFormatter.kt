/*
 * Builds the scope summary: entries shaped like "read:name" or "write:name" are looked up in a
 * fixed table of string resources, giving at most one read line and one write line. The joined
 * lines are then styled by SpannableTextUtils in the primary text color, and unknown names or
 * other prefixes are dropped.
 */
package works.jubilee.timetree.ui.connect

import android.content.Context
import android.text.Spannable
import androidx.core.content.ContextCompat
import app.res.ColorResources
import app.resources4.StringResources
import works.jubilee.timetree.util.SpannableTextUtils

object ScopesTextFormatter {
    /**
     * Keys are the part after the "read:" or "write:" prefix, and values are string resource ids.
     */
    private val scopeTextMap: Map<String, Int> = mapOf(
        "user" to StringResources.connect_scope_user,
        "calendar" to StringResources.connect_scope_calendar,
        "comment" to StringResources.connect_scope_comment,
        "event" to StringResources.connect_scope_event,
        "member" to StringResources.connect_scope_member
    )

    /**
     * For example, ["read:user", "read:calendar", "write:event", "write:foo", "admin"] gives a
     * read line listing the user and calendar labels joined by ", ", and a write line with the
     * event label only.
     */
    fun createScopesText(context: Context, scopes: List<String>): Spannable {
        val formatText = mutableListOf<String>()

        /**
         * read:xxxx
         */
        scopes.filter { it.startsWith("read:") }
            .map { it.substringAfter("read:") }
            .mapNotNull { scopeTextMap[it] }
            .takeIf { it.isNotEmpty() }
            ?.let { scopeIds ->
                formatText.add(
                    context.getString(
                        StringResources.connect_read_scopes,
                        scopeIds.joinToString(", ") { context.getString(it) }
                    )
                )
            }

        /**
         * write:xxxx
         */
        scopes.filter { it.startsWith("write:") }
            .map { it.substringAfter("write:") }
            .mapNotNull { scopeTextMap[it] }
            .takeIf { it.isNotEmpty() }
            ?.let { scopeIds ->
                formatText.add(
                    context.getString(
                        StringResources.connect_write_scopes,
                        scopeIds.joinToString(", ") { context.getString(it) }
                    )
                )
            }

        // The read line always comes before the write line, separated by a newline.
        return SpannableTextUtils.parseIOSHighlightText(
            formatText.joinToString(separator = "\n"),
            ContextCompat.getColor(context, ColorResources.text_primary),
            true
        )
    }

}
