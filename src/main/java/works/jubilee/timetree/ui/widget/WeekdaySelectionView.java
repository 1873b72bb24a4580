/*
 * Lays out toggleable, multi-selectable weekday cells in up to seven columns of the SelectionView
 * base, each a square cell with a tinted oval background. mLabels holds the weekday labels rotated
 * to begin at a chosen day. setFirstDayOfWeek fills it, and refreshSelectStatus hands it to a new
 * adapter that builds the cell text views. onMeasure sizes every cell to mCellSize and spreads the
 * leftover width evenly as gaps between the cells.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

import works.jubilee.timetree.application.AppServices;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Calendar;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ColorUtils;

public class WeekdaySelectionView extends SelectionView {

    /**
     * Built once, when the class loads, from the locale current at that time; setFirstDayOfWeek
     * indexes it with the Calendar day constants SUNDAY (1) to SATURDAY (7).
     */
    private static final String[] LABELS = CalendarUtils.getWeekdayLabels(AppServices.getLocaleManager().getCurrentLocale(), Calendar.SUNDAY);

    private String[] mLabels = new String[7];
    private int mBackgroundColor;
    private int mCellSize;

    public WeekdaySelectionView(Context context) {
        super(context);
        initView();
    }

    public WeekdaySelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WeekdaySelectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setCanToggle(true);
        setCanMultiSelect(true);
        setDrawBorder(false);
        setMaxColumn(7);
        setCellSize(getResources().getDimensionPixelSize(R.dimen.icon_size));
        AndroidCompatUtils.setBackground(this, null);

        // Starts the week on Saturday; callers can rotate the labels again and then call
        // refreshSelectStatus to rebuild the cells.
        setFirstDayOfWeek(Calendar.SATURDAY);

    }

    @Override
    protected Drawable getCellBackground(int index) {
        // A new oval is fetched and tinted for each cell, then clipped by the oval mask.
        Drawable cellShape = AndroidCompatUtils.getDrawable(getContext(), R.drawable.shape_oval);
        cellShape.setColorFilter(mBackgroundColor, PorterDuff.Mode.SRC_ATOP);

        Drawable mask = AndroidCompatUtils.getDrawable(getContext(), R.drawable.mask_oval);
        return ColorUtils.createMaskedDrawable(mask, cellShape);
    }

    /**
     * Label changes from setFirstDayOfWeek only appear after this call, because this is the only
     * place the adapter receives mLabels.
     */
    public void refreshSelectStatus() {
        setAdapter(new WeekdaySelectionAdapter(getContext(), mLabels));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int childCount = getChildCount();
        // With no cells the view keeps the given width and collapses to zero height.
        if (childCount == 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
            return;
        }

        // The same EXACTLY spec is used for width and height, so every cell is a square of
        // mCellSize.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).measure(childWidthSpec, childWidthSpec);
        }

        // The width left after the cells is split into the gaps between columns: 700 px wide with
        // 7 columns of 80 px gives (700 - 560) / 6 = 23 px per gap, rounded down.
        int newCellMargin = (MeasureSpec.getSize(widthMeasureSpec) - getColumn() * mCellSize) / (getColumn() - 1);
        setCellMargin(newCellMargin);
        // Rows are stacked with the same gap between them but none after the last: one row gives
        // 80 + 23 - 23 = 80 px.
        int maxHeight = (mCellSize + getCellMargin()) * getRow() - getCellMargin();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), maxHeight);
    }

    @Override
    public void setBaseColor(int baseColor) {
        this.mBackgroundColor = baseColor;
        updateBackgrounds();
    }

    /**
     * Only stores the size; it takes effect on the next measure pass.
     */
    public void setCellSize(int size) {
        mCellSize = size;
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        // Walks the Calendar constants from the chosen day and wraps from SATURDAY (7) back to
        // SUNDAY (1): starting at SATURDAY fills mLabels from LABELS indexes 7, 1, 2, 3, 4, 5, 6.
        for (int i = 0; i < mLabels.length; i++) {
            mLabels[i] = LABELS[firstDayOfWeek];
            if (firstDayOfWeek < mLabels.length) {
                firstDayOfWeek++;
            } else {
                firstDayOfWeek = Calendar.SUNDAY;
            }
        }
    }

    private static class WeekdaySelectionAdapter extends SelectionAdapter {

        private Context mContext;

        public WeekdaySelectionAdapter(Context context, String[] labels) {
            super(context, labels);
            mContext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Resources resources = mContext.getResources();
            // convertView is ignored, so every call builds a new IconTextView.
            TextView textView = new IconTextView(mContext);
            textView.setText(getMenuText(position));
            final int mainTextColor = AndroidCompatUtils.getColor(mContext, R.color.font_color_on_primary);
            final int secondaryTextColor = AndroidCompatUtils.getColor(mContext, R.color.font_color_on_surface_secondary);
            textView.setTextColor(ColorUtils.createColorStateList(mainTextColor, secondaryTextColor));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(R.dimen.font_small));
            return textView;
        }
    }
}
