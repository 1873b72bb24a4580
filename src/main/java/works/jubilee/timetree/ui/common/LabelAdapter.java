/*
 * Lists labels in a RecyclerView with a single selection tracked by the selected label's local id.
 * Each row binds a freshly built LabelItemViewModel holding the label's colour, name, a hint
 * chosen from that colour, and the checked state. A tap moves the selection, rebinds the old and
 * new rows so their checked state updates, and then informs the listener.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import androidx.annotation.ColorInt;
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

public class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Compared with TextUtils.equals, so a null id matches only a label whose local id is also
     * null.
     */
    private String mSelectedId;
    /**
     * Kept as the caller passed it; positions and the item count read it directly.
     */
    private List<Label> mLabels;
    private OnLabelSelectedListener mOnLabelSelectedListener;
    private Context mContext;

    public interface OnLabelSelectedListener {
        void onLabelSelected(Label label);
    }

    public LabelAdapter(Context context, List<Label> labels, String selectedId) {
        mContext = context;
        mLabels = labels;
        mSelectedId = selectedId;
    }

    @Override
    public LabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewLabelItemBinding binding = ViewLabelItemBinding.inflate(inflater, parent, false);
        return new LabelHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Label label = mLabels.get(position);
        LabelHolder labelHolder = (LabelHolder)holder;
        ViewLabelItemBinding binding = labelHolder.binding;
        // A new view model is built on every bind, so a row's look depends only on its label and
        // mSelectedId.
        binding.setVariable(41, createItemViewModel(label));
        // Set again on every bind, so a recycled view acts on the label it currently shows.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old position has to be read before mSelectedId changes; afterwards,
                // getSelectedPosition would return the new row.
                final int originalPosition = getSelectedPosition();
                mSelectedId = label.getLocalId();
                notifyItemChanged(originalPosition);
                notifyItemChanged(getSelectedPosition());
                if (mOnLabelSelectedListener != null) {
                    mOnLabelSelectedListener.onLabelSelected(label);
                }
            }
        });
    }

    private boolean isSelected(Label label) {
        return TextUtils.equals(mSelectedId, label.getLocalId());
    }

    /**
     * Linear scan returning the first matching index, or mLabels.size() when nothing matches; for
     * example, 3 labels with no match gives 3.
     */
    public int getSelectedPosition() {
        int counter = 0;
        for (Label label: mLabels) {
            if (isSelected(label)) {
                break;
            }
            counter++;
        }
        return counter;
    }

    private LabelItemViewModel createItemViewModel(Label label) {
        // One colour drives the marker tint, the check tint, the selected background and the hint
        // choice.
        @ColorInt int primaryColor = ColorUtils.getLabelColor(label);
        LabelItemViewModel viewModel = new LabelItemViewModel(mContext);
        viewModel.setColor(primaryColor);
        viewModel.name.set(label.getName());
        viewModel.hint.set(mContext.getString(LabelNameHint.getHintResourceId(primaryColor)));
        viewModel.setChecked(isSelected(label));
        return viewModel;
    }

    @Override
    public int getItemCount() {
        return mLabels.size();
    }

    /**
     * Keeps the binding so onBindViewHolder can set variables without looking views up.
     */
    private static class LabelHolder extends RecyclerView.ViewHolder {
        private final ViewLabelItemBinding binding;

        LabelHolder(ViewLabelItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void setOnLabelSelectedListener(OnLabelSelectedListener listener) {
        mOnLabelSelectedListener = listener;
    }
}
