/*
 * Manages a calendar's members as stored in the local table behind CalendarUserDao, and sends
 * member changes to the server. Every read except getCount skips rows whose DeactivatedAt is set,
 * so removed members stay in the table but drop out of results. Several reads are wrapped in
 * RxJava Singles whose queries run only when subscribed. Server requests for profile updates and
 * deletion report to the caller's ResponseListener. On success they adjust local rows where needed
 * and launch a sync of the calendar through CalendarSyncService. Which members this device hides
 * is kept apart, as a per-calendar id set in SharedPreferences.
 */
package works.jubilee.timetree.model;

import javax.inject.Inject;
import javax.inject.Singleton;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.oven.CalendarRef;

import apiresponse.AttachmentsCallback;
import apiresponse.CalendarUserCallback;

import works.jubilee.timetree.attendee.CalendarUserDefaults;
import works.jubilee.timetree.attendee.CalendarUserRole;
import works.jubilee.timetree.constant.EntityType;
import works.jubilee.timetree.constant.IconType;
import works.jubilee.timetree.constant.eventbus.EBUserVisibleUpdate;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.Attendee;
import works.jubilee.timetree.db.AttendeeDao;
import works.jubilee.timetree.db.MigrationOpenHelper;
import works.jubilee.timetree.db.CalendarUserDao;
import works.jubilee.timetree.net.ResponseListener;
import works.jubilee.timetree.net.request.AttachmentUploadRequest;
import works.jubilee.timetree.net.request.CalendarUserDeleteRequest;
import works.jubilee.timetree.net.request.CalendarUserUpdateRequest;
import works.jubilee.timetree.service.CalendarSyncService;

@Singleton
public class CalendarUserModel {

    @NonNull
    private final Context mContext;
    @NonNull
    private final CalendarUserDao mDao;
    @NonNull
    private final CalendarSyncService mOvenSyncService;

    @Inject
    public CalendarUserModel(
            @NonNull Context context,
            @NonNull CalendarUserDao calendarUserDao,
            @NonNull CalendarSyncService ovenSyncService) {
        mDao = calendarUserDao;
        mContext = context;
        mOvenSyncService = ovenSyncService;
    }

    /**
     * Emits every active member of one calendar; an unknown calendar gives an empty list rather
     * than an error.
     */
    private void emitUsersByCalendarId(
            long aCalendarId,
            @NonNull SingleEmitter<List<CalendarUser>> singleEmitter) throws Exception {
        List<CalendarUser> result = mDao.queryBuilder()
                .where(
                        CalendarUserDao.Properties.CalendarId.eq(aCalendarId),
                        CalendarUserDao.Properties.DeactivatedAt.isNull()
                ).build().list();
        singleEmitter.onSuccess(result);
    }

    /**
     * Emits the id of an active Admin member of the calendar, or -1 when there is none, so
     * subscribers must check for -1. limit(1) keeps unique() to a single row when a calendar has
     * several admins.
     */
    private void emitCalendarAuthorId(long aCalendarId, @NonNull SingleEmitter<Long> singleEmitter) throws Exception {
        CalendarUser author = mDao.queryBuilder()
                .where(
                        CalendarUserDao.Properties.CalendarId.eq(aCalendarId),
                        CalendarUserDao.Properties.DeactivatedAt.isNull(),
                        CalendarUserDao.Properties.Role.eq(CalendarUserRole.Admin.getValue()))
                .limit(1)
                .unique();
        if (author == null) {
            singleEmitter.onSuccess(-1L);
        } else {
            singleEmitter.onSuccess(author.getId());
        }
    }

    /**
     * The ids are matched against CalendarId, so the result holds the active members of every
     * listed calendar.
     */
    private void emitUsersByIds(@NonNull List<Long> aCalendarIds,
                                @NonNull SingleEmitter<List<CalendarUser>> singleEmitter) throws Exception {
        List<CalendarUser> result = mDao.queryBuilder()
                .where(
                        CalendarUserDao.Properties.CalendarId.in(aCalendarIds),
                        CalendarUserDao.Properties.DeactivatedAt.isNull()
                ).list();
        singleEmitter.onSuccess(result);
    }

    /**
     * Emits a list, so a missing or deactivated user gives an empty list instead of an error.
     */
    private void emitUserById(long aId, @NonNull SingleEmitter<List<CalendarUser>> singleEmitter) throws Exception {
        List<CalendarUser> result = mDao.queryBuilder().where(
                CalendarUserDao.Properties.Id.eq(aId),
                CalendarUserDao.Properties.DeactivatedAt.isNull()
        ).build().list();
        singleEmitter.onSuccess(result);
    }

