package works.jubilee.timetree.constant;

/**
 * The kind of an account (the "auth_type" of an auth object, OvenAccount.getType()). Only the email
 * account is looked up by kind; any other id reads as UNKNOWN.
 */
public enum AccountType {
    UNKNOWN(-1),
    EMAIL(1);

    private final int mId;

    AccountType(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    public static AccountType get(int id) {
        for (AccountType type : values()) {
            if (type.mId == id) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
