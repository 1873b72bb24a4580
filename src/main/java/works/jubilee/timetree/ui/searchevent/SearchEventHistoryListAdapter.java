/*
 * Lists past search keywords and reports which one is tapped. The list grows through add and
 * empties through clear; each call triggers a full refresh. Every bound row gets a click handler
 * that looks up the row's current adapter position when tapped and passes that item's keyword to
 * the optional OnHistoryClickListener. Because the listener is read at click time,
 * setOnHistoryClickListener can be called before or after rows are bound.
 */
package works.jubilee.timetree.ui.searchevent;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.databinding.ViewSearchEventHistoryItemBinding;
import works.jubilee.timetree.db.EventSearchHistory;

public class SearchEventHistoryListAdapter extends RecyclerView.Adapter<RecyclerView
        .ViewHolder> {

    private List<EventSearchHistory> mItems;
    private OnHistoryClickListener mOnHistoryClickListener;

    public interface OnHistoryClickListener {
        void onClick(String keyword);
    }

    public SearchEventHistoryListAdapter() {
        mItems = new ArrayList<>();
    }

    /**
     * Appends to the items already held instead of replacing them; call clear first to show a
     * fresh list.
     */
    public void add(List<EventSearchHistory> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewSearchEventHistoryItemBinding bindings = ViewSearchEventHistoryItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemHolder(bindings);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final EventSearchHistory eventSearchHistory = mItems.get(position);
        ViewSearchEventHistoryItemBinding binding = ((ItemHolder) holder).binding;
        binding.keyword.setText(eventSearchHistory.getKeyword());
        // A new handler is attached on each bind, replacing the one left by the previous use of
        // this recycled row.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (mOnHistoryClickListener != null) {
                    // The position is read at click time instead of reusing the bind-time
                    // position, since the list can change between binding and the tap. NO_POSITION
                    // means the row no longer maps to an item, so the tap is dropped.
                    final int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final EventSearchHistory eventSearchHistory = mItems.get(position);
                    mOnHistoryClickListener.onClick(eventSearchHistory.getKeyword());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        private final ViewSearchEventHistoryItemBinding binding;

        ItemHolder(ViewSearchEventHistoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    public void setOnHistoryClickListener(OnHistoryClickListener onHistoryClickListener){
        mOnHistoryClickListener = onHistoryClickListener;
    }
}
