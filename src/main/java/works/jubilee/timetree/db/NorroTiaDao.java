/*
 * Maps NorroTia to the NORRO_TIA table for greenDAO. createTable and dropTable manage the schema,
 * the two bindValues overloads copy the 21 fields into statement parameters 1 to 21, and the
 * readEntity methods rebuild an entity from 21 cursor columns starting at an offset. Unlike
 * LocationPredictionDao, the key is a primitive long that the entity always carries, so it is
 * bound directly and is never generated by SQLite. Primitive fields are bound and read without
 * checks; string fields go through null checks, and the string columns declared NOT NULL reject a
 * null.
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
 * DAO for table "NORRO_TIA": the NorroTia entity, one column per field of its full constructor.
 */
public class NorroTiaDao extends AbstractDao<NorroTia, Long> {

    /**
     * Table name for this entity; createTable and dropTable spell the name out in their SQL rather
     * than reading this constant, so a rename has to change all three.
     */
    public static final String TABLENAME = "NORRO_TIA";

    /**
     * Properties of entity NorroTia; ordinal n is column n of createTable.
     */
    public static class Properties {
        /**
         * Declared with long.class rather than Long, so the id can never be null and every insert
         * carries a key chosen by the caller.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Overview = new Property(2, String.class, "overview", false, "OVERVIEW");
        public final static Property Cover = new Property(3, String.class, "cover", false, "COVER");
        public final static Property CoverThumbnail = new Property(4, String.class, "coverThumbnail", false, "COVER_THUMBNAIL");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");
        public final static Property IconThumbnail = new Property(6, String.class, "iconThumbnail", false, "ICON_THUMBNAIL");
        public final static Property AliasCode = new Property(7, String.class, "aliasCode", false, "ALIAS_CODE");
        public final static Property Color = new Property(8, int.class, "color", false, "COLOR");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property Role = new Property(10, int.class, "role", false, "ROLE");
        public final static Property ContactEmail = new Property(11, String.class, "contactEmail", false, "CONTACT_EMAIL");
        public final static Property Web = new Property(12, String.class, "web", false, "WEB");
        public final static Property Facebook = new Property(13, String.class, "facebook", false, "FACEBOOK");
        public final static Property Twitter = new Property(14, String.class, "twitter", false, "TWITTER");
        public final static Property Instagram = new Property(15, String.class, "instagram", false, "INSTAGRAM");
        /**
         * SQLite has no boolean type, so badge is stored in an INTEGER column as 1 for true and 0
         * for false.
         */
        public final static Property Badge = new Property(16, boolean.class, "badge", false, "BADGE");
        public final static Property LastPostedAt = new Property(17, long.class, "lastPostedAt", false, "LAST_POSTED_AT");
        public final static Property Url = new Property(18, String.class, "url", false, "URL");
        public final static Property UpdatedAt = new Property(19, long.class, "updatedAt", false, "UPDATED_AT");
        public final static Property ConnectionCount = new Property(20, long.class, "connectionCount", false, "CONNECTION_COUNT");
    }

    public NorroTiaDao(DaoConfig config) {
        super(config);
    }

