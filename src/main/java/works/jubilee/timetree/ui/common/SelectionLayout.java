/*
 * Lays out a MenuAdapter's items as a grid of equal-width cells, at most mMaxColumn per row, and
 * tracks which ones are selected. setAdapter builds one child per item, gives it a
 * position-dependent background tinted with the base colour, and clears the selection. Clicks
 * reach setSelected through onItemClick, which updates the status array, pushes it to the children
 * and tells the listener. onMeasure sizes the cells from the given width, onLayout places them row
 * by row, and dispatchDraw paints dividers and an optional rounded outline over the children.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import app.resource.DimensionRes;
import app.resources3.DrawableIds;
import app.res.ThemeColorResources;
import app.res.DimenResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import designsystem.ContextCompatKt;
import designsystem.ThemeKt;
import works.jubilee.timetree.util.ColorHelper;

public class SelectionLayout extends RelativeLayout {
    /**
     * Used until setMaxColumn changes it; getColumn caps it by the item count.
     */
    private static final int DEFAULT_MAX_COLUMN = 4;
    private MenuAdapter mAdapter;
    private boolean mCanMultiSelect;
    @ColorInt
    private int mBaseColor = 0;
    private boolean mCanToggle;
    private boolean mIsDrawBorder;
    private boolean mIsDrawRectBorder;
    private boolean mNotifySameItemSelected;
    private OnMenuSelectedListener mMenuSelectedListener;
    // Merge last blank
    private boolean mIsMergeBlank;
    /**
     * One flag per adapter position, recreated in populateItems. It stays null until setAdapter
     * runs, so selection calls made before then fail.
     */
    private boolean[] mSelectStatus;
    private int mMaxColumn;
    /**
     * Gap in pixels between cells, both across and down; onMeasure subtracts it from the usable
     * width and onLayout adds it to each step.
     */
    private int mCellMargin;
    /**
     * Stroke paint shared by the dividers and the rounded outline; its width and colour come from
     * resources and the theme until the setters below replace them.
     */
    protected Paint mDrawPaint;
    protected RectF mDrawRectF;

    public SelectionLayout(Context context) {
        this(context, null);
    }

    public SelectionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(MaterialThemeOverlay.wrap(context, attrs, defStyle, 0), attrs, defStyle, 0);
        setWillNotDraw(false);
        setBackgroundResource(DrawableIds.round_rect_with_border);
        mMaxColumn = DEFAULT_MAX_COLUMN;
        mCanMultiSelect = false;
        mCanToggle = false;
        mIsDrawBorder = true;
        mNotifySameItemSelected = false;
        mIsMergeBlank = false;
        mCellMargin = 0;
        final Resources res = getResources();
        mDrawPaint = new Paint();
        mDrawPaint.setStyle(Paint.Style.STROKE);
        mDrawPaint.setStrokeWidth(res.getDimensionPixelSize(DimensionRes.border_layout_inner_border_width));
        mDrawPaint.setColor(ThemeKt.obtainThemeColor(getContext(), ThemeColorResources.borderColor));
        mDrawPaint.setAntiAlias(true);
        mDrawRectF = new RectF();
    }

    /**
     * Copies each mSelectStatus flag onto the child at the same index and calls the
     * onItemSelectionChanged hook for it. The loop runs over the adapter count, so the children
     * and the adapter must be the same size, which populateItems ensures.
     */
    private void syncSelectedStates() {
        final int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            final View menu = getChildAt(i);
            final boolean isSelected = mSelectStatus[i];
            menu.setSelected(isSelected);
            invalidate();
            onItemSelectionChanged(menu, isSelected);
        }
    }

    private void drawDividers(Canvas canvas) {
        final int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        final int column = getColumn();
        final int row = getRow();
        final View childView = getChildAt(0);
        final int childWidth = childView.getWidth();
        final int childHeight = childView.getHeight();

        for (int r = 1; r < row; r++) {
            canvas.drawLine(0, r * childHeight, getWidth(), r * childHeight, mDrawPaint);
        }
        for (int c = 1; c < column; c++) {
            if (mIsMergeBlank) {
                if (childCount % mMaxColumn != 0 && c >= childCount % mMaxColumn) {
                    canvas.drawLine(c * childWidth, 0, c * childWidth, getHeight() - childHeight,
                            mDrawPaint);
                } else {
                    canvas.drawLine(c * childWidth, 0, c * childWidth, getHeight(), mDrawPaint);
                }
            } else {
                canvas.drawLine(c * childWidth, 0, c * childWidth, getHeight(), mDrawPaint);
            }
        }
    }

    /**
     * An unselected item is always switched on, and a selected item is switched off only when
     * toggling is allowed. Otherwise, with same-item notify on, the item is set to its current
     * value, which makes setSelected do nothing except notify the listener.
     */
    private void onItemClick(int column, View view) {
        if (mCanToggle || !isSelected(column)) {
            setSelected(column, !isSelected(column));
        } else if (mNotifySameItemSelected) {
            setSelected(column, isSelected(column));
        }
    }

    private void notifyMenuSelected(int column) {
        if (mMenuSelectedListener != null) {
            // The listener receives the status array itself rather than a copy, along with the
            // index that changed.
            mMenuSelectedListener.onMenuSelected(column, mSelectStatus);
        }
    }

    public void clearSelected() {
        // Replaces the array with a new all-false one of the same length and leaves the child
        // views alone; syncSelectedStates is what pushes the new state to them.
        mSelectStatus = new boolean[mSelectStatus.length];
    }

    protected void drawRectBorder(Canvas canvas) {
        final float strokeHalfWidth = mDrawPaint.getStrokeWidth() / 2;
        final float radius = getResources().getDimensionPixelSize(DimensionRes.border_layout_round_size);
        mDrawRectF.set(strokeHalfWidth, strokeHalfWidth, canvas.getWidth()
                - strokeHalfWidth, canvas.getHeight() - strokeHalfWidth);
        canvas.drawRoundRect(mDrawRectF, radius, radius, mDrawPaint);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mIsDrawBorder) {
            drawDividers(canvas);
        }
        if (mIsDrawRectBorder) {
            drawRectBorder(canvas);
        }
    }

    protected Drawable getItemBackground(int position) {
        // With several rows, index 0 and column-1 get the top corners, and the first cell of the
        // last row gets left_bottom. Index row*column-1 gets right_bottom, as does the last item
        // when merge-blank widens it to the right edge. Example: 8 items in 4 columns mark indices
        // 0, 3, 4 and 7; with 6 items there is no index 7, so only merge-blank gives index 5
        // right_bottom.
        final int ids;
        // In a single row the first cell gets the left background, the last column gets the right
        // one, and the rest get the center one. With one item, position 0 matches both of the
        // first two tests and gets left.
        if (getRow() == 1) {
            if (position == 0) {
                ids = DrawableIds.selection_view_bg_left;
            } else if (position == getColumn() - 1) {
                ids = DrawableIds.selection_view_bg_right;
            } else {
                ids = DrawableIds.selection_view_bg_center;
            }
        } else {
            if (position == 0) {
                ids = DrawableIds.selection_view_bg_left_top;
            } else if (position == getColumn() - 1) {
                ids = DrawableIds.selection_view_bg_right_top;
            } else if (position == (getRow() - 1) * getColumn()) {
                ids = DrawableIds.selection_view_bg_left_bottom;
            } else if (position == getRow() * getColumn() - 1
                    || (mIsMergeBlank && position == mAdapter.getCount() - 1)) {
                ids = DrawableIds.selection_view_bg_right_bottom;
            } else {
                ids = DrawableIds.selection_view_bg_center;
            }
        }
        return ContextCompatKt.compatDrawable(getContext(), ids);
    }

    protected void populateItems() {
        // Dropping the old children also drops their click listeners, and the status array is
        // resized to the new count, so all earlier selection is lost.
        removeAllViews();
        final int count = mAdapter.getCount();
        mSelectStatus = new boolean[count];
        for (int i = 0; i < count; i++) {
            // The adapter is handed a fresh placeholder as its convert view; MenuAdapter ignores
            // it and builds its own TextView.
            final View view = mAdapter.getView(i, new View(getContext()), SelectionLayout.this);
            final int position = i;
            view.setOnClickListener(v -> onItemClick(position, v));
            addView(view);
        }
    }

    @ColorInt
    public int getBaseColor() {
        return mBaseColor;
    }

    public int getCellMargin() {
        return mCellMargin;
    }

    public int getColumn() {
        // Fewer items than mMaxColumn shrink the grid to a single row of that many cells; for
        // example, 3 items with a maximum of 4 give 3 columns.
        return Math.min(mAdapter.getCount(), mMaxColumn);
    }

    public int getRow() {
        // Rows are the item count divided by the column count, rounded up: 6 items in 4 columns
        // give ceil(1.5) = 2. With no items, 0f/0 is NaN and the int cast turns it into 0.
        return (int) Math.ceil((float) mAdapter.getCount() / getColumn());
    }

    public int getSelected() {
        // Returns the lowest selected index, or -1 if nothing is selected; under multi-select any
        // later selected indices are not reported.
        for (int i = 0, count = mSelectStatus.length; i < count; i++) {
            if (mSelectStatus[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Hook for subclasses, called once per child on every sync, whether or not that child's state
     * changed.
     */
    protected void onItemSelectionChanged(View itemView, boolean isSelected) {
    }

    public boolean isSelected(int column) {
        if (column < 0 || column >= mSelectStatus.length) {
            throw new IndexOutOfBoundsException();
        }
        return mSelectStatus[column];
    }

    protected void applyItemBackgrounds() {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            // Backgrounds depend on the current row and column counts, so they match only the
            // adapter and maximum column count in effect when this runs.
            child.setBackground(getItemBackground(i));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        final View first = getChildAt(0);
        final int viewWidth = first.getMeasuredWidth();
        final int viewHeight = first.getMeasuredHeight();
        for (int i = 0, c = 0, r1 = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            final int width = child.getMeasuredWidth();
            // Example: 100-pixel cells with an 8-pixel margin put column 2 at left 216 and row 1
            // at top h + 8. Every position comes from the first child's size.
            final int left = (viewWidth + mCellMargin) * c;
            final int top = (viewHeight + mCellMargin) * r1;
            // Right uses the child's own width, so a merged last item reaches past one cell;
            // bottom uses the shared height.
            final int right = left + width;
            final int bottom = top + viewHeight;
            child.layout(left, top, right, bottom);
            ++c;
            if (c > mMaxColumn - 1) {
                ++r1;
                c = 0;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        final int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Margins sit only between columns: 400 pixels, 4 columns and an 8-pixel margin leave 376,
        // so each cell is 94 pixels wide after integer division.
        final int usableWidth = width - (getColumn() - 1) * mCellMargin;
        final int childWidth = usableWidth / getColumn();
        int spec = View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY);
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            // The blank count is (max - count % max) % max. For 6 items in 4 columns that is 2, so
            // the last child is 3 cell widths wide. A full last row gives 0 blanks and a normal
            // width, and margins are not added to the span.
            if (mIsMergeBlank && i == childCount - 1) {
                // The last item also spans the blank cells of its row
                spec = View.MeasureSpec.makeMeasureSpec(((mMaxColumn - childCount % mMaxColumn) % mMaxColumn + 1) * childWidth, View.MeasureSpec.EXACTLY);
            }
            child.measure(spec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        // Height is the first child's height plus one margin per row, so a margin follows the last
        // row as well.
        setMeasuredDimension(width, (getChildAt(0).getMeasuredHeight() + mCellMargin) * getRow());
    }

    public void setAdapter(MenuAdapter adapter) {
        // The order matters. Children and the status array must exist before backgrounds are
        // applied, the backgrounds must exist before setBaseColor tints them, and the cleared
        // array must be in place before syncSelectedStates pushes all-false states to the new
        // children.
        mAdapter = adapter;
        populateItems();
        applyItemBackgrounds();
        setBaseColor(mBaseColor);
        clearSelected();
        syncSelectedStates();
    }

    public void setBaseColor(@ColorInt int baseColor) {
        mBaseColor = baseColor;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final Drawable background = getChildAt(i).getBackground();
            if (background != null) {
                // SRC_ATOP paints the colour only where the background already has pixels, so its
                // shape and transparency are kept. Children without a background are skipped, and
                // only the current children are tinted.
                background.setColorFilter(new PorterDuffColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP));
            }
        }
    }

    public void setBorderColor(@ColorInt int color) {
        mDrawPaint.setColor(color);
    }

    public void setCanMultiSelect(boolean canMultiSelect) {
        mCanMultiSelect = canMultiSelect;
    }

    public void setCanToggle(boolean canToggle) {
        mCanToggle = canToggle;
    }

    public void setCellMargin(int cellMargin) {
        mCellMargin = cellMargin;
    }

    public void setDrawBorder(boolean drawBorder) {
        mIsDrawBorder = drawBorder;
    }

    public void setDrawRectBorder(boolean drawRectBorder) {
        mIsDrawRectBorder = drawRectBorder;
    }

    public void setMaxColumn(int maxColumn) {
        // Read on the next measure, layout and draw. With merge-blank it is used as a divisor, so
        // it must not be zero.
        mMaxColumn = maxColumn;
    }

    public void setMergeBlank(boolean mergeBlank) {
        mIsMergeBlank = mergeBlank;
    }

    public void setNotifySameItemSelected(boolean notifySameItemSelected) {
        mNotifySameItemSelected = notifySameItemSelected;
    }

    public void setOnMenuSelectedListener(OnMenuSelectedListener menuSelectedListener) {
        mMenuSelectedListener = menuSelectedListener;
    }

    public void setSelected(int column, boolean selected) {
        if (column < 0 || column >= mSelectStatus.length) {
            throw new IndexOutOfBoundsException();
        }
        // Setting an item to its current value changes nothing and only notifies the listener when
        // same-item notify is on.
        if (isSelected(column) == selected) {
            if (mNotifySameItemSelected) {
                notifyMenuSelected(column);
            }
            return;
        }
        // In single-select mode every other flag is cleared first, so deselecting the selected
        // item this way leaves nothing selected.
        if (!mCanMultiSelect) {
            clearSelected();
        }
        mSelectStatus[column] = selected;
        syncSelectedStates();
        notifyMenuSelected(column);
    }

    public void setStrokeWidth(float width) {
        mDrawPaint.setStrokeWidth(width);
    }

    public interface OnMenuSelectedListener {
        void onMenuSelected(int column, boolean[] selectStatus);
    }

    public static class MenuAdapter extends BaseAdapter {
        private final Context mContext;
        private final String[] mMenus;
        @ColorInt
        private final int mDefaultTextColor;
        @ColorInt
        private final int mActiveTextColor;

        public MenuAdapter(Context context, String[] menus) {
            this(context, menus, ThemeKt.obtainThemeColor(context, ThemeColorResources.textColorSecondary),
                    ThemeKt.obtainThemeColor(context, ThemeColorResources.textColorPrimaryInverse));
        }

        public MenuAdapter(Context context, int[] menuIds, @ColorInt int defaultTextColor, @ColorInt int activeTextColor) {
            this(context, resolveStrings(context, menuIds), defaultTextColor, activeTextColor);
        }

        public MenuAdapter(Context context, String[] menus, @ColorInt int defaultTextColor, @ColorInt int activeTextColor) {
            mContext = context;
            mMenus = menus;
            mDefaultTextColor = defaultTextColor;
            mActiveTextColor = activeTextColor;
        }

        /**
         * Looks up each string resource in order, so result index i holds the text for id i.
         */
        private static String[] resolveStrings(Context context, int[] strings) {
            final String[] resolvedStrings = new String[strings.length];
            int index = 0;
            for (int id : strings) {
                resolvedStrings[index++] = context.getString(id);
            }
            return resolvedStrings;
        }

        @Override
        public int getCount() {
            return mMenus.length;
        }

        @Override
        public String getItem(int i) {
            return mMenus[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Public and overridable, so a subclass can change the top and bottom padding of every
         * cell.
         */
        public int getVerticalPadding() {
            return mContext.getResources().getDimensionPixelSize(DimenResources.space_12dp);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final TextView v = new TextView(mContext);
            v.setLines(1);
            v.setEllipsize(TextUtils.TruncateAt.END);
            v.setText(getItem(position));
            v.setTextColor(ColorHelper.getSelectColorStateList(mContext, mDefaultTextColor, mActiveTextColor));
            v.setGravity(Gravity.CENTER);
            final int horizontalPadding = mContext.getResources().getDimensionPixelSize(DimenResources.space_2dp);
            final int verticalPadding = getVerticalPadding();
            v.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            return v;
        }
    }
}
