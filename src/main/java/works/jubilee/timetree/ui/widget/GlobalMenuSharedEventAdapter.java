package works.jubilee.timetree.ui.widget;

import org.joda.time.DateTimeZone;
import android.content.Context;
import android.content.res.Resources;
import androidx.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Stream;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.constant.eventbus.EBShowTooltip;
import works.jubilee.timetree.databinding.ViewGlobalSharedEventCreateButtonBinding;
import works.jubilee.timetree.databinding.ViewSharedEventListItemBinding;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.DummyObjectHelper;
import works.jubilee.timetree.util.RxUtils;

/**
 * Shared events followed by one trailing "create" button row. An event whose id is "dummy" gets
 * placeholder members and becomes the tooltip anchor.
 */
public class GlobalMenuSharedEventAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<OvenEvent> mSharedEventList;
    private final boolean mShowNewBadge;
    private final long mLocalUserId;
    private View.OnClickListener mSharedEventCreateClickListener;
    private OnSharedEventSelectedListener mOnSharedEventSelectedListener;
    private OvalUsersView mTooltipAnchorView;

    private static final int TYPE_SHARED_EVENT = 0;
    private static final int TYPE_CREATE = 1;

    public GlobalMenuSharedEventAdapter(List<OvenEvent> sharedEventList, long localUserId) {
        mSharedEventList = sharedEventList;
        // Always true, so the unread badge depends only on the event's unread count.
        mShowNewBadge = true;
        mLocalUserId = localUserId;
    }

    public void setSharedEventCreateClickListener(View.OnClickListener listener) {
        mSharedEventCreateClickListener = listener;
        // The create row is always last, so rebinding it attaches the new listener.
        notifyItemChanged(getItemCount() - 1);
    }

    public void setOnSharedEventSelectedListener(OnSharedEventSelectedListener listener) {
        mOnSharedEventSelectedListener = listener;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the create row. An empty list gives a count of 1, with the button at
        // position 0.
        return mSharedEventList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == getItemCount() - 1) ? TYPE_CREATE : TYPE_SHARED_EVENT;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        switch (getItemViewType(position)) {
            case TYPE_CREATE:
                ButtonViewHolder buttonViewHolder = ((ButtonViewHolder) holder);
                ViewGlobalSharedEventCreateButtonBinding binding = buttonViewHolder.binding;

                binding.createButtonContainer.setOnClickListener(mSharedEventCreateClickListener);

                Resources resources = context.getResources();
                // The << 1 doubles the padding. For example, 8px becomes 16px, so the create row
                // has 8px on top and 16px below.
                int verticalPadding = resources.getDimensionPixelSize(2131165445);

                if (getItemViewType(position - 1) != TYPE_SHARED_EVENT) {
                    binding.createButtonContainer.setPadding(0, verticalPadding << 1, 0, verticalPadding << 1);
                } else {
                    binding.createButtonContainer.setPadding(0, verticalPadding, 0, verticalPadding << 1);
                }

                break;
            case TYPE_SHARED_EVENT:
            default:
                // Every position before the last maps directly onto the list index.
                final OvenEvent event = mSharedEventList.get(position);

                SharedEventViewHolder sharedEventViewHolder = ((SharedEventViewHolder) holder);
                ViewSharedEventListItemBinding itemBinding = sharedEventViewHolder.binding;
                CompositeDisposable disposable = sharedEventViewHolder.disposables;

                // The listener is read at click time, so it may be set after rows are bound.
                itemBinding.eventItemContainer.setOnClickListener(v -> {
                    if (mOnSharedEventSelectedListener != null) {
                        mOnSharedEventSelectedListener.onSelected(event);
                    }
                });

                itemBinding.eventName.setText(event.getTitle());
                itemBinding.eventName.setTextColor(event.getColor());

                // Exactly one of date and keep label is visible per row.
                if (event.isKeep()) {
                    itemBinding.eventDate.setVisibility(View.GONE);
                    itemBinding.eventKeep.setVisibility(View.VISIBLE);
                } else {
                    itemBinding.eventKeep.setVisibility(View.GONE);
                    itemBinding.eventDate.setVisibility(View.VISIBLE);
                    // Formatted in the app-wide time zone held by AppManager.
                    itemBinding.eventDate.setText(
                            CalendarUtils.formatEventDate(context, event, DateTimeZone.getDefault()));
                }

                // The placeholder row takes fixed dummy users and never queries the database.
                if (event.getId().equals("dummy")) {
                    List<IUser> dummyUsers = DummyObjectHelper.getDummyUsers();
                    itemBinding.eventMembers.setUsers(dummyUsers);
                    itemBinding.eventImage.setUsers(dummyUsers);
                } else {
                    // Members other than the local user
                    List<IUser> participants = Stream.of(Models.eventUsers().findByEventId(event.getId())
                            .compose(RxUtils.singleTransformer()).blockingGet())
                            .filter(user -> user.getId() != mLocalUserId)
                            .toList();
                    // Both views get the same filtered list. The query above blocks until it
                    // completes.
                    itemBinding.eventMembers.setUsers(participants);
                    itemBinding.eventImage.setUsers(participants);
                }

                if (mShowNewBadge && event.getUnreadCount() > 0) {
                    itemBinding.eventNew.setVisibility(View.VISIBLE);
                } else {
                    itemBinding.eventNew.setVisibility(View.GONE);
                }

                // Only the placeholder row becomes the tooltip anchor.
                if (event.getId().equals("dummy")) {
                    mTooltipAnchorView = itemBinding.eventImage;
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_CREATE:
                View createView =
                        LayoutInflater.from(context).inflate(2131427685,
                                parent, false);
                holder = new ButtonViewHolder(createView);

                break;
            case TYPE_SHARED_EVENT:
            default:
                holder = new SharedEventViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(2131427752, parent, false));

                SharedEventViewHolder sharedEventViewHolder = (SharedEventViewHolder) holder;

                // Icons are built once per holder rather than on every bind. SRC_ATOP keeps each
                // glyph's shape and replaces its color with iconColor.
                Resources resource = context.getResources();
                int itemIconSize = resource.getDimensionPixelSize(2131165491);
                int iconColor = AndroidCompatUtils.getColor(context, 2131099780);
                Drawable calendarDrawable = new IconTextDrawable(context, 2131624574, itemIconSize);
                Drawable keepDrawable = new IconTextDrawable(context, 2131624589, itemIconSize);
                calendarDrawable.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
                keepDrawable.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
                sharedEventViewHolder.binding.eventDate.setCompoundDrawablesWithIntrinsicBounds(calendarDrawable, null, null, null);
                sharedEventViewHolder.binding.eventKeep.setCompoundDrawablesWithIntrinsicBounds(keepDrawable, null, null, null);
                break;
        }
        return holder;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(EBKey key) {
        // Posts only while the placeholder row is bound and no view has detached since.
        if (key == EBKey.SHOW_SHARED_EVENT_ITEM_TOOLTIP && mTooltipAnchorView != null) {
            EventBus.getDefault().post(new EBShowTooltip(TooltipType.SHARED_EVENT_ITEM, mTooltipAnchorView));
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof SharedEventViewHolder) {
            ((SharedEventViewHolder) holder).disposables.c();
        }
        // Any detaching row clears the anchor, not only the placeholder row.
        mTooltipAnchorView = null;
    }

    private static class SharedEventViewHolder extends RecyclerView.ViewHolder {
        private final ViewSharedEventListItemBinding binding;
        private CompositeDisposable disposables = new CompositeDisposable();

        SharedEventViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    private static class ButtonViewHolder extends RecyclerView.ViewHolder {

        private final ViewGlobalSharedEventCreateButtonBinding binding;

        ButtonViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    public interface OnSharedEventSelectedListener {
        void onSelected(OvenEvent event);
    }
}
