/*
 * Stores event activities (user comments, likes and deletions, told apart by CommentType) in a
 * local table and keeps that table in step with a server, calendar by calendar. Read helpers use
 * the greenDAO query builder or raw SQLite queries to find active rows, the latest activity per
 * event, and counts of new feed items measured against a per-calendar badge-since time. Local
 * edits mark rows for upload and call syncUpdatedObjects, while the request hooks send posts, puts
 * and deletes and pull pages of changes using a per-calendar since cursor. Pulled pages pass
 * through updateToDB, which adjusts the parent events' comment and image counts, posts event-bus
 * events and refreshes widgets. Shared preferences hold three values per calendar: the since
 * cursor, the badge-since time and an initial-fetch flag. onGetRequest sets the flag on the last
 * page of the first complete pull, and getBadgeSince depends on it.
 */
package works.jubilee.timetree.model;

import works.jubilee.timetree.db.OvenEventSyncKt;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import androidx.collection.LongSparseArray;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONObject;

import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.constant.CommentType;
import works.jubilee.timetree.constant.eventbus.EBEventActivitiesCreateOrUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventActivityCreate;
import works.jubilee.timetree.constant.eventbus.EBEventActivityDelete;
import works.jubilee.timetree.constant.eventbus.EBEventActivityUpdate;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.Invitation;
import works.jubilee.timetree.db.InvitationActivities;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenEventActivity;
import works.jubilee.timetree.db.OvenEventActivityDao;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.request.EventActivitiesActivesGetRequest;
import works.jubilee.timetree.net.request.EventActivitiesGetRequest;
import works.jubilee.timetree.net.request.EventActivityDeleteRequest;
import works.jubilee.timetree.net.request.EventActivityPostRequest;
import works.jubilee.timetree.net.request.EventActivityPutRequest;
import works.jubilee.timetree.net.request.EventsActivitiesGetRequest;
import works.jubilee.timetree.net.request.InvitationActivitiesGetRequest;
import works.jubilee.timetree.net.responselistener.EventActivitiesResponseListener;
import works.jubilee.timetree.net.responselistener.EventActivityResponseListener;
import works.jubilee.timetree.repository.event.EventRepository;
import works.jubilee.timetree.util.ListUtils;
import works.jubilee.timetree.util.TokenizerUtils;
import works.jubilee.timetree.util.WidgetUtils;

/**
 * The Long key of the base type arrives in onGetRequest as a calendar id. Rows marked for upload
 * are returned by getUpdatedObjects, and the onPost, onPut and onDelete hooks build the matching
 * network requests.
 */
public class OvenEventActivityModel extends BaseSyncableModel<OvenEventActivity, String, Long> {
    /**
     * Most event ids bound into one IN list by getLatestUserComment and getLatestUserImage; longer
     * lists are split into batches of this size, so 250 events run as queries of 100, 100 and 50
     * ids.
     */
    private static final int LATEST_COMMENT_LIMIT = 100;

    /**
     * Bits OR-ed into the flags argument of onGetRequest, so 3 sets both. FLAG_INITIAL_LOAD only
     * changes the last argument given to updateByEventActivities, and FLAG_GET_ONLY_ACTIVES
     * selects the actives-only request.
     */
    public static final int FLAG_INITIAL_LOAD = 0x0001;
    public static final int FLAG_GET_ONLY_ACTIVES = 0x0002;

    /**
     * The same DAO passed to the base class; every query, raw SQL statement and transaction in
     * this model runs through it.
     */
    OvenEventActivityDao mDao;

    /**
     * Field-injected; the post and delete success handlers test it for null before use, so those
     * paths still finish when injection has not happened.
     */
    @Inject EventRepository eventRepository;

    public OvenEventActivityModel(final OvenEventActivityDao dao) {
        super(dao);
        mDao = dao;
    }

    /**
     * Returns the stored pull cursor for one calendar, or 0 when none is stored, so the first pull
     * starts from zero. onGetRequest reads it once when a request is built.
     */
    public static long getSince(final long calendarId) {
        return AppServices.getSharedPreferencesHelper().getLong(getSincePreferenceKey(calendarId), 0);
    }

    /**
     * Written after each page handled in onGetRequest and reset to 0 by clearData.
     */
    private void setSince(final long calendarId, final long sinceValue) {
        AppServices.getSharedPreferencesHelper().apply(getSincePreferenceKey(calendarId), sinceValue);
    }

    /**
     * Formats the calendar id into the shared key pattern, giving each calendar its own since
     * value.
     */
    public static String getSincePreferenceKey(final long calendarId) {
        return String.format(PreferencesKeySet.calendarEventActivitiesSinceFormat, calendarId);
    }

    /**
     * unique() expects at most one row per id. The write paths use this to tell whether an
     * activity is already stored.
     */
    public OvenEventActivity load(final String eventActivityId) {
        return mDao.queryBuilder().where(OvenEventActivityDao.Properties.Id.eq(eventActivityId)).unique();
    }

    // Search only Delete Actives
    public List<OvenEventActivity> loadDeleteActivesByIds(final List<String> eventActivityIds) {
        // Keeps only DELETE-type rows that are not hidden and have a deactivation time set; ids
        // with no stored row are simply absent from the result.
        return mDao.queryBuilder()
                .where(OvenEventActivityDao.Properties.Id.in(eventActivityIds))
                .where(OvenEventActivityDao.Properties.TypeId.eq(CommentType.DELETE.getId()))
                .where(OvenEventActivityDao.Properties.IsHidden.eq(0))
                .where(OvenEventActivityDao.Properties.DeactivatedAt.isNotNull())
                .list();
    }

    /**
     * Applies no deactivation filter, so deactivated rows are included; it runs the same query as
     * loadByEventId, oldest first.
     */
    public List<OvenEventActivity> loadActivesByEventId(final String eventId) {
        return mDao.queryBuilder().where(OvenEventActivityDao.Properties.EventId.eq(eventId)).orderAsc(OvenEventActivityDao.Properties.CreatedAt).list();
    }

    /**
     * Returns every stored row of the event in creation order, deactivated ones included.
     */
    public List<OvenEventActivity> loadByEventId(final String eventId) {
        return mDao.queryBuilder().where(OvenEventActivityDao.Properties.EventId.eq(eventId)).orderAsc(OvenEventActivityDao.Properties.CreatedAt).list();
    }

    /**
     * Only rows of the given type whose DeactivatedAt is null, oldest first.
     */
    public List<OvenEventActivity> loadActivesByEventIdAndType(final String eventId, final CommentType type) {
        return mDao.queryBuilder().where(OvenEventActivityDao.Properties.EventId.eq(eventId)).where(OvenEventActivityDao.Properties.TypeId.eq(type.getId())).where(OvenEventActivityDao.Properties.DeactivatedAt.isNull()).orderAsc(OvenEventActivityDao.Properties.CreatedAt).list();
    }

