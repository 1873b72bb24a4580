/*
 * Maps Attendee entities to the ATTENDEE table through greenDAO. Each row links a user to an event
 * with an int status and is keyed by a text ID. createTable also adds an index on EVENT_ID and a
 * unique index on the EVENT_ID and USER_ID pair, so the database itself allows only one row per
 * event and user. Column order is shared by the Properties ordinals, the CREATE TABLE list, the
 * 1-based bind indices and the 0-based cursor offsets, and a change must be made in all of them.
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
 * DAO for table "ATTENDEE".
 */
public class AttendeeDao extends AbstractDao<Attendee, String> {

    public static final String TABLENAME = "ATTENDEE";

    /**
     * Properties of entity Attendee.
     */
    public static class Properties {
        /**
         * Ordinals give the column positions; only Id is marked as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property EventId = new Property(1, String.class, "eventId", false, "EVENT_ID");
        public final static Property UserId = new Property(2, long.class, "userId", false, "USER_ID");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
    };


    public AttendeeDao(DaoConfig config) {
        super(config);
    }
    
    public AttendeeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix also goes into both CREATE INDEX statements below, so
        // rerunning createTable with ifNotExists true does not fail on existing indexes.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ATTENDEE\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"EVENT_ID\" TEXT NOT NULL ," + // 1: eventId
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"STATUS\" INTEGER NOT NULL );"); // 3: status
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ATTENDEE_EVENT_ID ON \"ATTENDEE\"" +
                " (\"EVENT_ID\");");
        // A plain insert of a second row with the same event and user fails with a constraint
        // error, even under a different ID.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ATTENDEE_EVENT_ID_USER_ID ON \"ATTENDEE\"" +
                " (\"EVENT_ID\",\"USER_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops both of its indexes.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATTENDEE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Attendee entity, long rowId) {
        // The key is the entity's own text id, so the insert's rowId is not used.
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Attendee entity) {
        // Clearing removes values left bound from an earlier entity before the four columns are
        // rebound.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getId());
        stmt.bindString(2, entity.getEventId());
        stmt.bindLong(3, entity.getUserId());
        // The int status is widened to a long for the INTEGER column.
        stmt.bindLong(4, entity.getStatus());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Attendee entity) {
        // Must keep the same index order as the SQLiteStatement overload above.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getId());
        stmt.bindString(2, entity.getEventId());
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getStatus());
    }

    /** @inheritdoc */
    @Override
    public String getKey(Attendee entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Attendee entity) {
        // Always throws UnsupportedOperationException for any entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Attendee readEntity(Cursor cursor, int offset) {
        // Reads relative to offset so the columns can sit anywhere in a wider row, for example
        // offset 2 reads id from column 2 and status from column 5.
        Attendee entity = new Attendee(
            cursor.getString(offset + 0), // id
            cursor.getString(offset + 1), // eventId
            cursor.getLong(offset + 2), // userId
            cursor.getInt(offset + 3) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Attendee entity, int offset) {
        // Refills an existing entity in place, in the same column order as the constructor form.
        entity.setId(cursor.getString(offset + 0));
        entity.setEventId(cursor.getString(offset + 1));
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the text key at offset + 0.
        return cursor.getString(offset + 0);
    }    
}
