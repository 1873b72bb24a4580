/*
 * Maps EventSearchHistory objects, each a keyword with its creation time, to the
 * EVENT_SEARCH_HISTORY table for greenDAO. Unlike EventHistoryDao, the key is a Long that SQLite
 * assigns when the entity has none. updateKeyAfterInsert writes that key back into the entity.
 * Properties, createTable, bindValues and readEntity all share one column order: ID, KEYWORD,
 * CREATED_AT.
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
 * DAO for table "EVENT_SEARCH_HISTORY" (greenDAO schema, written in the form of the generated DAOs beside it).
 */
public class EventSearchHistoryDao extends AbstractDao<EventSearchHistory, Long> {

    public static final String TABLENAME = "EVENT_SEARCH_HISTORY";

    /**
     * Properties of entity EventSearchHistory: ordinal = column position, bind index = ordinal + 1.
     */
    public static class Properties {
        /**
         * Id is boxed Long, so null can mean no row has been assigned yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
        public final static Property CreatedAt = new Property(2, long.class, "createdAt", false, "CREATED_AT");
    }

    public EventSearchHistoryDao(DaoConfig config) {
        super(config);
    }

    public EventSearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is INTEGER PRIMARY KEY without NOT NULL, so SQLite picks the row id when ID is
        // inserted as NULL. KEYWORD may be NULL, and CREATED_AT may not.
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT_SEARCH_HISTORY\" (" +
                "\"ID\" INTEGER PRIMARY KEY," +
                "\"KEYWORD\" TEXT," +
                "\"CREATED_AT\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT_SEARCH_HISTORY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EventSearchHistory entity) {
        // Clearing first means that a null id or keyword binds as NULL rather than keeping the
        // last entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving slot 1 unbound for a null id is what lets SQLite choose the id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
        stmt.bindLong(3, entity.getCreatedAt());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EventSearchHistory entity) {
        // Same bindings as the DatabaseStatement overload, for greenDAO's SQLiteStatement path.
        // The two must change together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
        stmt.bindLong(3, entity.getCreatedAt());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the ID column is NULL at this offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EventSearchHistory readEntity(Cursor cursor, int offset) {
        // Arguments follow column order: ID and KEYWORD are read as null when NULL, and CREATED_AT
        // is read directly.
        return new EventSearchHistory(            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.getLong(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, EventSearchHistory entity, int offset) {
        // Fills an existing entity with the same offsets as the constructing reader.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreatedAt(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(EventSearchHistory entity, long rowId) {
        // greenDAO passes the new row id after an insert. Storing it on the entity lets a later
        // update or delete address that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EventSearchHistory entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(EventSearchHistory entity) {
        // The entity must be non-null. A null id means it has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
