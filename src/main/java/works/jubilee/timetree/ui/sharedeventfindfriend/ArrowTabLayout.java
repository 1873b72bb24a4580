/*
 * Shows a horizontal strip of icon tabs tied to a ViewPager whose adapter is a TabPagerAdapter,
 * drawing an arrow under the active tab, fading tab alpha and blending the strip's background
 * between per-page colors. setupWithViewPager must run first: it builds one IconTextView per page
 * and installs a page listener that follows drags directly or, on selection and settling, runs a
 * short animator. Both paths go through updateTabColors, which stores the tab pair and offset that
 * onDraw reads to place the arrow, and reports each blended color to the TabChangeListener.
 */
package works.jubilee.timetree.ui.sharedeventfindfriend;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.util.ColorUtils;

public class ArrowTabLayout extends LinearLayout {
    /**
     * Indexes of the tab pair being blended, written only by updateTabColors and read by onDraw;
     * they are equal when the strip is at rest on one page.
     */
    public int mTabStartPosition;
    public int mTabEndPosition;
    private static final float INACTIVE_TAB_ALPHA = 0.5f;
    @Nullable
    private TabPagerAdapter mPagerAdapter;
    private final List<IconTextView> mTabs = new ArrayList<>();
    @Nullable
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
    private Drawable mArrowDrawable;

    /**
     * Page the current move starts from; -1 until setupWithViewPager sets it from the pager's
     * current item.
     */
    private int mBeforePosition = -1;
    /**
     * Latest raw offset from onPageScrolled; an animation starts from it so it continues where a
     * drag left off.
     */
    private float mPositionOffset;
    /**
     * Fraction from 0 to 1 of the way from the start tab toward the end tab, used to place the
     * arrow.
     */
    private float mTabPositionOffset;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    @Nullable
    private ValueAnimator mTabAnimator;
    @Nullable
    private TabChangeListener mTabChangeListener;

    public ArrowTabLayout(Context context) {
        this(context, null);
    }

