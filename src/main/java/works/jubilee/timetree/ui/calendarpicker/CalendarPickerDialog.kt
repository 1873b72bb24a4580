/*
 * Shows a dialog that lets the user pick one of the calendars listed by CalendarPickerViewModel,
 * or a new-calendar entry. onViewCreated subscribes to the view model's events, then starts it. A
 * CalendarsLoaded event fills the list, and a selection or new-calendar click sends a fragment
 * result to the caller under the request key given to newInstance, then dismisses the dialog. The
 * list adapter reads the view model's itemViewModels, which holds both calendar items and a
 * new-calendar marker.
 */
package works.jubilee.timetree.ui.calendarpicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import works.jubilee.timetree.LayoutIds

import com.wada811.viewbindingktx.viewBinding

import works.jubilee.timetree.databinding.viewModel
import works.jubilee.timetree.databinding.CalendarPickerDialogBinding as DialogCalendarPickerBinding
import works.jubilee.timetree.databinding.CalendarPickerItemBinding as ViewCalendarPickerItemBinding
import works.jubilee.timetree.databinding.CalendarPickerNewItemBinding as ViewCalendarPickerNewItemBinding
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.ui.common.BindingViewHolder
import works.jubilee.timetree.util.disposeOnDestroy

/**
 * カレンダー選択画面
 */
class CalendarPickerDialog : CalendarPickerDialogFragmentBase(LayoutIds.dialog_calendar_picker) {

    private val binding by viewBinding(DialogCalendarPickerBinding::bind)
    private val viewModel by viewModels<CalendarPickerViewModel>()

    companion object {
        // Its value equals the "request_key" argument key written by newInstance, so the return
        // methods can read the caller's key back with it.
        const val EXTRA_REQUEST_KEY = "request_key"
        const val EXTRA_SELECTED_CALENDAR = "selected_calendar"

        // Returned under EXTRA_SELECTED_CALENDAR in place of a real calendar when the new-calendar
        // entry is chosen.
        val NEW_CALENDAR = OvenCalendar(-1)

        fun newInstance(
                requestKey: String,
                selectedCalendarId: Long,
                dialogTitle: String? = null,
                showCreateCalendarButton: Boolean = false): CalendarPickerDialog {
            val instance = CalendarPickerDialog()
            instance.arguments = bundleOf(
                    "request_key" to requestKey,
                    "selected_calendar_id" to selectedCalendarId,
                    "dialog_title" to dialogTitle,
                    "show_create_calendar_button" to showCreateCalendarButton
            )
            return instance
        }
    }

    private fun returnNewCalendar() {
        // The !! throws if the arguments lack a request key; dialogs built through newInstance
        // always have one.
        val requestKey = requireArguments().getString(EXTRA_REQUEST_KEY)!!
        setFragmentResult(requestKey, bundleOf(EXTRA_SELECTED_CALENDAR to NEW_CALENDAR))
        dismiss()
    }

    /**
     * The result is set before dismiss, so the caller's listener for requestKey receives the
     * chosen calendar as the dialog closes.
     */
    private fun returnSelectedCalendar(selectedCalendar: OvenCalendar) {
        val requestKey = requireArguments().getString(EXTRA_REQUEST_KEY)!!
        setFragmentResult(requestKey, bundleOf(EXTRA_SELECTED_CALENDAR to selectedCalendar))
        dismiss()
    }

    private fun handleViewModelEvent(event: CalendarPickerViewModel.CalendarPickerEvent) {
        when (event) {
            is CalendarPickerViewModel.CalendarPickerEvent.CalendarSelected -> returnSelectedCalendar(event.selectedCalendar)
            is CalendarPickerViewModel.CalendarPickerEvent.NewCalendarClicked -> returnNewCalendar()
            is CalendarPickerViewModel.CalendarPickerEvent.CalendarsLoaded -> showCalendarList()
        }
    }

    /**
     * Each call installs a new adapter over the view model's current item list.
     */
    private fun showCalendarList() {
        binding.list.adapter = CalendarPickerAdapter(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The subscription comes before onCreate, so the handler is already in place for any event
        // onCreate raises. disposeOnDestroy ties its disposal to this fragment.
        viewModel.callback.subscribe(::handleViewModelEvent).disposeOnDestroy(this)

        viewModel.onCreate()

        binding.title.setText(viewModel.title)
    }

    private class CalendarPickerAdapter(private val viewModel: CalendarPickerViewModel) : RecyclerView.Adapter<BindingViewHolder<ViewBinding>>() {

        /**
         * The list holds CalendarItem entries and the "new_calendar_button" string. For example,
         * [CalendarItem, CalendarItem, "new_calendar_button"] gives view types 1, 1, 2.
         */
        override fun getItemCount(): Int = viewModel.itemViewModels.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewBinding> {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding: ViewBinding = when (viewType) {
                TYPE_CALENDAR -> ViewCalendarPickerItemBinding.inflate(layoutInflater, parent, false)
                TYPE_CREATE -> ViewCalendarPickerNewItemBinding.inflate(layoutInflater, parent, false)
                else -> error("invalid view type")
            }
            return BindingViewHolder(binding)
        }

        /**
         * The casts rely on getItemViewType having chosen the layout for this same item. The
         * new-calendar row binds the whole dialog view model, while a calendar row binds only its
         * own item.
         */
        override fun onBindViewHolder(holder: BindingViewHolder<ViewBinding>, position: Int) {
            when (val item = viewModel.itemViewModels[position]) {
                is CalendarPickerViewModel.CalendarItem -> {
                    (holder.binding as ViewCalendarPickerItemBinding).viewModel = item
                }
                "new_calendar_button" -> {
                    (holder.binding as ViewCalendarPickerNewItemBinding).viewModel = viewModel
                }
            }
        }

        /**
         * Any item that is neither a CalendarItem nor the "new_calendar_button" string throws
         * here, before it can be bound.
         */
        override fun getItemViewType(position: Int): Int {
            val item = viewModel.itemViewModels[position]
            return when (item) {
                is CalendarPickerViewModel.CalendarItem -> TYPE_CALENDAR
                "new_calendar_button" -> TYPE_CREATE
                else -> error("invalid view type")
            }
        }

        companion object {
            private const val TYPE_CALENDAR = 1
            private const val TYPE_CREATE = 2
        }
    }
}
