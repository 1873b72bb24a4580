/*
 * Maps TodayAlarm2 objects to rows of TODAY_ALARM for greenDAO with no primary key. The key type
 * is Void, so key reads return null and hasKey reports false. Rows are written from three bound
 * columns and read back by column position. An index on MIN_COUNT and MAX_COUNT serves queries
 * that filter on both counts.
 */
package works.jubilee.timetree.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

public class TodayAlarmDao extends AbstractDao<TodayAlarm2, Void> {

    public static final String TABLENAME = "TODAY_ALARM";

    /**
     * Properties of entity TodayAlarm.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the column positions used both for binding, at ordinal plus one, and
         * for cursor reads.
         */
        public final static Property MinCount = new Property(0, int.class, "minCount", false, "MIN_COUNT");
        public final static Property MaxCount = new Property(1, int.class, "maxCount", false, "MAX_COUNT");
        public final static Property Message = new Property(2, String.class, "message", false, "MESSAGE");
    }


    public TodayAlarmDao(DaoConfig config) {
        super(config);
    }
    
    public TodayAlarmDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix also goes on the index statement, so a repeated call with
        // ifNotExists true skips both the table and the index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All three columns are NOT NULL. There is no ID column, so rows are told apart only by
        // SQLite's implicit rowid, which this DAO never reads.
        db.execSQL("CREATE TABLE " + constraint + "\"TODAY_ALARM\" (" +
                "\"MIN_COUNT\" INTEGER NOT NULL ," + // 0: minCount
                "\"MAX_COUNT\" INTEGER NOT NULL ," + // 1: maxCount
                "\"MESSAGE\" TEXT NOT NULL );"); // 2: message
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TODAY_ALARM_MIN_COUNT_MAX_COUNT" +
                " ON \"TODAY_ALARM\"" +
                " (\"MIN_COUNT\",\"MAX_COUNT\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also removes its index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TODAY_ALARM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TodayAlarm2 entity) {
        stmt.clearBindings();
 
        // The int counts widen to long for binding. message is bound with no null check, which
        // matches its NOT NULL column.
        stmt.bindLong(1, entity.getMinCount());
        stmt.bindLong(2, entity.getMaxCount());
        stmt.bindString(3, entity.getMessage());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TodayAlarm2 entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getMinCount());
        stmt.bindLong(2, entity.getMaxCount());
        stmt.bindString(3, entity.getMessage());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so there is nothing to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public TodayAlarm2 readEntity(Cursor cursor, int offset) {
        TodayAlarm2 entity = new TodayAlarm2(
            cursor.getInt(offset + 0), // minCount
            cursor.getInt(offset + 1), // maxCount
            cursor.getString(offset + 2) // message
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TodayAlarm2 entity, int offset) {
        entity.setMinCount(cursor.getInt(offset + 0));
        entity.setMaxCount(cursor.getInt(offset + 1));
        entity.setMessage(cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(TodayAlarm2 entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Always null, because the entity has no key field.
     */
    @Override
    public Void getKey(TodayAlarm2 entity) {
        return null;
    }

    @Override
    public boolean hasKey(TodayAlarm2 entity) {
        // Always false, so every entity is treated as having no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
