/*
 * Lays out a row of equal-width tabs above a content area, and draws an arrow-shaped indicator
 * along their border under the selected tab. A TabSwitchAdapter supplies both the tab views and
 * the content view for each position. setAdapter builds the tabs and selects a position; selectTab
 * swaps the content, marks the chosen tab selected and tells the listener. dispatchDraw draws the
 * indicator after the children, in one of two styles chosen by mMode, using currentPosition and
 * the adapter's count.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;

import designsystem.ThemeKt;
import works.jubilee.timetree.R;

public class TabSwitchView extends LinearLayout {

    /** 現在どのタブを選択しているかを示す */
    private int currentPosition = 0;

    private LinearLayout mTabsContainer;
    private RelativeLayout mContentContainer;
    /**
     * Holds one of the two MODE_ constants; it picks the indicator style in dispatchDraw and the
     * flag passed to getTabView when tabs are rebuilt.
     */
    private int mMode;

    /** 選択中タブを枠＋色で表現する */
    private Paint mBaseColorPaint;

    /** 選択中タブの背景を表す */
    private Paint mBgPaint;

    /**
     * @see #setModeBackgroundColorFocusing()
     */
    private final static int MODE_BACKGROUND_COLOR_FOCUSING = 1;

    /**
     * @see #setModeForegroundColorFocusing()
     */
    private final static int MODE_FOREGROUND_COLOR_FOCUSING = 2;

    /**
     * Pixel sizes read once in initViews; width and height shape the arrow, and the padding is the
     * band below each tab.
     */
    private int mArrowWidth;
    private int mArrowHeight;
    private int mArrowPadding;

    private TabSwitchAdapter mAdapter;
    private TabChangeListener mTabChangeListener;

    public TabSwitchView(final Context context) {
        super(context);
        initViews();
    }

    public TabSwitchView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TabSwitchView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void drawBackgroundIndicator(final Canvas canvas) {
        // NOTE: indicatorはtabsContainerとcontentContainerの境目に沿って線を描く
        final int baseY = mContentContainer.getTop();
        // Tabs share the padded width equally: with width 300, no padding and 3 tabs, each is 100
        // wide, and integer division drops any remainder.
        final int itemWidth = (getWidth() - mTabsContainer.getPaddingStart() - mTabsContainer.getPaddingEnd())
                / mAdapter.getCount();

        // The same paint also serves the outline style, so its style is set before each use.
        mBaseColorPaint.setStyle(Paint.Style.FILL);
        // This band fills the bottom padding of the tab containers, just above the content area.
        canvas.drawRect(0, baseY - mArrowPadding, getWidth(), baseY, mBaseColorPaint);

        // The apex is centred on the selected tab: position 1 in the example above gives x = 100 +
        // 50 = 150, arrowHeight above the boundary.
        final Point top = new Point(itemWidth * currentPosition + itemWidth / 2 + mTabsContainer.getPaddingStart(),
                baseY - mArrowHeight);
        final Point baseLeft = new Point(top.x - mArrowWidth / 2, baseY);
        final Point baseRight = new Point(top.x + mArrowWidth / 2, baseY);

        final Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(baseLeft.x, baseLeft.y);
        path.lineTo(top.x, top.y);
        path.lineTo(baseRight.x, baseRight.y);
        path.lineTo(baseLeft.x, baseLeft.y);
        path.close();

        // Filling the triangle in the surface colour cuts an upward notch into the band under the
        // selected tab.
        canvas.drawPath(path, mBgPaint);

    }

    private void drawOutlineIndicator(final Canvas canvas) {
        // NOTE: indicatorはtabsContainerとcontentContainerの境目に沿って線を描く
        final int baseY = mContentContainer.getTop();
        final int itemWidth = (getWidth() - mTabsContainer.getPaddingStart() - mTabsContainer.getPaddingEnd())
                / mAdapter.getCount();

        final Point top = new Point(itemWidth * currentPosition + itemWidth / 2 + mTabsContainer.getPaddingStart(),
                baseY - mArrowHeight);
        final Point baseLeft = new Point(top.x - mArrowWidth / 2, baseY);
        final Point baseRight = new Point(top.x + mArrowWidth / 2, baseY);

        mBaseColorPaint.setStyle(Paint.Style.STROKE);

        // The four segments form one line across the full width with a peak over the selected tab.
        canvas.drawLine(0, baseY, baseLeft.x, baseLeft.y, mBaseColorPaint);
        canvas.drawLine(baseLeft.x, baseLeft.y, top.x, top.y, mBaseColorPaint);
        canvas.drawLine(top.x, top.y, baseRight.x, baseRight.y, mBaseColorPaint);
        canvas.drawLine(baseRight.x, baseRight.y, getWidth(), baseY, mBaseColorPaint);

    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        mMode = MODE_BACKGROUND_COLOR_FOCUSING;

        // TabsContainer
        mTabsContainer = new LinearLayout(getContext());
        mTabsContainer.setOrientation(HORIZONTAL);
        mTabsContainer.setGravity(Gravity.CENTER);
        addView(mTabsContainer);

        // ContentContainer
        mContentContainer = new RelativeLayout(getContext());
        // Zero height with weight 1 lets the content area take all the height left below the tabs.
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        param.weight = 1f;

        addView(mContentContainer, param);

        // Creates both paints; the adapter is still null here, so no tabs are built yet.
        setBaseColor(ThemeKt.obtainThemeColor(getContext(), R.attr.brandColor));

        // 矢印の描画設定
        mArrowWidth = getResources().getDimensionPixelSize(resources.R.dimen.tab_switch_view_arrow_width);
        mArrowHeight = getResources().getDimensionPixelSize(resources.R.dimen.tab_switch_view_arrow_height);
        mArrowPadding = getResources().getDimensionPixelSize(resources.R.dimen.tab_switch_view_arrow_padding);
    }

    private void rebuildTabs() {
        mTabsContainer.removeAllViews();

        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // タブViewを生成
            View tabView = mAdapter.getTabView(i, mMode == MODE_BACKGROUND_COLOR_FOCUSING);

            // タブを追加
            RelativeLayout container = new RelativeLayout(getContext());
            // Zero width with weight 1 gives every tab an equal share, which the indicator's
            // itemWidth computation relies on.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0,
                    LayoutParams.WRAP_CONTENT);
            params.weight = 1f;

            RelativeLayout.LayoutParams viewParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);

            viewParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            container.addView(tabView, viewParam);
            // This bottom padding leaves room for the indicator band and arrow.
            container.setPadding(0, 0, 0, mArrowPadding);

            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });

            mTabsContainer.addView(container, params);
        }
    }

    private void notifyTabChanged() {
        if (mTabChangeListener != null) {
            mTabChangeListener.onTabChanged(currentPosition);
        }
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);

        // Returning here also keeps the indicator code from dividing by a zero count.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }

        if (mMode == MODE_BACKGROUND_COLOR_FOCUSING) {
            drawBackgroundIndicator(canvas);
        } else {
            drawOutlineIndicator(canvas);
        }
    }

    public void selectTab(final int position) {
        // Positions at or past the count are ignored, and the current tab stays.
        if (mAdapter.getCount() <= position) {
            return;
        }

        currentPosition = position;

        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            mTabsContainer.getChildAt(i).setSelected(i == position);
        }

        // A fresh content view is requested with no view to reuse, and it replaces whatever was
        // shown.
        View contentView = mAdapter.getView(currentPosition, null, mContentContainer);
        mContentContainer.removeAllViews();
        mContentContainer.addView(contentView);

        // The listener is told on each call, even when the same tab is selected again.
        notifyTabChanged();
    }

    public void setAdapter(final TabSwitchAdapter adapter) {
        mAdapter = adapter;
        rebuildTabs();
        // Keeps the earlier position. If it is out of range for the new adapter, the first tab is
        // selected instead.
        if (currentPosition >= mAdapter.getCount()) {
            currentPosition = 0;
        }
        // Tabs are rebuilt first because selectTab marks the children of the tabs container.
        selectTab(currentPosition);
    }

    /**
     * 選択色を設定します。
     */
    public void setBaseColor(@ColorInt final int color) {
        // Both paints are replaced rather than updated, and the background paint always takes the
        // theme's surface colour.
        mBaseColorPaint = new Paint();
        mBaseColorPaint.setColor(color);
        mBaseColorPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        mBgPaint = new Paint();
        mBgPaint.setColor(ThemeKt.obtainThemeColor(getContext(), com.google.android.material.R.attr.colorSurface));
        mBgPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setStyle(Paint.Style.FILL);

        // With an adapter set, tabs are rebuilt and the current tab reselected, which notifies the
        // listener again; invalidate then redraws the indicator in the new colour.
        if (mAdapter != null) {
            rebuildTabs();
            selectTab(currentPosition);
        }
        invalidate();
    }

    /**
     * 選択中タブの背景をdrawします
     */
    public void setModeBackgroundColorFocusing() {
        // Neither mode setter rebuilds tabs or redraws; the change applies on the next rebuild and
        // draw.
        mMode = MODE_BACKGROUND_COLOR_FOCUSING;
    }

    /**
     * 選択中タブをoutlineします
     */
    public void setModeForegroundColorFocusing() {
        mMode = MODE_FOREGROUND_COLOR_FOCUSING;
    }

    public void setOnTabChangeListener(final TabChangeListener listener) {
        mTabChangeListener = listener;
    }

    public interface TabChangeListener {
        void onTabChanged(int index);
    }

}
