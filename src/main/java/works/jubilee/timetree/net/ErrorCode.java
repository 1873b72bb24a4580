/*
 * Maps the numeric error codes that requests report to named constants, grouped by range, and get
 * turns a number back into its constant.
 */
package works.jubilee.timetree.net;

public enum ErrorCode {
    UNKNOWN_ERROR(-1),
    INVALID_MULTIPLE_REQUEST(-2),
    INVALID_HEADER(-401),
    INVALID_SESSION(-402),
    INVALID_PARAMS(-403),
    INVALID_USER(-404),
    INVALID_SINCE(-405),
    DELETED_USER(-406),
    SIGNATURE_EXPIRED(-410),
    INVALID_INVITATION(-411),
    MAX_CALENDAR(-421),
    MAX_CALENDAR_EVENT(-422),
    MAX_CALENDAR_EVENT_ACTIVITY(-423),
    MAX_CALENDAR_OWNER(-424),
    INVALID_CALENDAR_USER(-425),
    KICKED_CALENDAR_USER(-426),
    MAX_ATTENDEE_EXCEPTION(-427),
    MAX_PUBLIC_CALENDAR_MANAGEMENT_EXCEPTION(-428),
    INVALID_PUBLIC_CALENDAR_MANAGER_EXCEPTION(-429),
    MAX_SUBSCRIPTION_EXCEPTION(-430),
    DUPLICATE_ENTRY(-431),
    LAST_MANAGER_DELETE(-432),
    REQUIRED_UPGRADE_CLIENT(-491),
    REQUIRED_ACTIVATE_SESSION(-492),
    EXPIRED_SESSION(-493),
    UNDER_MAINTENANCE(-503),

    // file_upload
    FILE_UPLOAD_COMMON_ERROR(-601),
    UNSUPPORTED_FILE_TYPE(-602),
    IMAGE_TRANSFORM(-603),
    S3_UPLOAD(-604),

    // email auth
    REQUIRED_EMAIL_REGISTER(-701),
    INVALID_EMAIL_PASSWORD(-702),
    INVALID_EMAIL_AUTH_TOKEN(-703),
    ALREADY_EMAIL_REGISTERED(-704),
    REQUIRED_EMAIL_AUTHENTICATE(-705),
    EXPIRED_EMAIL_AUTH_TOKEN(-706),
    REQUIRED_AUTHENTICATION(-707),

    // friend
    ALREADY_FRIEND(-801),
    REQUESTED_FRIEND(-802);

    ErrorCode(int code) {
        mCode = code;
    }

    /**
     * Assigned once by the constructor, so each constant's code is fixed.
     */
    private int mCode;

    public int getCode() {
        return mCode;
    }

    /**
     * Linear scan over all constants; the codes are distinct, so at most one matches. Any unlisted
     * code, e.g. 0 or -999, falls back to UNKNOWN_ERROR, so the result is never null, and get(-1)
     * gives the same constant as an unknown code.
     */
    public static ErrorCode get(int code) {
        for (ErrorCode errorCode : ErrorCode.values()) {
            if (errorCode.getCode() == code) {
                return errorCode;
            }
        }
        return UNKNOWN_ERROR;
    }
}
