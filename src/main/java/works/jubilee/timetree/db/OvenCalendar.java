/*
 * Holds one calendar record, built from a server JSON object, from an Android Parcel, or from
 * explicit constructor arguments, and exposes each field through plain getters and setters. JSON
 * construction first runs populateFromJson for the keys every payload must carry, then reads the
 * notification and ordering keys only when the payload is not marked public. Parceling puts fields
 * into a HashMap keyed by the column names in OvenCalendarDao.Properties, and the Parcel
 * constructor reads them back under the same keys, so both sides must agree on every key and value
 * type. copyProperties overwrites this instance field by field from another one.
 */
package works.jubilee.timetree.db;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OvenCalendar implements Parcelable {

    /**
     * Sentinel calendar ids: -10, -20 and -1. None of them is referenced elsewhere in this class.
     */
    public final static long ID_LOCAL = -10;
    public final static long ID_MERGED = -20;
    public final static long ID_UNSPECIFIED = -1;
    /**
     * Shares the value -1 with ID_UNSPECIFIED, so the two constants cannot be told apart by value
     * alone.
     */
    @SuppressWarnings("WeakerAccess")
    public final static long LAST_USED_ID_UNSPECIFIED = -1;

    /**
     * Parcelable requires this static CREATOR. createFromParcel hands the whole Parcel to the
     * Parcel constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<OvenCalendar> CREATOR = new Creator<OvenCalendar>() {
        public OvenCalendar createFromParcel(Parcel source) {
            return new OvenCalendar(source);
        }

        public OvenCalendar[] newArray(int size) {
            return new OvenCalendar[size];
        }
    };

    /**
     * Boxed fields such as pushAlert or deactivatedAt stay null when their source gives no value.
     * For example, deactivatedAt remains null when the JSON value of deactivated_at is null or the
     * key is missing.
     */
    private String aliasCode;
    private String badge;
    private int unreadCount;
    private Boolean pushAlert;
    private Boolean alertFilterAttendee;
    private Boolean mediaContentAttachLocation;
    private String purpose;
    private int orderBy;
    private Boolean leaved;
    private Long deactivatedAt;
    private Long updatedAt;
    private Long createdAt;
    private String backgroundImageUrl;

    private Long id;

    /**
     * Primitive, so it defaults to 0 and none of the JSON constructors sets it.
     */
    private long localId;

    private String name;

    private Long authorId;

    private Integer color;

    private boolean enableChat;

    private String summarizedPushNotificationLocalTime;

    private String summarizedPushNotificationTimezone;

    /**
     * Set only through setProfileFlag. The constructors, copyProperties and the parcel map never
     * touch it.
     */
    private Boolean profileFlag;

    public OvenCalendar() {
    }

    /**
     * With isPublic true, only populateFromJson runs, leaving pushAlert, alertFilterAttendee and
     * mediaContentAttachLocation null, the summarized strings null and orderBy 0. With isPublic
     * false, push_alert, alert_filter_attendee and order are required: getBoolean and getInt throw
     * JSONException when a key is missing or cannot be coerced.
     */
    public OvenCalendar(JSONObject jsonObject, boolean isPublic) throws JSONException {
        populateFromJson(jsonObject);
        if (!isPublic) {
            this.pushAlert = jsonObject.getBoolean("push_alert");
            this.alertFilterAttendee = jsonObject.getBoolean("alert_filter_attendee");
            // isNull is true both for a JSON null and for an absent key, so this optional flag
            // stays null in either case instead of throwing.
            if (!jsonObject.isNull("media_content_attach_location"))
                this.mediaContentAttachLocation = jsonObject.getBoolean("media_content_attach_location");
            // Preset to the empty string so a null or absent key yields "" rather than null. A
            // later check for a configured time can then test for emptiness alone.
            this.summarizedPushNotificationLocalTime = "";
            if (!jsonObject.isNull("summarized_push_notification_local_time"))
                this.summarizedPushNotificationLocalTime = jsonObject.getString("summarized_push_notification_local_time");
            this.summarizedPushNotificationTimezone = "";
            if (!jsonObject.isNull("summarized_push_notification_timezone"))
                this.summarizedPushNotificationTimezone = jsonObject.getString("summarized_push_notification_timezone");
            // The JSON key is order, while the field and column are orderBy.
            this.orderBy = jsonObject.getInt("order");
        }
    }

    /**
     * Treats the payload as non-public, so every non-public key listed in the two-argument
     * constructor must be present.
     */
    public OvenCalendar(JSONObject jsonObject) throws JSONException {
        this(jsonObject, false);
    }

    /**
     * Reads the map that writeToParcel wrote and casts each entry back. Values for localId,
     * unreadCount, orderBy and enableChat are unboxed into primitives, so a missing key makes that
     * cast throw NullPointerException. For example, localId was boxed to a Long on write and is
     * cast back as a Long here.
     */
    public OvenCalendar(Parcel in) {
        // The class loader is used by readHashMap to resolve values. The entries written here are
        // strings and boxed primitives.
        HashMap map = in.readHashMap(OvenEvent.class.getClassLoader());
        this.id = (Long) map.get(OvenCalendarDao.Properties.Id.columnName);
        this.aliasCode = (String) map.get(OvenCalendarDao.Properties.AliasCode.columnName);
        this.localId = (Long) map.get(OvenCalendarDao.Properties.LocalId.columnName);
        this.name = (String) map.get(OvenCalendarDao.Properties.Name.columnName);
        this.authorId = (Long) map.get(OvenCalendarDao.Properties.AuthorId.columnName);
        this.color = (Integer) map.get(OvenCalendarDao.Properties.Color.columnName);
        this.badge = (String) map.get(OvenCalendarDao.Properties.Badge.columnName);
        this.unreadCount = (Integer) map.get(OvenCalendarDao.Properties.UnreadCount.columnName);
        this.pushAlert = (Boolean) map.get(OvenCalendarDao.Properties.PushAlert.columnName);
        this.alertFilterAttendee = (Boolean) map.get(OvenCalendarDao.Properties.AlertFilterAttendee.columnName);
        this.mediaContentAttachLocation = (Boolean) map.get(OvenCalendarDao.Properties.MediaContentAttachLocation.columnName);
        this.purpose = (String) map.get(OvenCalendarDao.Properties.Purpose.columnName);
        this.orderBy = (Integer) map.get(OvenCalendarDao.Properties.OrderBy.columnName);
        this.leaved = (Boolean) map.get(OvenCalendarDao.Properties.Leaved.columnName);
        this.deactivatedAt = (Long) map.get(OvenCalendarDao.Properties.DeactivatedAt.columnName);
        this.updatedAt = (Long) map.get(OvenCalendarDao.Properties.UpdatedAt.columnName);
        this.createdAt = (Long) map.get(OvenCalendarDao.Properties.CreatedAt.columnName);
        this.backgroundImageUrl = (String) map.get(OvenCalendarDao.Properties.BackgroundImageUrl.columnName);
        this.enableChat = (Boolean) map.get(OvenCalendarDao.Properties.EnableChat.columnName);
    }

    /**
     * Leaves every other field at its default: nulls, with 0 for localId, unreadCount and orderBy,
     * and false for enableChat.
     */
    public OvenCalendar(Long id) {
        this.id = id;
    }

    /**
     * Sets every field except profileFlag, in the same order as the parameter list. Argument order
     * must match exactly, since many neighbouring parameters share a type.
     */
    public OvenCalendar(Long id, String aliasCode, long localId, String name, Long authorId, Integer color, String badge, int unreadCount, Boolean pushAlert, Boolean alertFilterAttendee, Boolean mediaContentAttachLocation, String purpose, int orderBy, Boolean leaved, Long deactivatedAt, Long updatedAt, Long createdAt, String backgroundImageUrl, String summarizedPushNotificationLocalTime, String summarizedPushNotificationTimezone, boolean enableChat) {
        this.id = id;
        this.aliasCode = aliasCode;
        this.localId = localId;
        this.name = name;
        this.authorId = authorId;
        this.color = color;
        this.badge = badge;
        this.unreadCount = unreadCount;
        this.pushAlert = pushAlert;
        this.alertFilterAttendee = alertFilterAttendee;
        this.mediaContentAttachLocation = mediaContentAttachLocation;
        this.purpose = purpose;
        this.orderBy = orderBy;
        this.leaved = leaved;
        this.deactivatedAt = deactivatedAt;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
        this.backgroundImageUrl = backgroundImageUrl;
        this.summarizedPushNotificationLocalTime = summarizedPushNotificationLocalTime;
        this.summarizedPushNotificationTimezone = summarizedPushNotificationTimezone;
        this.enableChat = enableChat;
    }

    /**
     * Reads the keys common to public and non-public payloads. id, alias_code, name, author_id,
     * badge, purpose, updated_at and created_at are required, and a missing one throws
     * JSONException. Only deactivated_at is optional.
     */
    private void populateFromJson(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getLong("id");
        this.aliasCode = jsonObject.getString("alias_code");
        this.name = jsonObject.getString("name");
        this.authorId = jsonObject.getLong("author_id");
        this.badge = jsonObject.getString("badge");
        if (!jsonObject.isNull("deactivated_at")) {
            this.deactivatedAt = jsonObject.getLong("deactivated_at");
        }
        this.purpose = jsonObject.getString("purpose");
        this.updatedAt = jsonObject.getLong("updated_at");
        this.createdAt = jsonObject.getLong("created_at");
    }

    /**
     * Overwrites all fields on this instance, including id and localId, except profileFlag, which
     * keeps its current value. enableChat is read straight from the other object's field rather
     * than through its getter. Passing null throws NullPointerException on the first getter call.
     */
    public void copyProperties(OvenCalendar calendar) {
        this.setId(calendar.getId());
        this.setAliasCode(calendar.getAliasCode());
        this.setLocalId(calendar.getLocalId());
        this.setName(calendar.getName());
        this.setAuthorId(calendar.getAuthorId());
        this.setColor(calendar.getColor());
        this.setBadge(calendar.getBadge());
        this.setUnreadCount(calendar.getUnreadCount());
        this.setPushAlert(calendar.getPushAlert());
        this.setAlertFilterAttendee(calendar.getAlertFilterAttendee());
        this.setMediaContentAttachLocation(calendar.getMediaContentAttachLocation());
        this.setPurpose(calendar.getPurpose());
        this.setOrderBy(calendar.getOrderBy());
        this.setLeaved(calendar.getLeaved());
        this.setDeactivatedAt(calendar.getDeactivatedAt());
        this.setUpdatedAt(calendar.getUpdatedAt());
        this.setCreatedAt(calendar.getCreatedAt());
        this.setBackgroundImageUrl(calendar.getBackgroundImageUrl());
        this.setSummarizedPushNotificationLocalTime(calendar.getSummarizedPushNotificationLocalTime());
        this.setSummarizedPushNotificationTimezone(calendar.getSummarizedPushNotificationTimezone());
        this.setEnableChat(calendar.enableChat);
    }

    /**
     * Returns 0 because the parcel written here holds only a map of plain values, with no file
     * descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public Boolean getAlertFilterAttendee() {
        return alertFilterAttendee;
    }

    public String getAliasCode() {
        return aliasCode;
    }

    public Long getAuthorId() {
        return authorId;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public String getBadge() {
        return badge;
    }

    public Integer getColor() {
        return color;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public Long getDeactivatedAt() {
        return deactivatedAt;
    }

    /**
     * Primitive, so it returns false when nothing set it, for example after the id-only
     * constructor.
     */
    public boolean getEnableChat() {
        return enableChat;
    }

    public Long getId() {
        return id;
    }

    public Boolean getLeaved() {
        return leaved;
    }

    /**
     * Returns 0 unless set by the full constructor, the Parcel constructor, copyProperties or
     * setLocalId.
     */
    public long getLocalId() {
        return localId;
    }

    public Boolean getMediaContentAttachLocation() {
        return mediaContentAttachLocation;
    }

    public String getName() {
        return name;
    }

    public int getOrderBy() {
        return orderBy;
    }

    /**
     * Returns null unless setProfileFlag was called on this same instance.
     */
    public Boolean getProfileFlag() {
        return profileFlag;
    }

    public String getPurpose() {
        return purpose;
    }

    public Boolean getPushAlert() {
        return pushAlert;
    }

    /**
     * Returns "" after non-public JSON construction when the key was null or absent, and null
     * after public JSON construction.
     */
    public String getSummarizedPushNotificationLocalTime() {
        return summarizedPushNotificationLocalTime;
    }

    public String getSummarizedPushNotificationTimezone() {
        return summarizedPushNotificationTimezone;
    }

    /**
     * Primitive count; the JSON constructors leave it at 0.
     */
    public int getUnreadCount() {
        return unreadCount;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setAlertFilterAttendee(Boolean alertFilterAttendee) {
        this.alertFilterAttendee = alertFilterAttendee;
    }

    public void setAliasCode(String aliasCode) {
        this.aliasCode = aliasCode;
    }

    public void setAuthorId(Long authorId) {
        this.authorId = authorId;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeactivatedAt(Long deactivatedAt) {
        this.deactivatedAt = deactivatedAt;
    }

    /**
     * Primitive flag; the JSON constructors never set it, so objects built from JSON report false
     * until this is called.
     */
    public void setEnableChat(boolean enableChat) {
        this.enableChat = enableChat;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLeaved(Boolean leaved) {
        this.leaved = leaved;
    }

    /**
     * Primitive setter, so it cannot clear the value to null the way the boxed setters can.
     */
    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public void setMediaContentAttachLocation(Boolean mediaContentAttachLocation) {
        this.mediaContentAttachLocation = mediaContentAttachLocation;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * The only place profileFlag is assigned.
     */
    public void setProfileFlag(Boolean profileFlag) {
        this.profileFlag = profileFlag;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setPushAlert(Boolean pushAlert) {
        this.pushAlert = pushAlert;
    }

    /**
     * Accepts null, unlike the non-public JSON path, which always stores a string here.
     */
    public void setSummarizedPushNotificationLocalTime(String summarizedPushNotificationLocalTime) {
        this.summarizedPushNotificationLocalTime = summarizedPushNotificationLocalTime;
    }

    public void setSummarizedPushNotificationTimezone(String summarizedPushNotificationTimezone) {
        this.summarizedPushNotificationTimezone = summarizedPushNotificationTimezone;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Autoboxes the primitive fields into Long, Integer and Boolean, so the casts in the Parcel
     * constructor must use these same wrapper types. For example, orderBy 3 is stored as Integer 3
     * and read back with an Integer cast. Put order does not matter because entries are looked up
     * by key. The flags argument is not consulted.
     */
    public void writeToParcel(Parcel dest, int flags) {
        Map map = new HashMap();
        map.put(OvenCalendarDao.Properties.Id.columnName, this.id);
        map.put(OvenCalendarDao.Properties.AliasCode.columnName, this.aliasCode);
        map.put(OvenCalendarDao.Properties.LocalId.columnName, this.localId);
        map.put(OvenCalendarDao.Properties.Name.columnName, this.name);
        map.put(OvenCalendarDao.Properties.AuthorId.columnName, this.authorId);
        map.put(OvenCalendarDao.Properties.Color.columnName, this.color);
        map.put(OvenCalendarDao.Properties.Badge.columnName, this.badge);
        map.put(OvenCalendarDao.Properties.UnreadCount.columnName, this.unreadCount);
        map.put(OvenCalendarDao.Properties.PushAlert.columnName, this.pushAlert);
        map.put(OvenCalendarDao.Properties.AlertFilterAttendee.columnName, this.alertFilterAttendee);
        map.put(OvenCalendarDao.Properties.MediaContentAttachLocation.columnName, this.mediaContentAttachLocation);
        map.put(OvenCalendarDao.Properties.Purpose.columnName, this.purpose);
        map.put(OvenCalendarDao.Properties.Leaved.columnName, this.leaved);
        map.put(OvenCalendarDao.Properties.OrderBy.columnName, this.orderBy);
        map.put(OvenCalendarDao.Properties.DeactivatedAt.columnName, this.deactivatedAt);
        map.put(OvenCalendarDao.Properties.UpdatedAt.columnName, this.updatedAt);
        map.put(OvenCalendarDao.Properties.CreatedAt.columnName, this.createdAt);
        map.put(OvenCalendarDao.Properties.BackgroundImageUrl.columnName, this.backgroundImageUrl);
        map.put(OvenCalendarDao.Properties.EnableChat.columnName, this.enableChat);
        // Writes the map as a single value. The Parcel constructor must read it with readHashMap
        // as its first read for the keys to line up.
        dest.writeMap(map);
    }
}
