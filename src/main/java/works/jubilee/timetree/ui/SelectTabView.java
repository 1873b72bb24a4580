/*
 * Draws a horizontal tab bar whose items come from the TabType array passed to setTabTypes:
 * populateTabs inflates one item per type in array order, keeps each TabHolder in mTabMap, and
 * restores or resets the selection. Tabs at position 0 are alternatives for one calendar slot, and
 * after each selection only one of them is visible: the selected one, or the calendar tab chosen
 * last. selectTabAndNotify updates the selected states and slot visibility, calls animateToTab to
 * slide an underline and blend text colors between the old and new tab, and informs the listener.
 * The underline is painted in draw from mIndicatorLeft and mIndicatorRight, which onLayout resets
 * to the selected item's edges. mTabTypes and mTabMap are only set through setTabTypes, so the
 * other methods and layout depend on it having run.
 */
package works.jubilee.timetree.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.InterceptLinearLayout;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ViewUtils;

/**
 * カレンダーのタブ設定
 */
public class SelectTabView extends InterceptLinearLayout {

    /**
     * Types with this position share one slot in the bar, and selectTabAndNotify keeps only one of
     * them visible at a time.
     */
    private static final int SHARED_TAB_CALENDAR_POSITION = 0;

    /**
     * previousTab is null on the very first selection. clicked carries the fromUser flag, which
     * the item listeners set to true only on a long press and to false on a plain click.
     */
    public interface OnCalendarTabSelectedListener {
        void onCalendarTabSelected(TabType tabType, TabType previousTab, boolean clicked);
    }

    /**
     * Each type carries an id for fromId, the string resources for its icon and label, and the
     * slot position it occupies. Only position 0 is treated as shared by the visibility logic.
     */
    public enum TabType {
        MONTHLY(0, R.string.icon_calendar_month, R.string.label_calendar_month, 0),
        WEEKLY(1, R.string.icon_caldenar_week, R.string.label_calendar_week, 0),
        SUMMARY(2, R.string.icon_summary, R.string.label_summary, 0),
        MEMBER(3, R.string.icon_calendar_member, R.string.label_calendar_member, 4),
        KEEP(4, R.string.icon_keep, R.string.label_keep, 1),
        PLUS(5, R.string.icon_plus, R.string.label_keep, 2),
        FEED(6, R.string.icon_feed, R.string.label_feed, 3),
        SETTINGS(7, R.string.icon_settings_gear, R.string.label_settings, 4);


        private int mId;
        private int mIconResourceId;
        private int mLabelResourceId;
        private int mPosition;

        TabType(int id, int iconResourceId, int labelResourceId, int position) {
            mId = id;
            mIconResourceId = iconResourceId;
            mLabelResourceId = labelResourceId;
            mPosition = position;
        }

        /**
         * Linear search over all values. An unknown id falls back to MONTHLY rather than null, so
         * fromId(9) returns MONTHLY.
         */
        public static TabType fromId(int id) {
            for (TabType tabType : TabType.values()) {
                if (id == tabType.getId()) {
                    return tabType;
                }
            }
            return MONTHLY;
        }

        public int getId() {
            return mId;
        }

        public int getIconResourceId() {
            return mIconResourceId;
        }

        public int getLabelResourceId() {
            return mLabelResourceId;
        }

        public int getPosition() {
            return mPosition;
        }

        /**
         * True for MONTHLY, WEEKLY and SUMMARY, the three types declared with position 0.
         */
        public boolean isSharedPosition() {
            return mPosition == SHARED_TAB_CALENDAR_POSITION;
        }
    }

    /**
     * Holds the views of one inflated navigation item; itemView is the row added to the bar, and
     * the annotated fields are its children.
     */
    public static class TabHolder {
        @Bind(R.id.icon_new)
        View icon_new;

        @Bind(R.id.icon_new_padding)
        View icon_new_padding;

        @Bind(R.id.label)
        TextView label;

        @Bind(R.id.icon)
        IconTextView icon;

