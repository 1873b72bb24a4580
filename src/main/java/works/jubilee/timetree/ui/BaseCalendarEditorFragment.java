/*
 * Edits one calendar's settings: title, note, color, cover image, the current user's profile for
 * that calendar, notifications, import, sync and leaving. Subclasses supply the calendar through
 * getCalendar(), and every change is written straight into that object, while a copy taken when
 * the view is built is kept for comparison. onCreateView binds the views, counts the calendar's
 * users, copies the user's stored profile into an editable CalendarUser, takes the snapshot, wires
 * the listeners, draws the screen and may request the profile from the server. Results from the
 * profile editor and from the leave confirmation come back through onActivityResult. Most edits
 * end by redrawing the affected section and calling applyCalendarColor, which pushes the calendar
 * color to the hosting activity.
 */
package works.jubilee.timetree.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.PermissionManager;
import works.jubilee.timetree.constant.BadgeType;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.RequestHelper;
import works.jubilee.timetree.net.responselistener.CalendarUserProfileResponseListener;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.ui.dialog.LoadingDialogFragment;
import works.jubilee.timetree.ui.widget.ClickableScrollView;
import works.jubilee.timetree.ui.widget.ColorSelectionView;
import works.jubilee.timetree.ui.widget.ColorSwitch;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.ProfileImageView;
import works.jubilee.timetree.ui.widget.SelectionView;
import works.jubilee.timetree.ui.widget.TextWatcherAdapter;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.ImportUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * Edits are kept only if getCalendar returns the same instance on every call, because each setter
 * and later getter here goes through it separately.
 */
public abstract class BaseCalendarEditorFragment extends BaseFragment {

    /**
     * These request codes are passed to setTargetFragment and startActivityForResult, then told
     * apart again in onActivityResult.
     */
    private static final int REQUEST_CODE_LEAVE_CONFIRM = 1;
    private static final int REQUEST_CODE_PROFILE_EDIT = 2;

    /**
     * This is the Bundle key that carries the chosen cover path across recreation. It is written
     * in onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_COVER_FILE_PATH = "cover_file_path";

    /**
     * Profile image alpha when the profile flag is on; NOT_ACTIVE_ALPHA dims it when the flag is
     * off.
     */
    private static final float ACTIVE_ALPHA = 1f;
    private static final float NOT_ACTIVE_ALPHA = 0.3f;

    /**
     * Path of the chosen cover image. When it is null or empty, refreshViews shows the empty icon
     * instead of the image.
     */
    private String mSelectedCoverFilePath;

    /**
     * Set only when the calendar has an id. Otherwise it stays 0, hasMultipleUsers returns false,
     * and the personal-calendar leave texts are used.
     */
    private long mUserCount;
    /**
     * Copy of the calendar taken in onCreateView. The focus listener compares title and note
     * against it.
     */
    private OvenCalendar mOriginalCalendar;
    /**
     * Filled from the stored profile in loadEditedUser, then overwritten by the server profile and
     * by profile editor results.
     */
    private CalendarUser mUserEdited;  // 編集用の複製
    /**
     * Image picked in the profile editor. When it is non-null it is shown instead of the user's
     * own image.
     */
    private File mProfileImageFile = null;

    /**
     * mProfileFlag is the current toggle value and mProfileFlagOrigin is the value at load.
     * mProfileLoaded decides whether the profile row shows real data or a loading shape.
     */
    private boolean mProfileFlag;
    private boolean mProfileFlagOrigin;
    private boolean mProfileLoaded;