    /**
     * Sorted newest first before the limit, so the limit keeps the most recent active rows: a
     * limit of 3 returns the three latest, newest at index 0.
     */
    public List<OvenEventActivity> loadActivesByEventIdAndLimit(final String eventId, final int limit) {
        return mDao.queryBuilder().where(OvenEventActivityDao.Properties.EventId.eq(eventId)).where(OvenEventActivityDao.Properties.DeactivatedAt.isNull()).orderDesc(OvenEventActivityDao.Properties.CreatedAt).limit(limit).list();
    }

    public List<OvenEventActivity> loadUserCommentByEventId(final String eventId) {
        return mDao.queryBuilder().where(OvenEventActivityDao.Properties.EventId.eq(eventId)).where(OvenEventActivityDao.Properties.TypeId.eq(CommentType.USER_COMMENT.getId())).where(OvenEventActivityDao.Properties.DeactivatedAt.isNull()).orderAsc(OvenEventActivityDao.Properties.CreatedAt).list();
    }

    /**
     * Scans the event's active likes and returns true at the first one authored by userId; an
     * event with no likes gives false.
     */
    public boolean isLiked(final String eventId, final long userId) {
        final List<OvenEventActivity> likes = loadActivesByEventIdAndType(eventId, CommentType.LIKE);
        for (final OvenEventActivity ea : likes) {
            if (ea.getAuthorId() == userId) return true;
        }
        return false;
    }

    public boolean existUserCommentByEventId(final String eventId) {
        // limit(1) stops at the first matching row, so this only tests whether an active user
        // comment exists.
        final List<OvenEventActivity> result = mDao.queryBuilder().where(OvenEventActivityDao.Properties.EventId.eq(eventId)).where(OvenEventActivityDao.Properties.TypeId.eq(CommentType.USER_COMMENT.getId())).where(OvenEventActivityDao.Properties.DeactivatedAt.isNull()).limit(1).list();
        return result.size() > 0;
    }

    public boolean existUserActivityByEventId(final String eventId) {
        // The same presence test, but either an active user comment or an active like is enough.
        final List<OvenEventActivity> result = mDao.queryBuilder().where(OvenEventActivityDao.Properties.EventId.eq(eventId)).where(OvenEventActivityDao.Properties.TypeId.in(CommentType.USER_COMMENT.getId(), CommentType.LIKE.getId())).where(OvenEventActivityDao.Properties.DeactivatedAt.isNull()).limit(1).list();
        return result.size() > 0;
    }

