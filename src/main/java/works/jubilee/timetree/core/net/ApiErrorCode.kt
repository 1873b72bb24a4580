/*
 * Maps negative integer error codes to named constants, grouped roughly by range: -4xx for request
 * and resource limits, -49x plus -503 for session state, -6xx for file uploads, -7xx for
 * authentication and -8xx for friends, with -462 listed last. A raw number becomes a constant
 * through the companion invoke, which falls back to UNKNOWN_ERROR for any number not listed.
 */
package works.jubilee.timetree.core.net

enum class ApiErrorCode(
        val code: Int
) {
    // Invalid requests.
    UNKNOWN_ERROR(-1),
    INVALID_MULTIPLE_REQUEST(-2),
    NO_RESULTS(-3),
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
    ALREADY_MANAGING_EXCEPTION(-433),
    MAX_MEMO_EXCEPTION(-434),
    MAX_FAVORITES_LIMIT_REACHED(-437),
    PUBLIC_CALENDAR_RESOURCE_NOT_FOUND_EXCEPTION(-440),
    OFFICIAL_CALENDAR_MANAGER_LIMITATION_EXCEPTION(-441),
    AI_CREDENTIALS_INVALID_EXCEPTION(-445),
    AI_RATE_LIMIT_EXCEPTION(-446),
    AI_UNAVAILABLE_EXCEPTION(-447),
    AI_UNEXPECTED_RESPONSE_EXCEPTION(-448),
    AI_TIMEOUT_EXCEPTION(-449),
    INVALID_SUMMARY_NOTIFICATION_TIMEZONE(-450),
    MAX_CALENDAR_VIRTUAL_MEMBERS(-451),
    UNFOLLOW_WHEN_WIDGET_SUBSCRIBED(-463),
    // SessionErrors
    REQUIRED_UPGRADE_CLIENT(-491),
    REQUIRED_ACTIVATE_SESSION(-492),
    EXPIRED_SESSION(-493),
    REFRESH_TOKEN_CHANGED(-494),
    REQUEST_LIMIT_EXCEEDED(-495),
    UNDER_MAINTENANCE(-503),
    // FileErrors
    FILE_UPLOAD_COMMON_ERROR(-601),
    UNSUPPORTED_FILE_TYPE(-602),
    IMAGE_TRANSFORM(-603),
    S3_UPLOAD(-604),
    MAX_ALBUM_UPLOAD(-607),
    // AuthenticationErrors
    REQUIRED_EMAIL_REGISTER(-701),
    INVALID_EMAIL_PASSWORD(-702),
    INVALID_EMAIL_AUTH_TOKEN(-703),
    ALREADY_EMAIL_REGISTERED(-704),
    REQUIRED_EMAIL_AUTHENTICATE(-705),
    EXPIRED_EMAIL_AUTH_TOKEN(-706),
    REQUIRED_AUTHENTICATION(-707),
    SNS_NOT_CONNECTED(-708),
    USER_AGREEMENT_EXISTS(-720),
    USER_AGREEMENT_UNNEEDED(-721),
    // FriendErrors
    ALREADY_FRIEND(-801),
    REQUESTED_FRIEND(-802),
    // ITEM ENTITLEMENT
    NOT_PREMIUM_USER(-462);

    companion object {
        /**
         * Called as ApiErrorCode(code), it scans entries in declaration order for an equal code.
         * ApiErrorCode(-402) gives INVALID_SESSION. An unlisted value such as 0 or -500 gives
         * UNKNOWN_ERROR, the same constant that -1 maps to, so a caller cannot tell a literal -1
         * from an unknown code.
         */
        operator fun invoke(code: Int): ApiErrorCode =
                entries.firstOrNull { enum ->
                    enum.code == code
                } ?: UNKNOWN_ERROR
    }
}
