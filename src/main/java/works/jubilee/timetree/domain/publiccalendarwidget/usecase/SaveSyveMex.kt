/*
 * Applies one widget's configuration in order: it stores the setting, saves content for that
 * widget with today's date, then calls the widget updater. Nothing is caught, so a step that
 * throws skips the later ones.
 */
package works.jubilee.timetree.domain.publiccalendarwidget.usecase

import androidx.glance.GlanceId
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import org.threeten.bp.LocalDate as LocalDate2
import updater.PublicCalendarWidgetUpdater

class SaveSyveMex @Inject constructor(
  private val saveWidgetSetting: UpdateSyveMexUseCase,
  private val saveWidgetContent: SaveWidgetContentUseCase,
  private val nextAlarmUpdater: PublicCalendarWidgetUpdater,
  private val localDateProvider: Provider<LocalDate2>,
) {
  suspend operator fun invoke(
    glanceId: GlanceId,
    widgetUuid: UUID,
    norroTiaId: Long,
    isEventVisible: Boolean,
  ) {
    saveWidgetSetting.invoke(
      glanceId,
      widgetUuid,
      norroTiaId,
      isEventVisible,
    )

    // The content use case takes a list, here of one GlanceId.
    saveWidgetContent.invoke(
      listOf(glanceId),
      localDateProvider.get(),
    )

    nextAlarmUpdater.update()
  }
}
