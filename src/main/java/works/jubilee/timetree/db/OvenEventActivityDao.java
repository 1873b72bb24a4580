/*
 * Maps OvenEventActivity objects to rows of the OVEN_EVENT_ACTIVITY SQLite table through greenDAO,
 * with a text ID as the primary key. createTable builds the table and five composite indexes. The
 * bindValues methods write an entity's thirteen fields into a prepared statement's parameters, and
 * the two readEntity methods rebuild or refill an entity from a cursor row. All of them follow one
 * column order: Property ordinal n is column n in the CREATE statement, bind parameter n+1, and
 * cursor column offset+n. Nullable wrapper fields are left unbound, or read back as null, when
 * absent, while editorId and isHidden are NOT NULL and are always written and read.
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
 * DAO for table "OVEN_EVENT_ACTIVITY".
*/
public class OvenEventActivityDao extends AbstractDao<OvenEventActivity, String> {

    public static final String TABLENAME = "OVEN_EVENT_ACTIVITY";

    /**
     * Properties of entity OvenEventActivity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals here must follow the CREATE TABLE column order, because bindValues and
         * readEntity hard-code positions derived from them. A boxed type such as Long marks a
         * nullable column, and a primitive such as long marks a NOT NULL one.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property EventId = new Property(1, String.class, "eventId", false, "EVENT_ID");
        public final static Property CalendarId = new Property(2, Long.class, "calendarId", false, "CALENDAR_ID");
        public final static Property AuthorId = new Property(3, Long.class, "authorId", false, "AUTHOR_ID");
        public final static Property AuthorType = new Property(4, String.class, "authorType", false, "AUTHOR_TYPE");
        public final static Property TypeId = new Property(5, Integer.class, "typeId", false, "TYPE_ID");
        public final static Property Attachment = new Property(6, String.class, "attachment", false, "ATTACHMENT");
        public final static Property SyncStatusFlags = new Property(7, Integer.class, "syncStatusFlags", false, "SYNC_STATUS_FLAGS");
        public final static Property DeactivatedAt = new Property(8, Long.class, "deactivatedAt", false, "DEACTIVATED_AT");
        public final static Property UpdatedAt = new Property(9, Long.class, "updatedAt", false, "UPDATED_AT");
        public final static Property CreatedAt = new Property(10, Long.class, "createdAt", false, "CREATED_AT");
        /**
         * Primitive long, so EDITOR_ID is declared NOT NULL and is bound and read without a null
         * check.
         */
        public final static Property EditorId = new Property(11, long.class, "editorId", false, "EDITOR_ID");
        public final static Property IsHidden = new Property(12, boolean.class, "isHidden", false, "IS_HIDDEN");
    }


    public OvenEventActivityDao(DaoConfig config) {
        super(config);
    }
    
    public OvenEventActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for each CREATE INDEX, so calling with ifNotExists true on an
        // existing schema leaves the table and all five indexes in place instead of failing on the
        // first object that already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OVEN_EVENT_ACTIVITY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"EVENT_ID\" TEXT," + // 1: eventId
                "\"CALENDAR_ID\" INTEGER," + // 2: calendarId
                "\"AUTHOR_ID\" INTEGER," + // 3: authorId
                "\"AUTHOR_TYPE\" TEXT," + // 4: authorType
                "\"TYPE_ID\" INTEGER," + // 5: typeId
                "\"ATTACHMENT\" TEXT," + // 6: attachment
                "\"SYNC_STATUS_FLAGS\" INTEGER," + // 7: syncStatusFlags
                "\"DEACTIVATED_AT\" INTEGER," + // 8: deactivatedAt
                "\"UPDATED_AT\" INTEGER," + // 9: updatedAt
                "\"CREATED_AT\" INTEGER," + // 10: createdAt
                "\"EDITOR_ID\" INTEGER NOT NULL," + // 11: editorId
                "\"IS_HIDDEN\" INTEGER NOT NULL );"); // 12: isHidden
        // Indexes are created after the table because they reference its columns. Each one leads
        // with EVENT_ID or CALENDAR_ID, so a query that filters on that column and then filters or
        // sorts on the later ones can be served from the index.
        db.execSQL("CREATE INDEX " + constraint + "IDX_OVEN_EVENT_ACTIVITY_EVENT_ID_CREATED_AT ON \"OVEN_EVENT_ACTIVITY\"" +
                " (\"EVENT_ID\",\"CREATED_AT\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_OVEN_EVENT_ACTIVITY_EVENT_ID_TYPE_ID_DEACTIVATED_AT_CREATED_AT ON \"OVEN_EVENT_ACTIVITY\"" +
                " (\"EVENT_ID\",\"TYPE_ID\",\"DEACTIVATED_AT\",\"CREATED_AT\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_OVEN_EVENT_ACTIVITY_CALENDAR_ID_UPDATED_AT ON \"OVEN_EVENT_ACTIVITY\"" +
                " (\"CALENDAR_ID\",\"UPDATED_AT\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_OVEN_EVENT_ACTIVITY_EVENT_ID_DEACTIVATED_AT_UPDATED_AT ON \"OVEN_EVENT_ACTIVITY\"" +
                " (\"EVENT_ID\",\"DEACTIVATED_AT\",\"UPDATED_AT\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_OVEN_EVENT_ACTIVITY_CALENDAR_ID_CREATED_AT ON \"OVEN_EVENT_ACTIVITY\"" +
                " (\"CALENDAR_ID\",\"CREATED_AT\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes along with it, so no separate DROP INDEX is needed; with
        // ifExists false, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OVEN_EVENT_ACTIVITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OvenEventActivity entity) {
        // Clearing comes first because greenDAO reuses prepared statements across entities. A null
        // field is simply not bound below, and without this call it would keep the previous
        // entity's value instead of becoming SQL NULL.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, one above the Property ordinal: id has ordinal 0 and goes to
        // parameter 1, and createdAt has ordinal 10 and goes to parameter 11.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindString(2, eventId);
        }
 
        Long calendarId = entity.getCalendarId();
        if (calendarId != null) {
            stmt.bindLong(3, calendarId);
        }
 
        Long authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindLong(4, authorId);
        }
 
        String authorType = entity.getAuthorType();
        if (authorType != null) {
            stmt.bindString(5, authorType);
        }
 
        Integer typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindLong(6, typeId);
        }
 
        String attachment = entity.getAttachment();
        if (attachment != null) {
            stmt.bindString(7, attachment);
        }
 
        Integer syncStatusFlags = entity.getSyncStatusFlags();
        if (syncStatusFlags != null) {
            stmt.bindLong(8, syncStatusFlags);
        }
 
        Long deactivatedAt = entity.getDeactivatedAt();
        if (deactivatedAt != null) {
            stmt.bindLong(9, deactivatedAt);
        }
 
        Long updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(10, updatedAt);
        }
 
        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(11, createdAt);
        }
        // editorId and isHidden are primitives, so they are bound unconditionally, matching their
        // NOT NULL columns.
        stmt.bindLong(12, entity.getEditorId());
        // SQLite has no boolean type, so isHidden is stored as 1 for true and 0 for false;
        // readEntity turns any nonzero value back into true.
        stmt.bindLong(13, entity.getIsHidden() ? 1L : 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OvenEventActivity entity) {
        // Performs the same binding as the SQLiteStatement overload, but through greenDAO's
        // Database abstraction. Both overloads must be changed together so that every write path
        // puts the same columns in the same parameter positions.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindString(2, eventId);
        }
 
        Long calendarId = entity.getCalendarId();
        if (calendarId != null) {
            stmt.bindLong(3, calendarId);
        }
 
        Long authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindLong(4, authorId);
        }
 
        String authorType = entity.getAuthorType();
        if (authorType != null) {
            stmt.bindString(5, authorType);
        }
 
        Integer typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindLong(6, typeId);
        }
 
        String attachment = entity.getAttachment();
        if (attachment != null) {
            stmt.bindString(7, attachment);
        }
 
        Integer syncStatusFlags = entity.getSyncStatusFlags();
        if (syncStatusFlags != null) {
            stmt.bindLong(8, syncStatusFlags);
        }
 
        Long deactivatedAt = entity.getDeactivatedAt();
        if (deactivatedAt != null) {
            stmt.bindLong(9, deactivatedAt);
        }
 
        Long updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(10, updatedAt);
        }
 
        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(11, createdAt);
        }
        stmt.bindLong(12, entity.getEditorId());
        stmt.bindLong(13, entity.getIsHidden() ? 1L : 0L);
    }

    /**
     * The key is the text ID carried by the entity, not the SQLite rowid, so rowId is ignored and
     * the entity's own id is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(OvenEventActivity entity, long rowId) {
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(OvenEventActivity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OvenEventActivity entity) {
        // True only when id is set; unlike getKey, this dereferences entity, so it must not be
        // passed null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows from this entity and refill an existing
        // instance through the three-argument readEntity.
        return true;
    }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this table's block, so it sits at offset plus 0; a NULL
        // there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OvenEventActivity readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column, which is nonzero when the row
        // comes from a wider select. For example, with offset 5, eventId is read from column 6 and
        // editorId from column 16. The constructor takes twelve values, so isHidden is set
        // separately below.
        OvenEventActivity entity = new OvenEventActivity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // calendarId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // authorId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // authorType
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // typeId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // attachment
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // syncStatusFlags
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // deactivatedAt
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // updatedAt
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // createdAt
            cursor.getLong(offset + 11) // editorId
        );
        // Calling getShort on the stored 0 or 1 reproduces the boolean that bindValues wrote.
        entity.setIsHidden(cursor.getShort(offset + 12) != 0);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OvenEventActivity entity, int offset) {
        // Refills an existing instance field by field, using the same null handling and column
        // offsets as the constructing readEntity, so both must change together when a column is
        // added.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCalendarId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAuthorId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setAuthorType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTypeId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setAttachment(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSyncStatusFlags(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDeactivatedAt(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setUpdatedAt(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setCreatedAt(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setEditorId(cursor.getLong(offset + 11));
        entity.setIsHidden(cursor.getShort(offset + 12) != 0);
     }

}
