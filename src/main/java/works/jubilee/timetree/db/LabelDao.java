/*
 * Maps Label objects to rows of the LABEL table for greenDAO, keyed by the text column LOCAL_ID.
 * Column positions are shared by four places that must agree: the Properties ordinals, the column
 * order in createTable, the 1-based parameter numbers in bindValues and the cursor offsets in both
 * readEntity methods. greenDAO calls bindValues when it writes an entity, and readEntity or
 * readKey when it turns a cursor row back into one. createTable and dropTable are static and act
 * on the schema directly.
 */
package works.jubilee.timetree.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LABEL".
*/
public class LabelDao extends AbstractDao<Label, String> {

    public static final String TABLENAME = "LABEL";

    /**
     * Properties of entity Label.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal is the column position. bindValues uses ordinal plus one because SQLite
         * parameters start at 1, so LocalId binds at 1 and CreatedAt at 10. The true flag marks
         * LOCAL_ID as the primary key.
         */
        public final static Property LocalId = new Property(0, String.class, "localId", true, "LOCAL_ID");
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property CalendarId = new Property(2, long.class, "calendarId", false, "CALENDAR_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Color = new Property(4, Integer.class, "color", false, "COLOR");
        public final static Property DefaultColor = new Property(5, Integer.class, "defaultColor", false, "DEFAULT_COLOR");
        public final static Property OrderBy = new Property(6, int.class, "orderBy", false, "ORDER_BY");
        public final static Property DeactivatedAt = new Property(7, Long.class, "deactivatedAt", false, "DEACTIVATED_AT");
        public final static Property UpdatedAt = new Property(8, Long.class, "updatedAt", false, "UPDATED_AT");
        public final static Property CreatedAt = new Property(9, Long.class, "createdAt", false, "CREATED_AT");
    }


    public LabelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this form, so the DAO is tied to the session whose cloned config it
     * receives.
     */
    public LabelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix is put on both index statements, so with ifNotExists true
        // an existing table and its indexes are left as they are.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LABEL\" (" + //
                "\"LOCAL_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: localId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"CALENDAR_ID\" INTEGER NOT NULL ," + // 2: calendarId
                "\"NAME\" TEXT," + // 3: name
                "\"COLOR\" INTEGER," + // 4: color
                "\"DEFAULT_COLOR\" INTEGER," + // 5: defaultColor
                "\"ORDER_BY\" INTEGER NOT NULL ," + // 6: orderBy
                "\"DEACTIVATED_AT\" INTEGER," + // 7: deactivatedAt
                "\"UPDATED_AT\" INTEGER," + // 8: updatedAt
                "\"CREATED_AT\" INTEGER);"); // 9: createdAt
        // The index on CALENDAR_ID serves queries that select one calendar's labels. The index on
        // CALENDAR_ID then ID serves lookups by both ids.
        db.execSQL("CREATE INDEX " + constraint + "IDX_LABEL_CALENDAR_ID ON \"LABEL\"" +
                " (\"CALENDAR_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_LABEL_CALENDAR_ID_ID ON \"LABEL\"" +
                " (\"CALENDAR_ID\",\"ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes together with the table, so no separate index drop is
        // needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LABEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Label entity) {
        // The statement is reused between entities. Clearing first turns every parameter left
        // unbound below into SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        // LOCAL_ID is NOT NULL and the primary key, so localId must be set before the entity is
        // written.
        stmt.bindString(1, entity.getLocalId());
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getCalendarId());
 
        String name = entity.getName();
        // Null fields are skipped rather than bound; because of the clearBindings call above, a
        // skipped column stores NULL.
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        Integer color = entity.getColor();
        if (color != null) {
            stmt.bindLong(5, color);
        }
 
        Integer defaultColor = entity.getDefaultColor();
        if (defaultColor != null) {
            stmt.bindLong(6, defaultColor);
        }
        stmt.bindLong(7, entity.getOrderBy());
 
        Long deactivatedAt = entity.getDeactivatedAt();
        if (deactivatedAt != null) {
            stmt.bindLong(8, deactivatedAt);
        }
 
        Long updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(9, updatedAt);
        }
 
        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(10, createdAt);
        }
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but to a raw SQLiteStatement. Any
     * column change has to be made in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Label entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getLocalId());
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getCalendarId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        Integer color = entity.getColor();
        if (color != null) {
            stmt.bindLong(5, color);
        }
 
        Integer defaultColor = entity.getDefaultColor();
        if (defaultColor != null) {
            stmt.bindLong(6, defaultColor);
        }
        stmt.bindLong(7, entity.getOrderBy());
 
        Long deactivatedAt = entity.getDeactivatedAt();
        if (deactivatedAt != null) {
            stmt.bindLong(8, deactivatedAt);
        }
 
        Long updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(9, updatedAt);
        }
 
        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(10, createdAt);
        }
    }

    @Override
    protected final String updateKeyAfterInsert(Label entity, long rowId) {
        return entity.getLocalId();
    } 
    
    @Override
    public String getKey(Label entity) {
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Label entity) {
        // Calling hasKey always throws UnsupportedOperationException; getKey above returns the key
        // instead.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that an existing Label object can be refilled in place,
        // which is what the three-argument readEntity does.
        return true;
    }
    
    @Override
    public Label readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row: 0 for a plain query,
        // larger when these columns follow others. NOT NULL columns are read directly. Nullable
        // ones are checked with isNull first, so a NULL becomes null rather than 0.
        Label entity = new Label( //
            cursor.getString(offset + 0), // localId
            cursor.getLong(offset + 1), // id
            cursor.getLong(offset + 2), // calendarId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // color
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // defaultColor
            cursor.getInt(offset + 6), // orderBy
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // deactivatedAt
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // updatedAt
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // createdAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Label entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same column order
        // as the constructor-based readEntity above.
        entity.setLocalId(cursor.getString(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setCalendarId(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setColor(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDefaultColor(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setOrderBy(cursor.getInt(offset + 6));
        entity.setDeactivatedAt(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setUpdatedAt(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setCreatedAt(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0, LOCAL_ID, which matches the ordinal of LocalId in Properties.
        return cursor.getString(offset + 0);
    }

}
