package works.jubilee.timetree.model;

import javax.inject.Inject;
import javax.inject.Singleton;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import works.jubilee.timetree.constant.PurposeType;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.inject.Provider;

import org.greenrobot.greendao.query.QueryBuilder;

import org.greenrobot.greendao.Property;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.oven.CalendarDeselected;

import app.prefs.SharedPreferencesHelper;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.db.OvenCalendarDao;
import works.jubilee.timetree.net.request.CalendarsOrdersRequest;
import works.jubilee.timetree.repository.calendar.CalendarRepository;

/**
 * Local store for calendars: reads go straight to the DAO, and most writes go through the
 * repository, which then posts deselect events for written calendars when asked.
 */
@Singleton
public class OvenCalendarModel implements OvenCalendarStore {
    @NonNull
    private final SharedPreferencesHelper mSharedPreferencesHelper;
    @NonNull
    private final OvenCalendarDao mDao;
    @NonNull
    private final Provider<CalendarUserModel> mCalendarUserModel;
    @NonNull
    private final Provider<MergedCalendarModel> mMergedCalendarModel;
    @NonNull
    private final CalendarRepository localDataSource;
    @NonNull
    private final MainThreadEventPoster postEvent;

    @Inject
    public OvenCalendarModel(@NonNull SharedPreferencesHelper sharedPreferencesHelper,
                             @NonNull OvenCalendarDao dao,
                             @NonNull Provider<CalendarUserModel> calendarUserModel,
                             @NonNull Provider<MergedCalendarModel> mergedCalendarModel,
                             @NonNull CalendarRepository localDataSource,
                             @NonNull MainThreadEventPoster eventPoster) {
        this.mSharedPreferencesHelper = sharedPreferencesHelper;
        this.mDao = dao;
        this.mCalendarUserModel = calendarUserModel;
        this.mMergedCalendarModel = mergedCalendarModel;
        this.localDataSource = localDataSource;
        this.postEvent = eventPoster;
    }

    private Completable upsertOrDeleteCalendars(List<OvenCalendar> calendars, boolean notify) {
        // An empty list yields a Completable that never completes
        if (calendars.size() == 0) return Completable.never();
        return localDataSource.upsertOrDelete(calendars)
                .ignoreElement()
                .doOnComplete(() -> postCalendarUpdates(notify, calendars));
    }

