/*
 * Defines the closed set of user properties, each subclass fixing its key string and passing its
 * constructor argument up as the value. Callers build a subclass instance and read key and value
 * from the base, and the toMap extension turns a list of them into a map. Some subclasses also
 * implement FirebaseEventType, so they can be passed wherever that type is expected.
 */
package app.analytics

import analytics.FirebaseEventLogger.FirebaseEventType

/**
 * The value is typed Any because subclasses pass Strings, an Int, a Long or a List<String>, so
 * readers must cast or format it themselves.
 */
sealed class UserProperty(val key: String, val value: Any) {

    class AccountProperty(value: String) : UserProperty("account", value)
    class AdvertisingOptoutProperty(value: String) : UserProperty("advertising_optout", value)
    class AgeProperty(value: String) : UserProperty("age", value)
    class AnnualEventProperty(value: String) : UserProperty("annual_event", value)
    /**
     * Being a FirebaseEventType as well lets this property go where that type is required;
     * properties such as AgeProperty cannot.
     */
    class AppNotificationProperty(value: String) : UserProperty("app_notification", value),
        FirebaseEventType
    class CalendarCountProperty(value: Int) : UserProperty("calendar_count", value)
    /**
     * The list is stored as one value, not flattened, so toMap yields a single List under
     * calendar_purposes.
     */
    class CalendarPurposesProperty(value: List<String>) :
        UserProperty("calendar_purposes", value)
    class ChildrenProperty(value: String) : UserProperty("children", value)
    class FontSizeProperty(value: String) : UserProperty("font_size", value),
        FirebaseEventType
    class GenderProperty(value: String) : UserProperty("gender", value)
    class HolidayProperty(value: String) : UserProperty("holiday", value)
    class LastOpenBuildNumberProperty(value: String) : UserProperty(
        "last_open_build_number", value
    ), FirebaseEventType
    class LunarProperty(value: String) : UserProperty("lunar", value)
    class NotificationAuthProperty(value: String) : UserProperty("notification_auth", value),
        FirebaseEventType
    class PhotoPermissionProperty(value: String) : UserProperty("photo_permission", value),
        FirebaseEventType
    class ProfileBirthdayProperty(value: String) : UserProperty("profile_birthday", value)
    class ProfileImageProperty(value: String) : UserProperty("profile_image", value)
    class ProfileNameProperty(value: String) : UserProperty("profile_name", value)
    class RelationshipProperty(value: String) : UserProperty("relationship", value)
    class RokuyoProperty(value: String) : UserProperty("rokuyo", value)
    class StartWeekdayProperty(value: String) : UserProperty("start_weekday", value)
    class SubscriptionStatusProperty(value: String) : UserProperty("subscription_status", value),
        FirebaseEventType
    class TimezoneProperty(value: String) : UserProperty("timezone", value), FirebaseEventType
    class TtaReuseProperty(value: String) : UserProperty("tta_reuse", value)
    /**
     * Stored as a Long, unlike most properties here, which hold Strings.
     */
    class UserCreatedAtProperty(value: Long) : UserProperty("user_created_at", value)
    class WeekNumberProperty(value: String) : UserProperty("week_number", value), FirebaseEventType
    class WidgetProperty(value: String) : UserProperty("widget", value), FirebaseEventType
}
