/*
 * Persists OvenCalendarSignature entities in a five-column table through greenDAO's AbstractDao,
 * keyed by a Long id that SQLite assigns on insert when the entity has none. Every column is
 * nullable, so each field is bound only when non-null and read back with an isNull check, and a
 * NULL column always becomes a null field. Column order is shared by Properties, createTable, both
 * bindValues overloads and both readEntity overloads, and it must change in all of them together.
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
 * DAO for table "OVEN_CALENDAR_SIGNATURE" (greenDAO schema, written in the form of the generated DAOs beside it).
 */
public class OvenCalendarSignatureDao extends AbstractDao<OvenCalendarSignature, Long> {

    public static final String TABLENAME = "OVEN_CALENDAR_SIGNATURE";

    /**
     * Properties of entity OvenCalendarSignature: ordinal = column position, bind index = ordinal + 1.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * CALENDAR_ID has no NOT NULL constraint and no foreign key in this table, so a row may
         * point at no calendar or at one that has no row.
         */
        public final static Property CalendarId = new Property(1, Long.class, "calendarId", false, "CALENDAR_ID");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Signature = new Property(3, String.class, "signature", false, "SIGNATURE");
        public final static Property ExpireAt = new Property(4, Long.class, "expireAt", false, "EXPIRE_AT");
    }

    public OvenCalendarSignatureDao(DaoConfig config) {
        super(config);
    }

    public OvenCalendarSignatureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Identifiers are quoted, and IF NOT EXISTS is added only when ifNotExists is true;
        // otherwise creating an existing table fails.
        db.execSQL("CREATE TABLE " + constraint + "\"OVEN_CALENDAR_SIGNATURE\" (" +
                "\"ID\" INTEGER PRIMARY KEY," +
                "\"CALENDAR_ID\" INTEGER," +
                "\"URL\" TEXT," +
                "\"SIGNATURE\" TEXT," +
                "\"EXPIRE_AT\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OVEN_CALENDAR_SIGNATURE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OvenCalendarSignature entity) {
        // Clearing is required because the statement is reused: a null field is simply skipped, so
        // without it the previous entity's URL or SIGNATURE would be written again.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving parameter 1 NULL on a new entity lets SQLite choose the rowid, which
        // updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long calendarId = entity.getCalendarId();
        if (calendarId != null) {
            stmt.bindLong(2, calendarId);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(4, signature);
        }
        Long expireAt = entity.getExpireAt();
        if (expireAt != null) {
            stmt.bindLong(5, expireAt);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
     * same parameters in the same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OvenCalendarSignature entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long calendarId = entity.getCalendarId();
        if (calendarId != null) {
            stmt.bindLong(2, calendarId);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(4, signature);
        }
        Long expireAt = entity.getExpireAt();
        if (expireAt != null) {
            stmt.bindLong(5, expireAt);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OvenCalendarSignature readEntity(Cursor cursor, int offset) {
        // Arguments go to the constructor in column order 0 to 4, read relative to offset so the
        // columns can sit anywhere in a wider cursor.
        return new OvenCalendarSignature(            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, OvenCalendarSignature entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCalendarId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSignature(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExpireAt(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    /**
     * Stores the SQLite rowid, which is the ID column, into the entity; a new signature inserted
     * as rowid 7 leaves getId() returning 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(OvenCalendarSignature entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OvenCalendarSignature entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(OvenCalendarSignature entity) {
        // Tells a not-yet-inserted entity (null id) apart from one that already has a row.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
