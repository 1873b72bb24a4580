/*
 * Maps EventHistory objects to and from SQLite rows for greenDAO. Properties fixes each column's
 * position, createTable writes the matching DDL, bindValues fills statements by bind index, and
 * readEntity reads cursor rows back by offset. The key is the entity's own string id rather than
 * the SQLite row id, so it has to be set before insert, for example with EventHistory.createId.
 * The column order has to stay the same across Properties, createTable, both bindValues and both
 * readEntity methods.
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
 * DAO for table "EVENT_HISTORY" (greenDAO schema, written in the form of the generated DAOs beside it).
 */
public class EventHistoryDao extends AbstractDao<EventHistory, String> {

    public static final String TABLENAME = "EVENT_HISTORY";

    /**
     * Properties of entity EventHistory: ordinal = column position, bind index = ordinal + 1.
     */
    public static class Properties {
        /**
         * The fourth argument marks Id as the primary key; it is the only property with true.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property CalendarId = new Property(1, long.class, "calendarId", false, "CALENDAR_ID");
        public final static Property Category = new Property(2, int.class, "category", false, "CATEGORY");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Reading = new Property(4, String.class, "reading", false, "READING");
        public final static Property AllDay = new Property(5, boolean.class, "allDay", false, "ALL_DAY");
        public final static Property StartAt = new Property(6, long.class, "startAt", false, "START_AT");
        public final static Property EndAt = new Property(7, long.class, "endAt", false, "END_AT");
        public final static Property LocalLabelId = new Property(8, String.class, "localLabelId", false, "LOCAL_LABEL_ID");
        public final static Property CreatedAt = new Property(9, long.class, "createdAt", false, "CREATED_AT");
    }

    public EventHistoryDao(DaoConfig config) {
        super(config);
    }

    public EventHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets the call run on a database that already has the table without raising
        // an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is TEXT PRIMARY KEY NOT NULL, so inserting an entity with a null id fails the
        // constraint. TITLE, READING and LOCAL_LABEL_ID accept NULL, and the other columns do not.
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT_HISTORY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL," +
                "\"CALENDAR_ID\" INTEGER NOT NULL," +
                "\"CATEGORY\" INTEGER NOT NULL," +
                "\"TITLE\" TEXT," +
                "\"READING\" TEXT," +
                "\"ALL_DAY\" INTEGER NOT NULL," +
                "\"START_AT\" INTEGER NOT NULL," +
                "\"END_AT\" INTEGER NOT NULL," +
                "\"LOCAL_LABEL_ID\" TEXT," +
                "\"CREATED_AT\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT_HISTORY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EventHistory entity) {
        // Statements are reused across entities. Clearing first makes a skipped null field bind as
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getCalendarId());
        stmt.bindLong(3, entity.getCategory());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        String reading = entity.getReading();
        if (reading != null) {
            stmt.bindString(5, reading);
        }
        // ALL_DAY stores the boolean as 1 or 0. readEntity turns any non-zero value back into
        // true.
        stmt.bindLong(6, entity.getAllDay() ? 1L : 0L);
        stmt.bindLong(7, entity.getStartAt());
        stmt.bindLong(8, entity.getEndAt());
        String localLabelId = entity.getLocalLabelId();
        if (localLabelId != null) {
            stmt.bindString(9, localLabelId);
        }
        stmt.bindLong(10, entity.getCreatedAt());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EventHistory entity) {
        // This SQLiteStatement overload repeats the DatabaseStatement one index for index. A
        // column change has to be made in both.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getCalendarId());
        stmt.bindLong(3, entity.getCategory());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        String reading = entity.getReading();
        if (reading != null) {
            stmt.bindString(5, reading);
        }
        stmt.bindLong(6, entity.getAllDay() ? 1L : 0L);
        stmt.bindLong(7, entity.getStartAt());
        stmt.bindLong(8, entity.getEndAt());
        String localLabelId = entity.getLocalLabelId();
        if (localLabelId != null) {
            stmt.bindString(9, localLabelId);
        }
        stmt.bindLong(10, entity.getCreatedAt());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset lets the same reader work when this entity's columns start partway through a
        // wider cursor row. Column offset + 0 is ID.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public EventHistory readEntity(Cursor cursor, int offset) {
        // Argument order follows the EventHistory constructor, which matches the column order. For
        // example, offset + 5 is ALL_DAY, read as a short and compared with 0.
        return new EventHistory(            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.getLong(offset + 1),
            cursor.getInt(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.getShort(offset + 5) != 0,
            cursor.getLong(offset + 6),
            cursor.getLong(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.getLong(offset + 9));
    }

    @Override
    public void readEntity(Cursor cursor, EventHistory entity, int offset) {
        // Fills an existing entity in place, using the same offsets as the constructing reader
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCalendarId(cursor.getLong(offset + 1));
        entity.setCategory(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReading(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAllDay(cursor.getShort(offset + 5) != 0);
        entity.setStartAt(cursor.getLong(offset + 6));
        entity.setEndAt(cursor.getLong(offset + 7));
        entity.setLocalLabelId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreatedAt(cursor.getLong(offset + 9));
    }

    @Override
    protected final String updateKeyAfterInsert(EventHistory entity, long rowId) {
        // The key is the string id the entity already carries, so the rowId that SQLite assigns is
        // not used.
        return entity.getId();
    }

    @Override
    public String getKey(EventHistory entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(EventHistory entity) {
        // Unlike getKey, this calls the entity directly, so the entity must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Existing rows may be updated in place by their key.
        return true;
    }
}
