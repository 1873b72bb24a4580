/*
 * Shows one text tab per page of a ViewPager whose adapter is an ArrowTabFragmentPagerAdapter,
 * with an arrow drawable along the bottom edge under the active tab. setupWithViewPager builds the
 * tabs and registers a page listener. Both drag offsets from onPageScrolled and short animations
 * from animateTabChange end in updateTabsForOffset. That method blends the two tab colors into the
 * background and the listener, sets tab alphas, and stores the start, end and offset that onDraw
 * reads to slide the arrow. Scroll callbacks skip that update while mTabAnimator is set or the
 * pager is settling.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;

/**
 * 選択されたタブの下に▼が表示されるタブレイアウト
 */
public class ArrowTabLayout extends LinearLayout {
    /**
     * Called on every tab update, including each animation frame, with the unblended color
     * interpolated between the two tabs.
     */
    public interface OnTabChangeListener {
        void onTabChanged(int color);
    }
    /**
     * Alpha of every tab that is neither the leaving nor the arriving one, and the starting alpha
     * of newly built tabs.
     */
    private static final float INACTIVE_TAB_ALPHA = 0.5f;
    private final List<IconTextView> mTabs = new ArrayList<>();
    /**
     * Non-null only while an animation runs; onAnimationEnd clears it and onPageScrolled checks
     * it.
     */
    private ValueAnimator mTabAnimator;
    private ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
    private ArrowTabFragmentPagerAdapter mPagerAdapter;
    private Drawable mArrowDrawable;
    /**
     * Written only by updateTabsForOffset; onDraw uses both positions as indexes into mTabs.
     */
    public int mTabStartPosition;
    public int mTabEndPosition;
    private float mTabPositionOffset;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    /**
     * Page that was current before the latest change, -1 until setupWithViewPager; onPageSelected
     * animates from it.
     */
    private int mBeforePosition = -1;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * Last offset from onPageScrolled, so an animation can continue from where a drag left the
     * arrow.
     */
    private float mPositionOffset;
    private OnTabChangeListener mTabChangeListener;

    public ArrowTabLayout(Context context) {
        this(context, null);
    }