    /**
     * Builds one raw query for a batch of event ids: active user comments grouped by event,
     * keeping a group only where created_at equals its maximum. Each id is bound as a ? parameter,
     * so three ids give "?,?,?". Callers must pass a non-empty list; getLatestUserComment never
     * calls this with zero ids.
     */
    private Map<String, OvenEventActivity> loadLatestUserCommentMap(final List<String> eventIds) {
        final Map<String, OvenEventActivity> res = new HashMap<>();
        final String query = String.format(Locale.US, "SELECT * FROM %s WHERE %s = %d AND %s IS NULL AND %s IN (%s) GROUP BY %s HAVING %s = MAX(%s);",
                mDao.getTablename(),
                OvenEventActivityDao.Properties.TypeId.columnName,
                CommentType.USER_COMMENT.getId(),
                OvenEventActivityDao.Properties.DeactivatedAt.columnName,
                OvenEventActivityDao.Properties.EventId.columnName,
                StringUtils.repeat("?,", eventIds.size() - 1) + "?",
                OvenEventActivityDao.Properties.EventId.columnName,
                OvenEventActivityDao.Properties.CreatedAt.columnName,
                OvenEventActivityDao.Properties.CreatedAt.columnName);
        Cursor cursor = null;
        try {
            // SELECT * returns the table's columns in order, and readEntity reads them starting at
            // index 0.
            cursor = mDao.getDatabase().rawQuery(query, eventIds.toArray(new String[]{}));
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    final OvenEventActivity evt = mDao.readEntity(cursor, 0);
                    // Keyed by event id, so the map holds at most one activity per event; if two
                    // rows share the maximum time, the one read later replaces the earlier.
                    res.put(evt.getEventId(), evt);
                } while (cursor.moveToNext());
            }
        } finally {
            // Runs in finally, so the cursor is closed even when reading a row throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return res;
    }

    /**
     * Returns event id to latest active user comment; events with none are absent from the map. An
     * empty input returns an empty map without running a query.
     */
    public Map<String, OvenEventActivity> getLatestUserComment(final List<OvenEvent> events) {
        final Map<String, OvenEventActivity> res = new HashMap<>();
        if (events.size() == 0) {
            return res;
        }

        List<String> eventIds = new ArrayList<>();
        int count = 0;
        for (final OvenEvent evt : events) {
            eventIds.add(evt.getId());
            count++;
            // Flushes a full batch and reuses the list: the 100th id triggers one query and resets
            // count to 0.
            if (count >= LATEST_COMMENT_LIMIT) {
                res.putAll(loadLatestUserCommentMap(eventIds));
                eventIds.clear();
                count = 0;
            }
        }

        // Queries the last partial batch. It is skipped when the event count is an exact multiple
        // of the limit, so no query ever binds zero ids.
        if (count > 0) {
            res.putAll(loadLatestUserCommentMap(eventIds));
        }

        return res;
    }

    /**
     * Same query as loadLatestUserCommentMap with one extra condition: the attachment column must
     * contain the text images. Each %% in the format string becomes a literal %, giving LIKE
     * '%images%'.
     */
    private Map<String, OvenEventActivity> loadLatestUserImageMap(final List<String> eventIds) {
        final Map<String, OvenEventActivity> res = new HashMap<>();
        final String query = String.format(Locale.US, "SELECT * FROM %s WHERE %s = %d AND %s IS NULL AND %s IN (%s) AND %s LIKE '%%%s%%' GROUP BY %s HAVING %s = MAX(%s);",
                mDao.getTablename(),
                OvenEventActivityDao.Properties.TypeId.columnName,
                CommentType.USER_COMMENT.getId(),
                OvenEventActivityDao.Properties.DeactivatedAt.columnName,
                OvenEventActivityDao.Properties.EventId.columnName,
                StringUtils.repeat("?,", eventIds.size() - 1) + "?",
                OvenEventActivityDao.Properties.Attachment.columnName, "images",
                OvenEventActivityDao.Properties.EventId.columnName,
                OvenEventActivityDao.Properties.CreatedAt.columnName,
                OvenEventActivityDao.Properties.CreatedAt.columnName);
        Cursor cursor = null;
        try {
            cursor = mDao.getDatabase().rawQuery(query, eventIds.toArray(new String[]{}));
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    final OvenEventActivity evt = mDao.readEntity(cursor, 0);
                    res.put(evt.getEventId(), evt);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return res;
    }

    /**
     * Image counterpart of getLatestUserComment, with the same 100-id batching and the same
     * empty-input shortcut.
     */
    public Map<String, OvenEventActivity> getLatestUserImage(final List<OvenEvent> events) {
        final Map<String, OvenEventActivity> res = new HashMap<>();
        if (events.size() == 0) {
            return res;
        }

        List<String> eventIds = new ArrayList<>();
        int count = 0;
        for (final OvenEvent evt : events) {
            eventIds.add(evt.getId());
            count++;
            if (count >= LATEST_COMMENT_LIMIT) {
                res.putAll(loadLatestUserImageMap(eventIds));
                eventIds.clear();
                count = 0;
            }
        }

        if (count > 0) {
            res.putAll(loadLatestUserImageMap(eventIds));
        }

        return res;
    }

    /**
     * Counts distinct events that have activity by someone other than currentUserId, created after
     * that calendar's badge-since time. A row counts when it is active, or when it is a
     * DELETE-type row that is not hidden. An empty map returns 0 without running a query.
     */
    private long countNewFeedSince(final Map<Long, Long> badgeSinceMap, final long currentUserId) {
        if (badgeSinceMap.isEmpty()) {
            return 0;
        }

        final StringBuilder conditionBuilder = new StringBuilder();
        // Two bound values per calendar, stored in the same order as the ? marks in the clause
        // appended for that calendar.
        final String[] conditionValueArray = new String[2 * badgeSinceMap.size()];
        int conditionValueIndex = 0;
        // For {5→1000, 7→2000} this builds "(calendar column = ? AND created column > ?) OR (...)"
        // with the values "5", "1000", "7", "2000". HashMap order is unspecified, but each id
        // stays next to its time.
        for (Map.Entry<Long, Long> entry : badgeSinceMap.entrySet()) {
            final String cond =
                    String.format(Locale.US, "(%s = ? AND %s > ?)", OvenEventActivityDao.Properties.CalendarId.columnName,
                            OvenEventActivityDao.Properties.CreatedAt.columnName);
            conditionValueArray[conditionValueIndex++] = String.valueOf(entry.getKey());
            conditionValueArray[conditionValueIndex++] = String.valueOf(entry.getValue());
            // " OR " is placed only between clauses, so a single calendar yields one bare clause.
            if (conditionBuilder.length() != 0) {
                conditionBuilder.append(" OR ");
            }
            conditionBuilder.append(cond);
        }
        final String condition = conditionBuilder.toString();
        // @formatter:off
        final String query = String.format(Locale.US,
                                           "SELECT COUNT(DISTINCT(%s)) FROM %s WHERE %s != %d AND (%s IS NULL OR (%s=%s AND %s!=1)) AND (%s);",
                                           OvenEventActivityDao.Properties.EventId.columnName,
                                           mDao.getTablename(),
                                           OvenEventActivityDao.Properties.AuthorId.columnName,
                                           currentUserId,
                                           OvenEventActivityDao.Properties.DeactivatedAt.columnName,
                                           OvenEventActivityDao.Properties.TypeId.columnName,
                                           CommentType.DELETE.getId(),
                                           OvenEventActivityDao.Properties.IsHidden.columnName,
                                           condition);
        // @formatter:on

        Cursor cursor = null;
        try {
            cursor = mDao.getDatabase().rawQuery(query, conditionValueArray);
            // A COUNT query returns one row; the 0 after finally only covers a null cursor or an
            // empty result.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return 0;
    }

    /**
     * @return event_id => OvenEventActivity
     */
    private Map<String, OvenEventActivity> loadLatestActivitiesByCalendarIds(final List<Long> calendarIds, final long currentUserId) {
        // Groups by calendar, not by event, so it returns at most one row per calendar: the latest
        // row there by another author that is either active or DELETE-typed, kept only if it is
        // not hidden (checked in HAVING). The map is still keyed by that row's event id.
        // existNewFeed and updateFeedBadgeSince use it.
        final Map<String, OvenEventActivity> res = new HashMap<>();
        // @formatter:off
        final String query = String.format(Locale.US, "SELECT * FROM %s WHERE %s != %d AND (%s IS NULL OR (%s=%s)) AND %s IN (%s) GROUP BY %s HAVING %s = MAX(%s) AND %s!=1;",
                                           mDao.getTablename(),
                                           OvenEventActivityDao.Properties.AuthorId.columnName,
                                           currentUserId,
                                           OvenEventActivityDao.Properties.DeactivatedAt.columnName,
                                           OvenEventActivityDao.Properties.TypeId.columnName,
                                           CommentType.DELETE.getId(),
                                           OvenEventActivityDao.Properties.CalendarId.columnName,
                                           StringUtils.repeat("?,", calendarIds.size() - 1) + "?",
                                           OvenEventActivityDao.Properties.CalendarId.columnName,
                                           OvenEventActivityDao.Properties.CreatedAt.columnName,
                                           OvenEventActivityDao.Properties.CreatedAt.columnName,
                                           OvenEventActivityDao.Properties.IsHidden.columnName);
        // @formatter:on

        String[] conditionValueArray = new String[calendarIds.size()];
        int conditionValueIndex = 0;

        // One bound string per calendar, in the same order as the ? list in the query.
        for (final Long calendarId : calendarIds) {
            conditionValueArray[conditionValueIndex++] = String.valueOf(calendarId);
        }

        Cursor cursor = null;
        try {
            cursor = mDao.getDatabase().rawQuery(query, conditionValueArray);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    final OvenEventActivity evt = mDao.readEntity(cursor, 0);
                    res.put(evt.getEventId(), evt);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return res;
    }

    /**
     * @return event_id => OvenEventActivity
     */
    private Map<String, OvenEventActivity> loadLatestFeedMap(final List<String> eventIds) {
        // Like the calendar query, but grouped by event and with no author filter, so the current
        // user's own latest activity is returned too. Hidden rows are dropped in HAVING, and
        // deactivated rows are kept only when DELETE-typed.
        final Map<String, OvenEventActivity> res = new HashMap<>();
        // @formatter:off
        final String query = String.format(Locale.US, "SELECT * FROM %s WHERE (%s IS NULL OR %s=%s) AND %s IN (%s) GROUP BY %s HAVING %s = MAX(%s) AND %s!=1;",
                                           mDao.getTablename(),
                                           OvenEventActivityDao.Properties.DeactivatedAt.columnName,
                                           OvenEventActivityDao.Properties.TypeId.columnName,
                                           CommentType.DELETE.getId(),
                                           OvenEventActivityDao.Properties.EventId.columnName,
                                           StringUtils.repeat("?,", eventIds.size() - 1) + "?",
                                           OvenEventActivityDao.Properties.EventId.columnName,
                                           OvenEventActivityDao.Properties.CreatedAt.columnName,
                                           OvenEventActivityDao.Properties.CreatedAt.columnName,
                                           OvenEventActivityDao.Properties.IsHidden.columnName);
        // @formatter:on

        Cursor cursor = null;
        try {
            cursor = mDao.getDatabase().rawQuery(query, eventIds.toArray(new String[]{}));
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    final OvenEventActivity evt = mDao.readEntity(cursor, 0);
                    res.put(evt.getEventId(), evt);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return res;

    }

    /**
     * A null event returns null; otherwise one event id is queried, and the result is null when
     * the event has no visible row.
     */
    public OvenEventActivity getLatestFeed(final OvenEvent event) {
        if (event == null) return null;

        List<String> eventIds = new ArrayList<>();
        eventIds.add(event.getId());
        Map<String, OvenEventActivity> map = loadLatestFeedMap(eventIds);
        return map.get(event.getId());
    }

    /**
     * Empty input returns an empty map. Otherwise every id goes into a single IN query; unlike
     * getLatestUserComment, this path does not batch.
     */
    public Map<String, OvenEventActivity> getLatestFeed(final List<OvenEvent> events) {
        final Map<String, OvenEventActivity> result = new HashMap<>();

        if (events.size() == 0) {
            return result;
        }

        List<String> eventIds = new ArrayList<>();
        for (final OvenEvent evt : events) {
            eventIds.add(evt.getId());
        }

        result.putAll(loadLatestFeedMap(eventIds));

        return result;
    }

    /**
     * Runs countNewFeed(List) on AsyncTask's thread pool and hands the count to the listener from
     * onPostExecute, which Android runs on the main thread.
     */
    public void countNewFeed(final List<Long> calendarId, final DataLoadedListener<Long> listener) {
        new AsyncTask<Void, Void, Long>() {

            @Override
            protected Long doInBackground(final Void... params) {
                return countNewFeed(calendarId);
            }

            @Override
            protected void onPostExecute(final Long aLong) {
                deliverResult(aLong);
            }

            protected void deliverResult(final Long count) {
                listener.onDataLoaded(count);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Gathers each calendar's badge-since. A calendar whose initial fetch has not completed gets
     * the current time, so its stored rows are not counted as new.
     */
    public long countNewFeed(final List<Long> calendarIds) {
        Map<Long, Long> badgeSinces = new HashMap<>();
        for (Long calendarId : calendarIds) {
            badgeSinces.put(calendarId, getBadgeSince(calendarId));
        }
        // Needs a logged-in local user; that user's own activity is excluded from the count.
        final long currentUserId = Models.localUsers().getUser().getId();
        return countNewFeedSince(badgeSinces, currentUserId);
    }

    /**
     * Async wrapper for existNewFeed(List), with the same thread-pool execution and main-thread
     * delivery as countNewFeed.
     */
    public void existNewFeed(final List<Long> calendarIds, final DataLoadedListener<Boolean> listener) {
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(final Void... params) {
                return existNewFeed(calendarIds);
            }

            @Override
            protected void onPostExecute(final Boolean aLong) {
                deliverResult(aLong);
            }

            protected void deliverResult(final Boolean existNew) {
                listener.onDataLoaded(existNew);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * True when any calendar's latest visible activity by another user is newer than that
     * calendar's badge-since. A latest time of 5000 against a badge-since of 4000 returns true at
     * once; equal times do not count.
     */
    public boolean existNewFeed(final List<Long> calendarIds) {
        final long currentUserId = Models.localUsers().getUser().getId();
        Map<String, OvenEventActivity> activityMap = loadLatestActivitiesByCalendarIds(calendarIds, currentUserId);

        for (final Map.Entry<String, OvenEventActivity> entry : activityMap.entrySet()) {
            // Uses the activity's own calendar id, because the map is keyed by event id.
            final long badgeSince = getBadgeSince(entry.getValue().getCalendarId());
            if (entry.getValue().getCreatedAt() > badgeSince) return true;
        }
        return false;
    }

    /**
     * Async wrapper for updateFeedBadgeSince(List); the listener receives the Boolean on the main
     * thread.
     */
    public void updateFeedBadgeSince(final List<Long> calendarIds, final DataLoadedListener<Boolean> listener) {
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(final Void... params) {
                return updateFeedBadgeSince(calendarIds);
            }

            @Override
            protected void onPostExecute(final Boolean aLong) {
                deliverResult(aLong);
            }

            protected void deliverResult(final Boolean succeed) {
                listener.onDataLoaded(succeed);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Marks feeds as seen by moving each calendar's badge-since up to its latest visible activity
     * from another user. Calendars with no such row keep their old value, and the method returns
     * true in every case.
     */
    public boolean updateFeedBadgeSince(final List<Long> calendarIds) {
        final long currentUserId = Models.localUsers().getUser().getId();
        Map<String, OvenEventActivity> activityMap = loadLatestActivitiesByCalendarIds(calendarIds, currentUserId);
        for (final Map.Entry<String, OvenEventActivity> entry : activityMap.entrySet()) {
            setBadgeSince(entry.getValue().getCalendarId(), entry.getValue().getCreatedAt());
        }
        return true;

    }

    /**
     * The map holds true only for events the user has actively liked. Events not liked are absent
     * rather than false, so callers must treat a missing key as false.
     */
    public Map<String, Boolean> getLikedEvents(final List<String> eventIds, final long userId) {
        final List<OvenEventActivity> likes =
                mDao.queryBuilder().where(OvenEventActivityDao.Properties.EventId.in(eventIds)).where(
                        OvenEventActivityDao.Properties.TypeId.eq(CommentType.LIKE.getId())).where(OvenEventActivityDao.Properties.AuthorId.eq(userId)).where(
                        OvenEventActivityDao.Properties.DeactivatedAt.isNull()).list();
        final Map<String, Boolean> res = new HashMap<>();

        for (final OvenEventActivity activity : likes) {
            res.put(activity.getEventId(), true);
        }
        return res;
    }

    public List<CalendarUser> loadLikedUsersByEventId(final String eventId) {
        // Returns one author per active like, in query order; duplicates are not merged.
        final List<OvenEventActivity> likes =
                mDao.queryBuilder().where(OvenEventActivityDao.Properties.EventId.eq(eventId)).where(
                        OvenEventActivityDao.Properties.TypeId.eq(CommentType.LIKE.getId())).where(OvenEventActivityDao.Properties.DeactivatedAt.isNull()).list();

        final List<CalendarUser> res = new ArrayList<>();
        for (final OvenEventActivity activity : likes) {
            res.add(OvenEventSyncKt.getAuthor(activity));
        }
        return res;

    }

    /**
     * Load Un synced event activity
     */
    public List<OvenEventActivity> loadUnsync(final String eventId) {
        // "(flags&1)=1" keeps rows whose lowest SyncStatusFlags bit is set: flags 3 match and
        // flags 2 do not. Only user comments of the given event are returned.
        final String whereCondition = String.format(Locale.US, "(%s&%s)=%s", OvenEventActivityDao.Properties.SyncStatusFlags.columnName, 1,
                1);

        final WhereCondition.StringCondition syncStatus = new WhereCondition.StringCondition(whereCondition);
        return mDao.queryBuilder().where(OvenEventActivityDao.Properties.EventId.eq(eventId))
                .where(OvenEventActivityDao.Properties.TypeId.eq(CommentType.USER_COMMENT.getId()))
                .where(syncStatus).list();
    }

    /**
     * Load for All Unsynced event activity
     */
    public List<OvenEventActivity> loadUnsyncAll() {
        // The same low-bit test, applied to user comments across all events.
        final String whereCondition = String.format(Locale.US, "(%s&%s)=%s", OvenEventActivityDao.Properties.SyncStatusFlags.columnName, 1,
                1);

        final WhereCondition.StringCondition syncStatus = new WhereCondition.StringCondition(whereCondition);
        return mDao.queryBuilder()
                .where(OvenEventActivityDao.Properties.TypeId.eq(CommentType.USER_COMMENT.getId()))
                .where(syncStatus).list();
    }

    /**
     * Get for All Unsynced event activity count
     */
    public long countUnsyncAll(final long timeStamp) {
        // The same low-bit test, counting only rows whose UpdatedAt is strictly greater than
        // timeStamp.
        final String whereCondition = String.format(Locale.US, "(%s&%s)=%s", OvenEventActivityDao.Properties.SyncStatusFlags.columnName, 1,
                1);

        final WhereCondition.StringCondition syncStatus = new WhereCondition.StringCondition(whereCondition);
        return mDao.queryBuilder()
                .where(OvenEventActivityDao.Properties.TypeId.eq(CommentType.USER_COMMENT.getId()))
                .where(syncStatus)
                .where(OvenEventActivityDao.Properties.UpdatedAt.gt(timeStamp)).count();
    }

    /**
     * The sync fields are set and the row inserted before syncUpdatedObjects runs, so the upload
     * pass finds the row already stored. The create event and widget refresh follow the write.
     */
    public void create(final OvenEventActivity eventActivity) {
        eventActivity.setSyncAction(4);
        eventActivity.setSyncStatus(1);
        mDao.insertOrReplace(eventActivity);
        syncUpdatedObjects();
        postEvent(new EBEventActivityCreate(eventActivity));
        WidgetUtils.refresh(eventActivity);
    }

    /**
     * Stores a server copy of one activity. Deletable rows are removed and a delete event is
     * posted. Otherwise the stored row is replaced, but its locally stored isHidden value is
     * copied over first, so the server copy does not overwrite it.
     */
    public void updateToDB(final OvenEventActivity evt) {
        if (evt.isDeletable()) {
            mDao.delete(evt);
            postEvent(new EBEventActivityDelete(evt));
        } else {
            final OvenEventActivity prev = load(evt.getId());
            if (prev != null) {
                evt.setIsHidden(prev.getIsHidden());
            }
            mDao.insertOrReplace(evt);
            postEvent(new EBEventActivityUpdate(evt));
        }
        // Runs after either branch, so both deletes and updates refresh widgets.
        WidgetUtils.refresh(evt);
    }

    /**
     * Bulk write in one DAO transaction. Unlike updateToDB(List, boolean), it does not remove
     * deletable rows, adjust event counts or post events.
     */
    public void updateToDBWithoutNotify(final List<OvenEventActivity> activityList) {
        mDao.insertOrReplaceInTx(activityList);
    }

    /**
     * Applies a pulled page in one transaction. Count changes are worked out first, then rows are
     * deleted or written, then the parent events' comment and image counts are adjusted. After
     * commit, notification and widget work run only when notify is true or widgets are enabled.
     */
    public void updateToDB(final List<OvenEventActivity> activityList, final boolean notify) {
        mDao.getDatabase().beginTransaction();
        try {
            final Map<String, Integer> commentCounts = new HashMap<>();
            final Map<String, Integer> imageCounts = new HashMap<>();
            // Must run before the writes below. It decides whether an activity is new by loading
            // its id, and after the loop every activity would already be stored, so no count would
            // ever rise.
            final List<String> eventIds = collectChangedEventIds(activityList, commentCounts, imageCounts);
            for (final OvenEventActivity evt : activityList) {
                if (evt.isDeletable()) {
                    mDao.delete(evt);
                    continue;
                }
                // A like's CreatedAt is set to its UpdatedAt before storing, so queries ordered or
                // filtered by CreatedAt see the time of its latest change.
                if (evt.getType() == CommentType.LIKE) {
                    evt.setCreatedAt(evt.getUpdatedAt());
                }
                // Keeps the locally stored isHidden value, as in the single-row updateToDB.
                final OvenEventActivity prev = load(evt.getId());
                if (prev != null) {
                    evt.setIsHidden(prev.getIsHidden());
                }
                mDao.insertOrReplace(evt);
            }

            // Applies each event's deltas: +2 comments and -1 image turn stored counts of 4 and 3
            // into 6 and 2. Events not stored locally are skipped.
            for (final String eventId : eventIds) {
                final int countDiff = commentCounts.containsKey(eventId) ? commentCounts.get(eventId) : 0;
                final int imageDiff = imageCounts.containsKey(eventId) ? imageCounts.get(eventId) : 0;
                final OvenEvent e = Models.ovenEvents().load(eventId);
                if (e != null) {
                    e.setCommentCount(e.getCommentCount() + countDiff);
                    e.setImageCount(e.getImageCount() + imageDiff);
                    Models.ovenEvents().getDao().update(e);
                }
            }
            // Without this call, endTransaction rolls back every write made above.
            mDao.getDatabase().setTransactionSuccessful();
        } finally {
            mDao.getDatabase().endTransaction();
        }

        final boolean shouldRefreshWidget = WidgetUtils.isEnable();

        // Returns early when widgets are disabled and notify is false, because nothing below would
        // have any effect.
        if (!shouldRefreshWidget && !notify) return;

        final LongSparseArray<List<OvenEventActivity>> activitiesMapByCalendarId = new LongSparseArray<>();
        boolean calendarChanged = false;
        for (final OvenEventActivity evt : activityList) {
            if (shouldRefreshWidget) {
                calendarChanged |= WidgetUtils.needRefreshByActivity(evt);
            }
            // Called once per activity, so an event that appears several times in the list is
            // refreshed several times.
            Models.ovenEvents().refreshActivityStatus(evt.getEventId());

            // Groups activities by calendar so that exactly one EBEventActivitiesCreateOrUpdate is
            // posted per calendar.
            if (activitiesMapByCalendarId.get(evt.getCalendarId()) == null) {
                activitiesMapByCalendarId.put(evt.getCalendarId(), new ArrayList<OvenEventActivity>());
            }
            activitiesMapByCalendarId.get(evt.getCalendarId()).add(evt);
        }

        if (notify) {
            for (int i = 0; i < activitiesMapByCalendarId.size(); ++i) {
                final long calendarId = activitiesMapByCalendarId.keyAt(i);
                final List<OvenEventActivity> activities = activitiesMapByCalendarId.get(calendarId);
                postEvent(new EBEventActivitiesCreateOrUpdate(calendarId, activities));
            }
        }


        // A single widget refresh at the end, run only when at least one activity needed it.
        if (calendarChanged) {
            WidgetUtils.refresh();
        }
    }

    /**
     * Returns the ids of events whose counts change and fills the two maps with per-event deltas.
     * Only USER_COMMENT activities count. One with image attachments counts as an image, otherwise
     * one with a non-null comment counts as a comment, and one with neither is skipped. For
     * example, two new text comments plus a stored image comment now deactivated, all on event A,
     * give comments A=+2, images A=-1 and ids [A].
     */
    private List<String> collectChangedEventIds(final List<OvenEventActivity> activityList,
                                                final Map<String, Integer> commentCounts,
                                                final Map<String, Integer> imageCounts) {
        final List<String> eventIds = new ArrayList<>();
        for (final OvenEventActivity activity : activityList) {
            if (activity.getType() != CommentType.USER_COMMENT) {
                continue;
            }

            final String eventId = activity.getEventId();
            if (activity.isDeactivated()) {
                // A deactivated activity lowers a count only if a row for it is stored locally;
                // one never stored here is skipped.
                final OvenEventActivity prev = load(activity.getId());
                if (prev == null) {
                    continue;
                }

                // If exist image in the activity
                if (activity.hasAttachmentImages()) {
                    if (imageCounts.containsKey(eventId)) {
                        imageCounts.put(eventId, imageCounts.get(eventId) - 1);
                    } else {
                        imageCounts.put(eventId, -1);
                    }
                } else if (activity.getComment() != null) {
                    if (commentCounts.containsKey(eventId)) {
                        commentCounts.put(eventId, commentCounts.get(eventId) - 1);
                    } else {
                        commentCounts.put(eventId, -1);
                    }
                } else {
                    continue; // does not have image or comment
                }
                // The contains check keeps each event id only once in the returned list.
                if (!eventIds.contains(eventId)) {
                    eventIds.add(eventId);
                }
            } else {
                // An active activity raises a count only when no row for it is stored yet; an
                // already stored row is assumed to be counted.
                final OvenEventActivity prev = load(activity.getId());
                if (prev != null) {
                    continue;
                }

                // If exist image in the activity
                if (activity.hasAttachmentImages()) {
                    if (imageCounts.containsKey(eventId)) {
                        imageCounts.put(eventId, imageCounts.get(eventId) + 1);
                    } else {
                        imageCounts.put(eventId, 1);
                    }
                } else if (activity.getComment() != null) {
                    if (commentCounts.containsKey(eventId)) {
                        commentCounts.put(eventId, commentCounts.get(eventId) + 1);
                    } else {
                        commentCounts.put(eventId, 1);
                    }
                } else {
                    continue; // does not have image or comment
                }

                if (!eventIds.contains(eventId)) {
                    eventIds.add(eventId);
                }
            }
        }
        return eventIds;
    }

    /**
     * Posts an update event without writing anything to the database.
     */
    public void postEventUpdate(final OvenEventActivity eventActivity) {
        postEvent(new EBEventActivityUpdate(eventActivity));
    }

    @Override
    protected List<OvenEventActivity> getUpdatedObjects() {
        // In SQLite & binds tighter than =, so this reads (flags & 3) = 1: the low bit must be set
        // and the second bit clear. Flags 1 and 5 match; flags 3 does not.
        final String whereCondition = String.format(Locale.US, "%s&%s=%s", OvenEventActivityDao.Properties.SyncStatusFlags.columnName, 3,
                1);
        final WhereCondition.StringCondition syncStatus = new WhereCondition.StringCondition(whereCondition);
        return mDao.queryBuilder().where(syncStatus).list();
    }

    @Override
    public void onOfflineRequest() {
        // Offline handling is passed on to the event model's updateActivityStatusOnOffline.
        Models.ovenEvents().updateActivityStatusOnOffline();
    }

    @Override
    public CommonRequest onPostRequest(final OvenEventActivity model, final CommonResponseListener listener) {
        // Captured before the request so onFail can still mark the owning event.
        final String eventId = model.getEventId();
        return new EventActivityPostRequest.Builder().setEventActivity(model).setResponseListener(
                new EventActivityResponseListener(new CommonResponseListener(listener, true)) {
                    @Override
                    public boolean onSuccess(final OvenEventActivity activity) {
                        // Stores the server's copy first. For a user comment the event count then
                        // rises by one: a comment without images adds a comment, and one with
                        // images adds an image.
                        updateToDB(activity);
                        // Increase comment count and image count on event when new comment is added
                        if (activity.getType() == CommentType.USER_COMMENT
                                && eventRepository != null) {
                            eventRepository
                                    .updateCommentAndImageCount(activity.getEventId(),
                                            !activity.hasAttachmentImages() ? 1 : 0,
                                            activity.hasAttachmentImages() ? 1 : 0);
                        }
                        return true;
                    }

                    @Override
                    public boolean onFail(final CommonError error) {
                        // Marks the owning event through setActivityStatus and returns false; the
                        // row written by create stays stored.
                        Models.ovenEvents().setActivityStatus(eventId, 2, true);
                        return false;
                    }
                }).build();
    }

    @Override
    public CommonRequest onPutRequest(final OvenEventActivity model, final CommonResponseListener listener) {
        final String eventId = model.getEventId();
        return new EventActivityPutRequest.Builder().setEventActivity(model).setResponseListener(
                new EventActivityResponseListener(new CommonResponseListener(listener, true)) {
                    @Override
                    public boolean onSuccess(final OvenEventActivity activity) {
                        // A successful edit only stores the server's copy; no event counts change.
                        updateToDB(activity);
                        return true;
                    }

                    @Override
                    public boolean onFail(final CommonError error) {
                        // Same failure handling as the post request.
                        Models.ovenEvents().setActivityStatus(eventId, 2, true);
                        return false;
                    }
                }).build();
    }

    @Override
    public CommonRequest onDeleteRequest(final OvenEventActivity act, final CommonResponseListener responseListener) {
        // Sends calendar, event and activity ids to identify the activity being deleted.
        return new EventActivityDeleteRequest.Builder().setCalendarId(act.getCalendarId()).setEventId(act.getEventId())
                .setActivityId(act.getId()).setResponseListener(
                        new CommonResponseListener(responseListener, true) {
                            @Override
                            public boolean onSuccess(final JSONObject json) {
                                // Writes act, the local object that already carries the
                                // deactivation time set by delete(). For a user comment, one with
                                // images lowers the image count by one, and one without lowers the
                                // comment count by one.
                                updateToDB(act);
                                // Decrease comment count and image count on event when comment is removed
                                if (act.getType() == CommentType.USER_COMMENT
                                        && eventRepository != null) {
                                    eventRepository
                                            .updateCommentAndImageCount(act.getEventId(),
                                                    act.hasAttachmentImages() ? 0 : -1,
                                                    !act.hasAttachmentImages() ? 0 : -1);
                                }
                                return true;
                            }

                            @Override
                            public boolean onFail(final CommonError error) {
                                // Clears the deactivation time set by delete() and writes the row
                                // back, so the activity counts as active again locally; then the
                                // owning event is marked.
                                act.setDeactivatedAt(null);
                                updateToDB(act);
                                Models.ovenEvents().setActivityStatus(act.getEventId(), 2, true);
                                return false;
                            }
                        }).build();
    }

    @Override
    public CommonRequest onGetRequest(final Long calendarId, final int flags, final CommonResponseListener listener) {

        // Read once when the request is built; the request carries this cursor even if the stored
        // value changes later.
        final long since = getSince(calendarId);
        final EventActivitiesResponseListener eventActivitiesResponseListener =
                new EventActivitiesResponseListener(listener) {

                    @Override
                    public boolean onSuccess(final List<OvenEventActivity> eventActivities, final boolean hasMore, final long since) {
                        // On the last page of the first complete pull, badge-since is set to the
                        // server's since value and the initial-fetch flag is stored, so activities
                        // pulled during that first pull are not counted as new. From then on
                        // getBadgeSince reads the stored value instead of the current time.
                        if (!hasMore && !OvenEventActivityModel.this.isInitialFetchCompleted(calendarId)) {
                            OvenEventActivityModel.this.setBadgeSince(calendarId, since);
                            AppServices.getSharedPreferencesHelper().apply(PreferencesKeySet.getInitialFetchCompletedPreferenceKey(calendarId), true);
                        }
                        if (eventActivities.size() > 0) {
                            // notify is true only on the last page, so listeners get events once
                            // the pull has finished rather than on every page.
                            updateToDB(eventActivities, !hasMore);
                            // The last argument is false only when FLAG_INITIAL_LOAD is set in
                            // flags.
                            Models.ovenEvents().updateByEventActivities(calendarId, eventActivities, (((flags & FLAG_INITIAL_LOAD) != 0) ? false : true));
                            // Saved before fetchUpdatedObjects is called, so any request built
                            // afterwards through getSince starts from this page's cursor.
                            setSince(calendarId, since);

                            if (hasMore) {
                                fetchUpdatedObjects(calendarId, flags);
                            }
                        } else {
                            // An empty page still advances the stored cursor.
                            setSince(calendarId, since);
                        }

                        return false;
                    }
                };

        // Flags of 2 or 3 select the actives-only request; 0 or 1 select the full one.
        if ((flags & FLAG_GET_ONLY_ACTIVES) != 0) {
            return new EventActivitiesActivesGetRequest(calendarId, since, eventActivitiesResponseListener);
        } else {
            return new EventsActivitiesGetRequest(calendarId, since, eventActivitiesResponseListener);
        }
    }

    public void fetchWithDelay(final Long calendarId, final CommonResponseListener listener) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one. After 300 ms it builds a request with flags 0 and sends it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onGetRequest(calendarId, 0, listener).request();
            }
        }, 300);


    }

    /**
     * Maps the JSON response to InvitationActivities tagged with the user's primary calendar and
     * the invitation id; nothing is written locally here.
     */
    public Single<InvitationActivities> fetchByInvitationId(final Invitation invitation) {
        return new InvitationActivitiesGetRequest(invitation.getId())
                .request()
                .map(new Function<JSONObject, InvitationActivities>() {

                    @Override
                    public InvitationActivities apply(final JSONObject response) throws Exception {
                        return new InvitationActivities(response, getPrimaryCalendarId(),
                                invitation.getId());
                    }
                });
    }

    public Observable<List<OvenEventActivity>> fetchSharedEventActivities(final String eventId) {
        // Cold observable: each subscriber starts its own paging from since 0. It emits one list
        // per page, completes after the last page and reports a request failure as an error.
        return Observable.create(new ObservableOnSubscribe<List<OvenEventActivity>>() {
            @Override public void subscribe(final ObservableEmitter<List<OvenEventActivity>> emitter)
                    throws Exception {
                fetchSharedActivities(eventId, emitter);
            }
        });
    }

    private void fetchSharedActivities(final String eventId,
                                       final ObservableEmitter<List<OvenEventActivity>> emitter) throws Exception {
        fetchEventActivitiesPage(emitter, eventId, 0);
    }

    private Single<List<OvenEventActivity>> loadUserCommentsAsync(final String eventId) {
        // fromCallable defers the query until subscription; with no scheduler set, it runs on the
        // subscribing thread.
        return Single.fromCallable(new Callable<List<OvenEventActivity>>() {
            @Override
            public List<OvenEventActivity> call() throws Exception {
                return loadUserComments(eventId);
            }
        });
    }

    /**
     * Active user comments of the event, with no defined order.
     */
    private List<OvenEventActivity> loadUserComments(final String eventId) throws Exception {
        return mDao.queryBuilder()
                .where(OvenEventActivityDao.Properties.EventId.eq(eventId))
                .where(OvenEventActivityDao.Properties.TypeId.eq(CommentType.USER_COMMENT.getId()))
                .where(OvenEventActivityDao.Properties.DeactivatedAt.isNull())
                .list();
    }

    // Matches keywords case-insensitively, then against the hiragana reading of the comment
    private boolean containsKeyword(final String comment, final List<String> keywords) {
        if (TextUtils.isEmpty(comment)) {
            return false;
        }

        // toLowerCase() with no argument uses the default locale.
        final String commentLower = comment.toLowerCase();

        for (final String keyword : keywords) {
            if (commentLower.contains(keyword.toLowerCase())) {
                return true;
            }
        }

        // Reached only when no keyword matched directly; the reading is compared against the
        // keywords as given, without lowercasing.
        final String kana = TokenizerUtils.getInstance().getJpHiraganaReading(comment);

        for (final String keyword : keywords) {
            if (kana.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public boolean isExistKeywordInComment(final String eventId, final List<String> keywords) {
        // An empty or null keyword list counts as a match, so no comment lookup happens.
        if (ListUtils.isEmpty(keywords)) {
            return true;
        }

        // Blocks the calling thread while the comments are loaded and filtered. The first matching
        // comment yields true; if none match, or the event has no active user comments,
        // blockingFirst returns its default of false.
        return loadUserCommentsAsync(eventId)
                .toObservable()
                .flatMapIterable(new Function<List<OvenEventActivity>, Iterable<OvenEventActivity>>() {
                    @Override
                    public Iterable<OvenEventActivity> apply(final List<OvenEventActivity> activities)
                            throws Exception {
                        return activities;
                    }
                })
                .filter(new Predicate<OvenEventActivity>() {
                    @Override
                    public boolean test(final OvenEventActivity act) throws Exception {
                        return containsKeyword(act.getComment(), keywords);
                    }
                })
                .map(new Function<OvenEventActivity, Boolean>() {
                    @Override
                    public Boolean apply(final OvenEventActivity act) throws Exception {
                        return true;
                    }
                })
                .blockingFirst(false);
    }

    /**
     * Requests one page of the event's activities for the user's primary calendar. On success the
     * page is stored (with notify only on the last page), merged into events and emitted. The next
     * page is then requested with the since value from the response, recursing until hasMore is
     * false.
     */
    private void fetchEventActivitiesPage(final ObservableEmitter<List<OvenEventActivity>> emitter,
                                          final String eventId,
                                          final long since) {
        new EventActivitiesGetRequest(getPrimaryCalendarId(), eventId, since, new EventActivitiesResponseListener(null) {

            @Override
            public boolean onSuccess(final List<OvenEventActivity> evtActivities, final boolean hasMore, final long since) {
                if (evtActivities.size() > 0) {
                    updateToDB(evtActivities, !hasMore);
                    Models.ovenEvents().updateByEventActivities(getPrimaryCalendarId(), evtActivities, false);
                }

                // Emitted even when the page is empty, so subscribers get one list per response.
                emitter.onNext(evtActivities);

                if (hasMore) {
                    fetchEventActivitiesPage(emitter, eventId, since);
                } else {
                    emitter.onComplete();
                }

                return false;
            }

            @Override
            public boolean onFail(final CommonError error) {
                // The error reaches the subscriber before the default failure handling in super
                // runs.
                emitter.onError(error);
                return super.onFail(error);
            }
        }).request();
    }

    public void refresh(final OvenEventActivity eventActivity) {
        // Reloads the entity's fields from its stored row.
        mDao.refresh(eventActivity);
    }

    /**
     * A local edit is queued for upload through saveActivityChange, then an update event is
     * posted.
     */
    public void update(final OvenEventActivity eventActivity) {
        saveActivityChange(eventActivity, false);
        postEvent(new EBEventActivityUpdate(eventActivity));
    }

    /**
     * The delete is soft: the row stays stored with a deactivation time, and onDeleteRequest later
     * writes it through updateToDB or restores it on failure.
     */
    public void delete(final OvenEventActivity eventActivity) {
        saveActivityChange(eventActivity, true);
        postEvent(new EBEventActivityDelete(eventActivity));
    }

    /**
     * Edits get sync action 8 and deletes 12, both with status 1. update() is used rather than
     * insert, so the row must already exist. A delete stamps DeactivatedAt with the current time
     * before the write, so queries for active rows drop it at once.
     */
    private void saveActivityChange(final OvenEventActivity eventActivity, final boolean deleted) {
        eventActivity.setSyncAction(deleted ? 12 : 8);
        eventActivity.setSyncStatus(1);
        if (deleted) {
            eventActivity.setDeactivatedAt(System.currentTimeMillis());
        }
        mDao.update(eventActivity);
        syncUpdatedObjects();
    }

    public void updateLocalDBOnly(final OvenEventActivity eventActivity){
        // Writes the entity without touching its sync fields or posting events.
        mDao.update(eventActivity);
    }

    public void clearData(final long calendarId) {
        // Deletes every row of the calendar with raw SQL. detachAll then clears greenDAO's cached
        // entities so later loads do not return removed rows, and the since cursor is reset so the
        // next pull starts from zero. Badge-since and the initial-fetch flag are left as they are.
        final String query = "DELETE FROM OVEN_EVENT_ACTIVITY WHERE " + OvenEventActivityDao.Properties.CalendarId.columnName + " = " + calendarId;
        mDao.getDatabase().execSQL(query);
        mDao.detachAll();
        setSince(calendarId, 0);
    }

    public long getBadgeSince(final long calendarId) {
        if (!isInitialFetchCompleted(calendarId)) {
            // Until the initial fetch completes, everything counts as already seen
            return System.currentTimeMillis();
        }

        // Falls back to 0 when nothing is stored, in which case every activity would count as new.
        return AppServices.getSharedPreferencesHelper().getLong(getBadgeSincePreferenceKey(calendarId), 0);
    }

    public void setBadgeSince(final long calendarId, final long badgeSinceMillis) {
        // Written by onGetRequest after the first complete pull and by updateFeedBadgeSince.
        AppServices.getSharedPreferencesHelper().apply(getBadgeSincePreferenceKey(calendarId), badgeSinceMillis);
    }

    private String getBadgeSincePreferenceKey(final long calendarId) {
        return String.format(PreferencesKeySet.calendarActivitiesBadgeSinceFormat, calendarId);
    }

    private long getPrimaryCalendarId() {
        // Requires a logged-in local user; used as the calendar for shared-event and invitation
        // requests.
        return Models.localUsers().getUser().getCalendarId();
    }

    public boolean isInitialFetchCompleted(final long calendarId) {
        // False until onGetRequest stores true on the last page of a calendar's first pull;
        // getBadgeSince and that first-pull branch both check it.
        return AppServices.getSharedPreferencesHelper().getBoolean(PreferencesKeySet.getInitialFetchCompletedPreferenceKey(calendarId), false);
    }

}
