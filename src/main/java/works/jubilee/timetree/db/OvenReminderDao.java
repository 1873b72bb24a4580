/*
 * Maps OvenReminder beans onto the nine-column OVEN_REMINDER table for greenDAO's AbstractDao,
 * which calls these overrides to bind statement parameters, rebuild entities from cursor rows and
 * manage the id key. Only ID and EVENT_ID may be NULL; the seven other fields are primitives
 * written unconditionally into NOT NULL columns. Properties, createTable, both bindValues
 * overloads and both readEntity overloads share one column order, so a new column has to be added
 * to all six at the same position.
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
 * DAO for OVEN_REMINDER, keyed by the Long id column (the SQLite rowid). Written from its callers
 * (OvenReminderModel, DatabaseOpenHelper's rebuild of the table), in the form of the other DAOs.
 */
public class OvenReminderDao extends AbstractDao<OvenReminder, Long> {

    /**
     * Unquoted table name for queries; the SQL in createTable and dropTable quotes it.
     */
    public static final String TABLENAME = "OVEN_REMINDER";

    /**
     * Properties of entity OvenReminder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is boxed and flagged as primary key; the remaining properties use primitive
         * types matching their NOT NULL columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property CalendarId = new Property(1, long.class, "calendarId", false, "CALENDAR_ID");
        public final static Property EventId = new Property(2, String.class, "eventId", false, "EVENT_ID");
        public final static Property StartAt = new Property(3, long.class, "startAt", false, "START_AT");
        public final static Property EndAt = new Property(4, long.class, "endAt", false, "END_AT");
        public final static Property Status = new Property(5, int.class, "status", false, "STATUS");
        public final static Property AlarmAt = new Property(6, long.class, "alarmAt", false, "ALARM_AT");
        public final static Property AlarmLastAt = new Property(7, long.class, "alarmLastAt", false, "ALARM_LAST_AT");
        public final static Property Minutes = new Property(8, int.class, "minutes", false, "MINUTES");
    }


    public OvenReminderDao(DaoConfig config) {
        super(config);
    }

    public OvenReminderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is kept; with false the CREATE fails if
        // OVEN_REMINDER is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OVEN_REMINDER\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CALENDAR_ID\" INTEGER NOT NULL ," + // 1: calendarId
                "\"EVENT_ID\" TEXT," + // 2: eventId
                "\"START_AT\" INTEGER NOT NULL ," + // 3: startAt
                "\"END_AT\" INTEGER NOT NULL ," + // 4: endAt
                "\"STATUS\" INTEGER NOT NULL ," + // 5: status
                "\"ALARM_AT\" INTEGER NOT NULL ," + // 6: alarmAt
                "\"ALARM_LAST_AT\" INTEGER NOT NULL ," + // 7: alarmLastAt
                "\"MINUTES\" INTEGER NOT NULL );"); // 8: minutes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS makes dropping an absent table a no-op; without it SQLite raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OVEN_REMINDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OvenReminder entity) {
        // Required because statements are reused: id and eventId are skipped when null, and
        // without clearing they would keep the previous reminder's values.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves the parameter NULL so SQLite picks the rowid; the later
        // updateKeyAfterInsert call stores it in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCalendarId());

        String eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindString(3, eventId);
        }
        stmt.bindLong(4, entity.getStartAt());
        stmt.bindLong(5, entity.getEndAt());
        // status is bound as a plain integer, so negative values such as -1 are stored and read
        // back exactly.
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getAlarmAt());
        stmt.bindLong(8, entity.getAlarmLastAt());
        stmt.bindLong(9, entity.getMinutes());
    }

    /**
     * Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement. Parameter n
     * always holds column n-1, and the two overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OvenReminder entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCalendarId());

        String eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindString(3, eventId);
        }
        stmt.bindLong(4, entity.getStartAt());
        stmt.bindLong(5, entity.getEndAt());
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getAlarmAt());
        stmt.bindLong(8, entity.getAlarmLastAt());
        stmt.bindLong(9, entity.getMinutes());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public OvenReminder readEntity(Cursor cursor, int offset) {
        // NOT NULL columns are read without an isNull check; only id and eventId can come back
        // null.
        OvenReminder entity = new OvenReminder(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // calendarId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // eventId
            cursor.getLong(offset + 3), // startAt
            cursor.getLong(offset + 4), // endAt
            cursor.getInt(offset + 5), // status
            cursor.getLong(offset + 6), // alarmAt
            cursor.getLong(offset + 7), // alarmLastAt
            cursor.getInt(offset + 8) // minutes
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OvenReminder entity, int offset) {
        // Refreshes an existing bean in place from the row at offset; every field is overwritten,
        // so nothing from the old state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCalendarId(cursor.getLong(offset + 1));
        entity.setEventId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartAt(cursor.getLong(offset + 3));
        entity.setEndAt(cursor.getLong(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setAlarmAt(cursor.getLong(offset + 6));
        entity.setAlarmLastAt(cursor.getLong(offset + 7));
        entity.setMinutes(cursor.getInt(offset + 8));
     }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OvenReminder entity, long rowId) {
        // The rowid returned by the insert is the ID column itself. A reminder inserted as rowid
        // 15 now reports getId() 15, so it can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OvenReminder entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OvenReminder entity) {
        // True once an id has been set by the caller or by updateKeyAfterInsert; a fresh bean
        // built with the no-argument constructor returns false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
