/*
 * Reads and writes memorial day rows through the injected MemorialdayDao, wrapping each operation
 * in RxJava so the database work runs only when the result is subscribed. Reads keep only rows
 * whose DeactivatedAt is null, and writes use insert-or-replace calls. The dao field is filled by
 * the component injection in the no-argument constructor and must be set before any read or write
 * runs.
 */
package works.jubilee.timetree.repository.memorialday;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;

import works.jubilee.timetree.db.Memorialday;
import works.jubilee.timetree.db.MemorialdayDao;
import works.jubilee.timetree.di.component.repository.memorialday.DaggerMemorialdayLocalDataSourceComponent;

@Module
public class MemorialdayLocalDataSource {

    @Inject MemorialdayDao dao;

    public MemorialdayLocalDataSource() {
        DaggerMemorialdayLocalDataSourceComponent.create().inject(this);
    }

    @Provides
    MemorialdayLocalDataSource createSource() {
        return new MemorialdayLocalDataSource();
    }

    public Single<List<Memorialday>> load() {
        // fromCallable defers the query until subscription and turns an exception thrown by the
        // query into an error of the Single.
        return Single.fromCallable(this::queryActive);
    }

    private List queryActive() throws Exception {
        return dao.queryBuilder()
                .where(MemorialdayDao.Properties.DeactivatedAt.isNull())
                .list();
    }

    public Single<List<Memorialday>> loadByCountryIso(String countryIso) {
        // Each call builds its own Single, with the country code captured when loadByCountryIso is
        // called.
        return Single.fromCallable(() -> queryByCountryIso(countryIso));
    }

    private List queryByCountryIso(String countryIso) throws Exception {
        return dao.queryBuilder()
                .where(
                        MemorialdayDao.Properties.CountryIso.eq(countryIso),
                        MemorialdayDao.Properties.DeactivatedAt.isNull()
                )
                .list();
    }

    public Completable upsert(List<Memorialday> memorialdays) {
        // Completable.fromAction runs the write on subscription, so nothing is stored until the
        // result is subscribed.
        return Completable.fromAction(() -> saveAll(memorialdays));
    }

    private void saveAll(List memorialdays) throws Exception {
        dao.insertOrReplaceInTx(memorialdays);
    }

    public Completable upsert(Memorialday memorialday) {
        return Completable.fromAction(() -> save(memorialday));
    }

    private void save(Memorialday memorialday) throws Exception {
        dao.insertOrReplace(memorialday);
    }

}
