/*
 * Maps OvenProperty objects to rows of the OVEN_PROPERTY table for greenDAO. The column order is
 * fixed by the Properties ordinals, and that same order drives statement binding and cursor reads.
 * On insert, the entity's fields are bound to 1-based parameters; if no id was bound, SQLite
 * assigns one, and updateKeyAfterInsert writes that row id back into the entity. Reads either
 * build a new entity or refill an existing one, column by column, starting at a cursor offset.
 */
package works.jubilee.timetree.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

public class OvenPropertyDao extends AbstractDao<OvenProperty, Long> {

    public static final String TABLENAME = "OVEN_PROPERTY";

    /**
     * Properties of entity OvenProperty.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 give each column's position in the table and in every cursor this DAO
         * reads. The true flag marks ID as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Data = new Property(1, String.class, "data", false, "DATA");
        public final static Property DeactivatedAt = new Property(2, Long.class, "deactivatedAt", false, "DEACTIVATED_AT");
        public final static Property UpdatedAt = new Property(3, Long.class, "updatedAt", false, "UPDATED_AT");
        public final static Property CreatedAt = new Property(4, Long.class, "createdAt", false, "CREATED_AT");
    }


    public OvenPropertyDao(DaoConfig config) {
        super(config);
    }
    
    public OvenPropertyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY, so it aliases SQLite's rowid, and an insert with a NULL id
        // gets the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"OVEN_PROPERTY\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATA\" TEXT NOT NULL ," + // 1: data
                "\"DEACTIVATED_AT\" INTEGER," + // 2: deactivatedAt
                "\"UPDATED_AT\" INTEGER," + // 3: updatedAt
                "\"CREATED_AT\" INTEGER);"); // 4: createdAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OVEN_PROPERTY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OvenProperty entity) {
        // Statements are reused across entities. Clearing first resets every parameter to NULL, so
        // a field skipped below does not keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A parameter index is the column's ordinal plus one. For example, deactivatedAt at
            // ordinal 2 binds to parameter 3.
            stmt.bindLong(1, id);
        }
        // Bound with no null check because DATA is NOT NULL, so data must be set before an insert
        // or update.
        stmt.bindString(2, entity.getData());
 
        Long deactivatedAt = entity.getDeactivatedAt();
        if (deactivatedAt != null) {
            stmt.bindLong(3, deactivatedAt);
        }
 
        Long updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(4, updatedAt);
        }
 
        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(5, createdAt);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OvenProperty entity) {
        // Binds in the same order as the DatabaseStatement version, and the two must change
        // together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getData());
 
        Long deactivatedAt = entity.getDeactivatedAt();
        if (deactivatedAt != null) {
            stmt.bindLong(3, deactivatedAt);
        }
 
        Long updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(4, updatedAt);
        }
 
        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(5, createdAt);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, so the key is read
        // from offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OvenProperty readEntity(Cursor cursor, int offset) {
        // Uses the five-argument constructor, which leaves the parse cache unset, so data is
        // parsed when a getter first needs it.
        OvenProperty entity = new OvenProperty(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // data
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // deactivatedAt
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // updatedAt
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // createdAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OvenProperty entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // setData also drops any parsed value and lists, so a refilled entity never returns
        // results from its previous data.
        entity.setData(cursor.getString(offset + 1));
        entity.setDeactivatedAt(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUpdatedAt(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCreatedAt(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OvenProperty entity, long rowId) {
        // rowId is the id SQLite gave the inserted row. Because ID is INTEGER PRIMARY KEY, this
        // equals ID, so the entity now carries its stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OvenProperty entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OvenProperty entity) {
        // A null id means the entity has no stored key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
