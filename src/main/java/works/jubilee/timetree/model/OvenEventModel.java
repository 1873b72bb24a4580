/*
 * Keeps the local store of calendar events and their attendees in step with the server. Reads use
 * greenDAO query builders or raw SQL over the OVEN_EVENT, OVEN_EVENT_ACTIVITY and ATTENDEE tables,
 * and many are wrapped in RxJava Singles or AsyncTasks. Writes first set a row's sync status and
 * action bits, save it, and post instance and reminder updates. The row then goes to the syncable
 * base class, whose post, put, delete and get hooks here build the requests and write the server
 * copy back through copyLocalFields and saveEventsInTransaction. Background saves share one
 * IOTaskQueue, per-calendar fetch cursors live in shared preferences, and changes are announced on
 * the EventBus.
 */
package works.jubilee.timetree.model;

import static works.jubilee.timetree.db.OvenEventDao.Properties.AllDay;
import works.jubilee.timetree.db.OvenEventExtensionsKt;
import static works.jubilee.timetree.db.OvenEventDao.Properties.CalendarId;
import static works.jubilee.timetree.db.OvenEventDao.Properties.Category;
import static works.jubilee.timetree.db.OvenEventDao.Properties.DeactivatedAt;
import static works.jubilee.timetree.db.OvenEventDao.Properties.EndAt;
import static works.jubilee.timetree.db.OvenEventDao.Properties.Imported;
import static works.jubilee.timetree.db.OvenEventDao.Properties.UnreadCount;
import static works.jubilee.timetree.db.OvenEventDao.Properties.UpdatedAt;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import androidx.collection.LongSparseArray;
import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.NotificationHelper;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.application.SearchManager;
import works.jubilee.timetree.constant.CommentType;
import works.jubilee.timetree.constant.EventKind;
import works.jubilee.timetree.constant.eventbus.EBEventCreateSuccess;
import works.jubilee.timetree.constant.eventbus.EBEventDelete;
import works.jubilee.timetree.constant.eventbus.EBEventError;
import works.jubilee.timetree.constant.eventbus.EBEventUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventsUpdate;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.db.Attendee;
import works.jubilee.timetree.db.AttendeeDao;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.CalendarUserDao;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenEventActivity;
import works.jubilee.timetree.db.OvenEventActivityDao;
import works.jubilee.timetree.db.OvenEventDao;
import works.jubilee.timetree.db.OvenEventDao.Properties;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.request.EventAttendeesDeleteRequest;
import works.jubilee.timetree.net.request.EventAttendeesGetRequest;
import works.jubilee.timetree.net.request.EventAttendeesPostRequest;
import works.jubilee.timetree.net.request.EventDeleteRequest;
import works.jubilee.timetree.net.request.EventLikeRequest;
import works.jubilee.timetree.net.request.EventPostRequest;
import works.jubilee.timetree.net.request.EventPutRequest;
import works.jubilee.timetree.net.request.EventsActivesGetRequest;
import works.jubilee.timetree.net.request.EventsGetRequest;
import works.jubilee.timetree.net.request.EventsPostRequest;
import works.jubilee.timetree.net.request.InvitationAttendeesGetRequest;
import works.jubilee.timetree.net.request.InvitedAttendeeDeleteRequest;
import works.jubilee.timetree.net.request.InvitedAttendeesPostRequest;
import works.jubilee.timetree.net.responselistener.EventResponseListener;
import works.jubilee.timetree.net.responselistener.EventsResponseListener;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.IOTaskQueue;
import works.jubilee.timetree.util.ListUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.RecurUtils;
import works.jubilee.timetree.util.ResponseHelper;
import works.jubilee.timetree.util.TokenizerUtils;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.WidgetUtils;

/**
 * SyncStatusFlags packs two values. Its low two bits (mask 3) hold the sync status and the next
 * two (mask 12) hold the sync action. A row that matches status 1 with action 4 has both bit
 * groups set that way, for example a flags value of 5.
 */
