/*
 * Shows a bottom-sheet list of calendars and reports the user's choice back to the caller as a
 * fragment result. The view model drives the flow: its CalendarsLoaded event attaches an adapter
 * that reads rows straight from the view model, and its CalendarSelected and NewCalendarClicked
 * events post a result and dismiss. Results are posted under the request key passed to
 * newInstance, so the fragment must be built through newInstance for the dismiss paths to work.
 */
package works.jubilee.timetree.ui.calendarpicker

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import com.wada811.databindingktx.dataBinding
import works.jubilee.timetree.databinding.DialogCalendarPickerBinding
import works.jubilee.timetree.databinding.ViewCalendarPickerItemBinding
import works.jubilee.timetree.databinding.ViewCalendarPickerNewItemBinding
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.ui.common.HideKeyboardBottomSheetDialog
import works.jubilee.timetree.ui.common.BindingViewHolder
import works.jubilee.timetree.util.ScreenUtils
import works.jubilee.timetree.util.disposeOnDestroy

@AndroidEntryPoint
class CalendarPickerDialogFragment : Hilt_CalendarPickerDialogFragment() {
    private val binding by dataBinding<DialogCalendarPickerBinding>()
    private val viewModel by viewModels<CalendarPickerViewModel>()

    companion object {
        const val EXTRA_REQUEST_KEY = "request_key"
        const val EXTRA_SELECTED_CALENDAR = "selected_calendar"

        // Sentinel result telling the caller that a new calendar should be created.
        val NEW_CALENDAR = OvenCalendar(-1L)

        // Stores every parameter in the arguments bundle, so the values survive fragment
        // recreation; a null dialogTitle is stored as a null entry.
        fun newInstance(
            requestKey: String,
            selectedCalendarId: Long,
            dialogTitle: String? = null,
            showCreateCalendarButton: Boolean = false
        ): CalendarPickerDialogFragment {
            return CalendarPickerDialogFragment().apply {
                arguments = bundleOf(
                    EXTRA_REQUEST_KEY to requestKey,
                    "selected_calendar_id" to selectedCalendarId,
                    "dialog_title" to dialogTitle,
                    "show_create_calendar_button" to showCreateCalendarButton
                )
            }
        }
    }

    /**
     * Posts the NEW_CALENDAR sentinel rather than a real calendar, so the caller must compare
     * against it to tell creation apart from selection. If the request key is absent from the
     * arguments, the !! throws.
     */
    private fun dismissWithNewCalendar() {
        setFragmentResult(
            requireArguments().getString(EXTRA_REQUEST_KEY)!!,
            bundleOf(EXTRA_SELECTED_CALENDAR to NEW_CALENDAR)
        )
        // The result is set before dismissing, so it is queued for the listener registered under
        // the request key.
        dismiss()
    }

    /**
     * Same shape as dismissWithNewCalendar, but it carries the chosen calendar under
     * EXTRA_SELECTED_CALENDAR.
     */
    private fun dismissWithCalendar(selectedCalendar: OvenCalendar) {
        setFragmentResult(
            requireArguments().getString(EXTRA_REQUEST_KEY)!!,
            bundleOf(EXTRA_SELECTED_CALENDAR to selectedCalendar)
        )
        dismiss()
    }

    private fun setupCalendarList() {
        // Each CalendarsLoaded event installs a fresh adapter. The adapter keeps no copy of the
        // rows; every count, type and bind call reads getItemViewModels() again.
        binding.list.adapter = CalendarPickerAdapter(viewModel)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        HideKeyboardBottomSheetDialog(requireContext(), theme)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        DialogCalendarPickerBinding.inflate(inflater, container, false)
            .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The root's parent is the sheet container. Setting its peek height to
        // ScreenUtils.getSystemHeight makes the collapsed sheet that tall.
        BottomSheetBehavior.from(binding.root.parent as View)
            .peekHeight = ScreenUtils.getSystemHeight(requireContext())
        binding.viewModel = viewModel
        // The subscription is made before viewModel.onCreate() runs, so any event raised during
        // onCreate already has a handler. disposeOnDestroy ends the subscription when the fragment
        // is destroyed.
        viewModel.callback.subscribe {
            when (it) {
                is CalendarPickerViewModel.CalendarPickerEvent.CalendarsLoaded ->
                    setupCalendarList()
                is CalendarPickerViewModel.CalendarPickerEvent.CalendarSelected ->
                    dismissWithCalendar(it.selectedCalendar)
                is CalendarPickerViewModel.CalendarPickerEvent.NewCalendarClicked ->
                    dismissWithNewCalendar()
            }
        }.disposeOnDestroy(this)
        viewModel.onCreate()
    }

    private class CalendarPickerAdapter(
        private val viewModel: CalendarPickerViewModel
    ) : RecyclerView.Adapter<BindingViewHolder<ViewDataBinding>>() {
        override fun getItemCount(): Int =
            viewModel.getItemViewModels().size

        /**
         * Calendar item view models map to TYPE_CALENDAR and an element equal to
         * "new_calendar_button" maps to TYPE_CREATE. Any other element throws. For example, rows
         * [item, item, "new_calendar_button"] give types 1, 1, 2.
         */
        override fun getItemViewType(position: Int): Int =
            when (val itemViewModel = viewModel.getItemViewModels()[position]) {
                is CalendarPickerViewModel.CalendarPickerItemViewModel ->
                    TYPE_CALENDAR
                "new_calendar_button" ->
                    TYPE_CREATE
                else -> throw IllegalStateException("invalid view type")
            }

        /**
         * The casts rely on onCreateViewHolder having inflated the binding that matches this
         * position's type. Calendar rows get their own item view model, while the create row gets
         * the parent view model, which receives its click. executePendingBindings applies the new
         * values at once, so a recycled row does not show its previous data.
         */
        override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
            when (val itemViewModel = viewModel.getItemViewModels()[position]) {
                is CalendarPickerViewModel.CalendarPickerItemViewModel -> {
                    (holder.binding as ViewCalendarPickerItemBinding).apply {
                        this.viewModel = itemViewModel
                    }.executePendingBindings()
                }
                "new_calendar_button" -> {
                    (holder.binding as ViewCalendarPickerNewItemBinding).apply {
                        this.viewModel = this@CalendarPickerAdapter.viewModel
                    }.executePendingBindings()
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<ViewDataBinding> {
            val layoutInflater = LayoutInflater.from(parent.context)
            // Each view type picks the binding that onBindViewHolder later casts to, and unknown
            // types throw.
            val binding: ViewDataBinding = when (viewType) {
                TYPE_CALENDAR ->
                    ViewCalendarPickerItemBinding.inflate(layoutInflater, parent, false)
                TYPE_CREATE ->
                    ViewCalendarPickerNewItemBinding.inflate(layoutInflater, parent, false)
                else -> throw IllegalStateException("invalid view type")
            }
            return BindingViewHolder(binding)
        }

        companion object {
            /**
             * These values are arbitrary but must stay distinct, because getItemViewType and
             * onCreateViewHolder must agree on them.
             */
            private const val TYPE_CALENDAR = 1
            private const val TYPE_CREATE = 2
        }
    }
}
