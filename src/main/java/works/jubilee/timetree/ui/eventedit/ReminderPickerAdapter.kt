/*
 * Fills a reminder-picker RecyclerView from a list of ReminderListItem values, drawing each item
 * kind with one of four row layouts. getItemViewType turns an item's kind into an ItemViewType
 * ordinal. onCreateViewHolder turns that ordinal back into an enum entry and inflates the matching
 * binding, tinted with the view model's base color. onBindViewHolder casts the holder's binding to
 * the type the item implies and fills it in. Every tap goes to the view model, and the adapter
 * keeps no selection state, so a row's look changes only once items holds new values and that row
 * is bound again.
 */
package works.jubilee.timetree.ui.eventedit

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.colorstate.ColorStateListBuilder
import app.res.ColorResources as ColorRes
import works.jubilee.timetree.databinding.ViewCountReminderItemBinding
import works.jubilee.timetree.databinding.ViewCountReminderTitleBinding
import works.jubilee.timetree.databinding.EventReminderCustomBinding
import works.jubilee.timetree.databinding.EventReminderItemBinding
import works.jubilee.timetree.ui.common.BindingViewHolder
import works.jubilee.timetree.util.ReminderFormatter.createRemindeResString

/**
 * items is a public var, and assigning it does not notify RecyclerView by itself, so rows are not
 * redrawn until the adapter is notified.
 */