    /**
     * Here the id list is matched against the users' own Id, limited to the active members of one
     * calendar.
     */
    private List<CalendarUser> queryUsersByCalendarIdAndIds(long aCalendarId, @NonNull List<Long> aCalendarIds) throws Exception {
        return mDao.queryBuilder()
                .where(
                        CalendarUserDao.Properties.CalendarId.eq(aCalendarId),
                        CalendarUserDao.Properties.Id.in(aCalendarIds),
                        CalendarUserDao.Properties.DeactivatedAt.isNull())
                .build().list();
    }

    /**
     * Clears IsNew on the calendar's active members in one transaction. The CalendarRef event is
     * posted only when at least one row changed, so a calendar with no new members produces no
     * event.
     */
    public void clearNewUserFlag(long calendarId) {
        List<CalendarUser> results = mDao.queryBuilder()
                .where(CalendarUserDao.Properties.DeactivatedAt.isNull(),
                        CalendarUserDao.Properties.CalendarId.eq(calendarId),
                        CalendarUserDao.Properties.IsNew.eq(true)).list();

        if (results.size() > 0) {
            for (CalendarUser user : results) {
                user.setIsNew(false);
            }
            mDao.updateInTx(results);
            EventBus.getDefault().post(new CalendarRef(calendarId));
        }
    }

    /**
     * The members that this device hides in a calendar (the member list's hide, the hidden-members
     * screen's show): a set of user ids per calendar, kept on the device only.
     */
    private SharedPreferences hiddenUserPreferences() {
        return mContext.getSharedPreferences("calendar_user_hidden", Context.MODE_PRIVATE);
    }

    /**
     * Reads the stored id strings and keeps the active members whose id is among them, in query
     * order. Ids of members since deactivated stay in the preferences but are not returned; an
     * unknown calendar yields an empty list.
     */
    public List<IUser> getHiddenUsers(long calendarId) {
        Set<String> hiddenIds = hiddenUserPreferences().getStringSet(String.valueOf(calendarId), new HashSet<>());
        List<IUser> users = new ArrayList<>();
        for (CalendarUser user : mDao.queryBuilder()
                .where(CalendarUserDao.Properties.CalendarId.eq(calendarId),
                        CalendarUserDao.Properties.DeactivatedAt.isNull())
                .list()) {
            if (hiddenIds.contains(String.valueOf(user.getId()))) {
                users.add(user);
            }
        }
        return users;
    }

    public void setHidden(long calendarId, long userId, boolean hidden) {
        // The set from getStringSet is copied before editing, because SharedPreferences does not
        // allow changes to the returned instance.
        Set<String> hiddenIds = new HashSet<>(
                hiddenUserPreferences().getStringSet(String.valueOf(calendarId), new HashSet<>()));
        if (hidden) {
            hiddenIds.add(String.valueOf(userId));
        } else {
            hiddenIds.remove(String.valueOf(userId));
        }
        // apply writes to disk in the background, but in-memory reads already see the new set when
        // the event is posted.
        hiddenUserPreferences().edit().putStringSet(String.valueOf(calendarId), hiddenIds).apply();
        de.greenrobot.event.EventBus.getDefault().post(new EBUserVisibleUpdate(calendarId, userId, hidden));
    }

    /**
     * Counts active members only; getCount also counts deactivated rows.
     */
    public long countUsers(long calendarId) {
        return mDao.queryBuilder()
                .where(
                        CalendarUserDao.Properties.DeactivatedAt.isNull(),
                        CalendarUserDao.Properties.CalendarId.eq(calendarId)
                )
                .count();
    }

    /**
     * Sends the user's current fields to the server. On success a sync of the user's calendar is
     * launched; no local row is written here.
     */
    public void createProfilePutRequest(
            @NonNull CalendarUser user,
            @Nullable ResponseListener responseListener) {
        CalendarUserUpdateRequest request = new CalendarUserUpdateRequest(
                user,
                new CalendarUserCallback(responseListener) {
                    @Override
                    public boolean onSuccess(CalendarUser aCalendarUser) {
                        CalendarUserModel.this.mOvenSyncService.launchSyncCalendar(aCalendarUser.getCalendarId());
                        return false;
                    }
                }
        );
        request.request();
    }

    /**
     * Works in two steps. The image at aImagePath is first uploaded as a USER attachment. Then the
     * badge fields of aCalendarUser are set from the upload, and createProfilePutRequest sends the
     * profile with the same listener. The passed user object is changed in place.
     */
    public void createProfilePutRequestWithImage(
            @NonNull CalendarUser aCalendarUser,
            @NonNull String aImagePath,
            @Nullable ResponseListener aResponseListener
    ) {
        AttachmentUploadRequest request = new AttachmentUploadRequest(
                aCalendarUser.getId(),
                EntityType.USER,
                aImagePath,
                new AttachmentsCallback(aResponseListener) {
                    @Override
                    public boolean onSuccess(List<Attachment> aAttachments) {
                        // Only the first attachment is looked at. An error on it goes to onFail
                        // and no profile request is sent.
                        Attachment attachment = aAttachments.get(0);
                        if (attachment.getError() != null) {
                            onFail(attachment.getError());
                            return true;
                        }

                        // The badge type becomes IMAGE and the badge holds the uploaded object's
                        // key.
                        aCalendarUser.setBadgeTypeId(IconType.IMAGE.getId());
                        aCalendarUser.setBadge(aAttachments.get(0).getObjectKey());
                        CalendarUserModel.this.createProfilePutRequest(aCalendarUser, aResponseListener);
                        return true;
                    }
                }
        );
        request.request();
    }

