/*
 * A grid of tappable text cells that keeps one or several of them selected and reports each change
 * to a listener. setAdapter builds one child per MenuAdapter item, gives each a background picked
 * by its grid position and tinted by the base color, and resets the selection array. onMeasure
 * splits the width into equal columns, onLayout places children row by row, and dispatchDraw draws
 * dividers and an optional rounded outline over them. Clicks go through onItemClick to
 * setSelected, which updates the array, refreshes the children's selected states and notifies the
 * listener. Column count and merging must be set before setAdapter, because backgrounds are chosen
 * only there.
 */
package works.jubilee.timetree.ui.common;

import app.resource.DimensionRes;
import android.content.Context;
import android.content.res.ColorStateList;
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

import androidx.core.content.ContextCompat;

import works.jubilee.timetree.application.AppServices;
import app.res.ColorResources;
import app.res.DimenResources;
import app.resources3.DrawableIds;
import works.jubilee.timetree.util.ColorUtils;

public class SelectionView extends RelativeLayout {

    private static final int DEFAULT_MAX_COLUMN = 4;

    /**
     * Tint laid over every cell background by setBaseColor; it starts transparent and is reapplied
     * to the new backgrounds on each setAdapter.
     */
    private int mBaseColor =  ContextCompat.getColor(AppServices.getApplicationContext(), ColorResources.transparent);

    private MenuAdapter mAdapter;

    private int mMaxColumn;

    private boolean mCanMultiSelect;

    private boolean mCanToggle;

    private boolean mIsDrawBorder;

    /**
     * When true, setSelected still notifies the listener if the requested state equals the current
     * one, and a click on an already selected item reports it again.
     */
    private boolean mNotifySameItemSelected;

    /**
     * When true, the last item stretches across the blank cells at the end of the final row;
     * measuring, dividers and backgrounds all read this flag.
     */
    private boolean mIsMergeBlank;

    private int mCellMargin;

    /**
     * One flag per adapter item, index-aligned with the children; it is null until setAdapter
     * runs, so selection methods need an adapter first.
     */
    private boolean[] mSelectStatus;

    protected Paint mDrawPaint;

    protected RectF mDrawRectF;

    private boolean mIsDrawRectBorder;

    private MenuSelectedListener mMenuSelectedListener;

    public interface MenuSelectedListener {

        /**
         * selectStatus is the view's own live array, not a snapshot; clearSelected later swaps in
         * a new array, so a reference kept by the listener stops tracking changes.
         */
        void onMenuSelected(int position, boolean[] selectStatus);
    }

    public static class MenuAdapter extends BaseAdapter {

        private Context mContext;

        private String[] mMenus;

        private int mDefaultTextColor;

        private int mActiveTextColor;

        public MenuAdapter(Context context, String[] menus) {
            this(context, menus, ContextCompat.getColor(context, ColorResources.gray), -1);
        }

        public MenuAdapter(Context context, int[] resids) {
            this(context, resolveStrings(context, resids));
        }

        public MenuAdapter(Context context, int[] resids, int defaultTextColor, int activeTextColor) {
            this(context, resolveStrings(context, resids), defaultTextColor, activeTextColor);
        }

        public MenuAdapter(Context context, String[] menus, int defaultTextColor, int activeTextColor) {
            mContext = context;
            mMenus = menus;
            mDefaultTextColor = defaultTextColor;
            mActiveTextColor = activeTextColor;
        }

        /**
         * Resolves each resource id in order, so the labels keep the order of resids; an empty
         * array gives an empty menu.
         */
        private static String[] resolveStrings(Context context, int[] resids) {
            String[] args = new String[resids.length];
            int index = 0;
            for (int resId : resids) {
                args[index++] = context.getString(resId);
            }
            return args;
        }

        @Override
        public int getCount() {
            return mMenus.length;
        }