    /**
     * These are package-visible so the generated binder can assign them. They are null before
     * binding and after unbind.
     */
    View mCoverImageContainer;
    ClickableScrollView mCoverNoteContainer;
    ImageView mCoverImage;
    View mEmptyIcon;
    TextView mTitleSetting;
    View mTitleSettingClear;
    TextView mNoteSetting;
    View mNoteSettingClear;
    View mProfileSettingTitle;
    View mProfileSettingContent;
    View mProfileFlagSetting;
    ColorSwitch mProfileFlagCheck;
    ProfileImageView mProfileImage;
    TextView mProfileName;
    IconTextView mProfileOpen;
    View mNotificationSetting;
    ColorSwitch mNotificationCheck;
    IconTextView mImportIcon;
    IconTextView mSyncIcon;
    IconTextView mLeaveIcon;
    TextView mLeaveSetting;
    ColorSelectionView mColorSelector;
    View mLabelSettingTitle;
    View mLabelSettingContainer;
    IconTextView mLabelIcon;
    View mNotificationSettingSectionTitle;
    View mNotificationSettingSectionContainer;
    View mOtherSettingSectionTitle;
    View mOtherSettingSectionContainer;

    /**
     * refreshViews does nothing before the views are bound, so calling this early only stores the
     * path.
     */
    protected void setCoverFilePath(String coverFilePath) {
        mSelectedCoverFilePath = coverFilePath;
        refreshViews();
    }

    protected abstract OvenCalendar getCalendar();

    protected String getCoverFilePath() {
        return mSelectedCoverFilePath;
    }

    protected void clearCoverFilePath() {
        mSelectedCoverFilePath = null;
    }

    /**
     * Returns null when the flag ends where it started, and the new value otherwise. Example: with
     * an origin of false, one toggle gives TRUE and two toggles give null.
     */
    protected Boolean getProfileFlagChange() {
        return mProfileFlagOrigin == mProfileFlag ? null : mProfileFlag;
    }

    /**
     * refreshViews then writes the null title into the text field. That fires the title watcher
     * with an empty string, which differs from null, so the stored title ends up as "".
     */
    public void clearTitle() {
        getCalendar().setTitle((String) null);
        refreshViews();
        applyCalendarColor();
    }

    public void clearNote() {
        getCalendar().setNote((String) null);
        refreshViews();
        applyCalendarColor();
    }

    /**
     * updateProfileSection sets the switch to the new value. The switch's own listener then writes
     * the same value back and redraws once more; the second setChecked changes nothing, so it does
     * not loop.
     */
    public void toggleProfileFlagSetting() {
        mProfileFlag = !mProfileFlag;
        updateProfileSection();
    }

    /**
     * Passes the current edited profile and any picked image to the profile editor. The changed
     * values come back in onActivityResult under REQUEST_CODE_PROFILE_EDIT.
     */
    public void openProfileEdit() {
        final Intent intent = new Intent(getActivity(), CalendarProfileEditActivity.class);
        intent.putExtra("calendar_id", mUserEdited.getCalendarId());
        if (mUserEdited != null) {
            intent.putExtra("profile_name", mUserEdited.getName());
            intent.putExtra("profile_one_word", mUserEdited.getOneWord());
            intent.putExtra("profile_badge_type", mUserEdited.getBadgeType().getValue());
            intent.putExtra("profile_badge", mUserEdited.getBadge());
            intent.putExtra("profile_birthday_flag", mUserEdited.getBirthdayFlag());
            intent.putExtra("profile_image_file", mProfileImageFile);
        }
        startActivityForResult(intent, REQUEST_CODE_PROFILE_EDIT);
    }

    /**
     * Flips the stored value first. The switch updated in updateNotificationSection then fires its
     * listener, which writes the same value again.
     */
    public void toggleNotificationSetting() {
        getCalendar().setNotificationEnabled(!getCalendar().getNotificationEnabled());
        updateNotificationSection();
        applyCalendarColor();
    }

    /**
     * The import dialog opens only when the calendar permission check passes. Otherwise this
     * method does nothing.
     */
    public void importCalendar() {
        if (PermissionManager.getInstance().checkCalendarPermission()) {
            ImportUtils.showImportDialog(getFragmentManager(), getCalendar().getId(), false);
        }
    }

