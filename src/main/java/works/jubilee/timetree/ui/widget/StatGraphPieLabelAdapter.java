/*
 * Adapter for a two-column legend of labels with their colors and percentages. The constructor
 * precomputes one PairLabel row for every two labels and formats each percentage once. The left
 * column takes the first half of the list and the right column takes the rest. bindLabelHolder
 * copies a row into the ButterKnife-bound views of a LabelHolder and hides the right side of a
 * trailing row that has no right label. A click on any row calls the listener set by
 * setOnLabelSelectedListener, without passing which label was clicked.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import works.jubilee.timetree.R;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.util.ColorUtils;

public class StatGraphPieLabelAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private OnLabelSelectedListener mOnLabelSelectedListener;
    private PairLabel[] mPairLabels;

    public StatGraphPieLabelAdapter(Context applicationContext, List<Label> labels, Map<Long, Float> percentage) {
        mContext = applicationContext;
        // Example with five labels: pairCount is 3, giving rows (0, 3), (1, 4) and (2, none).
        int pairCount = (int) Math.ceil(labels.size() / 2.0);
        mPairLabels = new PairLabel[pairCount];
        for (int i = 0; i < pairCount; i++) {
            mPairLabels[i] = new PairLabel();
            mPairLabels[i].leftColor = ColorUtils.getLabelColor(labels.get(i));
            mPairLabels[i].leftName = labels.get(i).getName();
            // Formats one decimal place in US format and then removes ".0", so 25.0 becomes "25%"
            // while 12.5 stays "12.5%"; the map is keyed by label id.
            mPairLabels[i].leftPercentage = String.format(Locale.US, "%.1f%%", percentage.get(labels.get(i).getId()))
                    .replace(".0", "");
            int rightIndex = pairCount + i;
            if (rightIndex >= labels.size()) {
                // An empty right percentage marks a row without a right label; bindLabelHolder
                // tests for it.
                mPairLabels[i].rightColor = 0;
                mPairLabels[i].rightName = "";
                mPairLabels[i].rightPercentage = "";
            } else {
                mPairLabels[i].rightColor = ColorUtils.getLabelColor(labels.get(rightIndex));
                mPairLabels[i].rightName = labels.get(rightIndex).getName();
                mPairLabels[i].rightPercentage = String.format(Locale.US, "%.1f%%", percentage.get(labels.get(rightIndex).getId()))
                        .replace(".0", "");
            }
        }
    }

    public LabelHolder createLabelHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_stat_graph_pie_label_adapter, parent, false);
        return new LabelHolder(view);
    }

    public void bindLabelHolder(LabelHolder holder, int position) {
        PairLabel currentLabel = mPairLabels[position];

        holder.leftMarker.getBackground().setColorFilter(currentLabel.leftColor, PorterDuff.Mode.SRC_ATOP);
        holder.leftName.setText(currentLabel.leftName);
        holder.leftPercentage.setText(currentLabel.leftPercentage);

        // INVISIBLE rather than GONE keeps the right column's space in the layout.
        if (currentLabel.rightPercentage.equals("")) {
            holder.rightContainer.setVisibility(View.INVISIBLE);
        } else {
            holder.rightContainer.setVisibility(View.VISIBLE);
            holder.rightMarker.getBackground().setColorFilter(currentLabel.rightColor, PorterDuff.Mode.SRC_ATOP);
            holder.rightName.setText(currentLabel.rightName);
            holder.rightPercentage.setText(currentLabel.rightPercentage);
        }

        // A new click listener is set on each bind because holders are reused across rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnLabelSelectedListener.onLabelSelected();
            }
        });
    }

    public void setOnLabelSelectedListener(OnLabelSelectedListener onLabelSelectedListener) {
        mOnLabelSelectedListener = onLabelSelectedListener;
    }

    /**
     * Fields are package-private so the generated ViewBinder can assign them.
     */
    public static class LabelHolder extends RecyclerView.ViewHolder {
        View leftMarker;
        TextView leftName;
        TextView leftPercentage;
        View rightContainer;
        View rightMarker;
        TextView rightName;
        TextView rightPercentage;

        public LabelHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return mPairLabels.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates LabelHolder instances.
        bindLabelHolder((LabelHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLabelHolder(parent, viewType);
    }

    private class PairLabel {
        int leftColor;
        String leftName;
        String leftPercentage;
        int rightColor;
        String rightName;
        String rightPercentage;
    }

    public interface OnLabelSelectedListener {
        public void onLabelSelected();

    }
}