        @Override
        public String getItem(int position) {
            return mMenus[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public int getVerticalPadding() {
            return mContext.getResources().getDimensionPixelSize(DimenResources.space_12dp);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new single-line, end-ellipsized TextView is built on every call; convertView is
            // never reused, and populateViews only ever passes a throwaway View there.
            TextView view = new TextView(mContext);
            view.setLines(1);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setText(getItem(position));
            ColorStateList textColors = ColorUtils.getSelectColorStateList(mContext, mDefaultTextColor, mActiveTextColor);
            view.setTextColor(textColors);
            view.setGravity(Gravity.CENTER);
            // The vertical padding from getVerticalPadding sets each cell's height, and with it
            // each row's height, because onMeasure measures children with an unspecified height.
            int edge = mContext.getResources().getDimensionPixelSize(DimenResources.space_2dp);
            int vpadding = getVerticalPadding();
            view.setPadding(edge, vpadding, edge, vpadding);
            return view;
        }
    }

    /**
     * Called for each child whenever the selection state is applied.
     *
     * @param view SelectionView#getChildAt()
     */
    protected void onChildSelectedChanged(View view, boolean selected) {
        // hook for subclasses
    }

    private void updateChildSelection() {

        // Walks adapter positions and fetches the child at the same index, which relies on
        // populateViews having added exactly one child per item.
        int count = mAdapter.getCount();

        for (int index = 0; index < count; index++) {

            View view = getChildAt(index);

            boolean selected = mSelectStatus[index];

            view.setSelected(selected);

            invalidate();

            onChildSelectedChanged(view, selected);
        }
    }

    public SelectionView(Context context) {
        this(context, null);
    }

    public SelectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setWillNotDraw(false);
        setBackgroundResource(DrawableIds.round_rect_with_border);

        mMaxColumn = DEFAULT_MAX_COLUMN;

        mCanMultiSelect = false;

        mCanToggle = false;

        mIsDrawBorder = true;

        mNotifySameItemSelected = false;

        mIsMergeBlank = false;

        mCellMargin = 0;

        Resources res = getResources();
        mDrawPaint = new Paint();
        mDrawPaint.setStyle(Paint.Style.STROKE);
        // This Paint is shared by the dividers and the rounded outline; setStrokeWidth and
        // setBorderColor change it for both.
        mDrawPaint.setStrokeWidth(res.getDimensionPixelSize(DimensionRes.border_layout_inner_border_width));
        mDrawPaint.setColor(ContextCompat.getColor(getContext(), ColorResources.border_default));
        mDrawPaint.setAntiAlias(true);

        mDrawRectF = new RectF();
    }

    private void drawDividers(Canvas canvas) {

        // Dividers assume a uniform grid taken from the first child's size and ignore mCellMargin.
        int count = getChildCount();
        if (count == 0) return;

        int columnCount = getColumn();
        int rowCount = getRow();

        View child = getChildAt(0);
        int cellWidth = child.getWidth();
        int cellHeight = child.getHeight();

        // Draws rowCount - 1 horizontal lines across the full width, one at each row boundary.
        for (int index = 1; index < rowCount; index++) { // row - 1
            int y = index * cellHeight;
            canvas.drawLine(0, y, getWidth(), y, mDrawPaint);
        }

        for (int index = 1; index < columnCount; index++) {

            int x = index * cellWidth;

            if (mIsMergeBlank) {

                // Example: 6 items, 4 columns, remainder 2. The lines at columns 2 and 3 stop
                // above the last row, where item 5 spans columns 1 to 3, while the line at column
                // 1 runs the full height.
                if (count % mMaxColumn != 0 && index >= count % mMaxColumn) {
                    canvas.drawLine(x, 0, x, getHeight() - cellHeight, mDrawPaint);
                } else {
                    canvas.drawLine(x, 0, x, getHeight(), mDrawPaint);
                }

            } else {

                canvas.drawLine(x, 0, x, getHeight(), mDrawPaint);
            }
        }
    }

    private void onItemClick(int index, View view) {

        // An unselected item is always selected on click. A selected one is deselected only when
        // toggling is allowed; otherwise it is re-reported when mNotifySameItemSelected is set,
        // and nothing happens when neither applies.
        if (mCanToggle || !isSelected(index)) {

            setSelected(index, isSelected(index) ? false : true);

        } else if (mNotifySameItemSelected) {

            // Passes the current state unchanged, so setSelected takes its same-state path and
            // only notifies.
            setSelected(index, isSelected(index) ? true : false);
        }
    }

    private void notifyMenuSelected(int position) {
        if (mMenuSelectedListener != null) {
            mMenuSelectedListener.onMenuSelected(position, mSelectStatus);
        }
    }

    public void clearSelected() {

        // Swaps in a new all-false array without touching the child views or notifying; setAdapter
        // and setSelected refresh the children afterwards.
        mSelectStatus = new boolean[mSelectStatus.length];
    }

    protected void drawRectBorder(Canvas canvas) {

        // Insets the rectangle by half the stroke so the whole stroke stays inside the canvas
        // instead of being clipped at the edges.
        float halfStrokeWidth = mDrawPaint.getStrokeWidth() / 2;

        float radius =  getResources().getDimensionPixelSize(DimensionRes.border_layout_round_size);

        float x = halfStrokeWidth, y = halfStrokeWidth;

        float r = canvas.getWidth() - halfStrokeWidth;
        float b = canvas.getHeight() - halfStrokeWidth;

        mDrawRectF.set(x, y, r, b);
        canvas.drawRoundRect(mDrawRectF, radius, radius, mDrawPaint);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        // Children are drawn first, so the dividers and the outline sit on top of the cell
        // backgrounds.
        super.dispatchDraw(canvas);

        if (mIsDrawBorder) drawDividers(canvas);

        if (mIsDrawRectBorder) drawRectBorder(canvas);
    }