    /**
     * For a calendar from the server, the cached calendars and events are dropped and the local
     * calendar row is deleted before the sync request goes out.
     */
    public void requestSyncCalendar() {
        final long calendarId = getCalendar().getId();
        if (calendarId == -10L) {  // ローカルカレンダー
            Logger.d("sync requested in local calendar");
        } else {
            Models.calendars().clearCache();
            Models.calendars().delete(calendarId);
            Models.events().clearCache();
            final LoadingDialogFragment loading = LoadingDialogFragment.newDefaultInstance();
            showDialog(loading, "loading");
            // The loading dialog is dismissed on both success and error, so it never stays up
            // after the request ends.
            RequestHelper.syncCalendar(calendarId, new CommonResponseListener(true) {

                @Override
                public boolean onResponse(JSONObject response) throws JSONException {
                    LoadingDialogFragment.dismissSafely(loading);
                    return false;
                }

                @Override
                public boolean onError(CommonError error) {
                    LoadingDialogFragment.dismissSafely(loading);
                    return false;
                }
            });
            // The refresh event is tracked as soon as the request is issued, not when it finishes.
            new TrackingBuilder(TrackingPage.CALENDAR_SETTING, TrackingAction.REFRESH).send();
        }
    }

    /**
     * A shared calendar gets only a message with no title. The dialog reports back to this
     * fragment through the leave request code, and onActivityResult leaves only on RESULT_OK.
     */
    public void showLeaveConfirmDialog() {
        final String title;
        final String message;
        if (hasMultipleUsers()) {
            title = null;
            message = getString(R.string.dialog_message_confirm_leave_shared_calendar);
        } else {
            title = getString(R.string.dialog_title_confirm_leave);
            message = getString(R.string.dialog_message_confirm_leave_personal_calendar);
        }
        final ConfirmDialogFragment fragment =
                ConfirmDialogFragment.newInstance(title, message);
        fragment.setTargetFragment(this, REQUEST_CODE_LEAVE_CONFIRM);
        showDialog(fragment, "leave");
        new TrackingBuilder(TrackingPage.CALENDAR_SETTING, TrackingAction.LEAVE).send();
    }

    /**
     * A null mTitleSetting means the views are not bound, so the whole refresh is skipped. The
     * other bound fields are assumed non-null whenever this one is.
     */
    protected void refreshViews() {
        if (mTitleSetting != null) {
            mTitleSetting.setText(getCalendar().getTitle());
            mNoteSetting.setText(getCalendar().getNote());
            updateClearButtons();
            updateProfileSection();
            updateNotificationSection();

            final int color = getThemeColor();
            mSyncIcon.setTextColor(color);
            mImportIcon.setTextColor(color);
            mLeaveIcon.setTextColor(color);
            mLabelIcon.setTextColor(color);

            // StringUtils.isEmpty treats both null and "" as no cover, so the image is hidden and
            // the empty icon is shown.
            if (StringUtils.isEmpty(getCoverFilePath())) {
                mCoverImage.setVisibility(View.GONE);
                mEmptyIcon.setVisibility(View.VISIBLE);
            } else {
                mEmptyIcon.setVisibility(View.GONE);
                ImageUtils.loadImage(mCoverImage, new File(getCoverFilePath()));
                mCoverImage.setVisibility(View.VISIBLE);
            }
            mCoverImageContainer.setBackgroundColor(getThemeColor());
        }
    }

