/*
 * A horizontal tab bar that inflates one tab per CalendarTabType, remembers the selected and
 * previous tab, and draws a colored bar under the selected tab. Selection goes through
 * setSelectedTabType, which marks the selected view, decides which tab in the shared slot is
 * visible, animates the bar and text colors, and can notify the listener. tabTypes and tabMap are
 * only set by setTabTypes, so it must run before any method that reads them, including the layout
 * pass. Each layout pass moves the bar to the bounds of the selected tab.
 */
package works.jubilee.timetree.ui.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppState;
import works.jubilee.timetree.databinding.ListItemCalendarTabBinding;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ScreenUtils;

public class SelectTabView extends InterceptLinearLayout {
    /**
     * Several tab types can report this position. Only one of them is visible at a time, and it is
     * the one selected most recently.
     */
    public static final int SHARED_TAB_CALENDAR_POSITION = 0;

    /**
     * beforeSelectedTabType is overwritten on every selection call, even when the new type equals
     * the current one.
     */
    private CalendarTabType selectedTabType, beforeSelectedTabType;
    private CalendarTabType[] tabTypes;
    private HashMap<CalendarTabType, TabHolder> tabMap;
    private final Paint indicatorPaint;
    private int baseColor;
    private int indicatorHeight;
    /**
     * -1 means the bounds are unknown. It holds after construction and after a rebuild that
     * cancels a running animation, and it makes animateSelection apply colors without animating.
     */
    private int indicatorLeft = -1;
    private int indicatorRight = -1;
    private int defaultTabTextColor;
    private int selectedTabTextColor;
    /**
     * The running indicator animation. It is cancelled before a new one starts and again when the
     * tabs are rebuilt.
     */
    private ValueAnimator animator;

    private CalendarTabSelectedListener calendarTabSelectedListener;

    // 前回選択していた、共有のカレンダータブを表すタブタイプ
    private CalendarTabType latestSharedCalendarTabType;

    public SelectTabView(Context context) {
        this(context, null);
    }

