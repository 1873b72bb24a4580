/*
 * Lays out an adapter's views as a grid of at most mMaxColumn columns and keeps which cells are
 * selected in a boolean array, one entry per child. setAdapter builds the children, gives each a
 * background chosen by its grid place, tints them with the base color and clears the selection.
 * Clicks go through selectItem, which applies the single-select and toggle rules, updates each
 * child's selected state and reports to the listener. dispatchDraw then draws divider lines and an
 * optional rounded outline over the children. Column count, merge-blank and margin setters only
 * change fields, so they must be set before setAdapter for the backgrounds to match.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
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

import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;

public class SelectionView extends RelativeLayout {
    private static final int DEFAULT_MAX_COLUMN = 4;

    protected Paint mDrawPaint;
    protected RectF mDrawRectF;

    private int mBaseColor = AndroidCompatUtils.getColor(AppServices.getApplicationContext(), 2131099884);

    /**
     * Indexed by adapter position, matching child index, since createChildViews adds one view per
     * position in order; clearSelection replaces the array instead of zeroing it.
     */
    private boolean[] mSelectStatus;
    private SelectionAdapter mAdapter;
    private OnMenuSelectedListener mMenuSelectedListener;

    private int mMaxColumn;

    private boolean mCanMultiSelect;
    private boolean mCanToggle;
    private boolean mIsDrawBorder;
    private boolean mIsDrawRectBorder;
    /** 選択済みのアイテムもOnMenuSelectedListenerを呼ぶかを判定します */
    private boolean mNotifySameItemSelected;
    /** 空白部分を埋めます */
    private boolean mIsMergeBlank;

    private int mCellMargin;

    public SelectionView(Context context) {
        this(context, null);
    }

    public SelectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Clears the flag that lets a ViewGroup skip its own drawing pass.
        setWillNotDraw(false);
        setBackgroundResource(2131231129);

        mMaxColumn = DEFAULT_MAX_COLUMN;
        mCanMultiSelect = false;
        mCanToggle = false;
        mIsDrawBorder = true;
        mNotifySameItemSelected = false;
        mIsMergeBlank = false;
        mCellMargin = 0;

        Resources resources = getResources();

        mDrawPaint = new Paint();
        mDrawPaint.setStyle(Paint.Style.STROKE);
        mDrawPaint.setStrokeWidth(resources.getDimensionPixelSize(2131165300));
        mDrawPaint.setColor(AndroidCompatUtils.getColor(getContext(), 2131099690));
        mDrawPaint.setAntiAlias(true);
        mDrawRectF = new RectF();
    }

    /** セルの区切り線を描画する */
    private void drawGrid(Canvas canvas) {
        // Cell sizes come from the first child, so every step assumes equal-sized cells.
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        int colCount = getColumn();
        int rowCount = getRow();
        final View view = getChildAt(0);
        final int colSize = view.getWidth();
        final int rowSize = view.getHeight();
        //横軸
        for (int i = 1; i < rowCount; ++i) {
            float y = rowSize * i;
            canvas.drawLine(0, y, getWidth(), y, mDrawPaint);
        }
        //縦軸
        for (int i = 1; i < colCount; i++) {
            float x = colSize * i;

            if (mIsMergeBlank) {
                // With merge-blank on and a partial last row, column lines past the last item stop
                // one row short, where the widened last cell spans. Example: 6 items, 4 columns,
                // remainder 2: the line at i=1 runs the full height, those at i=2 and 3 stop above
                // the last row.
                if (childCount % mMaxColumn != 0 && i >= (childCount % mMaxColumn)) {
                    canvas.drawLine(x, 0, x, getHeight() - rowSize, mDrawPaint);
                } else {
                    canvas.drawLine(x, 0, x, getHeight(), mDrawPaint);
                }
            } else {
                canvas.drawLine(x, 0, x, getHeight(), mDrawPaint);
            }
        }
    }

    private void notifyMenuSelected(int position) {
        if (mMenuSelectedListener != null) {
            mMenuSelectedListener.onMenuSelected(position, mSelectStatus);
        }
    }

    /**
     * 選択状態のリフレッシュ
     */
    private void refreshSelectStatus() {
        // Pushes the array into each child's selected state and gives subclasses the
        // onItemSelectChanged hook for each child.
        int count = mAdapter.getCount();
        boolean selected;
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            selected = mSelectStatus[i];
            child.setSelected(selected);
            invalidate();
            onItemSelectChanged(child, selected);
        }
    }

    /**
     * Picks the drawable by grid place. With one row it is first, last or middle. With several
     * rows it is first, end of the first row, start of the last row, the final slot of a full grid,
     * or middle. The last cell also gets the final-slot drawable when merge-blank widens it to the
     * right edge. Example: 6 items in 4 columns; slot 7 does not exist, so cell 5 gets the middle
     * drawable unless merge-blank is on.
     */
    protected Drawable getCellBackground(int position) {
        int cellBackgroundResourceId;
        int colCount = getColumn();
        int rowCount = getRow();
        if (rowCount == 1) {
            if (position == 0) {
                cellBackgroundResourceId = 2131231138;
            } else if (position == (colCount - 1)) {
                cellBackgroundResourceId = 2131231141;
            } else {
                cellBackgroundResourceId = 2131231137;
            }
        } else {
            if (position == 0) {
                cellBackgroundResourceId = 2131231140;
            } else if (position == (colCount - 1)) {
                cellBackgroundResourceId = 2131231143;
            } else if (position == (rowCount - 1) * colCount) {
                cellBackgroundResourceId = 2131231139;
            } else if (position == (rowCount * colCount) - 1
                    || (mIsMergeBlank && position == mAdapter.getCount() - 1)) {
                cellBackgroundResourceId = 2131231142;
            } else {
                cellBackgroundResourceId = 2131231137;
            }
        }
        return AndroidCompatUtils.getDrawable(getContext(), cellBackgroundResourceId);
    }

    protected void createChildViews() {
        // The null convertView makes the adapter create a fresh view for each position, and the
        // status array is resized to the new count.
        removeAllViews();

        int count = mAdapter.getCount();
        mSelectStatus = new boolean[count];
        for (int i = 0; i < count; ++i) {
            View v = mAdapter.getView(i, null, this);
            final int position = i;
            v.setOnClickListener(view -> {
                // Without toggling, a click on a selected cell never deselects it; with same-item
                // notify on, selectItem receives the current state and only notifies. Any other
                // click flips the state.
                if (!mCanToggle && isItemSelected(position)) {
                    if (mNotifySameItemSelected) {
                        selectItem(position, isItemSelected(position));
                    }
                } else {
                    selectItem(position, !isItemSelected(position));
                }
            });

            addView(v);
        }
    }

    /**
     * 指定のメニューの状態変更を行う
     *
     * @param position 任意のメニュー位置
     * @param selected 変更後に選択状態にする場合はtrue。未選択にする場合はfalse
     */
    public void selectItem(int position, boolean selected) {
        // Out-of-range positions throw instead of being ignored.
        if (position < 0 || position >= mSelectStatus.length) {
            throw new IndexOutOfBoundsException();
        }

        boolean currentSelected = isItemSelected(position);
        // An unchanged state skips the refresh and only notifies when mNotifySameItemSelected is
        // set.
        if (currentSelected == selected) {
            if (mNotifySameItemSelected) {
                notifyMenuSelected(position);
            }
            return;
        }

        // In single-select mode every entry is cleared first, so deselecting the selected cell
        // leaves nothing selected.
        if (!mCanMultiSelect) {
            clearSelection();
        }
        mSelectStatus[position] = selected;

        refreshSelectStatus();
        // The listener receives the live array itself, and a later clearSelection replaces it, so
        // a kept reference goes stale.
        notifyMenuSelected(position);
    }

    protected void drawRectBorder(Canvas canvas) {
        // The stroke is centered on the path, so insetting by half its width keeps the outline
        // inside the canvas.
        float offset = mDrawPaint.getStrokeWidth() / 2;
        float roundValue = getResources().getDimensionPixelSize(2131165301);
        float right = canvas.getWidth() - offset;
        float bottom = canvas.getHeight() - offset;

        mDrawRectF.set(offset, offset, right, bottom);
        canvas.drawRoundRect(mDrawRectF, roundValue, roundValue, mDrawPaint);
    }

    /**
     * Empty hook that subclasses override to restyle a child when its selected state changes.
     */
    protected void onItemSelectChanged(View itemView, boolean selected) {
    }

    protected void updateBackgrounds() {
        for (int i = 0, count = getChildCount(); i < count; ++i) {
            // Backgrounds depend on getColumn and getRow, so they are only right for the column
            // and merge settings in force when this runs.
            AndroidCompatUtils.setBackground(getChildAt(i), getCellBackground(i));
        }
    }

    public boolean isItemSelected(int position) {
        if (position < 0 || position >= mSelectStatus.length) {
            throw new IndexOutOfBoundsException();
        }
        return mSelectStatus[position];
    }

    public void clearSelection() {
        mSelectStatus = new boolean[mSelectStatus.length];
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);

        if (mIsDrawBorder) {
            drawGrid(canvas);
        }

        if (mIsDrawRectBorder) {
            drawRectBorder(canvas);
        }
    }

    public int getBaseColor() {
        return mBaseColor;
    }

    public int getCellMargin() {
        return mCellMargin;
    }

    public int getColumn() {
        // Fewer items than mMaxColumn shrink the grid: 3 items with a maximum of 4 give 3 columns.
        return Math.min(mAdapter.getCount(), mMaxColumn);
    }

    public int getRow() {
        // Rounds up: 6 items in 4 columns give ceil(1.5) = 2 rows. With no items the float
        // division yields NaN, and the int cast turns it into 0.
        return (int) Math.ceil((float) mAdapter.getCount() / getColumn());
    }

    public int getSelected() {
        int index = 0;
        // Returns the lowest selected index, which in multi-select mode hides any others; -1 when
        // none is selected.
        for (boolean isSelect : mSelectStatus) {
            if (isSelect) {
                return index;
            }
            index++;
        }
        return -1;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        // Positions step by the first child's size plus the margin, while each child keeps its own
        // measured width, so a widened last cell extends to the right.
        int childWidth = getChildAt(0).getMeasuredWidth();
        int childHeight = getChildAt(0).getMeasuredHeight();

        int column = 0;
        int row = 0;
        for (int i = 0; i < childCount; ++i) {
            View v = getChildAt(i);
            int width = v.getMeasuredWidth();
            int l2 = (mCellMargin + childWidth) * column;
            int t2 = (mCellMargin + childHeight) * row;
            v.layout(l2, t2, l2 + width, t2 + childHeight);

            column++;
            // Wraps after mMaxColumn cells: with 4 columns, child 5 lands at column 1, row 1.
            if (column > mMaxColumn - 1) {
                column = 0;
                row++;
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

        int totalWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // Splits the width left after the margins evenly, rounding down: 400 px, 4 columns, margin
        // 8 gives (400 - 24) / 4 = 94.
        int childWidth = (totalWidth - (getColumn() - 1) * mCellMargin) / getColumn();
        int childWidthSpec = View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY);
        // Heights are unspecified, so each child picks its own, and the grid height below follows
        // the first child.
        int childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        for (int i = 0; i < childCount; ++i) {
            final View view = getChildAt(i);

            if (mIsMergeBlank) {
                if (i == childCount - 1) {
                    int blankCount = getColumn() - (childCount % getColumn());
                    // The last cell widens over the empty slots of its row. Example: 6 items, 4
                    // columns: blank = 2, width = 3 cells. When the grid is full, 8 items: blank =
                    // 4, 4 % 4 = 0, so it keeps one cell's width.
                    childWidthSpec = View.MeasureSpec.makeMeasureSpec((blankCount % getColumn() + 1) * childWidth, View.MeasureSpec.EXACTLY);
                }
            }
            view.measure(childWidthSpec, childHeightSpec);
        }

        int measuredHeight = getChildAt(0).getMeasuredHeight();
        setMeasuredDimension(totalWidth, (measuredHeight + mCellMargin) * getRow());
    }

    public void setAdapter(SelectionAdapter adapter) {
        mAdapter = adapter;
        // The order matters: children must exist before backgrounds are set, and setBaseColor
        // tints the backgrounds just assigned.
        createChildViews();
        updateBackgrounds();
        setBaseColor(mBaseColor);
        clearSelection();
        refreshSelectStatus();
    }

    public void setBaseColor(int baseColor) {
        mBaseColor = baseColor;
        final int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            final View v = getChildAt(i);
            final Drawable d = v.getBackground();
            if (d != null) {
                // SRC_ATOP paints the color only where the drawable already has pixels, so the
                // cell's shape is kept and its color replaced.
                d.setColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    public void setBorderColor(final int color) {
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

    public void setDrawBorder(boolean isDrawBorder) {
        mIsDrawBorder = isDrawBorder;
    }

    public void setDrawRectBorder(boolean isDrawRectBorder) {
        mIsDrawRectBorder = isDrawRectBorder;
    }

    public void setMaxColumn(int maxColumn) {
        // Read during measure, layout, drawing and background choice; backgrounds only follow it
        // if set before setAdapter.
        mMaxColumn = maxColumn;
    }

    public void setMergeBlank(boolean isMergeBlank) {
        mIsMergeBlank = isMergeBlank;
    }

    public void setNotifySameItemSelected(boolean notifySameItemSelected) {
        mNotifySameItemSelected = notifySameItemSelected;
    }

    public void setOnMenuSelectedListener(OnMenuSelectedListener menuSelectedListener) {
        mMenuSelectedListener = menuSelectedListener;
    }

    public void setStrokeWidth(float width) {
        mDrawPaint.setStrokeWidth(width);
    }

    public interface OnMenuSelectedListener {
        void onMenuSelected(int selectedMenuPosition, boolean[] currentSelectStatus);
    }

    /**
     * メニュー選択状態のAdapter.
     */
    public static class SelectionAdapter extends BaseAdapter {
        private Context mContext;
        private String[] mMenus;

        private int mDefaultTextColor;
        private int mActiveTextColor;

        /**
         * Resource ids are turned into strings once, here, so later locale changes do not update
         * the texts.
         */
        public SelectionAdapter(Context context, int[] menuTextIds) {
            this(context, resolveMenuTexts(context, menuTextIds));
        }

        public SelectionAdapter(Context context, int[] menuTextIds, int defaultTextColor, int activeTextColor) {
            this(context, resolveMenuTexts(context, menuTextIds), defaultTextColor, activeTextColor);
        }

        public SelectionAdapter(Context context, String[] texts) {
            // The active text color defaults to white.
            this(context, texts, AndroidCompatUtils.getColor(context, 2131099878), Color.WHITE);
        }

        public SelectionAdapter(Context context, String[] texts, int defaultTextColor, int activeTextColor) {
            mContext = context;
            mMenus = texts;
            mDefaultTextColor = defaultTextColor;
            mActiveTextColor = activeTextColor;
        }

        private static String[] resolveMenuTexts(Context context, int[] menuTextIds) {
            String[] texts = new String[menuTextIds.length];
            int i = 0;
            for (int resourceId : menuTextIds) {
                texts[i++] = context.getString(resourceId);
            }
            return texts;
        }

        /** 上下の余白 */
        public int getVerticalPadding() {
            return mContext.getResources().getDimensionPixelSize(2131165574);
        }

        public String getMenuText(int position) {
            return mMenus[position];
        }

        @Override
        public int getCount() {
            return mMenus.length;
        }

        @Override
        public Object getItem(int position) {
            return getMenuText(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new single-line, centered TextView on every call, ignoring convertView;
            // text past one line is cut with an ellipsis.
            TextView textView = new TextView(mContext);
            textView.setLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(getMenuText(position));
            // The state list pairs the default and active colors, so selecting the child in
            // refreshSelectStatus can change its text color.
            textView.setTextColor(ColorUtils.createColorStateList(mDefaultTextColor, mActiveTextColor));
            textView.setGravity(Gravity.CENTER);

            int horizontalPadding = mContext.getResources().getDimensionPixelSize(2131165578);
            int verticalPadding = getVerticalPadding();
            textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

            return textView;
        }
    }

}
