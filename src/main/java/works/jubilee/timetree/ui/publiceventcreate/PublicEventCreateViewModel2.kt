/*
 * Builds the time-selection label for a public event being created, from start and end times and
 * optional dates kept in the saved state. onTimeChanged writes new values into the hour and minute
 * LiveData and may move the end time along with the start. updateLabel turns that state into a
 * formatted label: the text from buildTimeLabel goes to parseIOSHighlightText with a colour, and
 * {{ }} markers decide which part is highlighted. onConfirmButtonClicked only emits on callbacks.
 */
package works.jubilee.timetree.ui.publiceventcreate

import android.app.Application
import android.content.Context
import androidx.annotation.ColorInt
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import app.resources4.StringResources
import works.jubilee.timetree.core.core.parseIOSHighlightText
import works.jubilee.timetree.util.DateTimeUtils
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class PublicEventCreateViewModel2 @Inject constructor(
    application: Application,
    savedState: SavedStateHandle,
) : AndroidViewModel(application) {

    companion object {
        const val EXTRA_COLOR = "color"
        const val EXTRA_START_DATE_MILLIS = "start_date_millis"
        const val EXTRA_END_DATE_MILLIS = "end_date_millis"
        const val EXTRA_START_HOUR = "start_hour"
        const val EXTRA_START_MIN = "start_min"
        const val EXTRA_END_HOUR = "end_hour"
        const val EXTRA_END_MIN = "end_min"
        const val EXTRA_EDIT = "edit"
    }

    sealed class Callback {
        object Confirm : Callback()
    }

    /**
     * A PublishSubject does not replay, so a subscriber must already be subscribed when the
     * confirm button is pressed or it misses Confirm.
     */
    val callbacks: PublishSubject<Callback> = PublishSubject.create()
    /**
     * A missing date reads as 0; buildTimeLabel treats both dates being 0 as no date at all.
     */
    private val startDateMillis: Long = savedState.get<Long>(EXTRA_START_DATE_MILLIS) ?: 0
    private val endDateMillis: Long = savedState.get<Long>(EXTRA_END_DATE_MILLIS) ?: 0

    /**
     * Each of these LiveData defaults to 0, so the later !! reads never meet null.
     */
    val startHour = savedState.getLiveData(EXTRA_START_HOUR, 0)
    val startMin = savedState.getLiveData(EXTRA_START_MIN, 0)
    val endHour = savedState.getLiveData(EXTRA_END_HOUR, 0)
    val endMin = savedState.getLiveData(EXTRA_END_MIN, 0)
    /**
     * When false, buildTimeLabel shows only the prompt label; the first real change in
     * onTimeChanged sets it to true.
     */
    var edit: Boolean = savedState.get<Boolean>(EXTRA_EDIT) ?: false

    /**
     * Automatic end-time adjustment starts on only for a fresh entry, so an event opened for
     * editing keeps its end time when the start moves.
     */
    private var isTimeAdjustment: Boolean = !edit

    /**
     * Which time is highlighted in a two-time label: 0 is the start and 1 is the end.
     */
    internal var selectedMenuIndex: Int = 0

    private fun buildTimeLabel(context: Context): String {
        if (!edit) {
            return context.getString(StringResources.public_event_time_select_modal_sheet_label)
        }
        val start = DateTimeUtils.formatTime(context, startHour.value!!, startMin.value!!)
        val end = DateTimeUtils.formatTime(context, endHour.value!!, endMin.value!!)

        // 時刻ラベルの作成
        val label1 = if (endHour.value == startHour.value && endMin.value == startMin.value) {
            String.format(
                context.getString(StringResources.public_event_create_time_select_label_1),
                start.wrapWithBraces())
        } else {
            String.format(
                context.getString(StringResources.public_event_create_time_select_label_2),
                start.highlightIfSelected(0),
                end.highlightIfSelected(1)
            )
        }

        // 日付+時刻ラベルの作成
        return if (startDateMillis == 0L && endDateMillis == 0L) {
            label1
        } else {
            // The final flag is passed to DateTimeUtils.isSameDay as given; same-day ranges show
            // one date and others show both.
            val label2 = if (DateTimeUtils.isSameDay(
                    context,
                    startDateMillis,
                    endDateMillis,
                    true
                )
            ) {
                context.getString(
                    StringResources.public_event_create_time_select_label_3,
                    DateTimeUtils.formatDate(context, startDateMillis),
                    label1
                )
            } else {
                context.getString(
                    StringResources.public_event_create_time_select_label_4,
                    DateTimeUtils.formatDate(context, startDateMillis),
                    DateTimeUtils.formatDate(context, endDateMillis),
                    label1
                )
            }
            label2
        }
    }

    private fun String.highlightIfSelected(menuIndex: Int): String {
        return if (selectedMenuIndex == menuIndex) {
            this.wrapWithBraces()
        } else {
            this
        }
    }

    /**
     * The {{ }} pair is the marker that parseIOSHighlightText reads in updateLabel.
     */
    private fun String.wrapWithBraces() = "{{$this}}"

    fun onConfirmButtonClicked() {
        callbacks.onNext(Callback.Confirm)
    }

    /**
     * A call that sets the same values as now changes nothing, and edit stays as it is.
     */
    internal fun onTimeChanged(menuIndex: Int, hour: Int, minute: Int) {
        if (menuIndex == 0) { // 開始時刻
            if (startHour.value!! != hour || startMin.value!! != minute) {
                startHour.value = hour
                startMin.value = minute
                // The end hour wraps past midnight: a start of 23:30 gives an end of 0:30.
                if (isTimeAdjustment) { // 開始時刻が変更されたとき、終了時刻が1時間後に自動調整されるようにする
                    endHour.value = startHour.value!! + 1
                    endHour.value = endHour.value!!.rem(24)
                    endMin.value = startMin.value
                }
                edit = true
            }
        } else { // 終了時刻
            if (endHour.value!! != hour || endMin.value!! != minute) {
                // A change to the end minute alone leaves auto-adjustment on; only a change to the
                // end hour turns it off for the rest of this ViewModel.
                if (endHour.value != hour) {
                    isTimeAdjustment = false // 終了時刻の時が変更されたとき、自動調整を無効にする
                }
                endHour.value = hour
                endMin.value = minute
                edit = true
            }
        }
    }

    internal fun updateLabel(@ColorInt color: Int): CharSequence {
        return buildTimeLabel(getApplication<Application>())
            .parseIOSHighlightText(color)
    }
}