    public SelectTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.background_gradation_t2);
        indicatorPaint = new Paint();
        indicatorHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.editEventSelectDateHeight);
        // baseColor is still 0 here, so the selected text color stays 0 until setBaseColor runs.
        selectedTabTextColor = baseColor;
        defaultTabTextColor = AndroidCompatUtils.getResourceColor(context, R.color.gray1);
    }

    @Override
    public void draw(Canvas canvas) {
        // -1 means no bounds are known yet. The rectangle is drawn after the background and the
        // children so nothing paints over it.
        super.draw(canvas);
        if (indicatorLeft >= 0) {
            canvas.drawRect(indicatorLeft, getHeight() - indicatorHeight, indicatorRight, getHeight(), indicatorPaint);
        }
    }

    public CalendarTabType getBeforeSelectedTabType() {
        return beforeSelectedTabType;
    }

    public CalendarTabType getSelectedTabType() {
        return selectedTabType;
    }

    /**
     * Only VISIBLE tabs are counted. The hidden tabs in the shared slot and the INVISIBLE PLUS tab
     * are left out, so five configured types with two in slot 0 plus PLUS give 3.
     */
    public int getTabCount() {
        int count = 0;
        for (Map.Entry<CalendarTabType, TabHolder> entry: tabMap.entrySet()) {
            count += entry.getValue().itemView.getVisibility() == VISIBLE ? 1 : 0;
        }
        return count;
    }

    /**
     * Returns the position the type reports, not its index in tabTypes, and -1 when the type is
     * not configured.
     */
    public int getTabPosition(CalendarTabType type) {
        for (CalendarTabType t: tabTypes) {
            if (type == t) {
                return type.getPosition();
            }
        }
        return -1;
    }

    /**
     * Matches by reported position among visible tabs only, so for the shared slot it returns
     * whichever shared tab is currently shown.
     */
    public View getTabView(int position) {
        for (Map.Entry<CalendarTabType, TabHolder> entry: tabMap.entrySet()) {
            if (entry.getValue().itemView.getVisibility() == VISIBLE && entry.getKey().getPosition() == position) {
                return entry.getValue().itemView;
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Child bounds are final only after super.onLayout, so the bar is snapped to the selected
        // tab at this point.
        updateIndicatorPosition();
    }

    public void setBaseColor(int baseColor) {
        this.baseColor = baseColor;
        // The paint color changes, so a redraw is posted. The selected tab's text also takes the
        // new color.
        indicatorPaint.setColor(baseColor);
        ViewCompat.postInvalidateOnAnimation(this);
        selectedTabTextColor = baseColor;
        if (selectedTabType != null) {
            getTabHolder(selectedTabType).setColor(selectedTabTextColor);
        }
    }

    public void setNewBadge(CalendarTabType tabType, boolean visible) {
        final TabHolder tabHolder = tabMap.get(tabType);
        if (tabHolder != null) {
            // INVISIBLE keeps the badge's space, so the tab's width does not shift when the badge
            // toggles.
            tabHolder.binding.iconNew.setVisibility(visible ? VISIBLE : INVISIBLE);
            tabHolder.binding.iconNewPadding.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    public void setOnCalendarTabSelectedListener(CalendarTabSelectedListener listener) {
        calendarTabSelectedListener = listener;
    }

    public void setSelectedTabType(CalendarTabType newType, boolean needAnimation) {
        this.setSelectedTabType(newType, true, needAnimation);
    }

    public void setSelectedTabType(CalendarTabType newType, boolean needNotify, boolean needAnimation) {
        // A type missing from tabTypes is ignored, and no state changes.
        if (!containsTabType(newType)) { return; }

        beforeSelectedTabType = selectedTabType;
        selectedTabType = newType;

        for (Map.Entry<CalendarTabType, TabHolder> entry: tabMap.entrySet()) {
            entry.getValue().itemView.setSelected(selectedTabType == entry.getKey());
        }

        // Selecting a tab in the shared slot makes it the visible one there. Selecting any other
        // tab keeps the last shared tab visible and falls back to MONTHLY. If MONTHLY is not
        // configured, every tab in slot 0 becomes GONE.
        if (selectedTabType.getPosition() == SHARED_TAB_CALENDAR_POSITION) {
            latestSharedCalendarTabType = selectedTabType;
            updateTabVisibility(SHARED_TAB_CALENDAR_POSITION, selectedTabType);
        } else {
            if (latestSharedCalendarTabType == null) {
                latestSharedCalendarTabType = CalendarTabType.MONTHLY;
            }
            updateTabVisibility(SHARED_TAB_CALENDAR_POSITION, latestSharedCalendarTabType);
        }
        // The animation runs only on an actual change, over 300 ms. Reselecting the same tab still
        // records it as the previous tab and can notify.
        if (beforeSelectedTabType != selectedTabType) {
            animateSelection(selectedTabType, 300);
        }
        if (needNotify && calendarTabSelectedListener != null) {
            // needAnimation is passed straight to the listener. This view does not use it.
            calendarTabSelectedListener.onSelected(selectedTabType, beforeSelectedTabType, needAnimation);
        }
    }

    public void setTabTypes(CalendarTabType[] types) {
        // インスタンス破棄前に判定
        final boolean isCurrentTabTypeRemoved = !ArrayUtils.contains(types, selectedTabType);
        final CalendarTabType lastSelectedTabType = selectedTabType;
        this.tabTypes = types;
        rebuildTabs();
        if (isCurrentTabTypeRemoved) {
            // 選択されているタブが、タブ構成から除かれた場合は初期位置を選択する
            // アシスタント設定の切り替えでフィード/アシスタントタブが除かれた場合は6番目のタブを選択する
            final CalendarTabType calendarTabType = AppState.INSTANCE.isLabAssistantEnabled() && lastSelectedTabType == CalendarTabType.FEED || !AppState.INSTANCE.isLabAssistantEnabled() && lastSelectedTabType == CalendarTabType.ASSISTANT ? types[5] : types[0];
            // The rebuild already selected types[0], so beforeSelectedTabType is not the real
            // previous tab. The listener is therefore called directly with lastSelectedTabType.
            setSelectedTabType(calendarTabType, false, false);
            if (calendarTabSelectedListener != null) {
                calendarTabSelectedListener.onSelected(calendarTabType, lastSelectedTabType, false);
            }
        }
    }

    private void rebuildTabs() {
        if (animator != null) {
            // Cancelling fires onAnimationCancel, which still colors the old holders. Resetting
            // the bounds to -1 makes the next selection skip the slide.
            animator.cancel();
            indicatorLeft = indicatorRight = -1;
        }
        removeAllViews();
        tabMap = new HashMap<>();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final CalendarTabType tabType: tabTypes) {
            // The view is inflated with attachToRoot false and then added explicitly, so it
            // becomes a direct child of this layout.
            ViewGroup v = (ViewGroup)inflater.inflate(R.layout.list_item_calendar_tab, this, false);
            TabHolder tabHolder = new TabHolder(v);
            tabHolder.binding.iconText.setText(tabType.getLabelResourceId());
            tabHolder.binding.iconImage.setText(tabType.getIconResourceId());
            // The PLUS tab keeps its slot but cannot be seen or selected.
            if (tabType == CalendarTabType.PLUS) {
                tabHolder.itemView.setVisibility(INVISIBLE);
            }
            // A short click selects without animation and a long click with it. Both notify the
            // listener. The long click returns true, so no click follows it.
            v.setOnClickListener(view -> {
                if (tabType != CalendarTabType.PLUS) {
                    setSelectedTabType(tabType, false);
                }
            });
            v.setOnLongClickListener(view -> {
                if (tabType != CalendarTabType.PLUS) {
                    setSelectedTabType(tabType, true);
                }
                return true;
            });
            addView(v);
            tabMap.put(tabType, tabHolder);
        }
        // Neither call notifies the listener. The first throws when tabTypes is empty.
        if (selectedTabType == null || !containsTabType(selectedTabType)) {
            setSelectedTabType(tabTypes[0], false, false);
        } else {
            setSelectedTabType(selectedTabType, false, false);
        }
        // Colors are set explicitly because reselecting an unchanged type skips animateSelection,
        // and the new holders would otherwise keep their inflated colors.
        for (CalendarTabType tabType: tabTypes) {
            tabMap.get(tabType).setColor(tabType == selectedTabType ? selectedTabTextColor : defaultTabTextColor);
        }
        // This reapplies the paint color and the selected tab's text color to the new holders.
        setBaseColor(baseColor);
    }

    private boolean containsTabType(CalendarTabType tabType) {
        for (CalendarTabType tab: tabTypes) {
            if (tabType == tab) {
                return true;
            }
        }
        return false;
    }

    private void updateIndicatorPosition() {
        View v = tabMap.get(getSelectedTabType()).itemView;
        setIndicatorBounds(v.getLeft(), v.getRight());
    }

    private void updateTabVisibility(int position, CalendarTabType displayedTabType) {
        for (CalendarTabType type: tabTypes) {
            if (type.getPosition() == position) {
                // GONE rather than INVISIBLE, so the hidden shared tabs take no width in the row.
                tabMap.get(type).itemView.setVisibility(displayedTabType == type ? VISIBLE : GONE);
            }
        }
    }

    private TabHolder getTabHolder(CalendarTabType tabType) {
        return tabMap.get(tabType);
    }

    private void setIndicatorBounds(int left, int right) {
        // A redraw is posted only when the bounds actually change, so repeated layout passes cost
        // nothing.
        if (left != indicatorLeft || right != indicatorRight) {
            indicatorLeft = left;
            indicatorRight = right;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void animateSelection(CalendarTabType newTabType, int length) {
        final TabHolder tabHolder = tabMap.get(newTabType);
        final View targetView = tabHolder.itemView;
        // beforeTabHolder is null when the same type is reselected, so its color is never faded.
        final TabHolder beforeTabHolder = newTabType != getBeforeSelectedTabType() ? tabMap.get(getBeforeSelectedTabType()) : null;
        // With no known bounds, or when the old and new tab share a slot (the view is swapped in
        // place), the colors are applied at once and nothing slides.
        if (indicatorLeft == -1 || getBeforeSelectedTabType().getPosition() == newTabType.getPosition()) {
            tabHolder.setColor(selectedTabTextColor);
            if (beforeTabHolder != null) {
                beforeTabHolder.setColor(defaultTabTextColor);
            }
            return;
        }
        int startLeft = indicatorLeft;
        int startRight = indicatorRight;
        int endLeft = targetView.getLeft();
        int endRight = targetView.getRight();
        // The animation is created only when the bar must move. An older animation is cancelled
        // first so that two never write the bounds at once.
        if (startLeft != endLeft || startRight != endRight) {
            if (animator != null) {
                animator.cancel();
            }
            animator = ValueAnimator.ofFloat(0, 1);
            animator.setInterpolator(new FastOutSlowInInterpolator());
            animator.setDuration(length);
            final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // The bounds are interpolated by ScreenUtils.lerp between the edges captured
                    // at start. The previous tab fades from the selected color to the default, and
                    // the new tab fades the other way.
                    float fraction = animator.getAnimatedFraction();
                    setIndicatorBounds(ScreenUtils.lerp(startLeft, endLeft, fraction), ScreenUtils.lerp(startRight, endRight, fraction));
                    if (beforeTabHolder != null) {
                        int colorBefore = (int) argbEvaluator.evaluate(fraction, selectedTabTextColor, defaultTabTextColor);
                        beforeTabHolder.setColor(colorBefore);
                    }
                    int colorNew = (int) argbEvaluator.evaluate(fraction, defaultTabTextColor, selectedTabTextColor);
                    tabHolder.setColor(colorNew);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    if (beforeTabHolder != null) {
                        beforeTabHolder.setColor(defaultTabTextColor);
                    }
                    tabHolder.setColor(selectedTabTextColor);
                }
            });
            animator.start();
        }
    }

    /**
     * Receives the new type, the type it replaced (possibly null or equal to the new one), and the
     * animation flag from the caller.
     */
    public interface CalendarTabSelectedListener {
        void onSelected(CalendarTabType newType, CalendarTabType oldType, boolean needAnimation);
    }

    /**
     * Pairs an inflated tab view with its data binding. setColor tints both the icon and the label
     * text.
     */
    public static class TabHolder {
        ListItemCalendarTabBinding binding;
        View itemView;

        TabHolder(View v) {
            itemView = v;
            binding = DataBindingUtil.bind(v);
        }

        public void setColor(int color) {
            binding.iconImage.setTextColor(color);
            binding.iconText.setTextColor(color);
        }
    }
}
