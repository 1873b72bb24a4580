/*
 * Answers which memorial days fall on a date, drawing on a remote source, a local database source
 * and an in-memory cache. fetch pulls new rows for each enabled country, saves them, persists the
 * since value, drops that country's cache and reloads it from the database. get reads the cache
 * and, on a miss, fills it from the database while blocking the caller. getNames and isHoliday
 * build on get for every enabled country. upsert, delete and selectByCountryIso bypass the data
 * sources and go straight to the dao.
 */
package works.jubilee.timetree.repository.memorialday;

import works.jubilee.timetree.application.AppServices;
import android.content.Context;

import app.prefs.SharedPreferencesHelper;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.domain.usersetting.HolidayCountry;
import works.jubilee.timetree.db.DaoSession;
import works.jubilee.timetree.db.Memorialday;
import works.jubilee.timetree.db.MemorialdayDao;
import works.jubilee.timetree.di.component.repository.memorialday.DaggerMemorialdayRepositoryComponent;
import works.jubilee.timetree.util.CalendarUtils;

public class MemorialdayRepository {

    /**
     * This constructor leaves dao and sharedPreferencesHelper unset, so upsert, delete and
     * selectByCountryIso need an instance built by the two-argument constructor.
     */
    public MemorialdayRepository() {
        DaggerMemorialdayRepositoryComponent.create().inject(this);
    }

    private MemorialdayDao dao;
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Inject
    public MemorialdayRepository(DaoSession daoSession, SharedPreferencesHelper sharedPreferencesHelper) {
        this.dao = daoSession.getMemorialdayDao();
        this.sharedPreferencesHelper = sharedPreferencesHelper;
    }

    public Completable upsert(Memorialday memorialday) {
        return Completable.fromAction(() -> dao.insertOrReplace(memorialday));
    }

    public Completable upsert(List<Memorialday> memorialdays) {
        return Completable.fromAction(() -> dao.insertOrReplaceInTx(memorialdays));
    }

    public Completable delete(List<Memorialday> memorialdays) {
        return Completable.fromAction(() -> dao.deleteInTx(memorialdays));
    }

    public Single<List<Memorialday>> selectByCountryIso(String countryIso) {
        return Single.fromCallable(() -> dao.queryBuilder()
                .where(MemorialdayDao.Properties.CountryIso.eq(countryIso))
                .where(MemorialdayDao.Properties.DeactivatedAt.isNull())
                .list());
    }

    @Singleton
    MemorialdayRepository createRepository() {
        return new MemorialdayRepository();
    }

    @Inject MemorialdayRemoteDataSource remoteDataSource;
    @Inject MemorialdayLocalDataSource localDataSource;
    @Inject MemorialdayCacheDataSource cacheDataSource;

    public Single<List<Memorialday>> load(String countryIso) {
        // Reads the country's active rows and indexes them in the cache. Because the cache keeps
        // an existing index, this only refreshes it after a del.
        return localDataSource.loadByCountryIso(countryIso)
                .doOnSuccess(memorialdays -> storeInCache(countryIso, memorialdays));
    }

    private void storeInCache(String countryIso, List memorialdays) throws Exception {
        cacheDataSource.set(countryIso, memorialdays);
    }

    public Observable<List<Memorialday>> fetch() {
        // Countries are fetched one after another in HolidayCountry order, each starting after the
        // previous one completes. With no enabled country, the result completes without items.
        Observable<List<Memorialday>> observable = Observable.empty();
        for (HolidayCountry item: HolidayCountry.values()) {
            if (!AppManager.getInstance().isMemorialdayEnabled(item.getCountryIso())) continue;
            observable = observable.concatWith(fetch(item.getCountryIso()));
        }

        return observable;
    }

    // Non-empty results are stored locally, the new since value is saved, the cache is dropped and reloaded from the database.
    public Observable<List<Memorialday>> fetch(String countryIso) {
        return remoteDataSource
                .fetch(countryIso)
                .filter(MemorialdayRepository::hasItems)
                .map(this::upsertLocal)
                .map(placeholder -> invalidateRemote(countryIso, placeholder))
                .flatMapObservable(placeholder -> loadFromLocal(countryIso, placeholder));
    }

    private static boolean hasItems(List memorialdays) throws Exception {
        return memorialdays.size() > 0;
    }

    private Disposable upsertLocal(List memorialdays) throws Exception {
        return localDataSource.upsert(memorialdays).subscribe();
    }

    private Disposable invalidateRemote(String countryIso, Disposable placeholder) throws Exception {
        // The since is written only now that the rows are stored. The cache entry must then be
        // removed because set ignores a country that is already indexed; without del, the reload
        // would keep the old index.
        remoteDataSource.updateSince(countryIso);
        cacheDataSource.del(countryIso);

        return placeholder;
    }

    private ObservableSource loadFromLocal(String countryIso, Disposable placeholder) throws Exception {
        // The placeholder is ignored. The reload emits the country's full active list from the
        // database, not only the fetched rows.
        return load(countryIso)
                .toObservable();
    }

    public List<Memorialday> get(String countryIso, int unixtime) {
        // A null from the cache means the country is not indexed, so the database is read and
        // waited on in the calling thread; a failing read throws here. After the load, a country
        // with no rows still has an empty index, so the second read returns an empty list, not
        // null.
        if (cacheDataSource.get(countryIso, unixtime) == null) {
            load(countryIso).blockingGet();
        }

        return cacheDataSource.get(countryIso, unixtime);
    }

    public String getNames(Context context, long milliseconds) {
        // Uses a flag of true and a single space as the divider.
        return getNames(context, milliseconds, true, " ");
    }

    /**
     * Countries are visited in priority order for the app's country. The divider goes only between
     * titles: for example, titles A and B with divider " " give "A B". The countries of this
     * version carry no flag (the instance builders pass an empty one), so {@code flag} adds nothing.
     */
    public String getNames(Context context, long milliseconds, boolean flag, String divider) {
        StringBuilder sb = new StringBuilder();

        for (HolidayCountry item : HolidayCountry.priorityValues(AppServices.getLocaleManager().getCountry())) {
            if (!AppManager.getInstance().isMemorialdayEnabled(item.getCountryIso())) continue;

            for (Memorialday memorialday: get(item.getCountryIso(), CalendarUtils.getUnixtime(milliseconds))) {
                if (sb.length() > 0) sb.append(divider);
                sb.append(memorialday.getTitle());
            }
        }

        return sb.toString();
    }

    public boolean isHoliday(long milliseconds) {
        // Returns true as soon as any enabled country has an entry on that day whose getWorkDay is
        // false; entries marked as work days do not count.
        for (HolidayCountry item: HolidayCountry.values()) {
            if (!AppManager.getInstance().isMemorialdayEnabled(item.getCountryIso())) continue;

            for (Memorialday memorialday: get(item.getCountryIso(), CalendarUtils.getUnixtime(milliseconds))) {
                if (!memorialday.getWorkDay()) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isHoliday(LocalDate localDate) {
        // The date is converted to milliseconds at the start of that day in UTC, independent of
        // the device time zone.
        return isHoliday(localDate.toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis());
    }

}
