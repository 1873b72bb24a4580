/*
 * Shows a single-select grid of color swatches built on SelectionView. Every constructor runs
 * initDefaults after the superclass setup, so the grid has at most five columns and no toggling,
 * border or background. ColorAdapter supplies one cell per color and tints each cell's swatch and
 * radio dot in that color. onChildSelectedChanged shows the dot only on the selected cell.
 * onMeasure forces every cell to a fixed size from dimension resources and sizes the view to fit
 * the grid exactly.
 */
package works.jubilee.timetree.ui.common;

import works.jubilee.timetree.R;
import app.resource.DimensionRes;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Arrays;

import app.ui.dimen.Dimens;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.LayoutIds;
import app.resources4.StringResources;
import works.jubilee.timetree.application.AppServices;

public class ColorSelectionView extends SelectionView {

    public ColorSelectionView(Context context) {
        super(context);
        initDefaults();
    }

    public ColorSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    public ColorSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
    }

    private void initDefaults() {
        setCanToggle(false);
        setCanMultiSelect(false);
        setCellMargin(getResources().getDimensionPixelSize(DimensionRes.color_selection_view_cell_margin));
        setDrawBorder(false);
        setMaxColumn(5);
        setBackground(null);
    }

    @Override
    protected Drawable getCellBackground(int position) {
        // No background drawable is returned for any position, so only the inflated swatch layout
        // is drawn.
        return null;
    }

    @Override
    protected void onChildSelectedChanged(View view, boolean selected) {
        super.onChildSelectedChanged(view, selected);
        if (view.isSelected()) {
            view.findViewById(ViewIds.radio_dot).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the dot's space in the layout, so a cell does not
            // shift when the selection moves.
            view.findViewById(ViewIds.radio_dot).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int count = getChildCount();
        if (count == 0) {
            return;
        }

        final int cellWidth = getResources().getDimensionPixelSize(DimensionRes.color_selection_view_cell_width);
        final int cellHeight = getResources().getDimensionPixelSize(DimensionRes.color_selection_view_cell_height);
        final int widthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        final int heightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);

        for (int i = 0; i < count; ++i) {
            getChildAt(i).measure(widthSpec, heightSpec);
        }

        // Margins fall only between cells: with 40px cells, an 8px margin and 5 columns, the width
        // is (40 + 8) * 5 - 8 = 232px.
        setMeasuredDimension((cellWidth + getCellMargin()) * getColumn() - getCellMargin(),
                (cellHeight + getCellMargin()) * getRow() - getCellMargin());
    }

    @Override
    public void setAdapter(MenuAdapter adapter) {
        // Any adapter that is not a ColorAdapter fails here with a ClassCastException.
        super.setAdapter((ColorAdapter) adapter);
    }

    public static class ColorAdapter extends MenuAdapter {

        private Context mContext;
        private int[] mMenuColors;
        /**
         * The string is read once, when the class is first initialized, so the application context
         * from AppServices must be available before this class is first used.
         */
        private static final String CHECK_STRING = AppServices.getApplicationContext().getString(R.string.ic_check);

        private static String[] createCheckItems(int Count) {
            String[] checkItems = new String[Count];
            Arrays.fill(checkItems, CHECK_STRING);
            return checkItems;
        }

        public ColorAdapter(Context context, int[] menuColors) {
            // One check string per color makes the item count equal menuColors.length, and a null
            // array fails here. The array is kept by reference, so later writes to it change what
            // getColor returns.
            super(context, createCheckItems(menuColors.length));
            mMenuColors = menuColors;
            mContext = context;
        }

        public int getColor(int position) {
            return mMenuColors[position];
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new item is inflated on every call and convertView is never reused.
            final View root = LayoutInflater.from(mContext).inflate(LayoutIds.view_color_selection_item, parent, false);
            final int color = getColor(position);
            root.findViewById(ViewIds.color).setBackgroundColor(color);
            final ImageView radioDot = root.findViewById(ViewIds.radio_dot);
            radioDot.getDrawable().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            return root;
        }

    }

}
