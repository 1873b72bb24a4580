/*
 * Shows a list of calendars in a RecyclerView, one row per calendar, and reports row clicks to an
 * optional listener. Each bind goes through bindItem and bindCalendarItem, which picks the
 * selectable or plain row layout and then starts two coroutines: one loads the calendar's users
 * and one follows its new-badge state. Both jobs are stored on the view holder, so a rebind or
 * recycle cancels the work for the row's previous calendar. Selection state is read from the id
 * list copied at construction.
 */
package works.jubilee.timetree.ui.calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import works.jubilee.timetree.util.ThemeColors
import app.res.ColorResources
import app.res.ThemeColorResources
import com.google.android.material.R as MaterialR
import designsystem.obtainThemeColor
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import works.jubilee.timetree.core.ui.display.requireActivityContext
import works.jubilee.timetree.data.newbadgemanager.NewBadgeManager
import works.jubilee.timetree.databinding.CalendarSelectListItemBinding
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.domain.GetCalendarUsersUseCase
import works.jubilee.timetree.ui.common.BindingViewHolder

class CalendarListAdapter @JvmOverloads constructor(
    private val lifecycleOwner: LifecycleOwner,
    private val getUsersFromCalendars: GetCalendarUsersUseCase,
    private val isSelectable: Boolean = false,
    private val newBadgeManager: NewBadgeManager? = null,
    initialCalendarList: List<OvenCalendar> = emptyList(),
    initialSelectedCalendarIds: List<Long> = emptyList()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * toMutableList makes new lists, so later changes to the caller's lists do not reach the
     * adapter.
     */
    private val selectedCalendarIdList: MutableList<Long> = initialSelectedCalendarIds.toMutableList()
    private val calendars: MutableList<OvenCalendar> = initialCalendarList.toMutableList()

    private var onCalendarSelectedListener: CalendarSelectedListener? = null

    fun setOnCalendarSelectedListener(listener: CalendarSelectedListener?) {
        onCalendarSelectedListener = listener
    }

    override fun getItemId(position: Int): Long = calendars[position].id.toLong()

    override fun getItemCount(): Int = calendars.size

    /**
     * The cast holds because onCreateViewHolder only ever creates CalendarViewHolder.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) = bindItem(viewHolder as CalendarViewHolder, position)

    private fun bindItem(viewHolder: CalendarViewHolder, position: Int) {
        val calendar: OvenCalendar = calendars[position]
        val binding: CalendarSelectListItemBinding = viewHolder.binding
        bindCalendarItem(viewHolder, binding, calendar)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CalendarViewHolder(CalendarSelectListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Stops a recycled row's pending work so that a late result cannot write data for an old
     * calendar into a row reused for another one.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is CalendarViewHolder) {
            holder.disposables.clear()
            holder.job?.cancel()
            holder.usersJob?.cancel()
        }
    }

    private fun bindCalendarItem(
        viewHolder: CalendarViewHolder,
        binding: CalendarSelectListItemBinding,
        calendar: OvenCalendar
    ) {
        if (isSelectable) {
            bindSelectableRow(calendar, binding)
        } else {
            bindUnselectableRow(binding, calendar)
        }

        binding.calendarItem.setCalendar(calendar)
        viewHolder.disposables.clear()
        // Cancelling first means a slow user lookup for the row's former calendar cannot overwrite
        // the users of the calendar bound now.
        viewHolder.usersJob?.cancel()
        viewHolder.usersJob = lifecycleOwner.lifecycleScope.launch { binding.calendarItem.setUsers(getUsersFromCalendars(listOf(calendar.id))) }

        // The badge collection runs in the scope of the activity found from the row's context, not
        // in lifecycleOwner's scope, so it ends with that activity's lifecycle.
        val lifecycleScope = binding.root.requireActivityContext<ComponentActivity>().lifecycleScope
        viewHolder.job?.cancel()
        viewHolder.job = lifecycleScope.launch {
            // With no newBadgeManager the coroutine ends at once and the badge is left untouched.
            newBadgeManager?.isCalendarBadgeEnabled(calendar.id.toLong())?.collect { isEnabled ->
                binding.calendarItem.setNewBadgeEnabled(isEnabled)
            }
        }
    }

    private fun isCalendarSelected(calendarId: Long): Boolean {
        // Rows that cannot be selected count as selected, so for example isCalendarSelected(5)
        // returns true.
        if (!isSelectable) return true
        // A linear scan of the stored ids: with [3, 7], the id 7 gives true and 4 gives false.
        return selectedCalendarIdList.any { it == calendarId }
    }

    private fun bindSelectableRow(calendar: OvenCalendar, binding: CalendarSelectListItemBinding) {
        val isSelected = isCalendarSelected(calendar.id.toLong())
        val context: Context = binding.root.context
        binding.checkBox.visibility = View.VISIBLE
        binding.checkBox.isChecked = isSelected
        // Selected rows get the lighter surface colour and unselected rows the plain Material
        // surface colour.
        binding.calendarItem.setBackgroundColor(
            context.obtainThemeColor(if (isSelected) ThemeColorResources.colorSurfaceLightMiddle else MaterialR.attr.colorSurface)
        )
        binding.root.setOnClickListener { view ->
            binding.checkBox.isChecked = isCalendarSelected(calendar.id.toLong())
            onCalendarSelectedListener?.onCalendarSelected(calendar.id.toLong(), null)
        }
    }

    private fun bindUnselectableRow(binding: CalendarSelectListItemBinding, calendar: OvenCalendar) {
        binding.checkBox.visibility = View.GONE
        binding.root.setOnClickListener { view ->
            onCalendarSelectedListener?.onCalendarSelected(calendar.id.toLong(), null)
        }
    }

    /**
     * Each holder owns its row's async work, which bindCalendarItem replaces and onViewRecycled
     * cancels.
     */
    private class CalendarViewHolder(binding: CalendarSelectListItemBinding) : BindingViewHolder<CalendarSelectListItemBinding>(binding) {
        var job: Job? = null
        var usersJob: Job? = null
        val disposables: CompositeDisposable = CompositeDisposable()
    }

    fun interface CalendarSelectedListener {
        /**
         * Every call in this adapter passes null for selectedCalendarIds.
         */
        fun onCalendarSelected(calendarId: Long, selectedCalendarIds: LongArray?)
    }
}