    public ArrowTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setWillNotDraw(false);
        mArrowDrawable = AndroidCompatUtils.getDrawable(context, R.drawable.icn_arrow_bg_tab_active);
    }

    /**
     * タブのアニメーション
     */
    private void animateTabChange(int start, int end) {
        // Cancelling first keeps two animators from writing tab state in turns.
        if (null != mTabAnimator) {
            mTabAnimator.cancel();
        }

        // The pair is always handed on lowest index first. Forward moves run the offset up to 1;
        // backward moves swap the pair and run it down to 0, which lands on the new, lower tab. An
        // offset of 0 becomes 1, so a tap from tab 2 to tab 0 gives pair (0, 2) and an offset from
        // 1 to 0, sliding the arrow from tab 2 back to tab 0.
        if (start < end) {
            mTabAnimator = ObjectAnimator.ofFloat(mPositionOffset, 1.0f);
        } else {
            mTabAnimator =  ObjectAnimator.ofFloat(mPositionOffset == 0 ? 1.0f : mPositionOffset, 0.0f);
            int swap = start;
            start = end;
            end = swap;
        }

        mTabAnimator.setDuration(192L);
        mTabAnimator.setInterpolator(new DecelerateInterpolator());
        // foo and oof are final copies of the ordered pair because the lambda cannot capture the
        // reassigned parameters.
        final int foo = start;
        final int oof = end;
        mTabAnimator.addUpdateListener(animation -> updateTabsForOffset(foo, oof, (Float) animation.getAnimatedValue()));
        mTabAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mTabAnimator = null;
            }
        });
        mTabAnimator.start();
    }

    private void updateTabsForOffset(int position, int nextPosition, float positionOffset) {
        // Offset 0 gives the color of position and 1 that of nextPosition; the background gets
        // that color run through ColorUtils.blendColor with white at 0.8.
        int color = (int) mArgbEvaluator.evaluate(positionOffset, mPagerAdapter.getTabColor(position), mPagerAdapter.getTabColor(nextPosition));
        setBackgroundColor(ColorUtils.blendColor(color, Color.WHITE, 0.8f));
        if (null != mTabChangeListener) {
            mTabChangeListener.onTabChanged(color);
        }

        // The leaving tab fades from 1.0 to 0.5 and the arriving tab rises from 0.5 to 1.0. At
        // offset 0.4 they get 0.8 and 0.7. Other tabs get the inactive alpha. When both
        // positions are equal, the first branch wins and that tab gets 1.0 at offset 0.
        float positionAlpha = 1.0f - INACTIVE_TAB_ALPHA * positionOffset;
        float nextPositionAlpha = INACTIVE_TAB_ALPHA + INACTIVE_TAB_ALPHA * positionOffset;

        int index = 0;
        for (IconTextView tab : mTabs) {
            if (index == position) {
                tab.setAlpha(positionAlpha);
            } else if (index == nextPosition){
                tab.setAlpha(nextPositionAlpha);
            } else {
                tab.setAlpha(INACTIVE_TAB_ALPHA);
            }
            ++index;
        }
        // setBackgroundColor above invalidates the view, so onDraw then picks up these values.
        mTabStartPosition = position;
        mTabEndPosition = nextPosition;
        mTabPositionOffset = positionOffset;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until setupWithViewPager has created the tabs, because the positions
        // index into mTabs.
        if (mTabs.isEmpty()) {
            return;
        }
        // The arrow starts centered under the start tab.
        View tab = mTabs.get(mTabStartPosition);
        int arrowLeft = tab.getLeft() + tab.getWidth() / 2 - mArrowDrawable.getIntrinsicWidth() / 2;

        // It then moves by the offset's share of the gap between the two tabs' left edges: lefts 0
        // and 200 at offset 0.25 move it 50 pixels right.
        if (mTabStartPosition != mTabEndPosition) {
            arrowLeft = (int) ((mTabs.get(mTabEndPosition).getLeft() - tab.getLeft()) * mTabPositionOffset + arrowLeft);
        }
        // The arrow's bottom sits on the view's bottom edge.
        int arrowTop = getMeasuredHeight() - mArrowDrawable.getIntrinsicHeight();
        mArrowDrawable.setBounds(arrowLeft, arrowTop, arrowLeft + mArrowDrawable.getIntrinsicWidth(), arrowTop + mArrowDrawable.getIntrinsicHeight());
        mArrowDrawable.draw(canvas);
    }

    public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        mTabChangeListener = onTabChangeListener;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // Any other adapter leaves the layout without tabs, and onDraw then draws nothing.
        if (viewPager.getAdapter() == null || !(viewPager.getAdapter() instanceof ArrowTabFragmentPagerAdapter)) {
            return;
        }

        mPagerAdapter = (ArrowTabFragmentPagerAdapter) viewPager.getAdapter();

        int position = viewPager.getCurrentItem();
        mBeforePosition = position;
        // Removing the earlier listener keeps repeated setup calls from stacking listeners on the
        // pager.
        if (null != mOnPageChangeListener) {
            viewPager.removeOnPageChangeListener(mOnPageChangeListener);
        }
        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                int position = viewPager.getCurrentItem();
                // A drag that is released and settles back on the same page fires no
                // onPageSelected, so the snap-back is animated here. Under 0.5 the drag went
                // toward the next page with position equal to the current one, so it animates back
                // down to the current tab. Otherwise position is the page before, so from page 2
                // at offset 0.8 it runs 0.8 to 1 from tab 1 to tab 2.
                if (mScrollState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_SETTLING
                        && position == mBeforePosition) {
                    if (mPositionOffset < 0.5f) {
                        animateTabChange(position + 1, position);
                    } else {
                        animateTabChange(position - 1, position);
                    }
                }
                // Stored after the check, so the check compares the previous state with the new
                // one.
                mScrollState = state;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mPositionOffset = positionOffset;
                // Skips while an animation owns the tabs, on the last page where position + 1 has
                // no tab, and while settling, which the animations cover.
                if (mTabAnimator == null && position < mPagerAdapter.getCount() - 1 && mScrollState != ViewPager.SCROLL_STATE_SETTLING) {
                    updateTabsForOffset(position, position + 1, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Animates from the recorded page to the new one, then records the new one for the
                // next change.
                animateTabChange(mBeforePosition, position);
                mBeforePosition = position;
            }
        };
        viewPager.addOnPageChangeListener(mOnPageChangeListener);

        // Removes tabs from an earlier setup so a second call rebuilds rather than appends.
        for (View tab : mTabs) {
            removeView(tab);
        }
        mTabs.clear();

        int tabCount = mPagerAdapter.getCount();
        int iconPadding = getContext().getResources().getDimensionPixelSize(R.dimen.icon_small_padding);
        int textSize = getContext().getResources().getDimensionPixelSize(R.dimen.text_large);
        for (int i = 0; i < tabCount; ++i) {
            IconTextView tab = new IconTextView(getContext());
            tab.setText(mPagerAdapter.getTabTitle(i));
            tab.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(Color.WHITE);
            tab.setAlpha(INACTIVE_TAB_ALPHA);
            tab.setBackgroundResource(R.drawable.bg_texttab);
            final int position2 = i;
            tab.setOnClickListener(view -> {
                // Tapping the tab that is already current leaves mBeforePosition as it is;
                // otherwise the current page is recorded before setCurrentItem fires
                // onPageSelected.
                if (viewPager.getCurrentItem() != position2){
                    mBeforePosition = viewPager.getCurrentItem();
                }
                viewPager.setCurrentItem(position2);
            });
            addView(tab);
            mTabs.add(tab);
        }

        // Equal positions at offset 0 give the current tab full alpha, put the arrow under it and
        // apply its color.
        updateTabsForOffset(position, position, 0);
    }
}
