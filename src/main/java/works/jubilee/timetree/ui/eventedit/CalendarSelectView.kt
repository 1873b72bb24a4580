/*
 * Shows a dialog listing calendars grouped under account-name header rows and reports the tapped
 * calendar to a listener. The caller supplies calendars and the initial selection through
 * setImportableCalendars, which builds a fresh adapter over one flat list that mixes header
 * strings and calendars. The adapter reads the dialog's selectedCalendarId through a lambda each
 * time a row binds, and it marks the matching row as selected. A click is forwarded to the
 * listener as it happens, and the dialog's own selected id stays unchanged.
 */
package works.jubilee.timetree.ui.eventedit

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import designsystem.obtainThemeColor
import works.jubilee.timetree.LayoutIds
import app.res.ThemeColorResources as ColorResources
import app.res.icon.DrawableIds
import app.res.DimenResources as DimenRes
import app.resources4.StringResources
import works.jubilee.timetree.databinding.LocalCalendarSelectAccountTypeItemBinding
import works.jubilee.timetree.databinding.LocalCalendarSelectDialogBinding
import works.jubilee.timetree.databinding.LocalCalendarSelectItemBinding
import works.jubilee.timetree.model.CalendarAccount as ImportableCalendar
import works.jubilee.timetree.ui.common.BaseDialog
import works.jubilee.timetree.util.ColorHelper

class CalendarSelectView (context: Context) : BaseDialog(context) {

    /**
     * Lazy, so the layout is inflated on first access, and the init block is where that first
     * access happens.
     */
    private val binding by lazy {
        createBinding()
    }

    private fun createBinding(): LocalCalendarSelectDialogBinding {
        // Inflates with attachToRoot set to true, so the dialog body is added directly into the
        // base dialog's contents container.
        return LocalCalendarSelectDialogBinding.inflate(
            layoutInflater,
            contents,
            true
        )
    }

    interface OnCalendarSelectedListener {
        fun onCalendarSelected(calendar: ImportableCalendar?)
    }

    private var onCalendarSelectedListener: OnCalendarSelectedListener? = null
    /**
     * Stays 0 until setImportableCalendars assigns the initial id, so no real calendar matches
     * before then.
     */
    private var selectedCalendarId: Long = 0
    private var baseColor: Int = 0

    private class CalendarListAdapter(calendars: List<ImportableCalendar>,
                                      private val selectedCalendarId: () -> Long,
                                      private val onCalendarSelectedListener: (ImportableCalendar) -> Unit)
        : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Holds a String for each account header and an ImportableCalendar for each row, in
         * display order; getItemViewType tells them apart by type.
         */
        private val items = ArrayList<Any>()


        init {
            // groupBy keeps account names in the order they first appear and keeps each group's
            // calendars in input order. For example, [A1, B1, A2] becomes ["A", A1, A2, "B", B1].
            val group = calendars.groupBy {
                it.accountName
            }
            group.forEach { (accountName, calendar) ->
                items.add(accountName)
                items.addAll(calendar)
            }
        }

        private fun onCalendarClicked(calendar: ImportableCalendar) {
            onCalendarSelectedListener(calendar)
        }

        override fun getItemCount(): Int = items.size

