/*
 * Maps Invitation entities to the INVITATION table through greenDAO. It stores six columns, of
 * which PAYLOAD, UPDATED_AT and CREATED_AT may be NULL, and adds an index on CREATED_AT.
 * deactivatedAt, the parsed event and the attendee users have no column, so they are lost in a
 * save and load round trip. ID is an INTEGER PRIMARY KEY, so the insert's rowId is the key and is
 * copied back into the entity. Column order is shared by the Properties ordinals, the CREATE TABLE
 * list, the bind indices and the cursor offsets.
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
 * DAO for table "INVITATION".
 */
public class InvitationDao extends AbstractDao<Invitation, Long> {

    public static final String TABLENAME = "INVITATION";

    /**
     * Properties of entity Invitation.
     */
    public static class Properties {
        /**
         * Id uses primitive long with the primary-key flag; the nullable columns use boxed Long or
         * String to allow NULL.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property SenderId = new Property(1, long.class, "senderId", false, "SENDER_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Payload = new Property(3, String.class, "payload", false, "PAYLOAD");
        public final static Property UpdatedAt = new Property(4, Long.class, "updatedAt", false, "UPDATED_AT");
        public final static Property CreatedAt = new Property(5, Long.class, "createdAt", false, "CREATED_AT");
    };


    public InvitationDao(DaoConfig config) {
        super(config);
    }
    
    public InvitationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is the rowid itself, which is why
        // updateKeyAfterInsert can take rowId as the id.
        db.execSQL("CREATE TABLE " + constraint + "\"INVITATION\" (" +
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"SENDER_ID\" INTEGER NOT NULL ," + // 1: senderId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"PAYLOAD\" TEXT," + // 3: payload
                "\"UPDATED_AT\" INTEGER," + // 4: updatedAt
                "\"CREATED_AT\" INTEGER);"); // 5: createdAt
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_INVITATION_CREATED_AT ON \"INVITATION\"" +
                " (\"CREATED_AT\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also drops IDX_INVITATION_CREATED_AT.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INVITATION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Invitation entity, long rowId) {
        // Because ID is the rowid, the rowId returned by the insert is the stored key; inserting
        // an entity with id 42 returns rowId 42, and that value is written back into the entity.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Invitation entity) {
        // Clearing matters here: the nullable columns are only bound when non-null, so a skipped
        // index stays NULL rather than keeping an earlier entity's value.
        stmt.clearBindings();
 
        // The id is a primitive, so it is always bound, and 0 is stored as the literal key 0.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSenderId());
        stmt.bindLong(3, entity.getType());
 
        // A null payload is left unbound and so is stored as SQL NULL.
        String payload = entity.getPayload();
        if (payload != null) {
            stmt.bindString(4, payload);
        }
 
        // The same skip-if-null rule applies to both timestamps, for indices 5 and 6.
        Long updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(5, updatedAt);
        }
 
        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(6, createdAt);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Invitation entity) {
        // Must match the SQLiteStatement overload above, including the null skipping.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSenderId());
        stmt.bindLong(3, entity.getType());
 
        String payload = entity.getPayload();
        if (payload != null) {
            stmt.bindString(4, payload);
        }
 
        Long updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(5, updatedAt);
        }
 
        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(6, createdAt);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Invitation entity) {
        // The primitive id is boxed into a Long; only a null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Invitation entity) {
        // Always throws UnsupportedOperationException for any entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Invitation readEntity(Cursor cursor, int offset) {
        // The isNull checks keep NULL columns as null; without them getLong would return 0 for a
        // NULL timestamp.
        Invitation entity = new Invitation(
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // senderId
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // payload
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // updatedAt
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // createdAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Invitation entity, int offset) {
        // Refills an existing entity in place with the same null handling as the constructor form.
        entity.setId(cursor.getLong(offset + 0));
        entity.setSenderId(cursor.getLong(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setPayload(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedAt(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCreatedAt(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the ID column at offset + 0 as the key.
        return cursor.getLong(offset + 0);
    }    
}
