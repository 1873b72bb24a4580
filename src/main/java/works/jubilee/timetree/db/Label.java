/*
 * Holds one label row, a named, coloured and ordered entry tied to a calendar, and moves it
 * between JSON, the database and Android parcels. The JSON constructor fills the fields and
 * derives the text key localId from the calendar and label ids. LabelDao reads and writes the same
 * fields through the full constructor and the setters. writeToParcel and the Parcel constructor
 * pass the fields in one fixed order, with a flag byte in front of each boxed value.
 */
package works.jubilee.timetree.db;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity mapped to table "LABEL".
 */
public class Label implements Parcelable{

    /**
     * Primary key in the LABEL table. The JSON constructor builds it from calendarId and id, so
     * the same label id in two calendars yields two different keys.
     */
    private String localId;
    private long id;
    private long calendarId;
    private String name;
    /**
     * Boxed fields may be null, and the null survives the database and parcel round trips. The
     * primitive id, calendarId and orderBy always carry a number.
     */
    private Integer color;
    private Integer defaultColor;
    private int orderBy;
    private Long deactivatedAt;
    private Long updatedAt;
    private Long createdAt;

    /**
     * Applied to calendarId, then id: calendarId 7 and id 42 give "7_42".
     */
    public static final String LOCAL_ID_FORMAT = "%s_%s";

    public Label() {
    }

    public Label(String localId, long id, long calendarId, String name, Integer color, Integer defaultColor, int orderBy, Long deactivatedAt, Long updatedAt, Long createdAt) {
        this.localId = localId;
        this.id = id;
        this.calendarId = calendarId;
        this.name = name;
        this.color = color;
        this.defaultColor = defaultColor;
        this.orderBy = orderBy;
        this.deactivatedAt = deactivatedAt;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
    }

    /**
     * The keys "id", "calendar_id", "name", "color", "default_color", "order", "updated_at" and
     * "created_at" are read without a presence check, so a missing or mistyped one throws
     * JSONException.
     */
    public Label(JSONObject data) throws JSONException {
        id = data.getLong("id");
        calendarId = data.getLong("calendar_id");
        // Must run after id and calendarId are read, since the key is built from both.
        localId = String.format(LOCAL_ID_FORMAT, calendarId, id);
        name = data.getString("name");

        color = data.getInt("color");
        defaultColor = data.getInt("default_color");
        orderBy = data.getInt("order");
        // deactivated_at may be absent or JSON null; in either case deactivatedAt keeps its null
        // value.
        if (!data.isNull("deactivated_at")) {
            deactivatedAt = data.getLong("deactivated_at");
        }

        updatedAt = data.getLong("updated_at");
        createdAt = data.getLong("created_at");
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(long calendarId) {
        this.calendarId = calendarId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public Integer getDefaultColor() {
        return defaultColor;
    }

    public void setDefaultColor(Integer defaultColor) {
        this.defaultColor = defaultColor;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public Long getDeactivatedAt() {
        return deactivatedAt;
    }

    public void setDeactivatedAt(Long deactivatedAt) {
        this.deactivatedAt = deactivatedAt;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Returns a new Label with the same field values. All fields are primitives, Strings or boxed
     * numbers, none of which can change in place, so setters called on the copy do not affect the
     * original.
     */
    public static Label obtain(Label label) {
        return new Label(
                label.getLocalId(),
                label.getId(),
                label.getCalendarId(),
                label.getName(),
                label.getColor(),
                label.getDefaultColor(),
                label.getOrderBy(),
                label.getDeactivatedAt(),
                label.getUpdatedAt(),
                label.getCreatedAt()
        );
    }

    /**
     * Sets only the key. Every other field keeps its default, so id, calendarId and orderBy are 0
     * and the rest are null.
     */
    public Label(String localId) {
        this.localId = localId;
    }

    /*
     Parcelable interface and CREATOR
      */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in Label(Parcel) field by field;
        // reordering one side shifts every later value.
        dest.writeString(this.localId);
        dest.writeLong(this.id);
        dest.writeLong(this.calendarId);
        dest.writeString(this.name);
        // A flag byte of 0 means null and 1 means a value follows, so boxed fields come back as
        // null rather than 0.
        if (this.color == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.color);
        }
        if (this.defaultColor == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.defaultColor);
        }
        dest.writeInt(this.orderBy);
        if (this.deactivatedAt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.deactivatedAt);
        }
        if (this.updatedAt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.updatedAt);
        }
        if (this.createdAt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.createdAt);
        }
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, checking each flag byte before
     * deciding whether a value follows.
     */
    protected Label(Parcel in) {
        this.localId = in.readString();
        this.id = in.readLong();
        this.calendarId = in.readLong();
        this.name = in.readString();
        if (in.readByte() == 0) {
            this.color = null;
        } else {
            this.color = in.readInt();
        }
        if (in.readByte() == 0) {
            this.defaultColor = null;
        } else {
            this.defaultColor = in.readInt();
        }
        this.orderBy = in.readInt();
        if (in.readByte() == 0) {
            this.deactivatedAt = null;
        } else {
            this.deactivatedAt = in.readLong();
        }
        if (in.readByte() == 0) {
            this.updatedAt = null;
        } else {
            this.updatedAt = in.readLong();
        }
        if (in.readByte() == 0) {
            this.createdAt = null;
        } else {
            this.createdAt = in.readLong();
        }
    }

    /**
     * Android uses this creator to rebuild single labels and label arrays from parcels.
     */
    public static final Parcelable.Creator<Label> CREATOR = new Parcelable.Creator<Label>() {
        @Override
        public Label createFromParcel(Parcel source) {
            return new Label(source);
        }

        @Override
        public Label[] newArray(int size) {
            return new Label[size];
        }
    };

}
