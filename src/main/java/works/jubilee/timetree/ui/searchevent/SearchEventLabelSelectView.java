/*
 * Shows a scrolling list for picking event labels, grouped by calendar, and reports the picks.
 * set() groups the given labels by calendar id into mLabels, builds one LabelHead per calendar and
 * fills the adapter with a title row at position 0, followed by heads and label rows. Tapping a
 * head expands or collapses that calendar's labels in place. Tapping a label flips its entry in
 * mLabelSelected, keyed "calendarId:labelId", and fires OnSearchListener. getSelected() turns the
 * true entries back into lists of label ids per calendar id. set() must run before any row is
 * bound, since it also sets the two row colors.
 */
package works.jubilee.timetree.ui.searchevent;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.collection.LongSparseArray;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.res.ColorResources;
import works.jubilee.timetree.DrawableResources;
import works.jubilee.timetree.LayoutIds;
import app.resources4.StringResources;
import works.jubilee.timetree.constant.LabelHintResources;
import works.jubilee.timetree.databinding.LabelHeadBinding;
import works.jubilee.timetree.databinding.LabelItemBinding;
import works.jubilee.timetree.databinding.SearchEventLabelSelectBinding;
import works.jubilee.timetree.databinding.TitleItemBinding;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.util.ColorUtils;

public class SearchEventLabelSelectView extends LinearLayout {

    public interface OnSearchListener {
        void onSearch();
    }

    /**
     * Holds one flat, mixed list: an Integer placeholder for the title, LabelHead rows and Label
     * rows. While a head is open, its calendar's labels sit directly after it, and del() relies on
     * this to find where a group ends.
     */
    private class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int VIEW_TYPE_TITLE = 1;
        private static final int VIEW_TYPE_HEAD = 2;
        private static final int VIEW_TYPE_ITEM = 3;

        private Context mContext;
        private List<Object> mItems;

        public LabelAdapter(Context context) {
            mContext = context;
            mItems = new ArrayList<>();
        }

        /**
         * Appends the title placeholder. Its value is never read; only its position matters,
         * because getItemViewType treats position 0 as the title.
         */
        public void add(Integer dummy) {
            mItems.add(dummy);
            notifyItemInserted(mItems.size() - 1);
        }

        public void add(LabelHead labelHead) {
            mItems.add(labelHead);
            notifyItemInserted(mItems.size() - 1);
        }

        /**
         * Inserts the labels one after another from position, keeping their order. A null list
         * means the calendar has no labels and nothing changes, while an empty list notifies a
         * zero-length range.
         */
        public void add(int position, List<Label> labels) {
            if (labels == null) {
                return;
            }
            int i = 0;
            for (Label label : labels) {
                mItems.add(position + i++, label);
            }
            notifyItemRangeInserted(position, labels.size());
        }

        // Removes the label rows up to the next head; indices are collected in reverse so removal doesn't shift them
        public void del(int position) {
            List<Integer> delItems = new ArrayList<>();
            for (int i = position; i < mItems.size(); i++) {
                if (mItems.get(i) instanceof LabelHead) {
                    break;
                }
                delItems.add(0, i);
            }
            for (Integer delItem : delItems) {
                mItems.remove((int)delItem);
            }
            notifyItemRangeRemoved(position, delItems.size());
        }

        public void clear() {
            mItems.clear();
            notifyDataSetChanged();
        }

        private String getLabelTitle(Label label, int type) {
            if (!TextUtils.isEmpty(label.getName())) {
                return label.getName();
            } else {
                return getResources().getString(LabelHintResources.getHintResourceId(type));
            }
        }

        /**
         * Toggles the head and rebinds it first so its expand icon flips. It then inserts this
         * calendar's labels right below the head, or removes the rows below it up to the next
         * head. If mLabels has no entry for the calendar, add() receives null and the head opens
         * with no rows.
         */
        private void onHeadClick(int position, View v) {
            LabelHead labelHead = (LabelHead)mItems.get(position);
            labelHead.setOpened(!labelHead.isOpened());
            notifyItemChanged(position);

            if (labelHead.isOpened()) {
                add(position + 1, mLabels.get((labelHead).getCalendarId()));
            } else {
                del(position + 1);
            }
        }

