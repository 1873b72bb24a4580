/*
 * Backs a dialog where the user picks a custom reminder as a number plus a unit, and converts
 * between that pair and a minute offset. The number and unit live in the SavedStateHandle, so they
 * survive recreation. onCreate seeds them from the original reminder and then pushes picker
 * configuration through the callbacks subject. The UI feeds edits back through onNumberChanged and
 * onUnitChanged, and currentCustomReminder turns the current state into minutes. Because callbacks
 * is a PublishSubject, a subscriber must attach before onCreate or it misses the initial picker
 * setup.
 */
package works.jubilee.timetree.ui.eventedit

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import works.jubilee.timetree.util.ReminderFormatter
import works.jubilee.timetree.util.ReminderUnit
import app.resources4.StringResources

class CustomReminderPickerDialogViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    context: Context,
) : ViewModel() {

    val callbacks = PublishSubject.create<PickerUpdate>()

    /**
     * Throws if the handle was built without EXTRA_PARAMS.
     */
    val params: Params = savedStateHandle.get<Params>(EXTRA_PARAMS)!!

    /**
     * Falls back to 1 when nothing has been saved yet.
     */
    private var currentNumber: Int
        get() = savedStateHandle[EXTRA_CURRENT_NUMBER] ?: 1
        set(value) {
            savedStateHandle[EXTRA_CURRENT_NUMBER] = value
        }

    /**
     * With no saved unit, all-day reminders start at DAYS and timed ones at MINUTES.
     */
    private var currentUnit: ReminderUnit
        get() = savedStateHandle[EXTRA_CURRENT_UNIT] ?: if (allDay) ReminderUnit.DAYS else ReminderUnit.MINUTES
        set(value) {
            savedStateHandle[EXTRA_CURRENT_UNIT] = value
        }

    val baseColor = params.baseColor

    private val allDay = params.allDay

    val currentCustomReminder: CustomReminder
        get() {
            // Example: 2 HOURS gives 120 minutes, and 1 WEEKS gives 10080.
            val minutes = when (currentUnit) {
                ReminderUnit.MINUTES -> currentNumber
                ReminderUnit.HOURS -> currentNumber * 60
                ReminderUnit.DAYS -> currentNumber * 60 * 24
                ReminderUnit.WEEKS -> currentNumber * 60 * 24 * 7
            }
            // All-day reminders are stored offset by 540 minutes (9 hours)
            val reminderMinutes = if (allDay) minutes - 540 else minutes
            // Example: an all-day reminder of 1 DAYS returns 1440 - 540 = 900 minutes, together
            // with the unit.
            return CustomReminder(reminderMinutes, currentUnit)
        }

    val originalCustomReminder = params.originalCustomReminder

    private val unitPickerDisplayedValues: List<String>

    init {
        // Each format string is filled with an empty argument and trimmed, leaving only the unit
        // label.
        unitPickerDisplayedValues = if (allDay) {
            listOf(StringResources.reminder_days_format, StringResources.reminder_week_format)
        } else {
            listOf(
                StringResources.reminder_minutes_format,
                StringResources.reminder_hours_format,
                StringResources.reminder_days_format,
                StringResources.reminder_week_format
            )
        }.map { context.getString(it, "").trim() }
    }

    /**
     * The allowed number range runs from 0 to the current unit's entry in MAX_VALUES; getValue
     * throws if that unit has no entry.
     */
    private fun emitNumberUpdate() {
        callbacks.onNext(
            PickerUpdate.UpdateNumberPicker(
                currentValue = currentNumber,
                minValue = 0,
                maxValue = ReminderFormatter.MAX_VALUES.getValue(currentUnit)
            )
        )
    }

    /**
     * Picker values are ReminderUnit ordinals, and the all-day minimum starts at DAYS.
     */
    private fun emitUnitUpdate() {
        callbacks.onNext(
            PickerUpdate.UpdateUnitPicker(
                currentValue = currentUnit.ordinal,
                minValue = (if (allDay) ReminderUnit.DAYS else ReminderUnit.MINUTES).ordinal,
                maxValue = ReminderUnit.values().size - 1,
                displayedValues = unitPickerDisplayedValues
            )
        )
    }

    /**
     * Example: an all-day original of 900 minutes with unit DAYS becomes 900 + 540 = 1440, so 1
     * day. Integer division truncates, so 90 minutes shown in HOURS gives 1. The result is then
     * clamped to 0..MAX_VALUES.
     */
    fun onCreate() {
        originalCustomReminder?.let { originalCustomReminder ->
            currentUnit = originalCustomReminder.unit ?: ReminderFormatter.detectReminderUnit(originalCustomReminder.minutes, allDay)
            val minutes = originalCustomReminder.minutes + if (allDay) 540 else 0
            var number = when (currentUnit) {
                ReminderUnit.HOURS -> minutes / 60
                ReminderUnit.DAYS -> minutes / (60 * 24)
                ReminderUnit.WEEKS -> minutes / (60 * 24 * 7)
                else -> minutes
            }
            number = minOf(number, ReminderFormatter.MAX_VALUES.getValue(currentUnit))
            number = maxOf(number, 0)
            currentNumber = number
        }
        // Both updates fire even without an original reminder, using the saved or default values.
        emitUnitUpdate()
        emitNumberUpdate()
    }

    fun onNumberChanged(value: Int) {
        // Stored without clamping; the range sent to the number picker limits what arrives here.
        currentNumber = value
    }

    fun onUnitChanged(value: Int) {
        // The value is an ordinal from the unit picker.
        currentUnit = ReminderUnit.values()[value]
        // A number beyond the new unit's maximum is reset to 1, and only the number picker is
        // re-emitted so it takes the new maximum.
        if (currentNumber > ReminderFormatter.MAX_VALUES.getValue(currentUnit)) {
            currentNumber = 1
        }
        emitNumberUpdate()
    }

    sealed class PickerUpdate {
        data class UpdateNumberPicker(
            val currentValue: Int,
            val minValue: Int,
            val maxValue: Int
        ) : PickerUpdate()

        data class UpdateUnitPicker(
            val currentValue: Int,
            val minValue: Int,
            val maxValue: Int,
            val displayedValues: List<String>
        ) : PickerUpdate()
    }

    /**
     * Read from the saved state under EXTRA_PARAMS.
     */
    @kotlinx.parcelize.Parcelize
    data class Params(
        val baseColor: Int,
        val allDay: Boolean,
        val originalCustomReminder: CustomReminder?
    ) : Parcelable

    companion object {
        const val EXTRA_PARAMS = "params"
        private const val EXTRA_CURRENT_NUMBER = "current_number"
        private const val EXTRA_CURRENT_UNIT = "current_unit"
    }
}
