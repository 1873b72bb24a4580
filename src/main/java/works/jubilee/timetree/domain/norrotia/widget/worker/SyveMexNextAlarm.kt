/*
 * Pairs the time of the next alarm, held as a Long, with one of two sealed widget tasks, so a when
 * over the task can be exhaustive.
 */
package works.jubilee.timetree.domain.norrotia.widget.worker

data class SyveMexNextAlarm(
    val nextAlarmTime: Long,
    val task: WidgetSyncTask,
) {
    sealed interface WidgetSyncTask {
        data object AllWidgetsUpdateRequest : WidgetSyncTask {
            override fun toString(): String = "AllWidgetsUpdateRequest"
        }
        data object AllWidgetsSyncRequest : WidgetSyncTask {
            override fun toString(): String = "AllWidgetsSyncRequest"
        }
    }
}
