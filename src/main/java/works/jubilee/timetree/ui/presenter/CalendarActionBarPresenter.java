/*
 * Drives the calendar screen's action bar. After its views are bound, it listens on the default
 * EventBus and recomputes the shown buttons, title and subtitle text, colours and background
 * whenever the selected tab, calendar, display date or related data change. updateActionBarForTab
 * is the central refresh: it picks a per-tab layout method and then calls updateTitle and
 * updateSubTitle, which read live state from the CalendarActivity and the tab view rather than
 * caching it. Button visibility changes go through small fade helpers that run a 300 ms alpha fade
 * only when a view actually switches state. The presenter's only own state is the drag-and-drop
 * flag, which EBKey events toggle and the touch interceptor reads.
 */
package works.jubilee.timetree.ui.presenter;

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
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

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
import works.jubilee.timetree.ui.CalendarActivity;
import works.jubilee.timetree.ui.CalendarEditActivity;
import works.jubilee.timetree.ui.SearchEventActivity;
import works.jubilee.timetree.ui.SelectTabView;
import works.jubilee.timetree.ui.debug.DebugActivity;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.InterceptLinearLayout;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ScreenUtils;

public class CalendarActionBarPresenter extends ViewPresenter {

    /**
     * These fields are filled by the generated ViewBinder during ButterKnife.bind and set back to
     * null by unbind. They are package-private so that binder can assign them directly.
     */
    SelectTabView mTabView;
    IconTextView mActionGlobalMenu;
    InterceptLinearLayout mActionRootContainer;
    IconTextView mActionSearch;
    IconTextView mActionOk;
    IconTextView mActionSetting;
    TextView mActionTitle;
    TextView mActionSubTitle;
    View mActionSeparator;

    private final CalendarActivity mActivity;
    /**
     * True between EVENT_DRAG_AND_DROP_START and EVENT_DRAG_AND_DROP_END; the interceptor on the
     * root container returns this value.
     */
    private boolean mIsDragAndDropMode = false;

    public CalendarActionBarPresenter(CalendarActivity activity) {
        mActivity = activity;
    }

    /**
     * Only posts OPEN_DRAWER on the default bus; opening the drawer is left to whatever subscriber
     * handles that key.
     */
    public void openDrawer(View v) {
        EventBus.getDefault().post(EBKey.OPEN_DRAWER);
    }

    /**
     * Both openSearch and openEventEdit read the activity's calendar id at click time, so they
     * follow calendar switches without any refresh here.
     */
    public void openSearch(View v){
        Intent intent = SearchEventActivity.createIntent(mActivity, mActivity.getCalendarId());
        mActivity.startActivity(intent);
    }

    /**
     * The OK button only posts SAVE_CLICKED; what saving means is decided by the subscribers of
     * that key.
     */
    public void postSaveEvent(){
        EventBus.getDefault().post(EBKey.SAVE_CLICKED);
    }

    public void openEventEdit(View v){
        Intent intent = CalendarEditActivity.createIntent(mActivity, mActivity.getCalendarId());
        mActivity.startActivity(intent);
    }

    /**
     * Nothing is posted for a merged calendar, or when the current tab type's canShowStatGraph is
     * false, so tapping the title does nothing in those cases.
     */
    public void showStatGraph(){
        if (!mActivity.isMergedCalendar() && getSelectedTabType().canShowStatGraph()){
            EventBus.getDefault().post(EBKey.SHOW_STAT_GRAPH);
        }
    }

    @Override
    public void onViewCreated(View v, Bundle bundle) {
        // Binding has to come first, because every call below and every onEvent handler reads the
        // bound fields; registering before binding would let an event reach null views.
        ButterKnife.bind(this, v);
        EventBus.getDefault().register(this);

        setupDebugLongClick();
        setupTouchInterception();

        // The initial look comes from whatever tab is already selected. updateSubTitleVisibility
        // sets the background without animation, and updateActionBarForTab then applies the
        // per-tab layout, title and subtitle.
        updateSubTitleVisibility();
        updateBadge();
        updateActionBarForTab();

        applyWindowInsets();

        mActionGlobalMenu.setNewBadgeGravity(Gravity.BOTTOM);
    }

