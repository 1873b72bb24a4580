/*
 * Holds one entry of an event's activity feed, such as a user comment, a post or edit notice, or a
 * like. It is built from server JSON, the full constructor or a Parcel. Plain columns are stored
 * as given. The raw attachment JSON string is parsed lazily by the first getter that needs it,
 * with the parser chosen by the type id, and the result is cached behind isAttachmentParsed.
 * setComment and setImages write back into that JSON under the object's lock so the string and the
 * cached values stay in step. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package works.jubilee.timetree.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import works.jubilee.timetree.constant.ActorType;
import works.jubilee.timetree.constant.CommentType;
import app.calendar4.EditedItemType;
import works.jubilee.timetree.constant.EventFeedItem;
import works.jubilee.timetree.constant.ScheduleAction;
import works.jubilee.timetree.model.Attachment;
import works.jubilee.timetree.model.OvenEventActivityImage;
import works.jubilee.timetree.model.SyncStatusHolder;
import works.jubilee.timetree.attendee.OvenEventActivityExtensionsKt;

public class OvenEventActivity extends SyncStatusHolder implements Parcelable {

    /**
     * Android looks up this static field by the name CREATOR to unparcel the type; each instance
     * is rebuilt through the Parcel constructor.
     */
    public static final Creator<OvenEventActivity> CREATOR = new Creator<OvenEventActivity>() {

        public OvenEventActivity createFromParcel(Parcel in) {
            return new OvenEventActivity(in);
        }

        public OvenEventActivity[] newArray(int size) {
            return new OvenEventActivity[size];
        }

    };

    /**
     * Starts from an empty instance and fills it via applyFromRemote, so a missing required key
     * throws JSONException to the caller.
     */
    public static OvenEventActivity createFromRemote(JSONObject json) throws JSONException {
        return new OvenEventActivity().applyFromRemote(json);
    }
    private String id;
    private String eventId;
    private Long calendarId;
    private Long authorId;
    private String authorType;
    private Integer typeId;
    private String attachment;
    private Integer syncStatusFlags;
    private Long deactivatedAt;
    private Long updatedAt;
    private Long createdAt;
    /**
     * A primitive long, so when no editor is given it stays 0 rather than null.
     */
    private long editorId;

    /**
     * Set only by parseUserComment or the Parcel constructor; there is no setter.
     */
    private Ogp ogp;

    private String comment;
    /**
     * volatile so the unlocked first check in parseAttachment sees a true written inside the lock
     * by another thread.
     */
    private volatile boolean isAttachmentParsed = false;
    /**
     * The lists start empty, so writeToParcel can take their sizes before any parsing has
     * happened.
     */
    private List<OvenEventActivityImage> images = new ArrayList<>();
    private List<EditedItemType> editedItems = new ArrayList<>();
    private List<ScheduleAction> createdItems = new ArrayList<>();
    private List<EventFeedItem> channelMessageItems = new ArrayList<>();
    private List<Long> likeUserIds = new ArrayList<>();

    public OvenEventActivity() {
    }

    public OvenEventActivity(String id) {
        this.id = id;
    }

    /**
     * Stores every column, but ogp, comment and the parsed lists stay unset until a getter parses
     * attachment.
     */
    public OvenEventActivity(String id, String eventId, Long calendarId, Long authorId,
                             String authorType, Integer typeId, String attachment,
                             Integer syncStatusFlags, Long deactivatedAt, Long updatedAt,
                             Long createdAt, long editorId) {
        this.id = id;
        this.eventId = eventId;
        this.calendarId = calendarId;
        this.authorId = authorId;
        this.authorType = authorType;
        this.typeId = typeId;
        this.attachment = attachment;
        this.syncStatusFlags = syncStatusFlags;
        this.deactivatedAt = deactivatedAt;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
        this.editorId = editorId;
    }

    /**
     * Reads in exactly the order writeToParcel writes, and each list comes as a count followed by
     * that many entries. Boxed fields use readValue so a null survives the trip.
     * isAttachmentParsed starts false and comment is not carried, so the first getter parses
     * attachment again. That parse replaces the list belonging to the activity's type. isHidden is
     * not carried either, so a copy starts with it false.
     */
    public OvenEventActivity(Parcel in) {
        this.id = in.readString();
        this.eventId = in.readString();
        this.calendarId = (Long) in.readValue(Long.class.getClassLoader());
        this.authorId = (Long) in.readValue(Long.class.getClassLoader());
        this.authorType = in.readString();
        this.typeId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.attachment = in.readString();
        this.syncStatusFlags = (Integer) in.readValue(Integer.class.getClassLoader());
        this.deactivatedAt = (Long) in.readValue(Long.class.getClassLoader());
        this.updatedAt = (Long) in.readValue(Long.class.getClassLoader());
        this.createdAt = (Long) in.readValue(Long.class.getClassLoader());
        this.editorId = in.readLong();

        this.ogp = in.readParcelable(Ogp.class.getClassLoader());

        int imageListSize = in.readInt();
        for (int i = 0; i < imageListSize; i++) {
            this.images.add(in.<OvenEventActivityImage>readParcelable(OvenEventActivityImage.class.getClassLoader()));
        }

        int createdItemListSize = in.readInt();
        for (int i = 0; i < createdItemListSize; i++) {
            this.createdItems.add((ScheduleAction) in.readValue(ScheduleAction.class.getClassLoader()));
        }

        int editedItemListSize = in.readInt();
        for (int i = 0; i < editedItemListSize; i++) {
            this.editedItems.add((EditedItemType) in.readValue(EditedItemType.class.getClassLoader()));
        }

        int eventMessageSize = in.readInt();
        for (int i = 0; i < eventMessageSize; i++) {
            this.channelMessageItems.add((EventFeedItem) in.readValue(EventFeedItem.class.getClassLoader()));
        }

        int likeUserIdsSize = in.readInt();
        for (int i = 0; i < likeUserIdsSize; i++) {
            this.likeUserIds.add(in.readLong());
        }
    }

    @Override
    public void setSyncStatusFlags(Integer syncStatusFlags) {
        this.syncStatusFlags = syncStatusFlags;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEventId() {
        return this.eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public Long getCalendarId() {
        return this.calendarId;
    }

    public void setCalendarId(Long calendarId) {
        this.calendarId = calendarId;
    }

    public Long getAuthorId() {
        return this.authorId;
    }

    public void setAuthorId(Long authorId) {
        this.authorId = authorId;
    }

    public String getAuthorType() {
        return this.authorType;
    }

    public void setAuthorType(String authorType) {
        this.authorType = authorType;
    }

    public Integer getTypeId() {
        return this.typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public String getAttachment() {
        return this.attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    @Override
    public Integer getSyncStatusFlags() {
        return this.syncStatusFlags;
    }

    public Long getDeactivatedAt() {
        return this.deactivatedAt;
    }

    public void setDeactivatedAt(Long deactivatedAt) {
        this.deactivatedAt = deactivatedAt;
    }

    public Long getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Long getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public long getEditorId() {
        return this.editorId;
    }

    public void setEditorId(long editorId) {
        this.editorId = editorId;
    }

    public Ogp getOgp() {
        return this.ogp;
    }

    /**
     * Required keys (id, event_id, calendar_id, type, author_id, updated_at, created_at) use getX,
     * so a missing one throws and leaves the object partly filled. Optional keys that are absent
     * or null leave the previous value in place, so applying onto an existing object does not
     * clear, for example, deactivatedAt.
     */
    public OvenEventActivity applyFromRemote(JSONObject json) throws JSONException {
        this.id = json.getString("id");
        this.eventId = json.getString("event_id");
        this.calendarId = json.getLong("calendar_id");
        this.typeId = json.getInt("type");
        this.authorId = json.getLong("author_id");
        // When author_type is present, it is stored both as the mapped ActorType and as the raw
        // string. When it is null or absent, only the enum is set, to USER, and authorType keeps
        // its old value.
        if (!json.isNull("author_type")) {
            OvenEventActivityExtensionsKt.setAuthorTypeEnum(
                    this, ActorType.Companion.invoke(json.getString("author_type")));
            this.authorType = json.getString("author_type");
        } else {
            OvenEventActivityExtensionsKt.setAuthorTypeEnum(
                    this, ActorType.USER);
        }
        if (!json.isNull("attachment"))
            this.attachment = json.getString("attachment");
        if (!json.isNull("deactivated_at"))
            this.deactivatedAt = json.getLong("deactivated_at");
        this.updatedAt = json.getLong("updated_at");
        this.createdAt = json.getLong("created_at");
        // editor_id is optional
        if (!json.isNull("editor_id"))
            this.editorId = json.getLong("editor_id");
        return this;
    }

    /**
     * Any value in deactivatedAt counts, 0 included.
     */
    public boolean isDeactivated() {
        return this.deactivatedAt != null;
    }

    public boolean isUserComment() {
        return this.getType() == CommentType.USER_COMMENT;
    }

    /**
     * True only when the activity is deactivated and its type is not DELETE.
     */
    public boolean isDeletable() {
        return this.getType() != CommentType.DELETE && this.isDeactivated();
    }

    /**
     * Only the USER_COMMENT parser fills images. For other types this reflects images set through
     * setImages or read from a Parcel.
     */
    public boolean hasAttachmentImages() {
        parseAttachment();
        return images.size() > 0;
    }

    /**
     * Every type check here and the parser choice in parseAttachment go through this mapping of
     * typeId.
     */
    public CommentType getType() {
        return CommentType.get(getTypeId());
    }

    public String getComment() {
        parseAttachment();
        return comment;
    }

    /**
     * Merges the content key into the existing attachment JSON and keeps its other keys. For
     * example, {"images":[]} with "hi" becomes {"images":[],"content":"hi"}. A null or empty
     * attachment starts a fresh object. If the stored JSON is malformed, the exception is logged
     * and neither field changes. The lock is the one parseAttachment uses, so a parse cannot
     * interleave with this write.
     */
    public void setComment(String comment) {
        synchronized (this) {
            try {
                JSONObject json = TextUtils.isEmpty(this.attachment) ? new JSONObject() : new JSONObject(this.attachment);
                json.put("content", comment);
                this.attachment = json.toString();
                this.comment = comment;
            } catch (JSONException e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Returns the cached list itself. Changing it alters what later getters see but not the
     * attachment string.
     */
    public List<OvenEventActivityImage> getImages() {
        parseAttachment();
        return images;
    }

    /**
     * Replaces any earlier images array with one built from each image's toJSONObject and keeps
     * the other keys. The caller's list is stored by reference, and only after the JSON was
     * rebuilt without error.
     */
    public void setImages(List<OvenEventActivityImage> images) {
        synchronized (this) {
            try {
                JSONObject json = TextUtils.isEmpty(this.attachment) ? new JSONObject() : new JSONObject(this.attachment);
                JSONArray imageList = new JSONArray();
                for (OvenEventActivityImage image : images) {
                    imageList.put(image.toJSONObject());
                }
                json.put("images", imageList);
                this.attachment = json.toString();
                this.images = images;
            } catch (JSONException e) {
                Timber.e(e);
            }
        }
    }

    public List<EditedItemType> getEditedItems() {
        parseAttachment();
        return editedItems;
    }

    public List<ScheduleAction> getCreatedItems() {
        parseAttachment();
        return createdItems;
    }

    /**
     * Double-checked locking. Once parsed, the fast path skips the lock. The second check inside
     * the lock stops a thread that raced past the first check from parsing twice.
     */
    private void parseAttachment() {
        if (isAttachmentParsed) {
            return;
        }

        synchronized (this) {
            if (isAttachmentParsed) {
                return;
            }
            // A null or empty attachment has nothing to parse, so it is marked done and the lists
            // keep whatever they held.
            if (TextUtils.isEmpty(attachment)) {
                isAttachmentParsed = true;
                return;
            }
            // Only these four types have a parser; any other type is marked parsed with nothing
            // read.
            switch (getType()) {
                case USER_COMMENT:
                    parseUserComment();
                    break;
                case SYSTEM_POST_MESSAGE:
                    parseCreatedItems();
                    break;
                case SYSTEM_EDIT_MESSAGE:
                    parseEditedItems();
                    break;
                case LIKE:
                    parseLikeUserIds();
                    break;
            }
            // The flag is set once parsing ends, so an attachment that fails to parse is never
            // retried. The getters then return whatever was filled in before the failure.
            isAttachmentParsed = true;
        }
    }

    /**
     * comment is reset to null first, so an attachment without content yields null. Each image
     * JSON goes through Attachment.createFromDatabase before it is wrapped. ogp is overwritten
     * only when the key is present. If a JSONException hits midway, the comment and images read
     * before it remain.
     */
    private void parseUserComment() {
        try {
            comment = null;
            JSONObject json = new JSONObject(attachment);
            if (!json.isNull("content")) {
                comment = json.getString("content");
            }
            images = new ArrayList<>();
            if (!json.isNull("images")) {
                JSONArray imageList = json.getJSONArray("images");
                for (int i = 0, iz = imageList.length(); i < iz; i++) {
                    JSONObject imageJSON = imageList.getJSONObject(i);
                    OvenEventActivityImage image = new OvenEventActivityImage(Attachment.createFromDatabase(imageJSON));
                    images.add(image);
                }
            }
            if (!json.isNull("ogp")) {
                ogp = Ogp.parse(json.getJSONObject("ogp"));
            }
        } catch (JSONException e) {
            Timber.e(e);
        }
    }

    /**
     * Each entry must be an int id mapped through ScheduleAction.get. For items [a, b] where only
     * a maps, the list holds one action. A non-int entry throws, is logged, and leaves the actions
     * read so far.
     */
    private void parseCreatedItems() {
        try {
            createdItems = new ArrayList<>();
            JSONObject json = new JSONObject(attachment);
            if (!json.isNull("items")) {
                JSONArray itemList = json.getJSONArray("items");
                for (int i = 0, iz = itemList.length(); i < iz; i++) {
                    int eventTypeId = itemList.getInt(i);
                    ScheduleAction scheduleAction = ScheduleAction.get(eventTypeId);

                    // Ids that do not map to a known item are skipped.
                    if (scheduleAction != null) {
                        createdItems.add(scheduleAction);
                    }
                }
            }
        } catch (JSONException e) {
            Timber.e(e);
        }
    }

    /**
     * Works like parseCreatedItems, but checks membership with EditedItemType.contains before
     * calling get. Ids outside the set are dropped.
     */
    private void parseEditedItems() {
        try {
            editedItems = new ArrayList<>();
            JSONObject json = new JSONObject(attachment);
            if (!json.isNull("items")) {
                JSONArray itemList = json.getJSONArray("items");
                for (int i = 0, iz = itemList.length(); i < iz; i++) {
                    int eventTypeId = itemList.getInt(i);
                    if (EditedItemType.contains(eventTypeId)) {
                        editedItems.add(EditedItemType.get(eventTypeId));
                    }
                }
            }
        } catch (JSONException e) {
            Timber.e(e);
        }
    }

    /**
     * The JSON is parsed before the list is reset. A malformed attachment therefore keeps the
     * previous likeUserIds, for example those read from a Parcel. The other parsers reset their
     * list first.
     */
    private void parseLikeUserIds() {
        try {
            JSONObject json = new JSONObject(attachment);
            likeUserIds = new ArrayList<>();
            if (!json.isNull("like_user_ids")) {
                JSONArray likeUserIdsArray = json.getJSONArray("like_user_ids");
                for (int i = 0, iz = likeUserIdsArray.length(); i < iz; i++) {
                    likeUserIds.add(likeUserIdsArray.getLong(i));
                }
            }
        } catch (JSONException e) {
            Timber.e(e);
        }
    }

    /**
     * The parcel holds no file descriptors, hence 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the contract with the Parcel constructor. comment,
     * isAttachmentParsed and isHidden are not written; comment comes back by parsing attachment
     * again. A null ogp is written as a null marker, which readParcelable returns as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.eventId);
        dest.writeValue(this.calendarId);
        dest.writeValue(this.authorId);
        dest.writeString(this.authorType);
        dest.writeValue(this.typeId);
        dest.writeString(this.attachment);
        dest.writeValue(this.syncStatusFlags);
        dest.writeValue(this.deactivatedAt);
        dest.writeValue(this.updatedAt);
        dest.writeValue(this.createdAt);
        dest.writeLong(this.editorId);

        dest.writeParcelable(ogp, flags);

        // image list
        dest.writeInt(images.size());
        for (OvenEventActivityImage img : images) {
            dest.writeParcelable(img, 0);
        }

        // created event list
        dest.writeInt(createdItems.size());
        for (ScheduleAction item : createdItems) {
            dest.writeValue(item);
        }

        // edited event list
        dest.writeInt(editedItems.size());
        for (EditedItemType item : editedItems) {
            dest.writeValue(item);
        }

        dest.writeInt(channelMessageItems.size());
        for (EventFeedItem item : channelMessageItems) {
            dest.writeValue(item);
        }

        dest.writeInt(likeUserIds.size());
        for (Long id : likeUserIds) {
            dest.writeLong(id);
        }
    }

    /** Local only: the activity is hidden from the feed on this device; the server sends no such field. */
    private boolean isHidden;

    /**
     * Set only through setIsHidden. Both applyFromRemote results and Parcel copies start with
     * false.
     */
    public boolean getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }
}
