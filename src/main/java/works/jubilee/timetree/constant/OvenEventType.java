/*
 * Event kinds with int ids; get returns DEFAULT for any id that matches none.
 */
package works.jubilee.timetree.constant;

public enum OvenEventType {

    DEFAULT(0),
    BIRTHDAY_PARENT(1),
    BIRTHDAY_CHILD(2),
    PUBLIC_EVENT(3),
    ;

    private int mId;

    OvenEventType(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    public static OvenEventType get(int id) {
        for(OvenEventType edit : values()) {
            if (edit.getId() == id) {
                return edit;
            }
        }
        return DEFAULT;
    }

    /**
     * Both birthday kinds become DEFAULT; every other kind, PUBLIC_EVENT included, is returned
     * unchanged.
     */
    public OvenEventType getValidForCopy() {
        if (this == BIRTHDAY_PARENT || this == BIRTHDAY_CHILD) {
            // (現在は)誕生日イベントは複製不可を扱う
            return DEFAULT;
        }
        return this;
    }
}
