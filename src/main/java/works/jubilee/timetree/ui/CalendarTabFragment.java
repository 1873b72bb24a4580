/*
 * Runs the calendar tab area: a floating action button with an expandable menu, a sliding sub-tab
 * list for switching between summary, weekly and monthly views, and a growing reveal view that
 * plays before a FAB request is posted. EventBus events drive most of it: tab selection, calendar
 * changes and global menu keys open or close the sub-tab and collapse the FAB. This fragment in
 * turn posts open/close keys and tab or FAB requests. mSelectedTabType is shared by the event
 * handlers, the FAB listener and the sub-tab adapter, and mRequesting keeps a single reveal
 * running at a time.
 */
package works.jubilee.timetree.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBCalendarSelect;
import works.jubilee.timetree.constant.eventbus.EBCalendarTabFabRequest;
import works.jubilee.timetree.constant.eventbus.EBCalendarTabRequest;
import works.jubilee.timetree.constant.eventbus.EBCalendarTabSelected;
import works.jubilee.timetree.constant.eventbus.EBCalendarUpdate;
import works.jubilee.timetree.constant.eventbus.EBCompleteTooltip;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.constant.eventbus.EBShowTooltip;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.SelectTabView.TabType;
import works.jubilee.timetree.ui.presenter.TooltipPopupViewPresenter;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.widget.CalendarTabFabView;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.TooltipPopupView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.ScreenUtils;

public class CalendarTabFragment extends BaseFragment {
    @Bind(R.id.root_container) View mRootContainer;
    @Bind(R.id.background_container) View mBackgroundContainer;
    @Bind(R.id.subtab_container) View mSubTabContainer;
    @Bind(R.id.subtab_list) RecyclerView mSubTabList;
    @Bind(R.id.fab_view) CalendarTabFabView mFabView;
    @Bind(R.id.animator_container) View mAnimatorContainer;
    @Bind(R.id.animator) FrameLayout mAnimator;

    /**
     * Both drawables come from the same resource, and setSelectableBackground receives them as the
     * unselected and selected states of each row's oval.
     */
    private Drawable mDefaultOvalDrawable;
    private Drawable mSelectedOvalDrawable;

    /**
     * Selector lists are built in onCreateView. Base and check depend on the theme color and are
     * rebuilt by refreshColors; the icon list uses only fixed grays and is built once.
     */
    private ColorStateList mBaseColorStateList;
    private ColorStateList mIconColorStateList;
    private ColorStateList mCheckColorStateList;

    /**
     * True while a reveal animation runs. It is set in startFabAnimation, then cleared when the
     * animation ends and again in onResume.
     */
    private boolean mRequesting;
    /**
     * Last tab reported by EBCalendarTabSelected. It is null until the first such event, so until
     * then no row shows as selected and the plus button sends the non-KEEP request.
     */
    private TabType mSelectedTabType;

    /**
     * Rows of the sub-tab list, in display order. The last entry, MONTHLY, gets the last-row
     * background in onBindViewHolder.
     */
    private static final TabType[] SUB_TABS = { TabType.SUMMARY, TabType.WEEKLY, TabType.MONTHLY };

    @Override
    protected void setPresenters(List<ViewPresenter> presenters) {
        super.setPresenters(presenters);
        // Registers a tooltip keyed to TAB_FAB_MENU and placed above its anchor; this is the same
        // type that showFabTooltip posts and onMenuToggled completes.
        presenters.add(new TooltipPopupViewPresenter(TooltipType.TAB_FAB_MENU, new TooltipPopupView.Builder(getActivity()).setAbove(true), this));
    }

    /**
     * Bound as the click handler of the background container, so tapping outside the menus
     * dismisses both the sub-tab and the FAB menu.
     */
    public void closeAll() {
        closeSubTab();
        collapseFab();
    }