class ReminderPickerAdapter(
    private val viewModel: ReminderPickerDialogViewModel,
    var items: List<ReminderListItem>,
) : RecyclerView.Adapter<ReminderPickerAdapter.ReminderViewHolder<ViewBinding>>() {

    // One holder type per view type of the list.
    sealed class ReminderViewHolder<T : ViewBinding>(binding: T) : BindingViewHolder<T>(binding) {
        class EventReminderItemHolder(binding: EventReminderItemBinding) :
            ReminderViewHolder<EventReminderItemBinding>(binding)

        class CustomEventReminderButtonHolder(binding: EventReminderCustomBinding) :
            ReminderViewHolder<EventReminderCustomBinding>(binding)

        class CountReminderTitleHolder(binding: ViewCountReminderTitleBinding) :
            ReminderViewHolder<ViewCountReminderTitleBinding>(binding)

        class CountReminderItemHolder(binding: ViewCountReminderItemBinding) :
            ReminderViewHolder<ViewCountReminderItemBinding>(binding)
    }


    /**
     * View type ints are these ordinals, for example CountReminderTitle is 2. getItemViewType
     * produces them and onCreateViewHolder reads them back, so both sides always use the same
     * order.
     */
    private enum class ItemViewType {
        EventReminderItem,
        CustomEventReminderButton,
        CountReminderTitle,
        CountReminderItem
    }


    override fun getItemCount(): Int = items.count()

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // The when has no else branch, so a new item kind will not compile until it is mapped
        // here. Preset and custom reminders share one layout and holder type.
        val type = when (item) {
            is ReminderListItem.PresetEventReminderItem -> ItemViewType.EventReminderItem
            is ReminderListItem.CustomEventReminderItem -> ItemViewType.EventReminderItem
            is ReminderListItem.CustomEventReminderButton -> ItemViewType.CustomEventReminderButton
            is ReminderListItem.CountReminderTitle -> ItemViewType.CountReminderTitle
            is ReminderListItem.CountReminderItem -> ItemViewType.CountReminderItem
        }
        return type.ordinal
    }

    override fun onBindViewHolder(holder: ReminderViewHolder<ViewBinding>, position: Int) {
        val context = holder.binding.root.context
        val allDay = viewModel.allDay

        // Each cast below relies on getItemViewType having picked the holder for this same item. A
        // mismatched binding throws ClassCastException.
        when (val item = items[position]) {
            is ReminderListItem.PresetEventReminderItem -> {
                (holder.binding as EventReminderItemBinding).also { binding ->
                    binding.name.text =
                        createRemindeResString(context, item.minutes, allDay)
                    // Selected rows are drawn bold, and the color list from onCreateViewHolder
                    // also gives them the base color through root.isSelected.
                    binding.name.setTypeface(null, if (item.isSelected) Typeface.BOLD else Typeface.NORMAL)

                    // The check and the root both send the same preset handler the bound position
                    // and item.
                    binding.check.setOnClickListener {
                        viewModel.onPresetEventReminderClick(position, item)
                    }

                    binding.root.isSelected = item.isSelected
                    binding.check.isChecked = item.isSelected

                    binding.root.setOnClickListener {
                        viewModel.onPresetEventReminderClick(position, item)
                    }
                }
            }

            is ReminderListItem.CustomEventReminderItem -> {
                (holder.binding as EventReminderItemBinding).also { binding ->
                    binding.name.text =
                        createRemindeResString(
                            context,
                            item.customReminder.minutes,
                            allDay,
                            item.customReminder.unit
                        )
                    binding.name.setTypeface(null, if (item.isSelected) Typeface.BOLD else Typeface.NORMAL)
                    binding.check.setOnClickListener {
                        viewModel.onCustomEventReminderClick(position, item)
                    }

                    binding.root.isSelected = item.isSelected
                    binding.check.isChecked = item.isSelected

                    // Unlike a tap on the check, which goes to onCustomEventReminderClick with the
                    // position, a tap on the row body calls a separate handler that takes only the
                    // item.
                    binding.root.setOnClickListener {
                        viewModel.onCustomEventReminderRootClick(item)
                    }
                }
            }

            is ReminderListItem.CustomEventReminderButton -> {
                (holder.binding as EventReminderCustomBinding).also { binding ->
                    binding.root.setOnClickListener {
                        viewModel.onCustomEventReminderButtonClick()
                    }
                }
            }

            is ReminderListItem.CountReminderTitle -> {
            }

            is ReminderListItem.CountReminderItem -> {
                (holder.binding as ViewCountReminderItemBinding).also { binding ->
                    binding.name.text =
                        context.getString(item.reminderMenu.textResId)
                    // Required menu entries are disabled, and the name, the check and the root all
                    // use the same isRequired flag.
                    binding.name.setEnabled(!item.reminderMenu.isRequired)
                    // Bold needs the row to be both selected and enabled. For example, isSelected
                    // true and isRequired true makes isEnabled false, so the text is NORMAL and
                    // colored text_secondary.
                    binding.name.setTypeface(null, if (item.isSelected && binding.name.isEnabled()) Typeface.BOLD else Typeface.NORMAL)

                    binding.check.isChecked = item.isSelected
                    binding.check.isEnabled = !item.reminderMenu.isRequired
                    // Listeners are set even on required rows, but Android does not deliver taps
                    // to a disabled view, so required entries cannot be toggled here.
                    binding.check.setOnClickListener {
                        viewModel.onCountReminderItemClick(position, item)
                    }

                    binding.root.isEnabled = !item.reminderMenu.isRequired
                    binding.root.isSelected = item.isSelected
                    binding.root.setOnClickListener {
                        viewModel.onCountReminderItemClick(position, item)
                    }
                }
            }


        }
    }

    /**
     * Each holder is typed with its own binding while the adapter is declared over
     * ReminderViewHolder<ViewBinding>. Generics are erased, so the final cast makes no runtime
     * check.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ReminderViewHolder<ViewBinding> {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val colorInt = viewModel.baseColor
        // ColorStateList uses the first entry whose states match. A disabled row gets
        // text_secondary even when it is selected, an enabled selected row gets the base color,
        // and every other row falls through to text_primary.
        val colorStateList = ColorStateListBuilder(context)
            .addStateColorRes(ColorRes.text_secondary, -android.R.attr.state_enabled)
            .addStateColorInt(colorInt, android.R.attr.state_selected)
            .addStateColorRes(ColorRes.text_primary)
            .build()
        // entries[viewType] reverses the ordinal from getItemViewType, and a value outside 0..3
        // would throw IndexOutOfBoundsException.
        return when (ItemViewType.entries[viewType]) {
            ItemViewType.EventReminderItem -> {
                EventReminderItemBinding.inflate(inflater, parent, false).also { binding ->
                    binding.name.setTextColor(colorStateList)
                    // The check gets the same base color that selected text uses.
                    binding.check.setBaseColor(colorInt)
                }.let { ReminderViewHolder.EventReminderItemHolder(it) }
            }

            ItemViewType.CustomEventReminderButton -> {
                EventReminderCustomBinding.inflate(inflater, parent, false).let {
                    ReminderViewHolder.CustomEventReminderButtonHolder(it)
                }
            }

            ItemViewType.CountReminderTitle -> {
                ViewCountReminderTitleBinding.inflate(inflater, parent, false).let {
                    ReminderViewHolder.CountReminderTitleHolder(it)
                }
            }

            ItemViewType.CountReminderItem -> {
                ViewCountReminderItemBinding.inflate(inflater, parent, false).also { binding ->
                    binding.name.setTextColor(colorStateList)
                    binding.check.setBaseColor(colorInt)
                }.let { ReminderViewHolder.CountReminderItemHolder(it) }
            }
        } as ReminderViewHolder<ViewBinding>

    }
}
