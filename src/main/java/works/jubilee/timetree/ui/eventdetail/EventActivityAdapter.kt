/*
 * Feeds a RecyclerView from viewModel.adapterItems, reading that list on every call, so counts,
 * view types and bound rows reflect its contents at that moment. getItemViewType maps each item
 * subtype to an EventDetailRowType and returns its ordinal. onCreateViewHolder turns the ordinal
 * back into the enum and builds the matching holder with its own binding, so both methods depend
 * on the same enum order. onBindViewHolder lets the holder fill itself, then sets the row's top
 * margin from its kind and the kind of the row above. onViewRecycled calls the holder's onUnbind.
 */
package works.jubilee.timetree.ui.eventdetail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.res.DimenResources as DimenRes
import works.jubilee.timetree.databinding.EventActivityListDateItemBinding
import works.jubilee.timetree.databinding.EventActivityListHeaderItemBinding
import works.jubilee.timetree.databinding.EventActivityListNewItemBinding
import works.jubilee.timetree.databinding.EventActivityListUserCommentItemBinding
import works.jubilee.timetree.databinding.EventActivityListUserImageItemBinding
import works.jubilee.timetree.databinding.EventActivityMemberCommentItemBinding
import works.jubilee.timetree.databinding.EventActivityMemberImageItemBinding
import works.jubilee.timetree.databinding.EventActivitySystemMessageBinding
import works.jubilee.timetree.util.LinkTransformationMethod
import javax.inject.Provider
import org.joda.time.DateTimeZone

/**
 * dateTimeZoneProvider and showEventCalendar reach only the header holder,
 * linkTransformationMethod only the two text holders, and lifecycleOwner only the member image
 * holder.
 */