        private void onLabelClick(int position, View v) {
            Label label = (Label)mItems.get(position);
            // The key joins the calendar id and label id, so calendar 12 and label 34 give
            // "12:34", the format getSelected() splits. Locale.US keeps the digits ASCII so
            // Long.parseLong can read them in any locale.
            String key = String.format(Locale.US, "%d:%d", label.getCalendarId(), label.getId());
            // An absent or false entry becomes true, and true becomes false, so the first tap
            // selects and the second deselects. Deselected keys stay in the map as false, and
            // getSelected() skips them.
            boolean selected = mLabelSelected.get(key) == null || !mLabelSelected.get(key);
            mLabelSelected.put(key, selected);
            notifyItemChanged(position);
            if (mOnSearchListener != null) {
                mOnSearchListener.onSearch();
            }
        }

        private void bindHead(RecyclerView.ViewHolder holder, int position) {
            LabelHead labelHead = (LabelHead)mItems.get(position);
            LabelHeadBinding binding = ((HeadViewHolder)holder).getBinding();
            binding.title.setText(labelHead.getTitle());
            binding.icon.setText(mContext.getString(labelHead.isOpened() ? StringResources.ic_expand_less : StringResources.ic_expand_more));
            // Any position other than 0 gets the background with a top border.
            binding.getRoot().setBackgroundResource(position != 0 ? DrawableResources.button_background_border_top_fill_white : DrawableResources.button_background_fill_white);
            // The position is read from the holder at click time because heads opening or closing
            // above this row shift it after binding. NO_POSITION means the row is being removed,
            // and the tap is ignored.
            binding.getRoot().setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    onHeadClick(pos, v);
                }
            });
        }

        private void bindLabel(RecyclerView.ViewHolder holder, int position) {
            Label label = (Label)mItems.get(position);
            LabelItemBinding binding = ((LabelViewHolder)holder).getBinding();
            // One color value serves as the marker tint and as the type passed to getLabelTitle.
            // That type picks the hint text shown when the label has no name.
            int type = ColorUtils.getLabelColor(label);
            binding.marker.getBackground().setColorFilter(new PorterDuffColorFilter(type, PorterDuff.Mode.SRC_ATOP));
            binding.name.setText(getLabelTitle(label, type));
            String key = String.format(Locale.US, "%d:%d", label.getCalendarId(), label.getId());
            // Only an explicit true counts as selected. A missing key or false uses mDefaultColor,
            // which set() makes transparent.
            int color = Boolean.TRUE.equals(mLabelSelected.get(key)) ? mSelectedColor : mDefaultColor;
            binding.getRoot().getBackground().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            binding.getRoot().setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    onLabelClick(pos, v);
                }
            });
        }

        private void bindTitle(RecyclerView.ViewHolder holder) {
            TitleItemBinding binding = ((TitleViewHolder)holder).getBinding();
            binding.title.setText(getResources().getString(StringResources.search_event_label_title));
        }

        private class TitleViewHolder extends RecyclerView.ViewHolder {

            private final TitleItemBinding binding;

            TitleViewHolder(TitleItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            TitleItemBinding getBinding() {
                return binding;
            }
        }

        private class HeadViewHolder extends RecyclerView.ViewHolder {

            private final LabelHeadBinding binding;

            HeadViewHolder(LabelHeadBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            LabelHeadBinding getBinding() {
                return binding;
            }
        }

        private class LabelViewHolder extends RecyclerView.ViewHolder {

            private final LabelItemBinding binding;

            LabelViewHolder(LabelItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            LabelItemBinding getBinding() {
                return binding;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the title whatever object sits there. Other rows are typed by whether
            // they hold a LabelHead.
            if (position == 0) {
                return VIEW_TYPE_TITLE;
            } else if (mItems.get(position) instanceof LabelHead) {
                return VIEW_TYPE_HEAD;
            } else {
                return VIEW_TYPE_ITEM;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            if (viewType == VIEW_TYPE_TITLE) {
                TitleItemBinding binding = TitleItemBinding.inflate(layoutInflater, parent, false);
                return new TitleViewHolder(binding);
            } else if (viewType == VIEW_TYPE_HEAD) {
                LabelHeadBinding binding = LabelHeadBinding.inflate(layoutInflater, parent, false);
                return new HeadViewHolder(binding);
            } else {
                LabelItemBinding binding = LabelItemBinding.inflate(layoutInflater, parent, false);
                return new LabelViewHolder(binding);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Dispatches on the same type as onCreateViewHolder, so each bind method can cast the
            // holder to its matching class.
            switch (getItemViewType(position)) {
                case VIEW_TYPE_TITLE:
                    bindTitle(holder);
                    break;
                case VIEW_TYPE_HEAD:
                    bindHead(holder, position);
                    break;
                case VIEW_TYPE_ITEM:
                    bindLabel(holder, position);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    /**
     * Header state for one calendar. mIsOpened is its only mutable part and decides whether the
     * calendar's labels are listed beneath it.
     */
    private static class LabelHead {

        private final long mCalendarId;
        private final String mTitle;
        private boolean mIsOpened;

        LabelHead(long calendarId, String title, boolean isOpened) {
            mCalendarId = calendarId;
            mTitle = title;
            mIsOpened = isOpened;
        }

        long getCalendarId() {
            return mCalendarId;
        }

        String getTitle() {
            return mTitle;
        }

        boolean isOpened() {
            return mIsOpened;
        }

        void setOpened(boolean opened) {
            mIsOpened =  opened;
        }
    }

    private final LabelAdapter mAdapter;
    private final List<LabelHead> mHeads;
    /**
     * Maps each calendar id to its labels in input order. set() rebuilds it, and it is read when a
     * head opens.
     */
    private final LongSparseArray<List<Label>> mLabels;
    /**
     * set() does not clear this map, so picks from an earlier call still count in getSelected().
     */
    private final Map<String, Boolean> mLabelSelected;
    private int mDefaultColor;
    private int mSelectedColor;
    private OnSearchListener mOnSearchListener;

    public SearchEventLabelSelectView(Context context) {
        this(context, null);
    }

    public SearchEventLabelSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchEventLabelSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHeads = new ArrayList<>();
        mLabels = new LongSparseArray<>();
        mLabelSelected = new HashMap<>();

        SearchEventLabelSelectBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.view_search_event_label_select, this, true);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.list.addItemDecoration(new SearchEventItemDecoration(getContext()));
        mAdapter = new LabelAdapter(getContext());
        binding.list.setAdapter(mAdapter);
    }

    /**
     * Groups the selected keys by calendar, so the true entries "12:34" and "12:35" give {12: [34,
     * 35]}. The order inside a list follows HashMap iteration and is not fixed.
     */
    public LongSparseArray<List<Long>> getSelected() {
        LongSparseArray<List<Long>> retValue = new LongSparseArray<>();
        for (Map.Entry<String, Boolean> entry : mLabelSelected.entrySet()) {
            if (!entry.getValue()) {
                continue;
            }
            // A limit of 2 splits only at the first colon, matching the two-number key built in
            // onLabelClick.
            String[] labelIds = entry.getKey().split(":", 2);
            long calendarId = Long.parseLong(labelIds[0]);
            long labelId = Long.parseLong(labelIds[1]);
            List<Long> list = retValue.get(calendarId, new ArrayList<>());
            list.add(labelId);
            retValue.put(calendarId, list);
        }
        return retValue;
    }

    public void set(int baseColor, List<OvenCalendar> calendars, List<Label> labels, long myCalendarId, boolean isSelected) {
        mDefaultColor = ContextCompat.getColor(getContext(), ColorResources.transparent);
        // Selected rows are tinted with baseColor passed through ColorUtils.getAlphaColor with
        // 0.1, and unselected rows stay transparent.
        mSelectedColor = ColorUtils.getAlphaColor(baseColor, 0.1f);
        mHeads.clear();
        for (OvenCalendar calendar : calendars) {
            // Heads start open when isSelected is false and closed when it is true. In the false
            // case no head is added to the adapter at all.
            mHeads.add(new LabelHead(calendar.getId(), calendar.getDisplayName(), !isSelected));
        }
        mLabels.clear();
        for (Label label : labels) {
            List<Label> labelTemp = mLabels.get(label.getCalendarId(), new ArrayList<>());
            labelTemp.add(label);
            mLabels.put(label.getCalendarId(), labelTemp);
        }

        mAdapter.clear();
        // The int literal boxes to Integer and selects the one-argument Integer overload, putting
        // the title placeholder at position 0.
        mAdapter.add(0);
        for (LabelHead head : mHeads) {
            // With isSelected, every calendar gets a head, but only the head for myCalendarId is
            // opened and followed by its labels. Otherwise the list holds the labels of all
            // calendars back to back with no heads, so nothing can be collapsed.
            if (isSelected) {
                mAdapter.add(head);
                if (head.getCalendarId() == myCalendarId) {
                    head.setOpened(true);
                    List<Label> labelTemp = mLabels.get(head.getCalendarId());
                    mAdapter.add(mAdapter.getItemCount(), labelTemp);
                }
            } else {
                List<Label> labelTemp = mLabels.get(head.getCalendarId());
                mAdapter.add(mAdapter.getItemCount(), labelTemp);
            }
        }
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        mOnSearchListener = onSearchListener;
    }
}