    public NorroTiaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing comments give each column's ordinal. A new column must be added at the same
        // position in Properties, in both bindValues overloads and in both readEntity methods.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NORRO_TIA\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"OVERVIEW\" TEXT ," + // 2: overview
                "\"COVER\" TEXT ," + // 3: cover
                "\"COVER_THUMBNAIL\" TEXT ," + // 4: coverThumbnail
                "\"ICON\" TEXT ," + // 5: icon
                "\"ICON_THUMBNAIL\" TEXT ," + // 6: iconThumbnail
                "\"ALIAS_CODE\" TEXT NOT NULL ," + // 7: aliasCode
                "\"COLOR\" INTEGER NOT NULL ," + // 8: color
                "\"STATUS\" INTEGER NOT NULL ," + // 9: status
                "\"ROLE\" INTEGER NOT NULL ," + // 10: role
                "\"CONTACT_EMAIL\" TEXT ," + // 11: contactEmail
                "\"WEB\" TEXT ," + // 12: web
                "\"FACEBOOK\" TEXT ," + // 13: facebook
                "\"TWITTER\" TEXT ," + // 14: twitter
                "\"INSTAGRAM\" TEXT ," + // 15: instagram
                "\"BADGE\" INTEGER NOT NULL ," + // 16: badge
                "\"LAST_POSTED_AT\" INTEGER NOT NULL ," + // 17: lastPostedAt
                "\"URL\" TEXT NOT NULL ," + // 18: url
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 19: updatedAt
                "\"CONNECTION_COUNT\" INTEGER NOT NULL);"); // 20: connectionCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the drop does nothing when the table is missing; with false, SQLite
        // raises an error in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NORRO_TIA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NorroTia entity) {
        // Resets all 21 parameters to NULL, so a null string field skipped below does not carry
        // over a value bound for another entity on the same statement.
        stmt.clearBindings();
        // Bound without a null check because the key is a primitive; the caller's id becomes the
        // row id, since ID is an INTEGER PRIMARY KEY.
        stmt.bindLong(1, entity.getId());
        // name must be set before an insert or update: a null leaves parameter 2 NULL, and the NOT
        // NULL column NAME rejects it with a constraint error. The same holds for aliasCode at
        // parameter 8 and url at parameter 19.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // overview, the cover and icon fields, contactEmail and the social fields are bound only
        // when non-null and stay NULL otherwise, which their nullable columns accept.
        String overview = entity.getOverview();
        if (overview != null) {
            stmt.bindString(3, overview);
        }
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(4, cover);
        }
        String coverThumbnail = entity.getCoverThumbnail();
        if (coverThumbnail != null) {
            stmt.bindString(5, coverThumbnail);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
        String iconThumbnail = entity.getIconThumbnail();
        if (iconThumbnail != null) {
            stmt.bindString(7, iconThumbnail);
        }
        String aliasCode = entity.getAliasCode();
        if (aliasCode != null) {
            stmt.bindString(8, aliasCode);
        }
        // color, status and role are ints widened to long for bindLong, so no value is lost;
        // readEntity narrows them back with getInt.
        stmt.bindLong(9, entity.getColor());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getRole());
        String contactEmail = entity.getContactEmail();
        if (contactEmail != null) {
            stmt.bindString(12, contactEmail);
        }
        String web = entity.getWeb();
        if (web != null) {
            stmt.bindString(13, web);
        }
        String facebook = entity.getFacebook();
        if (facebook != null) {
            stmt.bindString(14, facebook);
        }
        String twitter = entity.getTwitter();
        if (twitter != null) {
            stmt.bindString(15, twitter);
        }
        String instagram = entity.getInstagram();
        if (instagram != null) {
            stmt.bindString(16, instagram);
        }
        // For example, badge true binds 1 and false binds 0; readEntity turns any nonzero stored
        // value back into true.
        stmt.bindLong(17, entity.getBadge() ? 1L : 0L);
        // lastPostedAt, updatedAt and connectionCount are primitive longs, so they are always
        // bound and always satisfy their NOT NULL columns.
        stmt.bindLong(18, entity.getLastPostedAt());
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(19, url);
        }
        stmt.bindLong(20, entity.getUpdatedAt());
        stmt.bindLong(21, entity.getConnectionCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NorroTia entity) {
        // Same bindings as the DatabaseStatement overload, parameter for parameter; the two must
        // change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String overview = entity.getOverview();
        if (overview != null) {
            stmt.bindString(3, overview);
        }
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(4, cover);
        }
        String coverThumbnail = entity.getCoverThumbnail();
        if (coverThumbnail != null) {
            stmt.bindString(5, coverThumbnail);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
        String iconThumbnail = entity.getIconThumbnail();
        if (iconThumbnail != null) {
            stmt.bindString(7, iconThumbnail);
        }
        String aliasCode = entity.getAliasCode();
        if (aliasCode != null) {
            stmt.bindString(8, aliasCode);
        }
        stmt.bindLong(9, entity.getColor());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getRole());
        String contactEmail = entity.getContactEmail();
        if (contactEmail != null) {
            stmt.bindString(12, contactEmail);
        }
        String web = entity.getWeb();
        if (web != null) {
            stmt.bindString(13, web);
        }
        String facebook = entity.getFacebook();
        if (facebook != null) {
            stmt.bindString(14, facebook);
        }
        String twitter = entity.getTwitter();
        if (twitter != null) {
            stmt.bindString(15, twitter);
        }
        String instagram = entity.getInstagram();
        if (instagram != null) {
            stmt.bindString(16, instagram);
        }
        stmt.bindLong(17, entity.getBadge() ? 1L : 0L);
        stmt.bindLong(18, entity.getLastPostedAt());
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(19, url);
        }
        stmt.bindLong(20, entity.getUpdatedAt());
        stmt.bindLong(21, entity.getConnectionCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check, because ID is declared NOT NULL and the key column always holds a
        // value.
        return cursor.getLong(offset + 0);
    }

    @Override
    public NorroTia readEntity(Cursor cursor, int offset) {
        // Builds the entity through its 21-argument constructor in column order. Nullable string
        // columns become null when NULL, while NOT NULL numeric columns are read directly with
        // getInt, getLong or getShort.
        NorroTia entity = new NorroTia( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // overview
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cover
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // coverThumbnail
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // icon
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // iconThumbnail
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // aliasCode
            cursor.getInt(offset + 8), // color
            cursor.getInt(offset + 9), // status
            cursor.getInt(offset + 10), // role
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // contactEmail
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // web
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // facebook
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // twitter
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // instagram
            cursor.getShort(offset + 16) != 0, // badge
            cursor.getLong(offset + 17), // lastPostedAt
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // url
            cursor.getLong(offset + 19), // updatedAt
            cursor.getLong(offset + 20) // connectionCount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NorroTia entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same column order and
        // null handling as the constructor-based readEntity.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOverview(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCover(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCoverThumbnail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIconThumbnail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAliasCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setColor(cursor.getInt(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setRole(cursor.getInt(offset + 10));
        entity.setContactEmail(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWeb(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFacebook(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTwitter(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setInstagram(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // getShort != 0 turns the stored 0 or 1 back into a boolean; for example, 1 gives true.
        entity.setBadge(cursor.getShort(offset + 16) != 0);
        entity.setLastPostedAt(cursor.getLong(offset + 17));
        entity.setUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUpdatedAt(cursor.getLong(offset + 19));
        entity.setConnectionCount(cursor.getLong(offset + 20));
    }

    @Override
    protected final Long updateKeyAfterInsert(NorroTia entity, long rowId) {
        // The row id SQLite reports equals the bound ID, because an INTEGER PRIMARY KEY column is
        // the row id. The entity's own id is therefore returned and nothing is written back; for
        // example, inserting an entity with id 42 yields row id 42.
        return entity.getId();
    }

    @Override
    public Long getKey(NorroTia entity) {
        // Returns null only for a null entity; otherwise the primitive id is boxed.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NorroTia entity) {
        // With a primitive key every entity has an id, so this check is not answered here, and
        // calling it throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
