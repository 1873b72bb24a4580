/*
 * Shows a dialog for picking a lunar-calendar recurrence, monthly or yearly, through a
 * single-choice selector that can be toggled off, and exposes the result through the read-only
 * type. The constructor settles type, configures the selector and renders once. Each tap goes
 * through onFrequencySelected, which rewrites type and then calls updateUi, so every visible part
 * is redrawn from type alone.
 */
package works.jubilee.timetree.ui.eventedit

import android.app.Activity
import android.view.LayoutInflater
import app.resources4.StringResources
import app.res.ThemeColorResources as ColorResources
import app.res.DimenResources as DimenRes
import designsystem.obtainThemeColor
import works.jubilee.timetree.databinding.RecurLunarPickerDialogBinding
import works.jubilee.timetree.ui.common.BaseDialog
import works.jubilee.timetree.ui.common.SelectionLayout
import works.jubilee.timetree.util.LunarUtils

/**
 * 定期的に行われる旧暦の予定用のオプションを選択するUI
 */
class RecurrenceSelectorView(activity: Activity, type: Int) : BaseDialog(activity) {

    companion object {
        const val TYPE_LUNAR_NONE = 0
        const val TYPE_LUNAR_MONTHLY = 1
        const val TYPE_LUNAR_YEARLY = 2

        /**
         * Menu positions are the selector indexes: position 0 must stay every_month and position 1
         * every_year to match FREQ_INDEX_MONTHLY and FREQ_INDEX_YEARLY.
         */
        private val FREQ_MENUS = intArrayOf(StringResources.every_month, StringResources.every_year)
        private const val FREQ_INDEX_MONTHLY = 0
        private const val FREQ_INDEX_YEARLY = 1
    }

    /**
     * Holds one of the TYPE_LUNAR_ constants; only this class can change it, and callers read it
     * back.
     */
    var type: Int = 0
        private set

    /**
     * Declared above init because Kotlin runs initializers and init blocks in order, and init
     * already uses binding.
     */
    private val binding: RecurLunarPickerDialogBinding =
        RecurLunarPickerDialogBinding.inflate(LayoutInflater.from(context), contents, true)

    init {
        // An incoming TYPE_LUNAR_NONE becomes monthly, so the dialog opens with a choice made.
        this.type = if (type == TYPE_LUNAR_NONE) TYPE_LUNAR_MONTHLY else type
        setUpFreqSelector()
        updateUi()
    }

    private fun setUpFreqSelector() {
        binding.freqSelector.setAdapter(object : SelectionLayout.MenuAdapter(
            context,
            FREQ_MENUS,
            context.obtainThemeColor(ColorResources.textColorSecondary),
            context.obtainThemeColor(ColorResources.textColorLight)
        ) {
            override fun getVerticalPadding(): Int {
                return this@RecurrenceSelectorView.context.resources.getDimensionPixelSize(DimenRes.space_16dp)
            }
        })
        binding.freqSelector.setCanMultiSelect(false)
        // With toggling on, a tap on the selected entry can arrive unselected, which
        // onFrequencySelected turns into TYPE_LUNAR_NONE.
        binding.freqSelector.setCanToggle(true)
        binding.freqSelector.setDrawBorder(false)
        binding.freqSelector.setDrawRectBorder(false)
        binding.freqSelector.setOnMenuSelectedListener { index, currentStatus ->
            onFrequencySelected(index, currentStatus)
        }
    }

    private fun onFrequencySelected(index: Int, currentStatus: BooleanArray) {
        // currentStatus is each entry's state after the tap; tapping every year gives
        // currentStatus[1] true, so type becomes TYPE_LUNAR_YEARLY. An unknown index keeps type
        // but still refreshes the UI.
        if (currentStatus[index]) {
            when (index) {
                FREQ_INDEX_MONTHLY -> type = TYPE_LUNAR_MONTHLY
                FREQ_INDEX_YEARLY -> type = TYPE_LUNAR_YEARLY
                else -> {}
            }
        } else {
            type = TYPE_LUNAR_NONE
        }
        updateUi()
    }

    private fun updateUi() {
        when (type) {
            TYPE_LUNAR_MONTHLY -> {
                binding.freqSelector.setSelected(FREQ_INDEX_MONTHLY, true)
                binding.information.text = context.getString(StringResources.recur_label_every_month)
                binding.untilDateText.text = String.format(context.getString(StringResources.recur_lunar_month_explain), "1")
            }

            TYPE_LUNAR_YEARLY -> {
                binding.freqSelector.setSelected(FREQ_INDEX_YEARLY, true)
                binding.information.text = context.getString(StringResources.recur_label_every_year)
                // The yearly explanation shows the last year LunarUtils supports.
                binding.untilDateText.text = String.format(
                    context.getString(StringResources.recur_lunar_year_explain),
                    LunarUtils.getInstance().getMaxYear().toString()
                )
            }

            else -> {
                // Covers TYPE_LUNAR_NONE and any unexpected value: nothing is selected and the
                // explanation is blanked.
                binding.freqSelector.clearSelected()
                binding.information.text = context.getString(StringResources.recur_label_none)
                binding.untilDateText.text = ""
            }
        }
    }

    override fun setBaseColor(color: Int) {
        super.setBaseColor(color)
        // Keeps the selector tinted with the dialog's base color.
        binding.freqSelector.setBaseColor(color)
    }
}
