/*
 * Activity kinds, each tied to a fixed int id; get scans all values and returns UNKNOWN for any id
 * that matches none, so it never returns null.
 */
package works.jubilee.timetree.constant;

public enum OvenEventActivityType {
    USER_COMMENT(0),
    SYSTEM_POST_MESSAGE(1),
    SYSTEM_EDIT_MESSAGE(2),
    LIKE(3),
    DELETE(4),
    PUBLIC_EVENT_EDIT(5),
    PUBLIC_EVENT_DELETE(6),
    UNKNOWN(99999),
    ;

    private int mType;
    OvenEventActivityType(int type) {
        mType = type;
    }

    public int getId() {
        return mType;
    }

    public static OvenEventActivityType get(int id) {
        for(OvenEventActivityType edit : values()) {
            if (edit.getId() == id) {
                return edit;
            }
        }
        return UNKNOWN;
    }
}