    /**
     * Fire-and-forget write on the io scheduler. Callers get no completion signal.
     */
    private void saveCalendar(OvenCalendar calendar, boolean notify) {
        upsertOrDeleteCalendars(Collections.singletonList(calendar), notify)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Runs only after the repository write completes. It posts one CalendarDeselected per written
     * calendar, and only when shouldNotify is true.
     */
    private void postCalendarUpdates(boolean shouldNotify, List calendars) throws Exception {
        if (shouldNotify) {
            for (OvenCalendar calendar : (List<OvenCalendar>) calendars) {
                postEvent.invoke(new CalendarDeselected(calendar.getId()));
            }
        }
    }

    private OvenCalendar loadCalendarByUser(CalendarUser calendarUser) {
        return load(calendarUser.getCalendarId());
    }

    /**
     * Users whose calendar is not stored locally are dropped. Three users with one unknown
     * calendar yield a list of two.
     */
    private Single loadCalendarsByUsers(List calendarUsers) throws Exception {
        return Single.just((List) ((List<CalendarUser>) calendarUsers).stream()
                .map(calendarUser -> loadCalendarByUser(calendarUser))
                .filter(Objects::nonNull)
                .collect(Collectors.toList()));
    }

    /**
     * Position in the requested list becomes the sort key. For ids [7, 3, 5], calendar 3 gets
     * orderBy 1. A duplicated id takes its first position.
     */
    private static void applyOrder(List calendarIds, OvenCalendar calendar) throws Exception {
        calendar.setOrderBy(((List<Long>) calendarIds).indexOf(calendar.getId()));
    }

    private void requestOrderUpdate(List calendarIds, List unused) throws Exception {
        new CalendarsOrdersRequest(calendarIds).request()
                .doOnSuccess(jsonObject -> saveCalendarsFromJson(jsonObject))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Throws JSONException when "calendars" is absent. Every written calendar posts a deselect
     * event. An empty array writes nothing and posts nothing.
     */
    private void saveCalendarsFromJson(JSONObject jsonObject) throws JSONException {
        JSONArray array = jsonObject.getJSONArray("calendars");

        List<OvenCalendar> calendars = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            calendars.add(new OvenCalendar(object));
        }

        upsertOrDeleteCalendars(calendars, true)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Unlike loadAll, a calendar with Leaved explicitly false is counted here too, as long as it
     * is not deactivated.
     */
    public long countAvailableCalendars() {
        QueryBuilder<OvenCalendar> qb = mDao.queryBuilder();
        Property leaved = OvenCalendarDao.Properties.Leaved;
        return qb.where(qb.or(leaved.eq(false), leaved.isNull()), OvenCalendarDao.Properties.DeactivatedAt.isNull()).count();
    }

    /**
     * Keeps the last-used id if nothing is displayed or it is displayed. Otherwise it falls back
     * to the last displayed id: last 4 with displayed [2, 9] returns 9.
     */
    public long getDisplayLastUsedCalendarId() {
        long lastId = getLastUsedCalendarId();
        List<Long> displayOvenCalendarIdList = this.mMergedCalendarModel.get().getDisplayOvenCalendarIdList();
        return (displayOvenCalendarIdList.size() <= 0 || displayOvenCalendarIdList.contains(Long.valueOf(lastId))) ? lastId : displayOvenCalendarIdList.get(displayOvenCalendarIdList.size() - 1).longValue();
    }

    /**
     * -1 means the preference is unset. If the stored id is unset or no longer among the active
     * calendars, the first calendar by orderBy is returned, or -1 when there are none.
     */
    public long getLastUsedCalendarId() {
        long id = this.mSharedPreferencesHelper.getLong("pkey_oven_calendar_last_used_id", -1);
        boolean isCalendarExisted = false;
        List<OvenCalendar> calendars = loadAll();
        if (id != -1) {
            Iterator<OvenCalendar> it = calendars.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (it.next().getId().longValue() == id) {
                    isCalendarExisted = true;
                    break;
                }
            }

        }

        if (!isCalendarExisted) {
            return (long) (calendars.size() > 0 ? calendars.get(0).getId().longValue() : -1);
        } else {
            return id;
        }
    }

    /**
     * Blocks the calling thread for each write, one calendar at a time. Entries are applied in the
     * map's iteration order.
     */
    @SuppressLint("CheckResult")
    public void incrementUnreadCountForEventsUpdate(CountMap<Long> androidMap) {
        for (Map.Entry<Long, Integer> entry : androidMap.entrySet()) {
            long calendarId = entry.getKey().longValue();
            int unreadIncrease = entry.getValue().intValue();

            OvenCalendar calendar = load(calendarId);
            calendar.setUnreadCount(calendar.getUnreadCount() + unreadIncrease);

            localDataSource
                    .upsert(calendar)
                    .blockingGet();
        }
    }

    /**
     * Sets every calendar's unread count back to 0, one blocking write per calendar.
     */
    @SuppressLint("CheckResult")
    public void clearUnreadCountAll() {
        for (OvenCalendar calendar : loadAll()) {
            calendar.setUnreadCount(0);
            localDataSource
                    .upsert(calendar)
                    .blockingGet();
        }
    }

    @Override
    public OvenCalendar load(long calendarId) {
        return mDao.load(Long.valueOf(calendarId));
    }

    /**
     * Only calendars that are not deactivated and have no Leaved value, sorted by orderBy
     * ascending.
     */
    public List<OvenCalendar> loadAll() {
        return mDao.queryBuilder()
                .where(OvenCalendarDao.Properties.DeactivatedAt.isNull(), OvenCalendarDao.Properties.Leaved.isNull())
                .orderAsc(OvenCalendarDao.Properties.OrderBy)
                .list();
    }

    /**
     * True when every calendar of {@link #loadAll()} has the private purpose (also when there is
     * none).
     */
    public boolean hasOnlyPrivateCalendar() {
        for (OvenCalendar calendar : loadAll()) {
            if (PurposeType.get(calendar.getPurpose()) != PurposeType.PRIVATE) {
                return false;
            }
        }
        return true;
    }

    public Single<List<OvenCalendar>> loadAllSingle() {
        return Single.fromCallable(() -> loadAll());
    }

    /**
     * The result follows loadAll's orderBy order, not the order of calendarIds. Ids of inactive or
     * unknown calendars are skipped.
     */
    public List<OvenCalendar> loadByCalendarIds(List<Long> calendarIds) {
        List<OvenCalendar> calendars = new ArrayList<>();
        for (OvenCalendar calendar : loadAll()) {
            if (calendarIds.contains(calendar.getId())) {
                calendars.add(calendar);
            }
        }
        return calendars;
    }

    public Single<List<OvenCalendar>> loadByUserId(long userId) {
        return this.mCalendarUserModel.get().loadUserById(userId).flatMap(users -> loadCalendarsByUsers(users));
    }

    @Override
    public void refresh(OvenCalendar calendar) {
        this.mDao.refresh(calendar);
    }

    public void setLastUsedCalendarId(long calendarId) {
        mSharedPreferencesHelper.apply("pkey_oven_calendar_last_used_id", calendarId);
    }

    /**
     * All local orders are applied before the order request is sent. The server's response is then
     * saved with notify on.
     */
    public Completable updateOrders(List<Long> calendarIds) {
        return Observable.fromIterable(calendarIds)
                .map(this::load)
                .doOnNext(calendar -> applyOrder(calendarIds, calendar))
                .doOnNext(localDataSource::upsert)
                .toList()
                .doOnSuccess(calendars -> requestOrderUpdate(calendarIds, calendars))
                .ignoreElement();
    }

    @Override
    public void updateToDB(OvenCalendar calendar) {
        // Written without posting deselect events.
        saveCalendar(calendar, false);
    }
}
