/*
 * Tiles up to five visible children inside a box whose height is half its width. onMeasure
 * collects the non-GONE children among the first five into visibleChildren, sizes the view and
 * gives each child an exact size. onLayout then positions those same children from their measured
 * sizes, so it relies on onMeasure having run first. With one or two children the tiles fill the
 * box or split it in halves; with more, a large left tile sits beside a right half split into two
 * to four tiles.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.res.DimenResources;

public class AutoGridLayout extends ViewGroup {
    private static final int MAX_CHILDREN_COUNT = 5;

    private final int itemMargin;

    /**
     * Filled by onMeasure and read by onLayout; children left out of it are neither measured nor
     * positioned.
     */
    private final List<View> visibleChildren = new ArrayList<>(MAX_CHILDREN_COUNT);

    public AutoGridLayout(Context context) {
        this(context, null);
    }

    public AutoGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemMargin = getResources().getDimensionPixelSize(DimenResources.space_2dp);
    }

    private static void layoutChild(View child, int left, int top) {
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The second column starts one gap after the first child's width, the third one gap after
        // a further small width, and the lower row one gap below the second child's height.
        int widthLeftNext = 0;
        if (visibleChildren.size() >= 2) {
            widthLeftNext = visibleChildren.get(0).getMeasuredWidth() + itemMargin;
        }
        int widthRightNext = 0;
        if (visibleChildren.size() >= 4) {
            // For four children the child at size - 2 is index 2, and for five it is index 3; both
            // are small lower tiles in the right half, so their width marks where the last column
            // begins.
            widthRightNext = widthLeftNext + visibleChildren.get(visibleChildren.size() - 2).getMeasuredWidth() + itemMargin;
        }
        int heightBottomNext = 0;
        if (visibleChildren.size() >= 3) {
            heightBottomNext = visibleChildren.get(1).getMeasuredHeight() + itemMargin;
        }

        // Tiles are positioned from (0,0), and the loop below shifts all of them by the left and
        // top padding afterwards.
        switch (visibleChildren.size()) {
            case 1:
                layoutChild(visibleChildren.get(0), 0, 0);
                break;
            case 2:
                layoutChild(visibleChildren.get(0), 0, 0);
                layoutChild(visibleChildren.get(1), widthLeftNext, 0);
                break;
            case 3:
                layoutChild(visibleChildren.get(0), 0, 0);
                layoutChild(visibleChildren.get(1), widthLeftNext, 0);
                layoutChild(visibleChildren.get(2), widthLeftNext, heightBottomNext);
                break;
            case 4:
                layoutChild(visibleChildren.get(0), 0, 0);
                layoutChild(visibleChildren.get(1), widthLeftNext, 0);
                layoutChild(visibleChildren.get(2), widthLeftNext, heightBottomNext);
                layoutChild(visibleChildren.get(3), widthRightNext, heightBottomNext);
                break;
            case 5:
                layoutChild(visibleChildren.get(0), 0, 0);
                layoutChild(visibleChildren.get(1), widthLeftNext, 0);
                layoutChild(visibleChildren.get(2), widthRightNext, 0);
                layoutChild(visibleChildren.get(3), widthLeftNext, heightBottomNext);
                layoutChild(visibleChildren.get(4), widthRightNext, heightBottomNext);
                break;
        }
        for (View child : visibleChildren) {
            child.offsetLeftAndRight(getPaddingLeft());
            child.offsetTopAndBottom(getPaddingTop());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only indices 0 to 4 are scanned, so a GONE child among them leaves fewer than five tiles
        // even when later children are visible.
        int max = Math.min(getChildCount(), MAX_CHILDREN_COUNT);
        visibleChildren.clear();

        for (int i = 0; i < max; i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                visibleChildren.add(getChildAt(i));
            }
        }

        if (visibleChildren.isEmpty()) {
            setMeasuredDimension(0, 0);
            return;
        }
        // Height follows the width alone and ignores the height spec. With two or more tiles one
        // gap is subtracted; for example, width 400 and a gap of 4 give height 196.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = width / 2;
        if (visibleChildren.size() >= 2) {
            height -= itemMargin;
        }

        setMeasuredDimension(width, height);

        int realWidth = width - getPaddingStart() - getPaddingEnd();
        int realHeight = height - getPaddingTop() - getPaddingBottom();

        // Each size is half of its space less one gap, clamped at 0. With an inner size of 400 by
        // 196 and a gap of 4, large tiles are 198 wide, small tiles 97 wide and rows 96 high.
        float largeChildWidth = Math.max((realWidth - itemMargin) / 2f, 0);
        float smallChildWidth = Math.max((largeChildWidth - itemMargin) / 2f, 0);
        float childHeight = Math.max((realHeight - itemMargin) / 2f, 0);

        int largeWidthSpec = MeasureSpec.makeMeasureSpec(realWidth, MeasureSpec.EXACTLY);
        int largeHeightSpec = MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY);

        // The first tile of a pair rounds up and the second rounds down, so the pair plus the gap
        // fills the space exactly. An inner width of 401 gives 198.5, which splits as 199 + 4 +
        // 198 = 401.
        int leftLargeWidthSpec = MeasureSpec.makeMeasureSpec((int) Math.ceil(largeChildWidth), MeasureSpec.EXACTLY);
        int rightLargeWidthSpec = MeasureSpec.makeMeasureSpec((int) largeChildWidth, MeasureSpec.EXACTLY);

        int leftSmallHeightSpec = MeasureSpec.makeMeasureSpec((int) Math.ceil(childHeight), MeasureSpec.EXACTLY);
        int rightSmallHeightSpec = MeasureSpec.makeMeasureSpec((int) childHeight, MeasureSpec.EXACTLY);

        int leftSmallWidthSpec = MeasureSpec.makeMeasureSpec((int) Math.ceil(smallChildWidth), MeasureSpec.EXACTLY);
        int rightSmallWidthSpec = MeasureSpec.makeMeasureSpec((int) smallChildWidth, MeasureSpec.EXACTLY);

        switch (visibleChildren.size()) {
            case 1:
                visibleChildren.get(0).measure(largeWidthSpec, largeHeightSpec);
                break;
            case 2:
                visibleChildren.get(0).measure(leftLargeWidthSpec, largeHeightSpec);
                visibleChildren.get(1).measure(rightLargeWidthSpec, largeHeightSpec);
                break;
            case 3:
                visibleChildren.get(0).measure(leftLargeWidthSpec, largeHeightSpec);
                visibleChildren.get(1).measure(rightLargeWidthSpec, leftSmallHeightSpec);
                visibleChildren.get(2).measure(rightLargeWidthSpec, rightSmallHeightSpec);
                break;
            case 4:
                visibleChildren.get(0).measure(leftLargeWidthSpec, largeHeightSpec);
                visibleChildren.get(1).measure(rightLargeWidthSpec, leftSmallHeightSpec);
                visibleChildren.get(2).measure(leftSmallWidthSpec, rightSmallHeightSpec);
                visibleChildren.get(3).measure(rightSmallWidthSpec, rightSmallHeightSpec);
                break;
            case 5:
                visibleChildren.get(0).measure(leftLargeWidthSpec, largeHeightSpec);
                visibleChildren.get(1).measure(leftSmallWidthSpec, leftSmallHeightSpec);
                visibleChildren.get(2).measure(rightSmallWidthSpec, leftSmallHeightSpec);
                visibleChildren.get(3).measure(leftSmallWidthSpec, rightSmallHeightSpec);
                visibleChildren.get(4).measure(rightSmallWidthSpec, rightSmallHeightSpec);
                break;
        }
    }
}
