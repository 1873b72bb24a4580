package app.account.events

/**
 * Account and local-user events posted on the EventBus; subscribers take them in onEvent(AccountEvent).
 */
enum class AccountEvent {
    ACCOUNT_CREATED,
    ACCOUNT_EMAIL_CHANGED,
    ACCOUNT_PASSWORD_CHANGED,
    ACCOUNT_REFRESH_TOKEN_CHANGED,
    LOCAL_USER_UPDATE,
    MS_TODAY_HIDE_BADGE,
    MS_TODAY_SHOW_BADGE,
    MS_TODAY_TOOLTIP,
    REQ_START_CALENDAR_ACTIVITY,
    SHOW_OFFLINE_ERROR_DIALOG,
}
