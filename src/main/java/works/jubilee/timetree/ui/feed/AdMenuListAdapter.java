/*
 * Adapter that shows AdMenu entries as rows with a title and an icon, and reports the menu id of a
 * tapped row to a listener. set replaces the item list and setColor replaces the colors, and both
 * redraw every row. onBindViewHolder reads each row's title and icon strings from the menu's
 * resource ids.
 */
package works.jubilee.timetree.ui.feed;

import android.content.Context;
import android.content.res.ColorStateList;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.constant.AdMenu;
import works.jubilee.timetree.databinding.ViewAdMenuListItemBinding;

public class AdMenuListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Keeps the row's binding so that onBindViewHolder reaches the title and icon views without
     * looking them up.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {
        private final ViewAdMenuListItemBinding binding;

        ItemHolder(final ViewAdMenuListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnItemSelectListener {
        void onSelectItem(int menuId);
    }

    private List<AdMenu> mItems;
    private Context mContext;
    private ColorStateList mColorStateList;
    private int mBaseColor;
    private OnItemSelectListener mOnItemSelectListener;

    public AdMenuListAdapter(Context context) {
        mContext = context;
        mItems = new ArrayList<>();
    }

    public void set(List<AdMenu> items) {
        // The given list is stored as is, not copied.
        mItems = items;
        notifyDataSetChanged();
    }

    public void setColor(int baseColor, ColorStateList colorStateList) {
        mBaseColor = baseColor;
        mColorStateList = colorStateList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewAdMenuListItemBinding binding = ViewAdMenuListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemHolder itemHolder = (ItemHolder) holder;
        final ViewAdMenuListItemBinding binding = itemHolder.binding;
        binding.title.setText(mContext.getString(mItems.get(position).getTitleResourceId()));
        // Titles use the color state list, so their color follows the view's state, while icons
        // always use the plain base color.
        binding.title.setTextColor(mColorStateList);
        binding.icon.setVisibility(View.VISIBLE);
        binding.icon.setTextColor(mBaseColor);
        binding.icon.setText(mContext.getString(mItems.get(position).getIconResourceId()));
        // A click handler is attached only if a listener is already set when the row binds.
        // Setting the listener later reaches a row only after it binds again.
        if (mOnItemSelectListener != null) {
            binding.getRoot().setOnClickListener(view -> {
                onItemClicked(position, view);
            });
        }
    }

    private void onItemClicked(int position, View view) {
        // Uses the position captured at bind time and passes the item's AdMenu id, not the
        // position.
        mOnItemSelectListener.onSelectItem(mItems.get(position).getId());
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        mOnItemSelectListener = listener;
    }
}
