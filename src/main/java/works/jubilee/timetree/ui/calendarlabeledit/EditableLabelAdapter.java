/*
 * Shows an editable list of labels in a RecyclerView, one row per label with a color marker, a
 * name field and a clear button. The constructor builds the adapter's own list through
 * Label.obtain. Every row writes name edits straight into its Label and then reports that label to
 * the single OnLabelChangedListener. onBindViewHolder swaps the row's text watcher for the new
 * position, and the two private helpers keep the marker tint, hint and clear button in step with
 * the label's current name and focus.
 */
package works.jubilee.timetree.ui.calendarlabeledit;

import android.content.Context;
import android.graphics.PorterDuff;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.LabelNameHint;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.ui.common.TextWatcherAdapter;
import works.jubilee.timetree.util.ColorUtils;

public class EditableLabelAdapter extends RecyclerView.Adapter<EditableLabelAdapter.LabelHolder> {
    private Context mContext;
    private List<Label> mLabels;
    private OnLabelChangedListener mLabelChangedListener;

    public interface OnLabelChangedListener {
        void onLabelChanged(Label label);
    }

    public static class LabelHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.marker)
        View marker;
        @Bind(R.id.name)
        EditText name;
        @Bind(R.id.clear_button)
        View clearButton;
        /**
         * The watcher attached for the label currently bound, kept so that a recycled row can
         * detach it before it is rebound.
         */
        TextWatcherAdapter nameWatcher;

        public LabelHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public EditableLabelAdapter(Context context, List<Label> labels) {
        mContext = context;
        // A new list, so adding or removing items in the caller's list later does not change what
        // the adapter shows or counts.
        mLabels = new ArrayList<Label>();
        for (Label label : labels) {
            mLabels.add(Label.obtain(label));
        }
    }

    @Override
    public LabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.adapter_item_editable_label_list, parent, false);
        return new LabelHolder(v);
    }

    @Override
    public void onBindViewHolder(final LabelHolder holder, int position) {
        final Label label = mLabels.get(position);
        // The previous watcher must go first: otherwise the setText below would write this label's
        // name into the label the row showed before, and report that label as changed.
        if (holder.nameWatcher != null) {
            holder.name.removeTextChangedListener(holder.nameWatcher);
        }

        updateMarkerAndClearButton(holder, label);
        bindNameAndHint(holder, label);

        holder.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing sets an empty name and reruns both helpers, which hides the clear
                // button and leaves the color's hint showing in the empty field.
                label.setName("");
                updateMarkerAndClearButton(holder, label);
                bindNameAndHint(holder, label);
                notifyLabelChanged(label);
            }
        });

        holder.nameWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                label.setName(s.toString());
                updateMarkerAndClearButton(holder, label);
                notifyLabelChanged(label);
            }
        };
        holder.name.addTextChangedListener(holder.nameWatcher);

        holder.name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus decides whether the clear button shows, so it is recomputed on every focus
                // gain or loss.
                updateMarkerAndClearButton(holder, label);
            }
        });
    }

    private void bindNameAndHint(LabelHolder holder, Label label) {
        holder.name.setText(label.getName());
        holder.name.setHint(LabelNameHint.getHintResourceId(ColorUtils.getLabelColor(label)));
    }

    private void updateMarkerAndClearButton(LabelHolder holder, Label label) {
        holder.marker.getBackground()
                .setColorFilter(ColorUtils.getLabelColor(label), PorterDuff.Mode.SRC_ATOP);
        // For example, a focused field holding "Work" shows the button, while an unfocused field
        // or an empty name hides it with GONE, which also frees its space.
        if (holder.name.isFocused() && StringUtils.isNotEmpty(label.getName())) {
            holder.clearButton.setVisibility(View.VISIBLE);
        } else {
            holder.clearButton.setVisibility(View.GONE);
        }
    }

    public void setOnLabelChangedListener(OnLabelChangedListener listener) {
        mLabelChangedListener = listener;
    }

    private void notifyLabelChanged(Label label) {
        if (mLabelChangedListener != null) {
            mLabelChangedListener.onLabelChanged(label);
        }
    }

    @Override
    public int getItemCount() {
        return mLabels.size();
    }
}
