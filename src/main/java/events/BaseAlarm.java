/*
 * Six named constants, from local user updates to showing an offline error dialog.
 */
package events;

public enum BaseAlarm {
    LOCAL_USER_UPDATE,
    ACCOUNT_CREATED,
    ACCOUNT_EMAIL_CHANGED,
    ACCOUNT_PASSWORD_CHANGED,
    REQ_START_CALENDAR_ACTIVITY,
    SHOW_OFFLINE_ERROR_DIALOG
}