    private void setupTouchInterception() {
        //ドラッグ&ドロップ中はタッチイベントを横取りする
        mActionRootContainer.setOnInterceptTouchListener(new InterceptLinearLayout.OnInterceptTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                // The listener keeps no state of its own and returns the current drag flag, so
                // flipping mIsDragAndDropMode alone switches interception on or off.
                return mIsDragAndDropMode;
            }
        });
    }

    private void applyWindowInsets() {
        Window w = mActivity.getWindow();
        View content = w.getDecorView().findViewById(android.R.id.content);
        // The window root is painted white on every call, before and regardless of the API level
        // check below.
        ViewGroup rootView = (ViewGroup)content.getRootView();
        if (rootView != null) {
            rootView.setBackgroundColor(Color.WHITE);
        }

        // Below KitKat the method stops here, leaving the container's height and padding as
        // inflated from the layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || mActionRootContainer == null) {
            return;
        }

        //ステータスバーの下にアクションバーが来るよう、高さと上パディングを調整
        int actionBarHeight = ScreenUtils.getActionBarHeight(mActivity);
        int statusBarHeight = ScreenUtils.getStatusBarHeight();
        // The height comes from ScreenUtils, and the top padding pushes the bar's children down by
        // the status bar height within that height.
        mActionRootContainer.getLayoutParams().height = actionBarHeight;
        mActionRootContainer.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    public void onDestroy() {
        // Undoes the binding and the bus registration made in onViewCreated.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    private void setupDebugLongClick() {
        // Only non-release deploy phases get the long-press route to DebugActivity; in release the
        // menu icon has only the click listener from the binder.
        if (Config.DEPLOY_PHASE != DeployPhase.RELEASE) {
            mActionGlobalMenu.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    Intent intent = new Intent(mActivity, DebugActivity.class);
                    mActivity.startActivity(intent);
                    // Returning true consumes the long press, so the normal click does not fire.
                    return true;
                }
            });
        }
    }

    /**
     * Reads the tab from the tab view on each call instead of caching it, so each handler sees the
     * tab that is selected at the moment it runs.
     */
    private SelectTabView.TabType getSelectedTabType() {
        return mTabView.getSelectedTabType();
    }

    /**
     * Tabs without their own case, such as MONTHLY and WEEKLY, go to updateDefaultTabViews, which
     * shows the separator for every such tab except MONTHLY.
     */
    private void updateActionBarForTab() {
        switch (getSelectedTabType()) {
            case KEEP:
                applyKeepTabLayout();
                break;
            case FEED:
                applyFeedTabLayout();
                break;
            case MEMBER:
                applyMemberTabLayout();
                break;
            case SETTINGS:
                applySettingsTabLayout();
                break;
            default:
                updateDefaultTabViews(getSelectedTabType() != SelectTabView.TabType.MONTHLY);
                break;
        }
        updateTitle();
        updateSubTitle();

        // The member tab keeps the transparent background set by applyMemberTabLayout. Every other
        // tab is forced back to white here, which also replaces a transparent background left over
        // from an earlier member tab.
        if (getSelectedTabType() != SelectTabView.TabType.MEMBER) {
            mActionRootContainer.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * EventBus picks the onEvent overload by parameter type once the presenter is registered; keys
     * not listed here are ignored. The keep-mode keys only swap the search and OK buttons and do
     * not check which tab is selected.
     */
    public void onEvent(EBKey k) {
        switch (k) {
            case NOTICE_STATUS_UPDATED:
            case CALENDAR_UNREAD_COUNT_CLEARED:
                updateBadge();
                break;
            case LOCAL_USER_UPDATE:
                updateSubTitle();
                break;
            case PROPERTIES_UPDATED:
                updateBadge();
                break;
            case LIST_CALENDAR_TAB_CHANGED:
                updateTitle();
                break;
            case MERGED_CALENDAR_UPDATED:
                updateTitle();
                updateSubTitle();
                updateBadge();
                break;
            case KEEP_MODE_DEFAULT:
                applyKeepModeDefault();
                break;
            case KEEP_MODE_WRITE:
                applyKeepModeWrite();
                break;
            case EVENT_DRAG_AND_DROP_START:
                mIsDragAndDropMode = true;
                break;
            case EVENT_DRAG_AND_DROP_END:
                mIsDragAndDropMode = false;
                break;
        }
    }

    /**
     * Only the KEEP tab uses the count. An event without a count leaves the subtitle unchanged,
     * and a count of zero or less clears it through setSubTitleCount.
     */
    public void onEvent(EBCalendarActionBarUpdate event) {
        switch (getSelectedTabType()) {
            case KEEP:
                if (event.hasCount()) {
                    setSubTitleCount(event.getCount());
                }
                break;
        }
    }

    /**
     * Reselecting the tab that is already shown is ignored, so a repeated tap does not replay the
     * fade animations.
     */
    public void onEvent(EBCalendarTabSelected e) {
        if (e.getPreviousTabType() != e.getTabType()) {
            updateActionBarForTab();
        }
    }

    /**
     * Visibility runs first so that the per-tab layout, and the white background reset at the end
     * of updateActionBarForTab, get the final say.
     */
    public void onEvent(EBSelectedCalendarChanged event) {
        updateSubTitleVisibility();
        updateActionBarForTab();
    }

    public void onEvent(EBDisplayDateChanged e) {
        updateTitle();
        updateSubTitle();
    }

    /**
     * An update to a calendar other than the one shown only refreshes the unread badge. An update
     * to the shown calendar rebuilds the whole bar, since its name and description appear in the
     * title and subtitle.
     */
    public void onEvent(EBCalendarUpdate update) {
        if (update.getCalendarId() != mActivity.getCalendarId()) {
            updateBadge();
        } else {
            updateActionBarForTab();
        }
    }

    public void onEvent(EBEventUpdate e) {
        if (getSelectedTabType() == SelectTabView.TabType.KEEP) {
            updateSubTitle();
        }
    }

    public void onEvent(EBEventsUpdate e) {
        if (getSelectedTabType() == SelectTabView.TabType.KEEP) {
            updateSubTitle();
        }
    }

    public void onEvent(EBEventCreate e) {
        if (getSelectedTabType() == SelectTabView.TabType.KEEP) {
            updateSubTitle();
        }
    }

    public void onEvent(EBEventDelete e) {
        if (getSelectedTabType() == SelectTabView.TabType.KEEP) {
            updateSubTitle();
        }
    }

    /**
     * A positive count is passed as a string argument into a formatted string resource, so 3 is
     * inserted as "3". A count of zero or below clears the subtitle.
     */
    private void setSubTitleCount(long count){
        if (count > 0) {
            mActionSubTitle.setText(mActivity.getString(2131624803, String.valueOf(count)));
        } else {
            mActionSubTitle.setText(null);
        }
    }

    /**
     * The badge is on when there is at least one unread notice or when AppManager's new-badge flag
     * is set; 0 unread with the flag off turns it off.
     */
    private void updateBadge() {
        long count = Models.notices().getUnreadCount();
        mActionGlobalMenu.setNewBadgeEnabled(count > 0 || AppManager.getInstance().isNewBadgeEnabled());
    }

    private void updateTitle(){
        // For a merged calendar, the KEEP, FEED and SETTINGS tabs show the local user's name, with
        // a fixed string resource when that name is empty; other tabs show dates. A single
        // calendar shows the calendar name on KEEP, FEED and MEMBER, and its MEMBER tab uses white
        // text for the transparent bar.
        if(mActivity.isMergedCalendar()){
            mActionTitle.setTextColor(mActivity.getThemeColor());
            switch (getSelectedTabType()){
                case KEEP:
                case FEED:
                case SETTINGS: {
                    String defaultCalendarTitle = Models.localUsers().getUser().getName();
                    if (TextUtils.isEmpty(defaultCalendarTitle)) {
                        mActionTitle.setText(2131624895);
                    } else {
                        mActionTitle.setText(mActivity.getString(2131624894, defaultCalendarTitle));
                    }
                    break;
                }
                case WEEKLY: {
                    //週の開始曜日に合わせて表示範囲を決める
                    LocalDate startDate = getSelectedDate().withDayOfWeek(AppManager.getInstance().getStartDayOfWeek());
                    // withDayOfWeek moves within the Monday-to-Sunday ISO week. With a Sunday
                    // start and a selected Wednesday it lands on the following Sunday, which is
                    // after the selected date, so one week is subtracted to reach the previous
                    // Sunday, and the range ends six days later on Saturday. With a Monday start
                    // the result is never after the selected day and stays unchanged.
                    if (startDate.isAfter(getSelectedDate())) {
                        startDate = startDate.minusWeeks(1);
                    }
                    LocalDate endDate = startDate.plusDays(6);

                    mActionTitle.setText(CalendarUtils.formatDateRange(mActivity, startDate, endDate));
                    break;
                }
                default:
                    mActionTitle.setText(CalendarUtils.formatTitleDate(mActivity, getSelectedDate()));
            }
        }else{
            switch (getSelectedTabType()){
                case KEEP:
                case FEED: {
                    mActionTitle.setTextColor(mActivity.getThemeColor());
                    // If the activity has no calendar loaded, the title keeps its previous text,
                    // though the colour has already changed.
                    if (mActivity.getCalendar() != null) {
                        mActionTitle.setText(mActivity.getCalendar().getName());
                    }
                    break;
                }
                case MEMBER:
                    mActionTitle.setTextColor(Color.WHITE);
                    if (mActivity.getCalendar() != null) {
                        mActionTitle.setText(mActivity.getCalendar().getName());
                    }
                    break;
                // This is the same week range calculation as in the merged branch, including the
                // step back when the start day falls after the selected date.
                case WEEKLY: {
                    mActionTitle.setTextColor(mActivity.getThemeColor());
                    LocalDate startDate = getSelectedDate().withDayOfWeek(AppManager.getInstance().getStartDayOfWeek());
                    if (startDate.isAfter(getSelectedDate())) {
                        startDate = startDate.minusWeeks(1);
                    }
                    LocalDate endDate = startDate.plusDays(6);

                    mActionTitle.setText(CalendarUtils.formatDateRange(mActivity, startDate, endDate));
                    break;
                }
                default: {
                    mActionTitle.setTextColor(mActivity.getThemeColor());
                    mActionTitle.setText(CalendarUtils.formatTitleDate(mActivity, getSelectedDate()));
                }
            }
        }
    }

    private LocalDate getSelectedDate(){
        return mActivity.getDisplayDate();
    }

    private void updateSubTitle(){
        if(mActivity.isMergedCalendar()){
            switch (getSelectedTabType()){
                // KEEP leaves the subtitle alone in both branches; its text comes from
                // setSubTitleCount via EBCalendarActionBarUpdate.
                case KEEP:
                    break;
                case FEED: {
                    //フィードの場合は更新日時表示
                    long now = DateTime.now().withZoneRetainFields(DateTimeZone.UTC).getMillis();
                    String dateString = CalendarUtils.formatDate(mActivity, now);
                    String timeString = CalendarUtils.formatTime(mActivity, now);

                    mActionSubTitle.setText(String.format("%s%s", dateString, timeString));
                    break;
                }
                case SETTINGS:
                    if (mActivity.getCalendar() != null) {
                        mActionSubTitle.setText(mActivity.getCalendar().getName());
                    }
                    break;
                // The remaining merged tabs, MEMBER, MONTHLY and WEEKLY among them, show the same
                // user-name text that the merged title uses on KEEP, FEED and SETTINGS.
                default: {
                    String defaultCalendarTitle = Models.localUsers().getUser().getName();
                    if (TextUtils.isEmpty(defaultCalendarTitle)) {
                        mActionSubTitle.setText(2131624895);
                    } else {
                        mActionSubTitle.setText(mActivity.getString(2131624894, defaultCalendarTitle));
                    }
                }
            }
        }else{
            switch (getSelectedTabType()){
                case KEEP:
                    break;
                case FEED:
                    if (mActivity.getCalendar() != null) {
                        // A single calendar's FEED tab prefers the calendar description and falls
                        // back to the current date and time only when the description is empty.
                        // With no calendar loaded, the subtitle is left untouched.
                        if(TextUtils.isEmpty(mActivity.getCalendar().getDescription())){
                            //フィードの場合は更新日時表示
                            long now = DateTime.now().withZoneRetainFields(DateTimeZone.UTC).getMillis();
                            String dateString = CalendarUtils.formatDate(mActivity, now);
                            String timeString = CalendarUtils.formatTime(mActivity, now);

                            mActionSubTitle.setText(String.format("%s%s", dateString, timeString));
                        }else{
                            mActionSubTitle.setText(mActivity.getCalendar().getDescription());
                        }
                    }
                    break;
                case MEMBER:
                    //メンバーの場合はなにもしない
                    break;
                default: {
                    if (mActivity.getCalendar() != null) {
                        mActionSubTitle.setText(mActivity.getCalendar().getName());
                    }
                }
            }
        }
    }

    /**
     * The background is switched without animation, straight to transparent for MEMBER or to white
     * for every other tab.
     */
    private void updateSubTitleVisibility() {
        switch (getSelectedTabType()) {
            case MEMBER:
                makeBackgroundTransparent(false);
                // INVISIBLE rather than GONE keeps the subtitle's space in the layout.
                mActionSubTitle.setVisibility(View.INVISIBLE);
                break;
            default:
                makeBackgroundWhite(false);
                mActionSubTitle.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Each per-tab method sets icon colours first and then toggles views through the fade helpers,
     * which animate only views whose visibility actually changes. Buttons are removed with GONE,
     * while the separator and subtitle use INVISIBLE so they keep their space.
     */
    private void applyKeepTabLayout() {
        mActionGlobalMenu.setTextColor(mActivity.getThemeColor());
        mActionSearch.setTextColor(mActivity.getThemeColor());
        fadeInIfHidden(mActionSearch);
        fadeOutIfVisible(mActionOk);
        fadeOutIfVisible(mActionSetting);
        hideView(mActionSeparator, View.INVISIBLE);
        fadeInIfHidden(mActionSubTitle);
    }

    /**
     * Keep-mode swaps touch only the search and OK buttons; settings, separator and subtitle keep
     * whatever the KEEP layout set.
     */
    private void applyKeepModeDefault() {
        mActionGlobalMenu.setTextColor(mActivity.getThemeColor());
        mActionSearch.setTextColor(mActivity.getThemeColor());
        fadeInIfHidden(mActionSearch);
        fadeOutIfVisible(mActionOk);
    }

    private void applyKeepModeWrite() {
      mActionGlobalMenu.setTextColor(mActivity.getThemeColor());
      mActionOk.setTextColor(mActivity.getThemeColor());
      fadeInIfHidden(mActionOk);
      fadeOutIfVisible(mActionSearch);
    }

    private void applyFeedTabLayout() {
        mActionGlobalMenu.setTextColor(mActivity.getThemeColor());
        mActionSearch.setTextColor(mActivity.getThemeColor());
        fadeInIfHidden(mActionSearch);
        fadeOutIfVisible(mActionOk);
        fadeInIfHidden(mActionSeparator);
        fadeOutIfVisible(mActionSetting);
        mActionSubTitle.setVisibility(View.VISIBLE);
    }

    /**
     * White icons and a transparent background go together here, and updateActionBarForTab skips
     * its white reset for this tab so the transparency stays.
     */
    private void applyMemberTabLayout() {
        mActionGlobalMenu.setTextColor(Color.WHITE);
        mActionSetting.setTextColor(Color.WHITE);
        fadeOutIfVisible(mActionSearch);
        fadeOutIfVisible(mActionOk);
        fadeInIfHidden(mActionSetting);
        hideView(mActionSeparator, View.INVISIBLE);
        hideView(mActionSubTitle, View.INVISIBLE);
        mActionRootContainer.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * The settings button is hidden with INVISIBLE here and keeps its space, while other tabs
     * remove it with GONE.
     */
    private void applySettingsTabLayout() {
        mActionGlobalMenu.setTextColor(mActivity.getThemeColor());
        fadeOutIfVisible(mActionSearch);
        fadeOutIfVisible(mActionOk);
        hideView(mActionSetting, View.INVISIBLE);
        hideView(mActionSeparator, View.INVISIBLE);
        mActionSubTitle.setVisibility(View.VISIBLE);
    }

    /**
     * When showSeparator is true the separator appears at once without a fade; when it is false, a
     * visible separator fades out to INVISIBLE.
     */
    private void updateDefaultTabViews(final boolean showSeparator) {
        mActionGlobalMenu.setTextColor(mActivity.getThemeColor());
        mActionSearch.setTextColor(mActivity.getThemeColor());
        fadeInIfHidden(mActionSearch);
        fadeOutIfVisible(mActionOk);
        fadeOutIfVisible(mActionSetting);
        if (showSeparator) {
            mActionSeparator.setVisibility(View.VISIBLE);
        } else {
            hideView(mActionSeparator, View.INVISIBLE);
        }
        fadeInIfHidden(mActionSubTitle);
    }

    private void makeBackgroundTransparent(boolean animated) {
        animateBackgroundColor(Color.WHITE, Color.TRANSPARENT, animated);
    }

    private void makeBackgroundWhite(boolean animated) {
        animateBackgroundColor(Color.TRANSPARENT, Color.WHITE, animated);
    }

    /**
     * With animated true, ArgbEvaluator blends the two colours channel by channel, alpha included,
     * over the ValueAnimator's default duration. With false, only the end colour is applied.
     */
    private void animateBackgroundColor(int from, int to, boolean animated) {
        if (animated) {
            ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    mActionRootContainer.setBackgroundColor((int) valueAnimator.getAnimatedValue());
                }
            });
            animator.start();
        } else {
            mActionRootContainer.setBackgroundColor(to);
        }
    }

    /**
     * A visible view fades from full to zero opacity and becomes GONE; a view that is already
     * INVISIBLE or GONE switches to GONE without animation.
     */
    private void fadeOutIfVisible(View v) {
        if (v.getVisibility() == View.VISIBLE) {
            fadeOutView(v, View.GONE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    private void fadeInIfHidden(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            fadeView(v, 0, 1.f, View.VISIBLE);
        }
    }

    private void fadeOutView(View v, int newVisibility) {
        fadeView(v, 1.f, 0, newVisibility);
    }

    /**
     * The new visibility is applied right after the animation starts, not in an end callback, so
     * the view's state changes before the 300 ms fade finishes.
     */
    private void fadeView(View v, float startAlpha, float endAlpha, int newVisibility) {
        Animation animation = new AlphaAnimation(startAlpha, endAlpha);
        animation.setDuration(300);
        v.startAnimation(animation);
        v.setVisibility(newVisibility);
    }

    /**
     * Works like fadeOutIfVisible but with a hidden state chosen by the caller; every call in this
     * class passes INVISIBLE.
     */
    private void hideView(View v, int hideMode) {
        if (v.getVisibility() == View.VISIBLE) {
            fadeOutView(v, hideMode);
        } else {
            v.setVisibility(hideMode);
        }
    }
}
