/*
 * Maps ImportCalendarLabel objects to the IMPORT_CALENDAR_LABEL table for greenDAO. Each row has a
 * Long key and three long ids. The key is assigned by SQLite when the entity's id is null and is
 * copied back into the entity after insert. Properties, createTable, bindValues and readEntity
 * share one column order: ID, CALENDAR_ID, LOCAL_CALENDAR_ID, LABEL_ID.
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
 * DAO for table "IMPORT_CALENDAR_LABEL" (greenDAO schema, written in the form of the generated DAOs beside it).
 */
public class ImportCalendarLabelDao extends AbstractDao<ImportCalendarLabel, Long> {

    public static final String TABLENAME = "IMPORT_CALENDAR_LABEL";

    /**
     * Properties of entity ImportCalendarLabel: ordinal = column position, bind index = ordinal + 1.
     */
    public static class Properties {
        /**
         * Only Id is boxed. The other three are primitive longs, so they can never be null and
         * default to 0 when unset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property CalendarId = new Property(1, long.class, "calendarId", false, "CALENDAR_ID");
        public final static Property LocalCalendarId = new Property(2, long.class, "localCalendarId", false, "LOCAL_CALENDAR_ID");
        public final static Property LabelId = new Property(3, long.class, "labelId", false, "LABEL_ID");
    }

    public ImportCalendarLabelDao(DaoConfig config) {
        super(config);
    }

    public ImportCalendarLabelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID has no NOT NULL, so SQLite assigns it when it is inserted as NULL. The three id
        // columns are NOT NULL, matching the primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"IMPORT_CALENDAR_LABEL\" (" +
                "\"ID\" INTEGER PRIMARY KEY," +
                "\"CALENDAR_ID\" INTEGER NOT NULL," +
                "\"LOCAL_CALENDAR_ID\" INTEGER NOT NULL," +
                "\"LABEL_ID\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMPORT_CALENDAR_LABEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImportCalendarLabel entity) {
        // Reused statements are cleared so that a null id binds as NULL and not as the previous
        // entity's id.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind index is the Properties ordinal plus one: CALENDAR_ID is 2, LOCAL_CALENDAR_ID 3 and
        // LABEL_ID 4.
        stmt.bindLong(2, entity.getCalendarId());
        stmt.bindLong(3, entity.getLocalCalendarId());
        stmt.bindLong(4, entity.getLabelId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImportCalendarLabel entity) {
        // Same bindings as the DatabaseStatement overload. Any column change has to be made in
        // both.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCalendarId());
        stmt.bindLong(3, entity.getLocalCalendarId());
        stmt.bindLong(4, entity.getLabelId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column at this offset and returns null if it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ImportCalendarLabel readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. Only the id is checked for NULL, and the long columns are
        // read straight.
        return new ImportCalendarLabel(            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.getLong(offset + 1),
            cursor.getLong(offset + 2),
            cursor.getLong(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, ImportCalendarLabel entity, int offset) {
        // Fills an existing entity in place, with the same offsets as the constructing reader.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCalendarId(cursor.getLong(offset + 1));
        entity.setLocalCalendarId(cursor.getLong(offset + 2));
        entity.setLabelId(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(ImportCalendarLabel entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so its key is known for later updates
        // and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ImportCalendarLabel entity) {
        // A null entity gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ImportCalendarLabel entity) {
        // Requires a non-null entity. A null id means the row has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows may be updated in place by key.
        return true;
    }
}
