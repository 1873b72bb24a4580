/*
 * Expands stored calendar events into dated occurrence objects for display lists, counts and
 * searches. The public loaders wrap synchronous builders in AsyncTasks on the shared thread pool
 * and hand the results to a listener on the main thread. The term loader reads the events for a
 * window and folds birthday child dates into their parents as excluded dates. It then expands each
 * event with createInstance, attaches the latest comments and sorts the result with one of the two
 * nested comparators. Recurring events take their dates from RecurUtils, while single events must
 * pass a window test and the excluded-date check in createBaseInstance. The search stream pages
 * through events 200 at a time and emits the matching instances in chunks of at most 500.
 */
package works.jubilee.timetree.model;

import works.jubilee.timetree.application.AppServices;

import works.jubilee.timetree.db.OvenInstanceDisplayKt;

import android.os.AsyncTask;
import androidx.collection.LongSparseArray;
import android.util.SparseArray;

import com.google.ical.values.DateValue;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.constant.EventKind;
import works.jubilee.timetree.constant.eventbus.EBInstancesUpdate;
import works.jubilee.timetree.db.KeepOvenInstance;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenEventActivity;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ImportUtils;
import works.jubilee.timetree.util.RecurUtils;

/**
 * イベントインスタンスモデルクラス.
 */
public class OvenInstanceModel extends BaseModel<OvenInstance> implements IInstanceModel {

    /**
     * Default cap on the number of occurrences built for one event when the caller gives no count;
     * it is passed as n to RecurUtils.getRDate.
     */
    private static final int CREATE_INSTANCE_LIMIT = 365;
    /**
     * Padding added on both sides of a month window so the week before and the week after the
     * month are loaded too.
     */
    private static final long MILLIS_PER_WEEK = TimeUnit.DAYS.toMillis(7);
    /**
     * Fixed UTC instant in milliseconds that loadKeepInstances compares with activity creation
     * times.
     */
    private static final long IMAGE_PERMANENCE_DATE = new DateTime(2017, 5, 17, 0, 0, DateTimeZone.UTC).getMillis();

    /* package */ OvenInstanceModel() {
    }

    // region User Interface Loading Methods

    /**
     * 指定した月のインスタンスを取得する.
     *
     * @param calendarId       指定するカレンダーid
     * @param monthPosition    絶対月位置
     * @param alldaySortOption イベント絞り込み処理を再現するか否か
     * @param listener         ロード完了時のリスナ
     */
    @Override
    public void loadByMonthPosition(
        long calendarId,
        int monthPosition,
        boolean alldaySortOption,
        final DataLoadedListener<List<OvenInstance>> listener) {

        // 月の前後1週間分を含めて取得する
        final long begin = CalendarUtils.getMillisByMonthPosition(monthPosition) - MILLIS_PER_WEEK;
        // The window runs from 7 days before the first millisecond of the month to 7 days after
        // the first millisecond of the next month.
        final long end = CalendarUtils.getMillisByMonthPosition(monthPosition + 1) + MILLIS_PER_WEEK;
        loadByTerm(new long[]{calendarId}, begin, end, false, false, alldaySortOption, listener);
    }

    /**
     * 指定した日のインスタンスを取得する.
     *
     * @param calendarId       指定するカレンダーid
     * @param dayPosition      絶対日位置
     * @param alldaySortOption イベント絞り込み処理を再現するか否か
     * @param listener         ロード完了時のリスナ
     */
    @Override
    public void loadByDayPosition(final long calendarId,
                                  final int dayPosition,
                                  boolean alldaySortOption,
                                  final DataLoadedListener<List<OvenInstance>> listener) {

        final long begin = CalendarUtils.getMillisByDayPosition(dayPosition);
        // Subtracting one keeps the window inside a single day: begin is midnight and end is
        // 23:59:59.999, so an event starting at the next midnight fails the start-after-end test
        // in createInstance.
        final long end = begin + CalendarUtils.MILLIS_OF_DAY - 1;
        loadByTerm(new long[]{calendarId}, begin, end, true, true, alldaySortOption, listener);
    }

