/*
 * Holds the start and end times of an event for a time picker; the saved-state type decides
 * whether the picker edits the start time or the end time. onTimeChanged routes each picked value
 * to the matching setter. While isTimeAdjustment is true, a start change also moves the end time
 * to one hour later. The first end-hour change turns isTimeAdjustment off. onConfirmButtonClicked
 * only emits OnDismiss on callbacks.
 */
package works.jubilee.timetree.ui.publiceventcreate

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import app.resources4.StringResources
import works.jubilee.timetree.tortanor.ui.edit.EventTimeType

class TimeSelectViewModel @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {
    /**
     * Fails at construction when the saved state lacks the requested type.
     */
    private val requestedTimeType: EventTimeType = savedStateHandle[EXTRA_REQUEST_TIME_TYPE_KEY]
        ?: throw IllegalArgumentException("requestedTimeType is required")
    private var isTimeEdited: Boolean = false
    /**
     * Starts true only when the saved state says the times were not edited before.
     */
    private var isTimeAdjustment: Boolean = false

    @get:StringRes
    val defaultTimeSelectLabelResId: Int
        get() = when (requestedTimeType) {
            EventTimeType.END -> StringResources.public_event_end_time_label
            EventTimeType.START -> StringResources.public_event_start_time_label
        }

    /**
     * Each missing key falls back to 0, so an empty saved state gives 00:00 for both times.
     */
    var startHour: Int = savedStateHandle[EXTRA_START_HOUR] ?: 0
        private set
    var startMin: Int = savedStateHandle[EXTRA_START_MIN] ?: 0
        private set
    var endHour: Int = savedStateHandle[EXTRA_END_HOUR] ?: 0
        private set
    var endMin: Int = savedStateHandle[EXTRA_END_MIN] ?: 0
        private set

    val initialTime: Pair<Int, Int>
        get() = when (requestedTimeType) {
            EventTimeType.END -> Pair(endHour, endMin)
            EventTimeType.START -> Pair(startHour, startMin)
        }

    /**
     * A PublishSubject keeps no history, so only subscribers present at emission time see
     * OnDismiss.
     */
    val callbacks = PublishSubject.create<Event>()

    init {
        isTimeEdited = savedStateHandle[EXTRA_TIME_EDITED] ?: false
        isTimeAdjustment = !isTimeEdited
    }

    internal fun onTimeChanged(hour: Int, min: Int) {
        when (requestedTimeType) {
            EventTimeType.START -> setStartTime(hour, min)
            EventTimeType.END -> setEndTime(hour, min)
        }
    }

    fun onConfirmButtonClicked() {
        callbacks.onNext(Event.OnDismiss)
    }

    private fun setStartTime(hour: Int, min: Int) {
        // An unchanged value returns early, leaving the end time and the flags as they are.
        if (startHour == hour && startMin == min) {
            return
        }
        startHour = hour
        startMin = min
        // Until the end time is edited by hand, keep it one hour after the start time
        if (isTimeAdjustment) {
            // The hour wraps but the date does not; for example, a start of 23:15 gives an end of
            // 0:15.
            endHour = (hour + 1) % 24
            endMin = min
        }
        isTimeEdited = true
    }

    private fun setEndTime(hour: Int, min: Int) {
        if (endHour == hour && endMin == min) {
            return
        }
        // Only an hour change stops the adjustment. For example, moving the end from 10:30 to
        // 10:45 and then the start to 9:00 resets the end to 10:00.
        if (endHour != hour) {
            isTimeAdjustment = false
        }
        endHour = hour
        endMin = min
        isTimeEdited = true
    }

    sealed class Event {
        data object OnDismiss : Event()
    }

    companion object {
        const val EXTRA_START_HOUR = "start_hour"
        const val EXTRA_START_MIN = "start_min"
        const val EXTRA_END_HOUR = "end_hour"
        const val EXTRA_END_MIN = "end_min"
        const val EXTRA_TIME_EDITED = "edit"
        const val EXTRA_COLOR = "color"
        const val EXTRA_REQUEST_TIME_TYPE_KEY = "request_select_time_type"
    }
}
