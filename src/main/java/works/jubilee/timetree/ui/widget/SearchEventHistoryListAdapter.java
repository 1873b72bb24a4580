/*
 * A RecyclerView adapter for past search keywords, with one row type. Tapping a row passes its
 * keyword to OnHistoryClickListener. addHistory appends entries and clearHistory empties the list,
 * and both redraw the whole list.
 */
package works.jubilee.timetree.ui.widget;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.databinding.ViewSearchEventHistoryItemBinding;
import works.jubilee.timetree.db.EventSearchHistory;

/**
 * イベント検索画面の検索履歴リストのAdapter
 */
public class SearchEventHistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<EventSearchHistory> mItems;
    private OnHistoryClickListener mOnHistoryClickListener;

    public SearchEventHistoryListAdapter() {
        mItems = new ArrayList<>();
    }

    public void clearHistory() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void addHistory(List<EventSearchHistory> histories) {
        // Entries are appended as given, with no de-duplication, so replacing the list needs
        // clearHistory first. A repeated keyword shows twice.
        mItems.addAll(histories);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setOnHistoryClickListener(OnHistoryClickListener listener) {
        mOnHistoryClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        EventSearchHistory history = mItems.get(position);
        ItemHolder itemHolder = (ItemHolder) holder;
        ViewSearchEventHistoryItemBinding binding = itemHolder.binding;
        binding.keyword.setText(history.getKeyword());
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (mOnHistoryClickListener != null) {
                    // The position is looked up at tap time rather than taken from the bound
                    // position, so it matches the list after any later changes. A row being
                    // removed reports NO_POSITION and the tap is dropped.
                    final int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    EventSearchHistory history = mItems.get(pos);
                    mOnHistoryClickListener.onHistoryClick(history.getKeyword());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewSearchEventHistoryItemBinding binding = ViewSearchEventHistoryItemBinding.inflate(inflater, parent, false);
        return new ItemHolder(binding);
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        private final ViewSearchEventHistoryItemBinding binding;

        ItemHolder(ViewSearchEventHistoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnHistoryClickListener {
        void onHistoryClick(String keyword);
    }
}
