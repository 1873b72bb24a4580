/*
 * Edits one calendar's settings in a two-tab pager, general settings at position 0 and personal
 * settings at position 1. getCalendar lazily loads the stored calendar once and keeps both the
 * original and an editable copy. The tab fragments edit that copy and record chosen cover and
 * background files or URLs through the public setters. save compares the original with the copy
 * for analytics, then sends the copy and the selections through UpdateCalendarUseCase. If the
 * server rejects the summary notification time zone, it clears those fields and retries once.
 * Success clears the background selections and shows a toast, plus an alert when the time zone was
 * cleared.
 */
package works.jubilee.timetree.ui.calendarsetting;

import org.joda.time.DateTimeZone;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import java.util.Objects;

import javax.inject.Inject;

import works.jubilee.timetree.ColorIds;
import works.jubilee.timetree.ErrorStringRes;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.LayoutIds;
import app.resources3.MenuIds;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.core.ui.view.NavigationIcon;
import works.jubilee.timetree.core.xt.ToolbarSetup;
import works.jubilee.timetree.databinding.ActivityCalendarEditBinding;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.CalendarModels;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.ErrorCode;
import works.jubilee.timetree.ui.calendarsetting.CalendarNotificationSettingActivity.NotificationSettingState;
import works.jubilee.timetree.ui.common.AlertDialogFragment;
import works.jubilee.timetree.ui.common.LoadingDialogFragment;
import works.jubilee.timetree.util.HighlightTextUtilsKt;
import works.jubilee.timetree.util.LifecycleDisposableKt;
import works.jubilee.timetree.util.RxSchedulers;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.repository.calendar.CalendarRepository;
import works.jubilee.timetree.features.calendarsettings.usecase.UpdateCalendarUseCase;
import works.jubilee.timetree.features.calendarsettings.usecase.UpdateCalendarUseCase.UpdateCalendarParams;
import analytics.Analytics;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEvent.CalendarChangeEvent;
import app.analytics.AnalyticsEvent.CalendarChangeEvent.AlertFilterState;
import app.analytics.AnalyticsEvent.CalendarChangeEvent.PushCustomizeValue;
import app.analytics.AnalyticsEvent.ScreenViewEvent;

public class CalendarEditActivity extends BaseActivity {
    /**
     * Equals the pager index that createFragment maps to CalendarPersonalSettingFragment, so it
     * can be passed as the index to createIntent.
     */
    public static final int USER_SETTING_POSITION = 1;
    public static final String EXTRA_PAGER_POSITION = "pager_position";

    @Inject public CalendarRepository calendarRepository;
    @Inject public UpdateCalendarUseCase updateCalendar;

    /**
     * Only feeds resolveBackgroundType for analytics; it is reset to false after each successful
     * save.
     */
    private boolean isDeleteBackgroundImage;

    /**
     * Volatile, so the double-checked lock in getCalendar publishes the fully built copy to other
     * threads.
     */
    private volatile OvenCalendar mEditedCal;
    private OvenCalendar mOriginCal;
    private String mSelectedCoverFilePath;
    private String mSelectedBackgroundImageFilePath;
    private String mSelectedBackgroundPresetImageUrl;
    private String mSelectedBackgroundColorImageUrl;
    /**
     * Set by handleSaveError during a save and reset by onSaveSubscribed before each save, so the
     * alert reflects only the latest attempt.
     */
    private boolean showTimeZoneClearDialog;

