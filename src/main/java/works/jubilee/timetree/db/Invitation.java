/*
 * Holds one invitation and builds it from stored columns, from a server JSON object or from a
 * Parcel. The payload stays a raw JSON string until parsePayload turns it into an OvenEvent and,
 * for payloads without a non-null "id", a list of attendee users. writeToParcel and the Parcel
 * constructor must keep the same field order. The attendee list is never parcelled, so it is null
 * after unparcelling until parsePayload runs again.
 */
package works.jubilee.timetree.db;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.util.ResponseHelper;

public class Invitation implements Parcelable {
    /**
     * Parcelable needs this static CREATOR; it hands each Parcel to the private constructor.
     */
    public static final Parcelable.Creator<Invitation> CREATOR = new Parcelable.Creator<Invitation>() {
        @Override
        public Invitation createFromParcel(Parcel in) {
            return new Invitation(in);
        }

        @Override
        public Invitation[] newArray(int size) {
            return new Invitation[size];
        }
    };
    private long id;
    private long senderId;
    private int type;
    private String payload;
    /**
     * Boxed Longs so a timestamp can be absent; the DAO stores null for these as SQL NULL.
     */
    private Long updatedAt;
    private Long createdAt;
    private Long deactivatedAt;
    /**
     * Both stay null until parsePayload fills them.
     */
    private OvenEvent mEvent;
    private List<CalendarUser> mAttendeeUsers;

    public Invitation() {
    }

    public Invitation(long id) {
        this.id = id;
    }

    public Invitation(long id, long senderId, int type, String payload, Long updatedAt, Long createdAt) {
        this.id = id;
        this.senderId = senderId;
        this.type = type;
        this.payload = payload;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
    }

    /**
     * Each getLong and getJSONObject throws JSONException if its key is missing or has the wrong
     * type, so "id", "sender.id", "type", "payload", "updated_at" and "created_at" are required;
     * the payload object is stored back as a JSON string.
     */
    public Invitation(JSONObject json) throws JSONException {
        id = json.getLong("id");
        senderId = json.getJSONObject("sender").getLong("id");
        type = json.getInt("type");
        payload = json.getJSONObject("payload").toString();
        updatedAt = json.getLong("updated_at");
        createdAt = json.getLong("created_at");
        // isNull is true both for a missing key and for a JSON null, and either way deactivatedAt
        // stays null.
        if (!json.isNull("deactivated_at")) {
            deactivatedAt = json.getLong("deactivated_at");
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    private Invitation(final Parcel in) {
        id = in.readLong();
        senderId = in.readLong();
        type = in.readInt();
        payload = in.readString();
        // readLong always yields a value, so updatedAt and createdAt are never null after
        // unparcelling.
        updatedAt = in.readLong();
        createdAt = in.readLong();
        // readValue, matched with writeValue, keeps a null deactivatedAt as null.
        deactivatedAt = (Long) in.readValue(Long.class.getClassLoader());
        mEvent = in.readParcelable(Invitation.class.getClassLoader());
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public Long getDeactivatedAt() {
        return deactivatedAt;
    }

    public OvenEvent getEvent() {
        return mEvent;
    }

    public List<CalendarUser> getEventAttendeeUsers() {
        return mAttendeeUsers;
    }

    public long getId() {
        return id;
    }

    public String getPayload() {
        return payload;
    }

    public long getSenderId() {
        return senderId;
    }

    public int getType() {
        return type;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Only type 0 is supported. With no non-null "id" in the payload, the event and attendee users
     * come from ResponseHelper's event parser. Otherwise only mEvent is built, and any earlier attendee list
     * is kept.
     */
    public void parsePayload(long inviteeId) throws JSONException {
        if (type == 0) {
            // Parses the stored string on each call, so a null or malformed payload makes this
            // throw.
            final JSONObject object = new JSONObject(payload);
            if (object.isNull("id")) {
                // The invitee id and this invitation's id are passed through to the event parser.
                final ResponseHelper.EventResponse parsedResponse = ResponseHelper.parseEventResponse(object, inviteeId, this.id);
                this.mEvent = parsedResponse.event;
                this.mAttendeeUsers = parsedResponse.users;
            } else {
                this.mEvent = new OvenEvent(object);
            }
        } else {
            // The message includes the type, so type 3 gives "unsupported invitation type: 3".
            throw new JSONException(String.format("unsupported invitation type: %s", type));
        }
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdatedAt(final Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(senderId);
        dest.writeInt(type);
        dest.writeString(payload);
        // writeLong unboxes, so updatedAt and createdAt must be non-null before parcelling or this
        // throws NullPointerException.
        dest.writeLong(updatedAt);
        dest.writeLong(createdAt);
        // writeValue records the null case, which lets the reader restore a missing deactivatedAt.
        dest.writeValue(deactivatedAt);
        // mEvent is written as a nested Parcelable, and the attendee list is left out.
        dest.writeParcelable(mEvent, flags);
    }
}
