/*
 * Edits the current user's profile within one calendar: name, one-word status, birthday flag and
 * profile image. onCreate builds a working CalendarUser either from fragment arguments (an edit in
 * progress) or from the stored profile, and the views are then filled from it. Typing, the switch
 * and row clicks write straight into that copy. Image changes go through a source dialog and then
 * a picker fragment, both reporting back through onActivityResult. The pending image file and the
 * edited flag decide what is shown and whether saveProfile uploads an image. createResultIntent
 * writes the same keys the seven-argument newInstance reads, so an edit can be handed out and
 * restored.
 */
package works.jubilee.timetree.ui;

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

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.BadgeType;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.ui.dialog.ImageSourceSelectDialogFragment;
import works.jubilee.timetree.ui.widget.ColorSwitch;
import works.jubilee.timetree.ui.widget.ProfileImageView;
import works.jubilee.timetree.ui.widget.SettingSectionLayout;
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
     * Request codes let onActivityResult tell the image-source dialog's answer apart from the
     * image picker's result.
     */
    private static final int REQUEST_CODE_IMAGE_SOURCE = 1;
    private static final int REQUEST_CODE_IMAGE_PICK = 2;

    public static CalendarProfileEditFragment newInstance(long calendarId) {
        CalendarProfileEditFragment fragment = new CalendarProfileEditFragment();
        BaseCalendarFragment.setCalendarArgument(fragment, calendarId);
        return fragment;
    }

    /**
     * Starts the fragment with an edit in progress; badgeType is the int from BadgeType.getValue,
     * which onCreate turns back with BadgeType.fromValue.
     */
    public static CalendarProfileEditFragment newInstance(long calendarId, String name, String oneWord, int badgeType, String badge, boolean birthdayFlag, File profileImageFile) {
        CalendarProfileEditFragment fragment = new CalendarProfileEditFragment();
        BaseCalendarFragment.setCalendarArgument(fragment, calendarId);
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

    /**
     * Working copy of the profile; edits go here, not into the CalendarUser read from Models,
     * until saveProfile sends it.
     */
    private CalendarUser mUser;
    /**
     * mProfileImageFile is a newly picked image not yet uploaded; mIsProfileImageEdited marks any
     * image change, so edited with a null file means the image was removed.
     */
    private File mProfileImageFile = null;
    private boolean mIsProfileImageEdited = false;

    /**
     * Package-private so the ViewBinder can set them in bind and null them in unbind.
     */
    ProfileImageView mProfileImage;
    View mProfileImageContainer;
    EditText mNameView;
    TextView mBirthdayView;
    ColorSwitch mBirthdayFlagCheck;
    EditText mOneWordView;
    SettingSectionLayout mNameContainer;
    SettingSectionLayout mBirthdayContainer;
    SettingSectionLayout mOneWordContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the ids are copied from the stored calendar profile; the birthday comes from the
        // current user's account in both branches below.
        final IUser me = Models.users().getCurrentUser();
        CalendarUser originalUser = Models.calendarUsers().getCalendarUser(getCalendarId(), me.getId());
        mUser = new CalendarUser();
        mUser.setCalendarId(originalUser.getCalendarId());
        mUser.setUserId(originalUser.getUserId());
        mUser.setBirthday(me.getBirthday());
        // Values passed in the arguments take precedence over the stored profile
        if (getArguments().getString("profile_name") != null) {
            // The branch depends only on profile_name, so a null name in the arguments makes every
            // field fall back to the stored profile.
            mUser.setName(getArguments().getString("profile_name"));
            mUser.setOneWord(getArguments().getString("profile_one_word"));
            mUser.setBadgeType(BadgeType.fromValue(getArguments().getInt("profile_badge_type")));
            mUser.setBadge(getArguments().getString("profile_badge"));
            mUser.setBirthdayFlag(getArguments().getBoolean("profile_birthday_flag"));
            // Only a passed file counts as an image edit; a removal carried over in the arguments
            // shows up through the badge type and badge instead.
            mProfileImageFile = (File) getArguments().getSerializable("profile_image_file");
            mIsProfileImageEdited = mProfileImageFile != null;
        } else {
            mUser.setName(originalUser.getName());
            mUser.setOneWord(originalUser.getOneWord());
            mUser.setBadgeType(originalUser.getBadgeType());
            mUser.setBadge(originalUser.getBadge());
            mUser.setBirthdayFlag(originalUser.isBirthdayFlag());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calendar_profile_edit, container, false);
        // The view fields must be filled before applyColorTheme and updateViews use them, and the
        // switch listener is attached before updateViews sets the switch state.
        bindViews(view);
        applyColorTheme();
        updateViews();
        return view;
    }

    private void applyColorTheme() {
        final int color = getThemeColor();
        mProfileImageContainer.setBackgroundColor(color);
        // Registered before updateViews calls setChecked, so the initial state taken from mUser
        // passes through this listener and writes back the same value.
        mBirthdayFlagCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mUser.setBirthdayFlag(isChecked);
                updateBirthdayView();
            }
        });
        mBirthdayFlagCheck.setBaseColor(color);
        mBirthdayContainer.setBaseColor(color);
        mNameContainer.setBaseColor(color);
        mOneWordContainer.setBaseColor(color);
    }

    private void updateViews() {
        // setText also fires the text watchers, which write the same text back into mUser.
        mNameView.setText(mUser.getName());
        updateBirthdayView();
        mProfileImage.setBottomText(getResources().getString(R.string.calendar_profile_pick_image));
        // Three cases: a picked file is loaded from disk; an edit with no file means a removal, so
        // the default icon is shown; otherwise setUser shows mUser's current badge.
        if (mProfileImageFile != null) {
            ImageUtils.loadImage(mProfileImage, mProfileImageFile);
        } else if (mIsProfileImageEdited) {
            mProfileImage.setImageResource(R.drawable.icon_default_user);
        } else {
            mProfileImage.setUser(mUser);
        }
        mOneWordView.setText(mUser.getOneWord());
    }

    private void updateBirthdayView() {
        // Without a birthday the text reads unknown in the tertiary color whatever the flag; with
        // one, the flag chooses the important color or the tertiary one.
        if (mUser.getBirthday() != null) {
            mBirthdayView.setText(CalendarUtils.formatDate(getActivity().getApplicationContext(), mUser.getBirthday()));
            if (mUser.isBirthdayFlag()) {
                mBirthdayView.setTextColor(AndroidCompatUtils.getColor(getActivity().getApplicationContext(), R.color.important));
            } else {
                mBirthdayView.setTextColor(AndroidCompatUtils.getColor(getActivity().getApplicationContext(), R.color.text_tertially));
            }
        } else {
            mBirthdayView.setText(getString(R.string.common_unknown));
            mBirthdayView.setTextColor(AndroidCompatUtils.getColor(getActivity().getApplicationContext(), R.color.text_tertially));
        }
        // When this changes the switch, its listener sets the same flag and runs this method
        // again, where the switch already matches and the repeat stops.
        mBirthdayFlagCheck.setChecked(mUser.isBirthdayFlag());
    }

    /**
     * Called by the ViewBinder's text watcher on every change of the name field, including changes
     * made by setText.
     */
    public void applyName(CharSequence s) {
        mUser.setName(s.toString());
    }

    public void applyOneWord(CharSequence s) {
        mUser.setOneWord(s.toString());
    }

    public void saveProfile() {
        // A failure only shows a toast; nothing is retried and mUser keeps the edits.
        CommonResponseListener listener = new CommonResponseListener() {
            @Override
            public boolean onError(CommonError error) {
                ToastUtils.show(R.string.common_update_failed);
                return true;
            }
        };
        // An upload is sent only for a newly picked file; a removal goes through the plain update,
        // carrying badge type ICON and the null badge set by removeProfileImage.
        if (mIsProfileImageEdited && mProfileImageFile != null) {
            Models.calendarUsers().updateWithImage(mUser, mProfileImageFile.getAbsolutePath(), listener);
        } else {
            Models.calendarUsers().update(mUser, listener);
        }

        // hasBadge comes from the stored badge unless the image was edited, and then from whether
        // a file is pending. After a removal, edited is true and the file is null, so badge
        // reports n. Name and status report y when non-empty.
        boolean hasBadge = mUser.getBadge() != null;
        if (mIsProfileImageEdited) {
            hasBadge = mProfileImageFile != null;
        }
        new TrackingBuilder(TrackingPage.CALENDAR_SETTING_PROFILE, TrackingAction.SAVE)
                .addParam("name", !mUser.getName().equals("") ? "y" : "n")
                .addParam("badge", hasBadge ? "y" : "n")
                .addParam("birth_setting", mUser.isBirthdayFlag() ? "y" : "n")
                .addParam("status", !mUser.getOneWord().equals("") ? "y" : "n")
                .send();
    }

    public void selectImageSource() {
        // The remove option is offered when a picked image is pending or the profile has an image
        // badge; after removeProfileImage both are false, so the option is gone.
        boolean hasRemover = (mProfileImageFile != null) || (mUser.getBadgeType() == BadgeType.IMAGE);

        ImageSourceSelectDialogFragment dialog = ImageSourceSelectDialogFragment.newInstance(hasRemover);
        dialog.setTargetFragment(this, REQUEST_CODE_IMAGE_SOURCE);
        showDialog(dialog, "source");
    }

    public void showImagePicker(ImagePickFragment.Source source) {
        // The picker is added without a container under the tag picker and targeted at this
        // fragment with REQUEST_CODE_IMAGE_PICK, so its result comes back through
        // onActivityResult.
        ImagePickFragment fragment = ImagePickFragment.newInstance(true, source, this.getClass());
        fragment.setTargetFragment(this, REQUEST_CODE_IMAGE_PICK);
        getFragmentManager().beginTransaction().add(fragment, "picker").commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_IMAGE_SOURCE:
                if (resultCode == Activity.RESULT_OK) {
                    ImagePickFragment.Source source = (ImagePickFragment.Source) data.getSerializableExtra("source");
                    boolean remove = data.getBooleanExtra("delete", false);
                    // A chosen source wins over the delete flag; with neither, the dialog result
                    // changes nothing.
                    if (source != null) {
                        showImagePicker(source);
                    } else if (remove) {
                        removeProfileImage();
                    }
                }
                break;
            case REQUEST_CODE_IMAGE_PICK:
                if (resultCode == Activity.RESULT_OK) {
                    // A successful pick replaces any earlier pending file and counts as an edit,
                    // so saveProfile will upload it and updateViews shows it at once.
                    mProfileImageFile = (File) data.getSerializableExtra("picked_file");
                    mIsProfileImageEdited = true;
                    updateViews();
                } else {
                    ImagePickFragment.Error error = (ImagePickFragment.Error) data.getSerializableExtra("error");
                    if (error != null) {
                        // Only a missing file or a file over the size limit produces a toast;
                        // other errors, and a result with no error, pass silently.
                        switch (error) {
                            case FILE_NOT_FOUND:
                            case FILE_SIZE_LIMIT:
                                ToastUtils.show(R.string.calendar_edit_error_unsupported_image);
                                break;
                        }
                    }
                }
                break;
        }
    }

    private void removeProfileImage() {
        // Clearing the file while setting the edited flag makes updateViews show the default icon
        // and makes saveProfile use the plain update.
        mProfileImageFile = null;
        mIsProfileImageEdited = true;
        mUser.setBadgeType(BadgeType.ICON);
        mUser.setBadge((String) null);
        updateViews();
    }

    public Intent createResultIntent() {
        // mIsProfileImageEdited is not put in the intent; onCreate rebuilds it from whether
        // profile_image_file is present.
        Intent i = new Intent();
        i.putExtra("profile_name", mUser.getName());
        i.putExtra("profile_one_word", mUser.getOneWord());
        i.putExtra("profile_badge_type", mUser.getBadgeType().getValue());
        i.putExtra("profile_badge", mUser.getBadge());
        i.putExtra("profile_birthday_flag", mUser.isBirthdayFlag());
        i.putExtra("profile_image_file", mProfileImageFile);
        return i;
    }

    public void toggleBirthdayFlag() {
        // Runs on a click of the birthday row; flipping mUser first lets updateBirthdayView move
        // the switch to match.
        mUser.setBirthdayFlag(!mUser.isBirthdayFlag());
        updateBirthdayView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds nothing to the saved state; onCreate rebuilds mUser from the arguments or the
        // stored profile.
        super.onSaveInstanceState(outState);
    }
}