    /**
     * 指定した期間のインスタンスを取得する.
     *
     * @param calendarIds      指定するカレンダーID
     * @param begin            期間の開始時刻
     * @param end              期間の終了時刻
     * @param alldaySortOption 終日の優先扱い
     * @param listener         ロード完了時のリスナ
     */
    @Override
    public void loadByTerm(
        final long[] calendarIds,
        final long begin,
        final long end,
        final boolean alldaySortOption,
        final boolean includeDeleted,
        final DataLoadedListener<List<OvenInstance>> listener) {

        loadByTerm(calendarIds, begin, end, alldaySortOption, includeDeleted, false, listener);
    }

    /**
     * 指定した期間のインスタンスを取得する.
     *
     * @param calendarIds      指定するカレンダーID
     * @param begin            期間の開始時刻
     * @param end              期間の終了時刻
     * @param alldaySortOption 終日の優先扱い
     * @param activity         アクティビティのコメント情報が必要か否か
     * @param searchEvent      イベント絞り込み処理を再現するか否か
     * @param listener         ロード完了時のリスナ
     */
    @Override
    public void loadByTerm(
        final long[] calendarIds,
        final long begin,
        final long end,
        final boolean alldaySortOption,
        final boolean activity,
        final boolean searchEvent,
        final DataLoadedListener<List<OvenInstance>> listener) {

        // Runs the synchronous loader on AsyncTask.THREAD_POOL_EXECUTOR, so several loads can
        // overlap. onPostExecute then calls the listener on the main thread, so the listener must
        // not be null.
        new AsyncTask<Void, Void, List<OvenInstance>>() {
            @Override
            protected List<OvenInstance> doInBackground(Void... voids) {
                return loadInBackground();
            }
            @Override
            protected void onPostExecute(List<OvenInstance> instances) {
                deliverResult(instances);
            }
            protected List<OvenInstance> loadInBackground() {
                return loadByTerm(calendarIds, begin, end, alldaySortOption, true, activity, searchEvent);
            }
            protected void deliverResult(List<OvenInstance> instances) {
                listener.onDataLoaded(instances);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Blocks on database reads on the calling thread; the async overloads call it from a pool
     * thread. Steps: fetch events, collect birthday exclusions, expand, attach comments, sort.
     */
    public List<OvenInstance> loadByTerm(
        long[] calendarIds,
        long begin,
        long end,
        boolean alldaySortOption,
        boolean includeDeleted,
        boolean activity,
        boolean searchEvent) {

        // 終日でない予定用に、端末のタイムゾーンのオフセット分をずらした期間を求める
        long beginLocal = begin - DateTimeZone.getDefault().getOffset(begin);
        // begin and end are wall-clock positions measured as UTC, and subtracting the device
        // offset turns them into real instants for timed events. For example, at +9:00 a begin of
        // 00:00 UTC becomes 15:00 UTC of the previous day, which is local midnight. All-day events
        // keep the unshifted values because their occurrences are computed in UTC.
        long endLocal = end - DateTimeZone.getDefault().getOffset(end);

        // Events are fetched with the unshifted window, and each event is then clipped again by
        // createInstance using the window that fits its kind.
        List<OvenEvent> events = Models.ovenEvents().loadByTerm(
            calendarIds, begin, end, includeDeleted, searchEvent
        );
        // Must be built before the loop below, because parents read it to get their extra excluded
        // dates.
        Map<String, List<DateValue>> exDates = collectBirthdayChildDates(events);
        // Without the activity flag an empty map is used, so every instance gets a null latest
        // comment.
        Map<String, OvenEventActivity> commentMap = activity
            ? Models.eventActivities().getLatestUserComment(events)
            : new HashMap<String, OvenEventActivity>();

        // 予定ごとにインスタンスを作成する
        List<OvenInstance> instances = new ArrayList<>();
        for (OvenEvent event : events) {
            // Each birthday child date becomes an EXDATE on its parent, so the parent produces no
            // occurrence on a day a child already covers. This changes the loaded event object
            // itself.
            if (event.getType() == EventKind.BIRTHDAY_PARENT) {
                List<DateValue> extraDates = exDates.get(event.getId());
                if (extraDates != null) {
                    for (DateValue date : extraDates) {
                        event.addEXDate(RecurUtils.formatEXDateString(date));
                    }
                }
            }
            // Each event adds zero, one or up to CREATE_INSTANCE_LIMIT instances that fall in the
            // window.
            instances.addAll(
                createInstance(
                    event,
                    event.getAllDay() ? begin : beginLocal,
                    event.getAllDay() ? end : endLocal
                )
            );
        }
        for (OvenInstance instance : instances) {
            // All instances of one recurring event receive the same comment, because the map is
            // keyed by event ID.
            instance.setLatestUserComment(commentMap.get(instance.getEventId()));
        }

        // ソートを実行して結果の配列を作成する
        Collections.sort(instances, alldaySortOption ? new AllDaySort() : new StartAtSort());

        return instances;
    }

    /**
     * Keep用のイベント・インスタンスを取得する.
     *
     * @param calendarIds 指定するカレンダーID
     * @param limit       取得上限
     * @param offset      取得開始地点
     * @param listener    ロード完了時のリスナ
     */
    @Override
    public void loadKeepByUpdatedAt(
        final long[] calendarIds,
        final int limit,
        final int offset,
        final DataLoadedListener<List<KeepOvenInstance>> listener
    ) {
        new AsyncTask<Void, Void, List<KeepOvenInstance>>() {
            @Override
            protected List<KeepOvenInstance> doInBackground(Void... voids) {
                return loadInBackground();
            }

            @Override
            protected void onPostExecute(List<KeepOvenInstance> instances) {
                deliverResult(instances);
            }

            protected List<KeepOvenInstance> loadInBackground() {
                return loadKeepInstances(calendarIds, limit, offset);
            }

            protected void deliverResult(List<KeepOvenInstance> instances) {
                listener.onDataLoaded(instances);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    private List<KeepOvenInstance> loadKeepInstances(final long[] calendarIds, final int limit, final int offset) {
        // A null or empty calendar list returns a new empty list without touching the database.
        if (calendarIds == null || calendarIds.length == 0) {
            return new ArrayList<>();
        }
        List<OvenEvent> events = Models.ovenEvents().loadKeepByUpdatedAt(calendarIds, limit, offset);
        Map<String, OvenEventActivity> activityMap = Models.eventActivities().getLatestUserImage(events);
        List<KeepOvenInstance> instances = new ArrayList<>();
        for (OvenEvent event : events) {
            // Keep entries use the event's own start and end, giving one entry per event with no
            // recurrence expansion and no excluded-date check.
            KeepOvenInstance keepOvenInstance = new KeepOvenInstance(
                create(event, event.getStartAt(), event.getEndAt())
            );
            // 公開イベント以外は、永続化日以降の最新画像のURLを設定する
            if (!event.isPublicEvent()) {
                OvenEventActivity activity = activityMap.get(event.getId());
                // Public events never get an image URL. Others get one only from a latest image
                // activity created at or after IMAGE_PERMANENCE_DATE.
                // The URL is the first attached image's, read as the built event-detail rows read it;
                // an activity with no images leaves it unset.
                if (activity != null && activity.getCreatedAt() >= IMAGE_PERMANENCE_DATE
                        && activity.hasAttachmentImages()) {
                    keepOvenInstance.imageUrl = activity.getImages().get(0)
                            .getImageUrl(AppServices.getApplicationContext());
                }
            }
            instances.add(keepOvenInstance);
        }
        return instances;
    }

    /**
     * イベント・インスタンスを取得する(直近のアクティビティ付き)
     *
     * @param calendarIds 指定するカレンダーID
     * @param limit       取得上限
     * @param offset      取得開始地点
     * @param listener    ロード完了時のリスナ
     */
    @Override
    public void loadWithFeedByUpdatedAt(
        final long[] calendarIds,
        final int limit,
        final int offset,
        final DataLoadedListener<List<OvenInstance>> listener
    ) {
        new AsyncTask<Void, Void, List<OvenInstance>>() {
            @Override
            protected List<OvenInstance> doInBackground(Void... voids) {
                return loadInBackground();
            }

            @Override
            protected void onPostExecute(List<OvenInstance> instances) {
                deliverResult(instances);
            }
            protected List<OvenInstance> loadInBackground() {
                return loadWithFeedByUpdatedAt(calendarIds, true, limit, offset);
            }
            protected void deliverResult(List<OvenInstance> instances) {
                listener.onDataLoaded(instances);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public List<OvenInstance> loadWithFeedByUpdatedAt(
        final long[] calendarIds,
        final boolean orderCase,
        final int limit,
        final int offset
    ) {
        // A null or empty calendar list returns a new empty list without a query.
        if (calendarIds == null || calendarIds.length == 0) {
            return new ArrayList<>();
        }
        List<OvenEvent> events = Models.ovenEvents().loadAllByUpdatedAt(calendarIds, orderCase, limit, offset);
        Map<String, OvenEventActivity> activityMap = Models.eventActivities().getLatestFeed(events);
        List<OvenInstance> instances = new ArrayList<>();
        for (OvenEvent event : events) {
            // Set on the event before expansion so that the created instances, which hold the
            // event, carry its latest feed activity.
            event.setLatestEventActivity(activityMap.get(event.getId()));
            // A count of 1 keeps only the first occurrence. A single event whose start date is in
            // its own EXDATEs gives no instance and drops out of the list.
            instances.addAll(createInstance(event, 1));
        }
        return instances;
    }

    // endregion User Interface Loading Methods

    // region Utility Methods

    /**
     * 基本情報のみのインスタンスを取得する.
     * 繰り返しは一回目のみを基本インスタンスとする。
     */
    @Override
    public OvenInstance loadBaseInstance(OvenEvent event) {
        // Returns null when the event's start date is among its excluded dates.
        return createBaseInstance(event);
    }

    /**
     * 指定の開始時刻の繰り返しインスタンスを取得する.
     *
     * @param event   指定する繰り返し予定
     * @param startAt 開始時刻
     * @return 指定された以降の繰り返しインスタンス（存在しない場合はnull）
     */
    @Override
    public OvenInstance loadInstanceByStartAt(final OvenEvent event, final long startAt) {
        // Uses a zero-width window at startAt with a cap of 1. A single event qualifies only if
        // startAt lies from its start up to, but not including, its end.
        List<OvenInstance> instances = createInstance(event, startAt, startAt, 1);
        // Any result other than exactly one instance, including an empty list, returns null.
        if (instances.size() != 1) {
            return null;
        }
        return instances.get(0);
    }

    /**
     * 全てのインスタンスを取得する.
     * 仕様上繰り返しが無限になるので、注意が必要（上限は{@link #CREATE_INSTANCE_LIMIT}）。
     */
    public List<OvenInstance> load(final OvenEvent event) {
        // The window is unbounded, so only CREATE_INSTANCE_LIMIT stops an endless recurrence.
        return createInstance(event);
    }

    /**
     * インスタンス更新を通知する.
     *
     * @param event 更新されたイベント
     */
    public void postInstancesUpdate(final OvenEvent event) {
        EBInstancesUpdate.Type type = EBInstancesUpdate.Type.NO_RECUR;
        // A null or empty recurrence string counts as non-recurring.
        if (event.getRecurrences() != null && event.getRecurrences().length() > 0) {
            type = EBInstancesUpdate.Type.RECUR;
        }
        postEvent(new EBInstancesUpdate(event.getCalendarId(), event.getId(), type));
    }

    /**
     * 指定された全ての繰り返しインスタンス数を取得する.
     *
     * @param event 指定する繰り返し予定
     * @return インスタンス数
     */
    public long count(OvenEvent event) {
        return countInstance(event);
    }

    /**
     * 削除対象の誕生日予定のインスタンスを除去する.
     * キーは "カレンダーID_作成者ID".
     */
    public List<OvenInstance> procDeleteBirthday(List<OvenInstance> instances, Map<String, Boolean> deleteEvents) {
        // Keeps the input order; only birthday parent instances are checked against the map.
        List<OvenInstance> instanceList = new ArrayList<>();
        for (OvenInstance instance : instances) {
            if (instance.getOvenEvent().getType() == EventKind.BIRTHDAY_PARENT) {
                long authorId = instance.getOvenEvent().getAuthorId();
                long calendarId = instance.getCalendarId();
                // For example, calendar 12 and author 34 give the key "12_34".
                String key = String.format("%d_%d", calendarId, authorId);
                // Any non-null value, even Boolean.FALSE, removes the instance.
                if (deleteEvents.get(key) != null) {
                    continue;
                }
            }
            instanceList.add(instance);
        }
        return instanceList;
    }

    // endregion Utility Methods

    // region Instance Methods

    /**
     * 指定した開始時刻のインスタンスを取得.
     *
     * @param oe      指定するイベントトラック
     * @param startAt 開始時刻
     * @param endAt   終了時刻
     * @return 作成されたインスタンス
     */
    public OvenInstance create(final OvenEvent oe, final long startAt, final long endAt) {
        // Callers choose the times, so no window or excluded-date check happens here.
        return new OvenInstance(0L, startAt, endAt, oe, null);
    }

    public OvenInstance createBaseInstance(final OvenEvent oe) {
        // Empty by default, so the lookup below finds nothing when the event has no EXDATE.
        SparseArray<?> exDate = new SparseArray<>();
        if (oe.hasEXDate()) {
            exDate = RecurUtils.getEXDate(oe.getEXDateCompat());
        }
        OvenInstance baseInstance = create(oe, oe.getStartAt(), oe.getEndAt());
        // Excluded dates are looked up by the UTC calendar date of the start, as produced by
        // toDateInteger.
        if (exDate.get(toDateInteger(baseInstance.getStartAt())) != null) {
            return null;
        }
        return baseInstance;
    }

    /**
     * 全てのインスタンス(上限件数が存在)を取得する.
     * 繰り返しがあれば、上限まで生成する.
     * 繰り返しがない場合は、1件の配列で返す.
     *
     * @param oe 指定するイベントトラック
     * @return インスタンスの配列
     */
    public List<OvenInstance> createInstance(final OvenEvent oe) {
        // Long.MIN_VALUE and Long.MAX_VALUE make the window unbounded, leaving the cap as the only
        // limit.
        return createInstance(oe, Long.MIN_VALUE, Long.MAX_VALUE, CREATE_INSTANCE_LIMIT);
    }

    /**
     * 指定した期間内にあるインスタンスを取得する.
     *
     * @param oe    指定するイベントトラック
     * @param begin 期間の開始時刻
     * @param end   期間の終了時刻
     * @return インスタンスの配列
     */
    public List<OvenInstance> createInstance(final OvenEvent oe, final long begin, final long end) {
        return createInstance(oe, begin, end, CREATE_INSTANCE_LIMIT);
    }

    /**
     * 指定した数のインスタンスを取得する.
     *
     * @param oe 指定するイベントトラック
     * @param n  インスタンス数の上限
     * @return インスタンスの配列
     */
    public List<OvenInstance> createInstance(final OvenEvent oe, int n) {
        return createInstance(oe, Long.MIN_VALUE, Long.MAX_VALUE, n);
    }

    /**
     * あるイベントトラックから期間内の発生を指定回数分だけ取得する.
     *
     * @param oe    指定するイベントトラック
     * @param begin 期間の開始時刻
     * @param end   期間の終了時刻
     * @param n     インスタンス数の上限
     * @return インスタンスの配列
     */
    public List<OvenInstance> createInstance(final OvenEvent oe, final long begin, final long end, final int n) {
        List<OvenInstance> instances = new ArrayList<>();
        // A single event is left out when any of three cases holds. Take a window starting at
        // 10:00: a timed 9:00–10:00 event is out because it ends exactly at begin. A zero-length
        // event at 10:00 and an all-day event ending at 10:00 stay in.
        if (!oe.hasRecurrences()) {
            // !(終了条件外 || 開始条件外)
            if (!(
                // 終日でなく長さのある予定で、期間の開始以前に終わるものは弾く
                (!oe.getAllDay() && oe.getStartAt() != oe.getEndAt() && oe.getEndAt() <= begin)
                || oe.getStartAt() > end || oe.getEndAt() < begin
            )) {
                OvenInstance baseInstance = createBaseInstance(oe);
                if (baseInstance != null) {
                    instances.add(baseInstance);
                }
            }
        } else {
            // All-day occurrences are computed in UTC, and timed ones in the event's start zone as
            // resolved by ImportUtils.getAvailableTimeZone.
            final DateTimeZone tz = oe.getAllDay()
                ? DateTimeZone.UTC
                : ImportUtils.getAvailableTimeZone(oe.getStartTimezone());
            final DateTime baseDate = new DateTime(oe.getStartAt(), tz);
            // RecurUtils receives the raw duration, the window and the cap n, and returns
            // occurrence dates only; the time of day is added below.
            final List<DateValue> dates = RecurUtils.getRDate(
                oe.getRecurrencesJSONArray(),
                oe.getStartAt(),
                oe.getEndAt() - oe.getStartAt(),
                tz,
                begin,
                end,
                n
            );
            // Negative durations are clamped to zero so that an occurrence never ends before it
            // starts.
            long durationAt = Math.max(0, oe.getEndAt() - oe.getStartAt());
            for (DateValue date : dates) {
                // Each occurrence takes the base start's hour and minute in tz, so the wall-clock
                // time stays fixed across offset changes. The seconds and milliseconds of the
                // original start are dropped.
                DateTime time = CalendarUtils.getValidDateTime(
                    date.year(),
                    date.month(),
                    date.day(),
                    baseDate.getHourOfDay(),
                    baseDate.getMinuteOfHour(),
                    tz
                );
                // A null from getValidDateTime skips that date, so no instance is made for it.
                if (time == null) {
                    continue;
                }
                instances.add(create(oe, time.getMillis(), time.getMillis() + durationAt));
            }
        }
        return instances;
    }

    /**
     * インスタンス数を取得する.
     */
    public int countInstance(final OvenEvent oe) {
        if (!oe.hasRecurrences()) {
            // Matches createBaseInstance: 0 when the start date is excluded, otherwise 1.
            return createBaseInstance(oe) == null ? 0 : 1;
        } else {
            final DateTimeZone tz = oe.getAllDay()
                ? DateTimeZone.UTC
                : ImportUtils.getAvailableTimeZone(oe.getStartTimezone());
            // No window, cap or per-date validation is passed here, so the count is the size of
            // the full date list RecurUtils returns.
            final List<DateValue> dates = RecurUtils.getRDate(
                oe.getRecurrencesJSONArray(),
                oe.getStartAt(),
                oe.getEndAt() - oe.getStartAt(),
                tz
            );
            return dates.size();
        }
    }

    // endregion Instance Methods

    // region Private Methods

    private int toDateInteger(long millis) {
        // Uses the UTC calendar date; for example, a start at 23:30 UTC counts as that day even on
        // a device at +9:00.
        DateTime dateTime = new DateTime(millis, DateTimeZone.UTC);
        return RecurUtils.getIntegerValue(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth());
    }

    private Map<String, List<DateValue>> collectBirthdayChildDates(List<OvenEvent> events) {
        // Groups birthday child start dates by parent ID; all other events are skipped.
        Map<String, List<DateValue>> map = new HashMap<>();
        for (OvenEvent child : events) {
            if (child.getType() != EventKind.BIRTHDAY_CHILD) {
                continue;
            }
            List<DateValue> dates = map.get(child.getParentId());
            if (dates == null) {
                dates = new ArrayList<>();
            }
            // Dates are taken in UTC, the same zone createInstance uses for all-day occurrences.
            dates.add(CalendarUtils.getDateValue(child.getStartAt(), DateTimeZone.UTC));
            map.put(child.getParentId(), dates);
        }
        return map;
    }

    // endregion Private Methods

    // region Soft From Old

    /**
     * 指定月のイベントインスタンスのリストを取得する.
     *
     * @param calendarId 取得するイベントインスタンスのカレンダーID
     * @param monthPos   絶対月位置
     * @return イベントインスタンスのリスト
     */
    public List<OvenInstance> countByMonthPosition(long calendarId, int monthPos) {
        // Unlike loadByMonthPosition, no week of padding is added, and the instances themselves
        // are returned.
        final long begin = CalendarUtils.getMillisByMonthPosition(monthPos);
        final long end = CalendarUtils.getMillisByMonthPosition(monthPos + 1);
        return loadByTerm(new long[]{calendarId}, begin, end, false, false, false, false);
    }

    public Observable<List<OvenInstance>> loadBySearchOption(List<Long> activeCalendarIds,
                                                             List<String> tags,
                                                             LongSparseArray<List<Long>> tagMap,
                                                             LongSparseArray<List<Long>> memberMap
    ) {
        // Each subscription starts its own paging from offset 0 on the subscribing thread.
        return Observable.create(
            e -> emitSearchResults(activeCalendarIds, tags, tagMap, memberMap, e)
        );
    }

    private static void emitSearchResults(
        List<Long> calendarIds,
        List<String> keywords,
        LongSparseArray<List<Long>> tags,
        LongSparseArray<List<Long>> members,
        ObservableEmitter<List<OvenInstance>> emitter) throws Exception {

        // Events are read 200 at a time, and offset advances by the same amount after each page.
        int limit = 200;
        int offset = 0;
        // Runs until disposed; onComplete on an Observable.create emitter marks it disposed, so
        // completing also ends this loop.
        while (!emitter.isDisposed()) {
            // TODO: インスタンスを一度に全件取得するロジックにせざるを得ないのは避けたい。
            List<OvenEvent> eventList = Models.ovenEvents().loadByStartAt(
                calendarIds, limit, offset
            ).blockingGet();
            // An empty page means every event has been read.
            if (eventList.size() == 0) {
                // これ以上の予定が無いので終了する
                emitter.onComplete();
                return;
            }
            // Checked again because the blocking read above can outlast a dispose.
            if (emitter.isDisposed()) {
                return;
            }

            List<OvenInstance> instances = new ArrayList<>();
            for (OvenEvent event : eventList) {
                // Events that fail the keyword, tag and member filter add nothing. A matching
                // event expands to at most CREATE_INSTANCE_LIMIT instances.
                if (!Models.ovenEvents().isExistInSearch(event, keywords, tags, members)) {
                    continue;
                }
                instances.addAll(Models.ovenInstances().createInstance(event));
            }

            int totalSize = instances.size();
            // Sends chunks of at most 500. For example, 1200 instances go out as 0–500, 500–1000
            // and 1000–1200, with a 100 ms pause before the second and third. Each chunk is a
            // subList view of the same list.
            for (int sentOffset = 0; sentOffset < totalSize; sentOffset += 500) {
                // 500件ごとに間隔をあけて送信する
                if (sentOffset != 0) {
                    try {
                        // An interrupt is swallowed and sending continues.
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                    }
                }

                if (emitter.isDisposed()) {
                    return;
                }
                emitter.onNext(instances.subList(
                    sentOffset, sentOffset + (sentOffset + 500 > totalSize ? totalSize - sentOffset : 500)
                ));
            }

            // A short page means no more events remain, so the stream completes after sending its
            // chunks.
            if (eventList.size() < limit) {
                emitter.onComplete();
            }
            offset += limit;
        }
    }

    // endregion Soft From Old

    // region Instance Sort Internal Class

    static class AllDaySort implements Comparator<OvenInstance> {
        /**
         * Puts all-day instances before timed ones, then orders by display start from
         * getDisplayStartAt, then by creation time ascending. When either creation time is null,
         * the two compare equal.
         */
        @Override
        public int compare(OvenInstance a, OvenInstance b) {
            // 終日の後ろ
            if (!a.getAllDay() && b.getAllDay()) {
                return 1;
            }
            // 終日の前
            if (a.getAllDay() && !b.getAllDay()) {
                return -1;
            }
            // 開始時間が後ろ
            if (OvenInstanceDisplayKt.getDisplayStartAt(a, AppServices.getApplicationContext()) > OvenInstanceDisplayKt.getDisplayStartAt(b, AppServices.getApplicationContext())) {
                return 1;
            }
            // 開始時間が前
            if (OvenInstanceDisplayKt.getDisplayStartAt(a, AppServices.getApplicationContext()) < OvenInstanceDisplayKt.getDisplayStartAt(b, AppServices.getApplicationContext())) {
                return -1;
            }
            // 先に作成されたものを前
            if (a.getOvenEvent().getCreatedAt() != null && b.getOvenEvent().getCreatedAt() != null) {
                if (a.getOvenEvent().getCreatedAt() > b.getOvenEvent().getCreatedAt()) {
                    return 1;
                }
                if (a.getOvenEvent().getCreatedAt() < b.getOvenEvent().getCreatedAt()) {
                    return -1;
                }
            }
            return 0;
        }
    }

    static class StartAtSort implements Comparator<OvenInstance> {
        /**
         * Orders by display start first. Only when starts are equal do all-day instances come
         * first, then the earlier-created ones; a null creation time gives a tie.
         */
        @Override
        public int compare(OvenInstance a, OvenInstance b) {
            // 開始時間が後ろ
            if (OvenInstanceDisplayKt.getDisplayStartAt(a, AppServices.getApplicationContext()) > OvenInstanceDisplayKt.getDisplayStartAt(b, AppServices.getApplicationContext())) {
                return 1;
            }
            // 開始時間が前
            if (OvenInstanceDisplayKt.getDisplayStartAt(a, AppServices.getApplicationContext()) < OvenInstanceDisplayKt.getDisplayStartAt(b, AppServices.getApplicationContext())) {
                return -1;
            }
            // 終日の後ろ
            if (!a.getAllDay() && b.getAllDay()) {
                return 1;
            }
            // 終日の前
            if (a.getAllDay() && !b.getAllDay()) {
                return -1;
            }
            // 先に作成されたものを前
            if (a.getOvenEvent().getCreatedAt() != null && b.getOvenEvent().getCreatedAt() != null) {
                if (a.getOvenEvent().getCreatedAt() > b.getOvenEvent().getCreatedAt()) {
                    return 1;
                }
                if (a.getOvenEvent().getCreatedAt() < b.getOvenEvent().getCreatedAt()) {
                    return -1;
                }
            }
            return 0;
        }
    }

    // endregion Instance Sort Internal Class
}
