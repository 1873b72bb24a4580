package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.databinding.ViewEndedSharedEventHeaderItemBinding;
import works.jubilee.timetree.databinding.ViewSharedEventListItemBinding;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.RxUtils;

/**
 * Flattens the event map into one row list: each Long key becomes a header row, followed by that
 * key's events unless the group is collapsed.
 */
public class EndedSharedEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTENT = 1;

    /**
     * Row order follows this map's iteration order. Its lists must keep the sizes that were shown,
     * because toggleGroup reads them to know how many rows to insert or remove.
     */
    private final Map<Long, List<OvenEvent>> mEventMap;
    private final long mLocalUserId;

    private OnContentSelectedListener mOnContentSelectedListener;
    private OnStateChangedListener mOnStateChangedListener;

    private List<Object> mItems = new ArrayList<>();
    /**
     * Keys of groups whose events are hidden; a key appears at most once through toggleGroup and
     * fillItems.
     */
    private final List<Long> mCollapsedTimes = new ArrayList<>();

    public EndedSharedEventAdapter(Map<Long, List<OvenEvent>> eventMap, long localUserId) {
        mItems = new ArrayList<>();
        mEventMap = eventMap;
        mLocalUserId = localUserId;
        fillItems(true);
    }

    /**
     * Shows or hides one group's events in place. The loop leaves groupIndex one past the header,
     * which is the first event row. For rows [t1, e, e, t2], toggling t2 gives 4.
     */
    private void toggleGroup(long time) {
        int groupIndex = 0;
        for (Object item : mItems) {
            groupIndex++;
            if (item instanceof Long) {
                if (item.equals(time)) {
                    break;
                }
            }
        }

        // The size comes from the map, not the rows, so the map list must match what was inserted.
        int size = mEventMap.get(time).size();
        if (mCollapsedTimes.contains(time)) {
            // A long argument boxes to Long, so this removes the value, not an index.
            mCollapsedTimes.remove(time);
            mItems.addAll(groupIndex, mEventMap.get(time));
            notifyItemRangeInserted(groupIndex, size);
        } else {
            mCollapsedTimes.add(time);
            // Removing from the end keeps earlier indices valid; size 3 at groupIndex 4 removes 6,
            // 5, then 4.
            for (int i = size - 1; i >= 0; i--) {
                mItems.remove(groupIndex + i);
            }
            notifyItemRangeRemoved(groupIndex, size);
        }
        // Rebinds the header so its icon matches the new collapsed state.
        notifyItemChanged(groupIndex - 1);
    }

    /**
     * Appends every group after the current rows. With isShowDetail false only headers are added,
     * and every key is marked collapsed.
     */
    private void fillItems(boolean isShowDetail) {
        List<Object> items = new ArrayList<>();
        for (Map.Entry<Long, List<OvenEvent>> entry : mEventMap.entrySet()) {
            items.add(entry.getKey());
            if (isShowDetail) {
                for (OvenEvent event : entry.getValue()) {
                    items.add(event);
                }
            } else {
                mCollapsedTimes.add(entry.getKey());
            }
        }
        if (!items.isEmpty()) {
            int insertPosition = mItems.size();
            mItems.addAll(items);
            try {
                // If the range notification throws, this falls back to a full refresh.
                notifyItemRangeInserted(Math.max(0, insertPosition), items.size());
            } catch (IndexOutOfBoundsException e) {
                notifyDataSetChanged();
            }
        }
    }

    public Object getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Every row whose event id matches is rebound. The type check runs first, so header rows are
     * never cast to OvenEvent.
     */
    public void refreshEvent(String eventId) {
        int position = 0;
        for (Object item : mItems) {
            if (getItemViewType(position) == TYPE_CONTENT && ((OvenEvent) item).getId().equals(eventId)) {
                notifyItemChanged(position);
            }
            position++;
        }
    }

    public void setOnContentSelectedListener(OnContentSelectedListener listener) {
        this.mOnContentSelectedListener = listener;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.mOnStateChangedListener = listener;
    }

    /**
     * Clearing is announced before refilling, so the removal and the new insert are reported
     * separately.
     */
    public void reload(boolean isShowDetail) {
        mItems.clear();
        mCollapsedTimes.clear();
        notifyDataSetChanged();
        fillItems(isShowDetail);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof Long ? TYPE_HEADER : TYPE_CONTENT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        int type = getItemViewType(pos);
        final Context context = holder.itemView.getContext();
        switch (type) {
            case TYPE_HEADER:
                ViewEndedSharedEventHeaderItemBinding headerViewHolder =
                        ((HeaderViewHolder) holder).binding;
                final long time = (long) getItem(pos);
                // A header without a map entry shows a count of 0.
                long count =
                        mEventMap.containsKey(time) ? mEventMap.get(time).size() : 0;
                // The event count is appended in parentheses, e.g. the formatted date plus "(3)".
                String dateString = String.format(CalendarUtils.formatGroupDate(context, time) + "(%s)", count);
                headerViewHolder.date.setText(dateString);
                // Only the first header gets this background.
                if (pos == 0) {
                    headerViewHolder.contentItemContainer.setBackgroundResource(2131230845);
                } else {
                    headerViewHolder.contentItemContainer.setBackground(((HeaderViewHolder) holder).defaultBackground);
                }
                headerViewHolder.icon.setText(
                        mCollapsedTimes.contains(time) ? 2131624542 : 2131624548);
                // The listener fires only when all groups or no groups are collapsed; mixed states
                // send nothing.
                headerViewHolder.contentItemContainer.setOnClickListener(v -> {
                    toggleGroup(time);
                    // Counting works because mCollapsedTimes holds only map keys, each at most
                    // once.
                    boolean allCollapsed = mEventMap.size() == mCollapsedTimes.size();
                    boolean noneCollapsed = mCollapsedTimes.isEmpty();
                    if (mOnStateChangedListener != null && (allCollapsed || noneCollapsed)) {
                        mOnStateChangedListener.onStateChanged(allCollapsed, noneCollapsed);
                    }
                });
                break;
            default:
                final OvenEvent event = (OvenEvent) getItem(pos);
                ViewSharedEventListItemBinding contentViewHolder =
                        ((ContentViewHolder) holder).binding;
                // The listener is read at click time, so one set after binding still applies.
                contentViewHolder.eventItemContainer.setOnClickListener(v -> {
                    if (mOnContentSelectedListener != null) {
                        mOnContentSelectedListener.onContentSelected(event);
                    }
                });
                contentViewHolder.eventName.setText(event.getTitle());
                contentViewHolder.eventName.setTextColor(event.getColor());
                contentViewHolder.eventDate.setText(
                        CalendarUtils.formatEventDate(context, event, AppManager.getInstance().getDateFormatSetting()));
                int size = context.getResources().getDimensionPixelSize(2131165491);
                Drawable dateIcon = new IconTextDrawable(context, 2131624574, size);
                dateIcon.setColorFilter(AndroidCompatUtils.getColor(context, 2131099780), PorterDuff.Mode.SRC_ATOP);
                contentViewHolder.eventDate.setCompoundDrawablesWithIntrinsicBounds(dateIcon, null, null, null);
                // Members shown on the row exclude the local user.
                List<IUser> mebmers = Stream.a(Models.users()
                        .loadByEventId(event.getId())
                        .a(RxUtils.applySchedulers())
                        .a())
                        .a((Predicate<IUser>) user -> user.getId() != mLocalUserId)
                        .e();
                contentViewHolder.eventMembers.setUsers(mebmers);
                contentViewHolder.eventImage.setUsers(mebmers);
                // The new marker is shown only when the unread count is positive.
                contentViewHolder.eventNew.setVisibility(event.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        switch (type) {
            case TYPE_HEADER:
                View header = inflater.inflate(2131427643, parent, false);
                holder = new HeaderViewHolder(header);
                break;
            default:
                View content = inflater.inflate(2131427752, parent, false);
                holder = new ContentViewHolder(content);
                break;
        }
        return holder;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Only content rows hold disposables.
        if (holder instanceof ContentViewHolder) {
            ((ContentViewHolder) holder).disposables.c();
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final ViewEndedSharedEventHeaderItemBinding binding;
        private final Drawable defaultBackground;

        HeaderViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
            defaultBackground = binding.contentItemContainer.getBackground();
        }
    }

    private static class ContentViewHolder extends RecyclerView.ViewHolder {
        private final ViewSharedEventListItemBinding binding;

        final CompositeDisposable disposables;

        ContentViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
            disposables = new CompositeDisposable();
        }
    }

    /**
     * RecyclerView内のイベントリスト選択時のリスナー.
     */
    public interface OnContentSelectedListener {
        void onContentSelected(final OvenEvent event);
    }

    /**
     * 終了した共有イベント一覧の折たたみ開閉状態変更時のリスナー.
     */
    public interface OnStateChangedListener {
        void onStateChanged(boolean allCollapsed, boolean noneCollapsed);
    }
}
