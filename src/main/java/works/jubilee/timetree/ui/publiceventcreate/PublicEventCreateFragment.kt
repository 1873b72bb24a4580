/*
 * Shows a bottom-sheet dialog with one time picker and a two-tab switch, so the user can set a
 * start time and an end time of day. The hours and minutes live in the view model: picker changes
 * update the selected side, and switching tabs reloads the picker with that side's stored time.
 * When the view model emits Confirm, the four values are posted as a fragment result under the
 * caller's request key, and the dialog closes. The arguments must come from newInstance, and the
 * binding must exist before setupViews runs.
 */
package works.jubilee.timetree.ui.publiceventcreate

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.res.ColorResources
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import works.jubilee.timetree.core.ui.util.backgroundTint
import works.jubilee.timetree.databinding.DialogPublicEventTimeSelectBinding
import works.jubilee.timetree.ui.common.HideKeyboardBottomSheetDialog
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.disposeOnLifecycle
import kotlin.jvm.JvmStatic

class PublicEventCreateFragment : PublicEventTimeSelectBaseSheet() {

  val viewModel: PublicEventCreateViewModel2 by viewModels()
  private lateinit var binding: DialogPublicEventTimeSelectBinding

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val themedContext = requireContext()
    val theme = theme
    val dialog = HideKeyboardBottomSheetDialog(themedContext, theme)
    val inflater = LayoutInflater.from(context)
    // The binding is lateinit and setupViews reads it, so it must be assigned before setupViews is
    // called.
    binding = DialogPublicEventTimeSelectBinding.inflate(inflater)
    dialog.setContentView(binding.root)

    setupViews()
    return dialog
  }

  /**
   * This is read from the arguments on every access. If "color" is missing, it falls back to the
   * green color resource.
   */
  private val baseColor: Int
    get() = requireArguments().getInt(
      "color",
      ContextCompat.getColor(requireContext(), ColorResources.green)
    )

  private fun setResultAndDismiss() {
    // Throws if the fragment was built without newInstance, because the request key would then be
    // absent.
    val requestKey = requireArguments().getString(EXTRA_REQUEST_KEY)!!
    val bundle = bundleOf(
      "start_hour" to viewModel.startHour.value!!,
      "start_min" to viewModel.startMin.value!!,
      "end_hour" to viewModel.endHour.value!!,
      "end_min" to viewModel.endMin.value!!
    )
    setFragmentResult(requestKey, bundle)
    dismiss()
  }

  private fun setupViews() {
    // Only the date fields of this value are reused when the picker is reset. The picker's date
    // part is disabled, so the date is just the current UTC day, and the time starts at the stored
    // start time.
    val calendar = DateTime(DateTimeZone.UTC)
      .withHourOfDay(viewModel.startHour.value!!)
      .withMinuteOfHour(viewModel.startMin.value!!)
    binding.timePicker.setDateTime(
      calendar.year, calendar.monthOfYear, calendar.dayOfMonth,
      calendar.hourOfDay, calendar.minuteOfHour
    )
    binding.timePicker.setDatePickerEnabled(false)
    binding.timePicker.setBaseColor(baseColor)
    binding.timePicker.setOnDateTimeChangedListener { dp, year, monthOfYear, dayOfMonth, hourOfDay, minuteOfHour ->
      viewModel.onTimeChanged(viewModel.selectedMenuIndex, hourOfDay, minuteOfHour)
      updateLabel()
    }
    binding.switchtab.setBaseColor(baseColor)
    binding.submitButton.setOnClickListener { viewModel.onConfirmButtonClicked() }
    binding.submitButton.backgroundTint(baseColor)
    binding.timePicker.set24HourMode(
      !DateTimeUtils.isSystem12Hour(requireContext())
    )
    // Tab 0 matches the start time the picker was seeded with above.
    binding.switchtab.setSelectedIdx(0)
    // Tab 0 edits the start time, any other tab the end time
    binding.switchtab.setOnMenuSelectedListener { menuIdx, _ ->
      viewModel.selectedMenuIndex = menuIdx
      if (viewModel.selectedMenuIndex == 0) {
        binding.timePicker.setDateTime(
          calendar.year, calendar.monthOfYear, calendar.dayOfMonth,
          viewModel.startHour.value!!, viewModel.startMin.value!!
        )
      } else {
        binding.timePicker.setDateTime(
          calendar.year, calendar.monthOfYear, calendar.dayOfMonth,
          viewModel.endHour.value!!, viewModel.endMin.value!!
        )
      }
      updateLabel()
    }
    // The subscription is disposed with the fragment's lifecycle, and only the Confirm callback
    // sends the result.
    viewModel.callbacks.subscribe {
      if (it == PublicEventCreateViewModel2.Callback.Confirm) {
        setResultAndDismiss()
      }
    }.disposeOnLifecycle(this)
    updateLabel()
  }

  /**
   * The view model builds the label text from the stored times and the base color.
   */
  private fun updateLabel() = viewModel.updateLabel(baseColor).let { binding.label.setText(it) }

  companion object {
    private const val EXTRA_REQUEST_KEY = "request_key"
    @JvmStatic
    fun newInstance(
      requestKey: String,
      startDateMillis: Long,
      endDateMillis: Long,
      startHour: Int,
      startMin: Int,
      endHour: Int,
      endMin: Int,
      color: Int,
      edit: Boolean
    ) = PublicEventCreateFragment().apply {
      val args = Bundle()
      args.putString(EXTRA_REQUEST_KEY, requestKey)
      args.putLong("start_date_millis", startDateMillis)
      args.putLong("end_date_millis", endDateMillis)
      // These hour and minute keys have the same names as the keys in the result bundle.
      args.putInt("start_hour", startHour)
      args.putInt("start_min", startMin)
      args.putInt("end_hour", endHour)
      args.putInt("end_min", endMin)
      args.putInt("color", color)
      args.putBoolean("edit", edit)
      arguments = args
    }
  }
}
