/*
 * Shows a dialog with two NumberPickers, one for a number and one for a unit, to choose a custom
 * reminder, and returns the choice through the Fragment Result API. Picker changes are forwarded
 * to the view model, which pushes PickerUpdate objects back to reset each picker's range, labels
 * and value. Touching a picker moves the highlight color onto it. Confirming posts a Result with
 * the original and current reminder under the caller's request key. Any other dismissal posts an
 * empty bundle, unless the activity is only being recreated.
 */
package works.jubilee.timetree.ui.eventedit

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import kotlinx.parcelize.Parcelize
import works.jubilee.timetree.LayoutIds
import app.resources4.StringResources
import app.res.ThemeColorResources as ColorResources
import com.shawnlin.numberpicker.NumberPicker
import com.wada811.viewbindingktx.viewBinding
import designsystem.obtainThemeColor
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.databinding.CustomReminderPickerBinding
import works.jubilee.timetree.ui.eventedit.CustomReminderPickerDialogViewModel.PickerUpdate
import works.jubilee.timetree.ui.eventedit.CustomReminderPickerDialogViewModel.PickerUpdate.UpdateNumberPicker
import works.jubilee.timetree.ui.eventedit.CustomReminderPickerDialogViewModel.PickerUpdate.UpdateUnitPicker
import works.jubilee.timetree.util.disposeOnDestroy

class CustomReminderPickerDialogFragment :
    CustomReminderPickerDialogFragmentBase(LayoutIds.dialog_custom_reminder_picker) {

    //region properties

    private val viewModel: CustomReminderPickerDialogViewModel by viewModels()

    private val binding by viewBinding(CustomReminderPickerBinding::bind)

    /**
     * Stays false until onConfirm runs; onDismiss reads it to decide whether a cancellation result
     * is still owed.
     */
    private var fragmentResultDelivered = false

    //endregion

    //region methods

    private fun handleNumberChanged(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // Only newVal is forwarded. The picker and oldVal parameters are unused but match the
        // value-changed listener's signature.
        viewModel.onNumberChanged(newVal)
    }

    private fun handleUnitChanged(picker: NumberPicker, oldVal: Int, newVal: Int) {
        viewModel.onUnitChanged(newVal)
    }

    private fun onConfirm(view: View) {
        // This key is the one the caller passed to newInstance and uses to listen for the result.
        val requestKey = requireArguments().requireString(EXTRA_REQUEST_KEY)
        // The result pairs the reminder the dialog opened with, which may be null, with the one
        // now selected, so the caller can tell what to replace.
        setFragmentResult(
            requestKey,
            bundleOf(
                EXTRA_RESULT to Result(
                    viewModel.originalCustomReminder,
                    viewModel.currentCustomReminder
                )
            )
        )
        // Marks the result as delivered so that onDismiss() doesn't send an empty one afterwards.
        fragmentResultDelivered = true
        dismiss()
    }

    private fun applyState(update: PickerUpdate) {
        // Each update replaces one picker's whole configuration. Bounds are set before value so
        // the new value falls inside the new range.
        when (update) {
            is UpdateNumberPicker -> {
                binding.numberPicker.apply {
                    minValue = update.minValue
                    maxValue = update.maxValue
                    value = update.currentValue
                }
            }
            is UpdateUnitPicker -> {
                binding.unitPicker.apply {
                    minValue = update.minValue
                    maxValue = update.maxValue
                    // Labels follow the new bounds because NumberPicker expects at least maxValue
                    // - minValue + 1 entries; for example, bounds 0..2 need three labels.
                    displayedValues = update.displayedValues.toTypedArray()
                    value = update.currentValue
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // When a picker is touched, it gets the base color as its selected text color
            // and the other picker falls back to the primary text color,
            // so only the touched picker shows the highlighted color.
            fun onPickerTouch(v: View?, event: MotionEvent): Boolean {
                // Only the initial press swaps colors; moves and releases pass through unchanged.
                if (event.action != MotionEvent.ACTION_DOWN) return false
                val picker = v as NumberPicker
                val otherPicker = if (picker === numberPicker) unitPicker else numberPicker
                otherPicker.apply {
                    selectedTextColor = requireContext().obtainThemeColor(
                        ColorResources.textColorPrimary
                    )
                    invalidate()
                }
                picker.apply {
                    selectedTextColor = viewModel.baseColor
                    invalidate()
                }
                // Returning false leaves the event unconsumed, so the picker still scrolls and
                // flings as usual.
                return false
            }
            // At start the number picker carries the base color and the unit picker the primary
            // text color, which are the same two states the touch handler switches between.
            numberPicker.apply {
                selectedTextColor = viewModel.baseColor
                setSelectedTypeface(Typeface.DEFAULT_BOLD)
                setOnTouchListener(::onPickerTouch)
                setOnValueChangedListener(::handleNumberChanged)
            }
            unitPicker.apply {
                selectedTextColor = requireContext().obtainThemeColor(
                    ColorResources.textColorPrimary
                )
                setSelectedTypeface(Typeface.DEFAULT_BOLD)
                setOnTouchListener(::onPickerTouch)
                setOnValueChangedListener(::handleUnitChanged)
            }

            // Setup confirm button
            bottomSheetCta.submitButton.apply {
                text = getString(StringResources.common_confirm)
                setOnClickListener(::onConfirm)
            }
        }

        // The subscription is made before viewModel.onCreate(), so any updates that call emits
        // already reach applyState.
        viewModel.callbacks.subscribe(::applyState).disposeOnDestroy(this)
        viewModel.onCreate()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // An empty bundle tells the caller the dialog was cancelled. During a configuration change
        // the fragment is recreated, so nothing is sent then.
        if (!fragmentResultDelivered && activity?.isChangingConfigurations != true) {
            val requestKey = requireArguments().requireString(EXTRA_REQUEST_KEY)
            setFragmentResult(requestKey, bundleOf())
        }
    }

    //endregion

    //region companion object

    @Parcelize
    data class Result(
        val originalReminder: CustomReminder?,
        val editedReminder: CustomReminder
    ) : Parcelable

    companion object {
        private const val EXTRA_REQUEST_KEY = "request_key"

        const val EXTRA_RESULT = "result"

        /**
         * Packs the request key and the view model's Params into the arguments; onConfirm and
         * onDismiss read the key back to address their result.
         */
        fun newInstance(
            requestKey: String,
            baseColor: Int,
            allDay: Boolean,
            originalCustomReminder: CustomReminder?
        ): CustomReminderPickerDialogFragment {
            return CustomReminderPickerDialogFragment().apply {
                arguments = bundleOf(
                    EXTRA_REQUEST_KEY to requestKey,
                    "params" to CustomReminderPickerDialogViewModel.Params(
                        baseColor, allDay, originalCustomReminder
                    )
                )
            }
        }
    }

    //endregion
}
