/*
 * Saves fresh content for one widget, then loads it back, both on the network dispatcher, and
 * returns the loaded model; any failure except cancellation, including a failed save, yields null.
 */
package works.jubilee.timetree.domain.publiccalendarwidget.usecase

import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.withContext
import domain.syvemex.model.SyveMexContentModel
import repository.PublicCalendarWidgetRepository
import org.threeten.bp.LocalDate as LocalDate2
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers

class LoadSyveMexContent @Inject constructor(
  private val contentRepository: PublicCalendarWidgetRepository,
  private val appCoroutineDispatchers: AppCoroutineDispatchers,
  private val localDateProvider: Provider<LocalDate2>,
) {
  suspend operator fun invoke(
    widgetUuid: UUID,
    norroTiaId: Long,
  ): SyveMexContentModel? = try {
    withContext(appCoroutineDispatchers.network) {
      contentRepository.saveContent(
        widgetUuid = widgetUuid,
        norroTiaId = norroTiaId,
        now = localDateProvider.get(),
      )

      // The provider is queried again rather than reusing the save call's date, so the two dates
      // can differ if it returns a new date each time.
      contentRepository.loadContent(
        widgetUuid = widgetUuid,
        norroTiaId = norroTiaId,
        now = localDateProvider.get(),
      )
    }
  } catch (e: CancellationException) {
    throw e
  } catch (e: Exception) {
    // Any other failure yields no content.
    null
  }
}
