/*
 * Drives the per-user part of a calendar's settings screen: the user's calendar profile, the
 * notification switch, importing, and leaving or deleting the calendar. Views are bound by the
 * view binder, wired in setupViews and painted in the theme color by applyColors. loadEditedUser
 * redraws the profile section from mProfileFlag, mProfileLoaded, mUserEdited and
 * mProfileImageFile, and it runs again after each change to them. The calendar comes from the
 * hosting CalendarEditActivity, and both switches write their state straight into it. Results from
 * the profile editor and the leave confirmation come back through onActivityResult, keyed by the
 * two request codes.
 */
package works.jubilee.timetree.ui;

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
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.ui.dialog.LoadingDialogFragment;
import works.jubilee.timetree.ui.widget.ColorSwitch;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.ProfileImageView;
import works.jubilee.timetree.ui.widget.SettingSectionLayout;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.ImportUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class CalendarUserSettingsFragment extends BaseCalendarSettingsFragment {


	/**
	 * Profile image alpha when the profile flag is on; NOT_ACTIVE_ALPHA dims the image to 30% when
	 * it is off.
	 */
	private static final float ACTIVE_ALPHA = 1.0f;
	private static final float NOT_ACTIVE_ALPHA = 0.3f;
	/**
	 * Set by the view binder and nulled on unbind, so methods that touch these fields must run
	 * while the view is bound.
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
	 * Matched in onActivityResult; the first is given to the confirm dialog through
	 * setTargetFragment, the second to startActivityForResult.
	 */
	private static final int REQUEST_CODE_LEAVE_CONFIRM = 1;
	private static final int REQUEST_CODE_PROFILE_EDIT = 2;

	@Override
	protected int loadCalendarIds() {
		return 2131427524;
	}

	/**
	 * Hands calendarId to BaseCalendarFragment.setCalendarArgument, so callers should create the
	 * fragment here rather than with the constructor.
	 */
	public static CalendarUserSettingsFragment newInstance(long calendarId) {
		CalendarUserSettingsFragment f = new CalendarUserSettingsFragment();
		BaseCalendarFragment.setCalendarArgument(f, calendarId);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);


		// -10 is the id of a calendar that has not been created yet
		if (getCalendar().getId() != null && getCalendar().getId() != -10L) {
			// Only a calendar that already has a server id gets its profile fetched; for the
			// others loadEditedUser hides the profile section.
			loadUserProfile();
		}
		return v;

	}

	/**
	 * Flips the switch only; the change listener added in setupViews then updates mProfileFlag and
	 * the calendar, and redraws the profile section.
	 */
	public void toggleProfileSetting() {
		boolean newFlag = !mProfileFlagCheck.isChecked();
		mProfileFlagCheck.setChecked(newFlag);
	}

	/**
	 * The listeners are attached before the final setChecked, so if that call changes the switch
	 * state, the profile listener fires and copies the stored flag into mProfileFlag and the
	 * calendar.
	 */
	@Override
	protected void setupViews() {
		// set listeners
		mNotificationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				getCalendar().setNotificationFlag(isChecked);
			}
		});

		mProfileFlagCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// loadEditedUser reads mProfileFlag, so it must be set before that call.
				mProfileFlag = isChecked;
				getCalendar().setProfileFlag(mProfileFlag);
				loadEditedUser();
			}
		});
		mProfileFlagCheck.setChecked(mUserEdited.getProfileFlag());

		// With more than one user the labels use the leave strings; with a single user they use
		// the delete strings.
		if (hasMultipleUsers()) {
			mLeaveSetting.setText(R.string.edit_leave);
			mLeaveLabel.setText(R.string.calendar_setting_list_leave);
		}
		else {
			mLeaveSetting.setText(R.string.edit_leave_with_flag);
			mLeaveLabel.setText(R.string.calendar_setting_list_delete);
		}
	}

	/**
	 * The callback runs later and may arrive after the view is gone; loadEditedUser handles that
	 * by returning early when its views are null.
	 */
	private void loadUserProfile() {
		//プロフィールを読み込んで、ボタや画像は都度更新
		Models.calendarUsers().loadProfile(mUserEdited.getCalendarId(), new CalendarUserProfileResponseListener() {
			@Override
			public boolean onProfileLoaded(CalendarUser response) {
				// Profile fields are copied only when the updated-at value is null or non-zero; a
				// value of exactly 0 keeps what mUserEdited already holds, but the profile still
				// counts as loaded.
				if (response.getProfileUpdatedAt() == null || response.getProfileUpdatedAt() != 0) {
					mUserEdited.setName(response.getName());
					mUserEdited.setOneWord(response.getOneWord());
					mUserEdited.setBadgeType(response.getBadgeType());
					mUserEdited.setBadge(response.getBadge());
					mUserEdited.setBirthdayFlag(response.getBirthdayFlag());
				}

				// Set before loadEditedUser so that it goes past the placeholder image and draws
				// the name and picture.
				mProfileLoaded = true;

				loadEditedUser();

				return false;
			}
		});
	}

	/**
	 * Shows a loading dialog and asks the server to remove the user from the calendar. On success
	 * it opens the home screen and finishes the host activity; on error it only dismisses the
	 * dialog.
	 */
	private void leaveCalendar() {
		final LoadingDialogFragment loadingDialog = LoadingDialogFragment.newInstance();
		showDialog(loadingDialog, "loading");
		Models.calendarUsers().leaveCalendar(getCalendar().getId(), new CommonResponseListener(true) {
			@Override
			public boolean onResponse(JSONObject response) throws JSONException {
				LoadingDialogFragment.dismissDialog(loadingDialog);
				Intent intent = IntentUtils.createHomeIntent(getActivity(), null);
				startActivity(intent);
				getActivity().finish();
				return false;
			}

			@Override
			public boolean onError(CommonError error) {
				LoadingDialogFragment.dismissDialog(loadingDialog);
				return false;
			}
		});
	}

	/**
	 * Only refreshes the profile section, the notification section and the colors from current
	 * state; the listeners themselves are attached in setupViews.
	 */
	@Override
	protected void setupListeners() {
		loadEditedUser();
		updateNotificationSection();
		applyColors();
	}

	private void applyColors() {
		int color = getThemeColor();

		mUserProfileSectionContainer.setBaseColor(color);
		mProfileFlagCheck.setBaseColor(color);
		mProfileOpen.setTextColor(getThemeColor());

		mNotificationSettingSectionContainer.setBaseColor(color);
		mNotificationCheck.setBaseColor(getThemeColor());

		mOtherSettingSectionContainer.setBaseColor(color);
		mImportIcon.setTextColor(color);
		mLeaveIcon.setTextColor(color);
	}

	@Override
	protected OvenCalendar getCalendar() {
		// Works only while the fragment is hosted by CalendarEditActivity: any other host fails
		// the cast, and getActivity() is null before the fragment is attached.
		return ((CalendarEditActivity) getActivity()).getCalendar();
	}

	protected void loadEditedUser() {
		// Returns early when the views are not bound or already unbound, so async callbacks and
		// listeners can call it at any point in the lifecycle.
		if (mUserProfileSectionContainer == null || mProfileSettingContent == null) {
			return;
		}

		if (getCalendar().getId() != null && getCalendar().getId() != -10L) {
			mUserProfileSectionContainer.setVisibility(View.VISIBLE);
			mProfileSettingContent.setVisibility(View.VISIBLE);
			mProfileFlagSetting.setSelected(mProfileFlag);
			mProfileFlagCheck.setChecked(mProfileFlag);
			mProfileFlagCheck.setBaseColor(getThemeColor());
			mProfileOpen.setTextColor(getThemeColor());
			// Profile on: grey_100 name and full alpha. Profile off: grey_50 name and 0.3 alpha.
			if (mProfileFlag) {
				mProfileName.setTextColor(AndroidCompatUtils.getColor(getActivity().getApplicationContext(), R.color.grey_100));
				mProfileImage.setAlpha(ACTIVE_ALPHA);
			}
			else {
				mProfileName.setTextColor(AndroidCompatUtils.getColor(getActivity().getApplicationContext(), R.color.grey_50));
				mProfileImage.setAlpha(NOT_ACTIVE_ALPHA);
			}

			// Until loadUserProfile's callback sets mProfileLoaded, only the default image is
			// shown and the name text is left unchanged.
			if (!mProfileLoaded) {
				mProfileImage.setImageResource(R.drawable.default_user);
				return;
			}

			mProfileName.setText(mUserEdited.getDisplayName());

			// An image file picked in the profile editor takes precedence over the image drawn
			// from the user object by setUser.
			if (mProfileImageFile != null) {
				ImageUtils.loadImageFile(mProfileImage, mProfileImageFile);
			}
			else {
				mProfileImage.setUser(mUserEdited);
			}
		}
		else {
			mUserProfileSectionContainer.setVisibility(View.GONE);
			mProfileSettingContent.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends the current profile values and any picked image file to CalendarProfileEditActivity;
	 * the edited values come back under the same extra keys in onActivityResult.
	 */
	public void openProfileEdit() {
		Intent i = new Intent(getActivity(), CalendarProfileEditActivity.class);
		i.putExtra("calendar_id", mUserEdited.getCalendarId());
		if (mUserEdited != null) {
			i.putExtra("profile_name", mUserEdited.getName());
			i.putExtra("profile_one_word", mUserEdited.getOneWord());
			// The badge type travels as its int value and is turned back into a BadgeType with
			// fromValue on return.
			i.putExtra("profile_badge_type", mUserEdited.getBadgeType().getValue());
			i.putExtra("profile_badge", mUserEdited.getBadge());
			i.putExtra("profile_birthday_flag", mUserEdited.getBirthdayFlag());
			i.putExtra("profile_image_file", mProfileImageFile);
		}
		startActivityForResult(i, REQUEST_CODE_PROFILE_EDIT);
	}

	public void toggleNotificationSetting() {
		// Writes the flipped flag to the calendar first, then updateNotificationSection redraws
		// the row from it; the resulting setChecked fires the switch listener, which writes the
		// same value again.
		getCalendar().setNotificationFlag(!getCalendar().getNotificationFlag());
		updateNotificationSection();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored for both request codes, so only an OK result
		// from the confirm dialog reaches leaveCalendar.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case REQUEST_CODE_LEAVE_CONFIRM:
				leaveCalendar();
				break;
			case REQUEST_CODE_PROFILE_EDIT:
				mUserEdited.setName(data.getStringExtra("profile_name"));
				mUserEdited.setOneWord(data.getStringExtra("profile_one_word"));
				// A missing badge type falls back to 0 and a missing birthday flag to false.
				mUserEdited.setBadgeType(BadgeType.fromValue(data.getIntExtra("profile_badge_type", 0)));
				mUserEdited.setBadge(data.getStringExtra("profile_badge"));
				mUserEdited.setBirthdayFlag(data.getBooleanExtra("profile_birthday_flag", false));
				// A null extra clears any earlier picked file, so loadEditedUser falls back to
				// setUser for the image.
				mProfileImageFile = (File) data.getSerializableExtra("profile_image_file");

				loadEditedUser();
				break;
			default:
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Handles EBCalendarColorUpdate: stores the new color on the calendar first, then applyColors
	 * repaints the sections.
	 */
	public void onEvent(EBCalendarColorUpdate e) {
		getCalendar().setColor(e.getColor());
		applyColors();
	}

	public void importCalendar() {
		// The import dialog opens only when the permission check passes; otherwise the click does
		// nothing here.
		if (PermissionManager.getInstance().checkImportPermission()) {
			ImportUtils.showImportDialog(getFragmentManager(), getCalendar().getId(), false);
		}
	}

	public void showLeaveConfirmDialog() {
		String title;
		String message;
		if (hasMultipleUsers()) {
			title = null;
			message = getString(R.string.edit_leave_confirmation_message);
		}
		else {
			title = getString(R.string.delete_group_confiramtion_title);
			message = getString(R.string.delete_group_confiramtion_message);
		}

		ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(title, message);
		// Targeting this fragment with REQUEST_CODE_LEAVE_CONFIRM routes the dialog's result to
		// onActivityResult, which calls leaveCalendar.
		dialog.setTargetFragment(this, REQUEST_CODE_LEAVE_CONFIRM);
		showDialog(dialog, "leave");
		// The tracking event is sent when the dialog is shown, not when the user confirms.
		new TrackingBuilder(TrackingPage.CALENDAR_SETTING, TrackingAction.LEAVE).send();
	}

	/**
	 * Redraws the notification row from the calendar's flag; setChecked fires the listener from
	 * setupViews only when the switch state actually changes.
	 */
	protected void updateNotificationSection() {
		mNotificationCheck.setBaseColor(getThemeColor());
		mNotificationSetting.setSelected(getCalendar().getNotificationFlag());
		mNotificationCheck.setChecked(getCalendar().getNotificationFlag());
	}
}
