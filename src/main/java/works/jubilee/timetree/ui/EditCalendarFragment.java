/*
 * Edits an existing calendar's settings. The calendar is loaded lazily from the calendar model
 * using the id in the fragment arguments. A copy is edited while the original is kept for
 * comparison, and the views are filled from the copy. A SAVE_CLICKED event bus key triggers
 * loadEditedUser, which reports the changed fields, shows a loading dialog, trims the name and
 * sends the copy to the model, with a cover file when one is pending. The labels button, wired by
 * the view binder, opens the label editor with the theme color.
 */
package works.jubilee.timetree.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.ICalendarModel;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.ui.dialog.LoadingDialogFragment;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ViewUtils;

/**
 * Fragment to edit calendar settings
 */
public class EditCalendarFragment extends BaseCalendarEditorFragment {
    /**
     * Fallback stored when the arguments carry no "calendar_id"; the model lookups then use -1.
     */
    private static final int DEFAULT_CALENDAR_ID = -1;
    private ICalendarModel mCalendarModel;
    /**
     * Calendar exactly as loaded; loadEditedUser compares it with mEditedCal to report which
     * fields changed.
     */
    private OvenCalendar mOriginCal;
    /**
     * Working copy that the views read and write through getCalendar; this is the object that gets
     * saved.
     */
    private OvenCalendar mEditedCal;
    private long mCalendarId;

    private void fetchProfile() {
        // The cover image section is not shown
        mCoverImageContainer.setVisibility(View.GONE);
    }

    @Override
    protected OvenCalendar getCalendar() {
        // Double-checked lazy load: the first caller builds the model and both calendars, and
        // later calls return the same copy. It needs mCalendarId, so it must not run before
        // onCreate.
        if (mEditedCal == null) {
            synchronized (this) {
                if (mEditedCal == null) {
                    mCalendarModel = Models.calendarModel(setupViews());
                    mOriginCal = mCalendarModel.getCalendar(setupViews());
                    mEditedCal = OvenCalendar.copy(mOriginCal);
                }
            }
        }
        return mEditedCal;
    }

    @Override
    protected void refreshViews() {
        // All work is skipped while mTitleSetting is null, so calls made before the views exist do
        // nothing.
        if (mTitleSetting != null) {
            mTitleSetting.setText(getCalendar().getName());
            mNoteSetting.setText(getCalendar().getDescription());
            updateClearButtons();
            updateProfileSection();
            updateNotificationSection();
            // The theme color is read once and given to all four setting icons.
            int color = getThemeColor();
            mSyncIcon.setTextColor(color);
            mImportIcon.setTextColor(color);
            mLeaveIcon.setTextColor(color);
            mLabelIcon.setTextColor(color);
        }
    }

    /**
     * Return id of the calendar which is being edited now
     *
     * @return current calendar id
     */
    private long setupViews() {
        // Returns the id read in onCreate; getCalendar and editLabels use it to pick the calendar.
        return mCalendarId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set; getArguments() returns null otherwise and this line throws.
        mCalendarId = getArguments().getLong("calendar_id", DEFAULT_CALENDAR_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // fetchProfile only hides the cover image container, so this screen never shows that
        // section.
        fetchProfile();
        ViewUtils.setupView(view);
        return view;
    }

    @Override
    public void onEvent(EBKey ebKey) {
        super.onEvent(ebKey);
        switch (ebKey) {
            // Only SAVE_CLICKED is handled here; the base handler called above sees every key.
            case SAVE_CLICKED:
                loadEditedUser();
                break;
        }
    }

    @Override
    protected void applyCalendarColor() {
        int color = ColorUtils.getCalendarColor(getCalendar());
        // Recolors the host's action bar and then reapplies its window background; getBaseActivity
        // must be non-null, so this only works while attached.
        getBaseActivity().setActionBarBackgroundColor(color);
        getBaseActivity().applyWindowBackground();
    }

    public void editLabels() {
        // Passes the calendar id and theme color so the label screen opens for this calendar in
        // matching colors.
        Intent intent = IntentUtils.createEditLabelsIntent(getBaseActivity(), setupViews());
        intent.putExtra("base_color", getThemeColor());
        startActivity(intent);
    }

    /**
     * Saves the edited calendar and needs getCalendar to have run first so that mOriginCal,
     * mEditedCal and mCalendarModel are set. Tracking compares the untrimmed name because trimming
     * happens further down. For example, "Family" edited to "Family " reports name as true even
     * though the saved name is unchanged. profile_status is "y" only when getProfileFlagChange is
     * non-null and true.
     */
    public void loadEditedUser() {
        // Track Edit Record
        new TrackingBuilder(TrackingPage.CALENDAR_SETTING, TrackingAction.SAVE).put("name", !StringUtils.equals(mOriginCal.getName(), mEditedCal.getName()))
                .put("description", !StringUtils.equals(mOriginCal.getDescription(), mEditedCal.getDescription()))
                .put("color", !AndroidCompatUtils.objectEquals(mOriginCal.getColor(), mEditedCal.getColor()))
                .put("notice", !AndroidCompatUtils.objectEquals(mOriginCal.getNotice(), mEditedCal.getNotice()))
                .put("profile_status", getProfileFlagChange() != null && getProfileFlagChange() ? "y":"n")
                .send();
        // The dialog is shown before the request and dismissed in both callbacks, so it closes on
        // success and on error.
        final LoadingDialogFragment loading = LoadingDialogFragment.newInstance();
        showDialog(loading, "loading");
        CommonResponseListener responseListener = new CommonResponseListener(true) {
            @Override
            public boolean onResponse(JSONObject json) throws JSONException {
                LoadingDialogFragment.dismissDialog(loading);
                ToastUtils.show(2131625278);
                return true;
            }

            @Override
            public boolean onError(CommonError err) {
                LoadingDialogFragment.dismissDialog(loading);
                return false;
            }
        };
        // The name is trimmed in the working copy itself, so refreshViews below also shows the
        // trimmed name.
        getCalendar().setName(OvenTextUtils.trim(getCalendar().getName()));
        getCalendar().setProfileStatus(getProfileFlagChange());
        // A pending cover path selects the upload variant. The path is cleared right after the
        // request starts so a later save does not resend it.
        if (getCoverFilePath() != null) {
            mCalendarModel.updateCalendar(getCalendar(), getCoverFilePath(), responseListener);
            clearCoverFilePath();
        } else {
            mCalendarModel.updateCalendar(getCalendar(), responseListener);
        }
        // Redraws from the working copy at once, without waiting for the server response.
        refreshViews();
    }
}
