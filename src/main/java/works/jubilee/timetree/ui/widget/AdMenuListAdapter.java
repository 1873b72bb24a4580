/*
 * Shows a list of AdMenu entries as rows with a title and a text icon, both read from string
 * resources through the context given to the constructor. setItems replaces the data and setColors
 * replaces the colors, and each call redraws every row. A click on a row passes that entry's id to
 * the listener from setOnItemSelectListener. Each row is a ViewAdMenuListItemBinding held by an
 * ItemHolder.
 */
package works.jubilee.timetree.ui.widget;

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

    private Context mContext;
    /**
     * Starts empty, so getItemCount is 0 until setItems is called; setItems stores the caller's
     * list itself and does not copy it.
     */
    private List<AdMenu> mItems;
    private ColorStateList mColorStateList;
    private int mBaseColor;
    private OnItemSelectListener mOnItemSelectListener;

    public AdMenuListAdapter(Context context) {
        mContext = context;
        mItems = new ArrayList<>();
    }

    /**
     * Titles use the state list and icons use the single base color; notifyDataSetChanged rebinds
     * every row so visible rows pick up the new colors.
     */
    public void setColors(int baseColor, ColorStateList colorStateList){
        mBaseColor = baseColor;
        mColorStateList = colorStateList;
        AdMenuListAdapter.this.notifyDataSetChanged();
    }


    public void setItems(List<AdMenu> items){
        mItems = items;
        AdMenuListAdapter.this.notifyDataSetChanged();
    }

    /**
     * onBindViewHolder attaches a click handler only when this listener is non-null, so rows bound
     * before it is set have no click handling until they are bound again.
     */
    public void setOnItemSelectListener(OnItemSelectListener l) {
        mOnItemSelectListener = l;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        final ViewAdMenuListItemBinding binding = itemHolder.binding;

        binding.title.setText(mContext.getString(mItems.get(position).getTitleRes()));
        binding.title.setTextColor(mColorStateList);
        binding.icon.setVisibility(View.VISIBLE);
        binding.icon.setTextColor(mBaseColor);
        binding.icon.setText(mContext.getString(mItems.get(position).getIconRes()));
        if (mOnItemSelectListener != null) binding.getRoot().setOnClickListener(view -> mOnItemSelectListener.onItemSelect(mItems.get(position).getId()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        ViewAdMenuListItemBinding binding = ViewAdMenuListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemHolder(binding);
    }

    public interface OnItemSelectListener {
        void onItemSelect(int id);
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        private final ViewAdMenuListItemBinding binding;
        ItemHolder(ViewAdMenuListItemBinding carouselBodyFooterBinding) {
            super(carouselBodyFooterBinding.getRoot());
            this.binding = carouselBodyFooterBinding;
        }
    }
}
