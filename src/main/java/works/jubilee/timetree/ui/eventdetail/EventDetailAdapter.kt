/*
 * Feeds the event detail list from viewModel.adapterItems. Each item kind maps to an
 * EventDetailItemType whose ordinal is the view type, and onCreateViewHolder turns that ordinal
 * back into the matching holder and binding. Binding hands content to the holder, then sets the
 * row's top margin from the kinds of the current and previous items, which spaces sections, text
 * and images apart. Recycled holders get onUnbind. The adapter reads the view model's list on
 * every call, so count and positions follow whatever that list holds at the time.
 */
package works.jubilee.timetree.ui.eventdetail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.res.DimenResources
import javax.inject.Provider
import org.joda.time.DateTimeZone
import works.jubilee.timetree.databinding.EventActivityListDateItemBinding
import works.jubilee.timetree.databinding.EventActivityListHeaderItemBinding
import works.jubilee.timetree.databinding.EventActivitySystemMessageBinding
import works.jubilee.timetree.databinding.EventActivityListUserImageItemBinding
import works.jubilee.timetree.databinding.MemberCommentItemBinding
import works.jubilee.timetree.databinding.EventActivityMemberImageItemBinding
import works.jubilee.timetree.databinding.ViewEventActivityListNewItemBinding
import works.jubilee.timetree.databinding.ViewEventCommentItemBinding
import works.jubilee.timetree.util.LinkTransformationMethod