        /**
         * Any item that is not a calendar is treated as an account header.
         */
        override fun getItemViewType(position: Int): Int {
            return if (items[position] is ImportableCalendar) {
                VIEW_TYPE_CALENDAR
            } else VIEW_TYPE_ACCOUNT
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (getItemViewType(position)) {
                VIEW_TYPE_ACCOUNT -> {
                    holder as AccountTypeHolder
                    val context = holder.container.context
                    holder.binding.accountType.text = items[position] as String
                    val layoutParams = holder.container.layoutParams as RecyclerView.LayoutParams
                    // Only headers after the first get the 32dp gap. A header at position 0 gets 0
                    // and one at position 3 gets the gap. The value is set on every bind because
                    // holders are recycled between positions.
                    layoutParams.topMargin = if (position != 0) context.resources.getDimensionPixelSize(DimenRes.space_32dp) else 0
                }
                VIEW_TYPE_CALENDAR -> {
                    holder as CalendarItemHolder

                    val calendar: ImportableCalendar = items[position] as ImportableCalendar
                    holder.binding.calendarName.text = calendar.calendarDisplayName
                    holder.binding.dot
                        .background.colorFilter = PorterDuffColorFilter(calendar.color, PorterDuff.Mode.SRC_ATOP)
                    // The selection is evaluated only at bind time, so a row's highlight reflects
                    // the id held when it was last bound.
                    holder.binding.check.isSelected =  selectedCalendarId() == calendar.id
                    holder.binding.root.isSelected =  selectedCalendarId() == calendar.id
                    // The listener is reattached on every bind so a recycled holder reports the
                    // calendar at its current position and not a stale one.
                    holder.itemView.setOnClickListener {
                        onCalendarClicked(calendar)
                    }

                }
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val context: Context = parent.context
            val inflater = LayoutInflater.from(context)

            if (viewType == VIEW_TYPE_CALENDAR) {
                val itemView = inflater.inflate(LayoutIds.view_local_calendar_select_item, parent, false)
                val holder = CalendarItemHolder(itemView)
                // Check color runs from secondary text color to brand color in the selected state.
                // It is configured once per holder, which is why bind only toggles isSelected.
                val colorStateList = ColorHelper.getSelectColorStateList(
                    context,
                    context.obtainThemeColor(ColorResources.textColorSecondary),
                    context.obtainThemeColor(ColorResources.brandColor)
                )
                holder.binding.check.setTextColor(colorStateList)
                holder.binding.check.visibility = View.VISIBLE
                holder.binding.check.setText(DrawableIds.ic_check)
                holder.binding.check.setCheckText(DrawableIds.ic_check, Color.WHITE)
                return holder
            } else { // type = VIEW_TYPE_ACCOUNT
                val itemView = inflater.inflate(LayoutIds.view_local_calendar_select_account_type_item, parent, false)
                return AccountTypeHolder(itemView)
            }
        }


    }

    class CalendarItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var binding = LocalCalendarSelectItemBinding.bind(itemView)
    }

    /**
     * The container is kept so bind can reach its layout params for the top margin and its context
     * for dimensions.
     */
    class AccountTypeHolder(val container: View) : RecyclerView.ViewHolder(container) {
        var binding = LocalCalendarSelectAccountTypeItemBinding.bind(container)
    }

    init {
        // This first touch of binding triggers the inflation, and the layout manager is in place
        // before any adapter is attached.
        binding.calendarList.layoutManager = LinearLayoutManager(context)
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.dialog_base_no_scroll
    }

    /**
     * Also tints the information text with the same color.
     */
    override fun setBaseColor(color: Int) {
        super.setBaseColor(color)
        binding.information.setTextColor(color)
        baseColor = color
    }

    /**
     * Each call replaces the adapter completely. Assigning the id after creating the adapter still
     * works, because the lambda reads the field when rows bind.
     */
    fun setImportableCalendars(calendars: List<ImportableCalendar>, initialSelectedId: Long) {
        binding.calendarList.adapter =
            CalendarListAdapter(calendars, { selectedCalendarId }
            ) { calendar ->
                onCalendarSelectedListener?.onCalendarSelected(calendar)
            }
        selectedCalendarId = initialSelectedId
    }

    /**
     * res is a string resource id.
     */
    fun setInfoText(res: Int) {
        binding.information.setText(res)
    }

    fun setOnCalendarSelectedListener(listener: OnCalendarSelectedListener?) {
        onCalendarSelectedListener = listener
    }

    companion object {
        /**
         * View type values used by getItemViewType: 1 for calendar rows and 0 for account headers.
         */
        private const val VIEW_TYPE_CALENDAR = 1
        private const val VIEW_TYPE_ACCOUNT = 0
    }

}
