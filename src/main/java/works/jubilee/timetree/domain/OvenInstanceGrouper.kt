/*
 * Turns a list of event occurrences into RepetitionInformation entries by grouping them on their
 * repetition id after dropping birthday events. A group is kept only if it spans more than one
 * calendar. Each kept group is sorted newest first, and a representative occurrence is chosen from
 * it. All work happens eagerly inside execute, and the finished list is wrapped in a Single.
 */
package works.jubilee.timetree.domain

import android.content.Context
import io.reactivex.Single
import app.calendar4.RepetitionInformation
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.getRepetitionId
import works.jubilee.timetree.db.isLocalEvent

class OvenInstanceGrouper(
  private val context: Context,
) : SingleUseCase<List<OvenInstance>, List<RepetitionInformation>> {
  override fun execute(params: List<OvenInstance>): Single<List<RepetitionInformation>> {
    val ovenInstancesWithoutBirthday = params.filter { !it.ovenEvent.isBirthday }

    val groupedOvenInstances = ovenInstancesWithoutBirthday.groupBy { it.getRepetitionId(context) }

    val repetitionInformations: List<RepetitionInformation> =
      groupedOvenInstances.values.mapNotNull { ovenInstances ->
        val uniqueOvenInstances = mutableSetOf<Long>()
        // 複数のカレンダーにまたがるグループのみ対象とする
        val filteredOvenInstances = ovenInstances.takeIf { instances ->
          instances.filter {
            val calendarId = if (it.ovenEvent.isLocalEvent())
              it.ovenEvent.localCalendarId
            else
              it.calendarId
            uniqueOvenInstances.add(calendarId)
          }.size > 1
        } ?: return@mapNotNull null

        // 更新日時（なければ作成日時）の新しい順
        val sortedOvenInstances = filteredOvenInstances.sortedWith(
          compareByDescending { it.ovenEvent.updatedAt ?: it.ovenEvent.createdAt ?: Long.MIN_VALUE }
        )
        val memorialDayInstance = sortedOvenInstances.firstOrNull { it.isMemorialday() }
        // A memorial-day instance wins over the newest one. A kept group has at least two
        // instances, so first() always has an element.
        val instance = memorialDayInstance ?: sortedOvenInstances.first()
        val repetitionOvenInstance =
          OvenInstance(-4L, instance.startAt, instance.endAt, instance.ovenEvent)
        RepetitionInformation(repetitionOvenInstance, sortedOvenInstances)
      }

    return Single.just(repetitionInformations)
  }
}
