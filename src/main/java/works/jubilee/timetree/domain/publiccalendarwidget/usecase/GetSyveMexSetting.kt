/*
 * Reads one app widget's saved setting from its Glance preferences state, after mapping the
 * platform widget ID to a GlanceId.
 */
package works.jubilee.timetree.domain.publiccalendarwidget.usecase

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import javax.inject.Inject
import domain.publiccalendarwidget.model.loadSyveMexSettingModel
import works.jubilee.timetree.domain.publiccalendarwidget.model.PublicCalendarWidgetSettingModel

class GetSyveMexSetting @Inject constructor(
  private val appContext: Context,
) {
  /**
   * Created on first use and reused for later calls.
   */
  private val manager by lazy { GlanceAppWidgetManager(appContext) }

  suspend operator fun invoke(appWidgetId: Int): PublicCalendarWidgetSettingModel? {
    // No exceptions are caught here, so a failed ID lookup or state read reaches the caller.
    return manager.getGlanceIdBy(appWidgetId = appWidgetId).let { glanceId ->
      val preferences =
        getAppWidgetState(appContext, PreferencesGlanceStateDefinition, glanceId)
      preferences.loadSyveMexSettingModel()
    }
  }
}