    /**
     * Runs once per created view, after binding and after getCalendar has a color. The watchers
     * compare against the stored value, so setText calls from refreshViews with the same text
     * cause no extra writes.
     */
    private void setupViews() {
        mTitleSetting.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void afterTextChanged(final Editable s) {
                final String text = s.toString();
                if (!StringUtils.equals(getCalendar().getTitle(), text)) {
                    getCalendar().setTitle(text);
                    updateClearButtons();
                    applyCalendarColor();
                }
            }
        });

        mNoteSetting.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void afterTextChanged(final Editable s) {
                final String text = s.toString();
                if (!StringUtils.equals(getCalendar().getNote(), text)) {
                    getCalendar().setNote(text);
                    updateClearButtons();
                    applyCalendarColor();
                }
            }
        });

        // Fires both for user taps and for setChecked calls from updateNotificationSection, which
        // always pass the value already stored.
        mNotificationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getCalendar().setNotificationEnabled(isChecked);
            }
        });

        mProfileFlagCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mProfileFlag = isChecked;
                updateProfileSection();
            }
        });

        // colorMenus runs parallel to colors, holding the display color for each code at the same
        // index.
        final List<Integer> colors = AppManager.getInstance().getColorCodes();
        final int[] colorMenus = new int[colors.size()];
        // Starts from the index derived from the calendar's effective color. A stored color code
        // that exactly equals one of the listed codes then overrides it, and if getColor() is null
        // the derived index is kept.
        int selectedIndex = ColorUtils.colorToIndex(ColorUtils.getCalendarColor(getCalendar()));
        for (int index = 0, size = colors.size(); index < size; ++index) {
            final int color = colors.get(index);
            colorMenus[index] = ColorUtils.codeToColor(color);

            if (getCalendar().getColor() != null && getCalendar().getColor() == color) {
                selectedIndex = index;
            }
        }
        mColorSelector.setAdapter(new ColorSelectionView.ColorSelectionAdapter(getActivity(), colorMenus));
        mColorSelector.setCanToggle(false);
        mColorSelector.selectItem(selectedIndex, true);
        mColorSelector.setCellMargin(getResources().getDimensionPixelSize(R.dimen.calendar_setting_icon_margin));
        mColorSelector.setOnMenuSelectedListener(new SelectionView.OnMenuSelectedListener() {

            @Override
            public void onMenuSelected(int _index, boolean[] _booleans) {
                // Converts the picked display color back into its code before storing it, since
                // the calendar keeps codes and not display colors.
                final int color = ColorUtils.colorToCode(colorMenus[_index]);
                getCalendar().setColor(color);
                refreshViews();
                applyCalendarColor();
            }
        });

        mTitleSetting.setOnFocusChangeListener(editFocusChangeListener);
        mNoteSetting.setOnFocusChangeListener(editFocusChangeListener);

        // The leave row's icon and text depend on whether more than one user shares the calendar.
        if (hasMultipleUsers()) {
            // 共有カレンダー
            mLeaveIcon.setText(R.string.icon_key);
            mLeaveSetting.setText(R.string.calendar_settings_pared_leave);
        } else {
            // 個人カレンダー
            mLeaveIcon.setText(R.string.icon_sign_out);
            mLeaveSetting.setText(R.string.calendar_settings_exit);
        }
    }

    /**
     * When a field loses focus, the color is reapplied only if the title or note now differs from
     * the snapshot. The snapshot is never refreshed, so once they differ, every later focus loss
     * reapplies the color.
     */
    private View.OnFocusChangeListener editFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(final View v, final boolean hasFocus) {
            if (!hasFocus && (
                    !StringUtils.equals(mOriginalCalendar.getTitle(), getCalendar().getTitle()) ||
                    !StringUtils.equals(mOriginalCalendar.getNote(), getCalendar().getNote())
            )) {
                applyCalendarColor();
            }
        }
    };

    /**
     * On success the app goes to the main screen and this activity finishes. On error only the
     * loading dialog is dismissed and the user stays here.
     */
    private void leaveCalendar() {
        final LoadingDialogFragment loadingDialog = LoadingDialogFragment.newDefaultInstance();
        showDialog(loadingDialog, "loading");
        Models.calendarUsers().requestLeave(getCalendar().getId(), new CommonResponseListener(true) {
            @Override
            public boolean onResponse(JSONObject response) throws JSONException {
                LoadingDialogFragment.dismissSafely(loadingDialog);
                Intent intent = IntentUtils.createMainIntent(getActivity(), null);
                startActivity(intent);
                getActivity().finish();
                return false;
            }

            @Override
            public boolean onError(CommonError error) {
                LoadingDialogFragment.dismissSafely(loadingDialog);
                return false;
            }
        });
    }

    private boolean hasMultipleUsers() {
        return mUserCount > 1;
    }

    /**
     * Results other than RESULT_OK are ignored. A profile result replaces the edited fields,
     * defaults a missing badge type to 0 and the birthday flag to false, and may set the image
     * file back to null, which shows the user's own image again.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_LEAVE_CONFIRM:
                    leaveCalendar();
                    break;
                case REQUEST_CODE_PROFILE_EDIT:
                    mUserEdited.setName(data.getStringExtra("profile_name"));
                    mUserEdited.setOneWord(data.getStringExtra("profile_one_word"));
                    mUserEdited.setBadgeType(BadgeType.fromValue(data.getIntExtra("profile_badge_type", 0)));
                    mUserEdited.setBadge(data.getStringExtra("profile_badge"));
                    mUserEdited.setBirthdayFlag(data.getBooleanExtra("profile_birthday_flag", false));
                    mProfileImageFile = (File) data.getSerializableExtra("profile_image_file");
                    updateProfileSection();
                    break;
            }
        }
    }

    /**
     * Only the cover path is restored here; all other state is rebuilt in onCreateView.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mSelectedCoverFilePath = savedInstanceState.getString(STATE_COVER_FILE_PATH);
        }
    }

    /**
     * Order matters here. Views must be bound first, and loadEditedUser must run before setupViews
     * and refreshViews, because updateProfileSection reads mUserEdited and mProfileFlag.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_calendar_settings, container, false);
        bindViews(view);

        if (getCalendar().getId() != null) {
            mUserCount = Models.calendarUsers().countByCalendarId(getCalendar().getId());
        }
        loadEditedUser();
        loadOriginalCalendar();
        setupViews();
        refreshViews();

        // A profile is fetched only for a saved calendar that is not the local one, whose id is
        // -10. This matches the visibility rule in updateProfileSection.
        if (getCalendar().getId() != null && getCalendar().getId() != -10L) {
            fetchProfile();
        }

        return view;
    }

    /**
     * Saves only the cover path; a null path is restored as null.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        outState.putString(STATE_COVER_FILE_PATH, mSelectedCoverFilePath);
    }

    /**
     * The theme color is always derived from the calendar being edited, so it follows any color
     * change at once.
     */
    @Override
    public int getThemeColor() {
        return ColorUtils.getCalendarColor(getCalendar());
    }

    private void loadOriginalCalendar() {
        mOriginalCalendar = OvenCalendar.copyOf(getCalendar());
    }

    /**
     * Looks up the user's stored profile for this calendar, using -1 when the calendar has no id,
     * and copies it field by field into a new object. Edits therefore do not change the stored
     * one. If the profile flag is already on, the profile counts as loaded and no fetch follows.
     */
    private void loadEditedUser() {
        final IUser user = Models.users().getCurrentUser();
        final CalendarUser originUser = Models.calendarUsers().get(getCalendar().getId() != null ? getCalendar().getId() : -1L, user.getId());
        mUserEdited = new CalendarUser();
        mUserEdited.setCalendarId(originUser.getCalendarId());
        mUserEdited.setName(originUser.getName());
        mUserEdited.setOneWord(originUser.getOneWord());
        mUserEdited.setBadgeType(originUser.getBadgeType());
        mUserEdited.setBadge(originUser.getBadge());
        mUserEdited.setBirthdayFlag(originUser.getBirthdayFlag());
        mUserEdited.setProfileFlag(originUser.getProfileFlag());
        mProfileFlagOrigin = mUserEdited.getProfileFlag();
        mProfileFlag = mProfileFlagOrigin;
        mProfileLoaded = mUserEdited.getProfileFlag();
    }

    /**
     * Requests the profile only while the stored profile flag is off. The server values are copied
     * unless profileUpdatedAt is exactly 0, and a null timestamp counts as updated. The profile is
     * marked loaded either way.
     */
    private void fetchProfile() {
        if (!mUserEdited.getProfileFlag()) {
            final CalendarUserProfileResponseListener listener = new CalendarUserProfileResponseListener() {
                @Override
                public boolean onProfileLoaded(CalendarUser user) {
                    if (user.getProfileUpdatedAt() == null || user.getProfileUpdatedAt() != 0) {
                        mUserEdited.setName(user.getName());
                        mUserEdited.setOneWord(user.getOneWord());
                        mUserEdited.setBadgeType(user.getBadgeType());
                        mUserEdited.setBadge(user.getBadge());
                        mUserEdited.setBirthdayFlag(user.getBirthdayFlag());
                    }
                    mProfileLoaded = true;
                    updateProfileSection();
                    return false;
                }
            };
            Models.calendarUsers().requestProfile(mUserEdited.getCalendarId(), listener);
        }
    }

    /**
     * INVISIBLE keeps each clear button's space in the layout, so the text fields do not shift as
     * text comes and goes.
     */
    protected void updateClearButtons() {
        if (StringUtils.isEmpty(getCalendar().getTitle())) {
            mTitleSettingClear.setVisibility(View.INVISIBLE);
        } else {
            mTitleSettingClear.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isEmpty(getCalendar().getNote())) {
            mNoteSettingClear.setVisibility(View.INVISIBLE);
        } else {
            mNoteSettingClear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns early while the views are unbound. The section is hidden for calendars with no id
     * and for the local calendar.
     */
    protected void updateProfileSection() {
        if (mProfileSettingTitle == null || mProfileSettingContent == null) {
            return;
        }
        boolean availableProfile = getCalendar().getId() != null && getCalendar().getId() != -10L;
        if (!availableProfile) {
            mProfileSettingTitle.setVisibility(View.GONE);
            mProfileSettingContent.setVisibility(View.GONE);
            return;
        }
        mProfileSettingTitle.setVisibility(View.VISIBLE);
        mProfileSettingContent.setVisibility(View.VISIBLE);

        mProfileFlagSetting.setSelected(mProfileFlag);
        mProfileFlagCheck.setChecked(mProfileFlag);
        mProfileFlagCheck.setBaseColor(getThemeColor());
        mProfileOpen.setTextColor(getThemeColor());

        // Off: the name uses the secondary text color and the image is drawn at 0.3 alpha; on:
        // default color and full alpha.
        if (mProfileFlag) {
            mProfileName.setTextColor(AndroidCompatUtils.getColor(getActivity().getApplicationContext(), R.color.text_default));
            mProfileImage.setAlpha(ACTIVE_ALPHA);
        } else {
            mProfileName.setTextColor(AndroidCompatUtils.getColor(getActivity().getApplicationContext(), R.color.text_secondary));
            mProfileImage.setAlpha(NOT_ACTIVE_ALPHA);
        }

        // Until a profile is loaded, a round loading shape is shown and the name is left
        // unchanged.
        if (!mProfileLoaded) {
            mProfileImage.setImageResource(R.drawable.shape_calendar_image_round_loading);
        } else {
            mProfileName.setText(mUserEdited.getDisplayName());
            if (mProfileImageFile != null) {
                ImageUtils.loadImage(mProfileImage, mProfileImageFile);
            } else {
                mProfileImage.setUser(mUserEdited);
            }
        }
    }

    /**
     * Unlike the profile section, this method has no null guard, so it relies on being called only
     * once views are bound.
     */
    protected void updateNotificationSection() {
        mNotificationCheck.setBaseColor(getThemeColor());
        mNotificationSetting.setSelected(getCalendar().getNotificationEnabled());
        mNotificationCheck.setChecked(getCalendar().getNotificationEnabled());
    }

    /**
     * Sends the calendar's current color to the hosting BaseActivity and has it applied there,
     * recoloring the screen around this fragment.
     */
    protected void applyCalendarColor() {
        final int color = ColorUtils.getCalendarColor(getCalendar());
        getBaseActivity().setThemeColor(color);
        getBaseActivity().applyThemeColor();
    }
}
