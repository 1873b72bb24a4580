/*
 * Lets the current user edit their profile within one calendar: name, one-word status, birthday
 * visibility and profile image. onCreate builds a working CalendarUser copy from the fragment
 * arguments or from the stored member record, and the bound views edit that copy through text and
 * click callbacks. Image changes go through a source dialog and a picker fragment, whose results
 * come back to onActivityResult by request code. saveUser sends the copy and logs a tracking
 * event, while getResultIntent exports the same state under the keys newInstance reads.
 */
package works.jubilee.timetree.ui.calendarprofileedit;

import app.calendaruser.CalendarUserKtKt;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import works.jubilee.timetree.R;
import app.calendar4.BadgeKind;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.ui.calendar.BaseCalendarFragment;
import works.jubilee.timetree.ui.common.ColorSwitch;
import works.jubilee.timetree.ui.common.ImageSourceSelectDialogFragment;
import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.ui.common.SettingSectionLayout;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ImagePickFragment;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class CalendarProfileEditFragment extends BaseCalendarFragment {

	/**
	 * Request codes that tell the image source dialog's result apart from the picker's in
	 * onActivityResult.
	 */
	private static final int REQUEST_CODE_IMAGE_SOURCE = 1;
	private static final int REQUEST_CODE_IMAGE_PICK = 2;

	/**
	 * With only a calendar id, onCreate finds no profile_name argument and loads the stored
	 * profile.
	 */
	public static CalendarProfileEditFragment newInstance(final long calendarId) {
		CalendarProfileEditFragment fragment = new CalendarProfileEditFragment();
		setCalendarIdExtra(fragment, calendarId);
		return fragment;
	}

	/**
	 * Reopens the editor with edits that were not yet saved; the keys match those getResultIntent
	 * writes. A null name makes onCreate ignore all of these values and load the stored profile
	 * instead.
	 */
	public static CalendarProfileEditFragment newInstance(final long calendarId,
                                                          final String name,
                                                          final String oneWord,
                                                          final int badgeType,
                                                          final String badge,
                                                          final boolean birthdayFlag,
                                                          final File profileImageFile) {
		CalendarProfileEditFragment fragment = new CalendarProfileEditFragment();
		setCalendarIdExtra(fragment, calendarId);
        // getArguments must already be non-null here, since it is written to without a check.
        Bundle args = fragment.getArguments();
        args.putString("profile_name", name);
        args.putString("profile_one_word", oneWord);
        args.putInt("profile_badge_type", badgeType);
        args.putString("profile_badge", badge);
        args.putBoolean("profile_birthday_flag", birthdayFlag);
        args.putSerializable("profile_image_file", profileImageFile);
        fragment.setArguments(args);
		return fragment;
	}

	@Bind(R.id.image)
	ProfileImageView mProfileImage;

	@Bind(R.id.image_container)
	View mProfileImageContainer;

	@Bind(R.id.name)
	EditText mNameView;

	@Bind(R.id.birthday)
	TextView mBirthdayView;

	@Bind(R.id.birthday_flag_check)
	ColorSwitch mBirthdayFlagCheck;

	@Bind(R.id.one_word)
	EditText mOneWordView;

	@Bind(R.id.name_container)
	SettingSectionLayout mNameContainer;

	@Bind(R.id.birthday_container)
	SettingSectionLayout mBirthdayContainer;

	@Bind(R.id.one_word_container)
	SettingSectionLayout mOneWordContainer;

	/**
	 * Working copy of the member's profile; edits change only this object until saveUser sends it.
	 */
	private CalendarUser mUser;
	/**
	 * Image picked during this edit, or null when none was picked or the image was cleared.
	 */
	private File mProfileImageFile = null;
	/**
	 * True once the image was picked or cleared; together with mProfileImageFile it gives three
	 * states: picked file, cleared, or unchanged stored image.
	 */
	private boolean mIsProfileImageEdited = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final IUser localUser = Models.localUsers().getUser();
		// The loaded record is read without a null check, so the local user must already be a
		// member of this calendar.
		final CalendarUser calendarUser = Models.calendarUsers().load(getCalendarId(), localUser.getId());

		// Only the id, the calendar id and the local user's birthday are set here; the other
		// fields come from one of the two branches below.
		mUser = new CalendarUser();
		mUser.setId(calendarUser.getId());
		mUser.setCalendarId(calendarUser.getCalendarId());
		mUser.setBirthDay(localUser.getBirthDay());

		// Values passed in the arguments take precedence over the stored profile
		if (getArguments().getString("profile_name") != null) {
			mUser.setName(getArguments().getString("profile_name"));
			mUser.setOneWord(getArguments().getString("profile_one_word"));
			CalendarUserKtKt.setBadgeType(mUser, BadgeKind.get(getArguments().getInt("profile_badge_type")));
			mUser.setBadge(getArguments().getString("profile_badge"));
			mUser.setBirthDayFlag(getArguments().getBoolean("profile_birthday_flag"));
			mProfileImageFile = (File) getArguments().getSerializable("profile_image_file");
			// A passed file means an image was already picked before this instance was created.
			mIsProfileImageEdited = mProfileImageFile != null;
		} else {
			mUser.setName(calendarUser.getName());
			mUser.setOneWord(calendarUser.getOneWord());
			CalendarUserKtKt.setBadgeType(mUser, CalendarUserKtKt.getBadgeType(calendarUser));
			mUser.setBadge(calendarUser.getBadge());
			mUser.setBirthDayFlag(calendarUser.getBirthDayFlag());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_calendar_profile_edit, container, false);
		// Views must be bound before applyBaseColor and refreshViews, because both use the bound
		// fields.
		bindViews(view);

		applyBaseColor();
		refreshViews();

		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

    /**
     * The badge type is sent as its id, and onCreate turns it back with BadgeKind.get.
     */
    public Intent getResultIntent() {
        Intent intent = new Intent();
        intent.putExtra("profile_name", mUser.getName());
        intent.putExtra("profile_one_word", mUser.getOneWord());
        intent.putExtra("profile_badge_type", CalendarUserKtKt.getBadgeType(mUser).getId());
        intent.putExtra("profile_badge", mUser.getBadge());
        intent.putExtra("profile_birthday_flag", mUser.getBirthDayFlag());
        intent.putExtra("profile_image_file", mProfileImageFile);
        return intent;
    }

	private void applyBaseColor() {
		final int baseColor = getBaseColor();

		mProfileImageContainer.setBackgroundColor(baseColor);
		// Keeps the flag in mUser in step with the switch and recolours the birthday text whenever
		// the switch changes.
		mBirthdayFlagCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
				mUser.setBirthDayFlag(isChecked);
				updateBirthdayView();
			}
		});
		mBirthdayFlagCheck.setBaseColor(baseColor);
		mBirthdayContainer.setBaseColor(baseColor);
		mNameContainer.setBaseColor(baseColor);
		mOneWordContainer.setBaseColor(baseColor);
	}

	private void refreshViews() {
		// setText also reaches applyName through the bound text watcher, which writes the same
		// name back into mUser.
		mNameView.setText(mUser.getName());
		updateBirthdayView();
		mProfileImage.setBottomText(getResources().getString(R.string.edit));
		// A picked file wins. An edit without a file means the image was cleared, so the default
		// drawable is shown. Otherwise the stored image of mUser is used.
		if (mProfileImageFile != null) {
			ImageUtils.setImageFile(mProfileImage, mProfileImageFile);
		} else if (mIsProfileImageEdited) {
			mProfileImage.setImageResource(R.drawable.calendarbook18_default_160);
		} else {
			mProfileImage.setCalendarUser(mUser);
		}
		mOneWordView.setText(mUser.getOneWord());
	}

	private void updateBirthdayView() {
		// The birthday comes from the local user, not from the calendar member; the flag only
		// picks the text colour, so with the flag off the date is shown in the hint colour.
		if (mUser.getBirthDay() != null) {
			mBirthdayView.setText(CalendarUtils.formatDate(getActivity().getApplicationContext(), mUser.getBirthDay()));
			if (mUser.getBirthDayFlag()) {
				mBirthdayView.setTextColor(AndroidCompatUtils.getResourceColor(getActivity().getApplicationContext(),
					R.color.text_primary_dark));
			} else {
				mBirthdayView.setTextColor(AndroidCompatUtils.getResourceColor(getActivity().getApplicationContext(),
					R.color.text_hint_dark));
			}
		} else {
			mBirthdayView.setText(getString(R.string.calendar_edit_profile_birthday_hint));
			mBirthdayView.setTextColor(AndroidCompatUtils.getResourceColor(getActivity().getApplicationContext(),
				R.color.text_hint_dark));
		}
		// Synced after both branches, so the switch matches the flag even when no birthday is set.
		mBirthdayFlagCheck.setChecked(mUser.getBirthDayFlag());
	}

	@OnTextChanged(R.id.one_word)
	public void applyOneWord(final CharSequence text) {
		mUser.setOneWord(text.toString());
	}

	@OnTextChanged(R.id.name)
	public void applyName(final CharSequence text) {
		mUser.setName(text.toString());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_CODE_IMAGE_SOURCE:
				if (resultCode == Activity.RESULT_OK) {
					// A chosen source takes precedence over the delete flag; with neither, the
					// result is ignored.
					final ImagePickFragment.Source source =
						(ImagePickFragment.Source) data.getSerializableExtra("source");
					final boolean delete = data.getBooleanExtra("delete", false);
					if (source != null) {
						showProfileImagePicker(source);
					} else if (delete) {
						clearProfileImage();
					}
				}
				break;
			case REQUEST_CODE_IMAGE_PICK:
				if (resultCode == Activity.RESULT_OK) {
					// Setting the edited flag along with the new file makes refreshViews show the
					// picked file and saveUser upload it.
					mProfileImageFile = (File) data.getSerializableExtra("picked_file");
					mIsProfileImageEdited = true;
					refreshViews();
				} else {
					final ImagePickFragment.Error error =
						(ImagePickFragment.Error) data.getSerializableExtra("error");
					if (error != null) {
						// Size-limit and not-found errors both show the storage-permission
						// message; any other error, or no error at all, shows nothing.
						switch (error) {
							case FILE_SIZE_LIMIT:
							case FILE_NOT_FOUND:
								ToastUtils.show(R.string.message_permission_denied_storage);
								break;
						}
					}
				}
				break;
		}
	}

	@OnClick(R.id.image)
	public void selectImageSource() {
		// Passes true when there is an image to remove: a picked file or a stored badge of type
		// IMAGE. After clearProfileImage both are false.
		ImageSourceSelectDialogFragment fragment = ImageSourceSelectDialogFragment.newInstance(
			mProfileImageFile != null || CalendarUserKtKt.getBadgeType(mUser) == BadgeKind.IMAGE);
		fragment.setTargetFragment(this, REQUEST_CODE_IMAGE_SOURCE);
		showDialogFragment(fragment, "source");
	}

	public void showProfileImagePicker(final ImagePickFragment.Source source) {
		ImagePickFragment fragment = ImagePickFragment.newInstance(true, source, getClass());
		fragment.setTargetFragment(this, REQUEST_CODE_IMAGE_PICK);
		// The picker is added without a container, and its result is handled in onActivityResult
		// under REQUEST_CODE_IMAGE_PICK.
		getFragmentManager().beginTransaction().add(fragment, "picker").commit();
	}

	private void clearProfileImage() {
		// A null file with the edited flag set marks the image as cleared, so refreshViews shows
		// the default drawable.
		mProfileImageFile = null;
		mIsProfileImageEdited = true;
		CalendarUserKtKt.setBadgeType(mUser, BadgeKind.ICON);
		mUser.setBadge(null);
		refreshViews();
	}

	@OnClick(R.id.birthday_flag)
	public void toggleBirthdayFlag() {
		// Flips the flag; updateBirthdayView then recolours the text and sets the switch to the
		// new value.
		mUser.setBirthDayFlag(!mUser.getBirthDayFlag());
		updateBirthdayView();
	}

	public void saveUser() {
		CommonResponseListener listener = new CommonResponseListener() {
			@Override
			public boolean onFail(CommonError error) {
				ToastUtils.show(R.string.calendar_user_profile_photo_upload_error);
				return true;
			}
		};
		// The image upload path is used only for a newly picked file. A cleared or unchanged image
		// goes through the plain request, carrying the badge fields of mUser, for example ICON
		// with no badge after clearing.
		if (mIsProfileImageEdited && mProfileImageFile != null) {
			Models.calendarUsers().createProfilePutRequestWithImage(mUser, mProfileImageFile.getAbsolutePath(), listener);
		} else {
			Models.calendarUsers().createProfilePutRequest(mUser, listener);
		}

        // hasImage follows the stored badge unless the image was edited. For example, unedited
        // with a badge gives y, a picked file gives y, and a cleared image gives n.
        boolean hasImage = mUser.getBadge()!=null;
        if (mIsProfileImageEdited) {
            if (mProfileImageFile!=null)
                hasImage = true;
            else
                hasImage = false;
        }

        // Each parameter records only whether a value is present or switched on, as y or n, never
        // the value itself.
        new TrackingBuilder(TrackingPage.CALENDAR_SETTING_PROFILE, TrackingAction.SAVE)
                .addParam("name", mUser.getName().equals("") ? "n" : "y")
                .addParam("badge", hasImage ? "y" : "n")
                .addParam("birth_setting", mUser.getBirthDayFlag() ? "y" : "n")
                .addParam("status", mUser.getOneWord().equals("") ? "n" : "y")
                .log();

	}

}