    /**
     * On a single row the two ends get left and right pieces. On several rows the corners and the
     * last row's start get their own pieces.
     */
    protected Drawable getCellBackground(int index) {

        // Example with 6 items in 4 columns (2 rows): index 0 gets left_top, 3 right_top and 4
        // left_bottom. Index 7 does not exist, so index 5 gets right_bottom only when blanks are
        // merged and center otherwise. A one-item view takes the left piece.
        int resId = DrawableIds.selection_view_bg_center;

        if (getRow() == 1) {

            if (index == 0) resId = DrawableIds.selection_view_bg_left;

            else if (index == getColumn() - 1) resId = DrawableIds.selection_view_bg_right;

            else resId = DrawableIds.selection_view_bg_center;

        } else {

            if (index == 0) {

                resId = DrawableIds.selection_view_bg_left_top;

            } else if (index == getColumn() - 1) { // 0で1行目の終端

                resId = DrawableIds.selection_view_bg_right_top;

            } else if (index == (getRow() - 1) * getColumn()) { // 最終行の始点

                resId = DrawableIds.selection_view_bg_left_bottom;

            } else if (index == getRow() * getColumn() - 1
                    || (mIsMergeBlank && index == mAdapter.getCount() - 1)) { // 0で最終行の終端

                resId = DrawableIds.selection_view_bg_right_bottom;

            } else {

                resId = DrawableIds.selection_view_bg_center;
            }
        }

        return ContextCompat.getDrawable(getContext(), resId);
    }

    protected void populateViews() {

        // Rebuilds the children from scratch and sizes mSelectStatus to the item count, dropping
        // any previous selection.
        removeAllViews();

        int count = mAdapter.getCount();

        mSelectStatus = new boolean[count];

        for (int index = 0; index < count; index++) {

            View view = mAdapter.getView(index, new View(getContext()), SelectionView.this);

            final int position = index;
            // position is captured per cell, so each click reports the index at which that child
            // was added.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectionView.this.onItemClick(position, v);
                }
            });

