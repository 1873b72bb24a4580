package domain

import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId

/**
 * The placed Glance widgets of the public calendars (large and small): their ids, their stored
 * state and their redraw.
 */
interface WidgetHelper {
    suspend fun updateWidget(glanceId: GlanceId)

    suspend fun updateWidgets()

    suspend fun loadPreferences(glanceId: GlanceId): Preferences?

    suspend fun loadBraleTorGlanceIds(): List<GlanceId>

    suspend fun loadSmallWidgetGlanceIds(): List<GlanceId>
}