    public ArrowTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // LinearLayout skips onDraw by default, so without this the arrow would never be painted.
        setWillNotDraw(false);
        mArrowDrawable = context.getDrawable(R.drawable.arrow_black);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (mTabs.isEmpty()) {
            return;
        }
        View startTabLayout = mTabs.get(mTabStartPosition);
        // Centers the arrow under the start tab, e.g. left 100, width 80, arrow width 20 gives 100
        // + 40 - 10 = 130.
        int startX = startTabLayout.getLeft() + startTabLayout.getWidth() / 2 - mArrowDrawable.getIntrinsicWidth() / 2;
        if (mTabStartPosition != mTabEndPosition) {
            // Shifts by the offset share of the gap between the two tabs' left edges, e.g. end tab
            // left 180 and offset 0.5 gives 130 + 80 * 0.5 = 170.
            startX = (int) (startX + (mTabs.get(mTabEndPosition).getLeft() - startTabLayout.getLeft()) * mTabPositionOffset);
        }
        int startY = getMeasuredHeight() - mArrowDrawable.getIntrinsicHeight();
        mArrowDrawable.setBounds(startX, startY, startX + mArrowDrawable.getIntrinsicWidth(), startY + mArrowDrawable.getIntrinsicHeight());
        mArrowDrawable.draw(canvas);
    }

    public void setOnTabChangeListener(@Nullable TabChangeListener l) {
        mTabChangeListener = l;
    }

    /**
     * viewpagerに紐付け
     */
    public void setupWithViewPager(@NonNull final ViewPager viewPager) {
        // With no adapter, or one that is not a TabPagerAdapter, it returns and leaves any
        // existing tabs and listener untouched.
        if (viewPager.getAdapter() == null) {
            return;
        }
        if (!(viewPager.getAdapter() instanceof TabPagerAdapter)) {
            return;
        }
        mPagerAdapter = (TabPagerAdapter) viewPager.getAdapter();
        int position = viewPager.getCurrentItem();
        mBeforePosition = position;

        // Removing the earlier listener keeps a repeated setup from delivering each callback
        // twice.
        if (null != mOnPageChangeListener) {
            viewPager.removeOnPageChangeListener(mOnPageChangeListener);
        }
        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                int position = viewPager.getCurrentItem();
                // A drag released back onto the same page never fires onPageSelected, so the tabs
                // are animated back here; offset under 0.5 means the drag went toward the next
                // page, otherwise the pager reported the previous page with a high offset.
                if (mScrollState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_SETTLING) {
                    if (position == mBeforePosition) {
                        if (mPositionOffset < 0.5f) {
                            animateToPosition(position + 1, position);
                        } else {
                            animateToPosition(position - 1, position);
                        }
                    }
                }
                mScrollState = state;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mPositionOffset = positionOffset;
                // Live blending only when no animation runs, a next page exists for
                // getTabColor(position + 1), and the pager is not settling, since the animator
                // takes over then.
                if (mTabAnimator == null && position < mPagerAdapter.getCount() - 1 && mScrollState != ViewPager.SCROLL_STATE_SETTLING) {
                    updateTabColors(position, position + 1, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Animates from the page the move started on, then records the new page as the
                // next start.
                animateToPosition(mBeforePosition, position);
                mBeforePosition = position;
            }
        };
        viewPager.addOnPageChangeListener(mOnPageChangeListener);
        // Old tab views are removed so a repeated setup does not stack duplicates.
        for (IconTextView tabLayout : mTabs) {
            this.removeView(tabLayout);
        }
        mTabs.clear();
        final int count = mPagerAdapter.getCount();

        int paddingSize = getContext().getResources().getDimensionPixelSize(R.dimen.common_16dp);
        int textSize = getContext().getResources().getDimensionPixelSize(R.dimen.common_30sp);
        for (int i = 0; i < count; i++) {
            IconTextView tabView = new IconTextView(getContext());
            tabView.setText(mPagerAdapter.getTabIconText(i));
            tabView.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tabView.setTextColor(Color.WHITE);
            tabView.setAlpha(INACTIVE_TAB_ALPHA);
            tabView.setBackgroundResource(R.drawable.tab_bg);
            final int position1 = i;
            // Records the current page as the start before switching; clicking the already current
            // tab leaves mBeforePosition as it is.
            tabView.setOnClickListener(v -> {
                if (viewPager.getCurrentItem() != position1) {
                    mBeforePosition = viewPager.getCurrentItem();
                }
                viewPager.setCurrentItem(position1);
            });
            this.addView(tabView);
            mTabs.add(tabView);
        }
        // Starts at rest on the current page: offset 0 makes that tab fully opaque and uses its
        // color alone.
        updateTabColors(position, position, 0f);
    }

    /**
     * @param tabStartPosition    スタートポジション
     * @param tabEndPosition      選択後ポジション
     * @param tabPositionOffset スクロール時のオフセット
     */
    private void updateTabColors(final int tabStartPosition, final int tabEndPosition, final float tabPositionOffset) {
        Integer tabColorStart = mPagerAdapter.getTabColor(tabStartPosition);
        Integer tabColorEnd = mPagerAdapter.getTabColor(tabEndPosition);
        // Interpolates each ARGB channel; offset 0 yields the start color and 1 the end color.
        int newColor = (int) mArgbEvaluator.evaluate(tabPositionOffset, tabColorStart, tabColorEnd);
        // The background gets the blend mixed with white at 0.8 through ColorUtils, while the
        // listener receives the unmixed blend.
        setBackgroundColor(ColorUtils.mixTwoColors(newColor, Color.WHITE, 0.8f));
        if (null != mTabChangeListener) {
            mTabChangeListener.onTabChanged(newColor);
        }
        int position = 0;
        // The start tab fades from 1.0 to 0.5 as the offset goes from 0 to 1 and the end tab does
        // the reverse, e.g. offset 0.25 gives 0.875 and 0.625; when both indexes match, the first
        // branch wins.
        float alphaStart = INACTIVE_TAB_ALPHA + 0.5f * (1 - tabPositionOffset);
        float alphaEnd = INACTIVE_TAB_ALPHA + 0.5f * tabPositionOffset;
        for (IconTextView tabLayout : mTabs) {
            if (position == tabStartPosition) {
                tabLayout.setAlpha(alphaStart);
            } else if (position == tabEndPosition) {
                tabLayout.setAlpha(alphaEnd);
            } else {
                tabLayout.setAlpha(INACTIVE_TAB_ALPHA);
            }
            position++;
        }
        this.mTabStartPosition = tabStartPosition;
        this.mTabEndPosition = tabEndPosition;
        this.mTabPositionOffset = tabPositionOffset;
    }

    /**
     * タブ選択のアニメーションを適用
     *
     * @param tabStartPosition スタートポジション
     * @param tabEndPosition   エンドポジション
     */
    private void animateToPosition(int tabStartPosition, int tabEndPosition) {
        // Cancelling fires the end listener, which nulls the field, before a new animator is
        // assigned.
        if (mTabAnimator != null) {
            mTabAnimator.cancel();
        }
        // Forward moves animate the offset up to 1; backward moves swap the indexes so the lower
        // one is the start and animate down to 0. A zero offset is replaced by 1, so a click from
        // tab 2 to tab 0 runs 1 to 0 and the arrow slides from tab 2 to tab 0.
        if (tabStartPosition < tabEndPosition) {
            mTabAnimator = ObjectAnimator.ofFloat(mPositionOffset, 1.0f);
        } else {
            mTabAnimator = ObjectAnimator.ofFloat(mPositionOffset != 0.0f ? mPositionOffset : 1.0f, 0.0f);
            int before = tabStartPosition;
            tabStartPosition = tabEndPosition;
            tabEndPosition = before;
        }
        mTabAnimator.setDuration(192);
        mTabAnimator.setInterpolator(new DecelerateInterpolator());
        final int finalTabStartPosition = tabStartPosition;
        final int finalTabEndPosition = tabEndPosition;
        // Each frame re-runs updateTabColors with the animated offset, moving colors, alpha and
        // the stored arrow position together.
        mTabAnimator.addUpdateListener(animator -> updateTabColors(finalTabStartPosition, finalTabEndPosition, (float) animator.getAnimatedValue()));
        mTabAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mTabAnimator = null;
            }
        });
        mTabAnimator.start();
    }

    /**
     * Receives the unmixed blended tab color on every update, during both drags and animations.
     */
    public interface TabChangeListener {
        void onTabChanged(@ColorInt int newColor);
    }
}