class EventActivityAdapter(
    context: Context,
    private val viewModel: OvenDetailEventFragmentViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val linkTransformationMethod: LinkTransformationMethod,
    private val dateTimeZoneProvider: Provider<DateTimeZone>,
    private val showEventCalendar: Boolean
) : RecyclerView.Adapter<EventDetailViewHolder<ViewBinding>>() {
    /**
     * Created once from the constructor context and reused for every inflation.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return viewModel.adapterItems.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = viewModel.adapterItems[position]
        // The when has no else branch, so a new EventDetailItem subtype fails to compile until it
        // gets a row type; Placeholder and Footer are matched by equality, the rest by type.
        val type = when (item) {
            EventDetailItem.Placeholder -> EventDetailRowType.Header
            EventDetailItem.Footer -> EventDetailRowType.New
            is EventDetailItem.DateItem -> EventDetailRowType.Date
            is EventDetailItem.EventActivityFeed -> EventDetailRowType.System
            is EventDetailItem.OwnTextActivity -> EventDetailRowType.UserText
            is EventDetailItem.OtherTextActivity -> EventDetailRowType.MemberText
            is EventDetailItem.OwnImageActivity -> EventDetailRowType.UserImage
            is EventDetailItem.OtherImageActivity -> EventDetailRowType.MemberImage
        }
        // Reordering EventDetailRowType changes these numbers, but both methods stay consistent
        // because they use the same enum.
        return type.ordinal
    }

    /**
     * Each holder is typed with its own binding class; the cast to the ViewBinding-typed holder is
     * unchecked because generics are erased, so it does not fail at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventDetailViewHolder<ViewBinding> {
        val context = parent.context
        // entries[viewType] throws for a value that is not an ordinal, so viewType must come from
        // getItemViewType.
        return when (EventDetailRowType.entries[viewType]) {
            EventDetailRowType.Header -> {
                EventDetailViewHolder2(
                    context,
                    viewModel,
                    EventActivityListHeaderItemBinding.inflate(inflater, parent, false),
                    dateTimeZoneProvider,
                    showEventCalendar
                )
            }
            EventDetailRowType.New -> SeparatorItemView(
                context,
                viewModel,
                EventActivityListNewItemBinding.inflate(inflater, parent, false)
            )
            EventDetailRowType.Date -> EventDetailDateViewHolder(
                context,
                viewModel,
                EventActivityListDateItemBinding.inflate(inflater, parent, false)
            )
            EventDetailRowType.System -> SystemMessageViewHolder(
                context,
                viewModel,
                EventActivitySystemMessageBinding.inflate(inflater, parent, false)
            )
            EventDetailRowType.UserText -> EventActivityViewHolder(
                context,
                viewModel,
                EventActivityListUserCommentItemBinding.inflate(inflater, parent, false),
                linkTransformationMethod
            )
            EventDetailRowType.MemberText -> CommentItemView(
                context,
                viewModel,
                EventActivityMemberCommentItemBinding.inflate(inflater, parent, false),
                linkTransformationMethod
            )
            EventDetailRowType.UserImage -> EventImageViewHolder(
                context,
                viewModel,
                EventActivityListUserImageItemBinding.inflate(inflater, parent, false)
            )
            EventDetailRowType.MemberImage -> ImageItemView(
                context,
                viewModel,
                lifecycleOwner,
                EventActivityMemberImageItemBinding.inflate(inflater, parent, false)
            )
        } as EventDetailViewHolder<ViewBinding>
    }

    override fun onBindViewHolder(holder: EventDetailViewHolder<ViewBinding>, position: Int) {
        val context = holder.itemView.context
        holder.onBind(position)
        val lp = holder.itemView.layoutParams
        // RecyclerView's layout params extend MarginLayoutParams, which makes this cast hold for
        // views it lays out.
        val marginLayoutParams = lp as ViewGroup.MarginLayoutParams
        when (position) {
            // Position 0 keeps its layout params untouched, while position 1 always gets 16dp
            // above it whatever its item kind.
            0 -> {}
            1 -> {
                marginLayoutParams.topMargin = context.resources.getDimensionPixelSize(DimenRes.space_16dp)
                holder.itemView.layoutParams = marginLayoutParams
            }
            else -> {
                val item = viewModel.adapterItems[position]
                // Reset first because a recycled view keeps the margin of its previous row; kinds
                // not matched below end with 0.
                marginLayoutParams.topMargin = 0
                when (item) {
                    is EventDetailItem.FeedItem -> {
                        marginLayoutParams.topMargin = context.resources.getDimensionPixelSize(DimenRes.space_20dp)
                    }
                    is EventDetailItem.TextItem -> {
                        // For text, the gap depends on the row above: 20dp after a feed row, 12dp
                        // after an image, and after another text 8dp when
                        // isBeforeContinuousComment holds for this activity, else 12dp. Example: a
                        // text at position 4 under a feed row gets 20dp, under an image 12dp.
                        when (viewModel.adapterItems[position - 1]) {
                            is EventDetailItem.FeedItem -> {
                                marginLayoutParams.topMargin = context.resources.getDimensionPixelSize(DimenRes.space_20dp)
                            }
                            is EventDetailItem.TextItem -> {
                                // The cast assumes text items implement EventActivityHolder; one
                                // that does not throws ClassCastException here.
                                marginLayoutParams.topMargin = if (viewModel.isBeforeContinuousComment((item as EventDetailItem.EventActivityHolder).eventActivity)) {
                                    context.resources.getDimensionPixelSize(DimenRes.space_8dp)
                                } else {
                                    context.resources.getDimensionPixelSize(DimenRes.space_12dp)
                                }
                            }
                            is EventDetailItem.ImageItem -> {
                                marginLayoutParams.topMargin = context.resources.getDimensionPixelSize(DimenRes.space_12dp)
                            }
                            else -> {}
                        }
                    }
                    is EventDetailItem.ImageItem -> {
                        // Images mirror the text rules: 20dp after a feed row, 12dp after text,
                        // and 8dp or 12dp after another image.
                        when (viewModel.adapterItems[position - 1]) {
                            is EventDetailItem.FeedItem -> {
                                marginLayoutParams.topMargin = context.resources.getDimensionPixelSize(DimenRes.space_20dp)
                            }
                            is EventDetailItem.TextItem -> {
                                marginLayoutParams.topMargin = context.resources.getDimensionPixelSize(DimenRes.space_12dp)
                            }
                            is EventDetailItem.ImageItem -> {
                                marginLayoutParams.topMargin = if (viewModel.isBeforeContinuousComment((item as EventDetailItem.EventActivityHolder).eventActivity)) {
                                    context.resources.getDimensionPixelSize(DimenRes.space_8dp)
                                } else {
                                    context.resources.getDimensionPixelSize(DimenRes.space_12dp)
                                }
                            }
                            else -> {}
                        }
                    }
                    else -> {}
                }
                // Reassigning the params requests a new layout with the margin.
                holder.itemView.layoutParams = marginLayoutParams
            }
        }
    }

    override fun onViewRecycled(holder: EventDetailViewHolder<ViewBinding>) {
        super.onViewRecycled(holder)
        // Runs after the base call, when the view is about to go back to the pool.
        holder.onUnbind()
    }
}
