/*
 * Lays out up to five visible children in a box whose height is half its width. The first child
 * fills the left column at full height, and the rest fill the right side in one or two rows,
 * splitting cells in half as the count grows. onMeasure builds the visible list and measures each
 * child, and onLayout reads the same list and the measured sizes to place them. Layout therefore
 * relies on a measure pass having run first.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.res.DimenResources;

/**
 * グリッド式（最大5）のレイアウト
 */
public class ChildGridLayout extends ViewGroup {

    /**
     * Only the first five children by index are looked at, GONE ones included, so with six
     * children and one of the first five GONE, the sixth is still never shown.
     */
    private static final int MAX_CHILDREN_COUNT = 5;

    /**
     * Filled by onMeasure and read by onLayout, so onLayout places whatever the last measure pass
     * left here.
     */
    private final List<View> visibleChildren = new ArrayList<>(MAX_CHILDREN_COUNT);

    /**
     * Gap in pixels between neighbouring cells, read once at construction from a dimension
     * resource.
     */
    private final int itemMargin;

    public ChildGridLayout(Context context) {
        this(context, null);
    }

    public ChildGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChildGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemMargin = getResources().getDimensionPixelSize(DimenResources.space_2dp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = Math.min(getChildCount(), MAX_CHILDREN_COUNT);
        // visibleChildrenの更新
        visibleChildren.clear();
        for (int i = 0; i < childCount; ++i) {
            if (getChildAt(i).getVisibility() != GONE) {
                visibleChildren.add(getChildAt(i));
            }
        }

        // 1つも表示されていなければ(0, 0)にして終了
        if (visibleChildren.isEmpty()) {
            setMeasuredDimension(0, 0);
            return;
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Only the size of the width spec is used; its mode and the height spec are ignored. For
        // example, width 400 and margin 4 give height 200 for one child and 196 for two or more.
        int height = width / 2;
        if (visibleChildren.size() >= 2) {
            height -= itemMargin;
        }
        setMeasuredDimension(width, height);

        width -= getPaddingStart();
        width -= getPaddingEnd();

        height -= getPaddingTop();
        height -= getPaddingBottom();

        // Cells are two columns and two rows split by one margin, and a half cell splits a column
        // again. With inner width 400, inner height 196 and margin 4, this gives 198, 96 and 97.
        // The max with 0 keeps sizes from going negative when padding uses up the space.
        float childWidthF = Math.max((width - itemMargin) / 2f, 0);
        float childHeightF = Math.max((height - itemMargin) / 2f, 0);
        float halfChildWidthF = Math.max((childWidthF - itemMargin) / 2f, 0);

        int parentWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int parentHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // One cell is rounded up and its neighbour rounded down, so the two cells plus the margin
        // fill the span exactly; for example, an inner width of 399 gives 197.5, so the cells are
        // 198 and 197.
        int childFullWidth = MeasureSpec.makeMeasureSpec((int) Math.ceil(childWidthF), MeasureSpec.EXACTLY);

        int childFloorWidth = MeasureSpec.makeMeasureSpec((int) childWidthF, MeasureSpec.EXACTLY);
        int childFullHeight = MeasureSpec.makeMeasureSpec((int) Math.ceil(childHeightF), MeasureSpec.EXACTLY);
        int childFloorHeight = MeasureSpec.makeMeasureSpec((int) childHeightF, MeasureSpec.EXACTLY);

        int halfChildFullWidth = MeasureSpec.makeMeasureSpec((int) Math.ceil(halfChildWidthF), MeasureSpec.EXACTLY);
        int halfChildFloorWidth = MeasureSpec.makeMeasureSpec((int) halfChildWidthF, MeasureSpec.EXACTLY);

        // view割り振り
        switch (visibleChildren.size()) {
            case 1:
                // 横幅いっぱいを1つ
                visibleChildren.get(0).measure(parentWidth, parentHeight);
                break;
            case 2:
                // 同サイズで2つ。縦幅は1つ目に合わせる
                visibleChildren.get(0).measure(childFullWidth, parentHeight);
                visibleChildren.get(1).measure(childFloorWidth, parentHeight);
                break;
            case 3:
                // 縦頭が1つ目の幅で、あとは同サイズで2つ
                visibleChildren.get(0).measure(childFullWidth, parentHeight);
                visibleChildren.get(1).measure(childFloorWidth, childFullHeight);
                visibleChildren.get(2).measure(childFloorWidth, childFloorHeight);
                break;
            case 4:
                // 縦頭が1つ目の幅で、あとは同サイズで3つ
                visibleChildren.get(0).measure(childFullWidth, parentHeight);
                visibleChildren.get(1).measure(childFloorWidth, childFullHeight);
                visibleChildren.get(2).measure(halfChildFullWidth, childFloorHeight);
                visibleChildren.get(3).measure(halfChildFloorWidth, childFloorHeight);
                break;
            case 5:
                // 縦頭が1つ目の幅で、あとは同サイズで4つ
                visibleChildren.get(0).measure(childFullWidth, parentHeight);
                visibleChildren.get(1).measure(halfChildFullWidth, childFullHeight);
                visibleChildren.get(2).measure(halfChildFloorWidth, childFullHeight);
                visibleChildren.get(3).measure(halfChildFullWidth, childFloorHeight);
                visibleChildren.get(4).measure(halfChildFloorWidth, childFloorHeight);
                break;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // それぞれの座標を計算
        int x2 = 0;
        int x3 = 0;
        int y2 = 0;
        if (visibleChildren.size() >= 2) {
            // x2 is the left edge of the right column: the first child's measured width plus one
            // margin.
            x2 = visibleChildren.get(0).getMeasuredWidth() + itemMargin;
        }
        if (visibleChildren.size() >= 4) {
            // x3 is the left edge of the right-hand half cells, found from the second-last child's
            // width, which for four or five children is a left-hand half cell (index 2 or 3).
            x3 = x2 + visibleChildren.get(visibleChildren.size() - 2).getMeasuredWidth() + itemMargin;
        }
        if (visibleChildren.size() >= 3) {
            // y2 is the top of the bottom row: the second child's measured height plus one margin.
            y2 = visibleChildren.get(1).getMeasuredHeight() + itemMargin;
        }

        // ビューを並べる
        switch (visibleChildren.size()) {
            case 1:
                // 横幅いっぱいを1つ
                layoutChild(visibleChildren.get(0), 0, 0);
                break;
            case 2:
                // 同サイズで2つ。縦幅は1つ目に合わせる
                layoutChild(visibleChildren.get(0), 0, 0);
                layoutChild(visibleChildren.get(1), x2, 0);
                break;
            case 3:
                // 縦頭が1つ目の幅で、あとは同サイズで2つ
                layoutChild(visibleChildren.get(0), 0, 0);
                layoutChild(visibleChildren.get(1), x2, 0);
                layoutChild(visibleChildren.get(2), x2, y2);
                break;
            case 4:
                // 縦頭が1つ目の幅で、あとは同サイズで3つ
                layoutChild(visibleChildren.get(0), 0, 0);
                layoutChild(visibleChildren.get(1), x2, 0);
                layoutChild(visibleChildren.get(2), x2, y2);
                layoutChild(visibleChildren.get(3), x3, y2);
                break;
            // Five children: two half cells on the top row at x2 and x3, and two more on the
            // bottom row at the same x positions.
            case 5:
                layoutChild(visibleChildren.get(0), 0, 0);
                layoutChild(visibleChildren.get(1), x2, 0);
                layoutChild(visibleChildren.get(2), x3, 0);
                layoutChild(visibleChildren.get(3), x2, y2);
                layoutChild(visibleChildren.get(4), x3, y2);
                break;
        }
    }

    /**
     * Places a child at (x, y) inside the padding with its measured size.
     */
    private void layoutChild(View v, int x, int y) {
        // Positions are relative to this view, so only padding is added; the l, t, r and b
        // arguments of onLayout go unused.
        x += getPaddingLeft();
        y += getPaddingTop();
        v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
    }

}
