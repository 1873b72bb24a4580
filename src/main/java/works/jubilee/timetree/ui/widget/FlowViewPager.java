/*
 * Pager that shows pages centered and slightly shrunk, scaling the two pages visible during a drag
 * between 0.97 and full size. onPageScrolled tracks the drag direction against the item that was
 * current when the drag began. It passes the snapped offset to scaleAdjacentPages, which finds the
 * views through findViewForPosition and scales them around their centers on hardware layers. Once
 * the offset settles to zero, it clears the layers and returns to IDLE. onMeasure pre-shrinks
 * every non-current page, onLayout centers each page within the pager's width, and the scroll
 * target and last-page limit are adjusted to match.
 */
package works.jubilee.timetree.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import androidx.viewpager.widget.PagerAdapter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class FlowViewPager extends CustomViewPager {

    /**
     * Scale of a page that is fully off center; pages grow from 0.97 to 1.0 as they scroll in, a
     * range of 0.03.
     */
    private static final float ZOOM_MAX = 0.97f;

    /**
     * Read by findViewForPosition as the fallback source of adapter objects when the pager has no
     * ItemInfo for a position; LinkedHashMap keeps insertion order.
     */
    private HashMap<Integer, Object> mObjs = new LinkedHashMap<>();

    private enum State {
        IDLE, GOING_LEFT, GOING_RIGHT
    }

    /**
     * Direction of the current drag relative to oldPage. The field starts as null until the first
     * settle sets IDLE, so before then the IDLE branch in onPageScrolled does not run, while
     * scaleAdjacentPages, which only skips IDLE, still scales.
     */
    private State mState;
    /**
     * Holds the scale computed for whichever page scaleAdjacentPages handled last; both branches
     * overwrite it.
     */
    private float mScale;
    /**
     * Item that was current when a drag left IDLE; every later callback of that drag compares its
     * position with it.
     */
    private int oldPage;

    public FlowViewPager(Context context) { super(context); }

    public FlowViewPager(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * With isScroll true, the page at position shrinks from 1 to 0.97 as positionOffset goes from
     * 0 to 1, and the page at position + 1 grows from 0.97 to 1; at offset 0.5 both are 0.985.
     * Nothing is scaled while IDLE, and a position with no matching child view is skipped.
     */
    private void scaleAdjacentPages(int position, float positionOffset, boolean isScroll) {
        View view = findViewForPosition(position);
        View viewNext = findViewForPosition(position + 1);
        if (mState != State.IDLE) {
            if (view != null) {
                mScale = isScroll
                    ? (1 - positionOffset) * (1 - ZOOM_MAX) + ZOOM_MAX
                    : 1 + ZOOM_MAX - (1 - positionOffset) * ZOOM_MAX;
                setViewScale(view, mScale);
            }
            if (viewNext != null) {
                mScale = isScroll
                    ? (1 - ZOOM_MAX) * positionOffset + ZOOM_MAX
                    : 1 + ZOOM_MAX - ZOOM_MAX * positionOffset;
                setViewScale(viewNext, mScale);
            }
        }
    }

    /**
     * Pivots at the measured center so the page shrinks toward its middle rather than its top-left
     * corner, and puts the view on a hardware layer while its scale keeps changing;
     * resetChildLayerTypes removes the layer once scrolling settles.
     */
    private void setViewScale(View view, float scale) {
        setUseHardwareLayer(view, true);
        view.setPivotX(view.getMeasuredWidth() * 0.5f);
        view.setPivotY(view.getMeasuredHeight() * 0.5f);

        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /**
     * Changes the layer type only when it differs from the current one, so per-frame calls during
     * a drag don't repeat setLayerType.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setUseHardwareLayer(View view, boolean isEnabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            int layerType = isEnabled ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
            if (layerType != view.getLayerType()) {
                view.setLayerType(layerType, null);
            }
        }
    }

    /**
     * Offsets at a settled page can land a hair above zero, for example 0.00005; treating anything
     * under 0.0001 as zero lets onPageScrolled detect the settle with an exact comparison.
     */
    private boolean isZeroOffset(float offset) {
        return Math.abs(offset) < 0.0001;
    }

    /**
     * Clears layers on every child, including pages that were not scaled in this drag, so idle
     * pages no longer draw through a hardware layer.
     */
    private void resetChildLayerTypes() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getLayerType() != View.LAYER_TYPE_NONE) {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
    }

    /**
     * Order per callback: detect direction, scale the two visible pages, forward to the base
     * pager, then, on a settled offset, clear layers and go back to IDLE.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Detect going left, right or idle
        if (mState == State.IDLE && positionOffset > 0) {
            // Example: dragging from page 3 toward page 4 reports position 3, equal to oldPage, so
            // GOING_RIGHT; dragging toward page 2 reports position 2, so GOING_LEFT.
            oldPage = getCurrentItem();
            mState = position == oldPage ? State.GOING_RIGHT : State.GOING_LEFT;
        }
        // Switch direction when the scrolled position moves across the starting page
        boolean goingRightToLeft = mState == State.GOING_RIGHT && position != oldPage;
        boolean goingLeftToRight = mState == State.GOING_LEFT && position == oldPage;
        if (goingRightToLeft) {
            mState = State.GOING_LEFT;
        } else if (goingLeftToRight) {
            mState = State.GOING_RIGHT;
        }
        float offset = positionOffset;
        if (isZeroOffset(positionOffset)) {
            offset = 0;
        }
        scaleAdjacentPages(position, offset, true);
        // The base pager receives the raw positionOffset, not the snapped value used for scaling.
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // After this reset, the next nonzero offset starts a fresh direction check with a new
        // oldPage.
        if (offset == 0) {
            resetChildLayerTypes();
            mState = State.IDLE;
        }
    }

    /**
     * The target is the client width times the item's offset, clamped to at least mFirstOffset;
     * width 1000 and offset 2.0 give destX 2000. Without ItemInfo for the item, the target is 0.
     */
    @Override
    protected void scrollToItem(int item, boolean smoothScroll, int velocity, boolean dispatchSelected) {
        ItemInfo curInfo = infoForPosition(item);
        int destX = 0;
        if (curInfo != null) {
            final int width = getClientWidth();
            destX = (int) (width * Math.max(mFirstOffset, curInfo.offset));
        }
        // A smooth scroll starts the animation before onPageSelected is dispatched; an instant
        // jump dispatches first, finishes any running scroll, then moves and reports the new
        // position through pageScrolled.
        if (smoothScroll) {
            smoothScrollTo(destX, 0, velocity);
            if (dispatchSelected && mOnPageChangeListener != null) mOnPageChangeListener.onPageSelected(item);
            if (dispatchSelected && mInternalPageChangeListener != null) mInternalPageChangeListener.onPageSelected(item);
        } else {
            if (dispatchSelected && mOnPageChangeListener != null) mOnPageChangeListener.onPageSelected(item);
            if (dispatchSelected && mInternalPageChangeListener != null) mInternalPageChangeListener.onPageSelected(item);
            completeScroll(false);
            scrollTo(destX, 0);
            pageScrolled(destX);
        }
    }

    /**
     * After the base calculation, extends the last scroll limit by the share of the final slot the
     * last page doesn't fill: a last-page width of 0.8 and an mLastOffset of 3.0 give 3.2. A value
     * of Float.MAX_VALUE is left as it is.
     */
    @Override
    protected void adjustLastPageOffset(ItemInfo ii, int position, ItemInfo lastItem) {
        super.adjustLastPageOffset(ii, position, lastItem);
        if (mLastOffset != Float.MAX_VALUE) {
            mLastOffset = 1 - mAdapter.getPageWidth(mAdapter.getCount() - 1) + mLastOffset;
        }
    }

    /**
     * Returns the child whose adapter object the pager holds for position, or else the one stored
     * in mObjs. Returns null when no object is found or no child matches it.
     */
    public View findViewForPosition(int position) {
        ItemInfo info = infoForPosition(position);
        Object object = info != null ? info.object : mObjs.get(position);
        if (object != null) {
            // The adapter is used without a null check, so this path expects an adapter to be set
            // whenever an object is found; the first child the adapter matches wins.
            PagerAdapter pagerAdapter = getAdapter();
            for (int i = 0; i < getChildCount(); i++) {
                View itemView = getChildAt(i);
                if (pagerAdapter.isViewFromObject(itemView, object)) {
                    return itemView;
                }
            }
        }
        return null;
    }

    /**
     * Lays out like the base pager, but shifts each page so it sits horizontally centered in the
     * pager's measured width, which matters when pages are narrower than the pager.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        int width = r - l;
        int height = b - t;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        final int scrollX = getScrollX();
        int decorCount = 0;

        // First pass - decor views. We need to do this in two passes so that
        // we have the proper offsets for non-decor views later.
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final CustomViewPager.LayoutParams lp = (CustomViewPager.LayoutParams) child.getLayoutParams();
                int childLeft = 0;
                int childTop = 0;
                // LEFT, RIGHT, TOP and BOTTOM decor consume padding, so later decor and all pages
                // are inset by them; a 40px LEFT decor with paddingLeft 0 puts the next one at 40.
                // Center gravities and the default case consume nothing.
                if (lp.isDecor) {
                    final int hgrav = lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
                    final int vgrav = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
                    switch (hgrav) {
                        default:
                            childLeft = paddingLeft;
                            break;
                        case Gravity.LEFT:
                            childLeft = paddingLeft;
                            paddingLeft += child.getMeasuredWidth();
                            break;
                        case Gravity.CENTER_HORIZONTAL:
                            childLeft = Math.max((width - child.getMeasuredWidth()) / 2, paddingLeft);
                            break;
                        case Gravity.RIGHT:
                            childLeft = width - paddingRight - child.getMeasuredWidth();
                            paddingRight += child.getMeasuredWidth();
                            break;
                    }
                    switch (vgrav) {
                        default:
                            childTop = paddingTop;
                            break;
                        case Gravity.TOP:
                            childTop = paddingTop;
                            paddingTop += child.getMeasuredHeight();
                            break;
                        case Gravity.CENTER_VERTICAL:
                            childTop = Math.max((height - child.getMeasuredHeight()) / 2, paddingTop);
                            break;
                        case Gravity.BOTTOM:
                            childTop = height - paddingBottom - child.getMeasuredHeight();
                            paddingBottom += child.getMeasuredHeight();
                            break;
                    }
                    // Adding scrollX keeps decor fixed on screen while the page content scrolls
                    // underneath.
                    childLeft += scrollX;
                    child.layout(childLeft, childTop,
                        childLeft + child.getMeasuredWidth(),
                        childTop + child.getMeasuredHeight());
                    decorCount++;
                }
            }
        }

        // Width left for pages after the decor insets; page offsets and width factors are
        // fractions of it.
        final int childWidth = width - paddingLeft - paddingRight;
        // Page views. Do this once we have the right padding offsets from above.
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final CustomViewPager.LayoutParams lp = (CustomViewPager.LayoutParams) child.getLayoutParams();
                ItemInfo ii;
                if (!lp.isDecor && (ii = infoForChild(child)) != null) {
                    // Example: childWidth 1000 and offset 2.0 place the page at 2000 past
                    // paddingLeft.
                    int loff = (int) (childWidth * ii.offset);
                    int childLeft = paddingLeft + loff;
                    int childTop = paddingTop;
                    if (lp.needsMeasure) {
                        // The view for this position still needs to be measured.
                        lp.needsMeasure = false;
                        // Width is the page's widthFactor share of childWidth; height fills the
                        // space between the top and bottom insets.
                        final int widthSpec = MeasureSpec.makeMeasureSpec(
                            (int) (childWidth * lp.widthFactor),
                            MeasureSpec.EXACTLY);
                        final int heightSpec = MeasureSpec.makeMeasureSpec(
                            height - paddingTop - paddingBottom,
                            MeasureSpec.EXACTLY);
                        child.measure(widthSpec, heightSpec);
                    }
                    // re calculate childLeft to move in middle of screen
                    childLeft = ((getMeasuredWidth() - child.getMeasuredWidth()) / 2) + childLeft;
                    child.layout(childLeft, childTop,
                        childLeft + child.getMeasuredWidth(),
                        childTop + child.getMeasuredHeight());
                }
            }
        }
        // Vertical page bounds and the decor count are stored in fields of the base class.
        mTopPageBounds = paddingTop;
        mBottomPageBounds = height - paddingBottom;
        mDecorChildCount = decorCount;

        // On the first layout only, jump to the current item with no animation and no
        // onPageSelected, now that pages have positions.
        if (mFirstLayout) {
            scrollToItem(mCurItem, false, 0, false);
        }
        mFirstLayout = false;
    }

    /**
     * After normal measuring, every child except the current page is set to the reduced scale, so
     * neighbours appear shrunk before any drag. If the current page's view is not found, all
     * children are scaled.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        View view = findViewForPosition(getCurrentItem());
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != view) {
                setViewScale(child, ZOOM_MAX);
            }
        }
    }
}
