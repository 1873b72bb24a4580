/*
 * Hosts the calendar screen's bottom tab overlay. It has a slide-up sub-tab list for choosing the
 * summary, weekly or monthly view, a floating create-button menu, and a half-transparent
 * background that closes both when tapped. Tab and colour changes arrive as EventBus messages, and
 * the fragment posts open and close notices back on the same bus. The create buttons play a white
 * circle that grows over the screen before the create request is posted. The mRequesting flag
 * keeps a second tap from starting another such animation until the first one ends or the fragment
 * resumes.
 */
package works.jubilee.timetree.ui.calendar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import works.jubilee.timetree.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import works.jubilee.timetree.databinding.CalendarTabBinding;
import works.jubilee.timetree.databinding.SubTabItemBinding;
import works.jubilee.timetree.constant.EventBusMessages.BaseColorChangedEvent;
import works.jubilee.timetree.constant.EventBusMessages.CalendarActionEvent;
import works.jubilee.timetree.constant.EventBusMessages.CalendarRefreshEvent;
import works.jubilee.timetree.constant.EventBusMessages.CreateRequestEvent;
import works.jubilee.timetree.constant.EventBusMessages.MenuSourceEvent;
import works.jubilee.timetree.constant.EventBusMessages.SubTabSelectedEvent;
import works.jubilee.timetree.constant.EventBusMessages.TabSelectEvent;
import works.jubilee.timetree.constant.MenuSource;
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.ui.common.CalendarTabType;
import works.jubilee.timetree.ui.common.SelectTabView;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ScreenUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingEvent;

public class CalendarTabFragment extends BaseFragment {
    /**
     * Row order of the sub-tab list. These are the same three types that a long click must select
     * before openSubTab runs.
     */
    private static final CalendarTabType[] SUB_TABS = new CalendarTabType[]{
            CalendarTabType.SUMMARY,
            CalendarTabType.WEEKLY,
            CalendarTabType.MONTHLY
    };

    private CalendarTabBinding mBinding;
    private Drawable mDefaultOvalDrawable;
    private Drawable mSelectedOvalDrawable;
    private ColorStateList mBaseColorStateList;
    private ColorStateList mIconColorStateList;
    private ColorStateList mCheckColorStateList;
    SelectTabView mTabs;
    /**
     * Last tab reported by TabSelectEvent. It chooses the create type and marks which sub-tab row
     * is bound as selected.
     */
    private CalendarTabType mSelectedTabType;
    /**
     * Set while the grow animation runs, so repeated create taps are ignored. It is cleared when
     * the animation ends and again in onResume.
     */
    private boolean mRequesting;

    public static CalendarTabFragment newInstance() {
        return new CalendarTabFragment();
    }

    public void closeAll() {
        closeSubTab();
        hideFabs();
    }

