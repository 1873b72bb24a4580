/*
 * Backs a time picker for a today alarm: it reads a title, the selected minutes and a menu of time
 * options from saved state, then builds one selectable item per option. Picking an item clears the
 * selection flag on every other item. A preset item stores its minutes back into saved state and
 * emits a preset event. The custom item only emits an event, so the caller must supply minutes
 * through setCustomTime. Titles are resolved lazily, so the custom entry shows its time only while
 * it is selected.
 */
package works.jubilee.timetree.ui.common

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.res.ThemeColorResources
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import app.resources4.StringResources
import designsystem.obtainThemeColor
import works.jubilee.timetree.constant.TimeOption
import works.jubilee.timetree.stringresource.StringResource
import works.jubilee.timetree.util.DateTimeUtils

class TodayAlarmViewModel @Inject constructor(
    application: Application,
    private val savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {
    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_SELECTED_MINUTES = "selected_minutes"
        const val EXTRA_TIME_MENU = "time_menu"
    }

    val callbacks = PublishSubject.create<TodayAlarmEvent>()
    val itemViewModels = MutableLiveData<MutableList<TimeMenuItem>>(ArrayList())
    val color = application.obtainThemeColor(ThemeColorResources.brandColor)
    val title: Int? = savedStateHandle[EXTRA_TITLE]
    /**
     * Throws if the state lacks this key; any Number is accepted and truncated to Int.
     */
    var selectedMinutes: Int = requireNotNull(savedStateHandle.get<Number>(EXTRA_SELECTED_MINUTES)).toInt()
    var selectedItemIndex: Int

    init {
        val timeMenus = requireNotNull(savedStateHandle.get<Array<TimeOption>>(EXTRA_TIME_MENU))
        val selectedItem = TimeOption.getByMinutes(selectedMinutes)
        // Falls back to the last entry when the minutes match no menu item
        selectedItemIndex = timeMenus.indexOf(selectedItem).takeIf { it != -1 } ?: timeMenus.lastIndex
        val items = timeMenus.mapIndexed { index: Int, timeOption: TimeOption ->
            TimeMenuItem(
                title = MutableLiveData(createTitle(index, timeOption)),
                minutes = timeOption.minutes,
                isSelected = MutableLiveData(index == selectedItemIndex),
                color = color,
                onSelected = {
                    selectedItemIndex = index
                    itemViewModels.value?.forEachIndexed { i: Int, itemViewModel: TimeMenuItem ->
                        itemViewModel.isSelected.value = (i == index)
                    }
                    if (timeOption == TimeOption.TIME_CUSTOM) {
                        // selectedMinutes is left unchanged here; the new value arrives later
                        // through setCustomTime.
                        callbacks.onNext(TodayAlarmEvent.CustomTimeSelected)
                    } else {
                        selectedMinutes = timeOption.minutes
                        // Writing back to saved state lets a recreated view model restore this
                        // choice when it reads the key again.
                        savedStateHandle[EXTRA_SELECTED_MINUTES] = selectedMinutes
                        callbacks.onNext(TodayAlarmEvent.PresetTimeSelected)
                    }
                },
            )
        }

        // Appends to the list already held by the LiveData instead of setting a new value.
        itemViewModels.value?.addAll(items)
    }

    private fun createTitle(
        index: Int,
        timeOption: TimeOption,
    ): StringResource {
        return StringResource.create { context ->
            if (timeOption == TimeOption.TIME_CUSTOM) {
                // The selection is checked when the title is resolved, not when it is built; for
                // example, 90 selected minutes format as hour 1, minute 30.
                if (selectedItemIndex == index) {
                    context.getString(
                        StringResources.today_events_notification_custom_format,
                        DateTimeUtils.formatTime(
                            context,
                            selectedMinutes / 60,
                            selectedMinutes % 60,
                        ),
                    )
                } else {
                    context.getString(StringResources.today_events_notification_custom)
                }
            } else {
                DateTimeUtils.formatTime(context, timeOption.minutes / 60, timeOption.minutes % 60)
            }
        }
    }

    /**
     * Updates the minutes and saved state but not selectedItemIndex or any item's flags.
     */
    fun setCustomTime(customTime: Int) {
        selectedMinutes = customTime
        savedStateHandle[EXTRA_SELECTED_MINUTES] = customTime
    }

    class TimeMenuItem(
        var title: MutableLiveData<StringResource>,
        val minutes: Int,
        var isSelected: MutableLiveData<Boolean>,
        val color: Int,
        var onSelected: (() -> Unit)? = null,
    ) {
        fun onSelected() {
            onSelected?.invoke()
        }
    }

    sealed class TodayAlarmEvent {
        object CustomTimeSelected : TodayAlarmEvent()
        object PresetTimeSelected : TodayAlarmEvent()
    }
}