            addView(view);
        }
    }

    public int getBaseColor() {
        return mBaseColor;
    }

    public int getCellMargin() {
        return mCellMargin;
    }

    /**
     * Never exceeds the item count, so a short list fills one row with fewer, wider cells; an
     * empty adapter gives 0.
     */
    public int getColumn() {

        return Math.min(mAdapter.getCount(), mMaxColumn);
    }

    public int getRow() {

        // Rounds up for a partial last row: 6 items in 4 columns is 1.5, giving 2 rows. With no
        // items, 0/0 is NaN, which the int cast turns into 0.
        return (int) Math.ceil((float) mAdapter.getCount() / getColumn());
    }

    public int getSelected() {

        // Returns the first selected index, scanning from 0, or -1 when nothing is selected; with
        // multi-select, later selections are not reported.
        int index = 0;

        for (boolean selectStatus : mSelectStatus) {

            if (selectStatus) {

                return index;
            }

            index++;
        }

        return -1;
    }

    public boolean isSelected(int index) {

        if (index >= 0 && index < mSelectStatus.length) {

            return mSelectStatus[index];

        } else {

            throw new IndexOutOfBoundsException();
        }
    }

    protected void applyCellBackgrounds() {

        int count = getChildCount();

        for (int index = 0; index < count; index++) {

            // Each child gets a freshly loaded drawable for its grid position, so the base-color
            // tint has to be applied again afterwards, as setAdapter does.
            getChildAt(index).setBackground(getCellBackground(index));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int count = getChildCount();
        if (count == 0) return;

        View child = getChildAt(0);
        // The first child's measured size sets the grid step; later children keep their own width,
        // which lets a merged last cell extend past one column.
        int w = child.getMeasuredWidth();
        int h = child.getMeasuredHeight();

        int currentRow = 0, currentColumn = 0;

        for (int index = 0; index < count; index++) {

            child = getChildAt(index);

            int cw = child.getMeasuredWidth();

            // Each step adds mCellMargin: with w = 94 and a margin of 8, column 2 starts at (94 +
            // 8) * 2 = 204.
            int left = (w + mCellMargin) * currentColumn;
            int top = (h + mCellMargin) * currentRow;
            int right = left + cw;
            int bottom = top + h;

            child.layout(left, top, right, bottom);

            currentColumn++;

            // Wraps after mMaxColumn cells rather than getColumn(); the two differ only when there
            // are fewer items than mMaxColumn, and those fit in one row anyway.
            if (currentColumn > (mMaxColumn - 1)) {

                currentRow++;
                currentColumn = 0;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int count = getChildCount();

        if (count == 0) return;

        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Splits the width into equal columns after the gaps: width 400, 4 columns and margin 8
        // give (400 - 24) / 4 = 94. The spec mode is not checked, so the full spec size is always
        // used.
        int cellWidth = (width - (getColumn() - 1) * mCellMargin) / getColumn();

        int childWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        for (int index = 0; index < count; index++) {

            View child = getChildAt(index);

            // Example: 6 items with a maximum of 4 give (4 - 2) % 4 + 1 = 3 cells; when the items
            // fill the last row, (4 - 0) % 4 + 1 = 1 cell. The span counts whole cell widths only,
            // without the margins between them.
            if (mIsMergeBlank && index == count - 1) {

                // the last cell also spans the blank cells left in the final row
                childWidthSpec = MeasureSpec.makeMeasureSpec(((mMaxColumn - (count) % mMaxColumn) % mMaxColumn + 1) * cellWidth, MeasureSpec.EXACTLY);

                child.measure(childWidthSpec, childHeightSpec);

                continue;
            }

            child.measure(childWidthSpec, childHeightSpec);
        }

        // Height is the row count times the first child's height plus one margin per row, so a
        // trailing margin is included below the last row.
        int height = (getChildAt(0).getMeasuredHeight() + mCellMargin) * getRow();

        setMeasuredDimension(width, height);
    }

    public void setAdapter(SelectionView.MenuAdapter adapter) {

        // The order matters: the views and the status array come first, backgrounds are loaded for
        // those views, the stored base color tints the new backgrounds, and the selection is
        // cleared before the child states are synced.
        mAdapter = adapter;

        populateViews();

        applyCellBackgrounds();

        setBaseColor(mBaseColor);

        clearSelected();

        updateChildSelection();
    }

    public void setBaseColor(int baseColor) {

        mBaseColor = baseColor;

        int count = getChildCount();

        for (int index = 0; index < count; index++) {

            Drawable drawable = getChildAt(index).getBackground();

            if (drawable != null) {

                // SRC_ATOP paints the color only over each background's opaque pixels, keeping the
                // cell shapes; the initial transparent color leaves the backgrounds unchanged.
                drawable.setColorFilter(new PorterDuffColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP));
            }
        }
    }

    public void setBorderColor(int color) {

        // Changes the shared Paint only; no redraw is requested here, so the new color shows on
        // the next draw.
        mDrawPaint.setColor(color);
    }

    public void setCanMultiSelect(boolean b) {

        mCanMultiSelect = b;
    }

    public void setCanToggle(boolean b) {

        mCanToggle = b;
    }

    public void setCellMargin(int margin) {

        // Stored only; it affects the next measure and layout pass and does not request one.
        mCellMargin = margin;
    }

    public void setDrawBorder(boolean b) {

        mIsDrawBorder = b;
    }

    public void setDrawRectBorder(boolean b) {

        mIsDrawRectBorder = b;
    }

    public void setMaxColumn(int count) {

        // Measuring and layout pick this up on their next pass, but cell backgrounds follow it
        // only after the next setAdapter.
        mMaxColumn = count;
    }

    public void setMergeBlank(boolean b) {

        // Like the column count, this reaches the backgrounds only through the next setAdapter.
        mIsMergeBlank = b;
    }

    public void setNotifySameItemSelected(boolean b) {

        mNotifySameItemSelected = b;
    }

    public void setOnMenuSelectedListener(MenuSelectedListener menuSelectedListener) {

        mMenuSelectedListener = menuSelectedListener;
    }

    public void setSelected(int index, boolean selected) {

        if (index < 0 || index >= mSelectStatus.length) {

            throw new IndexOutOfBoundsException();

        } else {

            // An unchanged state returns early without touching the array; the listener hears of
            // it only when mNotifySameItemSelected is set.
            if (isSelected(index) == selected) {

                if (mNotifySameItemSelected) {

                    notifyMenuSelected(index);
                }

                return;
            }

            if (!mCanMultiSelect) {

                // In single-select mode every flag is cleared first: selecting 2 while 0 is
                // selected leaves only 2 set, and deselecting the selected item leaves none.
                clearSelected();
            }

            mSelectStatus[index] = selected;

            updateChildSelection();

            // The listener runs after the children are updated, so it sees the new array and child
            // states together.
            notifyMenuSelected(index);
        }
    }

    public void setStrokeWidth(float width) {

        mDrawPaint.setStrokeWidth(width);
    }
}