        @Bind(R.id.arrow_container)
        View arrow_container;

        @Bind(R.id.arrow_up)
        IconTextView arrow_up;

        @Bind(R.id.arrow_down)
        IconTextView arrow_down;

        View itemView;

        TabHolder(View itemView) {
            this.itemView = itemView;
            // Fills the annotated fields from itemView's children, so it must run before any other
            // holder method touches them.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Called once per animation frame as well as for direct color changes. The arrows always
         * get a fixed 0.7 alpha on top of the color, so they stay fainter than the icon and label.
         */
        public void setContentColor(int color) {
            icon.setTextColor(color);
            label.setTextColor(color);

            arrow_up.setTextColor(color);
            arrow_up.setAlpha(0.7f);
            arrow_down.setTextColor(color);
            arrow_down.setAlpha(0.7f);
        }
    }

    private OnCalendarTabSelectedListener mCalendarTabSelectedListener;

    private int mBaseColor;

    /**
     * -1 means no indicator bounds are known yet: draw paints nothing, and animateToTab jumps to
     * the target instead of animating.
     */
    private int mIndicatorLeft = -1;
    private int mIndicatorRight = -1;
    private final Paint mIndicatorPaint;
    /**
     * Thickness of the underline in pixels, measured up from the bottom edge of the view.
     */
    private int mIndicatorHeight;

    /**
     * The selected color always follows mBaseColor through setBaseColor; the default color is read
     * from a resource once.
     */
    private int mSelectedTabTextColor;
    private int mDefaultTabTextColor;

    private TabType mSelectedTabType;
    /**
     * Overwritten on every selection, including a repeat of the current tab, in which case it
     * equals mSelectedTabType.
     */
    private TabType mBeforeSelectedTabType;
    /**
     * Calendar type kept visible in the shared slot while a tab at another position is selected.
     */
    private TabType mLatestSharedCalendarTabType; // position=0 TabType

    private TabType[] mTabTypes;
    /**
     * Rebuilt by every populateTabs call. Its keys are exactly the types in mTabTypes.
     */
    private HashMap<TabType, TabHolder> mTabMap;

    /**
     * The running indicator animation, if any; a new animation or a repopulate cancels it first.
     */
    private ValueAnimator mAnimator;

    public SelectTabView(Context context) {
        this(context, null);
    }

    public SelectTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(R.drawable.bg_calendar_footer);

        mIndicatorPaint = new Paint();
        mIndicatorHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.timetree_select_tab_view_indicator_height);

