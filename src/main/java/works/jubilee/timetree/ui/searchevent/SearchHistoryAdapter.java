/*
 * Lists past search keywords in a RecyclerView and reports a tapped keyword to the registered
 * listener. add appends items to the list held in the adapter and refreshes the whole list. clear
 * empties it. Each bound row stores its position and, when clicked, reads the keyword at that
 * index.
 */
package works.jubilee.timetree.ui.searchevent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import searchhistory.SearchHistoryItem;
import works.jubilee.timetree.databinding.SearchEventHistoryItemBinding;

public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
        private final SearchEventHistoryItemBinding binding;

        SearchHistoryViewHolder(SearchEventHistoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface KeywordClickListener {
        void onClick(String keyword);
    }

    /**
     * Items are appended as given, so the list can hold duplicates and keeps whatever order the
     * callers supply.
     */
    private final List<SearchHistoryItem> mItems = new ArrayList<>();
    private KeywordClickListener mOnHistoryClickListener;

    private void onKeywordClicked(int position, View view) {
        // Clicks do nothing while no listener is set.
        if (mOnHistoryClickListener != null) {
            SearchHistoryItem item = mItems.get(position);
            mOnHistoryClickListener.onClick(item.getKeyword());
        }
    }

    public void add(List<SearchHistoryItem> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchHistoryItem item = mItems.get(position);

        SearchEventHistoryItemBinding binding = ((SearchHistoryViewHolder) holder).binding;
        binding.keyword.setText(item.getKeyword());
        // The position is captured when the row is bound, so the click reads whatever item is at
        // that index in mItems when tapped.
        binding.getRoot().setOnClickListener(view -> onKeywordClicked(position, view));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchEventHistoryItemBinding binding = SearchEventHistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SearchHistoryViewHolder(binding);
    }

    public void setOnHistoryClickListener(KeywordClickListener listener) {
        mOnHistoryClickListener = listener;
    }
}
