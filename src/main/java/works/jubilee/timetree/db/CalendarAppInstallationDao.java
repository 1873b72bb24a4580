/*
 * Maps CalendarAppInstallation objects to the CALENDAR_APP_INSTALLATION SQLite table through
 * greenDAO's AbstractDao, with the Long id as key. createTable and dropTable manage the schema. On
 * insert or update the base class calls bindValues to fill statement parameters 1 to 14 in column
 * order, and on query it calls readKey and readEntity to turn cursor columns back into objects.
 * The Properties ordinals, the column list in createTable, the bind positions and the cursor
 * offsets all share one column order, so a column added or moved must be changed in all four
 * places together.
 */
package works.jubilee.timetree.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class CalendarAppInstallationDao extends org.greenrobot.greendao.AbstractDao<CalendarAppInstallation, Long> {

    public static final String TABLENAME = "CALENDAR_APP_INSTALLATION";

    /**
     * Column descriptors used to build queries; each ordinal is the column's position in the table
     * and in cursor reads, and only Id is marked as the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property CalendarId = new Property(1, long.class, "calendarId", false, "CALENDAR_ID");
        public final static Property JwtApplicationId = new Property(2, long.class, "jwtApplicationId", false, "JWT_APPLICATION_ID");
        public final static Property LabelId = new Property(3, long.class, "labelId", false, "LABEL_ID");
        public final static Property Slug = new Property(4, String.class, "slug", false, "SLUG");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property IconUrl = new Property(6, String.class, "iconUrl", false, "ICON_URL");
        public final static Property Scopes = new Property(7, String.class, "scopes", false, "SCOPES");
        public final static Property Status = new Property(8, String.class, "status", false, "STATUS");
        public final static Property InstalledBy = new Property(9, String.class, "installedBy", false, "INSTALLED_BY");
        public final static Property InstalledAt = new Property(10, long.class, "installedAt", false, "INSTALLED_AT");
        public final static Property Published = new Property(11, boolean.class, "published", false, "PUBLISHED");
        public final static Property UpdatedAt = new Property(12, long.class, "updatedAt", false, "UPDATED_AT");
        public final static Property CreatedAt = new Property(13, long.class, "createdAt", false, "CREATED_AT");
    }


    public CalendarAppInstallationDao(DaoConfig config) {
        super(config);
    }

    public CalendarAppInstallationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists the same prefix is applied to both the table and the index, so calling
        // this on an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only ID and ICON_URL may hold NULL; every other column is NOT NULL, so those entity
        // fields must be set before insert. ID as INTEGER PRIMARY KEY lets SQLite assign the row
        // id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"CALENDAR_APP_INSTALLATION\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," +
                "\"CALENDAR_ID\" INTEGER NOT NULL ," +
                "\"JWT_APPLICATION_ID\" INTEGER NOT NULL ," +
                "\"LABEL_ID\" INTEGER NOT NULL ," +
                "\"SLUG\" TEXT NOT NULL ," +
                "\"NAME\" TEXT NOT NULL ," +
                "\"ICON_URL\" TEXT," +
                "\"SCOPES\" TEXT NOT NULL ," +
                "\"STATUS\" TEXT NOT NULL ," +
                "\"INSTALLED_BY\" TEXT NOT NULL ," +
                "\"INSTALLED_AT\" INTEGER NOT NULL ," +
                "\"PUBLISHED\" INTEGER NOT NULL ," +
                "\"UPDATED_AT\" INTEGER NOT NULL ," +
                "\"CREATED_AT\" INTEGER NOT NULL );");

        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CALENDAR_APP_INSTALLATION_ID_CALENDAR_ID ON \"CALENDAR_APP_INSTALLATION\" (\"ID\",\"CALENDAR_ID\");");
    }

    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALENDAR_APP_INSTALLATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CalendarAppInstallation entity) {
        // Clears earlier bindings because the statement is reused; a skipped binding for a null id
        // or icon URL then stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL so SQLite generates the key; updateKeyAfterInsert then
        // writes it back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCalendarId());
        stmt.bindLong(3, entity.getJwtApplicationId());
        stmt.bindLong(4, entity.getLabelId());
        stmt.bindString(5, entity.getSlug());
        stmt.bindString(6, entity.getName());

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(7, iconUrl);
        }
        stmt.bindString(8, entity.getScopes());
        stmt.bindString(9, entity.getStatus());
        stmt.bindString(10, entity.getInstalledBy());
        stmt.bindLong(11, entity.getInstalledAt());
        // Stored as 1 or 0 in the INTEGER column; readEntity treats any nonzero value as true.
        stmt.bindLong(12, entity.getPublished() ? 1L : 0L);
        stmt.bindLong(13, entity.getUpdatedAt());
        stmt.bindLong(14, entity.getCreatedAt());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CalendarAppInstallation entity) {
        // Same bindings as the DatabaseStatement overload, for the plain Android statement type;
        // the two must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCalendarId());
        stmt.bindLong(3, entity.getJwtApplicationId());
        stmt.bindLong(4, entity.getLabelId());
        stmt.bindString(5, entity.getSlug());
        stmt.bindString(6, entity.getName());

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(7, iconUrl);
        }
        stmt.bindString(8, entity.getScopes());
        stmt.bindString(9, entity.getStatus());
        stmt.bindString(10, entity.getInstalledBy());
        stmt.bindLong(11, entity.getInstalledAt());
        stmt.bindLong(12, entity.getPublished() ? 1L : 0L);
        stmt.bindLong(13, entity.getUpdatedAt());
        stmt.bindLong(14, entity.getCreatedAt());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id column at offset, giving null when the row has no id.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public CalendarAppInstallation readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column, so the same code works when the row's
        // columns start later in a wider cursor; the arguments follow the constructor's column
        // order.
        CalendarAppInstallation entity = new CalendarAppInstallation(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getLong(offset + 1),
                cursor.getLong(offset + 2),
                cursor.getLong(offset + 3),
                cursor.getString(offset + 4),
                cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.getString(offset + 7),
                cursor.getString(offset + 8),
                cursor.getString(offset + 9),
                cursor.getLong(offset + 10),
                cursor.getShort(offset + 11) != 0,
                cursor.getLong(offset + 12),
                cursor.getLong(offset + 13)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CalendarAppInstallation entity, int offset) {
        // Fills an existing instance with the same offsets and null handling as the constructing
        // overload, so both must change together.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setCalendarId(cursor.getLong(offset + 1));
        entity.setJwtApplicationId(cursor.getLong(offset + 2));
        entity.setLabelId(cursor.getLong(offset + 3));
        entity.setSlug(cursor.getString(offset + 4));
        entity.setName(cursor.getString(offset + 5));
        entity.setIconUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setScopes(cursor.getString(offset + 7));
        entity.setStatus(cursor.getString(offset + 8));
        entity.setInstalledBy(cursor.getString(offset + 9));
        entity.setInstalledAt(cursor.getLong(offset + 10));
        entity.setPublished(cursor.getShort(offset + 11) != 0);
        entity.setUpdatedAt(cursor.getLong(offset + 12));
        entity.setCreatedAt(cursor.getLong(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(CalendarAppInstallation entity, long rowId) {
        // Copies the row id SQLite assigned into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CalendarAppInstallation entity) {
        // Tolerates a null entity by returning null, unlike hasKey, which requires a non-null
        // entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CalendarAppInstallation entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, so the base class treats entities as mutable and writes generated keys
        // back into them after insert.
        return true;
    }

}