        // mBaseColor is still its default 0 at this point; setBaseColor replaces both values
        // later.
        mSelectedTabTextColor = mBaseColor;
        mDefaultTabTextColor = AndroidCompatUtils.getColor(context, R.color.tab_text_default);
    }

    /**
     * Rebuilds every item from mTabTypes. It throws if the array is empty, since the fallback
     * selection reads its first element.
     */
    private void populateTabs() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Resets the bounds so the next animateToTab does not start a slide from the edges of
            // views that are about to be removed.
            mIndicatorLeft = -1;
            mIndicatorRight = -1;
        }

        removeAllViews();

        mTabMap = new HashMap<>();

        final LayoutInflater inflater = LayoutInflater.from(getContext());

        for (final TabType type : mTabTypes) {
            ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.view_navigation_item, SelectTabView.this, false);

            TabHolder holder = new TabHolder(itemView);
            holder.label.setText(type.getLabelResourceId());
            holder.icon.setText(type.getIconResourceId());
            // The arrows appear only on position 0 items, the ones that can switch between
            // calendar views.
            holder.arrow_container.setVisibility(type.getPosition() == 0 ? VISIBLE : GONE);

            if (type == TabType.PLUS) {
                // INVISIBLE rather than GONE, so the PLUS item still takes its share of the row
                // but shows nothing. Both of its click handlers do nothing.
                holder.itemView.setVisibility(INVISIBLE);
            }

            itemView.setOnClickListener(view -> {
                if (type == TabType.PLUS) {
                    return;
                }
                selectTab(type, false);
            });

            itemView.setOnLongClickListener(view -> {
                if (type == TabType.PLUS) {
                    // Returning true still consumes the long press, so nothing further happens for
                    // the PLUS item.
                    return true;
                }
                selectTab(type, true);
                return true;
            });

            addView(itemView);

            mTabMap.put(type, holder);
        }

        // Keeps the earlier selection if the new array still contains it, otherwise falls back to
        // the first type. notify is false, so the listener hears nothing here; setTabTypes reports
        // the change itself.
        if (mSelectedTabType == null || !hasTabType(mSelectedTabType)) {
            selectTabAndNotify(mTabTypes[0], false, false);
        } else {
            selectTabAndNotify(mSelectedTabType, false, false);
        }

        for (TabType tabType : mTabTypes) {
            // Sets the final colors directly, because a reselection of the same type skips
            // animateToTab and the new holders would otherwise keep their inflated colors.
            mTabMap.get(tabType).setContentColor(tabType == mSelectedTabType ? mSelectedTabTextColor : mDefaultTabTextColor);
        }

        // Reapplies the current base color to the indicator paint and to the freshly built
        // selected tab.
        setBaseColor(mBaseColor);
    }

    private void setIndicatorBounds(int left, int right) {
        // Redraws only when an edge actually moves; postInvalidateOnAnimation defers the redraw to
        // the next animation frame.
        if (left != mIndicatorLeft || right != mIndicatorRight) {
            mIndicatorLeft = left;
            mIndicatorRight = right;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Among the types at the given position, only visibleTabType stays VISIBLE, and the others
     * become GONE so they take no space. If visibleTabType is not in mTabTypes, every tab at that
     * position is hidden.
     */
    private void updateTabVisibility(int position, TabType visibleTabType) {
        for (TabType type : mTabTypes) {
            if (type.getPosition() == position) {
                TabHolder holder = mTabMap.get(type);
                holder.itemView.setVisibility(visibleTabType == type ? VISIBLE : GONE);
            }
        }
    }

    private void animateToTab(final TabType targetType, int duration) {
        final TabHolder targetTabHolder = mTabMap.get(targetType);
        final View targetView = targetTabHolder.itemView;

        // Null when the target is also the previous tab. It is also null when there was no
        // previous tab, because looking up a null key in the map returns null.
        TabHolder curTabHolder = targetType == getBeforeSelectedTabType() ? null : mTabMap.get(getBeforeSelectedTabType());

        // Switching between two position 0 types, such as MONTHLY to WEEKLY, stays in the same
        // slot, so colors are swapped directly. onLayout then moves the indicator through
        // updateIndicator.
        if (mIndicatorLeft == -1 || getBeforeSelectedTabType().getPosition() == targetType.getPosition()) {
            // No indicator yet, or the tab keeps its position: do not animate
            targetTabHolder.setContentColor(mSelectedTabTextColor);

            if (curTabHolder != null) {
                curTabHolder.setContentColor(mDefaultTabTextColor);
            }
        } else {
            final int startLeft = mIndicatorLeft;
            final int startRight = mIndicatorRight;
            // End bounds come from the target item's current layout, so the slide ends under the
            // item as it is now placed.
            final int endLeft = targetView.getLeft();
            final int endRight = targetView.getRight();

            // If the indicator already sits under the target, no animation starts and the colors
            // are left unchanged.
            if (startLeft != endLeft || startRight != endRight) {
                if (mAnimator != null) {
                    mAnimator.cancel();
                }

                mAnimator = ValueAnimator.ofFloat(0f, 1f);
                mAnimator.setInterpolator(new FastOutSlowInInterpolator());
                mAnimator.setDuration(duration);

                final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
                TabHolder beforeTabHolder = curTabHolder;

                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        // Reads the fraction from the field, which refers to this animator while
                        // it runs; one fraction drives the indicator edges and both color blends.
                        final float fraction = mAnimator.getAnimatedFraction();
                        setIndicatorBounds(
                                ViewUtils.interpolate(startLeft, endLeft, fraction),
                                ViewUtils.interpolate(startRight, endRight, fraction)
                        );

                        int color;
                        if (beforeTabHolder != null) {
                            // With ArgbEvaluator, the old tab fades from the selected color to the
                            // default color as the fraction goes from 0 to 1, while the target
                            // fades the opposite way.
                            color = (Integer) argbEvaluator.evaluate(fraction,
                                    mSelectedTabTextColor, mDefaultTabTextColor);
                            beforeTabHolder.setContentColor(color);
                        }

                        color = (Integer) argbEvaluator.evaluate(fraction,
                                mDefaultTabTextColor, mSelectedTabTextColor);
                        targetTabHolder.setContentColor(color);
                    }
                });
                mAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animator) {
                        // On cancel, both tabs snap to their final colors, so an interrupted slide
                        // never leaves blended text behind. A normal end reaches those colors at
                        // fraction 1 anyway.
                        if (beforeTabHolder != null) {
                            beforeTabHolder.setContentColor(mDefaultTabTextColor);
                        }

                        targetTabHolder.setContentColor(mSelectedTabTextColor);
                    }
                });

                mAnimator.start();
            }
        }
    }

    private void updateIndicator() {
        // Relies on a selected tab that is present in mTabMap; populateTabs guarantees one after
        // setTabTypes.
        TabHolder holder = mTabMap.get(getSelectedTabType());
        View selectedTitle = holder.itemView;

        setIndicatorBounds(selectedTitle.getLeft(), selectedTitle.getRight());
    }

    private boolean hasTabType(TabType type) {
        boolean has = false;

        for (TabType tabType : mTabTypes) {
            if (type == tabType) {
                has = true;
                break;
            }
        }

        return has;
    }

    private TabHolder getTabHolder(TabType type) {
        return mTabMap.get(type);
    }

    /**
     * Returns the slot position of a type in the current set, or -1 when the type is not in
     * mTabTypes.
     */
    public int getTabPosition(TabType type) {
        int ret = -1;

        for (TabType tabType : mTabTypes) {
            if (type == tabType) {
                ret = type.getPosition();
                break;
            }
        }

        return ret;
    }

    public View getSharedCalendarTabView(int position) {
        View popupCalendarTabView = null;

        // After any selection, at most one position 0 item is visible, so the first visible match
        // is the only one and the map's iteration order does not matter.
        for (Map.Entry<TabType, TabHolder> entry : mTabMap.entrySet()) {
            if (entry.getValue().itemView.getVisibility() == VISIBLE &&
                    entry.getKey().getPosition() == SHARED_TAB_CALENDAR_POSITION) {
                popupCalendarTabView = entry.getValue().itemView;
                break;
            }
        }


        return popupCalendarTabView;
    }

    public void selectTab(TabType selectedTab, boolean fromUser) {
        // Always notifies the listener.
        selectTabAndNotify(selectedTab, true, fromUser);
    }

    public void selectTabAndNotify(TabType selectedTab, boolean notify, boolean fromUser) {
        // Requests for types outside the current set are ignored entirely, with no state change
        // and no callback.
        if (hasTabType(selectedTab)) {
            mBeforeSelectedTabType = mSelectedTabType;
            mSelectedTabType = selectedTab;

            boolean changed = mSelectedTabType != mBeforeSelectedTabType;

            for (Map.Entry<TabType, TabHolder> entry : mTabMap.entrySet()) {
                TabHolder holder = entry.getValue();
                // Only the chosen item is marked selected, which drives any selected-state
                // drawables in the item layout.
                holder.itemView.setSelected(mSelectedTabType == entry.getKey());
            }

            if (mSelectedTabType.getPosition() == SHARED_TAB_CALENDAR_POSITION) {
                mLatestSharedCalendarTabType = mSelectedTabType;
                updateTabVisibility(SHARED_TAB_CALENDAR_POSITION, mSelectedTabType);
            } else {
                // Until any calendar tab has been chosen, MONTHLY fills the shared slot while
                // another position is selected.
                if (mLatestSharedCalendarTabType == null) {
                    mLatestSharedCalendarTabType = TabType.MONTHLY;
                }

                updateTabVisibility(SHARED_TAB_CALENDAR_POSITION, mLatestSharedCalendarTabType);
            }

            // A reselection of the current tab skips the animation, but still reaches the listener
            // below, for example with the arguments MONTHLY, MONTHLY, false.
            if (changed) {
                animateToTab(mSelectedTabType, 300);
            }

            if (notify && mCalendarTabSelectedListener != null) {
                mCalendarTabSelectedListener.onCalendarTabSelected(mSelectedTabType, mBeforeSelectedTabType, fromUser);
            }
        }
    }

    public void setTabNewIconVisible(TabType tabType, boolean visible) {
        // INVISIBLE keeps the badge and its padding in the layout, so hiding them does not shift
        // the label. The type must be in the current set, or the map lookup returns null.
        mTabMap.get(tabType).icon_new.setVisibility(visible ? VISIBLE : INVISIBLE);
        mTabMap.get(tabType).icon_new_padding.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    @Override
    public void draw(Canvas canvas) {
        // Thick colored underline below the current selection
        if (mIndicatorLeft >= 0) {
            // Painted before super.draw, so whatever the view and its children draw lands on top
            // of the bar.
            canvas.drawRect(mIndicatorLeft, getHeight() - mIndicatorHeight,
                    mIndicatorRight, getHeight(), mIndicatorPaint);
        }

        super.draw(canvas);
    }

    public TabType getBeforeSelectedTabType() {
        return mBeforeSelectedTabType;
    }

    public TabType getSelectedTabType() {
        return mSelectedTabType;
    }

    public int getTabCount() {
        int count = 0;

        for (Map.Entry<TabType, TabHolder> entry : mTabMap.entrySet()) {
            // Counts visible items only: the PLUS item (INVISIBLE) and calendar alternatives that
            // are GONE are left out. For MONTHLY, WEEKLY, SUMMARY, KEEP, PLUS, FEED and SETTINGS
            // with MONTHLY shown, the count is 4.
            if (entry.getValue().itemView.getVisibility() == VISIBLE) {
                count++;
            }
        }

        return count;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Snaps the indicator under the selected item after every layout, including the first one
        // while the bounds are still -1.
        updateIndicator();
    }

    public void setBaseColor(int baseColor) {
        mBaseColor = baseColor;

        mIndicatorPaint.setColor(baseColor);
        // The paint color changes without any bounds change, so the redraw must be requested here.
        ViewCompat.postInvalidateOnAnimation(this);

        mSelectedTabTextColor = mBaseColor;

        // Only the selected tab is recolored; before any tabs exist, mSelectedTabType is null and
        // this step is skipped.
        if (mSelectedTabType != null) {
            getTabHolder(mSelectedTabType).setContentColor(mSelectedTabTextColor);
        }
    }

    public void setOnCalendarTabSelectedListener(OnCalendarTabSelectedListener listener) {
        mCalendarTabSelectedListener = listener;
    }

    public void setTabTypes(TabType[] tabTypes) {
        boolean tabChanged;
        TabType prevSelectedTabType = mSelectedTabType;

        // Evaluated before mTabTypes is replaced. It is also true when nothing was selected yet,
        // because the array does not contain null.
        tabChanged = !ArrayUtils.contains(tabTypes, mSelectedTabType);

        mTabTypes = tabTypes;

        populateTabs();

        if (tabChanged) {
            // populateTabs has already selected the first type without notifying. Reselecting it
            // only refreshes state, and the listener then gets the selection that was current
            // before the call: if FEED was selected and is missing now, it receives the first
            // type, FEED and false.
            selectTabAndNotify(mTabTypes[0], false, false);
            if (mCalendarTabSelectedListener != null) {
                mCalendarTabSelectedListener.onCalendarTabSelected(mTabTypes[0], prevSelectedTabType, false);
            }
        }
    }
}
