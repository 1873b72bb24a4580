/*
 * Maps OvenInstance objects to rows of the OVEN_INSTANCE SQLite table for greenDAO's AbstractDao,
 * keyed by the Long ID column. Column order is fixed in three places that must agree: the
 * Properties ordinals, the cursor offsets in both readEntity methods, and the bind indexes in
 * bindValues, each being ordinal plus one. On read, SQL NULL in a nullable column becomes Java
 * null. On write, a null field is left unbound, which stores NULL.
 */
package works.jubilee.timetree.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class OvenInstanceDao extends AbstractDao<OvenInstance, Long> {

    public static final String TABLENAME = "OVEN_INSTANCE";

    /**
     * Properties of entity OvenInstance.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; ALL_DAY uses Boolean rather than boolean so a row can hold
         * no value for it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property EventId = new Property(1, String.class, "eventId", false, "EVENT_ID");
        public final static Property CalendarId = new Property(2, long.class, "calendarId", false, "CALENDAR_ID");
        public final static Property StartAt = new Property(3, long.class, "startAt", false, "START_AT");
        public final static Property EndAt = new Property(4, long.class, "endAt", false, "END_AT");
        public final static Property CreatedAt = new Property(5, Long.class, "createdAt", false, "CREATED_AT");
        public final static Property AllDay = new Property(6, Boolean.class, "allDay", false, "ALL_DAY");
    }

    public OvenInstanceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same clause goes onto both the table and the index, so calling with true on an
        // existing database creates neither a second time.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE "
            + constraint
            + "'OVEN_INSTANCE' ("
            + "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + "'EVENT_ID' TEXT,"
            + "'CALENDAR_ID' INTEGER NOT NULL ,"
            + "'START_AT' INTEGER NOT NULL ,"
            + "'END_AT' INTEGER NOT NULL ,"
            + "'CREATED_AT' INTEGER," + "'ALL_DAY' INTEGER);");
        // Composite index over the start, end and all-day columns, in that order.
        db.execSQL("CREATE INDEX "
            + constraint
            + "IDX_OVEN_INSTANCE_START_AT_END_AT_ALL_DAY ON OVEN_INSTANCE (START_AT,END_AT,ALL_DAY);");
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OvenInstance readEntity(Cursor cursor, int offset) {
        // CALENDAR_ID, START_AT and END_AT are NOT NULL, so they are read without an isNull check;
        // ALL_DAY, stored as 1 or 0, comes back as short != 0, so 1 gives true.
        OvenInstance entity = new OvenInstance( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // eventId
            cursor.getLong(offset + 2), // calendarId
            cursor.getLong(offset + 3), // startAt
            cursor.getLong(offset + 4), // endAt
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // createdAt
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0 // allDay
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OvenInstance entity, int offset) {
        // Same column mapping as the other readEntity, but written into an existing object,
        // overwriting its fields in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCalendarId(cursor.getLong(offset + 2));
        entity.setStartAt(cursor.getLong(offset + 3));
        entity.setEndAt(cursor.getLong(offset + 4));
        entity.setCreatedAt(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setAllDay(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(OvenInstance entity, long rowId) {
        // ID is an INTEGER PRIMARY KEY, so the rowid SQLite returns is the new ID and is copied
        // onto the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OvenInstance entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, OvenInstance entity) {
        // Bindings persist on a reused statement, so they are cleared first; a bind skipped below
        // then leaves NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so AUTOINCREMENT assigns a fresh one on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindString(2, eventId);
        }
        stmt.bindLong(3, entity.getCalendarId());
        stmt.bindLong(4, entity.getStartAt());
        stmt.bindLong(5, entity.getEndAt());

        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(6, createdAt);
        }

        Boolean allDay = entity.getAllDay();
        if (allDay != null) {
            // Stored as 1 or 0, matching the != 0 test in readEntity.
            stmt.bindLong(7, allDay ? 1L : 0L);
        }
    }
}
