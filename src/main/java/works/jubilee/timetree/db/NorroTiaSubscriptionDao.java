/*
 * Maps a one-column table of subscribed ids onto NorroTiaSubscription for greenDAO's AbstractDao,
 * which calls these overrides to bind inserts, read rows back and track keys. The id column is
 * both the only value and the primary key. The entity's own id is therefore the row key, and
 * SQLite never generates it, so callers must set it before inserting.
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
 * DAO for table "NORRO_TIA_SUBSCRIPTION": the ids of the NorroTias the user subscribes to.
 */
public class NorroTiaSubscriptionDao extends AbstractDao<NorroTiaSubscription, Long> {

    public static final String TABLENAME = "NORRO_TIA_SUBSCRIPTION";

    /**
     * Properties of entity NorroTiaSubscription; ordinal n is column n of createTable.
     */
    public static class Properties {
        /**
         * Declared with the primitive long type and marked as primary key, so every entity has a
         * key and an unset id is stored as 0, never as NULL.
         */
        public final static Property NorroTiaId = new Property(0, long.class, "norroTiaId", true, "NORRO_TIA_ID");
    }

    public NorroTiaSubscriptionDao(DaoConfig config) {
        super(config);
    }

    public NorroTiaSubscriptionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a second call
        // leaves the existing table alone instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NORRO_TIA_SUBSCRIPTION\" (" + //
                "\"NORRO_TIA_ID\" INTEGER PRIMARY KEY NOT NULL);"); // 0: norroTiaId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NORRO_TIA_SUBSCRIPTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NorroTiaSubscription entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getNorroTiaId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NorroTiaSubscription entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getNorroTiaId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public NorroTiaSubscription readEntity(Cursor cursor, int offset) {
        NorroTiaSubscription entity = new NorroTiaSubscription( //
            cursor.getLong(offset + 0) // norroTiaId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NorroTiaSubscription entity, int offset) {
        entity.setNorroTiaId(cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(NorroTiaSubscription entity, long rowId) {
        // NORRO_TIA_ID is an INTEGER PRIMARY KEY and so aliases SQLite's rowid; rowId therefore
        // equals the id that was bound, and returning the entity's value leaves it unchanged.
        return entity.getNorroTiaId();
    }

    @Override
    public Long getKey(NorroTiaSubscription entity) {
        if (entity != null) {
            return entity.getNorroTiaId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NorroTiaSubscription entity) {
        // The key is a primitive long and so is always present; this override gives no answer and
        // throws UnsupportedOperationException on every call.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
