/*
 * Saves and searches location predictions in the local database through the DAO taken from the
 * session. upsert defers to store, which picks the match key: the place id when one is set,
 * otherwise the name among rows without a place id. Entities with neither are rejected. Updates go
 * through the raw SQLiteDatabase, and a DAO insert follows when no row matched. searchByName
 * returns substring matches, most recently selected first.
 */
package works.jubilee.timetree.repository.locationprediction;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

import works.jubilee.timetree.db.DaoSession;
import works.jubilee.timetree.db.LocationPrediction;
import works.jubilee.timetree.db.LocationPredictionDao;

public class LocationPredictionLocalDataSource {

    private final LocationPredictionDao dao;

    @Inject
    LocationPredictionLocalDataSource(final DaoSession session) {
        dao = session.getLocationPredictionDao();
    }

    Completable upsert(final LocationPrediction prediction) {
        // Nothing runs until subscription, and the work runs on the subscriber's scheduler; the
        // IllegalArgumentException from store arrives as onError.
        return Completable.fromAction(() -> store(prediction));
    }

    private void store(final LocationPrediction prediction) throws Exception {
        // TextUtils.isEmpty treats null and an empty string alike, so both fall through to the
        // name branch.
        if (!TextUtils.isEmpty(prediction.getPlaceId())) {
            upsertByPlaceId(prediction);
        } else if (!TextUtils.isEmpty(prediction.getName())) {
            upsertByName(prediction);
        } else {
            throw new IllegalArgumentException("invalid LocationPrediction entity.");
        }
    }

    Single<List<LocationPrediction>> searchByName(final String name) {
        return Single.fromCallable(() -> queryByName(name));
    }

    private List<LocationPrediction> queryByName(final String name) throws Exception {
        // Wrapping the name in % lets LIKE match it anywhere, e.g. "Cafe" finds "Blue Cafe Tokyo";
        // a % or _ inside the name also acts as a wildcard.
        final String query = "%" + name + "%";
        return dao.queryBuilder().where(LocationPredictionDao.Properties.Name.like(query))
                .orderDesc(LocationPredictionDao.Properties.LastSelectedAt).build().list();
    }

    // Updates the row with the same place id; inserts when none was updated.
    private void upsertByPlaceId(final LocationPrediction prediction) {
        final String where = LocationPredictionDao.Properties.PlaceId.columnName + "=?";
        final String[] whereArgs = new String[]{prediction.getPlaceId()};
        final SQLiteDatabase raw = (SQLiteDatabase) dao.getDatabase().getRawDatabase();
        // update returns how many rows changed; zero means no row had this place id, so the entity
        // is inserted instead.
        if (raw.update("LOCATION_PREDICTION", toContentValues(prediction), where, whereArgs) == 0) {
            dao.insert(prediction);
        } else {
            // The raw update bypassed the DAO, so the session is cleared to keep it from handing
            // out entities that no longer match the table.
            dao.getSession().clear();
        }
    }

    // Updates the row with the same name and no place id; inserts when none was updated.
    private void upsertByName(final LocationPrediction prediction) {
        // IS NULL keeps a name-only prediction from overwriting a row that has a place id with the
        // same name.
        final String where = LocationPredictionDao.Properties.Name.columnName + "=?" +
                " AND " +
                LocationPredictionDao.Properties.PlaceId.columnName + " IS NULL";
        final String[] whereArgs = new String[]{prediction.getName()};
        final SQLiteDatabase raw = (SQLiteDatabase) dao.getDatabase().getRawDatabase();
        if (raw.update("LOCATION_PREDICTION", toContentValues(prediction), where, whereArgs) == 0) {
            dao.insert(prediction);
        } else {
            dao.getSession().clear();
        }
    }

    private ContentValues toContentValues(final LocationPrediction prediction) {
        // The key column is not set, so matched rows keep their ids while these six columns are
        // overwritten, nulls included.
        final ContentValues values = new ContentValues();
        values.put(LocationPredictionDao.Properties.Address.columnName, prediction.getAddress());
        values.put(LocationPredictionDao.Properties.LastSelectedAt.columnName, prediction.getLastSelectedAt());
        values.put(LocationPredictionDao.Properties.Lat.columnName, prediction.getLat());
        values.put(LocationPredictionDao.Properties.Lon.columnName, prediction.getLon());
        values.put(LocationPredictionDao.Properties.Name.columnName, prediction.getName());
        values.put(LocationPredictionDao.Properties.PlaceId.columnName, prediction.getPlaceId());
        return values;
    }
}
