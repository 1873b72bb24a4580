/*
 * Shows a dialog listing importable calendars in a vertical list, grouped under their account
 * names, and reports the calendar the user taps. `setImportableCalendars` builds a
 * `CalendarListAdapter` that holds a flat list of header strings and calendars. The adapter gets
 * two lambdas: one reads the dialog's `selectedCalendarId` each time a row is bound, and one
 * forwards a tapped calendar to the registered listener. A tap only invokes the listener and does
 * not change `selectedCalendarId` here.
 */
package works.jubilee.timetree.ui.eventedit

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.DimenResources
import app.res.ThemeColorResources
import app.res.icon.DrawableIds
import designsystem.obtainThemeColor
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.databinding.LocalCalendarSelectAccountTypeItemBinding
import works.jubilee.timetree.databinding.LocalCalendarSelectItemBinding
import works.jubilee.timetree.databinding.SelectLocalCalendarDialogBinding
import works.jubilee.timetree.model.ImportableCalendar
import works.jubilee.timetree.ui.common.BaseDialog
import works.jubilee.timetree.util.ColorUtils

class ImportableCalendarSelectView constructor(context: Context) : BaseDialog(context) {

    /**
     * Inflated into the base dialog's `contents` and attached immediately. The `init` block reads
     * it, so inflation happens during construction rather than on first use.
     */
    private val binding by lazy {
        SelectLocalCalendarDialogBinding.inflate(layoutInflater, contents, true)
    }
    private var baseColor = 0
    private var selectedCalendarId: Long = 0
    private var onCalendarSelectedListener: OnCalendarSelectedListener? = null

    /**
     * Runs after the property initializers. The lazy binding exists by the time the layout manager
     * is set.
     */
    init {
        binding.calendarList.layoutManager = LinearLayoutManager(this.context)
    }

    override fun getLayoutResId(): Int = LayoutIds.dialog_base_no_scroll

    override fun setBaseColor(color: Int) {
        super.setBaseColor(color)
        binding.information.setTextColor(color)
        this.baseColor = color
    }

    fun setImportableCalendars(
        calendars: List<ImportableCalendar>,
        initialSelectedId: Long
    ) {
        // The selection lambda reads `selectedCalendarId` when a row is bound, not when the
        // adapter is built. Assigning the initial id on the next line still affects the first
        // bind.
        binding.calendarList.adapter = CalendarListAdapter(calendars,
            { this.selectedCalendarId },
            { onCalendarSelectedListener?.onCalendarSelected(it) })
        this.selectedCalendarId = initialSelectedId
    }

    fun setInfoText(res: Int) {
        binding.information.setText(res)
    }

    fun setOnCalendarSelectedListener(listener: OnCalendarSelectedListener?) {
        onCalendarSelectedListener = listener
    }

    interface OnCalendarSelectedListener {
        fun onCalendarSelected(calendar: ImportableCalendar)
    }

