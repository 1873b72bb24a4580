/*
 * Runs the calendar screen's custom action bar. It sets button visibility, title, subtitle and
 * background colour from the tab selected in mTabView, from whether the activity shows a merged
 * calendar, and from the activity's display date. takeView binds the views and registers on the
 * default EventBus. After that, most changes arrive as bus events that lead to refreshTabContent,
 * updateTitle or updateSubTitle. dropView undoes both steps, so it must be paired with takeView.
 * Button changes go through fade helpers that animate alpha for 300 ms and set the final
 * visibility at once. Clicks either post EBKey values on the bus or start other activities.
 */
package works.jubilee.timetree.ui.calendar;

import works.jubilee.timetree.db.OvenCalendarKt;
import works.jubilee.timetree.application.AppServices;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.Config;
import app.buildconfig.DeployPhase;
import works.jubilee.timetree.constant.eventbus.EBCalendarActionBarUpdate;
import works.jubilee.timetree.constant.eventbus.EBCalendarTabSelected;
import works.jubilee.timetree.constant.eventbus.EBCalendarUpdate;
import works.jubilee.timetree.constant.eventbus.EBDisplayDateChanged;
import works.jubilee.timetree.constant.eventbus.EBEventCreate;
import works.jubilee.timetree.constant.eventbus.EBEventDelete;
import works.jubilee.timetree.constant.eventbus.EBEventUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventsUpdate;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.constant.eventbus.EBSelectedCalendarChanged;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.calendarsetting.CalendarEditActivity;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.InterceptLinearLayout;
import works.jubilee.timetree.ui.common.SelectTabView;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.debug.DebugActivity;
import works.jubilee.timetree.ui.searchevent.SearchEventActivity;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ScreenUtils;

public class CalendarActionBarPresenter extends ViewPresenter {

    /**
     * Its selected tab steers almost every switch below. getSelectedTab reads it afresh on each
     * call instead of caching it.
     */
    @Bind(R.id.tab_view)          SelectTabView mTabView;

    @Bind(R.id.action_global_menu) IconTextView mActionGlobalMenu;
    /**
     * The container serves both as the bar's background colour target and as the view that
     * consults the touch interceptor.
     */
    @Bind(R.id.action_root_container) InterceptLinearLayout mActionRootContainer;
    @Bind(R.id.action_search) IconTextView mActionSearch;
    @Bind(R.id.action_ok) IconTextView mActionOk;
    @Bind(R.id.action_setting)
    IconTextView mActionSetting;
    @Bind(R.id.action_title) TextView mActionTitle;
    @Bind(R.id.action_sub_title) TextView mActionSubTitle;
    @Bind(R.id.action_separator) View mActionSeparator;

    /**
     * Supplies the calendar, its id, the base colour, the display date and the merged flag, and
     * acts as the context for strings and intents.
     */
    private final CalendarActivity mActivity;

    /**
     * Set by EVENT_DRAG_AND_DROP_START and cleared by EVENT_DRAG_AND_DROP_END. While it is true,
     * the interceptor answers true for every touch.
     */
    private boolean mIsDragAndDropMode = false;

    public CalendarActionBarPresenter(CalendarActivity activity) {
        mActivity = activity;
    }

    @Override
    public void takeView(View view, Bundle savedInstanceState) {
        // Binding comes first because every later step reads bound fields, and a missing view
        // fails here.
        ButterKnife.bind(this, view);
        // Once registered, any event posted on the default bus reaches the onEvent handlers until
        // dropView.
        EventBus.getDefault().register(this);

        setupDebugLongClick();
        setupTouchInterceptor();

        // For the MEMBER tab this makes the background transparent and hides the subtitle before
        // the buttons are applied. refreshTabContent then leaves that transparent background in
        // place.
        updateSubTitleVisibility();
        doNothing();
        refreshTabContent();

        applyWindowLayout();

        mActionGlobalMenu.setNewBadgeGravity(Gravity.BOTTOM);
    }

    @Override
    public void dropView() {
        // Unregistering is required, because the default bus otherwise keeps this presenter and
        // keeps delivering events to it.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    private void setupTouchInterceptor() {
        // The interceptor is asked about each touch event. Its answer depends only on
        // mIsDragAndDropMode, and the event itself is not inspected.
        mActionRootContainer.setOnInterceptTouchListener(event -> isDragAndDropMode(event));
    }

