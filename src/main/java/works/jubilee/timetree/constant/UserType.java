/*
 * User kinds with int ids; get returns DEFAULT only for id 0 and UNKNOWN for every other id.
 */
package works.jubilee.timetree.constant;

public enum UserType {
    DEFAULT(0),
    UNKNOWN(9999)
    ;

    private int mId;

    UserType(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    public static UserType get(int id) {
        for(UserType edit : values()) {
            if (edit.getId() == id) {
                return edit;
            }
        }
        return UNKNOWN;
    }
}
