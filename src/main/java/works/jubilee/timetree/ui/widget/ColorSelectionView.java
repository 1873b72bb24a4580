/*
 * Single-choice grid of large color cells, five per row, built on SelectionView. The adapter fills
 * each cell's background with its color and tints a check icon to match. Selecting a cell shows
 * its check icon, and deselecting hides it. onMeasure forces every cell to a fixed size and sizes
 * the grid from the column and row counts.
 */
package works.jubilee.timetree.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.util.AndroidCompatUtils;

public class ColorSelectionView extends SelectionView {

    public ColorSelectionView(Context context) {
        super(context);
        refreshSelectStatus();
    }

    public ColorSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshSelectStatus();
    }

    public ColorSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refreshSelectStatus();
    }

    private void refreshSelectStatus() {
        setCanToggle(false);
        setCanMultiSelect(false);
        setCellMargin(getResources().getDimensionPixelSize(R.dimen.colorset_margin_large));
        setDrawBorder(false);

        // 5列にする
        setMaxColumn(5);
        AndroidCompatUtils.setBackground(this, null);
    }

    public static class ColorSelectionAdapter extends SelectionAdapter {
        /**
         * Read from the application context when the class is first loaded, so that context must
         * exist before the adapter is used.
         */
        private static final String CHECK_STRING = AppServices.getApplicationContext().getString(R.string.icon_ok_circled);

        private int[] mMenuColors;
        private Context mContext;

        public ColorSelectionAdapter(Context context, int[] colors) {
            // One check glyph per color, so the base adapter's item count equals colors.length.
            super(context, createCheckStrings(colors.length));

            mMenuColors = colors;
            mContext = context;
        }

        private static String[] createCheckStrings(int length) {
            String[] ret = new String[length];
            for (int i = 0; i < ret.length; i++) {
                ret[i] = CHECK_STRING;
            }
            return ret;
        }

        public int getColor(int position) {
            return mMenuColors[position];
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh view for every position; convertView is not reused.
            View ret = LayoutInflater.from(mContext).inflate(R.layout.view_color_selection, parent, false);
            final int color = getColor(position);

            ret.findViewById(R.id.color_cell).setBackgroundColor(color);

            ImageView imageIcon = (ImageView) ret.findViewById(R.id.icon_ok_circled);
            // The check icon is tinted with SRC_ATOP to the same color as its cell.
            imageIcon.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            return ret;
        }
    }

    @Override
    public void setAdapter(SelectionAdapter adapter) {
        // Throws ClassCastException for any adapter that is not a ColorSelectionAdapter.
        super.setAdapter((ColorSelectionAdapter) adapter);
    }

    @Override
    protected void onItemSelectChanged(View v, boolean selected) {
        super.onItemSelectChanged(v, selected);
        // INVISIBLE rather than GONE keeps the icon's space, so the cell layout does not shift
        // when the selection changes.
        if (v.isSelected()) {
            ((View) v.findViewById(R.id.icon_ok_circled)).setVisibility(View.VISIBLE);
        } else {
            ((View) v.findViewById(R.id.icon_ok_circled)).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int count = getChildCount();
        if (count == 0) {
            return;
        }

        int cellWidth = getResources().getDimensionPixelSize(R.dimen.colorset_large_cell_width);
        int cellHeight = getResources().getDimensionPixelSize(R.dimen.colorset_large_cell_height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
        }

        // Width is the column count of cells plus the gaps between them: cell 48, margin 8 and 5
        // columns give (48 + 8) * 5 - 8 = 272. Height works the same way with the row count. With
        // no children, the size from super is kept.
        setMeasuredDimension((cellWidth + getCellMargin()) * getColumn() - getCellMargin(),
                (cellHeight + getCellMargin()) * getRow() - getCellMargin());
    }

    @Override
    protected Drawable getCellBackground(int index) {
        // Null, so cells draw nothing behind them beyond the adapter's own color.
        return null;
    }
}
