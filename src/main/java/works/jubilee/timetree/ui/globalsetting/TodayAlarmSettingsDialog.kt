/*
 * Shows the settings for today's event notification: a master switch, a no-event switch, an
 * only-attended switch and a notification time. The view model's state stream redraws every view,
 * and user input goes back as update calls on the view model. The time is chosen in a child
 * TimeMenuDialogFragment, whose result comes back through the listener registered in onCreate. On
 * dismiss, an empty result is posted under the request key the caller passed to newInstance.
 */
package works.jubilee.timetree.ui.globalsetting

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.calendar4.TimeOption
import works.jubilee.timetree.LayoutIds
import app.resources4.StringResources
import com.wada811.viewbindingktx.viewBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.databinding.DialogTodayAlarmSettingsBinding
import works.jubilee.timetree.ui.common.TimeMenuDialogFragment
import works.jubilee.timetree.util.TimeTreeDateUtils
import works.jubilee.timetree.util.setFragmentResultListenerToChild

class TodayAlarmSettingsDialog : TodayAlarmSettingsDialogFragmentBase(LayoutIds.dialog_today_alarm_settings) {

    companion object {

        @JvmStatic
        fun newInstance(requestKey: String): TodayAlarmSettingsDialog {
            return TodayAlarmSettingsDialog().apply {
                // The request key is kept in the arguments so onDismiss can read it back later.
                arguments = bundleOf(EXTRA_REQUEST_KEY to requestKey)
            }
        }

        private const val EXTRA_REQUEST_KEY = "request_key"
        /**
         * This key must be the same for the picker's result and the listener registered in
         * onCreate.
         */
        private const val REQUEST_KEY_TODAY_ALARM = "today_alarm"
    }

    private val binding by viewBinding(DialogTodayAlarmSettingsBinding::bind)

    private val viewModel by viewModels<PushSettingViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is registered in onCreate, before any picker can be shown, so the picker's
        // result always has a receiver.
        setFragmentResultListenerToChild(REQUEST_KEY_TODAY_ALARM, ::onTimePickerResult)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val requestKey = requireArguments().requireString(EXTRA_REQUEST_KEY)
        // The bundle carries no data, so the caller learns only that the dialog closed. This
        // happens on every dismissal.
        setFragmentResult(requestKey, bundleOf())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission redraws all views. The three sub-rows follow the master switch: with
            // it off, the containers and their children are disabled, but their checks still show
            // the stored values.
            viewModel.state.collectLatest { state ->
                binding.alarmTodayCheck.isChecked = state.isTodayPushEnabled
                binding.alarmTodayNoEventContainer.isEnabled = state.isTodayPushEnabled
                binding.alarmTodayNoEventContainer.children.forEach { it.isEnabled = state.isTodayPushEnabled }
                binding.alarmTodayNoEventCheck.isChecked = state.isNoEventEnabled
                binding.alarmTodayOnlyAttendedContainer.isEnabled = state.isTodayPushEnabled
                binding.alarmTodayOnlyAttendedContainer.children.forEach { it.isEnabled = state.isTodayPushEnabled }
                binding.alarmTodayOnlyAttendedCheck.isChecked = state.isOnlyAttendedEnabled
                binding.alarmTodayTimeContainer.isEnabled = state.isTodayPushEnabled
                binding.alarmTodayTimeContainer.children.forEach { it.isEnabled = state.isTodayPushEnabled }
                // The listener is rebound on every emission, so the picker always opens at the
                // latest pushTime.
                binding.alarmTodayTimeContainer.setOnClickListener { showTimePicker(state, it)}
                // pushTime counts minutes from midnight. For example, 510 becomes hour 8, minute
                // 30.
                binding.alarmTodayTimeSelected.text = TimeTreeDateUtils.formatTime(
                    requireContext(), state.pushTime.div(60), state.pushTime % 60
                )
            }
        }
        binding.alarmTodayCheck.setOnCheckedChangeListener(::onTodayPushChecked)
        binding.alarmTodayContainer.setOnClickListener(::onTodayContainerClicked)
        binding.alarmTodayNoEventCheck.setOnCheckedChangeListener(::onNoEventChecked)
        binding.alarmTodayNoEventContainer.setOnClickListener(::onNoEventContainerClicked)
        binding.alarmTodayOnlyAttendedContainer.setOnClickListener(::onOnlyAttendedContainerClicked)
        binding.alarmTodayOnlyAttendedCheck.setOnCheckedChangeListener(::onOnlyAttendedChecked)
    }

    private fun showTimePicker(state: PushSettingViewModel.State, view: View) {
        TimeMenuDialogFragment.newInstance(
            REQUEST_KEY_TODAY_ALARM,
            state.pushTime,
            StringResources.today_events_notification_description,
            TimeOption.LIST_DEFAULT
        ).show(childFragmentManager, "today_alarm_picker")
    }

    private fun onTimePickerResult(key: String, result: Bundle) {
        // A canceled pick returns early and leaves the stored time unchanged.
        val isCanceled = result.getBoolean("is_canceled")
        if (isCanceled) {
            return
        }
        // selected_minutes uses the same minutes-from-midnight unit as pushTime.
        val selectedMinutes = result.getInt("selected_minutes")
        viewModel.updatePushTime(selectedMinutes)
    }

    private fun onTodayPushChecked(button: CompoundButton, isChecked: Boolean) {
        viewModel.updateTodayPushEnabled(isChecked)
    }

    private fun onTodayContainerClicked(view: View) {
        // A row click toggles the checkbox through performClick, which fires its checked listener.
        // Row taps and box taps therefore share one update path.
        binding.alarmTodayCheck.performClick()
    }

    private fun onNoEventChecked(button: CompoundButton, isChecked: Boolean) {
        viewModel.updateNoEventEnabled(isChecked)
    }

    private fun onNoEventContainerClicked(view: View) {
        binding.alarmTodayNoEventCheck.performClick()
    }

    /**
     * This works the same way as the other rows: the click is forwarded to the checkbox, whose
     * listener updates the view model.
     */
    private fun onOnlyAttendedContainerClicked(view: View) {
        binding.alarmTodayOnlyAttendedCheck.performClick()
    }

    private fun onOnlyAttendedChecked(button: CompoundButton, isChecked: Boolean) {
        viewModel.updateOnlyAttendedEnabled(isChecked)
    }
}
