/*
 * Backs a dialog that offers recurrence presets for a calendar. The calendar id and base color
 * come from saved state. At construction it builds one item per preset, and each item holds an
 * observable title, selection state and colors for data binding. Items change their look through
 * setSelected. getSelectedRecur returns the first selected item. onConfirm records the trial as
 * done and emits a confirm event on callbacks.
 */
package works.jubilee.timetree.ui.calendar

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import designsystem.AttrRes
import designsystem.ColorRes
import works.jubilee.timetree.util.ColorUtils
import designutils.ThemeUtils
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import app.resource.StringRes
import works.jubilee.timetree.application.AppManager

class RecurTrialDialogViewModel @Inject constructor(
    val context: Context,
    private val appManager: AppManager,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The id must be in saved state; if it is missing, construction throws.
     */
    val calendarId: Long = savedStateHandle.get<Long>(EXTRA_CALENDAR_ID)!!
    /**
     * Falls back to the theme's brand color when no base color was saved.
     */
    val baseColor: MutableLiveData<Int> =
        savedStateHandle.getLiveData(
            EXTRA_BASE_COLOR,
            ThemeUtils.obtainThemeColor(context, AttrRes.brandColor)
        )

    val isItemSelected: MutableLiveData<Boolean> = MutableLiveData(false)

    val recurPresetItemViewModels: ArrayList<RecurPresetItem> = ArrayList()
    val callbacks: PublishSubject<Callback> = PublishSubject.create<Callback>()

    sealed class Callback {
        object ConfirmCallback : Callback()
    }

    init {
        // Items follow enum order. Each item reads baseColor once here, so later changes to
        // baseColor do not recolor existing items.
        recurPresetItemViewModels.addAll(
            RecurPreset.values().map { RecurPresetItem(context, it, baseColor.value!!) }.toList()
        )
    }

    fun onConfirm() {
        appManager.setRecurTrialCompleted(true)
        callbacks.onNext(Callback.ConfirmCallback)
    }

    /**
     * Returns the first selected item in preset order, or null when none is selected. For example,
     * WEEKLY wins if both WEEKLY and OTHERS are selected.
     */
    fun getSelectedRecur(): RecurPresetItem? {
        return recurPresetItemViewModels.filter { it.selected.get() }.getOrNull(0)
    }

    enum class RecurPreset(val titleResId: Int, val initialRecur: String) {
        WEEKLY(
            StringRes.every_week,
            "[\"RRULE:FREQ=WEEKLY\"]"
        ),
        MONTHLY(
            StringRes.every_month,
            "[\"RRULE:FREQ=MONTHLY\"]"
        ),
        YEARLY(
            StringRes.every_year,
            "[\"RRULE:FREQ=YEARLY\"]"
        ),
        TWOWEEKS(
            StringRes.recurrences_trial_dialog_preset_every_two_weeks,
            "[\"RRULE:FREQ=WEEKLY;INTERVAL=2\"]"
        ),
        EVERY_THIRD_FRIDAY(
            StringRes.recurrences_trial_dialog_preset_every_third_friday,
            "[\"RRULE:FREQ=MONTHLY;WKST=FR;BYDAY=3FR\"]"
        ),
        /**
         * Holds an empty rule list, while every other preset holds one RRULE.
         */
        OTHERS(
            StringRes.recurrences_trial_dialog_preset_others,
            "[]"
        )
    }

    class RecurPresetItem(
        val context: Context,
        val recurPreset: RecurPreset,
        val color: Int
    ) {

        val title: ObservableInt = ObservableInt(recurPreset.titleResId)
        val selected: ObservableBoolean = ObservableBoolean(false)
        val bgColorFilter: ObservableInt = ObservableInt(
            ThemeUtils.obtainThemeColor(context, AttrRes.colorSurfaceLightMiddle)
        )
        val textColor: ObservableInt = ObservableInt(
            ColorUtils.compatColor(context, ColorRes.text_primary)
        )

        /**
         * Selecting switches the text to the inverse primary color and the background filter to
         * the base color. Deselecting restores the defaults set above.
         */
        fun setSelected(selected: Boolean) {
            this.selected.set(selected)

            if (selected) {
                textColor.set(ColorUtils.compatColor(context, ColorRes.text_primary_inverse))
                bgColorFilter.set(color)
            } else {
                textColor.set(ColorUtils.compatColor(context, ColorRes.text_primary))
                bgColorFilter.set(ThemeUtils.obtainThemeColor(context, AttrRes.colorSurfaceLightMiddle))
            }
        }
    }

    companion object {
        const val EXTRA_CALENDAR_ID: String = "calendar_id"
        const val EXTRA_BASE_COLOR: String = "base_color"
    }
}