    private class CalendarListAdapter(
        calendars: List<ImportableCalendar>,
        private val selectedCalendarId: () -> Long,
        private val onCalendarSelectedListener: (ImportableCalendar) -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val items = ArrayList<Any>()

        /**
         * `groupBy` keeps keys in first-appearance order and keeps calendars in input order. For
         * example, A(acc x), B(acc y), C(acc x) gives items [x, A, C, y, B].
         */
        init {
            // Each account name header is followed by that account's calendars
            calendars.groupBy { it.accountName }
                .forEach {
                    items.add(it.key)
                    items.addAll(it.value)
                }
        }

        override fun getItemCount(): Int = items.size

        /**
         * Any item that is not an `ImportableCalendar` is treated as an account header. The header
         * branch of `onBindViewHolder` then casts it to `String`.
         */
        override fun getItemViewType(position: Int): Int {
            return if (items[position] is ImportableCalendar) VIEW_TYPE_CALENDAR else VIEW_TYPE_ACCOUNT
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (getItemViewType(position)) {
                VIEW_TYPE_ACCOUNT -> {
                    val accountTypeViewHolder = holder as AccountTypeViewHolder
                    val context = accountTypeViewHolder.container.context
                    accountTypeViewHolder.binding.accountType.text = items[position] as String
                    val layoutParams = accountTypeViewHolder.container.layoutParams as RecyclerView.LayoutParams
                    // Both branches assign the margin because holders are recycled. A header
                    // reused at position 0 must not keep the 32dp top margin from an earlier
                    // position.
                    layoutParams.topMargin = if (position == 0) {
                        0
                    } else {
                        context.resources.getDimensionPixelSize(DimenResources.space_32dp)
                    }
                }

                VIEW_TYPE_CALENDAR -> {
                    val calendarViewHolder = holder as CalendarItemViewHolder
                    val calendar = items[position] as ImportableCalendar
                    calendarViewHolder.binding.calendarName.text = calendar.calendarDisplayName
                    calendarViewHolder.binding.dot.background.colorFilter =
                        PorterDuffColorFilter(calendar.color, PorterDuff.Mode.SRC_ATOP)
                    // The check mark and the whole row share the same selected state, computed
                    // from the id read at bind time. Only the row whose id equals the current
                    // selection shows as selected.
                    calendarViewHolder.binding.check.isSelected = (selectedCalendarId() == calendar.id)
                    calendarViewHolder.binding.root.isSelected = (selectedCalendarId() == calendar.id)
                    // The listener is replaced on every bind so a recycled row reports the
                    // calendar it now shows.
                    calendarViewHolder.itemView.setOnClickListener { onCalendarSelectedListener(calendar) }
                }
            }
        }

        /**
         * Only the view type chooses the layout. Every type other than `VIEW_TYPE_CALENDAR` falls
         * to the header layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val context = parent.context
            val layoutInflater = LayoutInflater.from(context)
            return when (viewType) {
                VIEW_TYPE_CALENDAR -> {
                    val itemView =
                        layoutInflater.inflate(LayoutIds.view_local_calendar_select_item, parent, false)
                    val holder = CalendarItemViewHolder(itemView)
                    // The colors switch between secondary text and the brand color according to
                    // the check view's selected state. This setup does not depend on position, so
                    // it is done once per holder rather than on each bind.
                    val selectColorStateList = ColorUtils
                        .getSelectColorStateList(
                            context,
                            context.obtainThemeColor(ThemeColorResources.textColorSecondary),
                            context.obtainThemeColor(ThemeColorResources.brandColor)
                        )
                    holder.binding.check.setTextColor(selectColorStateList)
                    holder.binding.check.visibility = View.VISIBLE
                    holder.binding.check.setText(DrawableIds.ic_check)
                    holder.binding.check.setCheckText(DrawableIds.ic_check, Color.WHITE)
                    holder
                }

                else -> {
                    val itemView = layoutInflater.inflate(
                        LayoutIds.view_local_calendar_select_account_type_item,
                        parent,
                        false
                    )
                    AccountTypeViewHolder(itemView)
                }
            }
        }

    }

    /**
     * `container` is kept so the adapter can reach the header view's context and its
     * `RecyclerView` layout params.
     */
    class AccountTypeViewHolder(val container: View) : RecyclerView.ViewHolder(container) {
        var binding: LocalCalendarSelectAccountTypeItemBinding

        init {
            // The `!!` throws if the inflated view has no data-binding layout. The cast assumes it
            // is the account-type item layout.
            binding = DataBindingUtil.bind<ViewDataBinding>(itemView)!! as LocalCalendarSelectAccountTypeItemBinding
        }
    }

    class CalendarItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var binding: LocalCalendarSelectItemBinding

        init {
            // Same requirement as the header holder, but for the calendar item layout.
            binding = DataBindingUtil.bind<ViewDataBinding>(itemView)!! as LocalCalendarSelectItemBinding
        }
    }

    companion object {
        /**
         * These two values are what `getItemViewType` returns and what `onCreateViewHolder` and
         * `onBindViewHolder` branch on.
         */
        private const val VIEW_TYPE_ACCOUNT = 0
        private const val VIEW_TYPE_CALENDAR = 1
    }
}
