/*
 * Maps LocationPrediction to the LOCATION_PREDICTION table for greenDAO. createTable and dropTable
 * manage the schema, the two bindValues overloads copy an entity into statement parameters 1 to 7,
 * and the readEntity methods rebuild an entity from a cursor starting at a given column offset.
 * Every column is nullable, so each field is bound only when non-null and is read back as null
 * when its column is NULL. The key is the row id; SQLite assigns it on insert when the entity has
 * none, and updateKeyAfterInsert writes it back into the entity.
 */
package works.jubilee.timetree.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCATION_PREDICTION" (greenDAO schema, written in the form of the generated DAOs beside it).
 */
public class LocationPredictionDao extends AbstractDao<LocationPrediction, Long> {

    public static final String TABLENAME = "LOCATION_PREDICTION";

    /**
     * Properties of entity LocationPrediction: ordinal = column position, bind index = ordinal + 1.
     */
    public static class Properties {
        /**
         * Id is the primary-key property, as the true flag marks, so greenDAO uses it when
         * loading, updating or deleting by key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property PlaceId = new Property(1, String.class, "placeId", false, "PLACE_ID");
        public final static Property Lat = new Property(2, Double.class, "lat", false, "LAT");
        public final static Property Lon = new Property(3, Double.class, "lon", false, "LON");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Address = new Property(5, String.class, "address", false, "ADDRESS");
        public final static Property LastSelectedAt = new Property(6, Long.class, "lastSelectedAt", false, "LAST_SELECTED_AT");
    }

    public LocationPredictionDao(DaoConfig config) {
        super(config);
    }

    public LocationPredictionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // again on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCATION_PREDICTION\" (" +
                "\"ID\" INTEGER PRIMARY KEY," +
                "\"PLACE_ID\" TEXT," +
                "\"LAT\" REAL," +
                "\"LON\" REAL," +
                "\"NAME\" TEXT," +
                "\"ADDRESS\" TEXT," +
                "\"LAST_SELECTED_AT\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCATION_PREDICTION\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocationPrediction entity) {
        // Clearing first makes every skipped null field bind as NULL rather than keep a value left
        // in that slot by an earlier use of the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite picks the row id for the ID INTEGER PRIMARY
        // KEY column; a set id makes the statement target that exact row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String placeId = entity.getPlaceId();
        if (placeId != null) {
            stmt.bindString(2, placeId);
        }
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(3, lat);
        }
        Double lon = entity.getLon();
        if (lon != null) {
            stmt.bindDouble(4, lon);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }
        Long lastSelectedAt = entity.getLastSelectedAt();
        if (lastSelectedAt != null) {
            stmt.bindLong(7, lastSelectedAt);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocationPrediction entity) {
        // Binds the same seven parameters as the DatabaseStatement overload, so a change to one
        // must be made to the other as well.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String placeId = entity.getPlaceId();
        if (placeId != null) {
            stmt.bindString(2, placeId);
        }
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(3, lat);
        }
        Double lon = entity.getLon();
        if (lon != null) {
            stmt.bindDouble(4, lon);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }
        Long lastSelectedAt = entity.getLastSelectedAt();
        if (lastSelectedAt != null) {
            stmt.bindLong(7, lastSelectedAt);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset, the first of the entity's columns in the cursor; a NULL
        // there maps to a null Long rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocationPrediction readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset + 6 in property order. Checking isNull first keeps a
        // NULL coordinate null instead of reading it as a number, so shouldGetLatLon still sees it
        // as missing.
        return new LocationPrediction(            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    public void readEntity(Cursor cursor, LocationPrediction entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlaceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLat(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setLon(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastSelectedAt(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocationPrediction entity, long rowId) {
        // For example, if SQLite gives the new row id 8, the entity's id becomes 8, and later
        // updates and deletes through this entity address that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocationPrediction entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LocationPrediction entity) {
        // False only while the id is null, as before the entity's first insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
