/*
 * Lays out the items of a MenuAdapter as a grid of equal-width selectable cells, at most
 * mMaxColumn per row, and keeps their selected state in a boolean array indexed like the child
 * views. setAdapter builds one child per item, gives each a background chosen by its grid
 * position, tints those backgrounds with the base color and pushes the cleared selection into the
 * views. setMaxColumn and setMergeBlank affect the backgrounds chosen there, so they belong before
 * setAdapter. Taps go through onItemClick into setSelected, which updates the array, refreshes
 * every child's selected flag and reports to the listener. onMeasure and onLayout size and place
 * cells row by row, and dispatchDraw paints divider lines and an optional rounded frame over the
 * children.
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
import androidx.annotation.NonNull;

import app.res.DimenResources;
import app.res.ThemeColorResources;
import app.resource.DimensionRes;
import app.resources3.DrawableIds;
import designsystem.ContextCompatKt;
import designsystem.ThemeKt;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import works.jubilee.timetree.util.ColorUtils;

public class SelectableGridLayout extends RelativeLayout {
    /**
     * Used as mMaxColumn until setMaxColumn changes it; with more items than this, cells wrap onto
     * further rows.
     */
    private static final int DEFAULT_MAX_COLUMN = 4;

    /**
     * One flag per adapter item, indexed the same as the child views; it is null until setAdapter
     * runs, so isSelected, setSelected and clearSelected need an adapter first. clearSelected
     * replaces the array rather than resetting it.
     */
    private              boolean[]          mSelectStatus;
    /**
     * Applied as a SRC_ATOP color filter to each cell background; with this fully transparent
     * default that blend leaves the backgrounds unchanged.
     */
    private              int                mBaseColor            = 0x0;
    private              MenuAdapter        mAdapter;
    private              OnMenuSelectedListener mMenuSelectedListener;//メニューが選択された時のリスナ
    private              int                mMaxColumn;           // 最大カラム数
    private              boolean            mCanMultiSelect;      // 複数選択の可/不可
    private              boolean            mCanToggle;           // 単一選択では選択済み項目の選択/選択解除
    private              boolean            mIsDrawBorder;        // セル間の線を描画するか否か
    private              boolean            mIsDrawRectBorder;    // 四角形の枠線を描画するか否か
    private              boolean            mNotifySameItemSelected; // 同じメニューが選択された時の通知の有無
    private              boolean            mIsMergeBlank;        // 余った横の領域を最終セルに占有させるか
    private              int                mCellMargin; // セル間の幅
    protected      @NonNull  Paint              mDrawPaint;           // 枠線描画用
    protected      @NonNull  RectF              mDrawRectF;           // 角丸描画用

    public SelectableGridLayout(Context context) {
        this(context, null);
    }

    public SelectableGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectableGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The view keeps the theme-overlay-wrapped context, so getContext below resolves theme
        // colors such as the border color against it.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr, 0);
        // Dividers and the frame are painted from dispatchDraw; this keeps the view's own drawing
        // pass enabled.
        setWillNotDraw(false);
        setBackgroundResource(DrawableIds.round_rect_with_border);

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
        mDrawPaint.setStrokeWidth(resources.getDimensionPixelSize(DimensionRes.border_layout_inner_border_width));
        mDrawPaint.setColor(ThemeKt.obtainThemeColor(getContext(), ThemeColorResources.borderColor));
        mDrawPaint.setAntiAlias(true);

        mDrawRectF = new RectF();
    }

    /**
     * 選択状態を各メニューのViewに反映
     */
    private void updateSelection() {
        // Loops over the adapter count but reads child views, relying on populateItems having
        // added exactly one child per item in the same order.
        int count = mAdapter.getCount();
        //既存のラベル選択情報を反映
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            boolean selected = mSelectStatus[i];
            view.setSelected(selected);
            invalidate();
            // Called for every item, changed or not, so a subclass hook sees the full state on
            // each update.
            onItemSelectionChanged(view, selected);
        }
    }

    /**
     * セル間を線で描画する
     *
     * @param canvas キャンバス
     */
    private void drawDividers(@NonNull Canvas canvas) {
        int childCount = getChildCount();
        if (childCount == 0) return;

        // Here row holds the column count and column holds the row count, so the first loop draws
        // horizontal lines between rows and the second draws vertical lines between columns.
        int row = getColumn();
        int column = getRow();
        // Every cell is taken to share the first child's size, so line positions are multiples of
        // it; with 2 rows of 48px cells, one horizontal line is drawn at y = 48.
        int width = getChildAt(0).getWidth(); // セルの幅
        int height = getChildAt(0).getHeight(); // セルの高さ

        // 横線を描画
        for (int i = 1; i < column; i++) {
            canvas.drawLine(0, height * i, getWidth(), height * i, mDrawPaint);
        }

        // 縦線を描画
        for (int i = 1; i < row; i++) {
            if (mIsMergeBlank) { // 最終列の長さを短くする場合
                // When the last row is short, vertical lines from the remainder onward stop one
                // cell height above the bottom, because the widened last cell covers those
                // columns; 6 items with mMaxColumn 4 leave remainder 2, so lines i = 2 and 3 are
                // shortened and i = 1 runs full height.
                if (childCount % mMaxColumn != 0 && i >= childCount % mMaxColumn) { // 途中から線の長さを短くする
                    canvas.drawLine(width * i, 0, width * i, getHeight() - height, mDrawPaint);
                    continue;
                }
            }
            // 通常どおり
            canvas.drawLine(width * i, 0, width * i, getHeight(), mDrawPaint);
        }
    }

    private void onItemClick(int position, View view) {
        // Toggle mode or an unselected cell flips the state; an already selected cell without
        // toggle keeps its state.
        if (mCanToggle || !isSelected(position)) {
            setSelected(position, !isSelected(position));
        } else if (mNotifySameItemSelected) { // トグル選択ではなく、かつ
            // 既に選択されているものをタップした場合でも
            // 通知設定がオンなら通知する
            setSelected(position, isSelected(position));
        }
    }

    /**
     * ラベルが選択された時のイベントを通知
     *
     * @param position 選択されたラベルの位置
     */
    private void notifyMenuSelected(int position) {
        OnMenuSelectedListener listener = mMenuSelectedListener;
        // The listener receives the layout's own array, not a copy, so its contents change with
        // later selections.
        if (listener != null) listener.onMenuSelected(position, mSelectStatus);
    }
    // #############################################################################################
    // Methods
    // #############################################################################################

    /**
     * 全ての選択状態をクリア(全て非選択の状態にする)
     */
    public void clearSelected() {
        int length = mSelectStatus.length;
        // Only the array is replaced; child views keep their selected flag until updateSelection
        // runs, as it does next in setAdapter and setSelected.
        mSelectStatus = new boolean[length];
    }

    /**
     * 四角形の枠線を描画する
     *
     * @param canvas キャンバス
     */
    protected void drawRectBorder(Canvas canvas) {
        // 線幅の半分だけ内側にずらして描画する
        final float offset = mDrawPaint.getStrokeWidth() / 2;

        // 角丸の半径を取得
        float radius = getResources().getDimensionPixelSize(DimensionRes.border_layout_round_size);

        // 四角形を描画
        mDrawRectF.set(offset, offset,
                canvas.getWidth() - offset,
                canvas.getHeight() - offset);
        // The rectangle is inset by half the stroke width so the whole stroke stays inside the
        // canvas; with a 2px stroke it spans 1 to width - 1 and 1 to height - 1.
        canvas.drawRoundRect(mDrawRectF, radius, radius, mDrawPaint);
    }

    /**
     * 線等の描画処理を行う
     *
     * @param canvas キャンバス
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so dividers and the frame land on top of the cell backgrounds.
        super.dispatchDraw(canvas);
        if (mIsDrawBorder) drawDividers(canvas);
        if (mIsDrawRectBorder) drawRectBorder(canvas);
    }

    /**
     * 表示位置に応じた背景を返す
     */
    protected Drawable getItemBackground(int position) {
        int drawable;
        // With a single row, position 0 takes the left piece even when it is also the last cell.
        if (getRow() == 1) { // 横1行の場合
            if (position == 0) {
                drawable = DrawableIds.selection_view_bg_left;
            } else if (position == getColumn() - 1) {
                drawable = DrawableIds.selection_view_bg_right;
            } else {
                drawable = DrawableIds.selection_view_bg_center;
            }
        } else { // 横2行以上の場合
            // With 6 items and mMaxColumn 4, positions 0, 3 and 4 get the top-left, top-right and
            // bottom-left pieces; the bottom-right slot computes to 7, which does not exist, so
            // position 5 gets that piece only with merge blank and the center piece otherwise.
            if (position == 0) { // 左上
                drawable = DrawableIds.selection_view_bg_left_top;
            } else if (position == getColumn() - 1) { // 右上
                drawable = DrawableIds.selection_view_bg_right_top;
            } else if (position == (getRow() - 1) * getColumn()) { // 左下
                drawable = DrawableIds.selection_view_bg_left_bottom;
            } else if (position == getRow() * getColumn() - 1
                    || (mIsMergeBlank && position == mAdapter.getCount() - 1)) { // 右下
                drawable = DrawableIds.selection_view_bg_right_bottom;
            } else {
                drawable = DrawableIds.selection_view_bg_center;
            }
        }
        return ContextCompatKt.compatDrawable(getContext(), drawable);
    }

    /**
     * アダプタの個数分のViewを生成しレイアウトに追加
     */
    protected void populateItems() {
        removeAllViews();

        // 選択状態を初期化
        int count = mAdapter.getCount();
        // Selection resets to all false, sized to the new item count.
        mSelectStatus = new boolean[count];

        // Viewを追加
        for (int i = 0; i < count; i++) {
            // A fresh View is passed as convertView; MenuAdapter.getView ignores it and builds a
            // new TextView.
            View view = mAdapter.getView(i, new View(getContext()), this);
            // Copied into an effectively final local so each click listener captures its own
            // index.
            int pos = i;
            view.setOnClickListener(v -> onItemClick(pos, v));
            addView(view);
        }
    }

    // #############################################################################################
    // Getter/Setter/isHoge
    // #############################################################################################

    public int getBaseColor() {
        return mBaseColor;
    }

    public int getCellMargin() {
        return mCellMargin;
    }

    public int getColumn() {
        // Fewer items than mMaxColumn give fewer, wider columns: 3 items with the default 4 give 3
        // columns.
        return Math.min(mAdapter.getCount(), mMaxColumn);
    }

    public int getRow() {
        // Rounded up so a partial last row counts: 6 items over 4 columns is 1.5, giving 2. With
        // no items the float division is 0/0, and NaN casts to 0.
        return (int) Math.ceil((float) mAdapter.getCount() / getColumn());
    }

    public int getSelected() {
        // Returns the lowest selected index, or -1 when nothing is selected; in multi-select mode
        // any further selected items are not reported.
        int i = 0;
        for (boolean selected : mSelectStatus) {
            if (selected) return i;
            i++;
        }
        return -1;
    }

    /**
     * Hook called from updateSelection for every child; it does nothing here and is meant for
     * subclasses.
     */
    protected void onItemSelectionChanged(View v, boolean selected) {
    }

    /**
     * 引数メニューの選択状態を返す
     *
     * @param position メニューの位置
     * @return 選択状態(選択:true 非選択:false)
     */
    public boolean isSelected(int position) {
        // Throws for positions outside the current item count.
        if (position < 0 || position >= mSelectStatus.length) {
            throw new IndexOutOfBoundsException();
        }
        return mSelectStatus[position];
    }

    /**
     * Each child gets a new background drawable; setBaseColor must run afterwards for the tint to
     * reach these new drawables.
     */
    protected void applyItemBackgrounds() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).setBackground(getItemBackground(i));
        }
    }

    @Override
    protected void onLayout(boolean changed, int lef, int top, int right, int bottom) {
        int index = 0;
        int childCount = getChildCount();
        if (childCount == 0) return;

        int x = 0;
        int y = 0;
        // Cells step by the first child's width and height, placing every cell on a uniform grid,
        // while each child's right edge uses its own measured width, so a widened last cell
        // extends past one column.
        int width = getChildAt(0).getMeasuredWidth();
        int height = getChildAt(0).getMeasuredHeight();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            // 現在の位置にViewを配置
            child.layout(
                    x,
                    y,
                    x + child.getMeasuredWidth(),
                    y + height
            );

            // 右にずらす(右が終わりなら、左端に、下にずらす)
            x += width + mCellMargin;
            index++;
            // After mMaxColumn cells the cursor returns to the left edge and moves down one row
            // plus the margin.
            if (index > mMaxColumn - 1) {
                x = 0;
                y += height + mCellMargin;
                index = 0;
            }
        }
    }

    /**
     * 子Viewの幅をカラム数で均等に割り当て、行数に応じて高さを決める。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For an empty layout this is the only measurement, since the method returns before
        // setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = 0, height;

        int childCount = getChildCount();
        if (childCount == 0) return;

        int mode = MeasureSpec.EXACTLY, childWidth, measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

        // (カラム数 - 1) * マージンを画面の幅から引く
        width = measuredWidth - (getColumn() - 1) * mCellMargin;
        // その後カラム数で割る
        childWidth = width / getColumn();
        // Example: 400px wide, 4 columns and an 8px margin give 400 - 3 * 8 = 376, so each cell is
        // 94px wide. Heights are left unspecified so each cell's content decides them.
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidth, mode);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // 一番最後のセルに余った横の領域を全部占有させる場合は
            // childWidthMeasureSpecを変えて横に伸ばす
            if (mIsMergeBlank && i == childCount - 1) {
                // The last cell spans its own column plus the empty ones after it: 6 items with
                // mMaxColumn 4 leave remainder 2, so it gets 1 + 2 = 3 cell widths; when the items
                // fill the last row, (4 - 0) % 4 is 0 and it keeps one width.
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                        childWidth * (1 + (mMaxColumn - (childCount % mMaxColumn)) % mMaxColumn),
                        mode);
            }
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
        // Row height is the first child's height plus one margin, so the total includes a trailing
        // margin: 2 rows of 48px with an 8px margin measure 112px.
        height = getChildAt(0).getMeasuredHeight() + mCellMargin;
        int measuredHeight = getRow() * height;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * アダプタをセットし、メニューのViewを生成する
     */
    public void setAdapter(MenuAdapter adapter) {
        // The steps below run in a required order: backgrounds need the children, the tint needs
        // those backgrounds, and updateSelection pushes the cleared state into the new views.
        mAdapter = adapter;

        // Viewの追加
        populateItems();

        // 背景色を付与
        applyItemBackgrounds();

        // 基本色の再設定
        setBaseColor(mBaseColor);

        // 選択情報を解除
        clearSelected();

        //選択情報の更新
        updateSelection();
    }

    public void setBaseColor(int baseColor) {
        this.mBaseColor = baseColor;
        // Only current children are tinted; setAdapter calls this again after creating new
        // backgrounds.
        for (int idx = 0, len = this.getChildCount(); idx < len; idx++) {
            View item = this.getChildAt(idx);
            Drawable background = item.getBackground();
            if (background != null) {
                // フィルタかける
                background.setColorFilter(new PorterDuffColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP));
            }
        }
    }

    /**
     * 枠線の色を設定
     *
     * @param color 枠線の色
     */
    public void setBorderColor(@ColorInt int color) {
        // No invalidate is issued here; the new color shows on the next draw.
        mDrawPaint.setColor(color);
    }

    public void setCanMultiSelect(boolean canMultiSelect) {
        this.mCanMultiSelect = canMultiSelect;
    }

    public void setCanToggle(boolean canToggle) {
        this.mCanToggle = canToggle;
    }

    public void setCellMargin(int cellMargin) {
        // Read only in onMeasure and onLayout; nothing here requests a new layout.
        this.mCellMargin = cellMargin;
    }

    /**
     * セルの区切り線を付けるかどうか
     *
     * @param drawBorder 枠線を付ける場合はtrue 付けない場合はfalse
     */
    public void setDrawBorder(boolean drawBorder) {
        this.mIsDrawBorder = drawBorder;
    }

    /**
     * 枠線を描画するか否か
     *
     * @param drawRectBorder 枠線を描画する場合はtrue そうでない場合はfalse
     */
    public void setDrawRectBorder(boolean drawRectBorder) {
        this.mIsDrawRectBorder = drawRectBorder;
    }

    public void setMaxColumn(int maxColumn) {
        // Also read by getColumn, getRow and the background choice in setAdapter, so a change
        // after setAdapter leaves backgrounds computed for the old value.
        this.mMaxColumn = maxColumn;
    }

    public void setMergeBlank(boolean mergeBlank) {
        // Affects the last cell's width, the shortened dividers and the bottom-right background;
        // the background part is fixed when setAdapter runs.
        this.mIsMergeBlank = mergeBlank;
    }

    public void setNotifySameItemSelected(boolean notifySameItemSelected) {
        this.mNotifySameItemSelected = notifySameItemSelected;
    }

    /**
     * メニューが選択された時のリスナをセット
     *
     * @param listener 選択された時のリスナ
     */
    public void setOnMenuSelectedListener(OnMenuSelectedListener listener) {
        mMenuSelectedListener = listener;
    }

    /**
     * 指定した位置のセルの選択状態を変更する
     * 単一選択の場合は他のセルの選択状態もクリアされる
     *
     * @param position 変更するセルの位置
     * @param selected セルの選択状態
     */
    public void setSelected(int position, boolean selected) {
        // Requires setAdapter to have run, since the array is created there.
        if (position < 0 || position >= mSelectStatus.length) {
            throw new IndexOutOfBoundsException();
        }

        // すでに同じ状態の場合
        if (isSelected(position) == selected) {
            // A request that changes nothing updates no views and reaches the listener only when
            // mNotifySameItemSelected is set.
            if (mNotifySameItemSelected) { // 同じ状態でも通知する設定ならば
                notifyMenuSelected(position);
            }
            return;
        }

        // 単一選択の場合
        if (!mCanMultiSelect) {
            // Single select clears every flag first, so deselecting the chosen item leaves nothing
            // selected, and selecting item 0 while item 2 is selected leaves only item 0.
            clearSelected();
        }

        // 指定する場所に状態を設定
        mSelectStatus[position] = selected;

        // 選択状態を変更
        updateSelection();
        // Notifies after the views are updated, passing the index that changed.
        notifyMenuSelected(position);
    }

    public void setStrokeWidth(float strokeWidth) {
        mDrawPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * {@link SelectableGridLayout}のアダプタ
     */
    public static class MenuAdapter extends BaseAdapter {
        private final Context  mContext;
        private final String[] mMenus;

        private final int mDefaultTextColor;
        private final int mActiveTextColor;

        public MenuAdapter(Context context, String[] menus) {
            // Uses the theme's secondary text color for normal text and its inverse primary text
            // color for active text.
            this(context, menus,
                    ThemeKt.obtainThemeColor(context, ThemeColorResources.textColorSecondary),
                    ThemeKt.obtainThemeColor(context, ThemeColorResources.textColorPrimaryInverse));
        }

        public MenuAdapter(Context context, int[] menuIds, @ColorInt int textColor,
                           @ColorInt int selectedTextColor) {
            this(context, resolveMenuStrings(context, menuIds), textColor, selectedTextColor);
        }

        public MenuAdapter(Context context, String[] menus, @ColorInt int defaultTextColor,
                           @ColorInt int activeTextColor) {
            mContext = context;
            mMenus = menus;
            mDefaultTextColor = defaultTextColor;
            mActiveTextColor = activeTextColor;
        }

        /**
         * Resolves each string resource id in order, so item positions match the id array.
         */
        private static String[] resolveMenuStrings(Context context, int[] menuIds) {
            String[] menus = new String[menuIds.length];
            int i = 0;
            for (int menuId : menuIds) {
                menus[i] = context.getString(menuId);
                i++;
            }
            return menus;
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
            // Positions double as item ids.
            return position;
        }

        /**
         * Public and overridable; row height comes from the first cell's measured height, so this
         * padding sets the height of every row.
         */
        public int getVerticalPadding() {
            return mContext.getResources().getDimensionPixelSize(DimenResources.space_12dp);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new TextView on every call and ignores convertView, so populateItems always
            // gets fresh children.
            TextView tv = new TextView(mContext);
            // One line with an end ellipsis keeps long labels from growing a cell, which matters
            // because layout sizes every row from the first cell's height.
            tv.setLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setText(getItem(position));
            tv.setTextColor(ColorUtils.getSelectColorStateList(
                    mContext, mDefaultTextColor, mActiveTextColor));
            tv.setGravity(Gravity.CENTER);
            int padding = mContext.getResources().getDimensionPixelSize(DimenResources.space_2dp);
            int paddingVertical = getVerticalPadding();
            tv.setPadding(padding, paddingVertical, padding, paddingVertical);
            return tv;
        }
    }

    /**
     * {@link SelectableGridLayout}のメニュー選択リスナ
     */
    public interface OnMenuSelectedListener {
        /**
         * 選択されたラベルはtrue,選択されていないものはfalseになっている配列
         *
         * @param index     選択されたラベル位置
         * @param selection 選択されたラベル情報
         */
        void onMenuSelected(int index, boolean[] selection);
    }
}
