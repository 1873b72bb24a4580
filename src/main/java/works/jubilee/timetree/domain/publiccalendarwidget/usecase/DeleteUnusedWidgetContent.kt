/*
 * Deletes repository widget content not linked to the given UUIDs, and ignores failures.
 */
package works.jubilee.timetree.domain.publiccalendarwidget.usecase

import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import repository.PublicCalendarWidgetRepository

class DeleteUnusedWidgetContent @Inject constructor(
  private val widgetRepository: PublicCalendarWidgetRepository,
) {
  suspend operator fun invoke(usedWidgetUuidList: List<UUID>) {
    try {
      widgetRepository.deleteUnusedContent(usedWidgetUuidList)
    } catch (e: CancellationException) {
      // Rethrown first, because the broader Exception catch below would otherwise swallow
      // coroutine cancellation.
      throw e
    } catch (e: Exception) {
      // Failures are ignored; only cancellation propagates.
    }
  }
}
