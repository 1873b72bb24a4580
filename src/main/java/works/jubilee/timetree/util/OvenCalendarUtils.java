/*
 * Calendar helpers that create a calendar with default settings, intersect a JSON array of
 * selected ids with the ids of locally loaded importable or app calendars, and build the
 * member-name text shown for a calendar. Both id helpers load every row and share filterJoinedIds.
 * Both name builders pick at most SHOW_USER_MAX_SIZE display names and pass them with the full
 * user list to buildUserNamesText, which adds a count of the users beyond that size.
 */
package works.jubilee.timetree.util;

import color2.LabelColor;
import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.db.OvenCalendar;
import app.calendaruser.CalendarUserKtKt;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.UserExtensionsKt;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.model.LocalUser;
import works.jubilee.timetree.model.CalendarInfo;
import works.jubilee.timetree.model.Models;

public class OvenCalendarUtils {

    /**
     * Push alerts are on and the color is the first entry of the default palette.
     */
    public static OvenCalendar createDefaultCalendar() {
        final OvenCalendar calendar = new OvenCalendar();

        calendar.setColor(getDefaultCalendarColor());
        calendar.setPushAlert(true);

        return calendar;
    }

    public static int getDefaultCalendarColor() {
        return LabelColor.Companion.getDefaultCalendarColors().get(0);
    }

    public static long[] getInnerJoinedImportableIds(final String joinedIdsJson) {
        final List<CalendarInfo> importableCalendars = Models.importableCalendars().loadAll();

        final List<Long> ids = new ArrayList<>();
        for (CalendarInfo calendar : importableCalendars) {
            ids.add(calendar.getId());
        }

        return filterJoinedIds(joinedIdsJson, ids);
    }

    public static long[] getInnerJoinedOvenIds(final String joinedIdsJson) {
        final List<OvenCalendar> ovenCalendars = Models.ovenCalendars().loadAll();

        final List<Long> ids = new ArrayList<>();
        for (OvenCalendar calendar : ovenCalendars) {
            ids.add(calendar.getId());
        }

        return filterJoinedIds(joinedIdsJson, ids);
    }

    /**
     * A null JSON means nothing was chosen yet, so every known id is returned in load order;
     * otherwise the result keeps the JSON ids that exist in ids, in JSON order, without
     * duplicates. Example: JSON [3,1,3,9] with ids [1,2,3] gives [3,1].
     */
    private static long[] filterJoinedIds(String joinedIdsJson, List<Long> ids) {
        final long[] joinedIds;

        if (joinedIdsJson == null) {
            joinedIds = new long[ids.size()];
            int i = 0;
            for (long id : ids) {
                joinedIds[i++] = id;
            }
        } else {
            final long[] selectedIds = new Gson().fromJson(joinedIdsJson, long[].class);
            final List<Long> filteredSelectedIds = new ArrayList<>();
            for (long selectedId : selectedIds) {
                for (long importableCalendarId : ids) {
                    // The contains check drops the second 3 in that example; 9 never matches an id
                    // and is dropped.
                    if (selectedId == importableCalendarId && !filteredSelectedIds.contains(selectedId)) {
                        filteredSelectedIds.add(selectedId);
                    }
                }
            }

            joinedIds = new long[filteredSelectedIds.size()];
            int i = 0;
            for (long filteredSelectedId : filteredSelectedIds) {
                joinedIds[i++] = filteredSelectedId;
            }
        }

        return joinedIds;
    }

    private static final int SHOW_USER_MAX_SIZE = 2;

    /**
     * Names are joined with the dialog_space string; the others count is taken from users, not
     * from userNames. Example: five users give two names followed by the formatted count 3.
     */
    private static String buildUserNamesText(final List<String> userNames, final List<IUser> users) {
        final StringBuilder stringBuilder = new StringBuilder();
        final Resources resources = AppServices.getApplicationContext().getResources();
        stringBuilder.append(StringUtils.join(userNames, resources.getString(R.string.dialog_space)));

        if (users.size() > SHOW_USER_MAX_SIZE) {
            stringBuilder.append(resources.getString(R.string.dialog_space));
            stringBuilder.append(String.format(resources.getString(R.string.dialog_others_count), (users.size() - SHOW_USER_MAX_SIZE)));
        }

        return stringBuilder.toString();
    }

    public static String buildCalendarUserNames(final List<IUser> users) {
        // A calendar with one member gets no name text.
        if (users.size() == 1) {
            return "";
        }
        final List<String> userNames = new ArrayList<String>();
        for (final IUser user : users) {
            // With more than two members the local user is skipped, yet still counted in the
            // others total: members [me, A, B, C] give names A and B plus a count of 2.
            if (user.getId() == Models.localUsers().getUser().getId()
                    && users.size() > SHOW_USER_MAX_SIZE) {
                continue;
            }
            userNames.add(getDisplayName(user));
            if (userNames.size() == SHOW_USER_MAX_SIZE) {
                break;
            }
        }

        return buildUserNamesText(userNames, users);
    }

    /**
     * Puts the local user, when present, first so their own name is among the shown names.
     * Example: [A, me, B] becomes [me, A, B], giving the names of me and A plus a count of 1.
     */
    public static String buildCalendarUserNamesSelfAssertion(List<IUser> users) {
        final List<String> userNames = new ArrayList<>();

        // Copies the list so the reordering leaves the caller's list untouched.
        users = new ArrayList<>(users);

        for (int i = 0; i < users.size(); i++) {
            final IUser user = users.get(i);
            if (Models.localUsers().isLocalUserId(user.getId())) {
                // Moves the first local-user match to the front; the loop stops there because the
                // indices have shifted.
                users.add(0, users.remove(i));
                break;
            }
        }

        for (final IUser user : users) {
            userNames.add(getDisplayName(user));
            if (userNames.size() == SHOW_USER_MAX_SIZE) {
                break;
            }
        }

        return buildUserNamesText(userNames, users);
    }

    private static String getDisplayName(IUser user) {
        Context context = AppServices.getApplicationContext();
        // Any user that is not a LocalUser is cast to CalendarUser.
        return user instanceof LocalUser
                ? UserExtensionsKt.getDisplayName((LocalUser) user, context)
                : CalendarUserKtKt.getDisplayName((CalendarUser) user, context);
    }
}