    private boolean isDragAndDropMode(MotionEvent event) {
        if (mIsDragAndDropMode) {
            return true;
        }

        return false;
    }

    private void setupDebugLongClick() {
        // In release builds the long-press shortcut to DebugActivity is never installed.
        if (Config.DEPLOY_PHASE == DeployPhase.RELEASE) {
            return;
        }
        mActionGlobalMenu.setOnLongClickListener(this::openDebugActivity);
    }

    private boolean openDebugActivity(View target) {
        final Intent intent = new Intent(mActivity, DebugActivity.class);
        mActivity.startActivity(intent);
        // Returning true reports the long press as consumed.
        return true;
    }

    /**
     * Makes the window root white. On KitKat and later it sizes the bar to the system UI height
     * and pads its top by the status bar height, so the bar's contents start below the status bar.
     * For example, a height of 80 px with a 24 px status bar leaves 56 px for the icons and
     * titles.
     */
    private void applyWindowLayout() {
        View contentView = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        ViewGroup rootView = (ViewGroup) contentView.getRootView();

        if (rootView != null) {
            rootView.setBackgroundColor(Color.WHITE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mActionRootContainer != null) {
            int systemUIHeight = ScreenUtils.getSystemUIHeightCompat(mActivity);
            int overlayHeight = ScreenUtils.getStatusBarHeight();

            mActionRootContainer.getLayoutParams().height = systemUIHeight;
            mActionRootContainer.setPadding(0, overlayHeight, 0, 0);
        }
    }

    private SelectTabView.TabType getSelectedTab() {
        return mTabView.getSelectedTabType();
    }

    /**
     * A date change touches only the texts; the buttons stay as they are.
     */
    @Subscribe

    public void onEvent(EBDisplayDateChanged event) {
        updateTitle();
        updateSubTitle();
    }

    @Subscribe
    public void onEvent(EBKey key) {
        // Keys not listed here are ignored. The two KEEP_MODE keys swap only the search and OK
        // buttons and leave the other views as refreshTabContent set them.
        switch (key) {
            case NOTICE_STATUS_UPDATED:
            case CALENDAR_UNREAD_COUNT_CLEARED:
                doNothing();
                break;
            case LOCAL_USER_UPDATE:
                updateSubTitle();
                break;
            case PROPERTIES_UPDATED:
                doNothing();
                break;
            case LIST_CALENDAR_TAB_CHANGED:
                updateTitle();
                break;
            case MERGED_CALENDAR_UPDATED:
                updateTitle();
                updateSubTitle();
                doNothing();
                break;
            case KEEP_MODE_DEFAULT:
                applyKeepDefaultButtons();
                break;
            case KEEP_MODE_WRITE:
                applyKeepWriteButtons();
                break;
            case EVENT_DRAG_AND_DROP_START:
                mIsDragAndDropMode = true;
                break;
            case EVENT_DRAG_AND_DROP_END:
                mIsDragAndDropMode = false;
                break;
        }
    }

    @Subscribe
    public void onEvent(EBCalendarActionBarUpdate event) {
        // The count is applied only while the KEEP tab is selected and the event carries a keep
        // count; every other tab ignores this event.
        switch (getSelectedTab()) {
            case KEEP:
                if (event.isKeepCount()) {
                    updateKeepCount(event.getCount());
                }
                break;
        }
    }

    @Subscribe

    public void onEvent(EBSelectedCalendarChanged update) {
        updateSubTitleVisibility();
        refreshTabContent();
    }

    @Subscribe

    public void onEvent(EBCalendarTabSelected event) {
        // Re-selecting the tab that is already selected returns early, so the fades and texts are
        // not reapplied.
        if (event.getSelectedTab() == event.getBeforeSelectedTab()) {
            return;
        }
        refreshTabContent();
    }

    @Subscribe

    public void onEvent(EBCalendarUpdate event) {
        // Updates for any calendar other than the activity's own are dropped.
        if (event.getCalendarId() != mActivity.getCalendarId()) {
            doNothing();
            return;
        }
        refreshTabContent();
    }

    /**
     * This handler and the three event handlers that follow only refresh the subtitle, and only
     * while the KEEP tab is shown.
     */
    @Subscribe
    public void onEvent(EBEventCreate event) {
        if (getSelectedTab() == SelectTabView.TabType.KEEP) {
            updateSubTitle();
        }
    }

    @Subscribe

    public void onEvent(EBEventDelete event) {
        if (getSelectedTab() == SelectTabView.TabType.KEEP) {
            updateSubTitle();
        }
    }

    @Subscribe

    public void onEvent(EBEventsUpdate event) {
        if (getSelectedTab() == SelectTabView.TabType.KEEP) {
            updateSubTitle();
        }
    }

    @Subscribe

    public void onEvent(EBEventUpdate event) {
        if (getSelectedTab() == SelectTabView.TabType.KEEP) {
            updateSubTitle();
        }
    }

    /**
     * Picks a button set for the tab, then rewrites the title and subtitle, then fixes the
     * background. Tabs without their own case fall to the default branch. It shows the separator
     * for every such tab except MONTHLY, so WEEKLY passes true and MONTHLY passes false.
     */
    private void refreshTabContent() {
        switch (getSelectedTab()) {
            case KEEP:
                applyKeepButtons();
                break;
            case FEED:
                applyFeedButtons();
                break;
            case MEMBER:
                applyMemberButtons();
                break;
            case SETTINGS:
                applySettingsButtons();
                break;
            default:
                applyDefaultButtons(getSelectedTab() != SelectTabView.TabType.MONTHLY);
                break;
        }

        updateTitle();
        updateSubTitle();

        // MEMBER is skipped because applyMemberButtons has just made the background transparent,
        // and white would cover it.
        if (getSelectedTab() != SelectTabView.TabType.MEMBER) {
            mActionRootContainer.setBackgroundColor(Color.WHITE);
        }
    }

    private void updateTitle() {
        // A merged calendar switches on TabType constants, while a single calendar switches on
        // ordinals. The text colour is chosen per branch.
        if (mActivity.isMergedCalendar()) {
            mActionTitle.setTextColor(mActivity.getBaseColor());
            switch (getSelectedTab()) {
                case KEEP:
                case FEED:
                case SETTINGS:
                    // An empty or null user name falls back to the plain R.string.me text;
                    // otherwise the name is inserted into R.string.me_with_suffix.
                    String name = Models.localUsers().getUser().getName();
                    if (TextUtils.isEmpty(name)) {
                        mActionTitle.setText(R.string.me);
                    } else {
                        mActionTitle.setText(mActivity.getString(R.string.me_with_suffix, name));
                    }
                    break;

                case WEEKLY:
                    LocalDate firstDay = getDisplayDate();

                    // The setting is passed to Joda's withDayOfWeek, so it must be 1 (Monday) to 7
                    // (Sunday), or the call throws. withDayOfWeek stays inside the ISO
                    // Monday-to-Sunday week. With a Wednesday display date and a Sunday setting,
                    // it lands on the following Sunday.
                    firstDay = firstDay.withDayOfWeek(AppManager.getInstance().getFirstDayOfWeekSetting());
                    // That overshoot is undone by stepping back one week. The Wednesday example
                    // then gives the previous Sunday through the Saturday six days later. With a
                    // Monday setting there is no overshoot, and the range runs Monday to Sunday.
                    if (firstDay.isAfter(getDisplayDate())) {
                        firstDay = firstDay.minusWeeks(1);
                    }
                    LocalDate lastDay = firstDay.plusDays(6);

                    mActionTitle.setText(CalendarUtils.formatDateTerm(mActivity, firstDay, lastDay));
                    break;

                case MONTHLY:
                default:
                    mActionTitle.setText(CalendarUtils.formatYearMonthName(mActivity, getDisplayDate()));
                    break;
            }
        } else {
            // set title; cases are TabType ordinals
            switch (getSelectedTab().ordinal()) {
                // Builds the same week start as the merged branch. With week numbers enabled, the
                // title becomes the display date's year-month plus the ISO week-of-weekyear of
                // that first day, instead of a date range.
                case 1:

                    mActionTitle.setTextColor(mActivity.getBaseColor());

                    LocalDate firstDay = getDisplayDate();
                    firstDay = firstDay.withDayOfWeek(AppManager.getInstance().getFirstDayOfWeekSetting());
                    if (firstDay.isAfter(getDisplayDate())) {
                        firstDay = firstDay.minusWeeks(1);
                    }

                    if (AppManager.getInstance().isWeeknumCalendarEnabled()) {
                        String weeknum = mActivity.getString(R.string.weeknum, String.valueOf(firstDay.getWeekOfWeekyear()));
                        mActionTitle.setText(String.format("%s %s", CalendarUtils.formatYearMonthName(mActivity, getDisplayDate()), weeknum));
                    } else {

                        LocalDate lastDay = firstDay.plusDays(6);

                        mActionTitle.setText(CalendarUtils.formatDateTerm(mActivity, firstDay, lastDay));
                    }
                    break;

                // Only this case uses white text. When the activity has no calendar, the previous
                // title text stays as it was.
                case 3:
                    mActionTitle.setTextColor(Color.WHITE);
                    if (mActivity.getCalendar()!=null) {
                        mActionTitle.setText(OvenCalendarKt.getDisplayName(mActivity.getCalendar(), AppServices.getApplicationContext()));
                    }
                    break;

                case 4:
                case 6:
                    mActionTitle.setTextColor(mActivity.getBaseColor());
                    if (mActivity.getCalendar()!=null) {
                        mActionTitle.setText(OvenCalendarKt.getDisplayName(mActivity.getCalendar(), AppServices.getApplicationContext()));
                    }
                    break;

                default:
                    mActionTitle.setTextColor(mActivity.getBaseColor());
                    // Tabs not matched above show the display date's year and month in the base
                    // colour.
                    mActionTitle.setText(CalendarUtils.formatYearMonthName(mActivity, getDisplayDate()));
                    break;
            }
        }
    }

    private void updateSubTitle() {
        // As in updateTitle, a merged calendar switches on ordinals and a single calendar on
        // TabType constants. Wherever the calendar is null, the old subtitle text is kept.
        if (mActivity.isMergedCalendar()) {
            // set subtitle; cases are TabType ordinals
            switch (getSelectedTab().ordinal()) {
                case 7:
                    if (mActivity.getCalendar() != null) {
                        mActionSubTitle.setText(OvenCalendarKt.getDisplayName(mActivity.getCalendar(), AppServices.getApplicationContext()));
                    }
                    break;

                case 4:
                    // nothing
                    break;

                case 6:
                    // withZoneRetainFields keeps the local wall-clock fields and relabels them as
                    // UTC. For example, 23:30 local in UTC+9 becomes 23:30 UTC, so the millis
                    // carry the local calendar date.
                    long millis = DateTime.now().withZoneRetainFields(DateTimeZone.UTC).getMillis();
                    String date = CalendarUtils.formatDate(mActivity, millis);
                    String weekday = CalendarUtils.formatWeekday(mActivity, millis);
                    // The date and weekday strings are joined with no separator, so any spacing
                    // must come from the formatted strings themselves.
                    mActionSubTitle.setText(String.format("%s%s", date, weekday));
                    break;

                default:
                    // me
                    String name = Models.localUsers().getUser().getName();
                    if (TextUtils.isEmpty(name)) {
                        mActionSubTitle.setText(R.string.me);
                    } else {
                        mActionSubTitle.setText(mActivity.getString(R.string.me_with_suffix, name));
                    }
                    break;
            }
        } else {
            // set subtitle
            switch (getSelectedTab()) {
                case KEEP:
                case MEMBER:
                    // nothing
                    break;

                case FEED:
                    // The calendar's description takes priority. Today's date and weekday are
                    // shown only when the description is empty or null.
                    if (mActivity.getCalendar() != null) {
                        if (TextUtils.isEmpty(mActivity.getCalendar().getDescription())) {
                            long millis = DateTime.now().withZoneRetainFields(DateTimeZone.UTC).getMillis();
                            String date = CalendarUtils.formatDate(mActivity, millis);
                            String weekday = CalendarUtils.formatWeekday(mActivity, millis);
                            mActionSubTitle.setText(String.format("%s%s", date, weekday));
                        } else {
                            mActionSubTitle.setText(mActivity.getCalendar().getDescription());
                        }
                    }
                    break;

                default:
                    if (mActivity.getCalendar() != null) {
                        mActionSubTitle.setText(OvenCalendarKt.getDisplayName(mActivity.getCalendar(), AppServices.getApplicationContext()));
                    }
                    break;
            }
        }
    }

    /**
     * Besides the subtitle's visibility, this sets the background without animation: transparent
     * for MEMBER and white for every other tab.
     */
    private void updateSubTitleVisibility() {
        // setBackgroundColors
        switch (getSelectedTab()) {
            case MEMBER:
                setBackgroundTransparent(false);
                mActionSubTitle.setVisibility(View.INVISIBLE);
                break;

            default:
                setBackgroundWhite(false);
                mActionSubTitle.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * When isShow is true, the separator appears immediately without a fade. When it is false, the
     * separator fades to INVISIBLE if it was visible, so it keeps its space in the layout.
     */
    private void applyDefaultButtons(boolean isShow) {
        mActionGlobalMenu.setTextColor(mActivity.getBaseColor());
        mActionSearch.setTextColor(mActivity.getBaseColor());

        fadeInView(mActionSearch);
        fadeOutView(mActionOk);
        fadeOutView(mActionSetting);
        if (isShow) {
            mActionSeparator.setVisibility(View.VISIBLE);
        } else {
            setViewVisibility(mActionSeparator, View.INVISIBLE);
        }

        fadeInView(mActionSubTitle);
    }

    /**
     * Same as the default set, except that the separator is always hidden.
     */
    private void applyKeepButtons() {
        mActionGlobalMenu.setTextColor(mActivity.getBaseColor());
        mActionSearch.setTextColor(mActivity.getBaseColor());

        fadeInView(mActionSearch);
        fadeOutView(mActionOk);
        fadeOutView(mActionSetting);
        setViewVisibility(mActionSeparator, View.INVISIBLE);

        fadeInView(mActionSubTitle);
    }

    // KeepがDefault状態
    private void applyKeepDefaultButtons() {
        // Restores search in place of OK after Keep write mode, without touching the separator,
        // subtitle or settings button.
        mActionGlobalMenu.setTextColor(mActivity.getBaseColor());
        mActionSearch.setTextColor(mActivity.getBaseColor());

        fadeInView(mActionSearch);
        fadeOutView(mActionOk);
    }

    // Keep書き込み状態時
    private void applyKeepWriteButtons() {
        mActionGlobalMenu.setTextColor(mActivity.getBaseColor());
        mActionOk.setTextColor(mActivity.getBaseColor());
        fadeInView(mActionOk);
        // Search goes to GONE, so OK can take its place in the layout.
        fadeOutView(mActionSearch);
    }

    private void updateKeepCount(long count) {
        // A count of zero or less clears the subtitle. A count of 3, for example, is inserted as
        // "3" into R.string.count_keep.
        if (count > 0) {
            mActionSubTitle.setText(mActivity.getString(R.string.count_keep, String.valueOf(count)));
        } else {
            mActionSubTitle.setText(null);
        }
    }

    private void applyFeedButtons() {
        mActionGlobalMenu.setTextColor(mActivity.getBaseColor());
        mActionSearch.setTextColor(mActivity.getBaseColor());

        fadeInView(mActionSearch);
        fadeOutView(mActionOk);
        // Unlike the other button sets, Feed fades the separator in, and the subtitle is made
        // visible without a fade.
        fadeInView(mActionSeparator);
        fadeOutView(mActionSetting);

        mActionSubTitle.setVisibility(View.VISIBLE);
    }

    private void applyMemberButtons() {
        // White icons suit the transparent background set at the end of this method, which
        // refreshTabContent deliberately does not overwrite.
        mActionGlobalMenu.setTextColor(Color.WHITE);
        mActionSetting.setTextColor(Color.WHITE);

        fadeOutView(mActionSearch);
        fadeOutView(mActionOk);
        fadeInView(mActionSetting);
        setViewVisibility(mActionSeparator, View.INVISIBLE);

        setViewVisibility(mActionSubTitle, View.INVISIBLE);

        mActionRootContainer.setBackgroundColor(Color.TRANSPARENT);
    }

    private void applySettingsButtons() {
        mActionGlobalMenu.setTextColor(mActivity.getBaseColor());

        fadeOutView(mActionSearch);
        fadeOutView(mActionOk);
        // The settings button goes to INVISIBLE rather than GONE, so its space is kept, while
        // search and OK collapse to GONE.
        setViewVisibility(mActionSetting, View.INVISIBLE);
        setViewVisibility(mActionSeparator, View.INVISIBLE);

        mActionSubTitle.setVisibility(View.VISIBLE);
    }

    private void fadeInView(View target) {
        // A view that is already visible is left alone, so refreshing repeatedly does not replay
        // the fade-in.
        if (target.getVisibility() == View.VISIBLE) {
            return;
        }

        animateViewAlpha(target, 0.0f, 1.0f, View.VISIBLE);
    }

    private void fadeOutView(View target) {
        // Only a visible view gets the fade-out. An INVISIBLE view jumps straight to GONE without
        // animation.
        if (target.getVisibility() == View.VISIBLE) {
            fadeOutViewTo(target, View.GONE);
        } else {
            target.setVisibility(View.GONE);
        }
    }

    private void setViewVisibility(View target, int visibility) {
        // Works like fadeOutView, but with the caller's final visibility. applyDefaultButtons
        // shows the separator with setVisibility directly rather than through this helper.
        if (target.getVisibility() == View.VISIBLE) {
            fadeOutViewTo(target, visibility);
        } else {
            target.setVisibility(visibility);
        }
    }

    private void fadeOutViewTo(View target, int finalVisibility) {
        animateViewAlpha(target, 1.0f, 0.0f, finalVisibility);
    }

    private void animateViewAlpha(View target, float begin, float end, int finalVisibility) {
        AlphaAnimation animation = new AlphaAnimation(begin, end);
        animation.setDuration(300);
        // The final visibility is applied right after the animation starts, not when it ends,
        // because no listener waits for the 300 ms to pass.
        target.startAnimation(animation);
        target.setVisibility(finalVisibility);
    }

    private void setBackgroundTransparent(boolean animate) {
        animateBackgroundColor(Color.WHITE, Color.TRANSPARENT, animate);
    }

    private void setBackgroundWhite(boolean animate) {
        animateBackgroundColor(Color.TRANSPARENT, Color.WHITE, animate);
    }

    private void animateBackgroundColor(int begin, int end, boolean animate) {
        // With animate, ArgbEvaluator blends each colour channel from begin to end at the
        // ValueAnimator's default duration. Without it, only end is applied and begin is ignored.
        // Every caller in this class passes false.
        if (animate) {
            ValueAnimator bgColorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), begin, end);
            bgColorAnimation.addUpdateListener(this::onBackgroundColorAnimated);
            bgColorAnimation.start();
        } else {
            mActionRootContainer.setBackgroundColor(end);
        }
    }

    private void onBackgroundColorAnimated(ValueAnimator animation) {
        // ArgbEvaluator yields a boxed Integer colour, which is why the animated value is cast to
        // int.
        mActionRootContainer.setBackgroundColor((int) animation.getAnimatedValue());
    }

    @OnClick(R.id.action_global_menu)
    public void onActionGlobalMenuClick(final View target) {
        // The drawer is opened by whichever subscriber handles OPEN_DRAWER on the default bus.
        EventBus.getDefault().post(EBKey.OPEN_DRAWER);
    }

    @OnClick(R.id.action_title_container)
    public void onActionTitleContainerClick() {
        // The stats graph is requested only for a single, non-merged calendar on a tab whose type
        // reports isSharedTabCalendar.
        if (!mActivity.isMergedCalendar() && getSelectedTab().isSharedTabCalendar()) {
            EventBus.getDefault().post(EBKey.SHOW_STAT_GRAPH);
        }
    }

    @OnClick(R.id.action_search)
    public void onActionSearchClick(final View target) {
        // Search is scoped to the activity's current calendar id.
        mActivity.startActivity(SearchEventActivity.newIntent(mActivity, mActivity.getCalendarId()));
    }

    @OnClick(R.id.action_ok)
    public void onActionOkClick() {
        // Saving is left to the subscriber of SAVE_CLICKED. The OK button is only faded in by Keep
        // write mode.
        EventBus.getDefault().post(EBKey.SAVE_CLICKED);
    }

    @OnClick(R.id.action_setting)
    public void onActionSettingClick(final View target) {
        mActivity.startActivity(CalendarEditActivity.newIntent(mActivity, mActivity.getCalendarId()));
    }

    private LocalDate getDisplayDate() {
        // The date is read from the activity on each call, so titles follow whatever date the
        // activity currently holds.
        return mActivity.getDisplayDate();
    }

    private void doNothing() {
    }

}