    /**
     * Slides the list down by its own height while fading it out, then sets it to GONE. Calling it
     * when the list is already hidden just replays the animation and posts the close events again.
     */
    public void closeSubTab() {
        mBinding.rootContainer.setBackgroundResource(R.color.transparent);
        mBinding.subTabContainer.animate().
                setInterpolator(new LinearOutSlowInInterpolator()).
                translationY(mBinding.subTabContainer.getHeight()).
                alpha(0f).
                setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (mBinding.subTabContainer != null) {
                            mBinding.subTabContainer.setVisibility(View.GONE);
                            // The view's animator keeps its listener across animate() calls.
                            // Without clearing it here, the end of the open animation in
                            // openSubTab would also set the container to GONE.
                            mBinding.subTabContainer.animate().setListener(null);
                        }
                    }
                });
        hideBackground();
        EventBus.getDefault().post(CalendarActionEvent.SUB_TAB_CLOSE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.calendar_tab, container, false);
        mTabs = mBinding.tabs;

        int basePlainColor = AndroidCompatUtils.getResourceColor(getContext(), R.color.base_plain);
        int iconColor = AndroidCompatUtils.getResourceColor(getContext(), R.color.tab_icon);
        // Used as the first and third colour of the check-mark state list, as basePlainColor is
        // for the other lists.
        int iconWhiteColor = AndroidCompatUtils.getResourceColor(getContext(), R.color.transparent);
        mBaseColorStateList = ColorUtils.getColorStateList(basePlainColor, getBaseColor(), basePlainColor);
        mIconColorStateList = ColorUtils.getColorStateList(basePlainColor, iconColor, basePlainColor);
        mCheckColorStateList = ColorUtils.getColorStateList(iconWhiteColor, getBaseColor(), iconWhiteColor);
        mDefaultOvalDrawable = requireContext().getDrawable(R.drawable.base_oval_tab);
        // Both ovals come from the same resource. Only the selected one is tinted, on each bind in
        // SubTabAdapter.
        mSelectedOvalDrawable = requireContext().getDrawable(R.drawable.base_oval_tab);

        mBinding.subTabList.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.subTabList.setAdapter(new SubTabAdapter(getContext(), SUB_TABS));

        // Runs once after the first layout, when the container has a real height. closeSubTab can
        // then move it fully off-screen and hide it, so the list starts closed.
        mBinding.subTabContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AndroidCompatUtils.removeOnGlobalLayoutListener(mBinding.subTabContainer, this);
                CalendarTabFragment.this.closeSubTab();
            }
        });

        mBinding.subTabContainer.setOnClickListener(v -> closeSubTab());
        // Tapping the dim background closes both the sub-tab list and the create menu.
        mBinding.backgroundContainer.setOnClickListener(v -> closeAll());

        setupFabs();
        return mBinding.getRoot();
    }

    @Subscribe

    public void onEvent(TabSelectEvent tabSelectEvent) {
        mSelectedTabType = tabSelectEvent.getSelectedTab();
        // Events can arrive before the views exist; the selected tab is still recorded first so
        // later binds and create taps use it.
        if (mBinding.subTabList == null) {
            return;
        }
        hideFabs();

        // A tab tap while the list is open only closes it, even on a long click.
        if (mBinding.subTabContainer.getVisibility() == View.VISIBLE) {
            closeSubTab();
            return;
        }

        if (!tabSelectEvent.isLongClick()) return;

        // Long clicks only open the list when the previous tab was a calendar view. For example, a
        // long press on WEEKLY after MONTHLY opens it, but after FEED nothing happens.
        switch (tabSelectEvent.getBeforeSelectedTab()) {
            case KEEP:
            case FEED:
            case MEMBER:
            case SETTINGS:
                return;
        }

        switch (tabSelectEvent.getSelectedTab()) {
            case SUMMARY:
            case WEEKLY:
            case MONTHLY:
                openSubTab();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes both overlays so the screen comes back with them shut.
        closeSubTab();
        hideFabs();
    }

    @Override
    public void onResume() {
        super.onResume();
        mRequesting = false;
        // The grown white circle is not hidden when its animation ends. It stays on screen until
        // the fragment resumes, and is hidden here.
        mBinding.animatorContainer.setVisibility(View.GONE);
    }

    /**
     * Posts TAB_MENU_CLOSED even when the background was already hidden. closeSubTab and hideFabs
     * both reach it.
     */
    private void hideBackground() {
        mBinding.backgroundContainer.setVisibility(View.GONE);
        EventBus.getDefault().post(CalendarActionEvent.TAB_MENU_CLOSED);
    }

    private void hideFabs() {
        mBinding.fabsContainer.hide();

        hideBackground();
    }

    private void setupFabs() {
        mBinding.fabsContainer.setBaseColor(getBaseColor());
        mBinding.fabsContainer.setOnFabButtonClickListener(new CalendarTabFabView.OnFabButtonClickListener() {
            @Override
            public void onCommonCreateClick(Rect clickRect) {
                // The shared create button makes a keep (type 2) on the KEEP tab, and an event
                // (type 1) everywhere else. It passes false, while the dedicated buttons below
                // pass true.
                if (mSelectedTabType == CalendarTabType.KEEP) {
                    animateCreateRequest(clickRect, new CreateRequestEvent(2 /* keep */, false));
                } else {
                    animateCreateRequest(clickRect, new CreateRequestEvent(1 /* event */, false));
                }
            }

            @Override
            public void onEventCreateClick(Rect clickRect) {
                // 予定作成ボタンのアニメーション
                animateCreateRequest(clickRect, new CreateRequestEvent(1 /* event */, true));
            }

            @Override
            public void onKeepCreateClick(Rect clickRect) {
                // キーパボタンのアニメーション
                animateCreateRequest(clickRect, new CreateRequestEvent(2 /* keep */, true));
            }

            @Override
            public void onMemberInviteClick(Rect clickRect) {
                // メンバー追加
                EventBus.getDefault().post(new CreateRequestEvent(3 /* member */, true));
            }

            @Override
            public void onMenuStatusChanged(boolean isOpen) {
                if (isOpen) {
                    showBackground();
                } else if (mBinding.subTabContainer.getVisibility() != View.VISIBLE) {
                    hideBackground();
                }
            }
        });
    }

    private void showBackground() {
        mBinding.backgroundContainer.setVisibility(View.VISIBLE);
        // While the sub-tab list is open, the root container already has its own open colour. The
        // overlay then stays transparent and only catches taps.
        if (mBinding.subTabContainer.getVisibility() == View.VISIBLE) {
            mBinding.backgroundContainer.setBackgroundResource(R.color.transparent);
        } else {
            mBinding.backgroundContainer.setBackgroundResource(R.drawable.bg_black_half_transparent);
        }
        EventBus.getDefault().post(CalendarActionEvent.TAB_MENU_OPENED);
    }

    private void openSubTab() {
        // Rebinds the rows first, so the selected mark and colours match mSelectedTabType before
        // the list slides in.
        mBinding.subTabList.getAdapter().notifyDataSetChanged();
        mBinding.subTabContainer.setVisibility(View.VISIBLE);
        mBinding.rootContainer.setBackgroundResource(R.color.calendar_tab_open);
        mBinding.subTabContainer.animate().
                setInterpolator(new FastOutLinearInInterpolator()).
                translationY(0f).
                alpha(1f);
        showBackground();
        EventBus.getDefault().post(CalendarActionEvent.SUB_TAB_OPEN);
        EventBus.getDefault().post(new MenuSourceEvent(MenuSource.SUB_TAB_MENU));
        new TrackingEvent(getCurrentTrackingPage(), TrackingAction.LONG_TAB).log();
    }

    /**
     * Only the lists that use the base colour are rebuilt. The icon list uses fixed resource
     * colours and is left as is.
     */
    private void refreshColors() {
        if (mBinding.subTabList != null) {
            int basePlainColor = AndroidCompatUtils.getResourceColor(getContext(), R.color.base_plain);
            int iconWhiteColor = AndroidCompatUtils.getResourceColor(getContext(), R.color.transparent);
            mBaseColorStateList = ColorUtils.getColorStateList(basePlainColor, getBaseColor(), basePlainColor);
            mCheckColorStateList = ColorUtils.getColorStateList(iconWhiteColor, getBaseColor(), iconWhiteColor);
            mBinding.subTabList.getAdapter().notifyDataSetChanged();
        }
    }

    private void animateCreateRequest(Rect originalRect, CreateRequestEvent createRequestEvent) {
        // Checked before anything is posted, so a second tap during the animation sends neither
        // the action event nor a second create request.
        if (mRequesting) return;
        EventBus.getDefault().post(CalendarActionEvent.TAB_EVENT_CREATE_REQUEST);
        mRequesting = true;

        mBinding.animatorContainer.setVisibility(View.VISIBLE);

        mBinding.animator.setBackgroundResource(R.drawable.base_circle_fab);
        mBinding.animator.getBackground().setColorFilter(AndroidCompatUtils.getResourceColor(getContext(), R.color.white)
                , PorterDuff.Mode.SRC_ATOP);

        int screenWidth = ScreenUtils.getSystemWidth(getContext());
        int screenHeight = ScreenUtils.getSystemHeight(getContext());
        // 画面の対角線 * 2 の長さにアニメーションする
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, (int) Math.pow(screenWidth * screenWidth + screenHeight * screenHeight, 0.5) * 2);
        // 300 ms.
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            if (mBinding.animator != null) {
                int value = (int) valueAnimator1.getAnimatedValue();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        originalRect.width() + value,
                        originalRect.height() + value);
                // Each margin moves back by half the growth, so the circle stays centred on the
                // tapped button. For a rect at left 900, width 150 and value 4404, the width
                // becomes 4554 and the left margin -1302, so the centre stays at 975.
                params.leftMargin = originalRect.left - value / 2;
                params.topMargin = originalRect.top - value / 2;
                mBinding.animator.setLayoutParams(params);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mRequesting = false;
                // The create request is posted only after the circle has covered the screen.
                EventBus.getDefault().post(createRequestEvent);
            }
        });

        valueAnimator.start();
    }

    @Subscribe

    public void onEvent(BaseColorChangedEvent baseColorChangedEvent) {
        refreshColors();
        // Both the base and the refresh events recolour the sub-tab rows and the create buttons in
        // the same way.
        mBinding.fabsContainer.setBaseColor(getBaseColor());
    }

    @Subscribe

    public void onEvent(CalendarRefreshEvent calendarRefreshEvent) {
        refreshColors();
        mBinding.fabsContainer.setBaseColor(getBaseColor());
    }

    @Override
    @Subscribe
    public void onEvent(CalendarActionEvent calendarActionEvent) {
        // Only these two actions close the overlays. SUB_TAB_CLOSE and TAB_MENU_CLOSED, which this
        // fragment posts itself, fall through the switch, so closing does not set off another
        // close.
        switch (calendarActionEvent) {
            case GLOBAL_MENU_OPENED:
            case REQ_TAB_MENU_CLOSE:
                closeSubTab();
                hideFabs();
        }
    }

    /**
     * Binds each CalendarTabType to a row. The row's selected state chooses between the default
     * and base-tinted oval and the colours in each ColorStateList.
     */
    class SubTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context mContext;
        CalendarTabType[] mItems;

        SubTabAdapter(Context context, CalendarTabType[] items) {
            mContext = context;
            mItems = items;
        }

        @Override
        public int getItemCount() {
            return mItems.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            SubTabViewHolder holder = (SubTabViewHolder) viewHolder;
            final CalendarTabType tabType = mItems[position];

            // Applies the current base colour on every bind, so a colour change shows after
            // notifyDataSetChanged.
            mSelectedOvalDrawable.setColorFilter(CalendarTabFragment.this.getBaseColor(), PorterDuff.Mode.SRC_ATOP);
            holder.binding.oval.setBackground(ColorUtils.getSelectStateListDrawable(
                    mDefaultOvalDrawable
                    , mSelectedOvalDrawable));

            holder.binding.icon.setText(tabType.getIconResourceId());
            holder.binding.icon.setTextColor(mIconColorStateList);
            // Only the last row has a plain white background; the others get a bottom border, so
            // no divider is drawn under the final row.
            if (position == mItems.length - 1) {
                holder.binding.container.setBackgroundResource(R.color.white);
            } else {
                holder.binding.container.setBackgroundResource(R.drawable.base_border_bottom);
            }
            holder.binding.name.setText(tabType.getLabelResourceId());
            holder.binding.name.setTextColor(mBaseColorStateList);
            holder.binding.check.setTextColor(mCheckColorStateList);
            // Selection comes from the fragment's mSelectedTabType, not from which row was tapped.
            holder.itemView.setSelected(mSelectedTabType == tabType);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new SubTabSelectedEvent(tabType));
                    // Rebinds every row, so each one reapplies its selected state from
                    // mSelectedTabType.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public SubTabViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.sub_tab_item, viewGroup, false);
            return new SubTabViewHolder(view);
        }

        class SubTabViewHolder extends RecyclerView.ViewHolder {
            SubTabItemBinding binding;

            SubTabViewHolder(View itemView) {
                super(itemView);
                // DataBindingUtil.bind attaches the SubTabItemBinding to the inflated sub_tab_item
                // view. onBindViewHolder uses that binding to reach the oval, icon, name, check
                // and container.
                binding = DataBindingUtil.bind(itemView);
            }
        }
    }
}
