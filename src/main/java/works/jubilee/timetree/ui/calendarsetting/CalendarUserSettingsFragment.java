/*
 * Shows a calendar member's own settings: whether the profile is shown, a preview of that profile,
 * the push-alert switch, and the import and leave actions. The calendar object always comes from
 * the hosting CalendarEditActivity, and the switches write their changes straight into that
 * object. onCreateView requests the member profile asynchronously. When the response arrives, its
 * fields are copied into mUserEdited and initUserEdited redraws the profile block; edits made in
 * the profile edit activity come back through onActivityResult and are redrawn the same way.
 * Leaving goes from a confirm dialog to onActivityResult, then to leaveCalendar, and ends by
 * restarting at the splash screen.
 */
package works.jubilee.timetree.ui.calendarsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.PermissionManager;
import works.jubilee.timetree.constant.BadgeType;
import works.jubilee.timetree.constant.eventbus.EBCalendarColorUpdate;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.responselistener.CalendarUserProfileResponseListener;
import works.jubilee.timetree.ui.SplashActivity;
import works.jubilee.timetree.ui.calendar.BaseCalendarFragment;
import works.jubilee.timetree.ui.calendarprofileedit.CalendarProfileEditActivity;
import works.jubilee.timetree.ui.common.ColorSwitch;
import works.jubilee.timetree.ui.common.ConfirmDialogFragment;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.LoadingDialogFragment;
import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.ui.common.SettingSectionLayout;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.ImportUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class CalendarUserSettingsFragment extends BaseCalendarSettingsFragment {
    /**
     * These two request codes separate the results that onActivityResult handles: the leave
     * confirm dialog, which reports back as a target fragment, and the profile edit activity.
     */
    private static final int REQUEST_CODE_LEAVE_CONFIRM = 1;
    private static final int REQUEST_CODE_PROFILE_EDIT = 2;

    /**
     * Alpha applied to the profile image when the profile flag is on versus off.
     */
    private static final float ACTIVE_ALPHA = 1.0f;
    private static final float NOT_ACTIVE_ALPHA = 0.3f;

    /**
     * Filled by name by the view binder and nulled again on unbind; initUserEdited checks two of
     * these for null before touching any of them.
     */
    SettingSectionLayout mUserProfileSectionContainer;
    View mProfileSettingContent;
    View mProfileFlagSetting;
    ColorSwitch mProfileFlagCheck;
    IconTextView mProfileOpen;
    ProfileImageView mProfileImage;
    TextView mProfileName;
    View mNotificationSetting;
    SettingSectionLayout mNotificationSettingSectionContainer;
    ColorSwitch mNotificationCheck;
    SettingSectionLayout mOtherSettingSectionContainer;
    IconTextView mImportIcon;
    IconTextView mLeaveIcon;
    TextView mLeaveSetting;
    TextView mLeaveLabel;

    /**
     * The calendar id is stored through the BaseCalendarFragment helper, although getCalendar
     * below reads the calendar from the activity rather than from this id.
     */
    public static CalendarUserSettingsFragment newInstance(long calendarId) {
        CalendarUserSettingsFragment fragment = new CalendarUserSettingsFragment();
        BaseCalendarFragment.setCalendarIdExtra(fragment, calendarId);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Only a calendar with a non-null id other than -10 gets a profile request; initUserEdited
        // hides the profile section in exactly those other cases, so no request is made for a
        // hidden section.
        if (getCalendar().getId() != null && getCalendar().getId() != -10) {
            loadProfile();
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calendar_user_settings;
    }

    @Override
    protected OvenCalendar getCalendar() {
        // The hosting activity must be a CalendarEditActivity for this cast to succeed. Every call
        // returns the activity's own calendar, so each setter used in this class changes that
        // shared object.
        return ((CalendarEditActivity) getActivity()).getCalendar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_LEAVE_CONFIRM:
                    leaveCalendar();
                    break;
                case REQUEST_CODE_PROFILE_EDIT:
                    // Reads back the extras that openProfileEdit wrote. A missing badge type falls
                    // back to id 0 and a missing birthday flag to false.
                    mUserEdited.setName(data.getStringExtra("profile_name"));
                    mUserEdited.setOneWord(data.getStringExtra("profile_one_word"));
                    mUserEdited.setBadgeType(BadgeType.get(data.getIntExtra("profile_badge_type", 0)));
                    mUserEdited.setBadge(data.getStringExtra("profile_badge"));
                    mUserEdited.setBirthDayFlag(data.getBooleanExtra("profile_birthday_flag", false));
                    // The chosen image file is kept apart from mUserEdited; initUserEdited shows
                    // it in place of the user's stored image whenever it is non-null.
                    mProfileImageFile = (File) data.getSerializableExtra("profile_image_file");
                    initUserEdited();
                    break;
            }
        }
    }

    @Override
    protected void setupListeners() {
        // Example: with push alert on, toggleNotificationSetting sets it off and then
        // initOriginalCalendar unchecks the switch. This listener then fires and writes false
        // again, which leaves the value unchanged.
        mNotificationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean value) {
                getCalendar().setPushAlert(value);
            }
        });
        // This listener is the only place in this class that changes mProfileFlag; a tap on the
        // profile row reaches it by flipping the switch in toggleProfileSetting.
        mProfileFlagCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mProfileFlag = isChecked;
                getCalendar().setProfileFlag(mProfileFlag);
                initUserEdited();
            }
        });

        // Set after the listener is attached, so a value that differs from the switch's current
        // state runs the listener and copies itself into mProfileFlag and the calendar. An equal
        // value fires nothing, and mProfileFlag keeps whatever it held before.
        mProfileFlagCheck.setChecked(mUserEdited.getCalendarProfile());

        // The same hasMultipleUsers check also chooses the dialog text in showLeaveConfirmDialog,
        // so the labels and the confirmation wording stay consistent.
        if (hasMultipleUsers()) {
            mLeaveSetting.setText(R.string.calendar_setting_remove_calendar);
            mLeaveLabel.setText(R.string.calendar_setting_remove_calendar_label);
        } else {
            mLeaveSetting.setText(R.string.calendar_setting_remove);
            mLeaveLabel.setText(R.string.calendar_setting_remove_label);
        }
    }

    @Override
    protected void refreshViews() {
        initUserEdited();
        initOriginalCalendar();
        applyBaseColor();
    }

    /**
     * Called from refreshViews and whenever the calendar color changes, so every tinted section,
     * switch and icon follows the current base color.
     */
    private void applyBaseColor() {
        int baseColor = getBaseColor();

        mUserProfileSectionContainer.setBaseColor(baseColor);
        mProfileFlagCheck.setBaseColor(baseColor);
        mProfileOpen.setTextColor(getBaseColor());
        mNotificationSettingSectionContainer.setBaseColor(baseColor);
        mNotificationCheck.setBaseColor(getBaseColor());
        mOtherSettingSectionContainer.setBaseColor(baseColor);
        mImportIcon.setTextColor(baseColor);
        mLeaveIcon.setTextColor(baseColor);
    }

    private void loadProfile() {
        CalendarUserProfileResponseListener responseListener = new CalendarUserProfileResponseListener() {
            @Override
            public boolean onSuccess(CalendarUser calendarUser) {
                // Profile fields are copied when deactivatedAt is null or 0; any non-zero value
                // leaves the edited user untouched. In both cases the profile is marked
                // loaded below.
                if (calendarUser.getDeactivatedAt() == null || calendarUser.getDeactivatedAt() == 0) {
                    mUserEdited.setName(calendarUser.getName());
                    mUserEdited.setOneWord(calendarUser.getOneWord());
                    mUserEdited.setBadgeType(calendarUser.getBadgeType());
                    mUserEdited.setBadge(calendarUser.getBadge());
                    mUserEdited.setBirthDayFlag(calendarUser.getBirthDayFlag());
                }
                mProfileLoaded = true;
                initUserEdited();
                return false;
            }
        };
        // The request is keyed by mUserEdited's calendar id, not by getCalendar's id.
        Models.calendarUsers().createProfileGetRequest(mUserEdited.getCalendarId(), responseListener);
    }

    protected void initUserEdited() {
        // The response callback can arrive while the views are not bound; in that case this
        // returns without drawing anything.
        if (mUserProfileSectionContainer == null
                || mProfileSettingContent == null) {
            return;
        }

        // Same condition as in onCreateView: a calendar without a usable id has no member profile
        // to show, so the whole section is hidden.
        if (getCalendar().getId() == null || getCalendar().getId() == -10) {
            mUserProfileSectionContainer.setVisibility(View.GONE);
            mProfileSettingContent.setVisibility(View.GONE);
            return;
        }
        mUserProfileSectionContainer.setVisibility(View.VISIBLE);
        mProfileSettingContent.setVisibility(View.VISIBLE);

        mProfileFlagSetting.setSelected(mProfileFlag);
        mProfileFlagCheck.setChecked(mProfileFlag);
        mProfileFlagCheck.setBaseColor(getBaseColor());
        mProfileOpen.setTextColor(getBaseColor());

        // Profile on: dark name text and an alpha of 1.0. Profile off: the disabled text color and
        // an alpha of 0.3.
        if (mProfileFlag) {
            mProfileName.setTextColor(AndroidCompatUtils.getResourceColor(
                    getActivity().getApplicationContext(), R.color.text_dark));
            mProfileImage.setAlpha(ACTIVE_ALPHA);
        } else {
            mProfileName.setTextColor(AndroidCompatUtils.getResourceColor(
                    getActivity().getApplicationContext(), R.color.text_disabled_dark));
            mProfileImage.setAlpha(NOT_ACTIVE_ALPHA);
        }

        // Until loadProfile's response marks the profile loaded, only a placeholder image is shown
        // and the name text is left untouched.
        if (!mProfileLoaded) {
            mProfileImage.setImageResource(R.drawable.placeholder_profile_temp);
            return;
        }

        mProfileName.setText(mUserEdited.getDisplayName());
        // An image picked in the profile edit screen takes precedence over the image attached to
        // the user.
        if (mProfileImageFile != null) {
            ImageUtils.setImageFile(mProfileImage, mProfileImageFile);
        } else {
            mProfileImage.setUser(mUserEdited);
        }
    }

    private void leaveCalendar() {
        final LoadingDialogFragment loadingDialog = LoadingDialogFragment.newInstance();
        showDialogFragment(loadingDialog, "loading");

        // On success the loading dialog is dismissed, the splash screen is started and this
        // activity is finished. On failure only the loading dialog is dismissed, so the user stays
        // on the settings screen.
        Models.calendarUsers().leave(getCalendar().getId(), new CommonResponseListener(true) {
            @Override
            public boolean onSuccess(JSONObject response) throws JSONException {
                LoadingDialogFragment.dismiss(loadingDialog);
                Intent intent = SplashActivity.newIntent(getActivity());
                startActivity(intent);
                getActivity().finish();
                return false;
            }

            @Override
            public boolean onFail(CommonError commonError) {
                LoadingDialogFragment.dismiss(loadingDialog);
                return false;
            }
        });
    }

    /**
     * This flips the switch rather than the flag itself, so the switch's listener performs the
     * update and redraw.
     */
    public void toggleProfileSetting() {
        boolean newFlag = !mProfileFlagCheck.isChecked();
        mProfileFlagCheck.setChecked(newFlag);
    }

    public void openProfileEdit() {
        Intent intent = new Intent(getActivity(), CalendarProfileEditActivity.class);
        // These extras use the same keys that onActivityResult reads back under
        // REQUEST_CODE_PROFILE_EDIT.
        intent.putExtra("calendar_id", mUserEdited.getCalendarId());
        if (mUserEdited != null) {
            intent.putExtra("profile_name", mUserEdited.getName());
            intent.putExtra("profile_one_word", mUserEdited.getOneWord());
            intent.putExtra("profile_badge_type", mUserEdited.getBadgeType().getId());
            intent.putExtra("profile_badge", mUserEdited.getBadge());
            intent.putExtra("profile_birthday_flag", mUserEdited.getBirthDayFlag());
            intent.putExtra("profile_image_file", mProfileImageFile);
        }
        startActivityForResult(intent, REQUEST_CODE_PROFILE_EDIT);
    }

    /**
     * The calendar's push alert is inverted first, and then initOriginalCalendar brings the row
     * and the switch in line with the new value.
     */
    public void toggleNotificationSetting() {
        getCalendar().setPushAlert(!getCalendar().getPushAlert());
        initOriginalCalendar();
    }

    public void importCalendar() {
        // The import dialog opens only when requestReadCalendar returns true; otherwise the tap
        // does nothing further here.
        if (PermissionManager.getInstance().requestReadCalendar()) {
            ImportUtils.showImportCalendarDialog(getFragmentManager(), getCalendar().getId(), false);
        }
    }

    public void showLeaveConfirmDialog() {
        String title;
        String message;
        if (hasMultipleUsers()) {
            title = null;
            message = getString(R.string.calendar_setting_remove_in_the_middle_message);
        } else {
            title = getString(R.string.calendar_setting_remove_title);
            message = getString(R.string.calendar_setting_remove_message);
        }
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(title, message);
        // Making this fragment the dialog's target with REQUEST_CODE_LEAVE_CONFIRM is what routes
        // an OK answer to leaveCalendar through onActivityResult.
        dialog.setTargetFragment(this, REQUEST_CODE_LEAVE_CONFIRM);
        showDialogFragment(dialog, "leave");

        // The leave event is logged as soon as the dialog is shown, whether or not the user
        // confirms.
        new TrackingBuilder(TrackingPage.CALENDAR_SETTING, TrackingAction.LEAVE).log();
    }

    /**
     * Copies the calendar's push-alert value into both the row's selected state and the switch,
     * and recolors the switch.
     */
    protected void initOriginalCalendar() {
        mNotificationCheck.setBaseColor(getBaseColor());
        mNotificationSetting.setSelected(getCalendar().getPushAlert());
        mNotificationCheck.setChecked(getCalendar().getPushAlert());
    }

    /**
     * Stores the new color on the shared calendar before recoloring, because applyBaseColor
     * derives its color through getBaseColor.
     */
    public void onEvent(EBCalendarColorUpdate event) {
        getCalendar().setColor(event.getColor());
        applyBaseColor();
    }
}