    private ActivityCalendarEditBinding binding;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_calendar_edit);
        final FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Any position other than 0 gets the personal fragment; getItemCount limits
                // positions to 0 and 1.
                if (position == 0) {
                    return CalendarGeneralSettingFragment.newInstance(getCalendarId());
                } else {
                    return CalendarPersonalSettingFragment.newInstance(getCalendarId());
                }
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        };
        binding.pager.setAdapter(adapter);

        ToolbarSetup.setupWithActivity(binding.toolbar.toolbar, this, ErrorStringRes.calendar_edit_group_settings, NavigationIcon.Back, null, MenuIds.menu_actionbar_calendar_edit, this::handleMenuItem);
        // -1 marks the extra as absent and leaves the pager on its first page; createIntent with
        // two arguments never sets it.
        int pagerPosition = getIntent().getIntExtra(EXTRA_PAGER_POSITION, -1);
        if (pagerPosition != -1) {
            binding.pager.setCurrentItem(pagerPosition);
        }
        // The mediator is attached after setCurrentItem, so the tabs start out on the page already
        // chosen.
        new TabLayoutMediator(binding.calendarSettingTabs, binding.pager, CalendarEditActivity::configureTab).attach();
        setupTabColors();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.log(ScreenViewEvent.INSTANCE);
    }

    public void save() {
        // A null profile flag counts as false.
        boolean privacySetting = mEditedCal.getProfileFlag() != null && mEditedCal.getProfileFlag();
        AlertFilterState alertFilterState = AlertFilterState.No;
        // AlertFilterState is No when the attendee filter did not change; otherwise the edited
        // value decides On or Off.
        if (!Objects.equals(mOriginCal.getAlertFilterAttendee(), mEditedCal.getAlertFilterAttendee())) {
            alertFilterState = mEditedCal.getAlertFilterAttendee() ? AlertFilterState.On : AlertFilterState.Off;
        }
        NotificationSettingState originalNotificationSettingState = NotificationSettingState.getInstanceFromCalendar(mOriginCal);
        NotificationSettingState editedNotificationSettingState = NotificationSettingState.getInstanceFromCalendar(mEditedCal);
        // Only a changed notification state reports its own PushCustomizeValue; an unchanged one
        // reports No.
        PushCustomizeValue pushCustomizeValue = originalNotificationSettingState.equals(editedNotificationSettingState) ? PushCustomizeValue.No : editedNotificationSettingState.getPushCustomizeValue();
        // Reads mOriginCal and mEditedCal directly, so getCalendar must already have loaded them.
        Analytics.log(new CalendarChangeEvent(!TextUtils.equals(mOriginCal.getName(), mEditedCal.getName()), !TextUtils.equals(mOriginCal.getDescription(), mEditedCal.getDescription()), !Objects.equals(mOriginCal.getPushAlert(), mEditedCal.getPushAlert()), privacySetting, pushCustomizeValue, alertFilterState, resolveBackgroundType()));

        final LoadingDialogFragment dialog = LoadingDialogFragment.newInstance();
        showDialogFragment(dialog, "loading");
        // The trimmed name is written back into the edited calendar, so the name that is saved is
        // the trimmed one.
        getCalendar().setName(HighlightTextUtilsKt.trim(getCalendar().getName()));
        LifecycleDisposableKt.disposeOnDestroy(updateCalendar
            .execute(new UpdateCalendarParams(getCalendar(), getSelectedCoverFilePath(), getSelectedBackgroundImageFilePath(), getSelectedBackgroundImageUrl()))
            .onErrorResumeNext(this::handleSaveError)
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnSubscribe(this::onSaveSubscribed)
            .doOnSuccess(this::onSaveSuccess)
            .doFinally(() -> dismissLoading(dialog))
            .subscribe(), this);

        // The cover selection is cleared as soon as the save is started, whatever the result;
        // background selections are cleared only in onSaveSuccess.
        if (getSelectedCoverFilePath() != null) {
            clearSelectedCoverFilePath();
        }
    }

    // When the server rejects the summary notification time zone, clears it and saves again without the cover.
    private SingleSource<OvenCalendar> handleSaveError(Throwable t) throws Exception {
        // Only this one error code triggers the retry; every other error, or a second failure of
        // the retry, goes downstream unchanged.
        if (t instanceof CommonError && ((CommonError) t).getErrorCode() == ErrorCode.INVALID_SUMMARY_NOTIFICATION_TIMEZONE) {
            showTimeZoneClearDialog = true;
            // Empty strings are written to both summary notification fields before the update is
            // sent again.
            getCalendar().setSummarizedPushNotificationLocalTime("");
            getCalendar().setSummarizedPushNotificationTimezone("");
            // Null is passed as the cover on the retry; the background file and URL are sent
            // again.
            return updateCalendar.execute(new UpdateCalendarParams(getCalendar(), null, getSelectedBackgroundImageFilePath(), getSelectedBackgroundImageUrl()));
        }
        return Single.error(t);
    }

    private void onSaveSuccess(OvenCalendar ignored) throws Exception {
        // Clearing after success stops the same background from being counted or uploaded again on
        // the next save.
        clearSelectedBackgroundImage();
        setIsDeleteBackgroundImage(false);
        ToastUtils.show(this, ErrorStringRes.saved_calendar_changes);
        if (showTimeZoneClearDialog) {
            // The message is filled with the device's default time zone id and the numeric error
            // code.
            new AlertDialogFragment.AlertDialogBuilder(this).setMessage(getString(ErrorStringRes.calendar_edit_timezone_error_message, DateTimeZone.getDefault().getID(), String.valueOf(ErrorCode.INVALID_SUMMARY_NOTIFICATION_TIMEZONE.getCode()))).setShowNegativeButton(false).show(getSupportFragmentManager(), "timezone_error");
        }
    }


    private Boolean handleMenuItem(final MenuItem item) {
        // Returning true marks the save item as handled; any other item returns false and is left
        // to other handlers.
        if (item.getItemId() == ViewIds.save) {
            save();
            return true;
        } else {
            return false;
        }
    }

    private void onSaveSubscribed(Disposable __) throws Exception {
        showTimeZoneClearDialog = false;
    }

    private static void dismissLoading(LoadingDialogFragment dialog) throws Exception {
        LoadingDialogFragment.dismiss(dialog);
    }

    /**
     * Checked in priority order: a custom file beats a preset URL, which beats a color URL, which
     * beats a deletion; empty strings count as absent.
     */
    private AnalyticsEvent.CalendarChangeEvent.BackgroundType resolveBackgroundType() {
        if (!TextUtils.isEmpty(getSelectedBackgroundImageFilePath()))
            return AnalyticsEvent.CalendarChangeEvent.BackgroundType.Custom;
        if (!TextUtils.isEmpty(getSelectedBackgroundPresetImageUrl()))
            return AnalyticsEvent.CalendarChangeEvent.BackgroundType.Preset;
        if (!TextUtils.isEmpty(getSelectedBackgroundColorImageUrl()))
            return AnalyticsEvent.CalendarChangeEvent.BackgroundType.Color;
        if (isDeleteBackgroundImage) return AnalyticsEvent.CalendarChangeEvent.BackgroundType.Delete;
        return AnalyticsEvent.CalendarChangeEvent.BackgroundType.No;
    }

    public static Intent createIntent(Context context, long calendarId) {
        Intent intent = new Intent(context, CalendarEditActivity.class);
        // The calendar id goes under the "calendar_id" key; without the index argument, no pager
        // position extra is set.
        intent.putExtra("calendar_id", calendarId);
        return intent;
    }

    public static Intent createIntent(Context context, long calendarId, int index) {
        Intent intent = new Intent(context, CalendarEditActivity.class);
        intent.putExtra("calendar_id", calendarId);
        intent.putExtra(EXTRA_PAGER_POSITION, index);
        return intent;
    }

    private static void configureTab(TabLayout.Tab tab, int position) {
        if (position == 0) {
            tab.setText(ErrorStringRes.calendar_general_settings);
        } else {
            tab.setText(ErrorStringRes.calendar_personal_settings);
        }
    }

    // Lazily loads the stored calendar and keeps an editable copy of it.
    @Override
    public OvenCalendar getCalendar() {
        if (mEditedCal == null) {
            synchronized (this) {
                // The second check stops two threads that passed the first check from loading the
                // calendar twice. mOriginCal is assigned before the volatile write to mEditedCal,
                // so it is visible once mEditedCal is.
                if (mEditedCal == null) {
                    mOriginCal = CalendarModels.ovenCalendars().load(getCalendarId());
                    mEditedCal = OvenCalendar.obtain(mOriginCal);
                }
            }
        }

        return mEditedCal;
    }

    public void clearSelectedBackgroundImage() {
        mSelectedBackgroundImageFilePath = null;
        mSelectedBackgroundPresetImageUrl = null;
        mSelectedBackgroundColorImageUrl = null;
    }

    public String getSelectedBackgroundImageUrl() {
        // A preset URL wins over a color URL; when both are empty or null, no URL is sent.
        if (!TextUtils.isEmpty(getSelectedBackgroundPresetImageUrl())) {
            return getSelectedBackgroundPresetImageUrl();
        }
        if (!TextUtils.isEmpty(getSelectedBackgroundColorImageUrl())) {
            return getSelectedBackgroundColorImageUrl();
        }
        return null;
    }

    private void clearSelectedCoverFilePath() {
        this.mSelectedCoverFilePath = null;
    }

    public String getSelectedBackgroundColorImageUrl() {
        return mSelectedBackgroundColorImageUrl;
    }

    public String getSelectedBackgroundImageFilePath() {
        return mSelectedBackgroundImageFilePath;
    }

    public String getSelectedBackgroundPresetImageUrl() {
        return mSelectedBackgroundPresetImageUrl;
    }

    public String getSelectedCoverFilePath() {
        return mSelectedCoverFilePath;
    }

    public void setIsDeleteBackgroundImage(boolean isDeleteBackgroundImage) {
        this.isDeleteBackgroundImage = isDeleteBackgroundImage;
    }

    public void setSelectedBackgroundColorImageUrl(String mSelectedBackgroundColorImageUrl) {
        this.mSelectedBackgroundColorImageUrl = mSelectedBackgroundColorImageUrl;
    }

    public void setSelectedBackgroundImageFilePath(String mSelectedBackgroundImageFilePath) {
        this.mSelectedBackgroundImageFilePath = mSelectedBackgroundImageFilePath;
    }

    public void setSelectedBackgroundPresetImageUrl(String mSelectedBackgroundPresetImageUrl) {
        this.mSelectedBackgroundPresetImageUrl = mSelectedBackgroundPresetImageUrl;
    }

    public void setSelectedCoverFilePath(String mSelectedCoverFilePath) {
        this.mSelectedCoverFilePath = mSelectedCoverFilePath;
    }

    private void setupTabColors() {
        // Unselected tabs use the secondary text color and the selected tab uses the primary text
        // color, while the indicator uses the activity's base color.
        int unselectedColor = ContextCompat.getColor(this, ColorIds.text_secondary);
        int selectedColor = ContextCompat.getColor(this, ColorIds.text_primary);
        binding.calendarSettingTabs.setTabTextColors(unselectedColor, selectedColor);

        int color = getBaseColor();
        binding.calendarSettingTabs.setSelectedTabIndicatorColor(color);
    }
}
