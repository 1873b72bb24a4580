/*
 * Maps AssistantHistory entities to the ASSISTANT_HISTORY table through greenDAO: creating and
 * dropping the table, binding entity values into statements, and rebuilding entities from cursor
 * rows. The four columns keep one fixed order in every place: the Properties ordinals, the CREATE
 * TABLE list, the 1-based bind indices and the 0-based cursor offsets. A change to a column must
 * be made in all of them. The primary key is the entity's own text ASSISTANT_ITEM_ID, not a
 * generated row id.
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
 * DAO for table "ASSISTANT_HISTORY".
 */
public class AssistantHistoryDao extends AbstractDao<AssistantHistory, String> {

    public static final String TABLENAME = "ASSISTANT_HISTORY";

    /**
     * Properties of entity AssistantHistory.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position and the fourth marks the primary key;
         * only AssistantItemId has it set.
         */
        public final static Property AssistantItemId = new Property(0, String.class, "assistantItemId", true, "ASSISTANT_ITEM_ID");
        public final static Property CreatedAt = new Property(1, long.class, "createdAt", false, "CREATED_AT");
        public final static Property CalendarId = new Property(2, long.class, "calendarId", false, "CALENDAR_ID");
        public final static Property IsHidden = new Property(3, boolean.class, "isHidden", false, "IS_HIDDEN");
    };


    public AssistantHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public AssistantHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes "CREATE TABLE IF NOT EXISTS ...", so calling it on
        // an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ASSISTANT_HISTORY\" (" +
                "\"ASSISTANT_ITEM_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: assistantItemId
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 1: createdAt
                "\"CALENDAR_ID\" INTEGER NOT NULL ," + // 2: calendarId
                "\"IS_HIDDEN\" INTEGER NOT NULL );"); // 3: isHidden
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ASSISTANT_HISTORY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(AssistantHistory entity, long rowId) {
        // The key is the entity's own text id, so the SQLite rowId from the insert is ignored.
        return entity.getAssistantItemId();
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AssistantHistory entity) {
        // Clearing first means no value from an earlier entity stays bound on a reused statement.
        stmt.clearBindings();
 
        // Bind indices start at 1, so index 1 is column 0; the id column is NOT NULL, so the
        // entity must have an id before binding.
        stmt.bindString(1, entity.getAssistantItemId());
        stmt.bindLong(2, entity.getCreatedAt());
        stmt.bindLong(3, entity.getCalendarId());
        // SQLite has no boolean type, so true is stored as 1 and false as 0; readEntity turns it
        // back with != 0.
        stmt.bindLong(4, entity.getIsHidden() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AssistantHistory entity) {
        // Same bindings through greenDAO's Database abstraction; the index order must match the
        // SQLiteStatement version above.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getAssistantItemId());
        stmt.bindLong(2, entity.getCreatedAt());
        stmt.bindLong(3, entity.getCalendarId());
        stmt.bindLong(4, entity.getIsHidden() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public String getKey(AssistantHistory entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getAssistantItemId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AssistantHistory entity) {
        // Always throws UnsupportedOperationException for any entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public AssistantHistory readEntity(Cursor cursor, int offset) {
        // Column reads are relative to offset, so the same reader works when these columns start
        // later in a joined row; with offset 4 the id comes from column 4 and isHidden from column
        // 7, where any non-zero value reads as true.
        AssistantHistory entity = new AssistantHistory(
            cursor.getString(offset + 0), // assistantItemId
            cursor.getLong(offset + 1), // createdAt
            cursor.getLong(offset + 2), // calendarId
            cursor.getShort(offset + 3) != 0 // isHidden
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AssistantHistory entity, int offset) {
        // Refills an existing entity in place, reading the same column order as the constructor
        // form above.
        entity.setAssistantItemId(cursor.getString(offset + 0));
        entity.setCreatedAt(cursor.getLong(offset + 1));
        entity.setCalendarId(cursor.getLong(offset + 2));
        entity.setIsHidden(cursor.getShort(offset + 3) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, without building an entity.
        return cursor.getString(offset + 0);
    }    
}
