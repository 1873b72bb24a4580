/*
 * Maps AdCreative entities to rows of the AD_CREATIVE SQLite table for greenDAO, keyed by a string
 * id. createTable and dropTable manage the schema. The bindValues methods write an entity's fields
 * into statement parameters 1 to 3, and the readEntity methods read them back from a cursor
 * starting at a given column offset. The column order in Properties, the CREATE statement, the
 * bind indices and the cursor offsets must all agree.
 */
package works.jubilee.timetree.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/** 
 * DAO for table AD_CREATIVE.
*/
public class AdCreativeDao extends org.greenrobot.greendao.AbstractDao<AdCreative, String> {

    public static final String TABLENAME = "AD_CREATIVE";

    /**
     * Properties of entity AdCreative.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, and readEntity uses it as the cursor
         * offset; true marks this column as the primary key.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, String.class, "id", true, "ID");
        public final static org.greenrobot.greendao.Property Banned = new org.greenrobot.greendao.Property(1, boolean.class, "banned", false, "BANNED");
        public final static org.greenrobot.greendao.Property CreatedAt = new org.greenrobot.greendao.Property(2, long.class, "createdAt", false, "CREATED_AT");
    }


    public AdCreativeDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public AdCreativeDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // When ifNotExists is true, the prefix goes on both the table and the index statements, so
        // running this against an existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AD_CREATIVE\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"BANNED\" INTEGER NOT NULL ," + // 1: banned
                "\"CREATED_AT\" INTEGER NOT NULL );"); // 2: createdAt
        db.execSQL("CREATE INDEX " + constraint + "IDX_AD_CREATIVE_ID ON \"AD_CREATIVE\"" +
                " (\"ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_CREATIVE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, AdCreative entity) {
        // Clearing first means a null id leaves parameter 1 as SQL NULL instead of keeping the
        // previous entity's id when the statement is reused.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // The boolean is stored as 1 or 0 in an INTEGER column; reading treats any nonzero value
        // as true.
        stmt.bindLong(2, entity.getBanned() ? 1L: 0L);
        stmt.bindLong(3, entity.getCreatedAt());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdCreative entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getBanned() ? 1L: 0L);
        stmt.bindLong(3, entity.getCreatedAt());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column at the offset, and SQL NULL becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AdCreative readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset; for example, with offset 3, id comes from column 3,
        // banned from 4 and createdAt from 5.
        AdCreative entity = new AdCreative( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // banned
            cursor.getLong(offset + 2) // createdAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AdCreative entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBanned(cursor.getShort(offset + 1) != 0);
        entity.setCreatedAt(cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(AdCreative entity, long rowId) {
        // rowId is ignored because the key is the entity's own string id, not the generated SQLite
        // rowid.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(AdCreative entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AdCreative entity) {
        // An entity whose id is null counts as having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that existing AdCreative instances may have their fields overwritten, as the
        // three-argument readEntity does.
        return true;
    }
    
}