class EventDetailAdapter(
        context: Context,
        private val viewModel: OvenDetailEventFragmentViewModel,
        private val lifecycleOwner: LifecycleOwner,
        private val linkTransformationMethod: LinkTransformationMethod,
        private val dateTimeZoneProvider: Provider<DateTimeZone>,
        private val showEventCalendar: Boolean
) : RecyclerView.Adapter<EventItemViewHolder<*>>() {

    override fun getItemCount(): Int = viewModel.adapterItems.size

    /**
     * The view type is the enum ordinal, so onCreateViewHolder can index entries with it;
     * reordering the enum changes both sides together.
     */
    override fun getItemViewType(position: Int): Int = when (viewModel.adapterItems[position]) {
        EventActivityAdapterItem.HeaderItem -> EventDetailItemType.Header
        EventActivityAdapterItem.NewItem -> EventDetailItemType.New
        is EventActivityAdapterItem.DateItem -> EventDetailItemType.Date
        is EventActivityAdapterItem.SystemItem -> EventDetailItemType.System
        is EventActivityAdapterItem.UserTextItem -> EventDetailItemType.UserText
        is EventActivityAdapterItem.MemberTextItem -> EventDetailItemType.MemberText
        is EventActivityAdapterItem.UserImageItem -> EventDetailItemType.UserImage
        is EventActivityAdapterItem.MemberImageItem -> EventDetailItemType.MemberImage
    }.ordinal

    override fun onBindViewHolder(holder: EventItemViewHolder<*>, position: Int) {
        val context: Context = holder.itemView.context
        holder.onBind(position)

        // The params object is changed in place and assigned back at the end so the view lays
        // itself out again with the new margin.
        val marginParseWidth = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // The first item keeps its own margin; the item right after it gets a fixed one.
        if (position == 0) return
        if (position == 1) {
            marginParseWidth.topMargin = context.resources.getDimensionPixelSize(DimenResources.space_16dp)

            holder.itemView.layoutParams = marginParseWidth
            return
        }

        // Spacing rules, for example: a text row after a date or system row gets 20dp, after an
        // image 12dp, and after another text row 8dp or 12dp depending on the view model; section
        // rows always get 20dp.
        when (viewModel.adapterItems[position]) {
            is EventActivityAdapterItem.SectionItem -> {
                marginParseWidth.topMargin = context.resources.getDimensionPixelSize(DimenResources.space_20dp)
            }
            is EventActivityAdapterItem.TextItem -> {
                // Only the previous row decides the gap; position is at least 2 here, so position
                // - 1 is always valid.
                when (viewModel.adapterItems[position - 1]) {
                    is EventActivityAdapterItem.SectionItem -> {
                        marginParseWidth.topMargin = context.resources.getDimensionPixelSize(DimenResources.space_20dp)
                    }
                    is EventActivityAdapterItem.TextItem -> {
                        // The tighter 8dp gap is used only when isBeforeContinuousComment holds
                        // for the current row's record; the cast works because every TextItem kind
                        // also implements EventActivityItem.
                        marginParseWidth.topMargin = context.resources.getDimensionPixelSize(
                                if (viewModel.isBeforeContinuousComment((viewModel.adapterItems[position] as EventActivityAdapterItem.EventActivityItem).eventActivity)) {
                                    DimenResources.space_8dp
                                } else {
                                    DimenResources.space_12dp
                                })
                    }
                    is EventActivityAdapterItem.ImageItem -> {
                        // Switching between text and image rows uses 12dp in either direction.
                        marginParseWidth.topMargin = context.resources.getDimensionPixelSize(DimenResources.space_12dp)
                    }
                    else -> {}
                }
            }
            is EventActivityAdapterItem.ImageItem -> {
                when (viewModel.adapterItems[position - 1]) {
                    is EventActivityAdapterItem.SectionItem -> {
                        marginParseWidth.topMargin = context.resources.getDimensionPixelSize(DimenResources.space_20dp)
                    }
                    is EventActivityAdapterItem.TextItem -> {
                        marginParseWidth.topMargin = context.resources.getDimensionPixelSize(DimenResources.space_12dp)
                    }
                    is EventActivityAdapterItem.ImageItem -> {
                        // Same rule as consecutive text rows: 8dp when isBeforeContinuousComment
                        // holds for this record, otherwise 12dp.
                        marginParseWidth.topMargin = context.resources.getDimensionPixelSize(
                                if (viewModel.isBeforeContinuousComment((viewModel.adapterItems[position] as EventActivityAdapterItem.EventActivityItem).eventActivity)) {
                                    DimenResources.space_8dp
                                } else {
                                    DimenResources.space_12dp
                                })
                    }
                    else -> {}
                }
            }
            else -> {}
        }

        // Reached for every position from 2 on; rows of other kinds, such as the header, keep
        // whatever top margin their params already hold.
        holder.itemView.layoutParams = marginParseWidth
    }

    /**
     * Built from the constructor context when the adapter is created and reused for every holder,
     * while each holder gets the parent's context.
     */
    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventItemViewHolder<*> {
        val context: Context = parent.context
        // entries[viewType] undoes the ordinal from getItemViewType; every enum value has a
        // branch, so the when needs no else.
        return when (EventDetailItemType.entries[viewType]) {
            EventDetailItemType.Header -> {
                EventDetailView(context, viewModel, EventActivityListHeaderItemBinding.inflate(inflater, parent, false), dateTimeZoneProvider, showEventCalendar)
            }
            EventDetailItemType.Date -> {
                EventActivityDateViewHolder(context, viewModel, EventActivityListDateItemBinding.inflate(inflater, parent, false))
            }
            EventDetailItemType.System -> {
                SystemMessageViewHolder(context, viewModel, EventActivitySystemMessageBinding.inflate(inflater, parent, false))
            }
            EventDetailItemType.UserText -> {
                EventActivityCommentViewHolder2(context, viewModel, ViewEventCommentItemBinding.inflate(inflater, parent, false), linkTransformationMethod)
            }
            EventDetailItemType.MemberText -> {
                EventActivityCommentViewHolder(context, viewModel, MemberCommentItemBinding.inflate(inflater, parent, false), linkTransformationMethod)
            }
            EventDetailItemType.UserImage -> {
                EventImageViewHolder(context, viewModel, EventActivityListUserImageItemBinding.inflate(inflater, parent, false))
            }
            EventDetailItemType.MemberImage -> {
                // Only the member image holder receives lifecycleOwner, which it uses to end its
                // author subscription.
                EventActivityViewHolder2(context, viewModel, lifecycleOwner, EventActivityMemberImageItemBinding.inflate(inflater, parent, false))
            }
            EventDetailItemType.New -> {
                NewViewHolder(context, viewModel, ViewEventActivityListNewItemBinding.inflate(inflater, parent, false))
            }
        }
    }

    override fun onViewRecycled(holder: EventItemViewHolder<*>) {
        super.onViewRecycled(holder)
        // Gives the holder a hook to release per-binding state when its view is recycled.
        holder.onUnbind()
    }
}
