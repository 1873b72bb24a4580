/*
 * Shows labels as editable rows, each with a color marker, a name field and a clear button, and
 * reports every name edit to one listener. The constructor keeps the results of Label.copy, and
 * edits change those objects rather than the items in the caller's list. createHolder inflates
 * rows, and bindLabel wires each recycled holder to its label. bindMarker and bindName refresh the
 * row from the label after each change.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.LabelNameHint;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.util.ColorUtils;

public class EditableLabelAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<Label> mLabels;
    private OnLabelChangedListener mLabelChangedListener;

    public interface OnLabelChangedListener {
        void onLabelChanged(Label label);
    }

    public void setOnLabelChangedListener(OnLabelChangedListener labelChangedListener) {
        mLabelChangedListener = labelChangedListener;
    }

    /**
     * Does nothing when no listener is set; otherwise the listener receives the adapter's own
     * label object.
     */
    private void notifyLabelChanged(Label label) {
        if (mLabelChangedListener != null) {
            mLabelChangedListener.onLabelChanged(label);
        }
    }

    public EditableLabelAdapter(Context context, List<Label> labels) {
        mContext = context;
        mLabels = new ArrayList<>();
        for (Label label : labels) {
            mLabels.add(Label.copy(label));
        }
    }

    public static class LabelHolder extends RecyclerView.ViewHolder {

        View marker;
        EditText name;
        View clearButton;
        /**
         * Kept so that a later bind can detach this watcher before the holder is reused.
         */
        TextWatcherAdapter nameWatcher;

        public LabelHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return mLabels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLabel((LabelHolder) holder, position);
    }

    public LabelHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_edit_label, parent, false);
        return new LabelHolder(view);
    }

    public void bindLabel(final LabelHolder holder, int position) {
        final Label label = mLabels.get(position);
        // Detaching first matters: otherwise bindName's setText would fire the previous label's
        // watcher and write this label's name into that label.
        if (holder.nameWatcher != null) {
            holder.name.removeTextChangedListener(holder.nameWatcher);
        }
        bindMarker(holder, label);
        bindName(holder, label);

        // Empties the name, rebuilds the row and reports the change.
        holder.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                label.setName("");
                bindMarker(holder, label);
                bindName(holder, label);
                notifyLabelChanged(label);
            }
        });
        // Attached only after bindName, so the initial text does not count as an edit. Each edit
        // stores the text and refreshes the marker and clear button without calling setText again.
        holder.nameWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                label.setName(editable.toString());
                bindMarker(holder, label);
                notifyLabelChanged(label);
            }
        };
        holder.name.addTextChangedListener(holder.nameWatcher);
        // Focus decides whether the clear button shows, so the row is refreshed on every focus
        // change.
        holder.name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                bindMarker(holder, label);
            }
        });
    }

    private void bindMarker(LabelHolder holder, Label label) {
        holder.marker.getBackground().setColorFilter(ColorUtils.getLabelColor(label), PorterDuff.Mode.SRC_ATOP);
        // The clear button is visible only while the field has focus and the name is neither empty
        // nor null.
        if (holder.name.isFocused() && StringUtils.isNotEmpty(label.getName())) {
            holder.clearButton.setVisibility(View.VISIBLE);
        } else {
            holder.clearButton.setVisibility(View.GONE);
        }
    }

    private void bindName(LabelHolder holder, Label label) {
        holder.name.setText(label.getName());
        // The hint is chosen from the label's color.
        holder.name.setHint(LabelNameHint.getHint(ColorUtils.getLabelColor(label)));
    }
}
