/*
 * Feeds a RecyclerView with one row per label and tracks which label is selected by its id. Each
 * bind builds a fresh item view model from the label's color, name, color-based hint and selected
 * state. A tap on a row moves the stored id to that label, rebinds the old and new selected rows,
 * and then tells the optional listener. Every row uses the same holder type, which wraps the
 * inflated row binding.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import works.jubilee.timetree.constant.LabelNameHint;
import works.jubilee.timetree.databinding.ViewLabelItemBinding;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.viewmodel.LabelItemViewModel;

public class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnLabelSelectedListener {
        void onLabelSelected(Label label);
    }

    private Context mContext;
    private List<Label> mLabels;
    /**
     * Compared with TextUtils.equals, so a null id matches only a label whose own id is null; the
     * constructor's value can match no label at all.
     */
    private String mSelectedId;

    private OnLabelSelectedListener mOnLabelSelectedListener;

    public LabelAdapter(Context context, List<Label> labels, String selectedId) {
        mContext = context;
        mLabels = labels;
        mSelectedId = selectedId;
    }

    private boolean isSelected(Label label) {
        return TextUtils.equals(mSelectedId, label.getId());
    }

    /**
     * Called on every bind, so a rebound row always reflects the current mSelectedId. The hint
     * string is chosen from the label color, not from the label itself.
     */
    private LabelItemViewModel createItemViewModel(Label label) {
        final int color = ColorUtils.getLabelColor(label);
        LabelItemViewModel viewModel = new LabelItemViewModel(mContext);
        viewModel.setColor(color);
        viewModel.name.set(label.getName());
        viewModel.hint.set(mContext.getString(LabelNameHint.getHintResId(color)));
        viewModel.setSelected(isSelected(label));
        return viewModel;
    }

    /**
     * Scans linearly and returns the first match. When nothing matches it returns mLabels.size(),
     * one past the last position; for example, with 3 labels and no match it returns 3.
     */
    public int indexOfSelected() {
        for (int i = 0; i < mLabels.size(); i++) {
            if (isSelected(mLabels.get(i))) {
                return i;
            }
        }
        return mLabels.size();
    }

    /**
     * viewType is not used, since only one kind of row exists.
     */
    public LabelHolder createLabelHolder(ViewGroup parent, final int viewType) {
        ViewLabelItemBinding binding = ViewLabelItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new LabelHolder(binding);
    }

    public void setOnLabelSelectedListener(OnLabelSelectedListener onLabelSelectedListener) {
        mOnLabelSelectedListener = onLabelSelectedListener;
    }

    @Override
    public int getItemCount() {
        return mLabels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final Label label = mLabels.get(position);
        ViewLabelItemBinding binding = ((LabelHolder) viewHolder).binding;
        // 28 is the binding variable id of the item view model
        binding.setVariable(28, createItemViewModel(label));
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old position must be read before mSelectedId changes, or both lookups would
                // find the new label. For example, if row 0 is selected and row 2 is tapped, rows
                // 0 and 2 are rebound, so 0 loses its mark and 2 gains it.
                int oldSelectedPosition = indexOfSelected();
                mSelectedId = label.getId();
                notifyItemChanged(oldSelectedPosition);
                notifyItemChanged(indexOfSelected());
                // The listener is optional and is told only after the rows have been refreshed.
                if (mOnLabelSelectedListener != null) {
                    mOnLabelSelectedListener.onLabelSelected(label);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createLabelHolder(viewGroup, i);
    }

    private static class LabelHolder extends RecyclerView.ViewHolder {

        private final ViewLabelItemBinding binding;

        LabelHolder(ViewLabelItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
