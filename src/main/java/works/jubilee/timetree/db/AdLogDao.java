/*
 * greenDAO data access object that maps AdLog entities to the AD_LOG table, which has an
 * autoincrement ID, an integer TYPE and a text LOG. The ordinals in Properties match the column
 * positions used in two places. When reading a cursor, each column is found at offset plus its
 * ordinal; when binding statements, each parameter index is the ordinal plus one. Rows inserted
 * without an id get one from SQLite, and updateKeyAfterInsert copies it back onto the entity.
 */
package works.jubilee.timetree.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

public class AdLogDao extends AbstractDao<AdLog, Long> {
    public static final String TABLENAME = "AD_LOG";

    public static class Properties {
        /**
         * The true flag marks the primary key, and the last argument is the column name used in
         * SQL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Log = new Property(2, String.class, "log", false, "LOG");
    }

    public AdLogDao(DaoConfig config) {
        super(config);
    }
    
    public AdLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating a table that already exists is a no-op instead of an
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AD_LOG\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"LOG\" TEXT NOT NULL );"); // 2: log
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_LOG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AdLog entity, long rowId) {
        // Writes the row id that SQLite assigned into the entity, so a later update or delete can
        // find the row by its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdLog entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AdLog entity) {
        // Unlike getKey, this dereferences the entity, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public AdLog readEntity(Cursor cursor, int offset) {
        // offset lets the three columns start partway into a wider cursor. A NULL ID column gives
        // a null id, while TYPE and LOG are read directly since both are NOT NULL.
        AdLog entity = new AdLog(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getString(offset + 2) // log
        );
        return entity;
    }
         
    @Override
    public void readEntity(Cursor cursor, AdLog entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setLog(cursor.getString(offset + 2));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
        
    @Override
    protected final void bindValues(SQLiteStatement stmt, AdLog entity) {
        // Without clearing, a value bound for an earlier entity on the same statement would stay
        // at index 1 whenever this entity's id is null. Clearing leaves index 1 as NULL, which
        // lets AUTOINCREMENT choose the id.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        // bindString rejects null, so the log must be set before an insert or update.
        stmt.bindString(3, entity.getLog());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdLog entity) {
        // This binds the same values as the SQLiteStatement overload, through greenDAO's
        // DatabaseStatement wrapper.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindString(3, entity.getLog());
    }

}
