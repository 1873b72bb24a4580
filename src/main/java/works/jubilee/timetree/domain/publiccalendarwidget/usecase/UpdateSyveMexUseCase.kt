/*
 * Writes one public calendar widget's settings into the Glance app-widget state of the widget
 * identified by glanceId. The stored model pairs the widget UUID and norroTiaId with an event
 * display setting derived from a boolean.
 */
package works.jubilee.timetree.domain.publiccalendarwidget.usecase

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.state.updateAppWidgetState
import domain.publiccalendarwidget.model.saveState
import works.jubilee.timetree.domain.publiccalendarwidget.model.PublicCalendarWidgetSettingModel
import java.util.UUID
import javax.inject.Inject

class UpdateSyveMexUseCase @Inject constructor(
    private val appContext: Context
) {

    suspend operator fun invoke(
        glanceId: GlanceId,
        widgetUuid: UUID,
        norroTiaId: Long,
        isEventVisible: Boolean
    ) {
        updateAppWidgetState(appContext, glanceId) {
            // saveState writes the whole settings model into the widget's mutable state inside the
            // update block.
            it.saveState(
                PublicCalendarWidgetSettingModel(
                    widgetUuid,
                    norroTiaId,
                    if (isEventVisible) {
                        PublicCalendarWidgetSettingModel.EventDisplaySetting.PUBLIC_CALENDAR
                    } else {
                        PublicCalendarWidgetSettingModel.EventDisplaySetting.HIDDEN
                    }
                )
            )
        }
    }
}
