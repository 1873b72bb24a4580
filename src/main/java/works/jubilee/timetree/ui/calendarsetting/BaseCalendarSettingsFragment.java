/*
 * Shared base for calendar settings screens. onCreateView inflates the subclass layout, binds its
 * views, counts the calendar's users when the calendar has an id, and copies the current user's
 * calendar profile and the calendar. It then calls the subclass's setupListeners and refreshViews.
 * Subclasses supply the layout, the listeners, the refresh step and the calendar being edited; the
 * protected fields hold the starting state.
 */
package works.jubilee.timetree.ui.calendarsetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.calendar.BaseCalendarFragment;
import works.jubilee.timetree.util.ColorUtils;

public abstract class BaseCalendarSettingsFragment extends BaseCalendarFragment {

    /**
     * Stays at its default 0 for a calendar with no id, so hasMultipleUsers returns false for an
     * unsaved calendar.
     */
    protected long mUserCount;

    /**
     * 編集可能なユーザ
     */
    protected CalendarUser mUserEdited;

    /**
     * プロフィールの編集フラグ
     */
    protected boolean mProfileFlag;

    /**
     * 編集前のプロフィールのフラグ
     */
    protected boolean mProfileFlagOrigin;

    protected boolean mProfileLoaded;

    protected OvenCalendar mOriginalCalendar;

    protected File mProfileImageFile = null;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View inflated = inflater.inflate(getLayoutId(), container, false);
        bindViews(inflated);
        if (getCalendar().getId() != null) {
            mUserCount = Models.calendarUsers().countUsers(getCalendar().getId());
        }
        // These run before setupListeners and refreshViews, so the copied user and calendar exist
        // when subclass code runs.
        initUserEdited();
        initOriginalCalendar();
        setupListeners();
        refreshViews();
        return inflated;
    }

    protected abstract int getLayoutId();

    protected abstract void setupListeners();

    protected abstract void refreshViews();

    private void initUserEdited() {
        IUser myUser = Models.localUsers().getUser();
        // An unsaved calendar has no id, so -1 is passed as the calendar id when loading the
        // user's default profile.
        final long calendarId = getCalendar().getId() == null ? -1 : getCalendar().getId();
        final CalendarUser calendarUser = Models.calendarUsers().loadDefaultDummy(calendarId, myUser.getId());

        // Builds a separate CalendarUser from the loaded values, so setters called on mUserEdited
        // change the copy and not the loaded object.
        mUserEdited = new CalendarUser();
        mUserEdited.setCalendarId(calendarUser.getCalendarId());
        mUserEdited.setName(calendarUser.getName());
        mUserEdited.setOneWord(calendarUser.getOneWord());
        mUserEdited.setBadgeType(calendarUser.getBadgeType());
        mUserEdited.setBadge(calendarUser.getBadge());
        mUserEdited.setBirthDayFlag(calendarUser.getBirthDayFlag());
        mUserEdited.setCalendarProfile(calendarUser.getCalendarProfile());

        // The working flag starts equal to the original, so the two differ only after the profile
        // setting is changed.
        mProfileFlagOrigin = mUserEdited.getCalendarProfile();
        mProfileFlag = mProfileFlagOrigin;
        mProfileLoaded = mUserEdited.getCalendarProfile();
    }

    private void initOriginalCalendar() {
        mOriginalCalendar = OvenCalendar.obtain(getCalendar());
    }

    protected boolean hasMultipleUsers() {
        return mUserCount > 1;
    }

    @Override
    public int getBaseColor() {
        return ColorUtils.getCalendarColor(getCalendar());
    }

    protected abstract OvenCalendar getCalendar();
}