    /**
     * Asks the server to remove the member. On success the local row is not deleted but stamped
     * with DeactivatedAt, which hides it from the other queries here. A CalendarRef event is then
     * posted and a calendar sync launched. If the member is already missing or deactivated
     * locally, nothing local happens.
     */
    public void delete(
            final long calendarId,
            final long userId,
            @Nullable final ResponseListener aResponseListener) {
        CalendarUserDeleteRequest request = new CalendarUserDeleteRequest(calendarId, userId, new ResponseListener(aResponseListener) {
            @Override
            public boolean onSuccess(JSONObject jsonObject) throws JSONException {
                CalendarUser user = CalendarUserModel.this.load(calendarId, userId);
                if (user != null) {
                    user.setDeactivatedAt(System.currentTimeMillis());
                    CalendarUserModel.this.mDao.update(user);
                    EventBus.getDefault().post(new CalendarRef(calendarId));
                    CalendarUserModel.this.mOvenSyncService.launchSyncCalendar(calendarId);
                }
                return false;
            }
        });
        request.request();
    }

    /**
     * Counts every member row of the calendar, deactivated ones included.
     */
    public long getCount(long calendarId) {
        return mDao.queryBuilder()
                .where(
                        CalendarUserDao.Properties.CalendarId.eq(calendarId)
                )
                .count();
    }

    /**
     * Returns null when no active member matches.
     */
    public CalendarUser load(long calendarId, long userId) {
        return mDao.queryBuilder().where(
                CalendarUserDao.Properties.CalendarId.eq(calendarId),
                CalendarUserDao.Properties.Id.eq(userId),
                CalendarUserDao.Properties.DeactivatedAt.isNull()
        ).unique();
    }

    /**
     * The query runs on each subscription, on the subscribing thread unless a scheduler is
     * applied.
     */
    public Single<List<CalendarUser>> loadByCalendarId(long calendarId) {
        return Single.create(emitter -> emitUsersByCalendarId(calendarId, emitter));
    }

    /**
     * The users who accepted the shared event (attendee status 1), as members of the local user's
     * primary calendar.
     */
    public Single<List<CalendarUser>> loadAcceptedByEventId(String eventId) {
        // Attendee rows are read through MigrationOpenHelper's DAO session rather than mDao, and
        // only when the Single is subscribed.
        return Single.fromCallable(() -> {
            List<Long> userIds = new ArrayList<>();
            for (Attendee attendee : MigrationOpenHelper.getInstance().getDaoSession().getAttendeeDao().queryBuilder()
                    .where(AttendeeDao.Properties.EventId.eq(eventId), AttendeeDao.Properties.Status.eq(1))
                    .list()) {
                userIds.add(attendee.getUserId());
            }
            return queryUsersByCalendarIdAndIds(Models.localUsers().getUser().getCalendarId(), userIds);
        });
    }

    public Single<List<CalendarUser>> loadByCalendarIdAndUserIds(long calendarId, List<Long> userIds) {
        return Single.fromCallable(() -> queryUsersByCalendarIdAndIds(calendarId, userIds));
    }

    public Single<Long> loadCalendarAuthorId(long calendarId) {
        return Single.create(singleEmitter -> emitCalendarAuthorId(calendarId, singleEmitter));
    }

    /**
     * Never returns null: a missing or deactivated member is replaced by the placeholder from
     * CalendarUserDefaults.unknownUser.
     */
    @NonNull
    public CalendarUser loadDefaultDummy(long calendarId, long userId) {
        CalendarUser user = load(calendarId, userId);
        return user == null ? CalendarUserDefaults.INSTANCE.unknownUser(mContext) : user;
    }

    /**
     * As in emitUsersByIds, the list holds calendar ids, not user ids.
     */
    @NonNull
    public Single<List<CalendarUser>> loadUser(@NonNull List<Long> aCalendarIds) {
        return Single.create(emitter -> emitUsersByIds(aCalendarIds, emitter));
    }

    Single<List<CalendarUser>> loadUserById(long userId) {
        return Single.create(singleEmitter -> emitUserById(userId, singleEmitter));
    }
}
