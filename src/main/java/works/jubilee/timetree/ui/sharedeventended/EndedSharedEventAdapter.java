/*
 * Shows ended events grouped into sections, with one header row per map key followed by that key's
 * events, and each section can be collapsed on its own or all at once. The flat list mItems mixes
 * Long keys, which become header rows, with OvenEvent values, which become content rows, and
 * getItemViewType tells them apart by class alone. mCollapsedTimes records which keys currently
 * show no events, and each structural change edits mItems and mCollapsedTimes together before
 * sending the matching notify call. Header clicks toggle one section and report only when all or
 * none are collapsed; event clicks go to OnContentSelectedListener.
 */
package works.jubilee.timetree.ui.sharedeventended;

import org.joda.time.DateTimeZone;
import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Stream;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewEndedSharedEventHeaderItemBinding;
import works.jubilee.timetree.databinding.ViewSharedEventListItemBinding;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenEventExtensionsKt;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.IconTextDrawable;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.RxUtils;

public class EndedSharedEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Section order in the list follows this map's entry order. Section sizes are read from it
     * again on every toggle, so removal counts assume each list still matches what was inserted.
     */
    private final Map<Long, List<OvenEvent>> mEventMap;
    /**
     * Id of the local user, which isOtherUser leaves out of each row's member icons.
     */
    private final long mLocalUserId;
    // ビューに表示するアイテムのリスト
    private List<Object> mItems = new ArrayList<Object>();
    /**
     * 折りたたみ状態の部分
     */
    private final List<Long> mCollapsedTimes = new ArrayList<Long>();
    /**
     * View types are 0 for Long header items and 1 for OvenEvent items.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTENT = TYPE_HEADER + 1;
    private OnContentSelectedListener mOnContentSelectedListener;
    private OnStateChangedListener mOnStateChangedListener;

    public EndedSharedEventAdapter(Map<Long, List<OvenEvent>> eventMap, long localUserId) {
        mItems = new ArrayList<Object>();
        mEventMap = eventMap;
        mLocalUserId = localUserId;
        // Starts with every section expanded and no key in mCollapsedTimes.
        buildItems(true);
    }

    /**
     * mItemsを構築し、表示するようにする
     * @param isExpanding trueなら展開された形のmItems
     *                    falseなら折りたたんだ形のmItems
     */
    private void buildItems(boolean isExpanding) {
        // Appends rather than replaces, so callers clear mItems first when rebuilding, as
        // toggleExpandingAll does. For two keys with 2 and 1 events, expanding gives [k1, e, e,
        // k2, e], while collapsing gives [k1, k2] and adds both keys to mCollapsedTimes.
        List<Object> newItems = new ArrayList<Object>();
        for (Map.Entry<Long, List<OvenEvent>> entry : mEventMap.entrySet()) {
            newItems.add(entry.getKey());
            if (isExpanding) {
                for (OvenEvent event : entry.getValue()) {
                    newItems.add(event);
                }
            } else {
                mCollapsedTimes.add(entry.getKey());
            }
        }
        if (!newItems.isEmpty()) {
            final int startPos = mItems.size();
            mItems.addAll(newItems);
            try {
                // If the range notification throws IndexOutOfBoundsException, a full refresh is
                // sent instead.
                notifyItemRangeInserted(Math.max(0, startPos), newItems.size());
            } catch (IndexOutOfBoundsException e) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than the header type inflates an event row.
        if (viewType != TYPE_HEADER) {
            View contentItemView = inflater.inflate(R.layout.view_shared_event_list_item, parent, false);
            return new ContentViewHolder(contentItemView);
        } else {
            View headerItemView = inflater.inflate(R.layout.view_ended_shared_event_header_item, parent, false);
            return new HeaderViewHolder(headerItemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        Context context = holder.itemView.getContext();
        if (type != TYPE_HEADER) {
            // The cast holds because getItemViewType returns a non-header type only for non-Long
            // items.
            final OvenEvent item = (OvenEvent) getItem(position);
            final ContentViewHolder contentViewHolder = ((ContentViewHolder) holder);
            ViewSharedEventListItemBinding binding = contentViewHolder.binding;
            // イベントアイテムのクリックリスナ
            binding.eventItemContainer.setOnClickListener((v) -> onEventClicked(item, v));
            // イベント名・色
            binding.eventName.setText(OvenEventExtensionsKt.getDisplayTitle(item, context));
            binding.eventName.setTextColor(OvenEventExtensionsKt.getDisplayColor(item));
            // 時間
            binding.eventDate.setText(CalendarUtils.formatDateTime(context, item, DateTimeZone.getDefault()));
            // 日付アイコンの描画
            int size = context.getResources().getDimensionPixelSize(R.dimen.shared_calendar_reload_icon_size);
            int iconColor = AndroidCompatUtils.getResourceColor(context, R.color.inverse_text_color);

            // The icon is sized from the reload icon dimension and tinted with SRC_ATOP, so only
            // its drawn pixels take the inverse text color.
            Drawable clockDrawable = new IconTextDrawable(context, R.string.icon_calendar, size);
            clockDrawable.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
            binding.eventDate.setCompoundDrawablesWithIntrinsicBounds(clockDrawable, null, null, null);
            // アイコン
            List<IUser> users = Stream.of(Models.calendarUsers().loadAcceptedByEventId(item.getId()).compose(RxUtils.applyCastIUser()).blockingGet()).filter(this::isOtherUser).toList();
            // users was loaded synchronously with blockingGet, so binding waits for the
            // accepted-member query; the local user has already been filtered out.
            binding.eventMembers.setUsers(users);
            binding.eventImage.setUsers(users);
            // new
            binding.eventNew.setVisibility(item.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        } else {
            ViewEndedSharedEventHeaderItemBinding binding = ((EndedSharedEventAdapter.HeaderViewHolder) holder).binding;
            // Header rows hold the Long section key, the same key used in mEventMap and
            // mCollapsedTimes.
            final long time = (long) getItem(position);
            long eventCount = mEventMap.containsKey(time) ? mEventMap.get(time).size() : 0;
            // The label is the year-month name followed by the section's event count, so three
            // events give the name followed by (3). A key missing from the map shows (0).
            String formattedDate = String.format(CalendarUtils.formatYearMonthName(context, time) + "(%s)", eventCount);
            binding.date.setText(formattedDate);
            // Only the first row gets the top header background. Other positions restore the
            // background captured when the holder was created, because a recycled holder may still
            // carry the first-row one.
            if (position == 0){
                binding.contentItemContainer.setBackgroundResource(R.drawable.selator_window_and_keyline_end_of_year_header_item);
            } else {
                binding.contentItemContainer.setBackground(((EndedSharedEventAdapter.HeaderViewHolder) holder).defaultBackground);
            }
            // アイコン
            int iconId = mCollapsedTimes.contains(time) ? R.string.icon_plus : R.string.icon_minus;
            // Plus for a collapsed section, minus for an expanded one. toggleSection re-notifies
            // the header, so this is rebound after each change.
            binding.icon.setText(iconId);
            binding.contentItemContainer.setOnClickListener((v) -> onHeaderClicked(time, v));
        }
    }

    /**
     * HeaderItemがクリックされたときに呼び出される
     * @param time セクションごとの年月のtime値
     * @param v クリックされたView
     */
    private void onHeaderClicked(long time, View v) {
        toggleSection(time);
        // These are checked after the toggle, so they reflect the new state. In a mixed state with
        // several sections neither holds, and the listener is not called.
        boolean isAllCollapsed = mEventMap.size() == mCollapsedTimes.size();
        boolean isAllExpanded = mCollapsedTimes.isEmpty();
        if (mOnStateChangedListener != null && (isAllCollapsed || isAllExpanded)) {
            // すべて閉じた・すべて開いた時だけ通知する
            mOnStateChangedListener.onStateChanged(isAllCollapsed, isAllExpanded);
        }
    }

    /**
     * ContentItemがクリックされたときに呼び出される
     * @param event クリックされたアイテム
     * @param v クリックされたView
     */
    private void onEventClicked(OvenEvent event, View v) {
        if (mOnContentSelectedListener != null) {
            mOnContentSelectedListener.onContentSelected(event);
        }
    }

    private boolean isOtherUser(IUser user) {
        return user.getId() !=  mLocalUserId;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Clears an event row's subscriptions when it leaves the window.
        if (holder instanceof ContentViewHolder) {
            ((ContentViewHolder) holder).disposables.clear();
        }
    }

    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any Long is a header; anything else is treated as an OvenEvent.
        return (getItem(position) instanceof Long) ? TYPE_HEADER : TYPE_CONTENT;
    }

    public void notifyEventItemChanged(String eventId) {
        // Scans every row and notifies each event row whose id equals eventId. Rows of collapsed
        // sections are not in mItems and are skipped.
        int position = 0;
        for (Object o : mItems) {
            if (getItemViewType(position) == TYPE_CONTENT) {
                if (((OvenEvent) o).getId().equals(eventId)) {
                    notifyItemChanged(position);
                }
            }
            ++position;
        }
    }


    /**
     * 対象のセクションの展開/折りたたみの切り替え
     * @param time セクション共通のtime値
     */
    private void toggleSection(long time) {
        // mItems内における該当timeの次の位置
        int masterIndex = 0;
        // masterIndex ends one past the matching header, at the position of its first event. For
        // [k1, e1, e2, k2, e3], toggling k2 stops at 4: collapsing removes index 4, expanding
        // inserts at 4, and the header at 3 is then re-notified.
        for (Object o : mItems) {
            masterIndex++;
            if (o instanceof Long && o.equals(time)) {
                break;
            }
        }
        // The size comes from the map, not from mItems, so collapsing removes exactly that many
        // rows after the header.
        int sectionSize = mEventMap.get(time).size();
        if (mCollapsedTimes.contains(time)) {
            // Long.valueOf forces remove(Object). Passing the primitive would call remove(int) and
            // drop a row by index instead.
            mCollapsedTimes.remove(Long.valueOf(time));
            // The events are inserted in map-list order, which is the same order buildItems used.
            mItems.addAll(masterIndex, mEventMap.get(time));
            notifyItemRangeInserted(masterIndex, sectionSize);
        } else {
            mCollapsedTimes.add(time);
            // Removes from the section's last row backwards, so each removal leaves the indexes
            // still to be removed unchanged.
            for (int i = sectionSize - 1; i >= 0; --i) {
                mItems.remove(masterIndex + i);
            }
            notifyItemRangeRemoved(masterIndex, sectionSize);
        }
        // 展開/折りたたみによってヘッダーのアイコンが変わるからUI描画も
        notifyItemChanged(masterIndex - 1);
    }

    /**
     * アクションスイッチがクリックされたときに、
     * すべてのセクションの折りたたみのトグル
     * @param expanding trueなら展開された形のmItems
     *                    falseなら折りたたんだ形のmItems
     */
    public void toggleExpandingAll(boolean expanding) {
        // The empty state is notified before rebuilding, so the insert range from buildItems
        // starts at 0 on an empty list. Clearing mCollapsedTimes lets buildItems(false) refill it
        // without duplicates.
        mItems.clear();
        mCollapsedTimes.clear();
        notifyDataSetChanged();
        buildItems(expanding);
    }

    public void setOnContentSelectedListener(OnContentSelectedListener onContentSelectedListener) {
        mOnContentSelectedListener = onContentSelectedListener;
    }

    public void setOnExpandingStateChangedListener(OnStateChangedListener onStateChangedListener) {
        mOnStateChangedListener = onStateChangedListener;
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final ViewEndedSharedEventHeaderItemBinding binding;
        private final Drawable defaultBackground;

        HeaderViewHolder(View view) {
            super(view);
            binding = ViewEndedSharedEventHeaderItemBinding.bind(view);
            // Keeps the inflated layout's own background so that headers other than the first can
            // be reset to it.
            defaultBackground = binding.contentItemContainer.getBackground();
        }
    }

    private static class ContentViewHolder extends RecyclerView.ViewHolder {

        final CompositeDisposable disposables;
        private final ViewSharedEventListItemBinding binding;

        ContentViewHolder(View view) {
            super(view);
            binding = ViewSharedEventListItemBinding.bind(view);
            // One container per holder, cleared in onViewDetachedFromWindow.
            disposables = new CompositeDisposable();
        }
    }

    public interface OnContentSelectedListener {
        /**
         * ContentViewItemが選択された時に呼び出される
         * @param event 選択したイベント
         */
        void onContentSelected(OvenEvent event);
    }

    public interface OnStateChangedListener {
        /**
         * アクションスイッチの表示が切り替えられる時に呼び出される
         * @param isAllCollapsed すべて閉じたらtrue
         * @param isAllExpanded すべて開いたらtrue
         */
        void onStateChanged(boolean isAllCollapsed, boolean isAllExpanded);
    }
}
