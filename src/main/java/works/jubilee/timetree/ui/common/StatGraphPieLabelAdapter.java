/*
 * Shows pie-chart labels two per row in a RecyclerView, each with a colour marker, a name and a
 * percentage. The constructor does all the work up front: it turns the label list and an
 * id-to-percentage map into an array of row pairs holding ready-made colours and strings.
 * onBindViewHolder only copies one pair into a LabelHolder whose views ButterKnife has bound.
 * Tapping any row calls the listener given to setOnLabelSelectedListener, so that listener must be
 * set before rows can be tapped.
 */
package works.jubilee.timetree.ui.common;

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

public class StatGraphPieLabelAdapter extends RecyclerView.Adapter<StatGraphPieLabelAdapter.LabelHolder> {

    /**
     * Called with no arguments for a tap on any row, so it does not tell which label was touched.
     */
    public interface OnLabelSelectedListener {
        void onLabelSelected();
    }

    /**
     * Views for one left/right pair; the constructor binds the fields through ButterKnife, so they
     * are filled as soon as the holder exists.
     */
    public static class LabelHolder extends RecyclerView.ViewHolder {

        View leftMarker;
        TextView leftName;
        TextView leftPercentage;
        /**
         * Hidden as a whole when a row has no right label.
         */
        View rightContainer;
        View rightMarker;
        TextView rightName;
        TextView rightPercentage;

        public LabelHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Content for one row. An empty rightPercentage marks a row with no right label, and
     * rightColor is then 0.
     */
    private class PairLabel {

        int leftColor;
        String leftName;
        String leftPercentage;
        int rightColor;
        String rightName;
        String rightPercentage;
    }

    private PairLabel[] mPairLabels;
    private Context mContext;
    private OnLabelSelectedListener mOnLabelSelectedListener;

    /**
     * Label i goes on the left of row i and label (size+1)/2 + i on its right. For example, 6 labels
     * give 3 rows, and row 0 holds labels 0 and 3.
     */
    public StatGraphPieLabelAdapter(Context context, List<Label> labels, final Map<Long, Float> percentages) {
        mContext = context;
        // Rows are half the label count rounded up: 5 labels give 3 rows, and 0 labels give none.
        int count = (int) Math.ceil(labels.size() / 2.0);
        mPairLabels = new PairLabel[count];
        for (int i = 0; i < count; i++) {
            mPairLabels[i] = new PairLabel();
            mPairLabels[i].leftColor = ColorUtils.getLabelColor(labels.get(i));
            mPairLabels[i].leftName = labels.get(i).getName();
            // Formats with one decimal and a Locale.US point, then drops a ".0". For example, 25.0
            // becomes "25%", 100.0 becomes "100%" and 33.33 becomes "33.3%".
            mPairLabels[i].leftPercentage = String.format(Locale.US, "%.1f%%", percentages.get(labels.get(i).getId())).replace(".0", "");
            // This is the constructor doc's (size+1)/2 + i written with the row count. With 5
            // labels, row 2 gets index 5, which is past the end, so that row has no right half.
            int rightIndex = count + i;
            if (rightIndex >= labels.size()) {
                mPairLabels[i].rightColor = 0;
                mPairLabels[i].rightName = "";
                mPairLabels[i].rightPercentage = "";
            } else {
                mPairLabels[i].rightColor = ColorUtils.getLabelColor(labels.get(rightIndex));
                mPairLabels[i].rightName = labels.get(rightIndex).getName();
                mPairLabels[i].rightPercentage = String.format(Locale.US, "%.1f%%", percentages.get(labels.get(rightIndex).getId())).replace(".0", "");
            }
        }
    }

    @Override
    public LabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_stat_graph_label_row, parent, false);
        return new LabelHolder(view);
    }

    @Override
    public void onBindViewHolder(LabelHolder holder, int position) {
        PairLabel pairLabel = mPairLabels[position];
        // The marker's background drawable is tinted in place; SRC_ATOP paints the colour only
        // where the drawable has pixels, so its shape stays.
        holder.leftMarker.getBackground().setColorFilter(pairLabel.leftColor, PorterDuff.Mode.SRC_ATOP);
        holder.leftName.setText(pairLabel.leftName);
        holder.leftPercentage.setText(pairLabel.leftPercentage);
        // INVISIBLE keeps the right half's space in the row. The VISIBLE branch restores holders
        // recycled from such a row.
        if (pairLabel.rightPercentage.equals("")) {
            holder.rightContainer.setVisibility(View.INVISIBLE);
        } else {
            holder.rightContainer.setVisibility(View.VISIBLE);
            holder.rightMarker.getBackground().setColorFilter(pairLabel.rightColor, PorterDuff.Mode.SRC_ATOP);
            holder.rightName.setText(pairLabel.rightName);
            holder.rightPercentage.setText(pairLabel.rightPercentage);
        }
        // A new listener is set on every bind, replacing the one left from the holder's previous
        // row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnLabelSelectedListener.onLabelSelected();
            }
        });
    }

    @Override
    public int getItemCount() {
        // One item per row pair, not per label.
        return mPairLabels.length;
    }

    public void setOnLabelSelectedListener(OnLabelSelectedListener listener) {
        mOnLabelSelectedListener = listener;
    }
}
