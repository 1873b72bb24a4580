/*
 * Holds one user as a member of a calendar: ids, name, badge, birthday, role, ordering and
 * timestamps, plus a few fields kept only in memory. It can be filled from a server JSON object,
 * from a Parcel, from the full-argument constructor or through setters. writeToParcel and the
 * Parcel constructor must move the same eighteen fields in the same order. friendStatus,
 * isRecommendHidden and attendeeStatus are left out of the Parcel, so they come back as 0 or
 * false. The JSON constructor derives localId from the calendar and user ids and fills defaults
 * for keys the server omits.
 */
package works.jubilee.timetree.db;

import android.os.Parcel;
import android.os.Parcelable;

import works.jubilee.timetree.constant.UserType;
import works.jubilee.timetree.model.IUser;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarUser implements Parcelable, IUser {
    /**
     * A member's last access is shown while it lies within a week (the oldest of the relative
     * "... ago" steps); an older one is not shown.
     */
    public static final long SHOWS_LAST_ACCESSED_AT_MAX_MILLIS = 7L * 24 * 60 * 60 * 1000;

    /**
     * The JSON constructor builds this from calendarId and id joined by an underscore; the other
     * constructors take it as given.
     */
    private String localId;
    private long id;
    private long calendarId;
    private int typeId;
    private String name;
    private int badgeTypeId;
    private String badge;
    /**
     * Null when no birthday is known.
     */
    private Long birthDay;
    private boolean birthDayFlag;
    private String oneWord;
    /**
     * Boxed so it can be null, although the JSON constructor always stores a number, 0 when the
     * key is absent.
     */
    private Integer role;
    /**
     * Not read from JSON; it is set only through the setter, the full constructor or a Parcel.
     */
    private boolean isNew;
    private boolean calendarProfile;
    private int orderBy;
    /**
     * The two %s slots take the calendar id first and then the user id.
     */
    private static final String LOCAL_ID_FORMAT = "%s_%s";
    private Long lastAccessedAt;
    private Long deactivatedAt;
    private Long updatedAt;
    private Long createdAt;

    /**
     * Leaves every field at its default: null strings and boxed values, zero ids and false flags.
     */
    public CalendarUser() {

    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    public String getBadge() {
        return badge;
    }

    public int getBadgeTypeId() {
        return badgeTypeId;
    }

    public Long getBirthDay() {
        return birthDay;
    }

    public boolean getBirthDayFlag() {
        return birthDayFlag;
    }

    public long getCalendarId() {
        return calendarId;
    }

    public boolean getCalendarProfile() { return calendarProfile; }

    public Long getCreatedAt() {
        return createdAt;
    }

    public Long getDeactivatedAt() {
        return deactivatedAt;
    }

    public long getId() {
        return id;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public Long getLastAccessedAt() {
        return lastAccessedAt;
    }

    public String getLocalId() {
        return localId;
    }

    public String getName() {
        return name;
    }

    public String getOneWord() {
        return oneWord;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public Integer getRole() {
        return role;
    }

    /**
     * Derived from typeId on each call, since setType stores only the id.
     */
    public UserType getType() {
        return UserType.get(typeId);
    }

    public int getTypeId() {
        return typeId;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setBadgeTypeId(int badgeTypeId) {
        this.badgeTypeId = badgeTypeId;
    }

    public void setBirthDay(Long birthDay) { this.birthDay = birthDay; }

    public void setBirthDayFlag(boolean birthDayFlag) {
        this.birthDayFlag = birthDayFlag;
    }

    public void setCalendarId(long calendarId) {
        this.calendarId = calendarId;
    }

    public void setCalendarProfile(boolean calendarProfile) {
        this.calendarProfile = calendarProfile;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeactivatedAt(Long deactivatedAt) {
        this.deactivatedAt = deactivatedAt;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setLastAccessedAt(Long lastAccessedAt) {
        this.lastAccessedAt = lastAccessedAt;
    }

    public void setLocalId(String localId) { this.localId = localId; }

    public void setName(String name) { this.name = name; }

    public void setOneWord(String oneWord) { this.oneWord = oneWord; }

    public void setOrderBy(int orderBy) { this.orderBy = orderBy; }

    public void setRole(Integer role) { this.role = role; }

    public void setType(UserType type) {
        setTypeId(type.getId());
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Boxed fields go through writeValue so that null survives the trip, and booleans are
        // written as single bytes. The Parcel constructor must read in exactly this order, or
        // every later field shifts.
        out.writeString(this.localId);
        out.writeLong(this.id);
        out.writeLong(this.calendarId);
        out.writeInt(this.typeId);
        out.writeString(this.name);
        out.writeInt(this.badgeTypeId);
        out.writeString(this.badge);
        out.writeValue(this.birthDay);
        out.writeByte(this.birthDayFlag ? (byte) 1 : (byte) 0);
        out.writeString(this.oneWord);
        out.writeValue(this.role);
        out.writeByte(this.isNew ? (byte) 1 : (byte) 0);
        out.writeByte(this.calendarProfile ? (byte) 1 : (byte) 0);
        out.writeInt(this.orderBy);
        out.writeValue(this.deactivatedAt);
        out.writeValue(this.updatedAt);
        out.writeValue(this.createdAt);
        out.writeValue(this.lastAccessedAt);
    }

    /**
     * Sets only localId; all other fields keep their defaults.
     */
    public CalendarUser(String localId) {
        this.localId = localId;
    }

    /**
     * Takes the eighteen parceled fields in the same order that writeToParcel writes them.
     */
    public CalendarUser(String localId, long id, long calendarId, int typeId, String name, int badgeTypeId, String badge, Long birthDay, boolean birthDayFlag, String oneWord, Integer role, boolean isNew,boolean calendarProfile, int orderBy, Long deactivatedAt, Long updatedAt, Long createdAt, Long lastAccessedAt) {
        this.localId = localId;
        this.id = id;
        this.calendarId = calendarId;
        this.typeId = typeId;
        this.name = name;
        this.badgeTypeId = badgeTypeId;
        this.badge = badge;
        this.birthDay = birthDay;
        this.birthDayFlag = birthDayFlag;
        this.oneWord = oneWord;
        this.role = role;
        this.isNew = isNew;
        this.calendarProfile = calendarProfile;
        this.orderBy = orderBy;
        this.deactivatedAt = deactivatedAt;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
        this.lastAccessedAt = lastAccessedAt;
    }


    /**
     * Reads the user as a member of the given calendar, whatever calendar_id the JSON holds.
     */
    public CalendarUser(JSONObject json, long calendarId) throws JSONException {
        // The JSON is copied through its string form before put, so the caller's object keeps its
        // own calendar_id. The chained constructor then does all the parsing.
        this(new JSONObject(json.toString()).put("calendar_id", calendarId));
    }

    public CalendarUser(JSONObject json) throws JSONException {
        // getLong, getString and getInt throw JSONException when their key is missing. That makes
        // id, calendar_id, name, badge_type, badge, updated_at and created_at required.
        this.id = json.getLong("id");
        this.calendarId = json.getLong("calendar_id");
        // For example, calendar_id 12 and id 345 give the localId "12_345".
        this.localId = String.format(LOCAL_ID_FORMAT, this.calendarId, this.id);
        this.typeId = json.optInt("type");
        // optInt gives 0 for an absent type or role, so role is never null when built on this
        // path.
        this.role = json.optInt("role");
        this.name = json.getString("name");
        this.badgeTypeId = json.getInt("badge_type");
        this.badge = json.getString("badge");
        this.birthDay = null;
        // An absent or JSON null birthday leaves birthDay null.
        if (!json.isNull("birthday")) this.birthDay = json.getLong("birthday");
        // A missing or null shows_birthday counts as shown.
        if (!json.isNull("shows_birthday")) {
            this.birthDayFlag = json.getBoolean("shows_birthday");
        } else {
            this.birthDayFlag = true;
        }
        // These three fields keep their defaults (null, null and 0) when the key is absent or
        // null.
        if (!json.isNull("deactivated_at")) this.deactivatedAt = json.getLong("deactivated_at");
        if (!json.isNull("one_word")) this.oneWord = json.getString("one_word");
        if (!json.isNull("order")) this.orderBy = json.getInt("order");
        // A missing or null calendar_profile counts as true.
        if (!json.isNull("calendar_profile")) {
            this.calendarProfile = json.getBoolean("calendar_profile");
        } else {
            this.calendarProfile = true;
        }
        // A missing or JSON null key gives 0L, not null.
        if (!json.isNull("last_accessed_at")) {
            this.lastAccessedAt = json.getLong("last_accessed_at");
        } else {
            this.lastAccessedAt = 0L;
        }
        // The friends lists send each user's friendship with the caller (UserModel.fetchFriends).
        if (json.has("friend_status")) this.friendStatus = json.getInt("friend_status");
        // These are read last. If either is missing, the constructor throws after filling the
        // other fields, and no object is returned.
        this.updatedAt = json.getLong("updated_at");
        this.createdAt = json.getLong("created_at");
    }

    /**
     * Reads the fields in the order writeToParcel writes them; readValue gives back null for a
     * boxed field that was written as null.
     */
    protected CalendarUser(Parcel in) {
        this.localId = in.readString();
        this.id = in.readLong();
        this.calendarId = in.readLong();
        this.typeId = in.readInt();
        this.name = in.readString();
        this.badgeTypeId = in.readInt();
        this.badge = in.readString();
        this.birthDay = (Long) in.readValue(Long.class.getClassLoader());
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        this.birthDayFlag = in.readByte() != 0;
        this.oneWord = in.readString();
        this.role = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isNew = in.readByte() != 0;
        this.calendarProfile = in.readByte() != 0;
        this.orderBy = in.readInt();
        this.deactivatedAt = (Long) in.readValue(Long.class.getClassLoader());
        this.updatedAt = (Long) in.readValue(Long.class.getClassLoader());
        this.createdAt = (Long) in.readValue(Long.class.getClassLoader());
        this.lastAccessedAt = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild single instances and arrays when unparceling.
     */
    public static final Parcelable.Creator<CalendarUser> CREATOR = new Parcelable.Creator<CalendarUser>() {
        @Override
        public CalendarUser createFromParcel(Parcel source) {
            return new CalendarUser(source);
        }

        @Override
        public CalendarUser[] newArray(int size) {
            return new CalendarUser[size];
        }
    };

    /** Friendship with this user as UserModel keeps it (1 friend, 2 request sent, 3 friend request, 0 none). */
    private int friendStatus;

    /**
     * The JSON constructor fills this only when friend_status is present, and it is 0 otherwise.
     * It is not parceled.
     */
    public int getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

    /** Local only: the user is left out of the friend recommendations. */
    private boolean isRecommendHidden;

    /**
     * Defaults to false; no constructor here sets it, and it is not parceled.
     */
    public boolean getIsRecommendHidden() {
        return isRecommendHidden;
    }

    public void setIsRecommendHidden(boolean isRecommendHidden) {
        this.isRecommendHidden = isRecommendHidden;
    }

    /**
     * Not stored: the user's answer to the event being parsed (the attendee "status" of the
     * response), kept beside the Attendee row ResponseHelper builds.
     */
    private int attendeeStatus;

    /**
     * Not read from JSON or a Parcel, so it holds 0 until a caller sets it.
     */
    public int getAttendeeStatus() {
        return attendeeStatus;
    }

    public void setAttendeeStatus(int attendeeStatus) {
        this.attendeeStatus = attendeeStatus;
    }
}
