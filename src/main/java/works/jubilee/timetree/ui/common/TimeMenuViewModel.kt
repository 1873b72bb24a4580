/*
 * Backs a menu of time options. The selected minutes, an optional title and the option array are
 * read from the SavedStateHandle. The one item view model per option is built lazily, and the
 * option matching the stored minutes starts selected. A tap on an item calls onTimeMenuSelected.
 * For a fixed option it stores that option's minutes and emits OnFixedTimeSelected. For the custom
 * option it only emits OnCustomTimeSelected, and the caller later sends the chosen value through
 * setCustomTime.
 */
package works.jubilee.timetree.ui.common

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import designsystem.obtainThemeColor
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import app.resources4.StringResources
import app.res.ThemeColorResources as ColorResources
import app.calendar4.TimeOption
import works.jubilee.timetree.util.TimeTreeDateUtils

class TimeMenuViewModel @Inject constructor(application: Application, private val savedStateHandle: SavedStateHandle) :
        AndroidViewModel(application) {

    sealed class TimeMenuEvent {
        data object OnCustomTimeSelected : TimeMenuEvent()
        data object OnFixedTimeSelected : TimeMenuEvent()
    }

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_SELECTED_MINUTES = "selected_minutes"
        const val EXTRA_TIME_MENU = "time_menu"
    }

    /**
     * customMinutes is read each time getTitle runs, so a custom entry's title shows the latest
     * value saved with setCustomTime.
     */
    class TimeMenuItemViewModel(private val context: Context,
                                private val timeMenu: TimeOption,
                                private val customMinutes: () -> Int,
                                var isSelected: MutableLiveData<Boolean>,
                                val color: Int,
                                var onSelected: (() -> Unit)? = null) {

        /**
         * Minutes are split into hours and minutes, so 545 becomes formatTime(9, 5). A custom
         * entry shows the plain custom label while it is not selected.
         */
        fun getTitle(): String {
            return if (timeMenu == TimeOption.TIME_CUSTOM) {
                if (isSelected.value == true) {
                    val minutes = customMinutes()
                    context.getString(StringResources.today_events_notification_custom_format,
                                    TimeTreeDateUtils.formatTime(context, minutes / 60, minutes % 60))
                } else {
                    context.getString(StringResources.today_events_notification_custom)
                }
            } else {
                TimeTreeDateUtils.formatTime(context, timeMenu.minutes / 60, timeMenu.minutes % 60)
            }
        }

        fun onSelected() {
            onSelected?.invoke()
        }
    }

    /**
     * Construction throws if the handle has no selected minutes; it is written back to the handle
     * whenever it changes, so the value survives process death.
     */
    var selectedMinutes: Int = requireNotNull(savedStateHandle.get<Int>(EXTRA_SELECTED_MINUTES))
    val title: Int? = savedStateHandle[EXTRA_TITLE]
    val color: Int = application.obtainThemeColor(ColorResources.brandColor)
    val callbacks: PublishSubject<TimeMenuEvent> = PublishSubject.create()
    /**
     * Stays -1 until itemViewModels is first read, because createItemViewModels sets it.
     */
    private var selectedItemIndex: Int = -1
    val itemViewModels: List<TimeMenuItemViewModel> by lazy {
        createItemViewModels(application)
    }

    private fun createItemViewModels(application: Application): List<TimeMenuItemViewModel> {
        // Throws if the option array was not put into the handle.
        val timeMenu = requireNotNull(savedStateHandle.get<Array<TimeOption>>(EXTRA_TIME_MENU))
        val timeOption = TimeOption.getByMinutes(selectedMinutes)
        // indexOfFirst gives -1 when the option is not in the array; that is turned into null so
        // the fallback below applies.
        var selectedIndex: Int? = timeMenu.indexOfFirst { it == timeOption }
        if (selectedIndex == -1) {
            selectedIndex = null
        }
        // Falls back to the last menu entry when the minutes match no fixed option
        selectedItemIndex = selectedIndex ?: timeMenu.lastIndex
        // Each item's isSelected starts true only for the chosen index, and its onSelected reports
        // its own index and option back.
        return timeMenu.mapIndexed { index, menu ->
            TimeMenuItemViewModel(
                    application,
                    menu,
                    { getCustomMinutes() },
                    MutableLiveData(index == selectedItemIndex),
                    color)
            { onTimeMenuSelected(index, menu) }
        }
    }

    private fun getCustomMinutes(): Int {
        return selectedMinutes
    }

    /**
     * A custom choice leaves selectedMinutes as it was until setCustomTime delivers the picked
     * value.
     */
    private fun onTimeMenuSelected(selectedItemIndex: Int, timeOption: TimeOption) {
        this.selectedItemIndex = selectedItemIndex
        if (timeOption == TimeOption.TIME_CUSTOM) {
            callbacks.onNext(TimeMenuEvent.OnCustomTimeSelected)
        } else {
            selectedMinutes = timeOption.minutes
            savedStateHandle[EXTRA_SELECTED_MINUTES] = selectedMinutes
            callbacks.onNext(TimeMenuEvent.OnFixedTimeSelected)
        }
    }

    /**
     * Emits no event and leaves selectedItemIndex alone; it only stores the minutes in memory and
     * in the handle.
     */
    fun setCustomTime(customTime: Int) {
        selectedMinutes = customTime
        savedStateHandle[EXTRA_SELECTED_MINUTES] = customTime
    }
}
