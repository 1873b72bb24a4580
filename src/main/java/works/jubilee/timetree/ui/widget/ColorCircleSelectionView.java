/*
 * Single-choice grid of color circles, ten per row, built on SelectionView. The adapter supplies
 * one tinted circle per color. On selection a marker view is shown and the cell grows, at once the
 * first time and with a pop animation after that. On deselection the marker is hidden and the cell
 * scaled back. onMeasure forces every cell to a fixed size and sizes the grid from the column and
 * row counts.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.util.AndroidCompatUtils;

public class ColorCircleSelectionView extends SelectionView {

    /**
     * Set by the first selection, so only that one is enlarged directly, without animation; it is
     * never reset.
     */
    public boolean mIsFirstSelected = false;

    public ColorCircleSelectionView(Context context) {
        super(context);
        refreshSelectStatus();
    }

    public ColorCircleSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshSelectStatus();
    }

    public ColorCircleSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refreshSelectStatus();
    }

    private void refreshSelectStatus() {
        setCanToggle(false);
        setCanMultiSelect(false);
        setCellMargin(getResources().getDimensionPixelSize(R.dimen.colorset_margin));
        setDrawBorder(false);

        // 10列にする
        setMaxColumn(10);
        AndroidCompatUtils.setBackground(this, null);
    }

    public static class ColorCircleSelectionAdapter extends SelectionAdapter {
        /**
         * Read from the application context when the class is first loaded, so that context must
         * be available before the adapter class is used.
         */
        private static final String CHECK_STRING = AppServices.getApplicationContext().getString(R.string.icon_ok_circled);

        private int[] mMenuColors;
        private Context mContext;

        public ColorCircleSelectionAdapter(Context context, int[] colors) {
            // One check glyph per color, so the base adapter's item count matches the colors
            // array.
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
            // A new view is inflated for every position; convertView is not reused.
            View ret = LayoutInflater.from(mContext).inflate(R.layout.view_color_circle, parent, false);
            final int color = getColor(position);

            ImageView imageIcon = (ImageView) ret.findViewById(2131296527);
            imageIcon.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            return ret;
        }
    }

    @Override
    public void setAdapter(SelectionAdapter adapter) {
        // Any adapter that is not a ColorCircleSelectionAdapter fails this cast with a
        // ClassCastException.
        super.setAdapter((ColorCircleSelectionAdapter) adapter);
    }

    @Override
    protected void onItemSelectChanged(View v, boolean selected) {
        super.onItemSelectChanged(v, selected);
        if (v.isSelected()) {
            ((View) v.findViewById(2131296523)).setVisibility(View.VISIBLE);
            if (!mIsFirstSelected) {
                mIsFirstSelected = true;
                v.setScaleX(1.6F);
                v.setScaleY(1.6F);
            } else {
                Animation a = AnimationUtils.loadAnimation(getContext(), R.anim.scale_pop);
                a.setInterpolator(t -> {
                    // tt follows a cosine from 0 up to 1 and down again, and the three bands scale
                    // it. The output is 0 at t=0, 1 at 0.2, 2 at 0.4, 1.25 at 0.6, 0.5 at 0.8 and
                    // 1 at 1.0. The bands join without a jump at 0.4 and 0.8, and ending at 1
                    // leaves the view at the animation's final value.
                    float tt = (float) (Math.cos((2.5 * t + 1) * Math.PI) / 2.0) + 0.5F;
                    float r;
                    if (t < 0.4) {
                        r = tt * 2.0F;
                    } else if (t < 0.8) {
                        r = tt * 1.5F + 0.5F;
                    } else {
                        r = tt * 1.0F + 0.5F;
                    }
                    return r;
                });
                v.startAnimation(a);
            }
        } else {
            // Undoes a scale set by the first selection, which a view animation alone does not
            // change.
            if (v.getScaleX() > 1.0F) {
                v.setScaleX(1.0F);
                v.setScaleY(1.0F);
            }

            ((View) v.findViewById(2131296523)).setVisibility(View.INVISIBLE);
            v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_reset));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int count = getChildCount();
        if (count == 0) {
            return;
        }

        int cellWidth = getResources().getDimensionPixelSize(R.dimen.colorset_cell_width);
        int cellHeight = getResources().getDimensionPixelSize(R.dimen.colorset_cell_height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
        }

        // Width is the column count of cells plus the margins between them: cell 30, margin 4 and
        // 10 columns give (30 + 4) * 10 - 4 = 336. With no children, the size from super is kept.
        setMeasuredDimension((cellWidth + getCellMargin()) * getColumn() - getCellMargin(),
                (cellHeight + getCellMargin()) * getRow() - getCellMargin());
    }

    @Override
    protected Drawable getCellBackground(int index) {
        // Null, so cells get no background of their own.
        return null;
    }
}
