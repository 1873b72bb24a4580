/*
 * A RecyclerView adapter that draws the reminder picker's rows from ReminderListItem values and
 * passes every tap to ReminderPickerDialogViewModel. Each item subtype maps to one of four view
 * types through the ordinal of a private enum. onCreateViewHolder turns that ordinal back into the
 * enum to inflate the matching binding, and onBindViewHolder casts the holder's binding to the
 * same class. Preset and custom event reminders share one row layout. The base color and all-day
 * flag come from the view model. Items is a public var, so whoever replaces it must also notify
 * the adapter.
 */
package works.jubilee.timetree.ui.eventedit

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorResources
import app.colorstate.ColorStateListBuilder
import works.jubilee.timetree.databinding.CountReminderTitleBinding
import works.jubilee.timetree.databinding.ViewCountReminderItemBinding
import works.jubilee.timetree.databinding.ViewEventReminderCustomBinding
import works.jubilee.timetree.databinding.ViewEventReminderItemBinding
import works.jubilee.timetree.util.ReminderFormatter
import works.jubilee.timetree.util.ViewBindingHolder

internal class ReminderListAdapter(
    private val viewModel: ReminderPickerDialogViewModel,
    var items: List<ReminderListItem>
) : RecyclerView.Adapter<ReminderListAdapter.BindingViewHolder<ViewDataBinding>>() {
    /**
     * The out variance lets each concrete holder be returned where a
     * BindingViewHolder<ViewDataBinding> is expected.
     */
    sealed class BindingViewHolder<out T : ViewDataBinding>(binding: T) : ViewBindingHolder<T>(binding) {
        class EventReminderItemViewHolder(binding: ViewEventReminderItemBinding) : BindingViewHolder<ViewEventReminderItemBinding>(binding)
        class CustomEventReminderButtonViewHolder(binding: ViewEventReminderCustomBinding) : BindingViewHolder<ViewEventReminderCustomBinding>(binding)
        class CountReminderTitleViewHolder(binding: CountReminderTitleBinding) : BindingViewHolder<CountReminderTitleBinding>(binding)
        class CountReminderItemViewHolder(binding: ViewCountReminderItemBinding) : BindingViewHolder<ViewCountReminderItemBinding>(binding)
    }

    /**
     * Ordinals of this enum are the view-type ints. Both directions of the mapping go through the
     * enum, so its order can change without breaking anything.
     */
    private enum class ReminderItemType {
        EventReminderItem,
        CustomEventReminderButton,
        CountReminderTitle,
        CountReminderItem,
    }

    /**
     * For example, a CustomEventReminderItem maps to EventReminderItem, whose ordinal is 0.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // This when has no else branch, so adding a ReminderListItem subtype stops compiling until
        // it is mapped here.
        return when (item) {
            is ReminderListItem.PresetEventReminderItem, is ReminderListItem.CustomEventReminderItem -> ReminderItemType.EventReminderItem
            is ReminderListItem.CustomEventReminderButton -> ReminderItemType.CustomEventReminderButton
            is ReminderListItem.CountReminderTitle -> ReminderItemType.CountReminderTitle
            is ReminderListItem.CountReminderItem -> ReminderItemType.CountReminderItem
        }.ordinal
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val context = parent.context
        val layoutInflater = LayoutInflater.from(context)
        // The base color is read when a holder is created, so a later change only reaches newly
        // created rows.
        val baseColor = viewModel.baseColor
        // ColorStateList takes the first entry that matches. A disabled row gets text_secondary
        // even if it is selected, an enabled selected row gets the base color, and every other row
        // gets text_primary.
        val textColor = ColorStateListBuilder(context)
            .addStateColorRes(ColorResources.text_secondary, -android.R.attr.state_enabled)
            .addStateColorInt(baseColor, android.R.attr.state_selected)
            .addStateColorRes(ColorResources.text_primary)
            .build()
        // entries[viewType] reverses the ordinal mapping in getItemViewType.
        when (ReminderItemType.entries[viewType]) {
            ReminderItemType.EventReminderItem -> return BindingViewHolder.EventReminderItemViewHolder(ViewEventReminderItemBinding.inflate(layoutInflater, parent, false).apply {
                name.setTextColor(textColor)
                check.baseColor = baseColor
            })
            ReminderItemType.CustomEventReminderButton -> return BindingViewHolder.CustomEventReminderButtonViewHolder(ViewEventReminderCustomBinding.inflate(layoutInflater, parent, false))
            ReminderItemType.CountReminderTitle -> return BindingViewHolder.CountReminderTitleViewHolder(CountReminderTitleBinding.inflate(layoutInflater, parent, false))
            ReminderItemType.CountReminderItem -> return BindingViewHolder.CountReminderItemViewHolder(ViewCountReminderItemBinding.inflate(layoutInflater, parent, false).apply {
                name.setTextColor(textColor)
                check.baseColor = baseColor
            })
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        val context = holder.binding.root.context
        // The all-day flag changes how ReminderFormatter words the reminder text, so it is read on
        // every bind.
        val allDay = viewModel.allDay
        val item = items[position]
        when (item) {
            is ReminderListItem.PresetEventReminderItem -> {
                val binding = holder.binding as ViewEventReminderItemBinding
                binding.name.setText(ReminderFormatter.createRemindeResString(context, item.minutes, allDay))
                binding.name.setTypeface(null, if (item.isSelected) Typeface.BOLD else Typeface.NORMAL)
                // The listeners capture the position and item from this bind and pass them to the
                // view model.
                binding.check.setOnClickListener { viewModel.onPresetEventReminderClick(position, item) }
                binding.root.isSelected = item.isSelected
                binding.check.setChecked(item.isSelected)
                // For preset rows, tapping the row does the same as tapping the check.
                binding.root.setOnClickListener { viewModel.onPresetEventReminderClick(position, item) }
            }
            is ReminderListItem.CustomEventReminderItem -> {
                val binding1 = holder.binding as ViewEventReminderItemBinding
                binding1.name.setText(
                    ReminderFormatter.createRemindeResString(context, item.customReminder.minutes, allDay, item.customReminder.unit)
                )
                binding1.name.setTypeface(null, if (item.isSelected) Typeface.BOLD else Typeface.NORMAL)
                binding1.check.setOnClickListener { viewModel.onCustomEventReminderClick(position, item) }
                binding1.root.isSelected = item.isSelected
                binding1.check.setChecked(item.isSelected)
                // Unlike preset rows, tapping the body of a custom row calls a different handler
                // from its check.
                binding1.root.setOnClickListener { viewModel.onCustomEventReminderRootClick(item) }
            }
            is ReminderListItem.CustomEventReminderButton -> {
                val binding = holder.binding as ViewEventReminderCustomBinding
                binding.root.setOnClickListener { viewModel.onCustomEventReminderButtonClick() }
            }
            is ReminderListItem.CountReminderTitle -> {}
            is ReminderListItem.CountReminderItem -> {
                val binding = holder.binding as ViewCountReminderItemBinding
                val menu = item.reminderMenu
                binding.name.setText(context.getString(menu.textResId))
                // Required menus are disabled, and the state list then shows them in
                // text_secondary.
                binding.name.isEnabled = !menu.isRequired
                // For example, a required item that is selected stays checked but is drawn in the
                // normal typeface, because the name view is disabled.
                binding.name.setTypeface(null, if (item.isSelected && binding.name.isEnabled) Typeface.BOLD else Typeface.NORMAL)
                binding.check.setChecked(item.isSelected)
                binding.check.isEnabled = !menu.isRequired
                binding.check.setOnClickListener { viewModel.onCountReminderItemClick(position, item) }
                // A disabled view does not fire its click listener, so a required row cannot be
                // toggled even though listeners are set.
                binding.root.isEnabled = !menu.isRequired
                binding.root.isSelected = item.isSelected
                binding.root.setOnClickListener { viewModel.onCountReminderItemClick(position, item) }
            }
        }
    }
}