    /**
     * Slides the sub-tab down by its own height while fading it out, then hides it. It runs on
     * first layout, on tab events, on pause and on global menu keys, so it is also called when the
     * sub-tab is already closed.
     */
    public void closeSubTab() {
        mRootContainer.setBackgroundResource(2131099884);

        mSubTabContainer
                .animate()
                .setInterpolator(new LinearOutSlowInInterpolator())
                .translationY(mSubTabContainer.getHeight())
                .alpha(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // The animation can end after the views were unbound, when this field is
                        // null.
                        if (null != mSubTabContainer) {
                            mSubTabContainer.setVisibility(View.GONE);

                            // ViewPropertyAnimator keeps its listener for later animations, so it
                            // is cleared here. Otherwise the opening slide in openSubTab would
                            // also end by setting the container GONE.
                            mSubTabContainer
                                    .animate()
                                    .setListener(null);
                        }
                    }
                });

        hideTabMenu();

        EventBus.getDefault().post(EBKey.SUB_TAB_CLOSE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(2131427523, container, false);
        bindViews(v);

        int gray1Color = AndroidCompatUtils.getColor(getContext(), 2131099876);
        int gray2Color = AndroidCompatUtils.getColor(getContext(), 2131099880);
        int whiteColor = AndroidCompatUtils.getColor(getContext(), 2131099884);

        mBaseColorStateList = ColorUtils.createColorStateList(gray1Color, getThemeColor(), gray1Color);
        mIconColorStateList = ColorUtils.createColorStateList(gray1Color, gray2Color, gray1Color);
        mCheckColorStateList = ColorUtils.createColorStateList(whiteColor, getThemeColor(), whiteColor);

        mDefaultOvalDrawable = AndroidCompatUtils.getDrawable(getContext(), 2131231084);
        mSelectedOvalDrawable = AndroidCompatUtils.getDrawable(getContext(), 2131231084);

        mSubTabList.setLayoutManager(new LinearLayoutManager(getContext()));
        mSubTabList.setAdapter(new SubTabListAdapter(getContext(), SUB_TABS));
        // Waits for the first layout so that getHeight returns the real height; closeSubTab then
        // moves the container out by that height rather than by zero. The listener removes itself
        // so this runs only once.
        mSubTabContainer
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                AndroidCompatUtils.removeOnGlobalLayoutListener(mSubTabContainer, this);
                                closeSubTab();

                                // Called here so the plus view used as the tooltip anchor has
                                // already been laid out.
                                showFabTooltip();
                            }
                        }
                );

        setupFabView();

        return v;
    }

    /**
     * Colors the FAB with the theme color and maps each menu action to a request. Plus, keep and
     * event creation play the reveal first, so their request is posted only when the animation
     * ends.
     */
    private void setupFabView() {
        mFabView.setBaseColor(getThemeColor());
        mFabView.setOnFabButtonClickListener(new CalendarTabFabView.OnFabButtonClickListener() {
            @Override
            public void onPlusClick(Rect clickedRect) {
                // On the KEEP tab, plus sends request type 2 like the keep action; on any other
                // tab it sends type 1 like event creation. The false flag sets it apart from the
                // menu items, which pass true.
                if (mSelectedTabType == TabType.KEEP) {
                    startFabAnimation(clickedRect, new EBCalendarTabFabRequest(2, false));
                } else {
                    startFabAnimation(clickedRect, new EBCalendarTabFabRequest(1, false));
                }
                // This counter is what showFabTooltip compares against its threshold.
                Models.usageStats().incrementFabClickCount();
            }

            @Override
            public void onMenuToggled(boolean isOpened) {
                if (isOpened) {
                    showTabMenu();
                    EventBus.getDefault().post(new EBCompleteTooltip(TooltipType.TAB_FAB_MENU));
                } else {
                    // While the sub-tab is visible the background stays, because it sits behind
                    // the sub-tab list too; closeSubTab hides it later.
                    if (mSubTabContainer.getVisibility() != View.VISIBLE) {
                        hideTabMenu();
                    }
                }
            }

            @Override
            public void onKeepClick(Rect clickedRect) {
                startFabAnimation(clickedRect, new EBCalendarTabFabRequest(2, true));
            }

            @Override
            public void onMemberClick(Rect clickedRect) {
                // The member action posts at once, without the reveal and without the mRequesting
                // guard.
                EventBus.getDefault().post(new EBCalendarTabFabRequest(3, true));
            }

            @Override
            public void onEventCreateClick(Rect clickedRect) {
                startFabAnimation(clickedRect, new EBCalendarTabFabRequest(1, true));
            }
        });
    }

    /**
     * The background resource depends on whether the sub-tab is showing. openSubTab makes the
     * container visible before calling this, so that call takes the first branch.
     */
    private void showTabMenu() {
        mBackgroundContainer.setVisibility(View.VISIBLE);

        if (mSubTabContainer.getVisibility() == View.VISIBLE) {
            mBackgroundContainer.setBackgroundResource(2131099884);
        } else {
            mBackgroundContainer.setBackgroundResource(2131230856);
        }

        EventBus.getDefault().post(EBKey.TAB_MENU_OPENED);
    }

    private void startFabAnimation(final Rect clickedRect, final EBCalendarTabFabRequest request) {
        // 連打抑止
        if (mRequesting) {
            return;
        }

        mRequesting = true;
        mAnimatorContainer.setVisibility(View.VISIBLE);
        mAnimator.setBackgroundResource(2131231078);
        mAnimator
                .getBackground()
                .setColorFilter(
                        AndroidCompatUtils.getColor(getContext(), 2131099887),
                        PorterDuff.Mode.SRC_ATOP
                );
        // The final size is twice the screen diagonal, truncated before doubling. Example: 1080 by
        // 1920 gives a diagonal of about 2202.9, so the diameter is 2202 * 2 = 4404. That is
        // enough for growth from any point on the screen to cover it.
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        double screenDiagonalLength = Math.pow((screenWidth * screenWidth + screenHeight * screenHeight), 0.5);
        int diameter = (int) screenDiagonalLength * 2;

        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, diameter);
        valueAnimator.setDuration(300);
        valueAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Updates can still arrive after the views were unbound.
                        if (null == mAnimator) {
                            return;
                        }

                        int diameter = (int) animation.getAnimatedValue();
                        // Grows the view by diameter in each direction and shifts it back by half,
                        // keeping it centered on the clicked rect. Example: left 900, width 100
                        // and diameter 400 give width 500 and left margin 700, so the center stays
                        // at 950.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                clickedRect.width() + diameter,
                                clickedRect.height() + diameter
                        );
                        params.leftMargin = clickedRect.left - diameter / 2;
                        params.topMargin = clickedRect.top - diameter / 2;
                        mAnimator.setLayoutParams(params);
                    }
                });
        valueAnimator
                .addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // The request is posted only after the reveal finishes. The animator
                        // container stays visible until onResume hides it.
                        mRequesting = false;
                        EventBus.getDefault().post(request);
                    }
                });
        valueAnimator.start();
    }

    private void hideTabMenu() {
        mBackgroundContainer.setVisibility(View.GONE);
        EventBus.getDefault().post(EBKey.TAB_MENU_CLOSED);
    }

    /**
     * Closes the FAB menu and its background. hideTabMenu posts TAB_MENU_CLOSED even if the menu
     * was already shut.
     */
    private void collapseFab() {
        mFabView.collapse();
        hideTabMenu();
    }

    private void refreshColors() {
        // mSubTabList is null before onCreateView binds views and again after unbind, and color
        // events can arrive at either time.
        if (null == mSubTabList) {
            return;
        }

        int gray1Color = AndroidCompatUtils.getColor(getContext(), 2131099876);
        int whiteColor = AndroidCompatUtils.getColor(getContext(), 2131099884);

        mBaseColorStateList = ColorUtils.createColorStateList(gray1Color, getThemeColor(), gray1Color);
        mCheckColorStateList = ColorUtils.createColorStateList(whiteColor, getThemeColor(), whiteColor);

        // Rebinds every row so the new color lists are applied.
        mSubTabList.getAdapter().notifyDataSetChanged();
    }

    private void openSubTab() {
        // Rebinds first so each row's selected state matches the current mSelectedTabType.
        mSubTabList.getAdapter().notifyDataSetChanged();
        // The container must be visible before animating because closeSubTab left it GONE.
        // translationY back to 0 undoes the offset closeSubTab applied.
        mSubTabContainer.setVisibility(View.VISIBLE);

        mRootContainer.setBackgroundResource(2131099688);

        mSubTabContainer
                .animate()
                .setInterpolator(new FastOutLinearInInterpolator())
                .translationY(0)
                .alpha(1);

        showTabMenu();
        EventBus.getDefault().post(EBKey.SUB_TAB_OPEN);

        EventBus.getDefault().post(new EBCompleteTooltip(TooltipType.SUB_TAB_MENU));

        // Records that the sub-tab was opened by a long tab press.
        new TrackingBuilder(getTrackingPage(), TrackingAction.LONG_TAB).send();
    }

    private void showFabTooltip() {
        // The tooltip is shown only after ten or more plus taps, as counted in onPlusClick. This
        // check runs after first layout and on every resume.
        if (Models.usageStats().getFabClickCount() >= 10) {
            EventBus.getDefault().post(new EBShowTooltip(TooltipType.TAB_FAB_MENU, mFabView.getPlusView()));
        }
    }

    public void onEvent(EBCalendarSelect e) {
        refreshColors();

        if (null != mFabView) {
            mFabView.setBaseColor(getThemeColor());
        }
    }

    public void onEvent(EBCalendarTabSelected e) {
        // Stored before the view check, so the selection is known even while views are not bound.
        mSelectedTabType = e.getTabType();

        if (null == mSubTabList) {
            return;
        }

        collapseFab();

        // Any tab event that arrives while the sub-tab is open only closes it.
        if (mSubTabContainer.getVisibility() == View.VISIBLE) {
            closeSubTab();

        } else {
            // Opening needs a long click, a previous tab other than KEEP, FEED, MEMBER or
            // SETTINGS, and a new tab of MONTHLY, WEEKLY or SUMMARY. Example: a long click on
            // WEEKLY after MONTHLY opens the sub-tab; the same click after SETTINGS does nothing.
            if (!e.isLongClick()) {
                return;
            }

            switch (e.getPreviousTabType()) {
                case KEEP:
                case FEED:
                case MEMBER:
                case SETTINGS:
                    return;
            }

            switch (e.getTabType()) {
                case MONTHLY:
                case WEEKLY:
                case SUMMARY:
                    openSubTab();
                    break;

                default:
                    break;
            }
        }
    }

    public void onEvent(EBCalendarUpdate e) {
        refreshColors();

        if (null != mFabView) {
            mFabView.setBaseColor(getThemeColor());
        }
    }

    @Override
    public void onEvent(EBKey e) {
        // GLOBAL_MENU_OPENED and REQ_TAB_MENU_CLOSE close both the sub-tab and the FAB menu; other
        // keys are ignored.
        switch (e) {
            case GLOBAL_MENU_OPENED:
            case REQ_TAB_MENU_CLOSE:
                closeSubTab();
                collapseFab();
                break;

            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the screen resets both overlays, so they are closed on return.
        closeSubTab();
        collapseFab();
    }

    @Override
    public void onResume() {
        super.onResume();

        showFabTooltip();

        // Clears a flag or an overlay left behind by a reveal whose request was posted before the
        // screen was left.
        mRequesting = false;
        mAnimatorContainer.setVisibility(View.GONE);
    }

    /**
     * Renders SUB_TABS as rows. It reads the fragment's drawables, color lists and
     * mSelectedTabType at bind time, so refreshColors and openSubTab rebind it to pick up changes.
     */
    class SubTabListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context mContext;
        TabType[] mItems;

        SubTabListAdapter(Context context, TabType[] items) {
            mContext = context;
            mItems = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createSubTabHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SubTabHolder subTabHolder = (SubTabHolder) holder;
            final TabType tabType = mItems[position];

            // The oval's selectable background is rebuilt with the current theme color on every
            // bind.
            AndroidCompatUtils.setSelectableBackground(
                    subTabHolder.oval,
                    mDefaultOvalDrawable,
                    mSelectedOvalDrawable,
                    getThemeColor()
            );

            subTabHolder.icon.setText(tabType.getIconResourceId());
            subTabHolder.icon.setTextColor(mIconColorStateList);

            // The last row gets a different container background from the rows above it.
            if (position == (mItems.length - 1)) {
                subTabHolder.container.setBackgroundResource(2131099887);
            } else {
                subTabHolder.container.setBackgroundResource(2131230830);
            }
            subTabHolder.name.setText(tabType.getLabelResourceId());
            subTabHolder.name.setTextColor(mBaseColorStateList);

            subTabHolder.check.setTextColor(mCheckColorStateList);

            // The selected state switches the row's color lists, for example the check between
            // white and the theme color.
            subTabHolder.itemView.setSelected(mSelectedTabType == tabType);

            subTabHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the tab request, then rebinds all rows. The highlighted row changes
                    // only once EBCalendarTabSelected updates mSelectedTabType.
                    EventBus.getDefault().post(new EBCalendarTabRequest(tabType));

                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mItems.length;
        }

        public SubTabHolder createSubTabHolder(ViewGroup parent, int viewType) {
            // The row is inflated with parent for layout params but not attached; RecyclerView
            // attaches it itself.
            View v = LayoutInflater.from(mContext).inflate(2131427759, parent, false);
            return new SubTabHolder(v);
        }

        class SubTabHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.oval) View oval;
            @Bind(R.id.icon) IconTextView icon;
            @Bind(R.id.container) View container;
            @Bind(R.id.name) TextView name;
            @Bind(R.id.check) IconTextView check;

            SubTabHolder(View v) {
                super(v);
                // Fills the five fields through the matching SubTabHolder view binder.
                ButterKnife.bind(this, v);
            }
        }
    }
}