public class OvenEventModel
    extends works.jubilee.timetree.model.BaseSyncableModel<OvenEvent, String, Long>
    implements IEventModel {
  /**
   * Bit flags for the flags argument of onGetRequest, combinable with |. Bit 0 shows the updating
   * notification and cancels it again on the last page; bit 1 switches to the actives-only
   * request.
   */
  public static final int FLAG_SHOW_NOTIFICATION = 0x01;
  public static final int FLAG_GET_ONLY_ACTIVES = 0x02;
  private final OvenEventDao mDao;
  private final CalendarUserDao mCalendarUserDao;
  private final AttendeeDao mAttendeeDao;
  /**
   * Supplies the signed-in user, whose id and primary calendar id are read by the attendee and
   * query code.
   */
  private final LocalUserModel mLocalUserModel;

  // 開始時刻の降順
  private static class StartAtSortReverse implements Comparator<OvenEvent> {
    /**
     * Orders by display start time, latest first. On equal starts an all-day event comes before a
     * timed one, and then the more recently created comes first. If either createdAt is null the
     * pair ties at 0. Example: compare(start 900, start 1000) returns 1, so the 1000 event is
     * placed first.
     */
    @Override
    public int compare(OvenEvent left, OvenEvent right) {
      // 開始時刻でソートする
      if (OvenEventExtensionsKt.getDisplayStartAt(left, AppServices.getApplicationContext()) < OvenEventExtensionsKt.getDisplayStartAt(right, AppServices.getApplicationContext())) {
        return 1;
      } else if (OvenEventExtensionsKt.getDisplayStartAt(left, AppServices.getApplicationContext()) > OvenEventExtensionsKt.getDisplayStartAt(right, AppServices.getApplicationContext())) {
        return -1;
      }

      if (left.getAllDay() == false && right.getAllDay() == true) {
        return 1;
      } else if (left.getAllDay() == true && right.getAllDay() == false) {
        return -1;
      }

      // 作成日でソートする
      if (left.getCreatedAt() != null && right.getCreatedAt() != null) {
        if (left.getCreatedAt() < right.getCreatedAt()) {
          return 1;
        } else if (left.getCreatedAt() > right.getCreatedAt()) {
          return -1;
        }
      }

      return 0;
    }
  }

  /**
   * Guard for the imported-event upload chain. It is set under the lock in syncImportedObjects,
   * and a second call returns at once while it is set. It is cleared when nothing is pending, when
   * the last batch succeeds, or when a batch fails.
   */
  private boolean mIsImportSyncProcessing = false;

  OvenEventModel(
      OvenEventDao eventDao,
      CalendarUserDao calendarUserDao,
      AttendeeDao attendeeDao,
      LocalUserModel localUserModel) {
    super(eventDao);
    mDao = eventDao;
    mCalendarUserDao = calendarUserDao;
    mAttendeeDao = attendeeDao;
    mLocalUserModel = localUserModel;
  }

  /**
   * Preferences key for one calendar's fetch cursor; each calendar id gets its own key from the
   * shared format.
   */
  public static String getSincePreferenceKey(long calendarId) {
    return String.format(PreferencesKeySet.calendarEventsSinceFormat, calendarId);
  }

  /**
   * Builds "T.COL1,T.COL2,..." in getAllColumns order and drops the last comma. This lets raw
   * SELECTs return the entity columns at the indices readEntity(c, 0) expects.
   */
  private String prefixColumns(String table) {
    StringBuilder sb = new StringBuilder();
    for (String columnName : mDao.getAllColumns()) {
      sb.append(table).append(".").append(columnName).append(",");
    }
    sb.replace(sb.length() - 1, sb.length(), "");
    return sb.toString();
  }

  public OvenEventDao getDao() {
    return mDao;
  }

  @Override
  public OvenEvent load(String id) {
    return mDao.load(id);
  }

  /**
   * Splits the ids into groups of 100 to keep each IN clause small, so 250 ids run as ranges
   * 0-100, 100-200 and 200-250. Ids with no row are simply absent, so the result can be shorter
   * than the input.
   */
  public List<OvenEvent> load(List<String> ids) {
    List<OvenEvent> events = new ArrayList<>();

    int size = 100; // IN句のパラメータ数を抑えるため分割して取得
    for (int offset = 0; offset < ids.size(); offset += size) {
      int fromIndex = offset;
      int toIndex = Math.min(offset + size, ids.size());
      List<String> select = ids.subList(fromIndex, toIndex);
      List<OvenEvent> eventsForIds = mDao.queryBuilder().where(Properties.Id.in(select)).list();
      events.addAll(eventsForIds);
    }

    return events;
  }


  /**
   * Every row with a non-null Reminders value, regardless of calendar, category or deactivation.
   */
  public List<OvenEvent> loadReminder() {
    return mDao.queryBuilder().where(Properties.Reminders.isNotNull()).list();
  }

  /**
   * Returns live category-1 events in the given calendars that touch the window: they start in it,
   * end in it, span it, or recur from a start on or before its lower bound. With isTerm false,
   * birthday parent rows are also dropped. With isPro true, only events that pass the
   * SearchManager filters through isExistInSearch are kept.
   */
  public List<OvenEvent> loadByTerm(
      long[] calendarIds,
      long lowerBoundUtcMillis,
      long upperBoundUtcMillis,
      boolean isTerm,
      boolean isPro) {
    // Worked case for the shift below: in a +9h zone both shifted bounds are 9h earlier, so the
    // min keeps the earlier lower bound and the max keeps the original upper bound. In a -5h zone
    // the upper bound grows by 5h instead. The window only ever widens.
    long lowerBoundTimezoneMilluis =
        lowerBoundUtcMillis
            - DateTimeZone.getDefault()
                .getOffset(lowerBoundUtcMillis); // 終日の場合のタイムゾーン補正
    long upperBoundTimezoneMilluis =
        upperBoundUtcMillis
            - DateTimeZone.getDefault()
                .getOffset(upperBoundUtcMillis); // 終日の場合のタイムゾーン補正
    lowerBoundTimezoneMilluis =
        Math.min(lowerBoundTimezoneMilluis, lowerBoundUtcMillis);
    upperBoundTimezoneMilluis =
        Math.max(upperBoundTimezoneMilluis, upperBoundUtcMillis);

    List<Long> calendarIdList = ListUtils.toList(calendarIds);

    // Four OR-ed cases, in order: start inside the window; end inside it; start before and end
    // after it; or start on or before the lower bound with a Recurrences text longer than 4
    // characters, so a series that began earlier is still returned. The bounds are written into
    // the SQL as plain numbers.
    String c =
        String.format(
            Locale.US,
            "((%s>=%s AND %s<=%s) OR (%s>=%s AND %s<=%s) OR (%s<%s AND %s>%s) OR (%s<=%s AND IFNULL(LENGTH(%s), 0) > 4))",
            Properties.StartAt.columnName,
            lowerBoundTimezoneMilluis,
            Properties.StartAt.columnName,
            upperBoundTimezoneMilluis,
            Properties.EndAt.columnName,
            lowerBoundTimezoneMilluis,
            Properties.EndAt.columnName,
            upperBoundTimezoneMilluis,
            Properties.StartAt.columnName,
            lowerBoundTimezoneMilluis,
            Properties.EndAt.columnName,
            upperBoundTimezoneMilluis,
            Properties.StartAt.columnName,
            lowerBoundTimezoneMilluis,
            Properties.Recurrences.columnName);

    // Views that are not term views leave out birthday parent rows by type id.
    if (!isTerm) {
      c =
          String.format(
              Locale.US,
              "%s AND %s != %d",
              c,
              Properties.TypeId.columnName,
              EventKind.BIRTHDAY_PARENT.getId());
    }

    WhereCondition whereCondition = new WhereCondition.StringCondition(c);
    List<OvenEvent> events =
        mDao.queryBuilder()
            .where(Properties.CalendarId.in(calendarIdList))
            .where(Properties.Category.eq(1))
            .where(Properties.DeactivatedAt.isNull())
            .where(whereCondition)
            .list();

    // Without isPro the search filters are not applied at all.
    if (!isPro) {
      return events;
    }

    List<OvenEvent> matchedEvents = new ArrayList<>();
    for (OvenEvent event : events) {
      if (!isExistInSearch(
          event,
          SearchManager.getKeywords(),
          SearchManager.getAttendeeIds(),
          SearchManager.getLabels())) {
        continue; // フィルターを利用時は条件にあてはまるイベントのみ
      }
      matchedEvents.add(event);
    }

    return matchedEvents;
  }

  /**
   * Reads a cursor whose first N columns are prefixColumns("E") and whose column N is the computed
   * LATEST value. readEntity maps the first part and LATEST is stored on each event. An empty
   * result gives an empty list, and an opened cursor is closed in finally.
   */
  private List<OvenEvent> queryWithLatestActivity(String query, String[] params) {
    List<OvenEvent> events = new ArrayList<>();
    Cursor c = null;
    try {
      c = mDao.getDatabase().rawQuery(query, params);
      if (c != null && c.moveToFirst()) {
        do {
          OvenEvent event = mDao.readEntity(c, 0);
          long latestEventActivityUpdatedAt = c.getLong(mDao.getAllColumns().length);
          event.setLatestEventActivityUpdatedAt(latestEventActivityUpdatedAt);
          events.add(event);
        } while (c.moveToNext());
      }
    } finally {
      if (c != null) c.close();
    }
    return events;
  }

  /**
   * Feed-style list of events. Each event is ordered by the later of its own UpdatedAt and its
   * joined activity's UpdatedAt, newest first, and the list is paged by limit and offset.
   */
  public List<OvenEvent> loadAllByUpdatedAt(
      long[] calendarIds, boolean isTerm, int limit, int offset) {
    // Empty for term views; otherwise an extra AND clause that drops birthday parent rows.
    String birthday =
        isTerm
            ? ""
            : String.format(
                Locale.US,
                "AND E.%s != %d",
                Properties.TypeId.columnName,
                EventKind.BIRTHDAY_PARENT.getId());

    // The LEFT OUTER JOIN keeps events that have no activities, and IFNULL makes their activity
    // time 0. A row passes in one of two ways. It can be a live event with a non-empty title and a
    // CreatedAt, where neither the event nor the joined activity is deactivated. Or it can be a
    // deactivated event outside the user's primary calendar whose joined activity is a DELETE.
    // Rows are then grouped by event id.
    String query =
        String.format(
            Locale.US,
            "SELECT %s, MAX(E.%s, IFNULL(A.%s, 0)) AS LATEST FROM %s AS E LEFT OUTER JOIN %s AS A ON E.%s = A.%s WHERE ((E.%s IS NOT NULL AND E.%s != \"\" AND E.%s IS NOT NULL AND E.%s IS NULL AND A.%s IS NULL) OR (E.%s != %s AND E.%s IS NOT NULL AND A.%s = %d)) AND E.%s IN (%s) %s GROUP BY E.%s HAVING LATEST = MAX(LATEST) AND A.%s!=1 ORDER BY LATEST DESC LIMIT %d OFFSET %d;",
            prefixColumns("E"),
            Properties.UpdatedAt.columnName,
            OvenEventActivityDao.Properties.UpdatedAt.columnName,
            "OVEN_EVENT",
            "OVEN_EVENT_ACTIVITY",
            Properties.Id.columnName,
            OvenEventActivityDao.Properties.EventId.columnName,
            OvenEventDao.Properties.Title.columnName,
            OvenEventDao.Properties.Title.columnName,
            OvenEventDao.Properties.CreatedAt.columnName,
            OvenEventDao.Properties.DeactivatedAt.columnName,
            OvenEventActivityDao.Properties.DeactivatedAt.columnName,
            OvenEventDao.Properties.CalendarId.columnName,
            Models.localUsers().getUser().getCalendarId(),
            OvenEventDao.Properties.DeactivatedAt.columnName,
            OvenEventActivityDao.Properties.TypeId.columnName,
            CommentType.DELETE.getId(),
            OvenEventDao.Properties.CalendarId.columnName,
            StringUtils.repeat("?,", calendarIds.length - 1) + "?",
            birthday,
            Properties.Id.columnName,
            OvenEventActivityDao.Properties.IsHidden.columnName,
            limit,
            offset);
    // Binds each calendar id as text in placeholder order. Three ids give the list "?,?,?" and
    // three params.
    String[] params = new String[calendarIds.length];
    for (int i = 0; i < calendarIds.length; i++) {
      params[i] = String.valueOf(calendarIds[i]);
    }

    return queryWithLatestActivity(query, params);
  }

  /**
   * Same LATEST ordering and paging as loadAllByUpdatedAt, but only for live category-2 rows whose
   * joined activity, if any, isn't deactivated.
   */
  public List<OvenEvent> loadKeepByUpdatedAt(long[] calendarIds, int limit, int offset) {
    String query =
        String.format(
            Locale.US,
            "SELECT %s, MAX(E.%s, IFNULL(A.%s, 0)) AS LATEST FROM %s AS E LEFT OUTER JOIN %s AS A ON E.%s = A.%s WHERE E.%s = %d AND E.%s IS NULL AND A.%s IS NULL AND E.%s IN (%s) GROUP BY E.%s HAVING LATEST = MAX(LATEST) ORDER BY LATEST DESC LIMIT %d OFFSET %d;",
            prefixColumns("E"),
            Properties.UpdatedAt.columnName,
            OvenEventActivityDao.Properties.UpdatedAt.columnName,
            "OVEN_EVENT",
            "OVEN_EVENT_ACTIVITY",
            Properties.Id.columnName,
            OvenEventActivityDao.Properties.EventId.columnName,
            OvenEventDao.Properties.Category.columnName,
            2,
            OvenEventDao.Properties.DeactivatedAt.columnName,
            OvenEventActivityDao.Properties.DeactivatedAt.columnName,
            OvenEventDao.Properties.CalendarId.columnName,
            StringUtils.repeat("?,", calendarIds.length - 1) + "?",
            Properties.Id.columnName,
            limit,
            offset);

    String[] params = new String[calendarIds.length];
    for (int i = 0; i < calendarIds.length; i++) {
      params[i] = String.valueOf(calendarIds[i]);
    }

    return queryWithLatestActivity(query, params);
  }

  /**
   * Rows waiting for upload; the same set getUpdatedObjects returns.
   */
  public List<OvenEvent> loadOfflineEvents() {
    return getUpdatedObjects();
  }

  /**
   * @param fromUtcMillis この時間より大きい終了日時を取得
   */
  public Single<List<OvenEvent>> loadByEndAtOrderByStartAt(
      long calendarId, long fromUtcMillis, long toUtcMillis, int limit, DateTimeZone timeZone, boolean includeKeepCategory) {

    // The query runs when the Single is subscribed, on the subscribing thread, and an exception
    // thrown while querying reaches the subscriber as an error.
    return Single.create(emitter -> emitByEndAtOrderByStartAt(calendarId, fromUtcMillis, toUtcMillis, timeZone, includeKeepCategory,
        limit, emitter));
  }

  /**
   * @param fromUtcMillis この時間より大きい終了日時を取得
   */
  private void emitByEndAtOrderByStartAt(long calendarId, long fromUtcMillis, long toUtcMillis, DateTimeZone timeZone, boolean includeKeepCategory, int limit,
      SingleEmitter<List<OvenEvent>> emitter) throws Exception {
    QueryBuilder<OvenEvent> queryBuilder = buildEndAtQuery(calendarId, fromUtcMillis, toUtcMillis, timeZone, includeKeepCategory);

    // The limit is applied in SQL, and the in-memory sort then orders only the returned rows,
    // latest display start first.
    List<OvenEvent> list = queryBuilder.limit(limit).list();
    Collections.sort(list, new StartAtSortReverse());
    emitter.onSuccess(list);
  }

  /**
   * @param fromUtcMillis この時間より大きい終了日時を取得
   */
  public Single<List<OvenEvent>> loadByEndAtOrderByUpdatedAt(
      long calendarId, long fromUtcMillis, long toUtcMillis, int limit, DateTimeZone timeZone, boolean includeKeepCategory) {
    return Single.create(emitter -> emitByEndAtOrderByUpdatedAt(calendarId, fromUtcMillis, toUtcMillis, timeZone, includeKeepCategory,
        limit, emitter));
  }

  /**
   * @param fromUtcMillis この時間より大きい終了日時を取得
   */
  private void emitByEndAtOrderByUpdatedAt(long calendarId, long fromUtcMillis, long toUtcMillis, DateTimeZone timeZone, boolean includeKeepCategory, int limit,
      SingleEmitter<List<OvenEvent>> emitter) throws Exception {
    QueryBuilder<OvenEvent> queryBuilder = buildEndAtQuery(calendarId, fromUtcMillis, toUtcMillis, timeZone, includeKeepCategory);

    // Newest UpdatedAt first, with the limit applied in SQL.
    List<OvenEvent> list =
        queryBuilder.limit(limit).orderDesc(Properties.UpdatedAt).list();
    emitter.onSuccess(list);
  }

  /**
   * @param fromUtcMillis この時間より大きい終了日時を取得
   */
  public Single<List<OvenEvent>> loadByEndAtOrderByLatestUpdatedAt(
      long calendarId, long fromUtcMillis, long toUtcMillis, int limit, DateTimeZone timeZone, boolean includeKeepCategory) {
    return Single.create(emitter -> emitByEndAtOrderByLatestUpdatedAt(calendarId, fromUtcMillis, toUtcMillis, timeZone, includeKeepCategory,
        limit, emitter));
  }

  /**
   * @param fromUtcMillis この時間より大きい終了日時を取得
   */
  private void emitByEndAtOrderByLatestUpdatedAt(long calendarId, long fromUtcMillis, long toUtcMillis, DateTimeZone timeZone, boolean includeKeepCategory, int limit,
      SingleEmitter<List<OvenEvent>> emitter) throws Exception {
    QueryBuilder<OvenEvent> queryBuilder = buildEndAtQuery(calendarId, fromUtcMillis, toUtcMillis, timeZone, includeKeepCategory);

    // The SQL order on the stored LatestEventActivityUpdatedAt decides which rows fit in the
    // limit. The list is re-sorted below after the newest feed activity is attached.
    List<OvenEvent> list =
        queryBuilder
            .limit(limit)
            .orderDesc(Properties.LatestEventActivityUpdatedAt)
            .list();

    // Maps event id to its newest activity as returned by the activity model. Events without an
    // entry keep their stored values.
    Map<String, OvenEventActivity> latestActivities =
        Models.eventActivities().getLatestFeed(list);
    // flatMap with a one-element stream acts as a map that updates each event in place.
    list = Stream.of(list)
        .flatMap(
            (e) -> {
              OvenEventActivity a = latestActivities.get(e.getId());
              if (a != null) {
                e.setLatestEventActivity(a);
                e.setLatestEventActivityUpdatedAt(a.getUpdatedAt());
              }
              return Stream.of(e);
            })
        .sorted(
            (l, r) -> {
              long x = l.getLatestEventActivityUpdatedAt();
              long y = r.getLatestEventActivityUpdatedAt();
              // Events whose value is 0 come first, then larger timestamps, and equal values tie.
              // For example the values 300, 0 and 500 sort as 0, 500, 300.
              return x == y ? 0 : (x == 0 || (y != 0 && x > y)) ? -1 : 1;
            })
        .collect(Collectors.toList());
    emitter.onSuccess(list);
  }

  public Single<Long> countByEndAt(
      long calendarId, long fromUtcMillis, long toUtcMillis, DateTimeZone timeZone, boolean includeKeepCategory) {
    // Counts with the same filter the end-time loaders use, without a limit.
    return Single.create(emitter -> emitCountByEndAt(calendarId, fromUtcMillis, toUtcMillis, timeZone, includeKeepCategory, emitter));
  }

  private void emitCountByEndAt(long calendarId, long fromUtcMillis, long toUtcMillis, DateTimeZone timeZone, boolean includeKeepCategory,
      SingleEmitter<Long> emitter) throws Exception {
    QueryBuilder<OvenEvent> queryBuilder = buildEndAtQuery(calendarId, fromUtcMillis, toUtcMillis, timeZone, includeKeepCategory);
    emitter.onSuccess(queryBuilder.count());
  }

  /**
   * Shared filter for the end-time loaders and the count. It selects live rows of one calendar in
   * category 1 whose EndAt falls in the range, with both ends inclusive. With includeKeepCategory
   * it also selects every category-2 row. All-day and timed rows are compared against bounds
   * derived in different ways.
   */
  private QueryBuilder<OvenEvent> buildEndAtQuery(
      long calendarId, long fromUtcMillis, long toUtcMillis, DateTimeZone timeZone, boolean includeKeepCategory) {
    // withZoneRetainFields keeps the wall-clock reading and reinterprets it in timeZone. A value
    // reading 09:00 UTC becomes 09:00 in that zone, which for a +9h zone is 00:00 UTC, so the
    // millis move 9h earlier.
    long fromTimeZoneMillis =
        new DateTime(fromUtcMillis, DateTimeZone.UTC).withZoneRetainFields(timeZone).getMillis();
    long toTimeZoneMillis =
        new DateTime(toUtcMillis, DateTimeZone.UTC).withZoneRetainFields(timeZone).getMillis();
    // All-day bounds are instead truncated to midnight UTC. An all-day row matches when its EndAt
    // lies between the UTC midnights of the from day and the to day.
    long fromTimeZoneStartOfDayMillis =
        new DateTime(fromUtcMillis, DateTimeZone.UTC).withTimeAtStartOfDay().getMillis();
    long toTimeZoneStartOfDayMillis =
        new DateTime(toUtcMillis, DateTimeZone.UTC).withTimeAtStartOfDay().getMillis();

    QueryBuilder<OvenEvent> queryBuilder = mDao.queryBuilder();
    queryBuilder.where(
        CalendarId.eq(calendarId),
        DeactivatedAt.isNull());

    // Category-2 rows pass without any end-time test; category-1 rows need either the all-day or
    // the timed range test.
    if (includeKeepCategory) {
      queryBuilder.whereOr(
          Category.eq(2),
          queryBuilder.and(
              Category.eq(1),
              queryBuilder.or(
                  queryBuilder.and(
                      EndAt.ge(fromTimeZoneStartOfDayMillis),
                      EndAt.le(toTimeZoneStartOfDayMillis),
                      AllDay.eq(true)),
                  queryBuilder.and(
                      EndAt.ge(fromTimeZoneMillis),
                      EndAt.le(toTimeZoneMillis),
                      AllDay.eq(false)))));
    } else {
      // Without the flag only category-1 rows within the range are returned.
      queryBuilder.where(
          Category.eq(1),
          queryBuilder.or(
              queryBuilder.and(
                  EndAt.ge(fromTimeZoneStartOfDayMillis),
                  EndAt.le(toTimeZoneStartOfDayMillis),
                  AllDay.eq(true)),
              queryBuilder.and(
                  EndAt.ge(fromTimeZoneMillis),
                  EndAt.le(toTimeZoneMillis),
                  AllDay.eq(false))));
    }

    return queryBuilder;
  }

  public Single<List<OvenEvent>> loadByStartAt(List<Long> calendarIds, int limit, int offset) {
    // fromCallable defers the query until subscription; a thrown exception becomes the Single's
    // error.
    return Single.fromCallable(() -> queryByStartAt(calendarIds, limit, offset));
  }

  /**
   * One page of live category-1 rows in the given calendars, latest start first.
   */
  private List<OvenEvent> queryByStartAt(List<Long> calendarIds, int limit, int offset) throws Exception {
    QueryBuilder<OvenEvent> queryBuilder = mDao.queryBuilder();
    queryBuilder.where(Properties.CalendarId.in(calendarIds))
        .where(Properties.Category.eq(1))
        .where(Properties.DeactivatedAt.isNull())
        .limit(limit)
        .offset(offset)
        .orderDesc(Properties.StartAt);
    return queryBuilder.list();
  }

  public Single<Long> countByCalendarIds(List<Long> calendarIds) {
    return Single.fromCallable(() -> countByCalendarIdsSync(calendarIds));
  }

  /**
   * Same filter as queryByStartAt, without paging.
   */
  private Long countByCalendarIdsSync(List<Long> calendarIds) throws Exception {
    return mDao.queryBuilder()
        .where(Properties.CalendarId.in(calendarIds))
        .where(Properties.Category.eq(1))
        .where(Properties.DeactivatedAt.isNull())
        .count();
  }

  /**
   * Returns true when there are no keywords, or when any keyword occurs in the title or text
   * ignoring case. As a second pass, the hiragana reading of each non-empty string from
   * TokenizerUtils is searched for the lowercased keyword. A null or empty title or text is
   * skipped in both passes.
   */
  private boolean matchesKeywords(String title, String text, List<String> keywords) {
    if (ListUtils.isEmpty(keywords)) {
      return true;
    }

    if (!TextUtils.isEmpty(title)) {
      String t = title.toLowerCase();
      for (String keyword : keywords) {
        if (t.contains(keyword.toLowerCase())) {
          return true;
        }
      }
    }

    if (!TextUtils.isEmpty(text)) {
      String t = text.toLowerCase();
      for (String keyword : keywords) {
        if (t.contains(keyword.toLowerCase())) {
          return true;
        }
      }
    }

    // ひらがな検索
    if (!TextUtils.isEmpty(title)) {
      String hiraganaTitle = TokenizerUtils.getInstance().getJpHiraganaReading(title);
      for (String keyword : keywords) {
        if (hiraganaTitle.contains(keyword.toLowerCase())) {
          return true;
        }
      }
    }
    if (!TextUtils.isEmpty(text)) {
      String hiraganaText = TokenizerUtils.getInstance().getJpHiraganaReading(text);
      for (String keyword : keywords) {
        if (hiraganaText.contains(keyword.toLowerCase())) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * An empty attendee filter passes every event. With a filter set, an event whose calendar has no
   * entry fails; otherwise it passes if any filtered id is among its attendees. Example: the
   * filter {5: [10, 11]} passes an event in calendar 5 with attendees [11, 20] and fails any event
   * in calendar 6.
   */
  private boolean matchesAttendeeIds(long calendarId,
      List<Long> attendeesList,
      LongSparseArray<List<Long>> searchAttendeeIds) {
    if (ListUtils.isEmpty(searchAttendeeIds)) {
      return true;
    }
    List<Long> attendeeIdsPerCalendarId = searchAttendeeIds.get(calendarId);
    if (attendeeIdsPerCalendarId == null) return false;
    for (Long attendeeId : attendeeIdsPerCalendarId) {
      if (attendeesList.contains(attendeeId)) return true;
    }
    return false;
  }

  /**
   * Same rule as the attendee filter, but tested against the event's single label id.
   */
  private boolean matchesLabelId(long calendarId,
      long labelId,
      LongSparseArray<List<Long>> searchLabels) {
    if (ListUtils.isEmpty(searchLabels)) {
      return true;
    }
    List<Long> labelIds = searchLabels.get(calendarId);
    if (labelIds == null) return false;
    if (labelIds.contains(labelId)) return true;
    return false;
  }

  /**
   * All three filters must pass. The keyword test sees only the title, because null is passed as
   * the text.
   */
  public boolean isExistInSearch(
      OvenEvent event,
      List<String> keywords,
      LongSparseArray<List<Long>> searchAttendeeIds,
      LongSparseArray<List<Long>> searchLabels) {
    if (!matchesKeywords(event.getTitle(), null, keywords)) return false;
    if (!matchesAttendeeIds(event.getCalendarId(), event.getAttendeesList(), searchAttendeeIds)) return false;
    if (!matchesLabelId(event.getCalendarId(), event.getLabelId(), searchLabels)) return false;
    return true;
  }

  /**
   * Masks split SyncStatusFlags: flags & 3 must equal syncStatus and flags & 12 must equal
   * syncAction, so status 1 with action 4 matches flags 5 (binary 0101). isImported is written as
   * 1 or 0, and rows come back ordered by ParentId ascending.
   */
  private List<OvenEvent> loadUnsyncedByCalendar(long calendarId, int syncStatus, int syncAction, boolean isImported) {
    String c = String.format(
        Locale.US,
        "%s=%s AND %s&%s=%s AND %s&%s=%s AND %s=%s",
        Properties.CalendarId.columnName,
        calendarId,
        Properties.SyncStatusFlags.columnName,
        3,
        syncStatus,
        Properties.SyncStatusFlags.columnName,
        12,
        syncAction,
        Properties.Imported.columnName,
        isImported ? "1" : "0");
    WhereCondition whereCondition = new WhereCondition.StringCondition(c);
    return mDao.queryBuilder()
        .where(whereCondition)
        .orderAsc(Properties.ParentId)
        .list();
  }

  @Override
  public void create(OvenEvent event, boolean isSilent) {
    create(event, isSilent, null);
  }

  /**
   * Marks the new row with status 1 and action 4. It also stores the current instances hash, so a
   * later save only rebuilds instances when they differ.
   */
  public void create(OvenEvent event, boolean isSilent, CommonResponseListener listener) {
    event.setSyncStatus(1);
    event.setSyncAction(4);
    event.setSyncSilent(isSilent);
    event.setActivityStatus(0);
    event.setInstancesHash(OvenEventExtensionsKt.getCurrentInstancesHash(event));

    // A shared event gets an attendee row for the local user with status 1. The local user's id is
    // placed at the front of the event's attendee list before the event row is inserted.
    if (event.isSharedEvent()) {
      Attendee localUserAttendee =
          new Attendee(
              event.getId(), mLocalUserModel.getUser().getId(), 1);
      mAttendeeDao.insert(localUserAttendee);

      List<Long> attendees = new ArrayList<>();
      attendees.add(mLocalUserModel.getUser().getId());
      attendees.addAll(event.getAttendeesList());
      event.setAttendees(attendees);
    }

    // Runs before the insert, so a birthday child always has a stored parent, real or placeholder,
    // that excludes this child's start.
    ensureBirthdayParent(event, null);
    mDao.insert(event);
    Models.ovenInstances().postInstancesUpdate(event);
    // Without a listener, all pending rows are uploaded through the base class. With a listener,
    // only this event is sent and the listener receives the result.
    if (listener == null) {
      syncUpdatedObjects();
    } else {
      syncObject(event, listener);
    }

    WidgetUtils.refresh(event);
  }

  /**
   * Only birthday children that have a parent id are handled. The parent is looked up in the
   * database first and then in the batch being saved (events may be null), so a parent arriving in
   * the same server page is reused.
   */
  private void ensureBirthdayParent(OvenEvent event, List<OvenEvent> events) {
    if (event.getType() != EventKind.BIRTHDAY_CHILD) return;
    String parentId = event.getParentId();
    if (StringUtils.isEmpty(parentId)) return;

    OvenEvent searchedEvent = load(parentId);
    if (searchedEvent == null && events != null) {
      for (OvenEvent e : events) {
        if (StringUtils.equals(e.getId(), parentId)) {
          searchedEvent = e;
          break;
        }
      }
    }

    // When no parent exists anywhere, a placeholder is copied from the child. Setting
    // DeactivatedAt to 0 rather than null keeps it out of the queries here that require
    // DeactivatedAt IS NULL.
    OvenEvent rootEvent = searchedEvent;
    if (rootEvent == null) {
      rootEvent = OvenEvent.obtain(event);
      rootEvent.setId(event.getParentId());
      rootEvent.setDeactivatedAt(0L);
      rootEvent.setType(EventKind.BIRTHDAY_PARENT);
      rootEvent.setParentId(null);
      rootEvent.setActivityStatus(0);
    }

    // The child's start is added to the parent's exclusion dates before the parent is written, so
    // the parent's recurrence leaves out that start.
    OvenEventExtensionsKt.addEXDate(rootEvent, event.getStartAt());
    mDao.insertOrReplace(rootEvent);
    Models.ovenInstances().postInstancesUpdate(rootEvent);
  }

  /**
   * Does nothing for an empty list. The marking, save and upload run later on the IOTaskQueue and
   * change the given event objects at that time.
   */
  public void createImportedEventInBackground(final long calendarId, List<OvenEvent> events) {
    if (events.size() == 0) {
      return;
    }

    Runnable runnable =
        new Runnable() {
          @Override
          public void run() {
            // Status 1, action 4 and Imported true are exactly the values syncImportedObjects
            // queries for.
            for (OvenEvent event : events) {
              event.setSyncStatus(1);
              event.setSyncAction(4);
              event.setImported(true);
              event.setActivityStatus(0);
            }

            saveEventsInTransaction(events, null);
            EventBus.getDefault().post(EBKey.IMPORT_COMPLETED);
            syncImportedObjects(calendarId);
          }
        };

    runInBackground(runnable);
  }

  /**
   * Marks each row with action 12 and a deactivation time, then writes with update, so every row
   * must already exist. An empty list still posts IMPORT_COMPLETED and starts an import sync.
   */
  public void deleteImportedEventInBackground(final long calendarId, final List<OvenEvent> events) {
    Runnable runnable =
        new Runnable() {
          @Override
          public void run() {

            for (OvenEvent event : events) {
              event.setSyncStatus(1);
              event.setSyncAction(12);
              event.setDeactivatedAt(System.currentTimeMillis());
            }

            updateEventsInTransaction(events);
            EventBus.getDefault().post(EBKey.IMPORT_COMPLETED);
            syncImportedObjects(calendarId);
          }
        };

    runInBackground(runnable);
  }

  /**
   * Saves the events on the IOTaskQueue, then chooses which bus messages to send. With
   * isPostReceived false, none are sent and only the widget is checked. With isPostReceived and
   * isNotifyReceived, one EBEventsUpdate is posted per distinct calendar; otherwise one
   * EBEventUpdate is posted for the first event. isUploadReceived also starts an upload of all
   * pending rows. An empty list does nothing.
   */
  private void notifyEventsUpdated(
      final List<OvenEvent> events,
      final boolean isNotifyReceived,
      final boolean isUploadReceived,
      final boolean isPostReceived) {
    if (events.size() == 0) {
      return;
    }

    Runnable runnable =
        new Runnable() {
          @Override
          public void run() {
            // EventBusをPostする前に保存
            saveEventsInTransaction(events, null);
            // The upload runs after the save, so newly marked rows are among those selected.
            if (isUploadReceived) {
              syncUpdatedObjects();
            }

            // The widget check stops at the first event WidgetUtils reports as needing a refresh;
            // later events aren't checked once it is true.
            boolean refreshRequired = false;
            if (!isPostReceived) {
              for (OvenEvent event : events) {
                refreshRequired =
                    WidgetUtils.needRefresh(
                        AppServices.getApplicationContext(),
                        event.getRecurrences(),
                        OvenEventExtensionsKt.getDisplayStartAt(event, AppServices.getApplicationContext()),
                        OvenEventExtensionsKt.getDisplayEndAt(event, AppServices.getApplicationContext()));
                if (refreshRequired) {
                  break;
                }
              }
            } else if (isNotifyReceived) {
              // Tracks calendars already announced, so three events in two calendars post two
              // EBEventsUpdate messages.
              List<Long> calendarIds = new ArrayList<>();
              for (OvenEvent event : events) {
                long calendarId = event.getCalendarId();
                if (calendarIds.contains(calendarId) == false) {
                  calendarIds.add(calendarId);
                  postEvent(new EBEventsUpdate(calendarId));
                }

                if (!refreshRequired) {
                  refreshRequired =
                      WidgetUtils.needRefresh(
                          AppServices.getApplicationContext(),
                          event.getRecurrences(),
                          OvenEventExtensionsKt.getDisplayStartAt(event, AppServices.getApplicationContext()),
                          OvenEventExtensionsKt.getDisplayEndAt(event, AppServices.getApplicationContext()));
                }
              }
            } else {
              // Only the first event is announced. Every caller in this class that reaches this
              // branch passes a single-element list.
              OvenEvent event = events.get(0);
              postEvent(new EBEventUpdate(event.getCalendarId(), event.getId()));
              refreshRequired =
                  WidgetUtils.needRefresh(
                      AppServices.getApplicationContext(),
                      event.getRecurrences(),
                      OvenEventExtensionsKt.getDisplayStartAt(event, AppServices.getApplicationContext()),
                      OvenEventExtensionsKt.getDisplayEndAt(event, AppServices.getApplicationContext()));
            }

            if (refreshRequired) {
              WidgetUtils.refresh();
            }
          }
        };

    // 保存処理の順番制御
    runInBackground(runnable);
  }

  /**
   * Used for server batches: save, upload pending rows, and post one EBEventsUpdate per calendar.
   */
  private void saveAndNotify(List<OvenEvent> events) {
    notifyEventsUpdated(events, true, true, true);
  }

  /**
   * Saves a server copy without marking it for upload and posts one EBEventUpdate.
   */
  @Override
  public void updateToDB(final OvenEvent event) {
    notifyEventsUpdated(Collections.singletonList(event), false, false, true);
  }

  /**
   * Passing isPostReceived false saves the event with no bus message and only a widget check.
   */
  public void updateToDB(final OvenEvent event, boolean isPostReceived) {
    notifyEventsUpdated(Collections.singletonList(event), false, false, isPostReceived);
  }

  /**
   * Writes synchronously on the calling thread, unlike the queued saves.
   */
  public void clearUnreadCount(OvenEvent event) {
    event.setUnreadCount(0);
    mDao.update(event);
    EventBus.getDefault().post(new EBEventUpdate(event.getCalendarId(), event.getId()));
  }

  /**
   * Writes every event in one transaction. An event whose instances changed first gets an instance
   * update and a fresh hash, so the stored hash matches. If any insertOrReplace returns -1 the
   * loop stops, the transaction is left unmarked, and endTransaction rolls back the whole batch
   * including the reminder update. Unread increments run only after a commit, and the result tells
   * whether the batch was committed.
   */
  private boolean saveEventsInTransaction(List<OvenEvent> events,
      CountMap<Long> calendarEventUnreadCounts) {

    boolean isSuccess = true;

    try {
      mDao.getDatabase().beginTransaction();

      for (OvenEvent event : events) {
        if (OvenEventExtensionsKt.isInstancesChanged(event)) {
          Models.ovenInstances().postInstancesUpdate(event);
          event.setInstancesHash(OvenEventExtensionsKt.getCurrentInstancesHash(event));
        }
        if (-1 == mDao.insertOrReplace(event)) {
          isSuccess = false;
          break;
        }
      }

      if (isSuccess) {
        Models.reminders().updateByEventId(events);
        mDao.getDatabase().setTransactionSuccessful();
      }

    } finally {
      mDao.getDatabase().endTransaction();
    }

    if (isSuccess && calendarEventUnreadCounts != null) {
      Models.ovenCalendars().incrementUnreadCountForEventsUpdate(calendarEventUnreadCounts);
    }

    return isSuccess;
  }

  /**
   * Uses update, so every row must already exist, and posts an instance update for each event
   * whether or not its instances changed. Whenever the method returns, it returns true.
   */
  private boolean updateEventsInTransaction(List<OvenEvent> events) {
    boolean isSuccess = true;

    try {
      mDao.getDatabase().beginTransaction();

      for (OvenEvent event : events) {
        mDao.update(event);
        Models.ovenInstances().postInstancesUpdate(event);
      }

      Models.reminders().updateByEventId(events);
      mDao.getDatabase().setTransactionSuccessful();
    } finally {
      mDao.getDatabase().endTransaction();
    }

    return isSuccess;
  }

  /**
   * Status 1 queues the event for upload. An action of 4, as set by create() and
   * createImportedEventInBackground, is kept; any other action becomes 8.
   */
  private void updateWithSync(
      final OvenEvent event,
      final boolean isSilent,
      final boolean isUploadReceived,
      final boolean isPostRecevied) {
    event.setSyncStatus(1);
    if (event.getSyncAction() != 4) {
      event.setSyncAction(8);
    }
    event.setSyncSilent(isSilent);
    notifyEventsUpdated(Collections.singletonList(event), false, isUploadReceived, isPostRecevied);
  }

  @Override
  public void update(final OvenEvent event) {
    // The event must already be stored, because the stored copy is read to compare URLs. A changed
    // URL clears the OGP data before the upload.
    OvenEvent targetEvent = load(event.getId());
    if (!TextUtils.equals(event.getUrl(), targetEvent.getUrl())) {
      event.setOgp(null);
    }
    updateWithSync(event, false, true, true);
  }

  public void addLocalUserAttendee(
      final OvenEvent event, final CommonResponseListener listener) {
    // Returns without calling the listener when the local user already attends.
    if (OvenEventExtensionsKt.isAttended(event)) return;

    new EventAttendeesPostRequest(
        event.getCalendarId(),
        event.getId(),
        new EventResponseListener(listener) {
          @Override
          public boolean onSuccess(OvenEvent responseEvent) {
            Models.eventActivities().fetchWithDelay(responseEvent.getCalendarId(), null);
            // The response replaces the stored row, so local-only counters are copied in first. It
            // is then saved with no bus message.
            copyLocalFields(responseEvent);
            updateToDB(responseEvent, false);
            return false;
          }
        })
        .request();
  }

  public void deleteLocalUserAttendee(
      final OvenEvent event, final CommonResponseListener listener) {
    // Returns without calling the listener when the local user isn't an attendee.
    if (!OvenEventExtensionsKt.isAttended(event)) return;

    new EventAttendeesDeleteRequest(
        event.getCalendarId(),
        event.getId(),
        new EventResponseListener(listener) {
          @Override
          public boolean onSuccess(OvenEvent responseEvent) {
            // For shared events, the local user's attendee row is found through their CalendarUser
            // in the primary calendar and deleted, and an EBEventDelete is posted.
            if (responseEvent.isSharedEvent()) {
              CalendarUser localUser = Models.calendarUsers().load(
                  getPrimaryCalendarId(), Models.localUsers().getUser().getId());
              mAttendeeDao.deleteByKey(Attendee.createId(responseEvent.getId(), localUser.getId()));
              postEvent(new EBEventDelete(responseEvent.getCalendarId(), responseEvent.getId()));
            }

            Models.eventActivities().fetchWithDelay(responseEvent.getCalendarId(), null);
            copyLocalFields(responseEvent);
            // Unlike the add path, this save posts one EBEventUpdate.
            updateToDB(responseEvent);
            return false;
          }
        })
        .request();
  }

  /**
   * Sends distinct user ids. On success the attendee rows are stored with status 2 and the ids are
   * merged into the in-memory event, which is then emitted. The event row itself isn't written
   * here.
   */
  public Single<OvenEvent> addSharedEventAttendees(final OvenEvent event,
      List<CalendarUser> attendees) {

    List<Long> attendeeUserIds = Stream.of(attendees)
        .map(CalendarUser::getId)
        .distinct()
        .toList();

    return new InvitedAttendeesPostRequest(event.getCalendarId(), event.getId(), attendeeUserIds)
        .request()
        .doOnSuccess(res -> insertAttendees(attendeeUserIds, event, res))
        .flatMap(res -> wrapAddedAttendeesEvent(event, res));
  }

  private SingleSource<OvenEvent> wrapAddedAttendeesEvent(final OvenEvent event,
      final JSONObject res) throws Exception {
    return Single.just(event);
  }

  private void insertAttendees(final List<Long> attendeeUserIds,
      final OvenEvent event,
      final JSONObject res) throws Exception {
    List<Attendee> attendees = Stream.of(attendeeUserIds)
        .map(attendeeId -> createAttendee(event, attendeeId))
        .toList();

    mAttendeeDao.insertOrReplaceInTx(attendees);
    // Existing attendees come first, then the new ids, with duplicates removed: [1, 2] plus [2, 3]
    // gives [1, 2, 3].
    List<Long> event_attendees = Stream.concat(
        Stream.of(event.getAttendeesList()),
        Stream.of(attendeeUserIds))
        .distinct()
        .toList();
    event.setAttendees(event_attendees);
  }

  /**
   * Invited attendees are stored with status 2, while isAccepted looks for 1.
   */
  private static Attendee createAttendee(OvenEvent event, Long attendeeId) {
    return new Attendee(event.getId(), attendeeId, 2);
  }

  public Single<OvenEvent> deleteSharedEventAttendee(final OvenEvent event,
      final CalendarUser attendee) {
    return new InvitedAttendeeDeleteRequest(event.getCalendarId(), event.getId(), attendee.getId())
        .request()
        .doOnSuccess(res -> removeAttendee(event, attendee, res))
        .flatMap(res -> wrapRemovedAttendeeEvent(event, res));
  }

  private SingleSource<OvenEvent> wrapRemovedAttendeeEvent(final OvenEvent event,
      final JSONObject res) throws Exception {
    return Single.just(event);
  }

  private void removeAttendee(final OvenEvent event, final CalendarUser attendee,
      final JSONObject res)
      throws Exception {
    mAttendeeDao.deleteByKey(Attendee.createId(event.getId(), attendee.getId()));

    List<Long> attendees = event.getAttendeesList();
    // Boxing selects remove(Object), which removes the id by value rather than by position.
    attendees.remove(Long.valueOf(attendee.getId()));
    event.setAttendees(attendees);
  }

  /**
   * Fetches the calendar's invitation candidates from "attendee_users", parsed against this
   * calendar id. Only the user list is emitted and nothing is stored.
   */
  public Single<List<CalendarUser>> fetchInvitationAttendees(final long calendarId) {
    return new InvitationAttendeesGetRequest(calendarId).request()
        .map(OvenEventModel::getInvitedAttendeeUsersArray)
        .map(array -> parseAttendeeUsers(calendarId, array))
        .flatMap(OvenEventModel::usersSingle);
  }

  private static JSONArray getInvitedAttendeeUsersArray(JSONObject r) throws Exception {
    return r.getJSONArray("attendee_users");
  }

  private ResponseHelper.AttendeeUsersResponse parseAttendeeUsers(long calendarId, JSONArray array)
      throws Exception {
    return ResponseHelper.parseAttendeeUsersResponse(
        array, String.valueOf(calendarId), getPrimaryCalendarId());
  }

  private static SingleSource<List<CalendarUser>> usersSingle(ResponseHelper.AttendeeUsersResponse resp)
      throws Exception {
    return Single.just(resp.users);
  }

  /**
   * Fetches one event's attendees and replaces the stored attendee data with the server's list
   * before emitting the users.
   */
  public Single<List<CalendarUser>> fetchSharedEventAttendees(final OvenEvent event) {
    return new EventAttendeesGetRequest(event.getCalendarId(), event.getId()).request()
        .map(OvenEventModel::getSharedAttendeeUsersArray)
        .map(array -> parseSharedEventAttendees(event, array))
        .flatMap(resp -> storeSharedEventAttendees(event, resp));
  }

  private static JSONArray getSharedAttendeeUsersArray(JSONObject r) throws Exception {
    return r.getJSONArray("attendee_users");
  }

  private ResponseHelper.AttendeeUsersResponse parseSharedEventAttendees(OvenEvent event, JSONArray array)
      throws Exception {
    return ResponseHelper.parseAttendeeUsersResponse(
        array, event.getId(), getPrimaryCalendarId());
  }

  private SingleSource<List<CalendarUser>> storeSharedEventAttendees(OvenEvent event,
      ResponseHelper.AttendeeUsersResponse resp) throws Exception {

    //
    // 共有予定の招待したユーザーが承認したタイミングを取得しトラッキング
    //
    if (event.getAuthorId() == Models.localUsers().getUser().getId()) {
      // blockingGet waits on the current thread for the stored accepted users.
      List<CalendarUser> beforeAttendees = Models.calendarUsers().
          loadAcceptedByEventId(event.getId()).blockingGet();

      // 送られてきた共有ユーザーにステータス accepted を持つユーザーを抽出
      List<Attendee> acceptedAttendees = Stream.of(resp.attendees)
          .filter(attendee -> isAccepted(attendee))
          .toList();

      if (beforeAttendees.size() == 1 && acceptedAttendees.size() > 1) {
        new TrackingBuilder(TrackingPage.SHARED_EVENT_SHARED).log();
      }
    }

    // Old attendee rows are deleted before the new ones are inserted, so people dropped by the
    // server disappear locally.
    deleteAttendeeDataByEventId(event.getId());

    mCalendarUserDao.insertOrReplaceInTx(resp.users);
    mAttendeeDao.insertOrReplaceInTx(resp.attendees);

    // The attendee id list is rebuilt from the response in its order and written with update.
    event.setAttendees(Stream.of(resp.attendees).map(Attendee::getUserId).toList());
    mDao.update(event);

    return Single.just(resp.users);
  }

  private static boolean isAccepted(Attendee attendee) {
    return attendee.getStatus() == 1;
  }

  /**
   * Raw SQL bypasses the DAO's identity cache, so detachAll drops cached Attendee entities that
   * could still represent deleted rows.
   */
  public void deleteAttendeeDataByEventId(String event_id) {
    String eventIdColumnName = AttendeeDao.Properties.EventId.columnName;
    mAttendeeDao.getDatabase().execSQL("DELETE FROM ATTENDEE WHERE " + eventIdColumnName + " = ?",
        new Object[] {event_id});
    mAttendeeDao.detachAll();
  }

  @Override
  public void silentUpdate(OvenEvent event) {
    // Like update but silent, and without the OGP check.
    updateWithSync(event, true, true, true);
  }

  /**
   * Adds per-event unread counts. An unknown event id whose activities include a DELETE is
   * skipped; otherwise a placeholder event is created with DeactivatedAt 0. The count is added
   * only when the event has at least one instance, but the event is saved either way, all in one
   * insertOrReplaceInTx.
   */
  private void incrementUnreadCounts(long calendarId, HashMap<String, Integer> unreadCounts) {

    List<OvenEvent> events = new ArrayList<>();
    for (Map.Entry<String, Integer> entry : unreadCounts.entrySet()) {
      String eventId = entry.getKey();
      int unreadCount = entry.getValue();

      OvenEvent event = mDao.load(eventId);
      if (event == null) {
        // 削除済みのイベントは作成しない
        boolean isDeleted = false;
        for (OvenEventActivity activity : Models.eventActivities().loadByEventId(eventId)) {
          if (activity.getType() == CommentType.DELETE) {
            isDeleted = true;
          }
        }
        if (isDeleted) continue;

        event = EventUtils.createInitialEventWithAttend(calendarId, 0L, false);
        event.setId(eventId);
        event.setDeactivatedAt(0L);
      }
      if (Models.ovenInstances().count(event) > 0) {
        event.addUnreadCount(unreadCount);
      }
      events.add(event);
    }

    mDao.insertOrReplaceInTx(events);
  }

  /**
   * In the background, counts other users' activities per event id. Likes count only on events the
   * local user wrote; every other type counts. Example: two non-like activities by others on event
   * X, plus a like on someone else's event, give X: 2. The counts are written only when addCount
   * is true.
   */
  public void updateByEventActivities(final long calendarId,
      final List<OvenEventActivity> activities, final boolean addCount) {
    Runnable runnable = new Runnable() {
      @Override
      public void run() {
        final long localUserId = Models.localUsers().getUser().getId();
        CountMap calendarEventUnreadCounts = new CountMap<>();

        for (OvenEventActivity item : activities) {
          // The local user's own activities never count.
          if (localUserId == item.getEditorId()) continue;

          boolean canUpdateCount = false;
          switch (item.getType()) {
            case LIKE:
              OvenEvent event = load(item.getEventId());
              canUpdateCount = event != null && event.getAuthorId() == localUserId;
              break;
            default:
              canUpdateCount = true;
              break;
          }

          if (canUpdateCount) {
            calendarEventUnreadCounts.increment(item.getEventId());
          }
        }

        if (addCount) {
          incrementUnreadCounts(calendarId, calendarEventUnreadCounts);
        }
      }
    };
    runInBackground(runnable);
  }

  /**
   * Fetch cursor sent with event requests; 0 when none is stored.
   */
  public static long getSince(long calendarId) {
    return AppServices.getSharedPreferencesHelper().getLong(getSincePreferenceKey(calendarId), 0L);
  }

  private void saveSince(long calendarId, long since) {
    AppServices.getSharedPreferencesHelper().apply(getSincePreferenceKey(calendarId), since);
  }

  /**
   * Removes every event row of the calendar with raw SQL and detaches cached entities. It also
   * resets the cursor to 0, so the next fetch sends 0.
   */
  public void clearData(long calendarId) {
    String calendarIdColumnName = OvenEventDao.Properties.CalendarId.columnName;
    mDao.getDatabase().execSQL("DELETE FROM OVEN_EVENT WHERE " + calendarIdColumnName + " = " + calendarId);
    mDao.detachAll();
    saveSince(calendarId, 0L);
  }

  /**
   * Doesn't remove the row. It marks the row with action 12 and starts an upload, and
   * onDeleteRequest sets DeactivatedAt on success. The event's reminders are deleted at once, and
   * the row must exist.
   */
  @Override
  public void delete(long calendarId, String eventId) {
    OvenEvent event = mDao.load(eventId);
    event.setSyncStatus(1);
    event.setSyncAction(12);

    mDao.update(event);
    Models.ovenInstances().postInstancesUpdate(event);
    syncUpdatedObjects();

    Models.reminders().deleteByEventId(event.getId());

    WidgetUtils.refresh(event);
  }

  @Override
  public void deleteInstance(final String eventId, final OvenInstance instance) {
    // Runs on the AsyncTask thread pool. An event that is already gone or deleted is left
    // untouched; otherwise the instance's start is removed from the event's dates and the change
    // is uploaded silently with action 8.
    new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... aVoid) {
        OvenEvent event = mDao.load(eventId);

        if (event == null || event.isDeleted()) {
          Logger.d("event has been deleted");
          return null;
        }

        postEvent(new EBEventsUpdate(event.getCalendarId()));
        OvenEventExtensionsKt.removeDate(event, instance.getStartAt());

        event.setSyncStatus(1);
        event.setSyncAction(8);
        event.setSyncSilent(true);

        mDao.update(event);

        Models.ovenInstances().postInstancesUpdate(event);

        syncUpdatedObjects();

        WidgetUtils.refresh(event);
        return null;
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Listener for post and put responses. On success, the server copy with local-only fields copied
   * in is saved and announced with one EBEventUpdate. On failure, an EBEventUpdate is still posted
   * for the original ids.
   */
  private EventResponseListener createEventListener(
      final long calendarId, final String eventId, CommonResponseListener listener) {
    return new EventResponseListener(listener) {
      @Override
      public boolean onSuccess(OvenEvent event) {
        copyLocalFields(event);
        notifyEventsUpdated(Collections.singletonList(event), false, false, true);
        return false;
      }

      @Override
      public boolean onFail(CommonError error) {
        postEvent(new EBEventUpdate(calendarId, eventId));
        return false;
      }
    };
  }

  public boolean isImportSyncProcessing() {
    return mIsImportSyncProcessing;
  }

  /**
   * Does nothing when offline. Otherwise it starts the batch upload of this calendar's imported
   * rows unless a chain is already running.
   */
  public void syncImportedObjects(long calendarId) {
    if (!isNetworkAvailable()) {
      return;
    }

    // The check and set happen under one lock, so a concurrent second call returns instead of
    // starting another chain.
    synchronized (this) {
      if (mIsImportSyncProcessing) {
        return;
      }
      mIsImportSyncProcessing = true;
    }

    // Status 1, action 4 and Imported true: the rows written by createImportedEventInBackground.
    List<OvenEvent> events =
        loadUnsyncedByCalendar(
            calendarId,
            1,
            4,
            true);

    synchronized (this) {
      // With nothing to send the guard is cleared at once; otherwise postImportedEventsBatch
      // clears it.
      if (events.size() == 0) {
        mIsImportSyncProcessing = false;
        return;
      }
    }

    postImportedEventsBatch(calendarId, events);
  }

  /**
   * Sends up to 100 events and removes them from the shared remainder list. Each success saves the
   * server copies and calls this method again with the rest, so 250 rows go out as 100, 100 and
   * 50. After a failure the unsent rows keep their flags in the database, and a later
   * syncImportedObjects picks them up.
   */
  private void postImportedEventsBatch(final long calendarId, final List<OvenEvent> events) {

    int current_size = 0;

    final List<OvenEvent> post_list = new ArrayList<>();
    for (OvenEvent event : events) {
      post_list.add(event);
      current_size++;
      if (current_size == 100) {
        break;
      }
    }

    events.removeAll(post_list);

    new EventsPostRequest.Builder()
        .setEvents(calendarId, post_list)
        .setResponseListener(
            new CommonResponseListener() {
              @Override
              public boolean onSuccess(JSONObject response) throws JSONException {
                JSONArray resultArray = response.getJSONArray("events");
                List<OvenEvent> responseEvents = new ArrayList<>();

                for (int i = 0; i < resultArray.length(); i++) {
                  JSONObject eventJson = resultArray.getJSONObject(i);
                  OvenEvent event = new OvenEvent(eventJson);
                  // Server copies are stored as regular rows with Imported false, status 2 and
                  // action 0. Neither the import query nor getUpdatedObjects selects them again.
                  event.setImported(false);
                  event.setSyncStatus(2);
                  event.setSyncAction(0);
                  responseEvents.add(event);
                }

                saveAndNotify(responseEvents);

                if (events.size() > 0) {
                  postImportedEventsBatch(calendarId, events);
                } else {
                  mIsImportSyncProcessing = false;
                }

                return false;
              }

              @Override
              public boolean onFail(CommonError error) {
                // Clears the guard so a later call can restart the chain.
                mIsImportSyncProcessing = false;
                return true;
              }
            })
        .build()
        .request();
  }

  /**
   * Rows whose status bits equal 1 and that aren't imported (Imported 0 or NULL). Imported rows
   * are uploaded only through the batch path.
   */
  @Override
  protected List<OvenEvent> getUpdatedObjects() {

    String c = String.format(
        Locale.US,
        "%s&%s=%s AND (%s=%s OR %s IS NULL)",
        Properties.SyncStatusFlags.columnName,
        3,
        1,
        Properties.Imported.columnName,
        "0",
        Properties.Imported.columnName);
    WhereCondition whereCondition = new WhereCondition.StringCondition(c);
    return mDao.queryBuilder().where(whereCondition).list();
  }

  /**
   * Counts the same rows getUpdatedObjects returns.
   */
  public long countUnsync() {
    String c = String.format(
        Locale.US,
        "%s&%s=%s AND (%s=%s OR %s IS NULL)",
        Properties.SyncStatusFlags.columnName,
        3,
        1,
        Properties.Imported.columnName,
        "0",
        Properties.Imported.columnName);
    WhereCondition whereCondition = new WhereCondition.StringCondition(c);
    return mDao.queryBuilder().where(whereCondition).count();
  }

  /**
   * Live events in the user's primary calendar where the given user has an attendee row, newest
   * UpdatedAt first.
   */
  public Single<List<OvenEvent>> loadByAttendeeUserId(long userId) {
    return Single.create(emitter -> emitByAttendeeUserId(userId, emitter));
  }

  private void emitByAttendeeUserId(long userId, SingleEmitter<List<OvenEvent>> emitter) throws Exception {
    // Both ids are numbers concatenated into the SQL. The SELECT list comes from
    // prefixColumns("E"), so readEntity(c, 0) maps each row.
    String sql =
        "SELECT "
            + prefixColumns("E")
            + " FROM "
            + "OVEN_EVENT"
            + " AS E"
            + " INNER JOIN "
            + "ATTENDEE"
            + " AS A ON E."
            + Properties.Id.columnName
            + " = A."
            + AttendeeDao.Properties.EventId.columnName
            + " WHERE E."
            + OvenEventDao.Properties.CalendarId.columnName
            + "="
            + getPrimaryCalendarId()
            + " AND E."
            + Properties.DeactivatedAt.columnName
            + " IS NULL"
            + " AND A."
            + AttendeeDao.Properties.UserId.columnName
            + " = "
            + userId
            + " ORDER BY E."
            + Properties.UpdatedAt.columnName
            + " DESC";

    List<OvenEvent> events = new ArrayList<>();
    Cursor c = null;
    try {
      c = mDao.getDatabase().rawQuery(sql, null);
      if (c != null && c.moveToFirst()) {
        do {
          OvenEvent event = mDao.readEntity(c, 0);
          events.add(event);
        } while (c.moveToNext());
      }
    } finally {
      if (c != null) c.close();
    }
    emitter.onSuccess(events);
  }

  @Override
  public void onOfflineRequest() {
    // Posts EBEventsUpdate for the last used calendar.
    postEvent(new EBEventsUpdate(Models.localUsers().getLastUsedCalendarId()));
  }

  /**
   * Listener layers, outermost first: this one, createEventListener, then a wrapper around the
   * caller's listener. On success it schedules an activity fetch and posts EBEventCreateSuccess
   * with the category before super passes the response down. Failures post EBEventError first.
   */
  @Override
  public CommonRequest onPostRequest(
      final OvenEvent event, CommonResponseListener listener) {
    return new EventPostRequest.Builder()
        .setEvent(event)
        .setSilent(event.getSyncSilent())
        .setResponseListener(
            new CommonResponseListener(
                createEventListener(
                    event.getCalendarId(),
                    event.getId(),
                    new CommonResponseListener(listener, true))) {
              @Override
              public boolean onSuccess(JSONObject response) throws JSONException {
                Models.eventActivities().fetchWithDelay(event.getCalendarId(), null);
                postEvent(
                    new EBEventCreateSuccess(
                        event.getCalendarId(), event.getId(), event.getCategory()));
                return super.onSuccess(response);
              }

              @Override
              public boolean onFail(CommonError error) {
                postEvent(new EBEventError(error, event.getCalendarId(), event.getId()));
                return super.onFail(error);
              }
            })
        .build();
  }

  /**
   * Same layering as onPostRequest; here only a failure adds a bus message, EBEventError.
   */
  @Override
  public CommonRequest onPutRequest(OvenEvent event, CommonResponseListener listener) {
    return new EventPutRequest.Builder()
        .setEvent(event)
        .setSilent(event.getSyncSilent())
        .setResponseListener(
            new CommonResponseListener(
                createEventListener(
                    event.getCalendarId(),
                    event.getId(),
                    new CommonResponseListener(listener, true))) {

              @Override
              public boolean onSuccess(JSONObject response) throws JSONException {
                return super.onSuccess(response);
              }

              @Override
              public boolean onFail(CommonError error) {
                postEvent(new EBEventError(error, event.getCalendarId(), event.getId()));
                return super.onFail(error);
              }
            })
        .build();
  }

  /**
   * On success, the local row gets a DeactivatedAt time and is saved with an EBEventUpdate,
   * activities are refetched, and an EBEventDelete follows. On failure, EBEventError and
   * EBEventUpdate are posted.
   */
  @Override
  public CommonRequest onDeleteRequest(
      final OvenEvent event, CommonResponseListener listener) {
    return new EventDeleteRequest.Builder()
        .setEvent(event)
        .setResponseListener(
            new CommonResponseListener(listener) {
              @Override
              public boolean onSuccess(JSONObject response) throws JSONException {
                event.setDeactivatedAt(System.currentTimeMillis());
                updateToDB(event);
                Models.eventActivities().fetchWithDelay(event.getCalendarId(), null);
                postEvent(new EBEventDelete(event.getCalendarId(), event.getId()));
                return false;
              }

              @Override
              public boolean onFail(CommonError error) {
                postEvent(new EBEventError(error, event.getCalendarId(), event.getId()));
                postEvent(new EBEventUpdate(event.getCalendarId(), event.getId()));
                return false;
              }
            })
        .build();
  }

  // ローカルのみで保存される値をDBからレスポンスへ引き継ぎ
  private void copyLocalFields(OvenEvent responseEvent) {
    // With no stored row the response is left as is. Keeping the stored instances hash lets
    // saveEventsInTransaction compare the response's instances against what is already stored.
    OvenEvent dbEvent = mDao.load(responseEvent.getId());
    if (dbEvent == null) {
      return;
    }

    responseEvent.setUnreadCount(dbEvent.getUnreadCount());
    responseEvent.setCommentCount(dbEvent.getCommentCount());
    responseEvent.setImageCount(dbEvent.getImageCount());
    responseEvent.setLatestEventActivityId(dbEvent.getLatestEventActivityId());
    responseEvent.setLatestEventActivityUpdatedAt(dbEvent.getLatestEventActivityUpdatedAt());
    responseEvent.setLastCheckedEventActivityId(dbEvent.getLastCheckedEventActivityId());
    responseEvent.setInstancesHash(dbEvent.getInstancesHash());
  }

  /**
   * Builds the fetch for one calendar, starting from its stored cursor.
   */
  @Override
  public CommonRequest onGetRequest(
      final Long calendarId, final int flags, CommonResponseListener listener) {
    if ((flags & FLAG_SHOW_NOTIFICATION) != 0) {
      NotificationHelper.notifyUpdatingMessage();
    }
    long since = OvenEventModel.getSince(calendarId);
    EventsResponseListener l =
        new EventsResponseListener(listener) {
          @Override
          public boolean onSuccess(JSONObject response) throws JSONException {
            // A missing or null "chunk" value means this is the last page.
            boolean chunk = false;
            if (!response.isNull("chunk")) {
              chunk = response.getBoolean("chunk");
            }
            long since = response.getLong("since");
            JSONArray eventsArray = response.getJSONArray("events");
            final ResponseHelper.EventsResponse responseObject =
                ResponseHelper.parseEventsResponse(eventsArray, getPrimaryCalendarId());

            // groupBy keeps the first user for each id, so duplicates in the response are stored
            // once.
            List<CalendarUser> users =
                Stream.of(responseObject.users)
                    .groupBy(CalendarUser::getId)
                    .map(s -> s.getValue().get(0))
                    .collect(Collectors.toList());

            if (users.size() > 0) {
              mCalendarUserDao.insertOrReplaceInTx(users);
            }
            if (responseObject.attendees.size() > 0) {
              mAttendeeDao.insertOrReplaceInTx(responseObject.attendees);
            }

            // The updating notification is cancelled only on the last page.
            if (!chunk && (flags & FLAG_SHOW_NOTIFICATION) != 0) {
              NotificationHelper.cancelUpdatingMessage();
            }
            final List<OvenEvent> events = responseObject.events;
            // An empty page still advances the cursor but posts no bus message.
            if (events.size() == 0) {
              saveSince(calendarId, since);
              return false;
            }

            final boolean isChucked = chunk;
            Runnable runnable =
                new Runnable() {
                  @Override
                  public void run() {

                    boolean refreshRequired = false;
                    for (OvenEvent event : events) {
                      copyLocalFields(event);
                      // For birthday children, the parent may come from this same page.
                      ensureBirthdayParent(event, events);

                      if (!refreshRequired) {
                        refreshRequired =
                            WidgetUtils.needRefresh(
                                AppServices.getApplicationContext(),
                                event.getRecurrences(),
                                OvenEventExtensionsKt.getDisplayStartAt(event, AppServices.getApplicationContext()),
                                OvenEventExtensionsKt.getDisplayEndAt(event, AppServices.getApplicationContext()));
                      }
                    }

                    // Save an event in db.
                    if (!saveEventsInTransaction(events, null)) {
                      // A failed save leaves the cursor unchanged, so the next fetch asks for the
                      // same changes again.
                      return;
                    }
                    saveSince(calendarId, since);

                    // A chunked page starts the next fetch with the same flags, from the cursor
                    // just saved. EBEventsUpdate is posted only after the last page.
                    if (isChucked) {
                      fetchUpdatedObjects(calendarId, flags);
                    } else {
                      postEvent(new EBEventsUpdate(calendarId));
                    }

                    if (refreshRequired) {
                      WidgetUtils.refresh();
                    }
                  }
                };

            // 保存処理の順番制御
            runInBackground(runnable);

            return false;
          }
        };
    // Bit 1 selects the actives-only request; both requests take the same cursor and listener.
    if ((flags & FLAG_GET_ONLY_ACTIVES) != 0)
      return new EventsActivesGetRequest(calendarId, since, l);
    return new EventsGetRequest(calendarId, since, l);
  }

  @Override
  protected List<Long> getFetchBaseKeys() {
    // Collects every stored calendar's id.
    List<OvenCalendar> calendars = Models.ovenCalendars().loadAll();
    List<Long> calendarIds = new ArrayList<>();
    for (OvenCalendar calendar : calendars) {
      calendarIds.add(calendar.getId());
    }
    return calendarIds;
  }

  /**
   * Counts rows of the calendar that were updated after updatedAt, aren't deactivated and have a
   * non-null UnreadCount. Returns 0 when the query gives no row.
   */
  public int countUnread(long calendarId, long updatedAt) {

    String query =
        String.format(
            Locale.US,
            "SELECT COUNT(%s) FROM %s WHERE %s = %d AND %s > %d AND %s IS NULL;",
            UnreadCount.columnName,
            "OVEN_EVENT",
            CalendarId.columnName,
            calendarId,
            UpdatedAt.columnName,
            updatedAt,
            DeactivatedAt.columnName);

    Cursor c = null;
    try {
      c = mDao.getDatabase().rawQuery(query, null);
      if (c != null && c.moveToFirst()) {
        return c.getInt(0);
      }
    } finally {
      if (c != null) c.close();
    }

    return 0;
  }

  @Override
  public void countUnreadEvents(final long calendarId, final DataLoadedListener<Long> listener) {
    // The count runs on the AsyncTask thread pool, and onPostExecute hands the result to the
    // listener on the main thread.
    new AsyncTask<Void, Void, Long>() {

      @Override
      protected Long doInBackground(Void... voids) {
        return countUnreadEvents(new long[] {calendarId});
      }

      @Override
      protected void onPostExecute(Long count) {
        deliverResult(count);
      }

      private void deliverResult(Long count) {
        listener.onDataLoaded(count);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  @Override
  public long countUnreadEvents(long[] calendarIds) {
    List<Long> calendarIdList = new ArrayList<>();
    for (long id : calendarIds) {
      calendarIdList.add(id);
    }

    // Live category-1 events with an UnreadCount above 0.
    return mDao.queryBuilder()
        .where(
            Category.eq(1),
            DeactivatedAt.isNull(),
            UnreadCount.gt(0),
            CalendarId.in(calendarIdList))
        .count();
  }

  @Override
  public void existBadgeEvent(final long calendarId, final DataLoadedListener<Boolean> listener) {
    new AsyncTask<Void, Void, Boolean>() {

      @Override
      protected Boolean doInBackground(Void... voids) {
        return existBadgeEvent(new long[] {calendarId}, 1);
      }

      @Override
      protected void onPostExecute(Boolean isExist) {
        deliverResult(isExist);
      }

      private void deliverResult(Boolean isExist) {
        listener.onDataLoaded(isExist);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * True when any live, non-imported row of this category in the calendars needs a badge. A row
   * needs one when its low sync bit is set, its ActivityStatus isn't 0, or its unread count is
   * above 0. limit 1 stops the query at the first match.
   */
  public boolean existBadgeEvent(long[] calendarIds, int category) {
    List<Long> calendarIdList = new ArrayList<>();
    for (long id : calendarIds) {
      calendarIdList.add(id);
    }

    String c =
        String.format(
            Locale.US,
            "((%s&%s)=%s OR %s!=%s OR %s>0)",
            Properties.SyncStatusFlags.columnName,
            1,
            1,
            Properties.ActivityStatus.columnName,
            0,
            Properties.UnreadCount.columnName);
    WhereCondition whereCondition = new WhereCondition.StringCondition(c);

    List<OvenEvent> events =
        mDao.queryBuilder()
            .where(CalendarId.in(calendarIdList), Category.eq(category), DeactivatedAt.isNull(), Imported.eq(false))
            .where(whereCondition)
            .limit(1)
            .list();

    return events.size() > 0;
  }

  @Override
  public void clearUnreadEvents(long[] calendarIds) {
    clearUnread(calendarIds, 1, true);
  }

  long countKeepEventsSync(long[] calendarId) {
    List<Long> calendarIdList = new ArrayList<>();
    for (long id : calendarId) {
      calendarIdList.add(id);
    }

    // Live category-2 rows in the calendars.
    return mDao.queryBuilder()
        .where(
            CalendarId.in(calendarIdList),
            Category.eq(2),
            DeactivatedAt.isNull())
        .count();
  }

  @Override
  public void countKeepEvents(
      final long[] calendarIds, final DataLoadedListener<Long> listener) {
    new AsyncTask<Void, Void, Long>() {

      @Override
      protected Long doInBackground(Void... voids) {
        return countKeepEventsSync(calendarIds);
      }

      @Override
      protected void onPostExecute(Long count) {
        deliverResult(count);
      }

      private void deliverResult(Long count) {
        listener.onDataLoaded(count);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  @Override
  public long countUnreadKeepEvents(long[] calendarIds) {
    List<Long> calendarIdList = new ArrayList<>();
    for (long id : calendarIds) {
      calendarIdList.add(id);
    }

    // Live category-2 rows with an UnreadCount above 0.
    return mDao.queryBuilder()
        .where(
            CalendarId.in(calendarIdList),
            Category.eq(2),
            DeactivatedAt.isNull(),
            UnreadCount.gt(0))
        .count();
  }

  @Override
  public void existBadgeKeepEvent(
      final long calendarId, final DataLoadedListener<Boolean> listener) {
    new AsyncTask<Void, Void, Boolean>() {

      @Override
      protected Boolean doInBackground(Void... voids) {
        return existBadgeEvent(new long[] {calendarId}, 2);
      }

      @Override
      protected void onPostExecute(Boolean isExist) {
        deliverResult(isExist);
      }

      private void deliverResult(Boolean isExist) {
        listener.onDataLoaded(isExist);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  @Override
  public void clearUnreadKeepEvents(long[] calendarIds) {
    clearUnread(calendarIds, 2, true);
  }

  /**
   * Counts live rows with the low status bit set that were updated after sinceUtcMillis. It covers
   * every calendar and includes imported rows.
   */
  public long countUnsyncAll(long sinceUtcMillis) {
    String c =
        String.format(
            Locale.US,
            "(%s&%s)=%s",
            Properties.SyncStatusFlags.columnName,
            1,
            1);
    WhereCondition whereCondition = new WhereCondition.StringCondition(c);

    return mDao.queryBuilder()
        .where(DeactivatedAt.isNull())
        .where(whereCondition)
        .where(UpdatedAt.gt(sinceUtcMillis))
        .count();
  }

  /**
   * Sets UnreadCount to 0 with one raw UPDATE. A category of 1 or 2 adds a category test, and any
   * other value skips it; each calendar id adds an OR-ed test. Category 1 with ids 5 and 7 gives
   * "(category=?) AND (calendar=? OR calendar=?)" with args ["1", "5", "7"].
   */
  void clearUnread(long[] calendarIds, int category, boolean needNotification) {
    ContentValues initialValues = new ContentValues();
    initialValues.put(Properties.UnreadCount.columnName, 0);
    StringBuilder whereCondition = new StringBuilder();

    String[] whereArgs = null;
    if (category == 1 || category == 2) {
      whereCondition.append("(").append(Properties.Category.columnName).append("=?)");
      whereArgs = new String[] {String.valueOf(category)};
    }

    if (calendarIds != null && calendarIds.length > 0) {
      StringBuilder sb = new StringBuilder();
      String[] tmpCalendarIds = new String[calendarIds.length];
      int index = 0;
      for (long calendarId : calendarIds) {
        sb.append(Properties.CalendarId.columnName).append("=? OR ");
        tmpCalendarIds[index] = String.valueOf(calendarId);
        index++;
      }
      // Drops the trailing " OR ", which is four characters.
      sb.delete(sb.length() - 4, sb.length());

      if (whereArgs == null) {
        whereCondition.append(sb.toString());
      } else {
        whereCondition.append(" AND ").append("(").append(sb.toString()).append(")");
      }
      // ArrayUtils.addAll accepts a null first array, so the args are only the ids when no
      // category test was added.
      whereArgs = ArrayUtils.addAll(whereArgs, tmpCalendarIds);
    }

    // イベントの未読を削除
    SQLiteDatabase db = (SQLiteDatabase) mDao.getDatabase().getRawDatabase();
    db.update(
        "OVEN_EVENT",
        initialValues,
        whereCondition.toString(),
        whereArgs);

    // 通知する
    if (needNotification && calendarIds != null) {
      // One EBEventsUpdate per calendar id, sent only when ids were given.
      for (long calendarId : calendarIds) {
        EBEventsUpdate event = new EBEventsUpdate(calendarId);
        postEvent(event);
      }
    }

    // デタッチ
    mDao.detachAll();
  }

  /**
   * On success the server copy gets local-only fields and is saved with no bus message.
   */
  public void like(OvenEvent event, boolean like, EventResponseListener listener) {
    new EventLikeRequest.Builder()
        .setEvent(event)
        .setLike(like)
        .setResponseListener(
            new EventResponseListener(listener) {
              @Override
              public boolean onSuccess(OvenEvent event) {
                copyLocalFields(event);
                updateToDB(event, false);
                return false;
              }
            })
        .build()
        .request();
  }

  /**
   * Derives a status per event from all unsynced activities: 2 if any activity has flags 3,
   * otherwise 1. Example: activities on event X with flags 1 and 3 give X the status 2, whatever
   * their order. Each change is saved and announced.
   */
  public void updateActivityStatusOnOffline() {
    Map<String, Integer> dirtyEventIds = new HashMap<>();
    List<OvenEventActivity> unsyncActivities = Models.eventActivities().loadUnsyncAll();
    for (OvenEventActivity item : unsyncActivities) {
      if (item.getSyncStatusFlags().intValue() == 3) {
        dirtyEventIds.put(item.getEventId(), 2);
      } else {
        if (dirtyEventIds.get(item.getEventId()) == null) {
          dirtyEventIds.put(item.getEventId(), 1);
        }
      }
    }

    for (Map.Entry<String, Integer> entry : dirtyEventIds.entrySet()) {
      setActivityStatus(entry.getKey(), entry.getValue(), true);
    }
  }

  /**
   * Status 0 when the event has no unsynced activities, 2 as soon as one has flags 3, otherwise 1.
   * The result is saved without a bus message.
   */
  void refreshActivityStatus(String eventId) {
    List<OvenEventActivity> unsyncActivities =
        Models.eventActivities().loadUnsync(eventId);
    int activityStatus = 0;
    for (OvenEventActivity item : unsyncActivities) {
      if (item.getSyncStatusFlags().intValue() == 3) {
        activityStatus = 2;
        break;
      } else {
        activityStatus = 1;
      }
    }
    setActivityStatus(eventId, activityStatus, false);
  }

  /**
   * Skips a missing event or an unchanged value, and never lowers 2 to 1, though 2 can drop to 0.
   * Example: a stored 2 ignores a request for 1 but accepts 0.
   */
  void setActivityStatus(String eventId, int activityStatus, boolean needNotification) {
    OvenEvent event = mDao.load(eventId);
    if (event == null) {
      return;
    }

    if (activityStatus == event.getActivityStatus()) return;
    if (activityStatus == 1 &&
        event.getActivityStatus() == 2) return;

    event.setActivityStatus(activityStatus);

    mDao.update(event);

    if (needNotification) {
      postEvent(new EBEventUpdate(event.getCalendarId(), event.getId()));
    }
  }

  private void runInBackground(Runnable runnable) {
    // Every background save in this class goes through this one queue.
    IOTaskQueue.getInstance().addHeavyTask(runnable);
  }

  /**
   * Badge cursor, kept under its own key apart from the fetch cursor.
   */
  public long getBadgeSince(long calendarId) {
    return AppServices.getSharedPreferencesHelper().getLong(getBadgeSincePreferenceKey(calendarId), 0L);
  }

  public void setBadgeSince(long calendarId, long since) {
    AppServices.getSharedPreferencesHelper().apply(getBadgeSincePreferenceKey(calendarId), since);
  }

  private String getBadgeSincePreferenceKey(long calendarId) {
    return String.format(PreferencesKeySet.calendarEventsBadgeSinceFormat, calendarId);
  }

  /**
   * Calendar id of the signed-in user, used as the primary calendar in queries and parsing.
   */
  private long getPrimaryCalendarId() {
    return mLocalUserModel.getUser().getCalendarId();
  }
}
