/*
 * Adapts the label repository to the chat layer's label interface. A calendar's labels are loaded
 * as an Rx source on the database scheduler, awaited from a coroutine and mapped to chat label
 * entities. The repository's change notifications, a flow of calendar ids, are narrowed to one
 * calendar by a custom Flow and collector pair, and each match triggers a fresh full load.
 */
package works.jubilee.timetree.di.data.chat

import app.chat.ChatLabelRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.await
import app.rx.AppRxSchedulers
import works.jubilee.timetree.data.app.chat.model.entity.AppChatLabel
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.repository.label.LabelRepository

class ChatLabelDao(
    private val labelRepository: LabelRepository,
    private val schedulers: AppRxSchedulers,
) : ChatLabelRepository {

    /**
     * Copies id and calendar id as they are and converts the colour with toInt.
     */
    private object LabelListMapper : (List<Label>) -> List<AppChatLabel> {
        override fun invoke(labels: List<Label>): List<AppChatLabel> {
            return labels.map { label ->
                AppChatLabel(
                    id = label.id,
                    calendarId = label.calendarId,
                    color = label.color.toInt(),
                )
            }
        }
    }
    /**
     * The load runs on the database scheduler, and await suspends until it emits or rethrows its
     * error.
     */
    private suspend fun fetchLabels(calendarId: Long): List<AppChatLabel> {
        return labelRepository.loadByCalendarId(calendarId)
            .map(LabelListMapper)
            .subscribeOn(schedulers.database)
            .await()
    }

    private fun observeNotifyByCalendar(calendarId: Long): Flow<Long> {
        return labelRepository.labelNotifyFlow.calendarFilter(calendarId)
    }

    // Emits the current labels, then reloads them each time labels of this calendar change.
    override fun getLabelsFlow(calendarId: Long): Flow<List<AppChatLabel>> {
        return flow {
            emit(fetchLabels(calendarId))
            // Each match reloads the whole list, and a failed load ends this flow with that
            // exception.
            observeNotifyByCalendar(calendarId).collect {
                emit(fetchLabels(calendarId))
            }
        }
    }

    private fun Flow<Long>.calendarFilter(calendarId: Long): Flow<Long> {
        return CalendarIdFilterFlow(this, calendarId)
    }

    class CalendarIdFilterFlow(private val upstream: Flow<Long>, private val calendarId: Long) :
        Flow<Long> {
        override suspend fun collect(collector: FlowCollector<Long>) {
            upstream.collect(CalendarIdFilterCollector(collector, calendarId))
        }

        class CalendarIdFilterCollector(
            private val collector: FlowCollector<Long>,
            private val calendarId: Long,
        ) :
            FlowCollector<Long> {
            /**
             * Repeats are not collapsed. With calendarId 7, the upstream ids 3, 7, 7 pass on 7
             * twice, which causes two reloads.
             */
            override suspend fun emit(value: Long) {
                if (value == calendarId) {
                    collector.emit(value)
                }
            }
        }
    }
}
