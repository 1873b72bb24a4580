/*
 * Maps EventReadState objects to the OVEN_EVENT_OPTION table, keyed by a text EVENT_ID, with a NOT
 * NULL DETAIL_READ_AT number and an optional LATEST_READ_EVENT_ACTIVITY_COMMENT_ID text.
 * createTable and dropTable manage the schema. bindValues writes the three fields into statement
 * parameters 1 to 3, and readEntity reads them back from cursor columns offset to offset+2.
 * Property ordinals, bind positions and cursor columns must stay in the same order.
 */
package works.jubilee.timetree.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "OVEN_EVENT_OPTION".
*/
public class OvenEventOptionDao extends AbstractDao<EventReadState, String> {

    public static final String TABLENAME = "OVEN_EVENT_OPTION";

    /**
     * Properties of entity EventReadState.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property EventId = new Property(0, String.class, "eventId", true, "EVENT_ID");
        /**
         * Primitive long, so DETAIL_READ_AT is NOT NULL and is always bound and read directly.
         */
        public final static Property DetailReadAt = new Property(1, long.class, "detailReadAt", false, "DETAIL_READ_AT");
        public final static Property LatestReadEventActivityCommentId = new Property(2, String.class, "latestReadEventActivityCommentId", false, "LATEST_READ_EVENT_ACTIVITY_COMMENT_ID");
    }


    public OvenEventOptionDao(DaoConfig config) {
        super(config);
    }
    
    public OvenEventOptionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // No index is created here; EVENT_ID as a text primary key already gets a unique index
        // from SQLite for lookups by event.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OVEN_EVENT_OPTION\" (" + //
                "\"EVENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: eventId
                "\"DETAIL_READ_AT\" INTEGER NOT NULL ," + // 1: detailReadAt
                "\"LATEST_READ_EVENT_ACTIVITY_COMMENT_ID\" TEXT);"); // 2: latestReadEventActivityCommentId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OVEN_EVENT_OPTION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EventReadState entity) {
        // Cleared first because greenDAO reuses statements, so an absent comment id binds as SQL
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindString(1, eventId);
        }
        // Always bound, matching the NOT NULL column; a value of 0 is stored as 0, not as NULL.
        stmt.bindLong(2, entity.getDetailReadAt());
 
        String latestReadEventActivityCommentId = entity.getLatestReadEventActivityCommentId();
        if (latestReadEventActivityCommentId != null) {
            stmt.bindString(3, latestReadEventActivityCommentId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EventReadState entity) {
        // Must stay identical to the SQLiteStatement overload, so that both write paths fill the
        // same parameters with the same fields.
        stmt.clearBindings();
 
        String eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindString(1, eventId);
        }
        stmt.bindLong(2, entity.getDetailReadAt());
 
        String latestReadEventActivityCommentId = entity.getLatestReadEventActivityCommentId();
        if (latestReadEventActivityCommentId != null) {
            stmt.bindString(3, latestReadEventActivityCommentId);
        }
    }

    /**
     * The key is the entity's own event id, so the SQLite rowId is ignored.
     */
    @Override
    protected final String updateKeyAfterInsert(EventReadState entity, long rowId) {
        return entity.getEventId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(EventReadState entity) {
        if(entity != null) {
            return entity.getEventId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(EventReadState entity) {
        // Unlike getKey, this assumes entity is non-null, and it reports true only when the event
        // id is set.
        return entity.getEventId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EventReadState readEntity(Cursor cursor, int offset) {
        // Column offset+1 is read without an isNull check because it is NOT NULL; the other two
        // columns may come back null.
        EventReadState entity = new EventReadState( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // eventId
            cursor.getLong(offset + 1), // detailReadAt
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // latestReadEventActivityCommentId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EventReadState entity, int offset) {
        entity.setEventId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDetailReadAt(cursor.getLong(offset + 1));
        entity.setLatestReadEventActivityCommentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

}
