/*
 * Holds one installation row as plain fields and lets it be passed between Android components
 * through a Parcel. The parcel constructor reads fields back in exactly the order writeToParcel
 * writes them, so the two must change together. Note that both put labelId before
 * jwtApplicationId, unlike the field and constructor order. The full constructor takes fields in
 * table column order, and the DAO uses it when reading cursor rows. The setters let the DAO refill
 * an existing instance.
 */
package works.jubilee.timetree.db;

import android.os.Parcel;
import android.os.Parcelable;

public class CalendarAppInstallation implements Parcelable {

    /**
     * Rebuilds instances from a Parcel by delegating to the private parcel constructor; newArray
     * only allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<CalendarAppInstallation> CREATOR = new Parcelable.Creator<CalendarAppInstallation>() {
        @Override
        public CalendarAppInstallation createFromParcel(Parcel source) {
            return new CalendarAppInstallation(source);
        }

        @Override
        public CalendarAppInstallation[] newArray(int size) {
            return new CalendarAppInstallation[size];
        }
    };

    /**
     * Boxed so that null can mean not yet stored; the DAO binds no value for a null id and then
     * assigns the generated row id after insert.
     */
    private Long id;
    private long calendarId;
    private long jwtApplicationId;
    private long labelId;
    private String slug;
    private String name;
    private String iconUrl;
    private String scopes;
    private String status;
    private String installedBy;
    private long installedAt;
    private boolean published;
    private long updatedAt;
    private long createdAt;

    public CalendarAppInstallation() {
    }

    public CalendarAppInstallation(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows the table columns, not the parcel order, which is why the DAO's
     * readEntity can pass cursor offsets 0 to 13 straight through.
     */
    public CalendarAppInstallation(Long id, long calendarId, long jwtApplicationId, long labelId, String slug, String name, String iconUrl, String scopes, String status, String installedBy, long installedAt, boolean published, long updatedAt, long createdAt) {
        this.id = id;
        this.calendarId = calendarId;
        this.jwtApplicationId = jwtApplicationId;
        this.labelId = labelId;
        this.slug = slug;
        this.name = name;
        this.iconUrl = iconUrl;
        this.scopes = scopes;
        this.status = status;
        this.installedBy = installedBy;
        this.installedAt = installedAt;
        this.published = published;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
    }

    private CalendarAppInstallation(Parcel in) {
        // Always yields a non-null id, since a long is read and boxed; a parcel can only have been
        // written from an instance whose id was set.
        id = in.readLong();
        calendarId = in.readLong();
        labelId = in.readLong();
        jwtApplicationId = in.readLong();
        slug = in.readString();
        name = in.readString();
        iconUrl = in.readString();
        scopes = in.readString();
        status = in.readString();
        installedBy = in.readString();
        installedAt = in.readLong();
        // Booleans travel as an int; any value other than 1 reads back as false.
        published = in.readInt() == 1;
        updatedAt = in.readLong();
        createdAt = in.readLong();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Requires a non-null id: the Long is unboxed here, so parceling an unsaved instance
        // throws a NullPointerException before anything is written.
        dest.writeLong(id);
        dest.writeLong(calendarId);
        dest.writeLong(labelId);
        dest.writeLong(jwtApplicationId);
        dest.writeString(slug);
        dest.writeString(name);
        dest.writeString(iconUrl);
        dest.writeString(scopes);
        dest.writeString(status);
        dest.writeString(installedBy);
        dest.writeLong(installedAt);
        // Encoded as 1 or 0 to match the int check in the parcel constructor.
        dest.writeInt(published ? 1 : 0);
        dest.writeLong(updatedAt);
        dest.writeLong(createdAt);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(long calendarId) {
        this.calendarId = calendarId;
    }

    public long getJwtApplicationId() {
        return jwtApplicationId;
    }

    public void setJwtApplicationId(long jwtApplicationId) {
        this.jwtApplicationId = jwtApplicationId;
    }

    public long getLabelId() {
        return labelId;
    }

    public void setLabelId(long labelId) {
        this.labelId = labelId;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getScopes() {
        return scopes;
    }

    public void setScopes(String scopes) {
        this.scopes = scopes;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInstalledBy() {
        return installedBy;
    }

    public void setInstalledBy(String installedBy) {
        this.installedBy = installedBy;
    }

    public long getInstalledAt() {
        return installedAt;
    }

    public void setInstalledAt(long installedAt) {
        this.installedAt = installedAt;
    }

    public boolean getPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
