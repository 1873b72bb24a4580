/*
 * Shows a dialog of preset time options as radio rows and reports the chosen minutes, plus a
 * canceled flag, to the caller as a fragment result under the caller's request key. Row clicks
 * write each item's isSelected live data, which the adapter observes to redraw rows, and the view
 * model then emits an event. A fixed pick dismisses at once. A custom pick opens a child picker
 * while this dialog stays hidden, and that picker's result sets the time and dismisses. onDismiss
 * sends the result, so isCanceled must be set before dismiss() is called.
 */
package works.jubilee.timetree.ui.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.calendar4.TimeOption
import works.jubilee.timetree.LayoutIds
import app.res.ThemeColorResources as ColorResources
import com.wada811.viewbindingktx.viewBinding
import designsystem.obtainThemeColor
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.core.ui.display.setTypefaceStyle
import works.jubilee.timetree.databinding.DialogTimeMenuBinding
import works.jubilee.timetree.databinding.TodayAlarmPickerItemBinding
import works.jubilee.timetree.ui.common.BindingViewHolder
import works.jubilee.timetree.util.disposeOnDestroy
import works.jubilee.timetree.util.setFragmentResultListenerToChild

class TimeMenuDialogFragment :
    BaseTimeMenuDialogFragment(LayoutIds.dialog_time_menu) {

    companion object {
        @JvmStatic
        fun newInstance(
            requestKey: String,
            selectedMinutes: Int,
            @StringRes title: Int,
            alarmMenus: Array<TimeOption>,
            minuteInterval: Int = 1,
        ) = TimeMenuDialogFragment().apply {
            // The title is read back under "title" when the custom picker is opened, and
            // minuteInterval (default 1) is only passed on to that picker.
            arguments = bundleOf(
                EXTRA_REQUEST_KEY to requestKey,
                EXTRA_SELECTED_MINUTES to selectedMinutes,
                "title" to title,
                "time_menu" to alarmMenus,
                EXTRA_MINUTE_INTERVAL to minuteInterval,
            )
        }

        /**
         * These keys are used both in the result sent to the caller and when reading the child
         * picker's result.
         */
        const val EXTRA_IS_CANCELED = "is_canceled"
        const val EXTRA_SELECTED_MINUTES = "selected_minutes"

        private const val EXTRA_REQUEST_KEY = "request_key"
        /**
         * This separate key keeps the child picker's result apart from the caller's request key.
         */
        private const val REQUEST_KEY_CUSTOM_TIME = "custom_time"

        private const val EXTRA_MINUTE_INTERVAL = "minute_interval"
    }

    val viewModel by viewModels<TimeMenuViewModel>()
    private val binding by viewBinding(DialogTimeMenuBinding::bind)
    /**
     * Starts true, so a dismissal by back press or an outside tap reports a cancel. Only a fixed
     * pick or the custom picker's result changes it.
     */
    private var isCanceled = true

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.list.adapter = TimeMenuAdapter(this, requireContext(), viewModel.itemViewModels)
        binding.title.text = viewModel.title?.let { requireContext().getString(it) }

        viewModel.callbacks
            .subscribe(::handleViewModelEvent)
            .disposeOnDestroy(this)

        // The picker's own canceled flag is copied, so cancelling the picker also cancels this
        // dialog. In both cases this hidden dialog is dismissed instead of being shown again.
        setFragmentResultListenerToChild(REQUEST_KEY_CUSTOM_TIME) { _, result ->
            viewModel.setCustomTime(result.getInt(EXTRA_SELECTED_MINUTES))
            isCanceled = result.getBoolean(EXTRA_IS_CANCELED)
            dismiss()
        }
    }

    private fun handleViewModelEvent(event: TimeMenuViewModel.TimeMenuEvent) {
        when (event) {
            TimeMenuViewModel.TimeMenuEvent.OnCustomTimeSelected -> {
                TimeSelectDialog.newInstance(
                    REQUEST_KEY_CUSTOM_TIME,
                    viewModel.selectedMinutes,
                    requireArguments().getInt("title"),
                    requireArguments().getInt(EXTRA_MINUTE_INTERVAL),
                ).show(childFragmentManager, TimeSelectDialog::class.simpleName)
                // Keep this dialog alive but hidden while the custom time picker is shown
                requireDialog().hide()
            }
            TimeMenuViewModel.TimeMenuEvent.OnFixedTimeSelected -> {
                isCanceled = false
                dismiss()
            }
        }
    }

    /**
     * Runs on every dismissal path, so exactly one result goes to the caller per dismissal. On
     * cancel it still carries whatever selectedMinutes the view model holds.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        setFragmentResult(
            requireArguments().requireString(EXTRA_REQUEST_KEY),
            bundleOf(
                EXTRA_IS_CANCELED to isCanceled,
                EXTRA_SELECTED_MINUTES to viewModel.selectedMinutes
            )
        )
    }

    private class TimeMenuAdapter(
        private val lifecycleOwner: LifecycleOwner,
        private val context: Context,
        private val items: List<TimeMenuViewModel.TimeMenuItemViewModel>
    ) : RecyclerView.Adapter<BindingViewHolder<TodayAlarmPickerItemBinding>>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<TodayAlarmPickerItemBinding> {
            val inflater = LayoutInflater.from(parent.context)
            val binding =
                TodayAlarmPickerItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(
            holder: BindingViewHolder<TodayAlarmPickerItemBinding>,
            position: Int
        ) {
            // The listener captures the position at bind time, and onItemClicked uses that index
            // into items.
            holder.binding.root.setOnClickListener { view -> onItemClicked(position, view) }
            // Clearing this item's observers for the owner before adding a new one stops rebinds
            // of the same position from piling up observers that would all redraw rows.
            items[position].isSelected.removeObservers(lifecycleOwner)

            // When the owner is active, LiveData sends the current value as soon as the observer
            // is added. The new row therefore shows its selection state right after binding.
            items[position].isSelected.observe(lifecycleOwner) {
                // A recycled row may since be bound to another item; only update it for this one.
                if (holder.layoutPosition == position) {
                    bindSelection(holder, it!!)
                }
            }

            holder.binding.title.text = items[position].getTitle()

            // The disabled state gets the theme's neutral color and the enabled state gets the
            // item's color. bindSelection enables the radio only when the row is selected, so
            // unselected rows show the neutral tint.
            val colorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf(android.R.attr.state_enabled)
                ),
                intArrayOf(
                    context.obtainThemeColor(ColorResources.neutralColor),
                    items[position].color
                )
            );

            holder.binding.radio.buttonTintList = colorStateList
        }

        /**
         * For example, a click at position 2 of 4 sets items 0, 1 and 3 to false and item 2 to
         * true. Each observed row redraws, and only then is item 2's onSelected called.
         */
        private fun onItemClicked(position: Int, view: View) {
            items.forEach { item ->
                item.isSelected.value = (item == items[position])
            }
            items[position].onSelected()
        }

        /**
         * Selection drives four things together: the row's selected state, a bold or normal title,
         * the radio's enabled tint and its checked mark.
         */
        private fun bindSelection(
            holder: BindingViewHolder<TodayAlarmPickerItemBinding>,
            selected: Boolean
        ) {
            holder.binding.root.isSelected = selected
            holder.binding.title.setTypefaceStyle(if (selected) Typeface.BOLD else Typeface.NORMAL)
            holder.binding.radio.isEnabled = selected
            holder.binding.radio.isChecked = selected
        }

        override fun getItemCount() = items.size
    }

}
