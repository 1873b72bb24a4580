/*
 * Shows a scrollable picker of labels for filtering a search: a title row comes first, followed
 * either by one collapsible header per calendar with that calendar's labels beneath it, or by
 * every label in a flat list. loadCalendarsAndLabels groups the labels by calendar id into mLabels
 * and fills the inner Adapter. The Adapter's item list mixes an Integer title marker, Head rows
 * and Label rows. Tapping a Head inserts or removes the labels up to the next Head, and tapping a
 * Label flips its entry in mLabelSelected and calls the OnSearchListener. getSelected turns that
 * map back into label ids grouped per calendar, and loadCalendarsAndLabels must run before binding
 * because it sets both background colors.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import works.jubilee.timetree.constant.LabelNameHint;
import works.jubilee.timetree.databinding.ViewSearchEventLabelSelectBinding;
import works.jubilee.timetree.databinding.ViewSearchEventLabelSelectHeadItemBinding;
import works.jubilee.timetree.databinding.ViewSearchEventLabelSelectItemBinding;
import works.jubilee.timetree.databinding.ViewSearchEventSelectCommonTitleItemBinding;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;

public class SearchEventLabelSelectView extends LinearLayout {

    private Adapter mAdapter;

    /**
     * Row background for unselected labels, read from a color resource on every load.
     */
    private int mDefaultColor;
    /**
     * Row background for selected labels: the color passed to loadCalendarsAndLabels at 10% alpha.
     */
    private int mSelectedColor;
    private OnSearchListener mOnSearchListener;

    private List<Head> mHeads = new ArrayList<>();
    /**
     * Labels grouped by calendar id, each list in the order the labels arrived; a calendar with no
     * labels has no entry, so get returns null for it.
     */
    private LongSparseArray<List<Label>> mLabels = new LongSparseArray<>();
    // Keys are "calendarId:labelId".
    private Map<String, Boolean> mLabelSelected = new HashMap<>();

    private ViewSearchEventLabelSelectBinding mBinding;

    public SearchEventLabelSelectView(Context context) {
        this(context, null);
    }

    public SearchEventLabelSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The Adapter starts empty, so the list shows nothing until loadCalendarsAndLabels runs.
     */
    public SearchEventLabelSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                2131427743, this, true);

        mBinding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.list.addItemDecoration(new SearchEventSelectDividerItemDecoration(getContext()));

        mAdapter = new Adapter(getContext());
        mBinding.list.setAdapter(mAdapter);
    }

    /**
     * Replaces the map instead of editing it and rebinds every row so all labels show the default
     * background; open and closed headers are left as they were, and the listener is not called.
     */
    public void clearSelection() {
        mLabelSelected = new HashMap<>();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * With showDeclined true, every calendar gets a closed Head except the one whose id equals
     * presetCalendarId, which is opened with its labels right below; with it false no Head rows
     * are added and each calendar's labels follow one another in calendars order. Example:
     * calendars 1 and 2, labels a1, a2 (calendar 1) and b1 (calendar 2), preset 2, showDeclined
     * true gives [title, Head 1, Head 2, b1].
     */
    public void loadCalendarsAndLabels(int color, List<OvenCalendar> calendars, List<Label> labels,
            long presetCalendarId, boolean showDeclined) {
        mDefaultColor = AndroidCompatUtils.getColor(getContext(), 2131099884);
        mSelectedColor = ColorUtils.withAlpha(color, 0.1f);

        mHeads.clear();
        for (OvenCalendar calendar : calendars) {
            mHeads.add(new Head(calendar.getId(), calendar.getName(), !showDeclined));
        }

        mLabels.clear();
        for (Label label : labels) {
            // The default list is not stored by get, so the put afterwards is what records a newly
            // created list for that calendar.
            final List<Label> list = mLabels.get(label.getCalendarId(), new ArrayList<>());
            list.add(label);
            mLabels.put(label.getCalendarId(), list);
        }

        // The title marker goes in first so that it sits at position 0, the position
        // getItemViewType treats as the title.
        mAdapter.clear();
        mAdapter.addTitleMarker(0);

        for (Head head : mHeads) {
            if (showDeclined) {
                mAdapter.addHead(head);
                if (head.getCalendarId() == presetCalendarId) {
                    head.setOpened(true);
                    List<Label> labelList = mLabels.get(head.getCalendarId());
                    // getItemCount at this point is the index just after the Head that was added,
                    // so the labels land directly beneath it.
                    mAdapter.insertLabels(mAdapter.getItemCount(), labelList);
                }
            } else {
                List<Label> labelList = mLabels.get(head.getCalendarId());
                mAdapter.insertLabels(mAdapter.getItemCount(), labelList);
            }
        }
    }

    /**
     * Only entries whose value is true are returned; deselected labels keep a false entry and are
     * skipped here. Example: {"12:34"=true, "12:56"=true, "7:8"=false} gives {12 → [34, 56]}, with
     * the order inside a list following HashMap iteration order.
     */
    public LongSparseArray<List<Long>> getSelected() {
        final LongSparseArray<List<Long>> result = new LongSparseArray<>();
        for (Map.Entry<String, Boolean> entry : mLabelSelected.entrySet()) {
            if (entry.getValue()) {
                // Keys are built with Locale.US in bindItem, so both parts are plain ASCII digits
                // that Long.parseLong accepts.
                final String[] ids = entry.getKey().split(":", 2);
                final long calendarId = Long.parseLong(ids[0]);
                final long labelId = Long.parseLong(ids[1]);

                final List<Long> list = result.get(calendarId, new ArrayList<>());
                list.add(labelId);
                result.put(calendarId, list);
            }
        }
        return result;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        mOnSearchListener = listener;
    }

    public interface OnSearchListener {
        void onSearch();
    }

    /**
     * Each index in mItems equals the adapter position, so every insert and remove below is paired
     * with the matching notify call.
     */
    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int VIEW_TYPE_TITLE = 1;
        private static final int VIEW_TYPE_HEAD = 2;
        private static final int VIEW_TYPE_ITEM = 3;

        private Context mContext;
        private List<Object> mItems;

        public Adapter(Context context) {
            mContext = context;
            mItems = new ArrayList<>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh;
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            if (viewType == VIEW_TYPE_TITLE) {
                ViewSearchEventSelectCommonTitleItemBinding binding = ViewSearchEventSelectCommonTitleItemBinding.inflate(inflater, parent, false);
                vh = new TitleHolder(binding);
            } else if (viewType == VIEW_TYPE_HEAD) {
                ViewSearchEventLabelSelectHeadItemBinding binding = ViewSearchEventLabelSelectHeadItemBinding.inflate(inflater, parent, false);
                vh = new HeadHolder(binding);
            } else {
                ViewSearchEventLabelSelectItemBinding binding = ViewSearchEventLabelSelectItemBinding.inflate(inflater, parent, false);
                vh = new ItemHolder(binding);
            }
            return vh;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is always the title, whatever object is stored there; any other position
            // is a header if it holds a Head and a label row otherwise.
            return position == 0 ? VIEW_TYPE_TITLE
                    : (mItems.get(position) instanceof Head ? VIEW_TYPE_HEAD : VIEW_TYPE_ITEM);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case VIEW_TYPE_TITLE:
                    bindTitle(holder, position);
                    break;
                case VIEW_TYPE_HEAD:
                    bindHead(holder, position);
                    break;
                case VIEW_TYPE_ITEM:
                    bindItem(holder, position);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        public void addHead(Head head) {
            mItems.add(head);
            notifyItemInserted(mItems.size() - 1);
        }

        public void addTitleMarker(Integer mark) {
            mItems.add(mark);
            notifyItemInserted(mItems.size() - 1);
        }

        /**
         * A null list means the calendar has no labels, so nothing is inserted and nothing is
         * notified. Labels keep their list order starting at position, and one range notification
         * covers them all.
         */
        public void insertLabels(int position, List<Label> labels) {
            if (labels == null) {
                return;
            }

            int index = 0;
            for (Label label : labels) {
                mItems.add(position + index, label);
                index++;
            }

            notifyItemRangeInserted(position, labels.size());
        }

        /**
         * Collects indexes from start up to the next Head or the end of the list. Each index is
         * put at the front, so removal runs from the highest index down and never shifts an index
         * still waiting to be removed. Example: start 2 with the next Head at 5 collects [4, 3,
         * 2], then notifies 3 items removed from position 2.
         */
        public void removeLabelsAt(int start) {
            final List<Integer> indexes = new ArrayList<>();
            for (int i = start, j = mItems.size(); i < j && !(mItems.get(i) instanceof Head); i++) {
                indexes.add(0, i);
            }

            for (Integer index : indexes) {
                mItems.remove(index.intValue());
            }

            notifyItemRangeRemoved(start, indexes.size());
        }

        public void clear() {
            mItems.clear();
            notifyDataSetChanged();
        }

        private void bindTitle(RecyclerView.ViewHolder holder, int position) {
            final ViewSearchEventSelectCommonTitleItemBinding binding = ((TitleHolder) holder).binding;
            binding.title.setText(getResources().getString(2131625287));
        }

        private void bindHead(RecyclerView.ViewHolder holder, int position) {
            final Head head = (Head) mItems.get(position);
            final ViewSearchEventLabelSelectHeadItemBinding binding = ((HeadHolder) holder).binding;

            binding.title.setText(head.getTitle());
            binding.icon.setText(mContext.getString(head.isOpened() ? 2131624548 : 2131624542));
            // The first header, at position 1 just below the title, uses a different background
            // resource from the headers after it.
            binding.getRoot().setBackgroundResource(position == 1 ? 2131230846 : 2131230845);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because opening or closing headers above
                    // this one shifts rows after binding; NO_POSITION means the row is being
                    // removed or its layout is still pending.
                    final int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }

                    final Head head = (Head) mItems.get(position);
                    // The Head itself is flipped and rebound so its icon matches the new state
                    // before the labels below it are added or taken out.
                    head.setOpened(!head.isOpened());
                    notifyItemChanged(position);

                    if (head.isOpened()) {
                        insertLabels(position + 1, mLabels.get(head.getCalendarId()));
                    } else {
                        removeLabelsAt(position + 1);
                    }
                }
            });
        }

        private void bindItem(RecyclerView.ViewHolder holder, int position) {
            final Label label = (Label) mItems.get(position);
            final ViewSearchEventLabelSelectItemBinding binding = ((ItemHolder) holder).binding;

            final int color = ColorUtils.getLabelColor(label);
            // SRC_ATOP tints the marker drawable with the label color while keeping the drawable's
            // own shape.
            binding.marker.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            binding.name.setText(getLabelName(label, color));

            // Same "calendarId:labelId" format that getSelected splits; a missing key counts as
            // not selected.
            final String selectedKey = String.format(Locale.US, "%d:%d", label.getCalendarId(), label.getId());
            final boolean isSelected = mLabelSelected.get(selectedKey) == null ? false : mLabelSelected.get(selectedKey);
            final int selectedState = isSelected ? mSelectedColor : mDefaultColor;
            binding.getRoot().getBackground().setColorFilter(selectedState, PorterDuff.Mode.SRC_ATOP);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }

                    final Label label = (Label) mItems.get(position);
                    final String selectedKey = String.format(Locale.US, "%d:%d", label.getCalendarId(), label.getId());
                    final boolean selectedBefore = mLabelSelected.get(selectedKey) == null ? false : mLabelSelected.get(selectedKey);
                    final boolean selected = !selectedBefore;
                    // false is stored instead of removing the key; the row is rebound before the
                    // listener runs, so its background already shows the new state.
                    mLabelSelected.put(selectedKey, selected);
                    notifyItemChanged(position);

                    if (mOnSearchListener != null) {
                        mOnSearchListener.onSearch();
                    }
                }
            });
        }

        /**
         * A null or empty name falls back to a hint string chosen from the label's color.
         */
        private String getLabelName(Label label, int color) {
            return !TextUtils.isEmpty(label.getName())
                    ? label.getName()
                    : getResources().getString(LabelNameHint.getNameResId(color));
        }

        private class TitleHolder extends RecyclerView.ViewHolder {
            private final ViewSearchEventSelectCommonTitleItemBinding binding;

            TitleHolder(ViewSearchEventSelectCommonTitleItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        private class ItemHolder extends RecyclerView.ViewHolder {
            private final ViewSearchEventLabelSelectItemBinding binding;

            ItemHolder(ViewSearchEventLabelSelectItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        private class HeadHolder extends RecyclerView.ViewHolder {
            private final ViewSearchEventLabelSelectHeadItemBinding binding;

            HeadHolder(ViewSearchEventLabelSelectHeadItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * Per-calendar header row; the opened flag is changed by taps and read on every bind to pick
     * the icon, so it lasts across recycling.
     */
    private static class Head {
        private long mCalendarId;
        private boolean mIsOpened;
        private String mTitle;

        Head(long id, String title, boolean isOpened) {
            mCalendarId = id;
            mTitle = title;
            mIsOpened = isOpened;
        }

        long getCalendarId() {
            return mCalendarId;
        }

        void setOpened(boolean opened) {
            mIsOpened = opened;
        }

        String getTitle() {
            return mTitle;
        }

        boolean isOpened() {
            return mIsOpened;
        }
    }
}
