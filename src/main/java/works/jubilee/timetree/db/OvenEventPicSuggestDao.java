/*
 * Maps EventSuggestion2 objects to the OVEN_EVENT_PIC_SUGGEST table, keyed by a text EVENT_ID,
 * with a NOT NULL SUGGESTED_AT number and three NOT NULL flags stored as 0 or 1. Every field is
 * treated as present: bindValues binds each one without a null check, and readEntity reads each
 * column without isNull. createTable adds two indexes after the table. The column order in
 * createTable, the Property ordinals, the bind positions and the cursor offsets must stay aligned.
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
 * DAO for table "OVEN_EVENT_PIC_SUGGEST".
*/
public class OvenEventPicSuggestDao extends AbstractDao<EventSuggestion2, String> {

    public static final String TABLENAME = "OVEN_EVENT_PIC_SUGGEST";

    /**
     * Properties of entity EventSuggestion2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property EventId = new Property(0, String.class, "eventId", true, "EVENT_ID");
        public final static Property SuggestedAt = new Property(1, long.class, "suggestedAt", false, "SUGGESTED_AT");
        public final static Property IsAccept = new Property(2, boolean.class, "isAccept", false, "IS_ACCEPT");
        public final static Property IsRefuse = new Property(3, boolean.class, "isRefuse", false, "IS_REFUSE");
        public final static Property IsPosted = new Property(4, boolean.class, "isPosted", false, "IS_POSTED");
    }


    public OvenEventPicSuggestDao(DaoConfig config) {
        super(config);
    }
    
    public OvenEventPicSuggestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OVEN_EVENT_PIC_SUGGEST\" (" + //
                "\"EVENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: eventId
                "\"SUGGESTED_AT\" INTEGER NOT NULL ," + // 1: suggestedAt
                "\"IS_ACCEPT\" INTEGER NOT NULL ," + // 2: isAccept
                "\"IS_REFUSE\" INTEGER NOT NULL ," + // 3: isRefuse
                "\"IS_POSTED\" INTEGER NOT NULL );"); // 4: isPosted
        // The index statements reuse the table's IF NOT EXISTS prefix, so repeated calls with
        // ifNotExists true succeed.
        db.execSQL("CREATE INDEX " + constraint + "IDX_OVEN_EVENT_PIC_SUGGEST_EVENT_ID ON \"OVEN_EVENT_PIC_SUGGEST\"" +
                " (\"EVENT_ID\");");
        // Leads with SUGGESTED_AT, so a query that filters or ranges on that value and then on
        // IS_ACCEPT and IS_REFUSE can use this index.
        db.execSQL("CREATE INDEX " + constraint + "IDX_OVEN_EVENT_PIC_SUGGEST_SUGGESTED_AT_IS_ACCEPT_IS_REFUSE ON \"OVEN_EVENT_PIC_SUGGEST\"" +
                " (\"SUGGESTED_AT\",\"IS_ACCEPT\",\"IS_REFUSE\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OVEN_EVENT_PIC_SUGGEST\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EventSuggestion2 entity) {
        // Cleared even though all five parameters are bound below, so no binding from an earlier
        // use of a reused statement can survive.
        stmt.clearBindings();
        // Bound without a null check, and Android's SQLiteStatement.bindString rejects null with
        // IllegalArgumentException, so eventId must be set before an insert or update.
        stmt.bindString(1, entity.getEventId());
        stmt.bindLong(2, entity.getSuggestedAt());
        // Each flag becomes 1 or 0, and readEntity maps any nonzero value back to true. For
        // example, stored values 1, 0, 1 read back as accepted, not refused, posted.
        stmt.bindLong(3, entity.getIsAccept() ? 1L: 0L);
        stmt.bindLong(4, entity.getIsRefuse() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsPosted() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EventSuggestion2 entity) {
        // Must match the SQLiteStatement overload parameter for parameter.
        stmt.clearBindings();
        stmt.bindString(1, entity.getEventId());
        stmt.bindLong(2, entity.getSuggestedAt());
        stmt.bindLong(3, entity.getIsAccept() ? 1L: 0L);
        stmt.bindLong(4, entity.getIsRefuse() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsPosted() ? 1L: 0L);
    }

    /**
     * Returns the entity's own event id; rowId is ignored because the key is text.
     */
    @Override
    protected final String updateKeyAfterInsert(EventSuggestion2 entity, long rowId) {
        return entity.getEventId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(EventSuggestion2 entity) {
        if(entity != null) {
            return entity.getEventId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(EventSuggestion2 entity) {
        // Throws on every call; this DAO treats the event id as always present instead of checking
        // it.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Read without isNull because EVENT_ID is NOT NULL.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EventSuggestion2 readEntity(Cursor cursor, int offset) {
        // Every column is NOT NULL, so no value is checked for null; each 0/1 flag is read with
        // getShort and compared with zero.
        EventSuggestion2 entity = new EventSuggestion2( //
            cursor.getString(offset + 0), // eventId
            cursor.getLong(offset + 1), // suggestedAt
            cursor.getShort(offset + 2) != 0, // isAccept
            cursor.getShort(offset + 3) != 0, // isRefuse
            cursor.getShort(offset + 4) != 0 // isPosted
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EventSuggestion2 entity, int offset) {
        entity.setEventId(cursor.getString(offset + 0));
        entity.setSuggestedAt(cursor.getLong(offset + 1));
        entity.setIsAccept(cursor.getShort(offset + 2) != 0);
        entity.setIsRefuse(cursor.getShort(offset + 3) != 0);
        entity.setIsPosted(cursor.getShort(offset + 4) != 0);
     }

}
