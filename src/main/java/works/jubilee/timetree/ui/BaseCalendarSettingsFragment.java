/*
 * Template for calendar settings screens. onCreateView inflates the subclass layout, binds views,
 * counts the calendar's users, prepares an editable copy of the current user's membership and a
 * snapshot of the calendar, and only then calls the subclass's setupViews and setupListeners.
 * Subclasses supply the layout and the calendar, and can compare edited values with
 * mOriginalCalendar and mProfileFlagOrigin to see what changed.
 */
package works.jubilee.timetree.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.ColorUtils;

public abstract class BaseCalendarSettingsFragment extends BaseCalendarFragment {
    /**
     * Copy of getCalendar taken in onCreateView and kept as the unedited reference.
     */
    protected OvenCalendar mOriginalCalendar;

    protected File mProfileImageFile = null;

    protected CalendarUser mUserEdited;
    protected boolean mProfileFlag;
    // 元の値
    protected boolean mProfileFlagOrigin;
    protected boolean mProfileLoaded;

    /**
     * Stays 0 when the calendar has no id yet, so hasMultipleUsers then returns false.
     */
    protected long mUserCount;

    protected abstract int getLayoutResId();
    protected abstract OvenCalendar getCalendar();

    protected abstract void setupViews();
    protected abstract void setupListeners();

    private void loadOriginalCalendar() {
        mOriginalCalendar = OvenCalendar.copyOf(getCalendar());
    }

    /**
     * Looks up the login user's membership in this calendar, using -1 when the calendar has no id,
     * and copies its fields into a new CalendarUser so edits do not touch the looked-up object.
     * The profile flag, its origin and the loaded flag all start from the same hasProfile value.
     */
    private void loadEditedUser() {
        IUser loginUser = Models.users().getCurrentUser();
        CalendarUser currentUser = Models.calendarUsers().getCalendarUser(
                getCalendar().getId() == null ? -1L : getCalendar().getId().longValue(), loginUser.getId());
        mUserEdited = new CalendarUser();
        mUserEdited.setCalendarId(currentUser.getCalendarId());
        mUserEdited.setName(currentUser.getName());
        mUserEdited.setUserId(currentUser.getUserId());
        mUserEdited.setImageUrl(currentUser.getImageUrl());
        mUserEdited.setRole(currentUser.getRole());
        mUserEdited.setColor(currentUser.getColor());
        mUserEdited.setHasProfile(currentUser.hasProfile());

        mProfileFlagOrigin = mUserEdited.hasProfile();
        mProfileFlag = mProfileFlagOrigin;
        mProfileLoaded = mUserEdited.hasProfile();
    }

    @Override
    public int getThemeColor() {
        return ColorUtils.getCalendarColor(getCalendar());
    }

    protected boolean hasMultipleUsers() {
        return mUserCount > 1;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(getLayoutResId(), container, false);

        bindViews(root);

        if (getCalendar().getId() != null) {
            mUserCount = Models.calendarUsers().countUsers(getCalendar().getId());
        }

        // These run before setupViews so the subclass can read mUserEdited and mOriginalCalendar
        // while filling its views.
        loadEditedUser();
        loadOriginalCalendar();
        setupViews();
        setupListeners();

        return root;
    }
}
