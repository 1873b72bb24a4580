/*
 * Holds the state of a sheet for picking an event's start and end time. The values are seeded from
 * the saved-state handle and kept there as live data, so hour and minute survive recreation. Each
 * change from the pickers goes through onTimeChanged, which stores the new values, may move the
 * end time along with the start, and then rebuilds the label. buildLabel writes plain text with
 * {{...}} markers, and parseIOSHighlightText turns those markers into highlighted text in the
 * event color. Confirming emits a ConfirmEvent on callbacks for observers to act on.
 */
package works.jubilee.timetree.ui.publiceventcreate

import android.app.Application
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.res.ColorResources
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import app.resources4.StringResources as AppStrings
import works.jubilee.timetree.stringresource.StringResource
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.OvenTextUtils as StringUtils

class PublicEventTimeSelectModalSheetDialogModel @Inject constructor(application: Application, savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {
    companion object {
        const val EXTRA_COLOR = "color"
        const val EXTRA_EDIT = "edit"
        const val EXTRA_START_DATE_MILLIS = "start_date_millis"
        const val EXTRA_END_DATE_MILLIS = "end_date_millis"
        const val EXTRA_START_HOUR = "start_hour"
        const val EXTRA_START_MIN = "start_min"
        const val EXTRA_END_HOUR = "end_hour"
        const val EXTRA_END_MIN = "end_min"
    }

    /**
     * Zero for both dates means no date was given, and buildLabel then shows the time alone.
     */
    private val startDateMillis = savedStateHandle.get<Long>(EXTRA_START_DATE_MILLIS) ?: 0L
    private val endDateMillis = savedStateHandle.get<Long>(EXTRA_END_DATE_MILLIS) ?: 0L

    val startHour: MutableLiveData<Int> = savedStateHandle.getLiveData(EXTRA_START_HOUR, 0)
    val startMin: MutableLiveData<Int> = savedStateHandle.getLiveData(EXTRA_START_MIN, 0)
    val endHour: MutableLiveData<Int> = savedStateHandle.getLiveData(EXTRA_END_HOUR, 0)
    val endMin: MutableLiveData<Int> = savedStateHandle.getLiveData(EXTRA_END_MIN, 0)
    val color = savedStateHandle.get<Int>(EXTRA_COLOR) ?: ContextCompat.getColor(application, ColorResources.green)
    var edit: Boolean = savedStateHandle.get<Boolean>(EXTRA_EDIT) ?: false

    /**
     * Which time is being edited: 0 for start and 1 for end. highlightSelected highlights only the
     * matching time in the label.
     */
    internal var selectedMenuIndex: Int = 0
    val callbacks = PublishSubject.create<Event>()

    val label: MutableLiveData<StringResource> = MutableLiveData()
    /**
     * While this is true, changing the start moves the end to one hour later. It starts true only
     * when not editing, and it is cleared once the end hour is changed by hand.
     */
    private var isTimeAdjustment = !edit

    init {
        updateLabel()
    }

    private fun buildLabel(context: Context): String {
        // Until a time is edited, the label is a fixed prompt instead of the times.
        if (!edit) {
            return context.getString(AppStrings.public_event_time_select_modal_sheet_label)
        }

        val startTimeText = DateTimeUtils.formatTime(context, startHour.value!!, startMin.value!!)
        val endTimeText = DateTimeUtils.formatTime(context, endHour.value!!, endMin.value!!)
        // An equal start and end collapse to one highlighted time, so 9:00 to 9:00 shows just
        // 9:00.
        val time: String = if (endHour.value == startHour.value && endMin.value == startMin.value) {
            String.format(context.getString(AppStrings.public_event_create_time_select_label_1), wrapHighlight(startTimeText))
        } else {
            String.format(context.getString(AppStrings.public_event_create_time_select_label_2),
                        highlightSelected(0, startTimeText), highlightSelected(1, endTimeText))
        }

        if (startDateMillis == 0L && endDateMillis == 0L) {
            return time
        }
        // A range within one day shows a single date; otherwise both dates are shown, followed by
        // the time text.
        val date: String = if (DateTimeUtils.isSameDay(context, startDateMillis, endDateMillis, true)){
            context.getString(AppStrings.public_event_create_time_select_label_3,
                    DateTimeUtils.formatDate(context, startDateMillis), time)
        } else {
            context.getString(AppStrings.public_event_create_time_select_label_4,
                    DateTimeUtils.formatDate(context, startDateMillis),
                    DateTimeUtils.formatDate(context, endDateMillis), time)
        }

        return date
    }

    private fun highlightSelected(menuIndex: Int, str: String): String {
        return if (selectedMenuIndex == menuIndex) wrapHighlight(str) else str
    }

    // Marks text for highlighting by StringUtils.parseIOSHighlightText
    private fun wrapHighlight(str: String): String = "{{$str}}"

    fun onConfirmButtonClicked() {
        callbacks.onNext(Event.ConfirmEvent)
    }

    internal fun onTimeChanged(menuIndex: Int, hour: Int, minute: Int) {
        if (menuIndex == 0) {
            // If the value is unchanged, return early so the label is not rebuilt.
            if (startHour.value!! == hour && startMin.value!! == minute) {
                return
            }
            startHour.value = hour
            startMin.value = minute

            if (isTimeAdjustment) {
                // The hour wraps at 24, so a start of 23:30 sets the end to 0:30.
                endHour.value = startHour.value!! + 1
                endHour.value = endHour.value!! % 24
                endMin.value = startMin.value
            }
        } else {
            if (endHour.value!! == hour && endMin.value!! == minute) {
                return
            }
            // Only a change to the hour stops the automatic adjustment; changing just the end
            // minute leaves it on.
            if (endHour.value!! != hour) {
                isTimeAdjustment = false
            }
            endHour.value = hour
            endMin.value = minute
        }
        // Any real change switches the label from the prompt to the times.
        edit = true
        updateLabel()
    }

    internal fun updateLabel() {
        // The text is built only when the StringResource is resolved with a context, which
        // buildLabel needs for strings and time formatting.
        label.value = StringResource.create { context ->
            StringUtils.parseIOSHighlightText(buildLabel(context), color).toString()
        }
    }

    sealed class Event {
        object ConfirmEvent: Event()
    }
}
