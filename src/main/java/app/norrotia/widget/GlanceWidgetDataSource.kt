/*
 * Implements WidgetHelper on top of Glance for two widget types, NorroTiaBraleTor and
 * NorroTiaSmallWidget. It can refresh one widget by GlanceId, refresh every instance of both
 * types, read a widget's stored Preferences state, or list the GlanceIds of each type through
 * GlanceWidgetManager.
 */
package app.norrotia.widget

import androidx.glance.appwidget.updateAll
import domain.WidgetHelper
import android.content.Context
import java.util.concurrent.CancellationException
import javax.inject.Inject
import androidx.glance.state.PreferencesGlanceStateDefinition as WidgetStateDefinition
import androidx.datastore.preferences.core.Preferences
import androidx.glance.appwidget.state.getAppWidgetState
import works.jubilee.timetree.core.glance.GlanceWidgetManager
import works.jubilee.timetree.norrotia.braletor.widget.NorroTiaBraleTor
import works.jubilee.timetree.smallwidget.widget.NorroTiaSmallWidget
import androidx.glance.GlanceId

class GlanceWidgetDataSource @Inject constructor(
    private val appContext: Context,
    private val helper: GlanceWidgetManager
) : WidgetHelper {
    override suspend fun updateWidget(glanceId: GlanceId) {
        // The two checks are independent rather than else-branches, so a GlanceId that matches
        // neither class is ignored.
        if (helper.isGlanceIdInClass(glanceId, NorroTiaBraleTor::class.java)) {
            NorroTiaBraleTor().update(appContext, glanceId)
        }
        if (helper.isGlanceIdInClass(glanceId, NorroTiaSmallWidget::class.java)) {
            NorroTiaSmallWidget().update(appContext, glanceId)
        }
    }

    override suspend fun updateWidgets() {
        NorroTiaBraleTor().updateAll(appContext)
        NorroTiaSmallWidget().updateAll(appContext)
    }

    /**
     * Returns null instead of throwing when the stored state cannot be read, so callers must
     * handle a missing state.
     */
    override suspend fun loadPreferences(glanceId: GlanceId): Preferences? {
        try {
            return getAppWidgetState(appContext, WidgetStateDefinition, glanceId)
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            return null
        }
    }

    override suspend fun loadBraleTorGlanceIds(): List<GlanceId> {
        return helper.getGlanceIds(NorroTiaBraleTor::class.java)
    }

    override suspend fun loadSmallWidgetGlanceIds(): List<GlanceId> {
        return helper.getGlanceIds(NorroTiaSmallWidget::class.java)
    }
}
