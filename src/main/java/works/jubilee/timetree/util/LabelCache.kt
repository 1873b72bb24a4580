/*
 * Keeps each calendar's label list in memory, loading it from the label model on the first lookup
 * and searching it by label id; update always reloads.
 */
package works.jubilee.timetree.util

import android.annotation.SuppressLint
import works.jubilee.timetree.application.AppDependencies
import works.jubilee.timetree.db.Label

object LabelCache {
    private val mapLabels: MutableMap<Long, List<Label>> = mutableMapOf()

    @SuppressLint("DiscouragedApi")
    private fun loadLabels(calendarId: Long): List<Label> {
        return AppDependencies.labelmodel
            .load(calendarId)!!
            .also {
                // Empty lists are not cached, so later lookups query again, and an earlier cached
                // list stays in place.
                if (it.isNotEmpty()) {
                    mapLabels[calendarId] = it
                }
            }
    }

    fun load(calendarId: Long, labelId: Long) =
        (mapLabels[calendarId] ?: loadLabels(calendarId)).find { it.id == labelId }

    fun update(calendarId: Long) {
        loadLabels(calendarId)
    }
}
