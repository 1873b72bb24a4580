/*
 * A ViewPager variant whose pages can be narrower than the pager and are centered, with pages away
 * from the middle shrunk to 97% size. onLayout centers each page within the pager width, and
 * adjustLastOffset widens the scroll limit so the last page can reach that centered position too.
 * During a scroll, onPageScrolled tracks the drag direction in mState, and updateScale grows the
 * incoming page toward full size while the outgoing one shrinks, putting scaled views on hardware
 * layers. When the offset returns to zero the layers are dropped and the state goes back to IDLE.
 * Views are matched to pages through mObjs, which callers keep filled with setObjectForPosition
 * and removeObjectForPosition.
 */
package works.jubilee.timetree.ui.calendarmonthly;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class FlowViewPager extends CustomViewPager {
    /**
     * Scale for every page that is not in the middle; during a scroll, scales between this and 1
     * are interpolated.
     */
    private static final float ZOOM_MAX = 0.97f;

    /**
     * Maps an adapter position to the object the adapter returned for it, so findViewFromObject
     * can reach the child view of a given page.
     */
    private HashMap<Integer, Object> mObjs = new LinkedHashMap<>();
    /**
     * Most recent scale that updateScale applied.
     */
    private float mScale;
    /**
     * Current item captured when a drag starts; each later scroll callback compares the reported
     * page with it to tell the direction.
     */
    private int oldPage;

    /**
     * Direction of the drag in progress; set back to IDLE once the scroll offset reaches zero.
     */
    private ScrollState mState;

    private enum ScrollState {
        IDLE, GOING_LEFT, GOING_RIGHT
    }

    public FlowViewPager(Context context) {
        super(context);
    }

    public FlowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the part of the pager width that the last page leaves unfilled to the scroll limit, so
     * the last page can scroll as far as a full-width page would; a last page width of 0.8 grows
     * the limit by 0.2. The Float.MAX_VALUE sentinel is left alone so an unbounded limit stays
     * unbounded.
     */
    @Override
    protected void adjustLastOffset(ItemInfo curItem, int curIndex, ItemInfo ii) {
        super.adjustLastOffset(curItem, curIndex, ii);
        if (mLastOffset != Float.MAX_VALUE) {
            mLastOffset += 1f - mAdapter.getPageWidth(mAdapter.getCount() - 1);
        }
    }

    /**
     * Treats offsets below 0.0001 in magnitude as zero, so a scroll that ends with float rounding
     * still counts as settled.
     */
    private boolean isAlmostZero(float value) {
        return Math.abs(value) < 0.0001;
    }

    /**
     * Drops the hardware layers that applyScale turned on, once a scroll has settled.
     */
    private void clearLayerTypes() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayerType() != LAYER_TYPE_NONE) {
                child.setLayerType(LAYER_TYPE_NONE, null);
            }
        }
    }

    /**
     * Scrolls to the page's stored offset times the client width, with mFirstOffset as the lower
     * bound; a position with no ItemInfo goes to x = 0. With smooth scrolling the selection
     * listeners are told right after the animation starts. Without it they are told first, then
     * the pager jumps and pageScrolled reports the new position at once.
     */
    @Override
    protected void setCurrentItemInternal(int item, boolean smoothScroll, int velocity, boolean dispatchSelected) {
        final ItemInfo curInfo = infoForPosition(item);
        int destX = 0;
        if (curInfo != null) {
            final int width = getClientWidth();
            // Offsets are in page-width units, e.g. width 1000 and offset 2.0 give destX 2000.
            destX = (int)(width * Math.max(mFirstOffset, curInfo.offset));
        }
        if (smoothScroll) {
            smoothScrollTo(destX, 0, velocity);
            if (dispatchSelected && mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(item);
            }
            if (dispatchSelected && mInternalPageChangeListener != null) {
                mInternalPageChangeListener.onPageSelected(item);
            }
        } else {
            if (dispatchSelected && mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(item);
            }
            if (dispatchSelected && mInternalPageChangeListener != null) {
                mInternalPageChangeListener.onPageSelected(item);
            }
            setScrollingCacheEnabled(false);
            scrollTo(destX, 0);
            pageScrolled(destX);
        }
    }

    /**
     * Returns the child view whose adapter object was stored for this position, or null when no
     * object is stored or no current child matches it; each call scans all children.
     */
    public View findViewFromObject(int key) {
        final Object o = mObjs.get(key);
        if (o == null) {
            return null;
        }
        final PagerAdapter adapter = getAdapter();

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (adapter.isViewFromObject(child, o)) {
                return child;
            }
        }

        return null;
    }

    /**
     * Lays out decor views first so their space is taken out of the padding, then places each page
     * at its offset and centers it horizontally within the pager.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        final int width = r - l;
        final int height = b - t;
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
            if (child.getVisibility() == GONE) {
                continue;
            }
            final CustomViewPager.LayoutParams lp = (CustomViewPager.LayoutParams) child.getLayoutParams();
            int childLeft = 0;
            int childTop = 0;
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
                childLeft += scrollX;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                decorCount++;
            }
        }
        final int childWidth = width - paddingLeft - paddingRight;
        // Page views. Do this once we have the right padding offsets from above.
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            final CustomViewPager.LayoutParams lp = (CustomViewPager.LayoutParams) child.getLayoutParams();
            if (lp.isDecor) {
                continue;
            }
            final ItemInfo ii = infoForChild(child);
            if (ii != null) {
                // Offset 1.5 with a child width of 1000 starts the page 1500 pixels in, before the
                // centering shift below.
                int loff = (int)(childWidth * ii.offset);
                int childLeft = paddingLeft + loff;
                int childTop = paddingTop;
                if (lp.needsMeasure) {
                    // This was added during layout and needs measurement.
                    // Do it now that we know what we're working with.
                    lp.needsMeasure = false;
                    final int widthSpec = MeasureSpec.makeMeasureSpec((int)(childWidth * lp.widthFactor), MeasureSpec.EXACTLY);
                    final int heightSpec = MeasureSpec.makeMeasureSpec(height - paddingTop - paddingBottom, MeasureSpec.EXACTLY);
                    child.measure(widthSpec, heightSpec);
                }
                // Centers a page narrower than the pager: a 1000-pixel pager holding an 800-pixel
                // page moves it right by 100.
                childLeft += (getMeasuredWidth() - child.getMeasuredWidth()) / 2;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            }
        }

        mTopPageBounds = paddingTop;
        mBottomPageBounds = height - paddingBottom;
        mDecorChildCount = decorCount;

        // On the first layout the pager jumps to the current item without dispatching a selection,
        // since the page offsets are only known now.
        if (mFirstLayout) {
            setCurrentItemInternal(mCurItem, false, 0, false);
        }
        mFirstLayout = false;
    }

    /**
     * After the normal measure, shrinks every child except the current item's view to ZOOM_MAX, so
     * only the middle page stays full size; if no view is found for the current item, every child
     * is shrunk.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int childCount = getChildCount();

        final View centerView = findViewFromObject(getCurrentItem());

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView != centerView) {
                applyScale(childView, ZOOM_MAX);
            }
        }
    }

    /**
     * Sets the drag direction when a scroll starts from IDLE: if the reported page equals the
     * current item the next page is coming in (GOING_RIGHT), otherwise the previous page is
     * (GOING_LEFT).
     */
    @Override
    public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
        // フリック方向セット
        if ((mState == ScrollState.IDLE) && (positionOffset > 0)) {
            oldPage = getCurrentItem();
            mState = (page == oldPage) ? ScrollState.GOING_RIGHT : ScrollState.GOING_LEFT;
        }

        // Compared on every callback, so a drag that turns back past the starting page flips
        // mState to the other direction.
        boolean goingRight = page == oldPage;

        // スクロール方向の補正
        if (mState == ScrollState.GOING_RIGHT && !goingRight) {
            mState = ScrollState.GOING_LEFT;
        } else if (mState == ScrollState.GOING_LEFT && goingRight) {
            mState = ScrollState.GOING_RIGHT;
        }

        // Snaps tiny offsets to exactly zero so the settle check below can fire.
        float offset = isAlmostZero(positionOffset) ? 0.0f : positionOffset;

        // スケール設定
        updateScale(page, offset, true);

        super.onPageScrolled(page, positionOffset, positionOffsetPixels);

        // A zero offset means the pager rests on a page: layers are released and the next drag
        // starts direction detection afresh.
        if (offset == 0) {
            clearLayerTypes();
            mState = ScrollState.IDLE;
        }
    }

    /**
     * Once removed, the page's view is no longer found, so updateScale skips it and onMeasure
     * cannot exclude it from shrinking.
     */
    public void removeObjectForPosition(int position) {
        mObjs.remove(position);
    }

    /**
     * A later call for the same position replaces the earlier object.
     */
    public void setObjectForPosition(Object obj, int position) {
        mObjs.put(position, obj);
    }

    // スケール変更
    private void updateScale(int index, float positionOffset, boolean current) {

        // Scales the pair of pages around the scroll position, index and index + 1, skipping any
        // that has no view; nothing changes while mState is IDLE. With current true the left page
        // gets 0.97 + (1 - offset) × 0.03 and the right page 0.97 + offset × 0.03, so at offset
        // 0.5 both are 0.985, and at offset 0 the left is 1.0 and the right 0.97.
        final View left = findViewFromObject(index);
        final View right = findViewFromObject(index + 1);

        if (mState != ScrollState.IDLE) {

            if (left != null) {
                final float scale = current ? ZOOM_MAX + ((1 - positionOffset) * (1.0f - ZOOM_MAX))
                        : 1.97f - ((1 - positionOffset) * ZOOM_MAX);
                mScale = scale;
                applyScale(left, mScale);
            }

            if (right != null) {
                mScale = current ? ZOOM_MAX + (positionOffset * (1.0f - ZOOM_MAX))
                        : 1.97f - (positionOffset * ZOOM_MAX);
                applyScale(right, mScale);
            }
        }
    }

    /**
     * Scales around the view's center, so a page shrinks toward its middle rather than its
     * top-left corner; the view is moved to a hardware layer first and stays there until
     * clearLayerTypes.
     */
    private void applyScale(View view, float scale) {
        setHardwareLayer(view, true);
        view.setPivotX(view.getMeasuredWidth() * 0.5f);
        view.setPivotY(view.getMeasuredHeight() * 0.5f);

        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /**
     * Changes the layer type only when it differs from the current one.
     */
    private void setHardwareLayer(View v, boolean hw) {
        int layerType = hw ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE;
        if (layerType != v.getLayerType()) {
            v.setLayerType(layerType, null);
        }
    }
}
